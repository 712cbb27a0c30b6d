/*
 * Declares the base for a phone-entry layout. It keeps the cancel button, the send button and the
 * phone EditText as final fields. It also holds one bindable WallpaperViewModel in mPresenter,
 * which PhoneBinding sets through setPresenter and uses to build its click listeners.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PhoneBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    // views
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.Button sendButton;
    @NonNull
    public final android.widget.EditText phoneInput;
    // variables
    @Nullable
    public app.wallpaper.ui.WallpaperViewModel mPresenter;

    /**
     * Arguments arrive in base order: cancel, content, send, then the phone input.
     */
    public PhoneBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button cancelButton
        , android.widget.TextView content
        , android.widget.Button sendButton
        , android.widget.EditText phoneInput
        ) {
        // The view fields are assigned only after the superclass constructor returns.
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.sendButton = sendButton;
        this.phoneInput = phoneInput;
    }

    public abstract void setPresenter(@Nullable app.wallpaper.ui.WallpaperViewModel presenter);
}
