package org.webrtc.jni.android;

import android.view.SurfaceView;
import android.widget.LinearLayout;

public class AvSession$SessionWindow
{
  public SurfaceView cameraView;
  public LinearLayout layout;
  public int layoutId;
  public int camera_w = 0;
  public int camera_h = 0;
  public long userId;
  final AvSession owner;
  
  AvSession$SessionWindow(AvSession avSession, int newLayoutId)
  {
    this.owner = avSession;
    this.layoutId = newLayoutId;
  }
  
  public void showLayout()
  {
    if (this.layout != null)
    {
      this.layout.setVisibility(0);
      this.layout.removeAllViews();
      if (this.cameraView != null)
      {
        LinearLayout linearLayout = (LinearLayout)this.cameraView.getParent();
        if (linearLayout != null) {
          linearLayout.removeAllViews();
        }
        if (!this.owner.isBigLayout(this.layout))
        {
          this.cameraView.setZOrderOnTop(true);
          this.cameraView.setZOrderMediaOverlay(true);
        }
        else
        {
          this.cameraView.setZOrderOnTop(false);
          this.cameraView.setZOrderMediaOverlay(false);
        }
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-2, -2);
        layoutParam.gravity = 17;
        this.layout.addView(this.cameraView, layoutParam);
        this.layout.invalidate();
      }
    }
  }
  
  public void hideLayout()
  {
    if (this.layout != null)
    {
      this.layout.setVisibility(8);
      this.layout.removeAllViews();
    }
    if (this.cameraView != null)
    {
      this.cameraView.destroyDrawingCache();
      this.cameraView = null;
      this.camera_w = 0;
      this.camera_h = 0;
    }
  }
  
  public void terminate()
  {
    hideLayout();
    if ((!this.owner.mIsKeep) && (!this.owner.m_isInbackground)) {
      this.userId = 0L;
    }
  }
}
