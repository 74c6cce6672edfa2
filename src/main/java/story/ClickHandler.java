/*
 * Click listener bound to a CallFragment, with a fixed mode that picks the action: mode 0 calls
 * PermissionUtils.openSettings with the fragment's context, and any other mode hides the
 * fragment's bottom bar.
 */
package story;

import android.view.View;

import com.normevex.jiochatapp.utils.PermissionUtils;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final CallFragment owner;

    public ClickHandler(CallFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        CallFragment owner = this.owner;
        switch (mode) {
            case 0 ->
                    PermissionUtils.openSettings(owner.getContext());

            case 1 ->
                    owner.bottomBar.setVisibility(View.GONE);

            default ->
                    owner.bottomBar.setVisibility(View.GONE);
        }
    }
}
