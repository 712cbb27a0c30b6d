package app.wallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jalsania.pjzc.tiantiwallpaper.livewallpaper.TTWallpaperService;
import com.jalsania.pjzc.tiantiwallpaper.livewallpaper.TTWallpaperService2;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.Wallpaper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class WallpaperSetter extends Lambda implements Function2 {
    public final Context context;
    public final Ref.BooleanRef firstSlot;
    public final Wallpaper wallpaper;
    public final String wallpaperPath;

    public WallpaperSetter(Context context, Ref.BooleanRef firstSlot, Wallpaper wallpaper, String wallpaperPath) {
        super(2);
        this.context = context;
        this.firstSlot = firstSlot;
        this.wallpaper = wallpaper;
        this.wallpaperPath = wallpaperPath;
    }

    @Override
    public Object invoke(Object result, Object error) {
        boolean copied = ((Boolean) result).booleanValue();
        // Nothing happens when the copy failed; the error is never read.
        if (copied) {
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            // firstSlot.element selects TTWallpaperService; otherwise TTWallpaperService2 is used.
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this.context, this.firstSlot.element ? TTWallpaperService.class : TTWallpaperService2.class));
            Context context2 = this.context;
            // An Activity starts the picker for a result with request code 23 and only stores the
            // wallpaper in f.h.b.f_2.pendingWallpaper.
            if (context2 instanceof Activity) {
                ((Activity) context2).startActivityForResult(intent, 23);
                f.h.b.f_2.pendingWallpaper = this.wallpaper;
            } else {
                // Other contexts get a plain start, and saveCurrentWallpaper is called right away with the wallpaper
                // and its path.
                context2.startActivity(intent);
                f.h.b.f_2.saveCurrentWallpaper(this.context, this.wallpaper, this.wallpaperPath);
            }
        }
        return Unit.INSTANCE;
    }
}
