package com.jalsania.pjzc.tiantiwallpaper.network.entity;

import androidx.annotation.Keep;

import g.f.b.d0.b;

@Keep
public class BaseConfig {

    private String id;
    @b("share_img")
    private String shareImg;
    private String shareImagePath;
    @b("dialog_dl_time")
    private String dialogDlTime;
    @b("dialog_public_time")
    private String dialogPublicTime;
    @b("dlbtn_start_time")
    private String dlbtnStartTime;
    @b("dlbtn_end_time")
    private String dlbtnEndTime;
    @b("dlbtn_dl_start_time")
    private String dlbtnDlStartTime;
    @b("yybtn_start_time")
    private String yybtnStartTime;
    @b("yybtn_end_time")
    private String yybtnEndTime;
    @b("yybtn_link")
    private String yybtnLink;
    @b("timer_time")
    private String timerTime;
    @b("timer_title")
    private String timerTitle;
    @b("timer_tip")
    private String timerTip;
    /**
     * All time values are kept as raw strings; parsing them, and handling null or empty ones, is
     * left to callers.
     */
    private String countDownTime;
    private String publishTime;
    private Integer weight;

    public String getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(String countDownTime) {
        this.countDownTime = countDownTime;
    }

    public String getShareImg() {
        return shareImg;
    }

    /**
     * shareImagePath and countDownTime have setters, so they can be filled in after the object is
     * built.
     */
    public String getShareImagePath() {
        return shareImagePath;
    }

    public void setShareImagePath(String shareImagePath) {
        this.shareImagePath = shareImagePath;
    }

    public String getDialogDlTime() {
        return dialogDlTime;
    }

    public String getDialogPublicTime() {
        return dialogPublicTime;
    }

    public String getDlbtnStartTime() {
        return dlbtnStartTime;
    }

    public String getDlbtnEndTime() {
        return dlbtnEndTime;
    }

    public String getDlbtnDlStartTime() {
        return dlbtnDlStartTime;
    }

    public String getYybtnStartTime() {
        return yybtnStartTime;
    }

    public String getYybtnEndTime() {
        return yybtnEndTime;
    }

    public String getYybtnLink() {
        return yybtnLink;
    }

    public String getTimerTime() {
        return timerTime;
    }

    public String getTimerTitle() {
        return timerTitle;
    }

    public String getTimerTip() {
        return timerTip;
    }

    /**
     * timerTip is the only annotated field with a setter, so its loaded value can be replaced.
     */
    public void setTimerTip(String timerTip) {
        this.timerTip = timerTip;
    }
}
