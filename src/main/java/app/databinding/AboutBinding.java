/*
 * Binds the about screen: it wires the toolbar back button to a click listener and fills two text
 * views with a label made from a string resource plus a fixed suffix. Work is driven by
 * dirtyFlags. The constructor and invalidateAll() set bit 2 and request a rebind, and
 * executeBindings() later takes and clears the flags under the object's lock. A back click goes
 * through onItemClicked(), which reports it to whichever AboutUsViewModel setViewModel() last
 * stored, so the view model may be set before or after the first pass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.about.AboutUsViewModel;
import app.ui.click.PositionClickListener;
import com.jalsania.pjzc.aqwallpaper.R;

public class AboutBinding extends ToolbarBinding implements PositionClickListener.ItemClickCallback {
    // views
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView versionName;
    @NonNull
    public final TextView versionNumber;
    @Nullable
    public final View.OnClickListener clickListener;
    // dirty flag
    public long dirtyFlags = -1;

    public AboutBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // mapBindings fills a four-slot array: slot 0 is the root layout, 1 the back button, and 2
        // and 3 the version name and number views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, null));
    }

    private AboutBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (ImageButton) bindings[1]);
        this.backButton.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.versionName = (TextView) bindings[2];
        this.versionName.setTag(null);
        this.versionNumber = (TextView) bindings[3];
        this.versionNumber.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // onItemClicked() ignores the position, so the id 1 given here makes no difference to how
        // a click is handled.
        clickListener = new PositionClickListener(this, 1);
        synchronized (this) {
            // Bit 2 marks the first pass and is the only bit executeBindings() reacts to, so the listener and
            // version texts are set once.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void onItemClicked(int position, View view) {
        // With no view model stored, the click does nothing.
        AboutUsViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.backClicked.setValue(true);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 rather than ORing it drops a pending bit 1, which executeBindings() does
            // not act on anyway.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 2) {
            setViewModel((AboutUsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing in one locked step means bits set while the views are being
            // updated are kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 2) != 0) {
            this.backButton.setOnClickListener(this.clickListener);

            // The label is the resource text with the literal suffix appended directly; no
            // separator is added, so any spacing must come from the resource.
            final String versionName = this.versionName.getResources().getString(R.string.version_name) + "1.0.1";
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionName, versionName);
            final String versionNumber = this.versionNumber.getResources().getString(R.string.version_number) + "2";
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionNumber, versionNumber);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false; // 0 bindings
    }

    @Override
    public void setViewModel(@Nullable AboutUsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 records the new view model, but executeBindings() checks only bit 2, so no view is updated
            // by this call.
            dirtyFlags |= 1;
        }
        // Id 2 is the same id that setVariable() routes to this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
