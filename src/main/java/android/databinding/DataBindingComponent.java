package android.databinding;

/**
 * The binding component that data binding 1.3.x generates into each app. All of this app's
 * binding adapters are static, so it has no getters.
 */
public interface DataBindingComponent {
}
