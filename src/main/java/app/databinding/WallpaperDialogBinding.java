/*
 * Binds a wallpaper dialog with close, clear and cancel buttons to a SetUpViewModel. Close and
 * cancel get fixed PositionClickListeners, installed on the first or a full bind, that route to
 * onItemClicked, which reads mViewModel at click time. The clear button gets a
 * ClearWallpaperListener whose value is pointed at the current view model on each pass that
 * touches it. Its click dismisses closeDialog and then clears the system wallpaper through
 * WallpaperManager.
 */
package app.databinding;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.PositionClickListener;

import com.jalsania.pjzc.aqwallpaper.R;

import java.io.IOException;

/**
 * Dirty bits: 0x1 means the view model was replaced and 0x2 means the first bind. closeButton
 * (position 1) and cancelButton (position 2) only dismiss closeDialog. clearButton uses
 * ClearWallpaperListener.
 */
public class WallpaperDialogBinding extends WallpaperDialogBaseBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Created lazily on the first pass that has a non-null view model, and reused afterwards.
     */
    public ClearWallpaperListener clearWallpaperListener;
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final android.widget.Button clearButton;
    @NonNull
    public final android.widget.Button cancelButton;
    // listeners
    public final android.view.View.OnClickListener firstClickListener;
    public final android.view.View.OnClickListener secondClickListener;

    public WallpaperDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 tagged slots, cast below as 0 root, 1 close, 2 clear and 3 cancel.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }
    private WallpaperDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeButton = (android.widget.ImageButton) bindings[1];
        this.closeButton.setTag(null);
        this.clearButton = (android.widget.Button) bindings[2];
        this.clearButton.setTag(null);
        this.cancelButton = (android.widget.Button) bindings[3];
        this.cancelButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        firstClickListener = new PositionClickListener(this, 1);
        secondClickListener = new PositionClickListener(this, 2);
        synchronized(this) {
            // 0x2 passes both the 0x2 and the 0x3 checks, so the first pass wires all three
            // buttons.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClicked(int position, android.view.View view) {
        // localize variables for thread safety
        // viewModel
        app.setup.viewmodel.SetUpViewModel viewModel = mViewModel;
        // viewModel.closeDialog
        android.app.Dialog viewModelCloseDialog = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Any position other than 1 or 2 skips the switch, so nothing is dismissed.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        switch (position) {
            case 1:
            case 2: {
                if(viewModelJavaLangObjectNull) {


                    // read viewModel.closeDialog
                    viewModelCloseDialog = viewModel.closeDialog;

                    if (viewModelCloseDialog != null) {
                        viewModelCloseDialog.dismiss();
                    }
                }

                break;
            }
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 2 maps to the view model; any other id returns false.
        if (variableId == 2) {
            setViewModel((app.setup.viewmodel.SetUpViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // clearListener
        ClearWallpaperListener clearListener = null;
        // viewModel
        app.setup.viewmodel.SetUpViewModel viewModel = mViewModel;



        // Either a new view model (0x1) or the first or a full bind (0x2) refreshes the clear
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model clearListener stays null, and the clear button's listener
                // is removed at the end of the pass.
                if (viewModel != null) {
                    // read new WallpaperDialogBinding.ClearWallpaperListener(viewModel)
                    clearListener = ((clearWallpaperListener == null) ? (clearWallpaperListener = new ClearWallpaperListener()) : clearWallpaperListener);
                    clearListener.value = viewModel;
                }
        }
        // The position listeners never change, so only the first or a full bind attaches them.
        if ((dirtyFlags & 0x2L) != 0) {

            this.closeButton.setOnClickListener(this.firstClickListener);
            this.cancelButton.setOnClickListener(this.secondClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.clearButton.setOnClickListener(clearListener);
        }
    }
    // callback impls
    public static class ClearWallpaperListener implements android.view.View.OnClickListener{
        public app.setup.viewmodel.SetUpViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // value is assigned only from a non-null view model before this listener is attached.
            // The dialog is dismissed before the clear, so it closes even if the clear fails.
            Dialog closeDialog = this.value.closeDialog;
            if (closeDialog != null) {
                closeDialog.dismiss();
            }
            try {
                // An IOException from clear() is printed, and the click ends without rethrowing.
                WallpaperManager.getInstance(arg0.getContext()).clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable app.setup.viewmodel.SetUpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 is enough to refresh the clear listener, because 0x3 includes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
