/*
 * Builds a list header with one clickable row from list_flag_recommend_contacts; a tap opens
 * SocialRecommendContactsActivity. The constructor inflates the row and keeps its image and title
 * views in final fields. It then decodes a bundled drawable and passes it through
 * ImageUtils.getRoundedCornerBitmap with 400.0F before showing it.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.imaging.ImageUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.social.SocialRecommendContactsActivity;

public class SocialRecommendFlagView extends LinearLayout implements View.OnClickListener {

	public final Context context;

	public final ImageView imageView;

	public final TextView titleView;

	public SocialRecommendFlagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A null root means the row's size comes from lp, full width and content height, not from
		// its XML root.
		View view = View.inflate(context, R.layout.list_flag_recommend_contacts, null);
		view.setOnClickListener(this);
		addView(view, lp);

		imageView = view.findViewById(R.id.flag_image);
		// Only looked up here; nothing in this class sets its text.
		titleView = view.findViewById(R.id.social_title);

		Bitmap originBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.recommend_contacts_list_flag_bg);
		imageView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(originBitmap, 400.0F));
	}

	@Override
	public final void onClick(View v) {
		// No new-task flag is set, so the context stored by the constructor must be able to start
		// activities.
		Intent intent = new Intent();
		intent.setClass(context, SocialRecommendContactsActivity.class);
		context.startActivity(intent);
	}

}
