/*
 * Plain holder whose public fields keep their names under shrinking, through @Keep.
 */
package com.jalsania.pjzc.tiantiwallpaper.network.datasource;

import androidx.annotation.Keep;

/**
 * Download info of the promoted app: the APK's URL and the hex MD5 of its file.
 */
@Keep
public class DownloadInfo {
    public String url;
    public String md5;
}
