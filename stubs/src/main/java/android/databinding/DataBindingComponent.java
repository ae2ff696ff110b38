// Stand-in for android.databinding.DataBindingComponent, which the data-binding compiler generates for each app
// (not in the served com.android.databinding:library 1.3.1 runtime): the app declares no binding adapters of its
// own, so the component holds none.
package android.databinding;

public interface DataBindingComponent {
}
