package androidx.databinding;

/**
 * The component type that the data-binding compiler normally generates; no binding of this app
 * reads one, so it declares nothing.
 */
public interface DataBindingComponent {
}
