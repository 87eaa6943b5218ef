package androidx.databinding;

/**
 * What Android's data binding build generates for every app: the app's binding component
 * (empty, as no layout here declares a BindingAdapter instance).
 */
public interface DataBindingComponent {
}
