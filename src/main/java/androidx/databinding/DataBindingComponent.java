package androidx.databinding;

/**
 * The component that the bindings take; this app's bindings use no component methods.
 */
public interface DataBindingComponent {
}
