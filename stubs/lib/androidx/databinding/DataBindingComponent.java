package androidx.databinding;

/** Stand-in for the data-binding runtime's DataBindingComponent (not served): the binding adapters' holder. */
public interface DataBindingComponent {
}
