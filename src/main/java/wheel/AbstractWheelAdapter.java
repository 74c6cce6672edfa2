package wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The items of a WheelView: one line of text each, styled by styleView.
 */
public abstract class AbstractWheelAdapter {
    public final Context context;
    public final String[] items;
    public int textColor = 0xFF585858;
    public int textSize = 24;

    public AbstractWheelAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return this.items == null ? 0 : this.items.length;
    }

    public void styleView(TextView textView) {
        textView.setTextColor(this.textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(this.textSize);
        textView.setLines(1);
    }

    /** The view of item index, reusing convertView when it is one of this adapter's views. */
    public View getView(int index, View convertView, LinearLayout parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(this.context);
        textView.setText(this.items[index]);
        styleView(textView);
        return textView;
    }
}
