/*
 * Stand-in for the data-binding runtime (not served): the base of generated bindings.
 */
package androidx.databinding;

public abstract class ViewDataBinding {
}
