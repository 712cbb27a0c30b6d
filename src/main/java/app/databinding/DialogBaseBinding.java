/*
 * Holds three views of a dialog layout, a main text, a positive button and a sub text, as final
 * fields. The subclass passes them in from its mapped view array. It declares no bindable
 * variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    // views
    @NonNull
    public final android.widget.TextView mainContent;
    @NonNull
    public final android.widget.Button positiveButton;
    @NonNull
    public final android.widget.TextView subContent;

    public DialogBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView mainContent
        , android.widget.Button positiveButton
        , android.widget.TextView subContent
        ) {
        super(bindingComponent, root, localFieldCount);
        this.mainContent = mainContent;
        this.positiveButton = positiveButton;
        this.subContent = subContent;
    }
}
