package androidx.databinding;

/**
 * The app's binding component. The app has no binding adapters of its own, so it holds none.
 */
public interface DataBindingComponent {
}
