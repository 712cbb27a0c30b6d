/*
 * Generic response envelope that wraps a payload of type T in data, alongside the success flag,
 * message and code.
 */
package com.jalsania.pjzc.tiantiwallpaper.network.entity;

import androidx.annotation.Keep;

@Keep
public class Header<T> {

    public Boolean success;
    public String message;
    public Integer code;
    public T data;

    public T getData() {
        return data;
    }

}
