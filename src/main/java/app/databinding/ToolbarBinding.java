/*
 * Abstract base for layouts with a back button: it keeps the button and the AboutUsViewModel that
 * a subclass such as AboutBinding binds, and leaves setViewModel() to that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.about.AboutUsViewModel;

public abstract class ToolbarBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public AboutUsViewModel viewModel;

    public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton backButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
    }

    public abstract void setViewModel(@Nullable AboutUsViewModel viewModel);
}
