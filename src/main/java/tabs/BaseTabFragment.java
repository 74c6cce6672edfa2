package tabs;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A page of a tabbed screen with its own tool bar (the preview screen's photo editor is one).
 */
public abstract class BaseTabFragment extends Fragment {
    /** The page's tool bar. */
    public View toolbar;
}
