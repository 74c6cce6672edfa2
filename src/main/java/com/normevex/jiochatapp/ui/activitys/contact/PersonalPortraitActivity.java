/*
 * Shows a chosen image so it can be used as a portrait, and returns a saved JPEG of it to the
 * caller. initData reads the image URI from the launching intent, decodes it into sourceBitmap and
 * displays it. When DIRECT_UPLOAD is set, it saves at once. On the mask view, a down touch records
 * offsets, and each move redraws a full-screen dimming bitmap with a clear circle around the
 * computed centre. Confirm writes sourceBitmap whole as a JPEG and returns path and guid with
 * RESULT_OK. Cancel returns RESULT_CANCELED with upload flag 2.
 */
package com.normevex.jiochatapp.ui.activitys.contact;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.api.ui.imagebrowser.PhotoView;
import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.dalnetix.util.CinHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import app.core.RcsAppContext;
import app.imaging.ImageUtils;
import com.normevex.jiochatapp.R;

public class PersonalPortraitActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener
{
	public LinearLayout cancelButton;
	public LinearLayout confirmButton;
	public PhotoView photoView;
	public ImageView maskView;
	public String sourcePath;
	public Bitmap sourceBitmap;
	/**
	 * Touch position inside the mask view at the last down event; move events subtract it from the
	 * raw position to find the circle centre.
	 */
	public float downX;
	public float downY;
	/**
	 * Screen position from the latest down or move event, with Y already reduced by the status bar
	 * height.
	 */
	public float rawX;
	public float rawY;
	
	public PersonalPortraitActivity()
	{
		// initData replaces this with the intent extra, which may be null; TextUtils.isEmpty
		// handles both cases.
		this.sourcePath = "";
	}
	
	// Stores the raw touch position, with Y shifted up by the status bar height
	public final void updateRawPosition(float touchRawX, float touchRawY)
	{
		this.rawX = touchRawX;
		int statusBarHeight;
		try
		{
			// Reads the platform's internal status_bar_height dimension by reflection; if the
			// class, field or resource lookup fails, the offset stays 0 and rawY is the unshifted
			// touch Y.
			Class dimenClass = Class.forName("com.android.internal.R$dimen");
			Object localObject = dimenClass.newInstance();
			int resId = Integer.parseInt(dimenClass.getField("status_bar_height").get(localObject).toString());
			statusBarHeight = getResources().getDimensionPixelSize(resId);
		}
		catch (Exception localException)
		{
			statusBarHeight = 0;
		}
		// Example: touchRawY 600 with a 72 px status bar gives rawY 528.
		this.rawY = (touchRawY - statusBarHeight);
	}
	
	public final void saveAndUpload()
	{
		// A fresh hex id names the output file and is returned to the caller, so each save gets
		// its own path.
		String guid = CinHelper.getHexUUID();
		photoView.setDrawingCacheEnabled(true);
		Bitmap localBitmap = sourceBitmap;
		String path = "";
		if (localBitmap != null)
		{
			// PathUtils.initialize has already run in initData before any save can reach this
			// call.
			path = PathUtils.getGroupPortraitPath(this, guid, RcsAppContext.instance.getSelfContact().getUserId(), false);
			File localFile = new File(path);
			try
			{
				FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
				// The stream is flushed only when compression succeeds, and is always closed.
				try
				{
					// Quality 70 on a 0–100 scale; a false return means nothing usable was
					// written.
					if ((localBitmap.compress(Bitmap.CompressFormat.JPEG, 70, localFileOutputStream)))
					{
						localFileOutputStream.flush();
					}
					else
					{
						// An empty path marks failure, and the check below then sets no result.
						path = "";
					}
				}
				finally
				{
					localFileOutputStream.close();
				}
			}
			catch (IOException localIOException)
			{
				// The write or close failed, so this is treated the same as a failed compression.
				path = "";
			}
		}
		// With no bitmap or a failed write nothing happens: no result is set and the screen stays
		// open.
		if (!TextUtils.isEmpty(path))
		{
			Intent localIntent = getIntent();
			// Flag 1 marks a confirmed save and cancel sends 2; the launching intent is reused as
			// result data, so its original extras go back too.
			localIntent.putExtra("BINDLE_KEY_UPLOAD", 1);
			localIntent.putExtra("BINDLE_KEY_PATH", path);
			localIntent.putExtra("BINDLE_KEY_GUID", guid);
			// -1 is Activity.RESULT_OK.
			setResult(-1, localIntent);
			finish();
		}
	}
	
	@Override
	public final void findViewById()
	{
		cancelButton = findViewById(R.id.cancel_button);
		confirmButton = findViewById(R.id.confirm_button);
		photoView = findViewById(R.id.photo_view);
		maskView = findViewById(R.id.mask_view);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// Touches on the overlay, not on the photo view, drive the circle.
		maskView.setOnTouchListener(this);
	}
	
	@Override
	public final int getLayoutId()
	{
		return R.layout.activity_personal_portrait;
	}
	
	@Override
	public final void initData(Bundle paramBundle)
	{
		Intent localIntent = getIntent();
		if (localIntent != null)
		{
			// Null when the extra is absent; the isEmpty check below covers that.
			sourcePath = localIntent.getStringExtra("IMAGE_SOURCE_PATH");
			if (!TextUtils.isEmpty(sourcePath))
			{
				Uri localUri = Uri.parse(sourcePath);
				if (localUri != null)
				{
					// The decoded bitmap is stored even if null; saveAndUpload checks for null
					// before writing.
					sourceBitmap = ImageUtils.decodeBitmap(this, localUri);
					photoView.setImageBitmap(sourceBitmap);
					// Must come before the direct save below, since saveAndUpload builds its file
					// path through PathUtils straight away.
					PathUtils.initialize(getBaseContext());
					// The direct path skips user interaction; if the save fails, the screen simply
					// remains shown.
					if (localIntent.getBooleanExtra("DIRECT_UPLOAD", false))
					saveAndUpload();
				}
			}
		}
	}
	
	@Override
	public final void initTitle(NavBarLayout paramNavBarLayout)
	{
		// This screen shows no navigation bar.
		paramNavBarLayout.setVisibility(View.GONE);
	}
	
	@Override
	public final void onClick(View paramView)
	{
		switch (paramView.getId())
		{
			case R.id.cancel_button: 
			{
				Intent localIntent = getIntent();
				localIntent.putExtra("BINDLE_KEY_UPLOAD", 2);
				// 0 is Activity.RESULT_CANCELED.
				setResult(0, localIntent);
				finish();
				return;
			}
			case R.id.confirm_button: 
			saveAndUpload();
			return;
			default: 
			return;
		}
	}
	
	@Override
	public final void onPermissionRequestResult(Map paramMap, int paramInt)
	{}
	
	@Override
	public final void onReceive(String paramString, int paramInt, Bundle paramBundle)
	{}
	
	@Override
	public final void onRegisterActivityResult(int requestCode, int resultCode, Intent paramIntent)
	{}
	
	@Override
	public final boolean registerReceiver()
	{
		return false;
	}
	
	@Override
	public final void setBroadcaseFilter(IntentFilter paramIntentFilter)
	{}
	
	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		switch (paramMotionEvent.getAction())
		{
			// Case 0 is ACTION_DOWN: it stores the offset and position without redrawing.
			// Returning true keeps the later events of the gesture coming to this view.
			case 0: 
			downX = paramMotionEvent.getX();
			downY = paramMotionEvent.getY();
			updateRawPosition(paramMotionEvent.getRawX(), paramMotionEvent.getRawY());
			return true;
			// Case 2 is ACTION_MOVE and is the only action that redraws; every other action is
			// consumed unchanged.
			case 2: 
			break;
			default: 
			return true;
		}
		updateRawPosition(paramMotionEvent.getRawX(), paramMotionEvent.getRawY());
		// Example: raw (500, 828) with a 72 px status bar gives rawY 756; with a down at (40, 56),
		// the centre is (460, 700).
		int centerX = (int)(rawX - downX);
		int centerY = (int)(rawY - downY);
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		int width = localDisplayMetrics.widthPixels;
		int height = localDisplayMetrics.heightPixels;
		// A new full-screen bitmap is made on every move; pixels left untouched stay transparent,
		// which leaves the photo visible inside the circle.
		Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		if (maskBitmap != null)
		{
			// A computed 0 is taken as unset and moved to mid-screen; for example, width 1080
			// gives centerX 540.
			if (centerX == 0) {
				centerX = width / 2;
			}
			if (centerY == 0) {
				centerY = height / 2;
			}
			// Dim every pixel outside a circle of radius 100 around the center
			int x = 0;
			while (x < width)
			{
				int y = 0;
				while (y < height)
				{
					int dx = Math.abs(x - centerX);
					int dy = Math.abs(y - centerY);
					// 10000 is 100 squared, so squared distances are compared and no root is
					// needed; dx 60 and dy 80 give exactly 10000, which stays clear on the rim.
					if (dy * dy + dx * dx > 10000) {
						maskBitmap.setPixel(x, y, Color.argb(180, 100, 100, 100));
					}
					y++;
				}
				x++;
			}
			
			maskView.setImageBitmap(maskBitmap);
			return true;
		}
		return true;
	}
}
