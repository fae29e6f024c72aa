// Stand-in for me.yokeyword.fragmentation.SupportFragment (Fragmentation library, not served
// here): an androidx Fragment; of the library's members the project calls only hideSoftInput.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {

    /**
     * Hides the keyboard of the window showing this fragment.
     */
    public void hideSoftInput() {
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
