package friends;

import androidx.fragment.app.Fragment;

import app.ui.dialog.WarningDialogListener;

/**
 * The topic publish screen's input toolbar, added under its input field (toolbar_frg). The screen
 * hands it its softKeyListener again each time it is created or restored; no caller shows a view
 * or any other member of it, so it shows none.
 */
public class InputToolbarFragment extends Fragment {
    public WarningDialogListener listener;

    public InputToolbarFragment() {
    }

    public InputToolbarFragment(int ignored) {
    }
}
