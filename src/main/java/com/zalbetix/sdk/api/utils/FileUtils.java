/*
 * Resolves and creates the SDK's storage folders, reads and writes text files, shrinks images for
 * upload, and tracks download progress. The folder getters build on each other: getExternalStorage
 * feeds getZalbetixExternalStorage, which feeds the image, log and file folder getters. The
 * Context-based getters instead fall back from public external storage to app-specific external
 * directories and then to internal ones. The legacy user file and the download progress files are
 * located through JJUtils digests, of a seed plus the package name or of the download URL. The
 * progress helpers share one layout, a folder named by the URL digest holding a file of the same
 * name, so save, read and delete must receive the same URL string.
 */
package com.zalbetix.sdk.api.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {

    /** 最大线程数 */
    public static final int MAX_THREAD_SIZE = 3;
    /**
     * Name of the root folder created under each storage base; every folder getter here nests
     * under it.
     */
    private static final String XYYX = "zalbetix";
    private static final String XYYX_FILE = "file";
    /** 图片文件夹 */
    public static final String XYYX_IMAGE = "image";
    private static final String XYYX_LOG = "log";
    private static final String XYYX_DOWNLOAD = "download";
    public static final String XYYX_LOG_SET = ".log_set";

    public static final String XYYX_LOG_ALL = "log_all.log";
    /**
     * File name that getErrorLogFile places inside zalbetix/log.
     */
    public static final String XYYX_LOG_ERROR = "log_error.log";
    public static final String XYYX_LOG_XYYX = "log_xyyx.log";

    public static File getExternalStorage() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Returns <external root>/zalbetix, creating it when absent, and returns null only when
     * getExternalStorage gives null. The File is returned whether or not mkdirs succeeded, so
     * callers should not assume it exists.
     */
    public static File getZalbetixExternalStorage() {
        File file = getExternalStorage();
        if (file != null) {
            File file_xyyx = new File(file, XYYX);
            if (!file_xyyx.exists()) {
                file_xyyx.mkdirs();
            }
            return file_xyyx;
        }
        return null;
    }

    /**
     * Same pattern one level down, giving zalbetix/image; a null from getZalbetixExternalStorage
     * propagates unchanged.
     */
    public static File getImagePath() {
        File file = getZalbetixExternalStorage();
        if (file != null) {
            File file_xyyx = new File(file, XYYX_IMAGE);
            if (!file_xyyx.exists()) {
                file_xyyx.mkdirs();
            }
            return file_xyyx;
        }
        return null;
    }

    /**
     * Gives zalbetix/log, with the same null propagation and creation rules as getImagePath.
     */
    public static File getLogPath() {
        File file = getZalbetixExternalStorage();
        if (file != null) {
            File file_xyyx = new File(file, XYYX_LOG);
            if (!file_xyyx.exists()) {
                file_xyyx.mkdirs();
            }
            return file_xyyx;
        }
        return null;
    }

    /**
     * Gives zalbetix/file, which also hosts the legacy user file from getFileUserPath.
     */
    public static File getFilePath() {
        File file = getZalbetixExternalStorage();
        if (file != null) {
            File file_xyyx = new File(file, XYYX_FILE);
            if (!file_xyyx.exists()) {
                file_xyyx.mkdirs();
            }
            return file_xyyx;
        }
        return null;
    }

    /**
     * 获取老版本用户信息存放文件路径
     */
    public static File getFileUserPath() {
        File file = getFilePath();
        if (file == null) {
            return null;
        }
        // A null or empty package name is replaced by an empty string, so the digest input is then
        // just the seed.
        String packageName = AESUtil.XY_PACKAGE_NAME;
        if (JJUtils.isEmpty(packageName)) {
            packageName = "";
        }
        // The leading dot hides the file in Unix-style listings; the name depends only on the seed
        // and the package name, so each package gets a stable, distinct file.
        File file_xyyx = new File(file, "." + JJUtils.getMd5String16("YOUR_KEY_SEED" + packageName));
        return file_xyyx;
    }

    /**
     * 读取老版本的用户信息文件
     */
    private static JSONObject getFileUsersJSON() {
        // Returns null when the folder is unavailable, the file is missing or empty, or its
        // content is not a JSON object; parse errors are printed, not thrown.
        File file = FileUtils.getFileUserPath();
        if (file != null) {
            String str = FileUtils.readStringFromFile(file);
            if (!JJUtils.isEmpty(str)) {
                try {
                    return new JSONObject(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Decrypts the string with AESUtil, using a key made from the MD5 of the seed, and parses the
     * result as JSON. Empty input, an empty decryption result or invalid JSON all yield null.
     */
    private static JSONObject getYSDKLoginUser(String str) {
        try {
            if (JJUtils.isEmpty(str)) {
                return null;
            }
            String key_md5 = JJUtils.getMD5("YOUR_KEY_SEED");
            str = AESUtil.decrypt(key_md5, str);
            if (!JJUtils.isEmpty(str)) {
                return new JSONObject(str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取错误日志文件
     */
    public static File getErrorLogFile(Context context) {
        File filePath = null;
        // The external root is tried when media is mounted or storage is built in. Otherwise, or
        // when the root is null, the app-specific external files dir and then the internal files
        // dir are used, each only when context is non-null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            filePath = Environment.getExternalStorageDirectory();
            if (filePath == null && context != null) {
                filePath = context.getExternalFilesDir(null);
            }
        }
        if (filePath == null && context != null) {
            filePath = context.getFilesDir();
        }
        if (filePath == null) {
            return null;
        }
        File file_xyyx = new File(filePath, XYYX);
        if (!file_xyyx.exists()) {
            file_xyyx.mkdirs();
        }
        File file_log = new File(file_xyyx, XYYX_LOG);
        if (!file_log.exists()) {
            file_log.mkdirs();
        }
        // Only the directories are created, not the log file itself; an appending writer such as
        // writeStringToFileNewLine creates the file on first write.
        filePath = new File(file_log, XYYX_LOG_ERROR);
        return filePath;
    }

    /**
     * 获取imgPath文件夹路径（外部储存第一优先，没有外部储存则放在内置目录），截图存放路径
     */
    public static File getZalbetixImgPath(Context context) {
        // 判断外部存储是否可用
        File savePath = null;
        // Same base selection as getErrorLogFile, but here context is dereferenced without a null
        // check whenever a fallback is needed.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            savePath = Environment.getExternalStorageDirectory();
            if (savePath == null) {
                savePath = context.getExternalFilesDir(null);
            }
        }
        if (savePath == null) {
            savePath = context.getFilesDir();
        }
        File file_xyyx = new File(savePath, XYYX);
        if (!file_xyyx.exists()) {
            file_xyyx.mkdirs();
        }
        // Despite the variable name, this is the image folder, zalbetix/image under the chosen
        // base.
        File file_log = new File(file_xyyx, XYYX_IMAGE);
        if (!file_log.exists()) {
            file_log.mkdirs();
        }
        return file_log;
    }

    /**
     * 获得磁盘file文件夹路径（有外部优先外部，没有则内置）
     */
    public static File getDiskFileDir(Context context) {
        File savePath = null;
        // 判断外部存储是否可用
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            savePath = Environment.getExternalStorageDirectory();
            // Writability probe: writes "1" to test.txt in the external root, overwriting it on
            // each call. A false result means the write failed, and the app-specific external dir
            // is used instead.
            File file = new File(savePath, "test.txt");
            boolean checkSD = writeStringToFile("1", file, false);
            if (!checkSD) {
                // 当前无法保存到外部存储，可能由于读写权限等原因
                savePath = context.getExternalFilesDir(null);
            }
        } else {
            // getExternalFilesDir may itself return null, so callers must handle a null result.
            savePath = context.getExternalFilesDir(null);
        }
        return savePath;
    }

    /**
     * 获取磁盘(disk)中的缓存目录（存在外部返回外部，不存在则内置，外部创建目标文件夹）
     *
     * @param uniqueName 创建一个以这个为名字的文件夹，为空不创建
     */
    public static File getCacheDir(Context context, String uniqueName) {
        // Tries the app's external cache first and uses the internal cache when external storage
        // is unavailable.
        File cachePath = context.getExternalCacheDir();
        if (cachePath == null) {
            cachePath = context.getCacheDir();
        }
        // A null or empty uniqueName returns the base cache dir without creating anything.
        if (TextUtils.isEmpty(uniqueName)) {
            return cachePath;
        } else {
            cachePath = new File(cachePath, uniqueName);
            if (!cachePath.exists()) {
                cachePath.mkdirs();
            }
            return cachePath;
        }
    }

    /**
     * 使用扩展文件夹（外部和内置，创建目标文件夹）
     *
     * @param uniqueName 创建一个以这个为名字的文件夹，为空不创建
     */
    public static File getFileDir(Context context, String uniqueName) {
        // Same shape as getCacheDir but based on the files dirs: the app external files dir first,
        // internal when that is null.
        File filePath = context.getExternalFilesDir(null);
        if (filePath == null) {
            filePath = context.getFilesDir();
        }
        if (TextUtils.isEmpty(uniqueName)) {
            return filePath;
        } else {
            filePath = new File(filePath, uniqueName);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            return filePath;
        }
    }

    /**
     * 根据路径获取Bitmap, 并压缩到指定大小
     *
     * @param offSet 压缩后允许的最大大小（kb）
     */
    public static String getThumbUploadPath(String fileString, File outFile, int reqWidth, int offSet) throws Exception {
        Bitmap bitMap;
        BitmapFactory.Options op = new BitmapFactory.Options();
        // 设置为不去真的解析图片，而是查询原始图片的尺寸大小
        op.inJustDecodeBounds = true;
        // 取得原图大小
        BitmapFactory.decodeFile(fileString, op);
        int bHeight = op.outHeight;
        int bWidth = op.outWidth;

        // The target height keeps the source aspect ratio. For a 4000x3000 source and reqWidth
        // 800, yheight = 800*3000/4000 = 600.
        int yheight = (int) (reqWidth * bHeight / (bWidth * 1.0f));
        int ywidth = reqWidth;

        // The sample size comes from the shorter side. For the landscape example, 3000/600 rounds
        // to 5; for a 3000x4000 portrait with reqWidth 750, it is 3000/750 = 4. A source already
        // within bounds decodes at full size.
        if (bHeight > yheight || bWidth > ywidth) {
            if (bWidth > bHeight) {
                op.inSampleSize = Math.round((float) bHeight / (float) yheight);
            } else {
                op.inSampleSize = Math.round((float) bWidth / (float) ywidth);
            }
        } else {
            op.inSampleSize = 1;
        }

        // The second pass decodes the actual pixels using the chosen inSampleSize.
        op.inJustDecodeBounds = false;
        bitMap = BitmapFactory.decodeFile(fileString, op);

        // 进行压缩QualityJJ
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        int options = 100;
        // Quality steps through 100, 95, ..., 5, then clamps to 1 and stops after that attempt, so
        // there are at most 21 encodes. The size test uses whole KB, so with offSet 100, 103,000
        // bytes counts as 100 KB and passes.
        while (bytes.length / 1024 > offSet) { // 循环判断如果压缩后图片是否大于 offSet kb,大于继续压缩
            options -= 5;// 每次都减少5
            options = Math.max(1, options);
            baos.reset();
            bitMap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            bytes = baos.toByteArray();
            if (options <= 1) {
                break;
            }
        }

        // 回收Bitmap
        try {
            // Recycled before writing because the encoded bytes are already held in baos.
            bitMap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        BufferedOutputStream bos = null;
        try {
            // Existing output is replaced rather than appended to; the last compressed buffer is
            // what gets written.
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(outFile));
            bos.write(baos.toByteArray());
            bos.flush();
            // Returns the written path, or null when an IOException occurs while creating or
            // writing the file.
            return outFile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将字符串写入到文本文件中
     */
    public static boolean writeStringToFile(String strContent, File filePath, boolean append) {
        // Returns true only after the content is written and flushed; a null path or any
        // IOException gives false. With append false, the file is truncated first.
        if (filePath == null) {
            return false;
        }
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(filePath, append);
            osw = new OutputStreamWriter(fos);
            writer = new BufferedWriter(osw);
            writer.write(strContent);
            // Flushed inside the try so the buffered text reaches the file before success is
            // reported and the finally block closes the streams.
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 读取文件
     */
    public static String readStringFromFile(File file) {
        // Stays null when the file is null, missing or unreadable.
        String result = null;
        if (file != null && file.exists()) {
            FileInputStream fis = null;
            BufferedReader reader = null;
            try {
                StringBuilder sb = new StringBuilder();
                fis = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(fis));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators and lines are joined with no separator, so
                    // "a\nb" reads back as "ab"; an empty file gives an empty string.
                    sb.append(line);
                }
                result = sb.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 按行写入字符串到文件
     */
    public static boolean writeStringToFileNewLine(String strContent, File filePath) {
        // Always appends and follows the text with the platform line separator from newLine, so
        // repeated calls produce one entry per line.
        if (filePath == null) {
            return false;
        }
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        BufferedWriter writer = null;
        try {
            fos = new FileOutputStream(filePath, true);
            osw = new OutputStreamWriter(fos);
            writer = new BufferedWriter(osw);
            writer.write(strContent);
            writer.newLine();
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (osw != null) {
                try {
                    osw.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 获取缓存apk下载目录
     */
    public static File getDownloadPath() {
        // Returns null, so the String-only download helpers below return null and the Context
        // overload falls back to the external cache.
        return null;
    }

    /**
     * 获取指定apk下载链接为名字的下载存放地址
     */
    public static File getDownloadApkPath(Context activity, String apkUrl) {
        if (TextUtils.isEmpty(apkUrl)) {
            return null;
        }
        File path = getDownloadPath();
        if (path == null) {
            // The fallback is <external cache>/download, created when absent.
            path = activity.getExternalCacheDir();
            if (path == null) {
                return null;
            }
            File file_xyyx = new File(path, XYYX_DOWNLOAD);
            if (!file_xyyx.exists()) {
                file_xyyx.mkdirs();
            }
            path = file_xyyx;
        }
        // The file is named by the URL digest plus .apk, so the same URL always maps to the same
        // path.
        String fileName = JJUtils.getMd5String16(apkUrl) + ".apk";
        File filePath = new File(path, fileName);
        return filePath;
    }

    public static File getDownloadApkPath(String apkUrl) {
        File path = getDownloadPath();
        if (path == null || TextUtils.isEmpty(apkUrl)) {
            return null;
        }
        String fileName = JJUtils.getMd5String16(apkUrl) + ".apk";
        File filePath = new File(path, fileName);
        return filePath;
    }

    /**
     * 获取下载进度文件
     * @param apkUrl 下载apk链接
     */
    public static File getDownloadApkProgressPath(String apkUrl) {
        // The progress folder is named by the URL digest and created if missing; the result is
        // null when there is no download base or the URL is empty.
        File path = getDownloadPath();
        if (path == null || TextUtils.isEmpty(apkUrl)) {
            return null;
        }
        String fileName = JJUtils.getMd5String16(apkUrl);
        File filePath = new File(path, fileName);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return filePath;
    }

    /**
     * 将进度写入文件夹（path/md5(path),具体的进度在该文件内写入）
     */
    public static void saveDownloadProgressFiles(String path,
                                                 JSONArray downLoadedLengths) {
        // Writes the JSON array text into <progress folder>/<digest>, replacing any earlier
        // content; the write result is ignored.
        File filePath = getDownloadApkProgressPath(path);
        if (filePath == null) {
            return;
        }
        String pathMd5 = JJUtils.getMd5String16(path);
        File saveFile = new File(filePath, pathMd5);
        writeStringToFile(downLoadedLengths.toString(), saveFile, false);
    }

    /**
     * 读取下载进度
     */
    public static String readDownloadProgressFile(String path) {
        // Reads back what saveDownloadProgressFiles wrote for the same URL, or returns null when
        // it is missing.
        File filePath = getDownloadApkProgressPath(path);
        if (filePath == null) {
            return null;
        }
        String pathMd5 = JJUtils.getMd5String16(path);
        File file = new File(filePath, pathMd5);
        return readStringFromFile(file);
    }

    /**
     * 清除下载进度
     */
    public static void deleteDownloadProgressFiles(String path) {
        try {
            File filePath = getDownloadApkProgressPath(path);
            if (filePath == null) {
                return;
            }
            String pathMd5 = JJUtils.getMd5String16(path);

            // For digest d, this removes d, d0, d1 and d2, then the folder. File.delete on a
            // directory succeeds only once the directory is empty, and delete failures are not
            // reported.
            File file = new File(filePath, pathMd5);
            file.delete();
            for (int i = 0; i < MAX_THREAD_SIZE; i++) {
                file = new File(filePath, pathMd5 + i);
                file.delete();
            }
            filePath.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
