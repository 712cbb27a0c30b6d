/*
 * Paging wrapper that holds page number, size, total and page count, and exposes the page content
 * through getData.
 */
package com.jalsania.pjzc.tiantiwallpaper.network.entity;

import androidx.annotation.Keep;

@Keep
public class Page<T> {

    private Integer pageNum;
    private Integer pageSize;
    private Integer total;
    private Integer pages;
    private T data;

    public T getData() {
        return data;
    }
}
