/*
 * Shows only a timestamp line for a carousel. The three-argument constructor inflates
 * carousel_text, keeps its text view, hides the icon and the carousels container, and sizes the
 * view to wrap its content. Every setter forwards to that text view. The one- and two-argument
 * constructors inflate nothing, so the setters need an instance made with three arguments.
 */
package com.normevex.jiochatapp.ui.viewsupport.welrolix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.normevex.jiochatapp.R;
import com.welrolix.convesationui.views.ChatTextView;
import com.welrolix.convesationui.views.carousel.CarouselInfoContainer;
import com.welrolix.convesationui.views.carousel.CarouselInfoView;
import com.welrolix.nanoengine.model.configuration.TimestampStyle;

public class JioCarouselInfoView extends CarouselInfoView implements CarouselInfoContainer {

    /**
     * Set only in the three-argument constructor; it stays null when either of the other
     * constructors is used.
     */
    private ChatTextView textView;

    public JioCarouselInfoView(Context context) {
        super(context);
    }

    public JioCarouselInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public JioCarouselInfoView(Context context, AttributeSet attrs, int style) {
        // The attrs and style arguments are ignored; the superclass always receives null and 0.
        super(context, null, 0);
        inflate(getContext(), R.layout.carousel_text, this);
        textView = findViewById(R.id.tv_carousel_text);
        findViewById(R.id.iv_carousel_icon).setVisibility(View.GONE);
        findViewById(R.id.carousels_container).setVisibility(View.GONE);

        // Wrap content in both directions, so the view is as small as its timestamp text.
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setText(Spanned timestamp) {
        textView.setText(timestamp);
    }

    @Override
    public void setTime(long time) {
        textView.setTime(time);
    }

    @Override
    public void setTextBackground(Drawable background) {
        textView.setBackground(background);
    }

    @Override
    public void setTimestampStyle(TimestampStyle style) {
        // Changes the style object passed in, replacing any pattern the caller set. The device
        // setting is read on each call: with 24-hour time it shows e.g. "Mon, 14:05", otherwise
        // "Mon, 02:05 PM".
        style.setTimePattern(DateFormat.is24HourFormat(getContext()) ? "EEE, HH:mm" : "EEE, hh:mm a");
        textView.setTimestampStyle(style);
    }
}
