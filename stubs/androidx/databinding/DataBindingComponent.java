/*
 * Stand-in for the data-binding runtime (not served): the component passed to binders.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
