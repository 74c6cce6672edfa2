package com.normevex.jiochatapp.ui.fragments.rmc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brightcove.player.event.Emits;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.view.BrightcoveVideoView;

/**
 * A BrightcoveVideoView that can size itself to fill the parent, keep the video's aspect ratio, or
 * widen a narrow video.
 */
@Emits(events = {

})
@ListensFor(events = {

})
public class CustomBightcoveVideoView extends BrightcoveVideoView
{
  public enum DisplayMode
  {
    ORIGINAL, FULL_SCREEN, ZOOM
  }

  private int         videoWidth;
  private int         videoHeight;
  private DisplayMode displayMode = DisplayMode.FULL_SCREEN;

  /**
   * Constructor called from XML. Used when defining Brightcove Video Views in
   * layouts.
   * 
   * @param context application context
   * @param attrs configuration attributes
   */
  public CustomBightcoveVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Constructor
   * 
   * @param context application context
   */
  public CustomBightcoveVideoView(Context context) {
    super(context);
  }

  /**
   * Constructor called from XML. Used when defining Brightcove Video Views in
   * layouts.
   * 
   * @param context application context
   * @param attrs configuration attributes
   * @param defStyle optional default style
   */
  public CustomBightcoveVideoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * 设置全屏模式
   * 
   * @param mode full screen mode, such as:DisplayMode.FULL_SCREEN,
   *            DisplayMode.ORIGINAL, DisplayMode.ZOOM
   */
  public void setMode(DisplayMode mode) {
    this.displayMode = mode;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int defaultWidth = getDefaultSize(0, widthMeasureSpec);
    int defaultHeight = getDefaultSize(0, heightMeasureSpec);
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    int height = View.MeasureSpec.getSize(heightMeasureSpec);
    
    
    if (displayMode == DisplayMode.ORIGINAL) {                           // 保持原图比例
      // Cross-multiplying compares the two aspect ratios without division, e.g. a 16x9 video in a
      // 1000x1000 box: 16000 > 9000, so the height becomes 9*1000/16 = 562.
      if (videoWidth * height < videoHeight * width) {
        // videoWidth and videoHeight are never assigned in this class and so stay 0; here both
        // products are 0 and neither branch runs.
        width = videoWidth * height / videoHeight;
      } else if (videoWidth * height > videoHeight * width) {
        height = videoHeight * width / videoWidth;
      }
    } 
    else if (displayMode == DisplayMode.ZOOM && videoWidth> 0 && videoHeight> 0 &&
          videoWidth< defaultWidth) {                // 根据原图比例进行自动缩放
        width = defaultWidth;
        height = videoHeight * defaultWidth / videoWidth;
    } else {
      width = defaultWidth;
      height = defaultHeight;
    }
    // FULL_SCREEN sets the computed size directly; ORIGINAL and ZOOM let the superclass measure its
    // children, then apply the computed size.
    if (displayMode == DisplayMode.FULL_SCREEN) {
      setMeasuredDimension(width, height);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      setMeasuredDimension(width, height);
    }
  }

}
