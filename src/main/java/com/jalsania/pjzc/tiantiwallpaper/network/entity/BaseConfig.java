/*
 * Holds one configuration record read from JSON: mostly string times, titles and links for a share
 * image, dialogs, two buttons and a timer. @SerializedName maps the snake_case keys onto camelCase
 * fields, and @Keep stops code shrinking from renaming fields that reflection-based parsing relies
 * on. Callers read values through getters, and only countDownTime, shareImagePath and timerTip can
 * be changed after parsing.
 */
package com.jalsania.pjzc.tiantiwallpaper.network.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BaseConfig {

    private String id;
    @SerializedName("share_img")
    private String shareImg;
    private String shareImagePath;
    /**
     * Every time field here stays a raw string, so any conversion to dates or durations is done by
     * whoever reads it.
     */
    @SerializedName("dialog_dl_time")
    private String dialogDlTime;
    @SerializedName("dialog_public_time")
    private String dialogPublicTime;
    @SerializedName("dlbtn_start_time")
    private String dlbtnStartTime;
    @SerializedName("dlbtn_end_time")
    private String dlbtnEndTime;
    @SerializedName("dlbtn_dl_start_time")
    private String dlbtnDlStartTime;
    @SerializedName("yybtn_start_time")
    private String yybtnStartTime;
    @SerializedName("yybtn_end_time")
    private String yybtnEndTime;
    @SerializedName("yybtn_link")
    private String yybtnLink;
    @SerializedName("timer_time")
    private String timerTime;
    @SerializedName("timer_title")
    private String timerTitle;
    @SerializedName("timer_tip")
    private String timerTip;
    private String countDownTime;
    private String publishTime;
    /**
     * Boxed, so an absent key stays null instead of becoming 0; this class has no getter for it.
     */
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

    public void setTimerTip(String timerTip) {
        this.timerTip = timerTip;
    }
}
