package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.jalsania.pjzc.aqwallpaper.R;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.BaseConfig;
import f.p.n;

import app.wallpaper.ui.WallpaperViewModel;

public class TimerConfigItemBinding extends TimerConfigBinding {
    // views
    @NonNull
    public final LinearLayout root;
    // dirty flag
    public long dirtyFlags = -1;

    public TimerConfigItemBinding(@NonNull f.k.d_2 component, @NonNull View root) {
        // There are four slots: 0 root, 1 tip, 2 title, 3 state. This differs from the parent's
        // parameter order.
        this(component, root, ViewDataBinding.j(component, root, 4, null));
    }

    private TimerConfigItemBinding(f.k.d_2 component, View root, Object[] bindings) {
        // There is one local field: the timer message data, registered under id 0 and handled in
        // k.
        super(component, root, 1
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]);
        this.stateView.setTag(null);
        this.tipView.setTag(null);
        this.titleView.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 8 is the first pass. Bit 1 is a message change, bit 2 a new config, bit 4 a new
            // timer.
            dirtyFlags = 8;
        }
        n();
    }

    @Override
    public boolean k(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeTimerMessage((n) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeTimerMessage(n messageData, int fieldId) {
        // Only field id 0 dirties the binding. Any other id is ignored and reports false.
        if (fieldId == DEFAULT_ID) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void d() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String timerTitle = null;

        String timerTip = null;

        BaseConfig config = this.config;

        WallpaperViewModel timer = this.timer;

        // Mask 10 covers bits 2 and 8, meaning a new config or the first pass. For example, flags
        // 4 (a new timer only) leave the title and tip untouched.
        final boolean configDirty = (dirtyFlags & 10) != 0;
        if (configDirty) {
            if (config != null) {
                timerTitle = config.getTimerTitle();
                timerTip = config.getTimerTip();
            }
        }

        String timerMessage = null;
        // Mask 13 covers bits 1, 4 and 8, so a message change alone (flags 1) still refreshes the
        // state text.
        final boolean timerDirty = (dirtyFlags & 13) != 0;
        if (timerDirty) {
            LiveData timerMessageData = null;
            if (timer != null) {
                timerMessageData = timer.messageData;
            }
            // The id 0 here matches the case in k. A null timer passes null data.
            p(0, timerMessageData);
            if (timerMessageData != null) {
                // A null timer or null data leaves the state text null.
                timerMessage = (String) timerMessageData.d();
            }
        }

        if (timerDirty) {
            f.h.b.f_2.A0(this.stateView, timerMessage);
        }
        if (configDirty) {
            f.h.b.f_2.A0(this.tipView, timerTip);
            f.h.b.f_2.A0(this.titleView, timerTitle);
        }
    }

    @Override
    public boolean f() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setConfig(@Nullable BaseConfig config) {
        this.config = config;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        b(1);
        super.n();
    }

    @Override
    public void setTimer(@Nullable WallpaperViewModel timer) {
        this.timer = timer;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        b(2);
        super.n();
    }
}
