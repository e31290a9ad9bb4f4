#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): puts the classes of the androidx AARs that
# copy-dependencies left in target/aar into target/classes, and links src/main/res and
# src/main/assets with aapt2 into target/xygamesdk.apk (the resource package Robolectric loads,
# see src/test/resources/com/android/tools/test_config.properties) and the R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
t=target
rm -rf "$t/res-flat" "$t/generated-test-sources/r"
mkdir -p "$t/classes" "$t/res-flat" "$t/generated-test-sources/r"
zips=()
packages=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -qq -o "$dir/classes.jar" -d "$t/classes"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$t/res-flat/$name.zip"
    zips+=(-R "$t/res-flat/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt2 compile --dir src/main/res -o "$t/res-flat/app.zip"
aapt2 link -o "$t/xygamesdk.apk" -I "$framework" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${zips[@]}" -R "$t/res-flat/app.zip" -A src/main/assets \
  --java "$t/generated-test-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
