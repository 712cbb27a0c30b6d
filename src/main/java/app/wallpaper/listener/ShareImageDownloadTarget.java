/*
 * A Glide target that takes a downloaded image file, chooses an extension from the image URL, and
 * copies the file to "share_img" plus that extension in the app's private files directory. The
 * copy goes through f_2.copyFile, with a ShareImageCallback that wraps a ShareImageResult holding
 * this target and the destination file. A failed load is only logged.
 */
package app.wallpaper.listener;

import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalsania.pjzc.tiantiwallpaper.main.activity.MainActivity;

import app.util.ShareImageCallback;

import f.h.b.f_2;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.text.StringsKt;

/**
 * 分享图片下载对象
 * <p>
 * 下载完成后把图片复制到应用私有目录下的 share_img 文件
 */
public class ShareImageDownloadTarget extends CustomTarget<File> {

    public final MainActivity activity;
    public final String imageUrl;

    /**
     * 构造函数
     *
     * @param activity 所在页面
     * @param imageUrl 图片地址，用于取文件后缀
     */
    public ShareImageDownloadTarget(MainActivity activity, String imageUrl) {
        super();
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onResourceReady(File o, Transition<? super File> transition) {
        File resource = (File) o;
        //取图片地址的后缀，不支持的格式按 jpg 处理
        int dotIndex = StringsKt.lastIndexOf(imageUrl, ".", StringsKt.getLastIndex(imageUrl), false);
        String suffix;
        if (dotIndex >= 0) {
            suffix = imageUrl.substring(dotIndex + 1);
        } else {
            suffix = "";
        }
        // Matching is case-sensitive, so "PNG" also falls back to "jpg".
        Set<String> supportedTypes = new LinkedHashSet<>(Arrays.asList("png", "jpg", "jpeg", "gif"));
        if (!supportedTypes.contains(suffix)) {
            suffix = "jpg";
        }
        // After the fallback the suffix is never empty, so pathType always begins with a dot.
        String pathType = !suffix.isEmpty() ? "." + suffix : suffix;
        String fileName = "share_img" + pathType;
        File file = new File(activity.getFilesDir(), fileName);
        // Removes an earlier share image with this exact name before copying; files left with
        // other extensions are kept.
        if (file.exists()) {
            file.delete();
        }
        ShareImageResult shareImgResult = new ShareImageResult(this, file);
        f_2.copyFile(resource, file, new ShareImageCallback(shareImgResult));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        Log.e("MainActivity", "Download share image failed！");
    }
}
