/*
 * Binds a layout of four views (root, close button, two text views) to a BaseConfig and a
 * WallpaperViewModel. Each setter stores its variable, sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears the bits under the object lock and updates only
 * the views whose bits were set. The close button gets a PositionClickListener that calls back
 * into onItemClicked, which dismisses the presenter's chooseDialog. The bits are 0x1 for a config
 * change, 0x2 for a presenter change and 0x4 for the first or a full bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.click.PositionClickListener;

import com.jalsania.pjzc.aqwallpaper.R;
import com.jalsania.pjzc.tiantiwallpaper.network.entity.BaseConfig;

public class ConfigBinding extends ConfigBaseBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Starts at -1, so every bit is set until the constructor replaces it with 0x4; the bits are
     * only read and written inside synchronized(this).
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView timeText;
    // listeners
    public final android.view.View.OnClickListener closeListener;

    public ConfigBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 4 slots filled from the layout's binding tags; the private
        // constructor casts them in that order: 0 root, 1 close, 2 title, 3 time.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }
    private ConfigBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Each view's tag is cleared once the view has been picked up. A slot holding a different
        // view type than its cast fails here with ClassCastException.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeButton = (android.widget.ImageButton) bindings[1];
        this.closeButton.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[3];
        this.timeText.setTag(null);
        // Storing this instance on the root under R.id.dataBinding lets a later lookup on the root
        // view find this binding.
        root.setTag(R.id.dataBinding, this);
        // listeners
        closeListener = new PositionClickListener(this, 1);
        synchronized(this) {
            // 0x4 on its own drives the first pass: it installs the close listener and, because
            // 0x5 includes 0x4, also fills both text views from the current config, even if that
            // config is null.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * With no presenter, or a presenter whose chooseDialog is null, the click does nothing.
     */
    @Override
    public final void onItemClicked(int position, android.view.View view) {
        // localize variables for thread safety
        // presenter
        app.wallpaper.ui.WallpaperViewModel presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter.chooseDialog
        android.app.Dialog presenterChooseDialog = null;
        // presenter.chooseDialog != null
        boolean presenterChooseDialogJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            // read presenter.chooseDialog
            presenterChooseDialog = presenter.chooseDialog;


            presenterChooseDialogJavaLangObjectNull = (presenterChooseDialog) != (null);
            if (presenterChooseDialogJavaLangObjectNull) {


                // read presenter.chooseDialog.dismiss()
                presenterChooseDialog.dismiss();
            }
        }
    }
    @Override
    public void executeBindings() {
        // Copying and then clearing inside one lock means a setter that runs after this block sets
        // its bit again and requests another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // config
        com.jalsania.pjzc.tiantiwallpaper.network.entity.BaseConfig config = mConfig;
        // f_2.formatConfigTime(configDialogPublicTime)
        java.lang.String configDialogPublicTimeText = null;
        // f_2.formatConfigTime(configDialogDlTime)
        java.lang.String configDialogDlTimeText = null;
        // config.getDialogPublicTime()
        java.lang.String configDialogPublicTime = null;
        // config.getDialogDlTime()
        java.lang.String configDialogDlTime = null;



        // 0x5 covers a config change (0x1) and the first or full bind (0x4). A presenter-only
        // change (0x2) skips this block, because no view reads the presenter.
        if ((dirtyFlags & 0x5L) != 0) {



                // Without a config both times stay null, and they still pass through f_2.formatConfigTime below.
                if (config != null) {
                    // read config.getDialogPublicTime()
                    configDialogPublicTime = config.getDialogPublicTime();
                    // read config.getDialogDlTime()
                    configDialogDlTime = config.getDialogDlTime();
                }


                // read f_2.formatConfigTime(configDialogPublicTime)
                configDialogPublicTimeText = f.h.b.f_2.formatConfigTime(configDialogPublicTime);
                // read f_2.formatConfigTime(configDialogDlTime)
                configDialogDlTimeText = f.h.b.f_2.formatConfigTime(configDialogDlTime);
        }
        // The close listener is a final field and never changes, so it is attached only on the
        // first or a full bind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.closeButton.setOnClickListener(this.closeListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Both texts come from the values computed in the first 0x5 block, so the two checks
            // have to stay the same.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, configDialogPublicTimeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, configDialogDlTimeText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means a change has not been applied to the views yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setConfig(@Nullable BaseConfig Config) {
        // The field is written before the bit is set, so the pass that consumes the bit reads the
        // new config.
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the id that setVariable maps to config; setPresenter notifies 2, the presenter's
        // id.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable app.wallpaper.ui.WallpaperViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, because 0x4 alone already reaches every block in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false and leaves both variables untouched. A value of the wrong
        // type fails the cast with ClassCastException.
        if (variableId == 1) {
            setConfig((BaseConfig) variable);
        } else if (variableId == 2) {
            setPresenter((app.wallpaper.ui.WallpaperViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists to report a change.
        return false;
    }
}
