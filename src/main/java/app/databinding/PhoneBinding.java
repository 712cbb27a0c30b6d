/*
 * Binds the phone-entry layout to a WallpaperViewModel. setPresenter sets bit 0x1 and requests a
 * rebind; bit 0x2 marks the first or a full bind. executeBindings then points both buttons'
 * listeners at the presenter, reusing one CancelClickListener and one SendCodeClickListener across
 * passes. Cancel asks the presenter to dismiss its dialog. Send reads the number from the
 * presenter's urlData and, if it is non-empty, posts it with the stored device code through
 * RecordRepository; otherwise it shows a toast.
 */
package app.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.core.AppGlobals;
import app.network.api.RecordCallback;
import app.network.api.RecordRepository;
import app.wallpaper.ui.PhoneRecordCallback;

import com.jalsania.pjzc.aqwallpaper.R;

public class PhoneBinding extends PhoneBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 3 and 4 are for views found by id; slots 0 to 2 come from binding tags.
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.phone_number, 4);
    }
    // listeners
    public PhoneBinding.CancelClickListener cancelListener;
    public PhoneBinding.SendCodeClickListener sendListener;
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public PhoneBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots, cast by the constructor as 0 root, 1 send, 2 cancel, 3 content and 4 phone
        // input.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private PhoneBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed as the cancel button and slot 1 as the send button; swapping them would
        // give each button the other's listener.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[4]
            );
        // These fields were set by the base constructor from the same array.
        this.cancelButton.setTag(null);
        this.sendButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // 0x2 marks the first pass, and it passes both 0x3 checks in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenterSendCodeclickAndroidViewViewOnClickListener
        PhoneBinding.SendCodeClickListener presenterSendCodeclickAndroidViewViewOnClickListener = null;
        // presenter
        app.wallpaper.ui.WallpaperViewModel presenter = mPresenter;
        // presenter_CancelDialogclickAndroidViewViewOnClickListener
        PhoneBinding.CancelClickListener presenterCancelDialogclickAndroidViewViewOnClickListener = null;



        // 0x3 covers a presenter change (0x1) and the first or a full bind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null presenter both listener locals stay null, so the setOnClickListener
                // calls below remove any listener left from an earlier presenter.
                if (presenter != null) {
                    // read new PhoneBinding.SendCodeClickListener(presenter)
                    presenterSendCodeclickAndroidViewViewOnClickListener = ((sendListener == null) ? (sendListener = new PhoneBinding.SendCodeClickListener()) : sendListener);
                    presenterSendCodeclickAndroidViewViewOnClickListener.value = presenter;
                    // read new PhoneBinding.CancelClickListener(presenter)
                    presenterCancelDialogclickAndroidViewViewOnClickListener = ((cancelListener == null) ? (cancelListener = new PhoneBinding.CancelClickListener()) : cancelListener);
                    presenterCancelDialogclickAndroidViewViewOnClickListener.value = presenter;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both buttons are updated in the same pass, so neither keeps a listener bound to an
            // older presenter.
            this.cancelButton.setOnClickListener(presenterCancelDialogclickAndroidViewViewOnClickListener);
            this.sendButton.setOnClickListener(presenterSendCodeclickAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class CancelClickListener implements android.view.View.OnClickListener{
        public app.wallpaper.ui.WallpaperViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            // value is the presenter from the last binding pass; the listener is attached only
            // when that presenter was non-null.
            this.value.dismissDialog();
        }
    }

    public static class SendCodeClickListener implements android.view.View.OnClickListener{
        public app.wallpaper.ui.WallpaperViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            app.wallpaper.ui.WallpaperViewModel value = this.value;
            // A null or empty urlData value takes the toast branch, and no request is sent.
            if (value.urlData.getValue() != null && value.urlData.getValue().length() != 0) {
                Context context = arg0.getContext();
                RecordRepository repository = new RecordRepository();
                // The number sent comes from the presenter's urlData value.
                String phoneNumber = value.urlData.getValue();
                PhoneRecordCallback callback = new PhoneRecordCallback(value, context);
                // requestValue, the device code, is read from AppGlobals at click time, not at
                // bind time.
                String requestValue = (String) AppGlobals.deviceCode.getValue();
                // enqueue runs the request asynchronously. RecordCallback receives the repository
                // and the PhoneRecordCallback built above, which holds the presenter and the
                // click's context.
                repository.api.recordPhone(phoneNumber, requestValue).enqueue(new RecordCallback(repository, callback));
            } else {
                // Shows a short toast with a fixed message.
                Toast.makeText(arg0.getContext(), "\u8bf7\u586b\u5199\u624b\u673a\u53f7\u7801", Toast.LENGTH_SHORT).show();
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
    public void setPresenter(@Nullable app.wallpaper.ui.WallpaperViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 2 is the id that setVariable accepts for the presenter, although the dirty bit set here
        // is 0x1.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning is enough, because 0x2 passes both 0x3 checks in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 2 is accepted; any other id returns false and leaves mPresenter unchanged.
        if (variableId == 2) {
            setPresenter((app.wallpaper.ui.WallpaperViewModel) variable);
            return true;
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
