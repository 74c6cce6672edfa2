/*
 * Runs each touch through a GestureDetector and reports confirmed single taps and vertical flings
 * to a PermissionResultListener. It also rewrites the event's action so that callers can tell
 * swipes from taps. In touchMode 2 a swipe becomes a cancel, and the first event after a single
 * tap up becomes a down. A confirmed tap is then sent through the activity again and turned back
 * into an up here.
 */
package ui.gesture;

import android.app.Activity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class PermissionHelper extends GestureDetector.SimpleOnGestureListener 
{
	public final int minDistance = 50; //min swipe distance
	public final int minVelocity = 50;				//min swipe velocity
	public final int touchMode = 2;				//1 = cancel every event / 2 = pass taps, cancel swipes
	public final boolean enabled = true;		//enable the feature
	public boolean tapPending = false;			//set on single tap up, consumed by the next touch event
	public final Activity activity;
	public final GestureDetector detector;
	public final PermissionResultListener listener;

	public PermissionHelper(Activity activity, PermissionResultListener listener) 
	{
		this.activity = activity;
		this.detector = new GestureDetector(activity, this);
		this.listener = listener;
	}

	public final void handleTouch(MotionEvent event) 
	{
		if (!enabled)
			return;

		// Double taps also make this true, since onDoubleTap and onDoubleTapEvent return true, so
		// in mode 2 those events are cancelled like swipes.
		boolean swipeAction = detector.onTouchEvent(event);

		if (touchMode == 1)
		{
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		else if (touchMode == 2)
		{
			final int action = event.getAction();

			//-13 marks the tap re-dispatched from onSingleTapConfirmed
			if (action == -13) 
			{
				event.setAction(MotionEvent.ACTION_UP);
			}
			else
			{
				if (swipeAction)
					event.setAction(MotionEvent.ACTION_CANCEL);	
				else if (tapPending) 
				{
					event.setAction(MotionEvent.ACTION_DOWN);
					tapPending=false;
				}
			}
		}
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) 
	{
		return true;
	}

	@Override
	public final boolean onDoubleTapEvent(MotionEvent e) 
	{
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1,final MotionEvent e2, float velocityX,float velocityY) 
	{
		final float distanceX = Math.abs(e1.getX() - e2.getX());
		final float distanceY = Math.abs(e1.getY() - e2.getY());

		// Only vertical travel decides, e.g. going from y=400 to y=300 at velocity -800 covers 100
		// px, which is over 50, and because the start is lower on screen the result is onSwipe(1).
		if ((Math.abs(velocityY) > minVelocity) && (distanceY > minDistance))
		{
			if (e1.getY() > e2.getY())
				listener.onSwipe(1);
			else
				listener.onSwipe(2);
			return true;
		}
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) 
	{
		// Any exception, including one from the listener, is logged and reported as not
		// handled.
		try 
		{
			if (touchMode==2){
				e.setAction(-13);
				activity.dispatchTouchEvent(e);}
			listener.onTapConfirmed();
			// False is returned even after the listener runs, so the tap is reported as not
			// consumed.
			return false;
		} 
		catch (final Exception err) 
		{
			Log.e("PermissionHelper", "single tap handling failed", err);
			return false;
		}
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) 
	{		
		tapPending=true;
		return false;
	}
	 
}
