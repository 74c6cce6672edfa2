/*
 * Builds a vertical list header from two inflated layouts: a top part and a clickable flag row
 * whose tap opens PublicAccountListActivity. The constructor does all the setup once. It keeps the
 * row's container and image in final fields and fills the image from a bundled drawable passed
 * through ImageUtils.getRoundedCornerBitmap with 400.0F.
 */
package com.normevex.jiochatapp.ui.viewsupport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.imaging.ImageUtils;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.publicaccount.PublicAccountListActivity;

public class PublicAccountFlagView extends LinearLayout implements View.OnClickListener {

	public final Context context;

	public final ImageView flagImage;

	public final RelativeLayout container;

	public PublicAccountFlagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(VERTICAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Inflating with a null root drops the XML root's layout attributes, so the row is sized
		// by lp while top gets the vertical LinearLayout defaults.
		View top = LayoutInflater.from(context).inflate(R.layout.list_flag_top, null);
		View view = LayoutInflater.from(context).inflate(R.layout.list_flag_view, null);
		// Only the flag row listens for taps; the top part does not.
		view.setOnClickListener(this);
		addView(top);
		addView(view, lp);

		container = view.findViewById(R.id.friend_list_flag_view);
		flagImage = view.findViewById(R.id.flag_image);

		TextView text = view.findViewById(R.id.flag_text);
		container.setTag(new View[] { text, text });

		Bitmap originBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.public_account_list_flag_bg);
		flagImage.setImageBitmap(ImageUtils.getRoundedCornerBitmap(originBitmap, 400.0F));
	}

	@Override
	public final void onClick(View v) {
		// No FLAG_ACTIVITY_NEW_TASK is added, so the context passed to the constructor must be
		// able to start activities directly.
		Intent intent = new Intent(context, PublicAccountListActivity.class);
		context.startActivity(intent);
	}

}
