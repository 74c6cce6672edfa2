/*
 * Shows a fixed news screen. createView sends taps on the call view to this fragment's onClick,
 * decodes the tick badge drawable, passes it through the rounded-corner helper with radius 400
 * into the photo view, and then clears the inherited hasNavBar flag. registerReceiver returns
 * false and the broadcast, title and init hooks are empty, so nothing changes the screen after it
 * is built.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.api.utils.bitmap.BitmapUtils;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;

public class NewsfeedFragment extends BaseFragment
	implements
	View.OnClickListener
{

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
        // The view passed in must contain the call and photo ids; otherwise findViewById returns
        // null and the calls on it fail.
        view.findViewById(R.id.call).setOnClickListener(this);

        ImageView photoImage = view.findViewById(R.id.photo);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.badge_tick);
        Bitmap roundedBitmap = BitmapUtils.getRoundedCornerBitmap(bitmap, 400.0F, null);
        photoImage.setImageBitmap(roundedBitmap);

        // Cleared only after the view has been wired up, so the inherited flag is off for this
        // screen.
        hasNavBar = false;
    }

    @Override
	public void init(Bundle arguments)
	{
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_news;
	}

	@Override
	protected void setBroadcaseFilter(IntentFilter intentFilter)
	{
	
	}

	@Override
	protected boolean registerReceiver()
	{
		return false;
	}

	@Override
	public void onReceive(String action, int resultCode, Bundle intent)
	{
	
	}
	
	@Override
	public void initTitle(NavBarLayout navLayout)
	{
	}

	@Override
	public void onClick(View v)
	{
		v.getId();
	}
}
