/*
 * One-field holder; @Keep keeps the field name through shrinking.
 */
package com.jalsania.pjzc.tiantiwallpaper.network.datasource;

import androidx.annotation.Keep;

/**
 * The server's clock, in epoch milliseconds.
 */
@Keep
public class ServerTime {
    public long time;
}
