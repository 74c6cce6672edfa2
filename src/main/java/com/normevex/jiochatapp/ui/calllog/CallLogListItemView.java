package com.normevex.jiochatapp.ui.calllog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CallLogListItemView extends LinearLayout {

  public CallLogListItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public CallLogListItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CallLogListItemView(Context context) {
    super(context);
  }

  @Override
  public void requestLayout() {
    // Only mark this view for layout; the request is not passed to the parent.
    forceLayout();
  }
}
