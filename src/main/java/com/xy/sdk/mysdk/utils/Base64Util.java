package com.xy.sdk.mysdk.utils;

/**
 * Standard Base64 with '=' padding. Encode always pads to a multiple of 4 chars; decode ignores
 * anything outside the alphabet.
 */
public class Base64Util {

	  /**  Translates a Base64 value to either its 6-bit reconstruction value
	  *   or a negative number indicating some other meaning.
	  **/
	   private static byte[] codes = new byte[256];
	   /**
	    * Index 64 is '=', used only as padding.
	    */
	   private static char[] alphabet =
	       "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
	           .toCharArray();

	   public static String encode(byte[] rawData) {
	       return encode(rawData, rawData.length);
	   }

	   /**
	    * Only the first size bytes are encoded, so size must not exceed rawData.length.
	    */
	   public static String encode(byte[] rawData, int size) {
	       // Digest 3 bytes at a time.
	       final int chunks = (size + 2) / 3;
	       // Example: size 5 gives 2 chunks, 8 chars, the last one '='.
	       char[] encoded = new char[chunks * 4];
	       // All the work is done by fancy bitwise manipulation.
	       for (int chunk = 0; chunk < chunks; chunk ++) {
	           final int index = chunk * 3;
	           final int out = chunk * 4;
	           // A missing second or third byte is read as zero and its output char becomes '='.
	           final boolean b1 = index + 1 < size;
	           final boolean b2 = index + 2 < size;
	           // The 0xff mask undoes sign extension of Java's signed bytes.
	           int marshalled = ( (size - index > 0) ? rawData[index] : 0) & 0xff;
	           marshalled = marshalled << 8;
	           marshalled = marshalled | ( (b1 ? rawData[index + 1] : 0) & 0xff);
	           marshalled = marshalled << 8;
	           marshalled = marshalled | ( (b2 ? rawData[index + 2] : 0) & 0xff);
	           encoded[out + 3] = alphabet[b2 ? marshalled & 0x3f : 64];
	           encoded[out + 2] = alphabet[b1 ? marshalled >> 6 & 0x3f : 64];
	           encoded[out + 1] = alphabet[marshalled >> 12 & 0x3f];
	           encoded[out + 0] = alphabet[marshalled >> 18 & 0x3f];
	       }
	       return new String(encoded);
	   }

	   /**  Parses a Base64 String into octets
	   *
	   *  <p>Any character not in the alphabet is skipped, including
	   *  whitespace, pad characters and line breaks. If the number of
	   *  decoded bytes does not match the expected length, an empty
	   *  array is returned.
	   *
	   */
	   public static byte[] decode(String encoded) {
	       // As our first pass, count the number of "valid"
	       // characters in the candidate string.
	       int size = encoded.length();
	       for (int index = 0; index < encoded.length(); index ++) {
	           final char reference = encoded.charAt(index);
	           // '=' maps to -1, so padding is not counted; chars above 255 are not counted
	           // either.
	           if ( (reference > UCHAR_MAX) || (codes[reference] < 0)) {
	               size--;
	           }
	       }
	       final int wholechunks = size / 4;
	       final int remains = size % 4;
	       // Example: "QUJD" has 4 valid chars and gives 3 bytes; "QUI=" has 3 and gives 2; a lone
	       // leftover char gives none.
	       final byte[] decoded =
	           new byte[ (3 * wholechunks) + (remains == 3 ? 2 : 0) +
	           (remains == 2 ? 1 : 0)];
	       int buffer = 0;
	       int collected = 0;
	       int decodedIndex = 0;
	       for (int index = 0; index < encoded.length(); index ++) {
	           // Chars above 255 are clamped to 255, whose code is -1, so they are skipped instead
	           // of overrunning the table.
	           final char next =
	               (encoded.charAt(index) > UCHAR_MAX) ?
	               UCHAR_MAX :
	               encoded.charAt(index);
	           final int sextet = codes[next];
	           if (sextet >= 0) {
	               collected = collected + 6;
	               buffer = buffer << 6;
	               buffer = buffer | sextet;
	               // Every 8 collected bits yield one byte; the leftover bits stay in the low end
	               // of buffer.
	               if (collected >= 8) {
	                   collected = collected - 8;
	                   decoded[decodedIndex] = (byte) (buffer >> collected & 0xff);
	                   decodedIndex ++;
	               }
	           }
	       }
	       // On a count mismatch an empty array is returned, never null.
	       if (decodedIndex != decoded.length) {
	           return new byte[0];
	       }
	       return decoded;
	   }

	   static {
	       // Fill the alphabet table with the illegal value -1
	       for (short aux = 0; aux < codes.length; aux ++) {
	           // Always -1, the marker for characters outside the alphabet.
	           codes[aux] = (byte) (aux - aux - 1);
	       }
	       // Explicitly shove in the capital letters from the standard.
	       for (short aux = 'A'; aux <= 'Z'; aux ++) {
	           codes[aux] = (byte) (aux + 0 - 'A');
	       }
	       // Lowercase letters map to 26..51.
	       for (short aux = 'a'; aux <= 'z'; aux ++) {
	           codes[aux] = (byte) (aux + 26 - 'a');
	       }
	       // Digits map to 52..61.
	       for (short aux = '0'; aux <= '9'; aux ++) {
	           codes[aux] = (byte) (aux + 52 - '0');
	       }
	       codes['+'] = 62;
	       codes['/'] = 63;
	   }
	   /**
	    * A compile-time constant, so its use above this declaration still sees 255.
	    */
	   private static final int UCHAR_MAX = 255;
}
