/*
 * Wheel adapter for the do-not-disturb hour pickers that styles each item as single-line, centred,
 * sans-serif text at size 18 in textColor. The two constructors differ only in the mode they
 * store: 1 when given a DoNotDisturbActivity and 0 for any other Context. Both branches of
 * styleView and of getView run the same steps.
 */
package setting.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.ui.activitys.setting.DoNotDisturbActivity;

import wheel.AbstractWheelAdapter;

public final class DoNotDisturbWheelAdapter extends AbstractWheelAdapter {

	@Override
	public final void styleView(TextView textView) {
		switch(mode) {
			default:
				textView.setTextColor(textColor);
				// Gravity 17 is Gravity.CENTER.
				textView.setGravity(17);
				textView.setTextSize(textSize);
				textView.setLines(1);
				android.graphics.Typeface typeface = Typeface.SANS_SERIF;
				// Style 1 is Typeface.BOLD.
				textView.setTypeface(typeface, 1);
				textView.setTypeface(typeface);
				break;
			case 0:
				textView.setTextColor(textColor);
				textView.setGravity(17);
				textView.setTextSize(textSize);
				textView.setLines(1);
				android.graphics.Typeface typeface1 = Typeface.SANS_SERIF;
				textView.setTypeface(typeface1, 1);
				textView.setTypeface(typeface1);
				break;
		}
	}

	@Override
	public final View getView(int i, View view, LinearLayout linearlayout) {

		switch(mode) {
			default:
				return super.getView(i, view, linearlayout);
			case 0:
				return super.getView(i, view, linearlayout);
		}
	}

	/**
	 * Java chooses this overload when the argument's static type is DoNotDisturbActivity, which is
	 * how DoNotDisturbClickListener builds its adapters.
	 */
	public DoNotDisturbWheelAdapter(DoNotDisturbActivity activity, String[] items) {
		super(activity, items);

		mode = 1;
		textSize = 18;
	}

	/**
	 * Any other Context arrives here and records mode 0.
	 */
	public DoNotDisturbWheelAdapter(Context context, String[] items) {
		super(context, items);

		this.mode = 0;
		textSize = 18;
	}

	public final int mode;
}
