// Stand-in for android.support.v4.app.BaseDialogFragment, a class the app imports from the support
// package that the support library does not have: the support DialogFragment under that name.
package android.support.v4.app;

public class BaseDialogFragment extends DialogFragment {
}
