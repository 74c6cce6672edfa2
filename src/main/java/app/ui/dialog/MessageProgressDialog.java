/*
 * Dialog with no title that shows a progress bar and a text message from the custom progress
 * layout. The three-argument constructor sets the message. The one-argument constructor leaves it
 * null, so the text view then shows empty text.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.call.overlay.CallIndicatorActivity;

import com.android.api.R;

public final class MessageProgressDialog extends Dialog
{
    public TextView messageView;
    public String message;
    
    public MessageProgressDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.message = message;
    }
    
    public MessageProgressDialog(final CallIndicatorActivity callIndicatorActivity) {
        super(callIndicatorActivity, R.style.MyDialog);
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        // Feature 1 is Window.FEATURE_NO_TITLE. Window features must be requested before
        // setContentView, so this call comes first.
        this.requestWindowFeature(1);
        super.onCreate(bundle);
        this.setContentView(R.layout.dialog_custom_progress_style);
        final ProgressBar progressBar = this.findViewById(R.id.dialog_progressbar);
        final TextView messageView = this.findViewById(R.id.dialog_message_text);
        this.messageView = messageView;
        this.message = this.message;
        // The message view is looked up by id and may be missing, so it is only filled when found.
        if (messageView != null) {
            messageView.setText((CharSequence)this.message);
            this.messageView.invalidate();
        }
    }
}
