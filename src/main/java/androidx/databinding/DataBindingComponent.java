package androidx.databinding;

/**
 * Stands where the data binding compiler would generate this interface. No layout here declares
 * a binding adapter that needs a component, so it has no methods; binding constructors take it
 * as their first argument.
 */
public interface DataBindingComponent {
}
