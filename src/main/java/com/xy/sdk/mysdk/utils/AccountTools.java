/*
 * Builds the path of an account config file inside a dot-prefixed folder at the root of external
 * storage, creating the folder and file when they are missing. getAccountFile takes its directory
 * from getAccountDir, and getAccountDir calls getSDPath twice. cleanAccountNormal goes through
 * getAccountFile, so a missing file is first created and then deleted. The file name is fixed once
 * per instance from the game id.
 */
package com.xy.sdk.mysdk.utils;

import android.content.Context;
import android.os.Environment;

import com.xy.sdk.mysdk.model.login.UserInfoBean;

import java.io.File;

public class AccountTools {

    private final String accountDir = ".com.xy.sdk.datas";
    private final String accountFile = "xy.config";
    private final String accountVisitorFile = "visitor.config";
    private final String game_id = "100";
    /**
     * Joins the base name with the game id, so "xy.config." + "100" gives "xy.config.100".
     */
    private final String sjoysAccountName = "xy.config." + game_id;
    private final String ttop_id = "185";
    private Context mContext;


    public AccountTools(Context mContext) {
        this.mContext = mContext;
    }

    public void addAccountToFile(Context context, UserInfoBean bean) {

    }

    public void delAccountFromFile(Context context, String name) {

    }

    // 获取SD卡根目录
    public String getSDPath(Context context) {

        File sdDir = null;
        // When external storage is not mounted this returns null and no directory is touched.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            return null;
        }
        sdDir = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/");
        try {
            if (!sdDir.exists() || sdDir.isDirectory()) {
                sdDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdDir.getAbsolutePath();
    }

    // 获取账号文件名
    private String getAccountFileName(Context context) {
        return sjoysAccountName;
    }

    // 删除正常账号的文件
    public void cleanAccountNormal(Context context) {
        // getAccountFile creates the file if it is absent, so the exists check below is normally
        // true.
        File file = getAccountFile(context, getAccountFileName(context));
        if (file.exists()) {
            file.delete();
        }
    }

    // 获取账号文件，不存在则创建
    public File getAccountFile(Context context, String fileName) {
        File file = new File(getAccountDir(context) + File.separator
                + fileName);
        try {
            if (!file.exists()) {
                // If creation throws, the trace is printed and the File is still returned, so
                // callers cannot assume the file is on disk.
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    // 获取存放账号的文件夹路径
    private String getAccountDir(Context context) {
        // mkdir creates only this last folder, so it relies on the storage root already existing.
        File dir = new File(getSDPath(context) + File.separator
                + accountDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return getSDPath(context) + File.separator + accountDir + File.separator;
    }

}
