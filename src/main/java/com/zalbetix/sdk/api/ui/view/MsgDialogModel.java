/*
 * Holds the texts and the right-button close behaviour that `MsgDialog` reads in `onCreate` and
 * `onClick`; `closeRight` starts as true.
 */
package com.zalbetix.sdk.api.ui.view;

/**
 * msgDialogModel
 */

public class MsgDialogModel {
    private String title;
    private String msg;
    private String btnLeft;//按钮内容
    /**
     * A null or empty value makes `MsgDialog` show only the left button.
     */
    private String btnRight;//按钮内容
    private boolean closeRight;//点击右侧按钮是否关闭弹框

    public MsgDialogModel(String title, String msg, String btnLeft, String btnRight) {
        this.title = title;
        this.msg = msg;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        // The right button closes the dialog unless `setCloseRight(false)` is called.
        closeRight = true;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * `MsgDialog` renders this text as HTML, so tags are interpreted rather than shown.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBtnLeft() {
        return btnLeft;
    }

    public void setBtnLeft(String btnLeft) {
        this.btnLeft = btnLeft;
    }

    public String getBtnRight() {
        return btnRight;
    }

    public void setBtnRight(String btnRight) {
        this.btnRight = btnRight;
    }

    public boolean isCloseRight() {
        return closeRight;
    }

    /**
     * Sets closeRight.
     */
    public void setCloseRight(boolean closeRight) {
        // The value is read at click time, so a change made while the dialog is showing still
        // applies.
        this.closeRight = closeRight;
    }
}
