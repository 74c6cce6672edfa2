package app.chat.input;

import android.view.View;

import androidx.lifecycle.Observer;

/**
 * Shows or hides the container of the reply close icon when the observed value changes.
 */
public final class FragmentVisibilityObserver implements Observer {
    public final ChatInputFragment fragment;

    public FragmentVisibilityObserver(ChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        Integer value = (Integer) o;
        // Only while the link preview is shown: the icon's container hides when a reply is visible
        // and the value is 0.
        if (fragment.ogPreviewShown) {
            ((View) fragment.replyCloseIcon.getParent())
                    .setVisibility(
                            (fragment.isReplyVisible() && value.intValue() == 0) ? View.GONE : View.VISIBLE);
        }
    }
}
