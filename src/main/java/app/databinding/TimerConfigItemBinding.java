/*
 * Fills a timer setting row: the title and tip come from a BaseConfig, and the state text follows
 * the message LiveData of a WallpaperViewModel. Each setter ORs its own bit into dirtyFlags: 1 for
 * a message change, 2 for the config, 4 for the timer, and 8 for the first pass or
 * invalidateAll(). It then requests a rebind, and executeBindings() takes the bits and updates
 * only the views whose inputs changed. The LiveData is registered again on every timer-related
 * pass, so onFieldChange() can flag bit 1 when its value changes.
 */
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
import androidx.lifecycle.MutableLiveData;

import app.wallpaper.ui.WallpaperViewModel;

public class TimerConfigItemBinding extends TimerConfigBinding {
    // views
    @NonNull
    public final LinearLayout root;
    // dirty flag
    public long dirtyFlags = -1;

    public TimerConfigItemBinding(@NonNull androidx.databinding.DataBindingComponent component, @NonNull View root) {
        // Four slots: 0 is the root, 1 the tip, 2 the title and 3 the state view; this differs
        // from the order of the super constructor's parameters.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, null));
    }

    private TimerConfigItemBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // There is one local field: the timer message data, registered under id 0 and handled in
        // onFieldChange.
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
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Any other local id is unknown and reports no change.
                return onChangeTimerMessage((MutableLiveData) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeTimerMessage(MutableLiveData messageData, int fieldId) {
        // Only a change of the whole value (field id DEFAULT_ID) marks the message dirty; any
        // other field id returns false and schedules nothing.
        if (fieldId == DEFAULT_ID) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String timerTitle = null;

        String timerTip = null;

        BaseConfig config = this.config;

        WallpaperViewModel timer = this.timer;

        // Mask 10 covers bits 2 and 8, a new config or a full pass. For example, flags 2 give 2 &
        // 10 = 2, so title and tip are rewritten, while 2 & 13 = 0 leaves the state view alone.
        final boolean configDirty = (dirtyFlags & 10) != 0;
        if (configDirty) {
            // A null config leaves both strings null, and they are still passed to setText below.
            if (config != null) {
                timerTitle = config.getTimerTitle();
                timerTip = config.getTimerTip();
            }
        }

        String timerMessage = null;
        // Mask 13 covers bits 1, 4 and 8: a message change, a new timer or a full pass. A message
        // change alone (flags 1) gives 1 & 10 = 0, so only the state view is updated.
        final boolean timerDirty = (dirtyFlags & 13) != 0;
        if (timerDirty) {
            LiveData timerMessageData = null;
            if (timer != null) {
                timerMessageData = timer.messageData;
            }
            // The id 0 here matches the case in onFieldChange. A null timer passes null data.
            updateLiveDataRegistration(0, timerMessageData);
            if (timerMessageData != null) {
                // The cast expects the LiveData to hold a String; a LiveData that was never given
                // a value returns null here.
                timerMessage = (String) timerMessageData.getValue();
            }
        }

        if (timerDirty) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateView, timerMessage);
        }
        if (configDirty) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipView, timerTip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, timerTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone satisfies both masks in executeBindings(), so every view is refreshed.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 1 and 2 match the ids the two setters pass to notifyPropertyChanged(); any other id
        // returns false.
        if (variableId == 1) {
            setConfig((BaseConfig) variable);
        } else if (variableId == 2) {
            setTimer((WallpaperViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setConfig(@Nullable BaseConfig config) {
        this.config = config;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setTimer(@Nullable WallpaperViewModel timer) {
        this.timer = timer;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
