/*
 * Caps the feedback input at 800 characters and keeps the counter text current. beforeTextChanged
 * stores the CharSequence it receives, and afterTextChanged reads that sequence's length and the
 * current selection to cut the excess. onTextChanged refreshes the title bar and records a
 * tracking point on every change.
 */
package setting.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.setting.FeedbackActivity;

public final class FeedbackTextWatcher implements TextWatcher {

	public final void afterTextChanged(Editable ex) {
		int selectStart = activity.feedbackInput.getSelectionStart();
		selectionStart = selectStart;
		int selectEnd = activity.feedbackInput.getSelectionEnd();
		selectionEnd = selectEnd;
		int textLength =  previousText.length();
		// Example: with 805 characters and the cursor at 805, count is 805 - 5 = 800, so the
		// characters from 800 up to the selection end are deleted.
		int count = selectionStart - (textLength - 800);
		// trim the input back to 800 characters
		if (textLength > 800) {
			Editable edit = ex.delete(count, selectionEnd);
			// setText runs this watcher again; afterwards the cursor is put back at the old
			// selection end.
			activity.feedbackInput.setText(edit);
			activity.feedbackInput.setSelection(selectionEnd);
		}
		// The counter shows the current length over 800, e.g. "120/800".
		activity.wordCountText.setText(String.valueOf(ex.length()) + "/" + String.valueOf(800));
	}

	public final void beforeTextChanged(CharSequence charsequence, int start, int before, int count) {
		previousText = charsequence;
	}

	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		activity.initTitle(activity.navBarLayout);
		BuriedPointDAO.updateBuriedPoint(activity.getContentResolver(), null, 700L, 107, 1009,7001071009L, 0, 1L);
	}

	public final FeedbackActivity activity;
	public int selectionStart;
	public int selectionEnd;
	public CharSequence previousText;

	public FeedbackTextWatcher(FeedbackActivity activity) {
		super();

		this.activity = activity;
	}
}
