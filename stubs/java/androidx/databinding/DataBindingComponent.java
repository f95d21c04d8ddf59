/*
 * Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served
 * here; databinding-common is): the component that binding adapters may be taken from.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
