/*
 * Lets subclasses react only through afterTextChanged, since the other two TextWatcher callbacks
 * are final and empty here.
 */
package audiovolume;

import android.text.TextWatcher;

public abstract class TextWatcherAdapter implements TextWatcher {
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after){}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count){}
}
