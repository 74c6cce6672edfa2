package focus;

import android.view.View;

import app.account.delete.ConfirmMobNumFragment;

/**
 * Focus listener of the delete-account screens' text fields (kind 1: the number field of
 * ConfirmMobNumFragment, kind 2: the feedback field of DeleteAccountReasonFragment).
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final int kind;

    public FocusChangeListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 1: {
                // The clear button shows while the number field is focused and holds text, as the
                // field's text watcher (SearchTextWatcher 6) shows it while text is typed.
                ConfirmMobNumFragment fragment = (ConfirmMobNumFragment) this.owner;
                fragment.accountClear.setVisibility(hasFocus && fragment.accountEditText.length() != 0 ? View.VISIBLE : View.INVISIBLE);
                return;
            }
            default:
                // Kind 2: no file shows what the feedback field's focus change did.
                return;
        }
    }
}
