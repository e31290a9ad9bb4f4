/*
 * Plain data holder for exit-screen values: an image URL, a local image path, a bbsUrl and a
 * package name. Every field starts null and setters do no validation, so readers must null-check
 * each getter.
 */
package com.xy.sdk.gamesdk.model.exit;

public class ExitBean {
    private String imgUrl;

    private String imgPath;

    private String bbsUrl;

    private String packageName;

    public String getBbsUrl() {
        return bbsUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setBbsUrl(String bbsUrl) {
        this.bbsUrl = bbsUrl;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
