/*
 * Builds a list header holding one clickable row from list_flag_local_contacts; a tap opens
 * SocialLocalContactsActivity. The constructor inflates the row and keeps its image view in a
 * final field. It fills that view from a bundled drawable passed through
 * ImageUtils.getRoundedCornerBitmap with 400.0F.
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

import app.imaging.ImageUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.social.SocialLocalContactsActivity;

public class SocialLocalFlagView extends LinearLayout implements View.OnClickListener {

	public final Context context;

	public final ImageView imageView;

	public SocialLocalFlagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// View.inflate with a null root drops the XML root's layout attributes, so lp sizes the
		// row: full width, content height.
		View view = View.inflate(context, R.layout.list_flag_local_contacts, null);
		view.setOnClickListener(this);
		addView(view, lp);

		imageView = view.findViewById(R.id.flag_image);

		Bitmap originBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.local_contacts_list_flag_bg);
		imageView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(originBitmap, 400.0F));
	}

	@Override
	public final void onClick(View v) {
		// No new-task flag is set, so the context given to the constructor must be able to start
		// activities.
		Intent intent = new Intent();
		intent.setClass(context, SocialLocalContactsActivity.class);
		context.startActivity(intent);
	}

}
