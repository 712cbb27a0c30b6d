/*
 * Bridges a Retrofit call to WallpaperDownloadService.saveToDisk. A transport failure goes
 * straight to listener.onDownloadFailed on Retrofit's callback thread. Every response, whatever
 * its HTTP status, goes to saveToDisk, which decides between success and failure.
 */
package app.download.core;

import android.content.Context;
import android.util.Log;

import app.choose.adapter.DownloadCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that passes a response to saveToDisk.
 */
public class WallpaperDownloadCallback implements Callback<ResponseBody> {
    public final WallpaperDownloadService service;
    public final String fileName;
    public final DownloadCallback listener;
    public final Context context;

    public WallpaperDownloadCallback(WallpaperDownloadService service, String fileName, DownloadCallback listener, Context context) {
        this.service = service;
        this.fileName = fileName;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("WallpaperDownloadManger", "Network failed");
        listener.onDownloadFailed();

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A new thread per response, because Retrofit delivers callbacks on the Android main
        // thread by default, and reading the body there would block it.
        new Thread() {
            @Override
            public void run() {
                WallpaperDownloadCallback.this.service.saveToDisk(response, WallpaperDownloadCallback.this.fileName, WallpaperDownloadCallback.this.listener, WallpaperDownloadCallback.this.context);
                super.run();
            }
        }.start();
    }
}
