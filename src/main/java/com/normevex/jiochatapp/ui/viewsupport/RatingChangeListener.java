/*
 * Updates the rating popup's message and icon whenever the rating bar changes. The numeric rating
 * is shown first and is then replaced by a caption and an icon chosen from the bar's whole star
 * count. The count comes from ratingBar.getRating() truncated to an int rather than from the
 * rating argument, so 3.5 stars picks case 3. Captions load from the activity's resources, while
 * icons load through ResourceCache from the application context's resources.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.widget.RatingBar;

import res.ResourceCache;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.R;

public final class RatingChangeListener
  implements RatingBar.OnRatingBarChangeListener {
	
	public RatingChangeListener(RatingPopupActivity activity)
	{
		this.activity = activity;
	}
  
  public final RatingPopupActivity activity;
  
  @Override
  public final void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
	 // The raw value, such as "3.5", stays on screen only in the zero case; every other case
	 // overwrites it.
	 activity.messageView.setText(String.valueOf(rating));
	 // each star count gets its own caption and icon; zero stars is raised to one
	 switch((int)ratingBar.getRating())
	 {
	 case 0:
		 // Only the bar is changed here; the message and icon are left as they were.
		 ratingBar.setRating(1.0F);
		 break;
	 case 1:
		 activity.messageView.setText(activity.getResources().getText(R.string.rating_very_bad));
		 activity.iconView.setImageDrawable(ResourceCache.getDrawable(RcsAppContext.instance.getContext().getResources(), 2131231747, null));
		 break;
	 case 2:
		 activity.messageView.setText(activity.getResources().getText(R.string.rating_bad));
		 activity.iconView.setImageDrawable(ResourceCache.getDrawable(RcsAppContext.instance.getContext().getResources(), 2131231539, null));
		 break;
	 case 3:
		 activity.messageView.setText(activity.getResources().getText(R.string.rating_okay));
		 activity.iconView.setImageDrawable(ResourceCache.getDrawable(RcsAppContext.instance.getContext().getResources(), 2131231677, null));
		 break;
	 case 4:
		 activity.messageView.setText(activity.getResources().getText(R.string.rating_good));
		 activity.iconView.setImageDrawable(ResourceCache.getDrawable(RcsAppContext.instance.getContext().getResources(), 2131231617, null));
		 break;
	 // Five stars and any higher count fall here.
	 default:
		 activity.messageView.setText(activity.getResources().getText(R.string.rating_excellent));
		 activity.iconView.setImageDrawable(ResourceCache.getDrawable(RcsAppContext.instance.getContext().getResources(), 2131231601, null));
		 break;
	 }
  }
}
