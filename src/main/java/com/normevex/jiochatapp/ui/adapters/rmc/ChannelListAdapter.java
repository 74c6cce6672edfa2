/*
 * Turns a list of ChannelProfileInfo into square tiles, each with a round coloured background, a
 * logo, an optional name, read and availability markers, and a spinning progress indicator. The
 * list comes from setData, which takes the caller's list or falls back to a copy of the defaults,
 * or from updateData, which lays entries over the defaults by their index. A tap goes through
 * loadChannel, which records the clicked view and position and passes its ViewHolder to
 * onChannelClicked. That method then starts a download, refuses during a call or while the tab is
 * hidden, or launches PlayVideoActivity with the channel's ids and hex colour. Tiles share round
 * colour bitmaps through a weak, colour-keyed cache.
 */
package com.normevex.jiochatapp.ui.adapters.rmc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.android.api.upload.NetworkUtils;
import toast.ToastUtils;
import com.android.api.utils.bitmap.BitmapUtils;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;
import com.normevex.jiochatapp.ui.fragments.rmc.ChannelListFragment;
import com.normevex.jiochatapp.utils.rmc.ChannelDownloadThreadPool;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("InflateParams")
public class ChannelListAdapter extends BaseAdapter {
	
	/**
	 * Loaded once per adapter and never changed here. getView indexes it by position % 9, so it
	 * needs at least nine entries whenever a tile that is not ready is drawn.
	 */
	private ArrayList<ChannelProfileInfo> defaultChannels = ChannelProfileInfo.loadPostions();
	/**
	 * After setData this may be the caller's own list, and updateData then clears and refills that
	 * same list in place.
	 */
	private ArrayList<ChannelProfileInfo> channels = new ArrayList<ChannelProfileInfo>();
	private Context context;
	public static final String KEY_POSITION = "POS";
	public static final String KEY_VIEWHOLDER = "VIEW";
	public static final int DOWNLOAD_COMPLETE_FLAG = 1;
	public static final int NO_INTERNET = 2;
	public static final int DOWNLOAD_FAILED = 3;
	/**
	 * Side length of each square tile. Round backgrounds are two thirds of it, so 300 gives 200.
	 */
	private int channelSize;
	private RotateAnimation rotateAnimation;
	RelativeLayout parentLayout;
	private LayoutInflater inflater;
	/**
	 * Keyed by the packed colour int. Weak references let the collector reclaim bitmaps, and
	 * getCachedRoundBitmap rebuilds them on demand.
	 */
	private HashMap<Integer, WeakReference<Bitmap>> bitmapCache = new HashMap<Integer, WeakReference<Bitmap>>();
	/**
	 * Set by loadChannel to the same index it passes on, so onChannelClicked clears the read flag
	 * on the clicked item.
	 */
	private int pressedPosition;
	private View clickedChannelView;
	/**
	 * Set true when PlayVideoActivity is started and reset by a runnable posted 1500 ms later, so
	 * taps in between launch nothing.
	 */
	boolean launchPending = false;
	boolean externalStoragePermissionAvailable = false;
	/**
	 * When true, getView hides every channel name, just as the storage permission flag does.
	 */
	boolean channelNameHidden = false;
	private int clickedPosition;

	public ChannelListAdapter(Context context, RelativeLayout parentLayout, int channelSize){
		this.context = context;
		this.channelSize = channelSize;
		this.parentLayout = parentLayout;
		// One shared animation turns views a full circle about their centre every 500 ms, at a
		// linear rate and without end, for every visible progress indicator.
		rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(500);
	}
	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public ChannelProfileInfo getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Handed to ChannelListFragment as its storage-permission listener and built with a reference
	 * to this adapter.
	 */
	public ChannelListFragment.storagePermissionistener listener = new ImageHandler(this);
	/**
	 * A cleared or missing weak entry is replaced with a new bitmap. Integer division sets its
	 * diameter, so a channelSize of 100 gives 66.
	 */
	private Bitmap getCachedRoundBitmap(int color) {
		Bitmap b = null;
		WeakReference<Bitmap> wrb = bitmapCache.get(color);
		if (wrb != null) {
			b = wrb.get();
		}
		if (b == null) {
			b = BitmapUtils.getRoundColorBitmap(channelSize * 2 / 3, color);
			bitmapCache.put(color, new WeakReference<Bitmap>(b));
		}
		return b;
	}

	/**
	 * Null or empty input falls back to a copy of the default list, so a later updateData leaves
	 * the defaults intact.
	 */
	public void setData(ArrayList<ChannelProfileInfo> datas) {
		if (datas == null || datas.size() == 0) {
			this.channels = new ArrayList<ChannelProfileInfo>(defaultChannels);
		} else {
			this.channels = datas;
		}
		notifyDataSetChanged();
	}

	/**
	 * Each entry whose index lies inside the current size replaces that slot, and any other entry
	 * is appended. With nine defaults, index 3 replaces slot 3 and index 12 or -1 goes at the end,
	 * making ten. Later in-range indices can then land on appended slots, and with duplicate
	 * indices the last one wins. Null data leaves only the defaults.
	 */
	public void updateData(ArrayList<ChannelProfileInfo> datas) {
		// This clears whatever list channels points to, including a list passed earlier to
		// setData.
		channels.clear();
		channels.addAll(defaultChannels);
		if (datas != null) {
			for (int i = 0; i < datas.size(); i++) {
				if (datas.get(i).getIndex() >= 0
						&& datas.get(i).getIndex() < channels.size()) {
					channels.set(datas.get(i).getIndex(), datas.get(i));
				} else {
					channels.add(datas.get(i));
				}
			}
		}
		notifyDataSetChanged();
	}
	

	/**
	 * Takes effect only when tiles are next drawn, because no data change is signalled here.
	 */
	public void setIsExternalStoragePermissionAvailable(boolean isExternalStoragePermissionAvailable) {
		this.externalStoragePermissionAvailable = isExternalStoragePermissionAvailable;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder viewHolder;
		View view;
		// A new tile caches its child views in a holder stored as the view's tag and is fixed to a
		// square of channelSize. Recycled views reuse that tag. The overlay gets a full-size
		// translucent white circle.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.rmc_channel_item, null);
			viewHolder.mProgressBar = (ImageView) view.findViewById(R.id.rmc_view_progress);
			viewHolder.mImageView = (ImageView) view.findViewById(R.id.rmc_channel_profile_image);
			viewHolder.mRedDot = (ImageView) view.findViewById(R.id.channel_text_status_iv);
			viewHolder.mAvaliable = (ImageView) view.findViewById(R.id.rmc_channel_download_image);
			viewHolder.mAvaliable.setImageBitmap(BitmapUtils.getRoundColorBitmap(channelSize, Color.parseColor("#80ffffff")));
			viewHolder.mChannelName = (TextView) view.findViewById(R.id.rmc_channel_name);
			viewHolder.mBackground = (ImageView) view.findViewById(R.id.rmc_channel_background);
			view.setTag(viewHolder);
			view.setLayoutParams(new AbsListView.LayoutParams(channelSize, channelSize));
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		// Set first. The not-ready and zero-id branches below hide the name again.
		if (externalStoragePermissionAvailable || channelNameHidden) {
			viewHolder.mChannelName.setVisibility(View.GONE);
		} else {
			viewHolder.mChannelName.setVisibility(View.VISIBLE);
		}
		ChannelProfileInfo channelInfo = channels.get(position);
		// There are three cases. A positive id that is ready gets a full tile. A positive id that
		// is not ready gets a placeholder in a default colour. Any other id gets a blank tile in
		// its own colour.
		if (channelInfo.getChannelID() > 0) {
			if (channelInfo.isReady()) {
				String tileLogourl = channels.get(position).getTileLogoImageUrl();
				long redcode = channels.get(position).getRedCode();
				long greencode = channels.get(position).getGreenCode();
				long bluecode = channels.get(position).getBlueCode();
				// The overlay shows when the channel is unavailable or getChannelRead is true. The
				// red dot shows only for the latter.
				if (!channelInfo.isAvaliable() || channelInfo.getChannelRead()) {
					viewHolder.mAvaliable.setVisibility(View.VISIBLE);
				} else {
					viewHolder.mAvaliable.setVisibility(View.GONE);
				}
				if (channelInfo.getChannelRead()) {
					viewHolder.mRedDot.setVisibility(View.VISIBLE);
				} else {
					viewHolder.mRedDot.setVisibility(View.GONE);
				}
				// The spinner follows the download flag. clearAnimation is needed because a
				// recycled view may still carry the running rotation.
				if (channelInfo.isDownloadStatus()) {
					viewHolder.mProgressBar.setVisibility(View.VISIBLE);
					viewHolder.mProgressBar.startAnimation(rotateAnimation);
				} else {
					viewHolder.mProgressBar.clearAnimation();
					viewHolder.mProgressBar.setVisibility(View.GONE);
				}
				// The same colour int serves as the cache key, so tiles of equal colour share one
				// bitmap.
				Bitmap roundbitmap = getCachedRoundBitmap(Color.rgb((int) redcode, (int) greencode, (int) bluecode));
				viewHolder.mBackground.setImageBitmap(roundbitmap);
				RcsAppContext.instance.getChannelImageCache().loadChannelSvbForch(channelInfo.getChannelID(), tileLogourl,
						viewHolder.mImageView, Color.rgb((int) redcode, (int) greencode, (int) bluecode), false, channelInfo.isLogourlStatus());
				viewHolder.mChannelName.setText(channelInfo.getChannelName());
			} else {
				// Placeholder tile coloured from the default channel palette
				ChannelProfileInfo defaultInfo = defaultChannels.get(position % 9);
				// Cycles through the first nine defaults, so position 11 takes the colour of
				// default 2.
				viewHolder.mBackground.setImageBitmap(getCachedRoundBitmap(Color
						.rgb((int) defaultInfo.getRedCode(), (int) defaultInfo
								.getGreenCode(), (int) defaultInfo.getBlueCode())));
				// Removes any touch listener left on a recycled view.
				view.setOnTouchListener(null);
				viewHolder.mProgressBar.setVisibility(View.GONE);
				viewHolder.mAvaliable.setVisibility(View.GONE);
				viewHolder.mChannelName.setVisibility(View.GONE);
				viewHolder.mRedDot.setVisibility(View.GONE);
				// A fully transparent circle overwrites any logo a recycled view still shows.
				viewHolder.mImageView.setImageBitmap(getCachedRoundBitmap(Color.parseColor("#00000000")));
			}

		} else {
			view.setOnTouchListener(null);
			viewHolder.mProgressBar.setVisibility(View.GONE);
			viewHolder.mAvaliable.setVisibility(View.GONE);
			viewHolder.mChannelName.setVisibility(View.GONE);
			viewHolder.mChannelName.setVisibility(View.GONE);
			viewHolder.mRedDot.setVisibility(View.GONE);
			viewHolder.mBackground.setImageBitmap(getCachedRoundBitmap(Color.rgb((int) channelInfo.getRedCode(), (int) channelInfo.getGreenCode(), (int) channelInfo.getBlueCode())));
			viewHolder.mImageView.setImageBitmap(getCachedRoundBitmap(Color.parseColor("#00000000")));
		}
		return view;
	}

	/**
	 * The touch order is recorded on every tap. A set read flag is then cleared on the item and
	 * written as 0 through the content resolver. Since the dot is hidden first, the download
	 * branch is reached through the overlay.
	 */
	final void onChannelClicked(int index, ViewHolder holder) {
		ChannelProfileInfo channelInfo = channels.get(index);
		RcsAppContext.instance.getChannelManager().setChannelTouchOrder(channelInfo.getChannelID());
		if (channelInfo != null && channelInfo.getChannelRead()) {
			channelInfo.setChannelRead(false);
			getItem(pressedPosition).setChannelRead(false);
			holder.mRedDot.setVisibility(View.GONE);
			RcsAppContext.instance.getChannelManager().updateChannelReadStatus(
					RcsAppContext.instance.getContext().getContentResolver(), channelInfo.getChannelID(), 0);
		}
		if (holder.mRedDot.isShown() || holder.mAvaliable.isShown()) {
			// A visible spinner means a download is already queued, so the tap enqueues no second
			// task.
			if (holder.mProgressBar.isShown()) {
				return;
			}
			if (!NetworkUtils.isNetworkAvailable(context)) {
				Toast.makeText(context, R.navigation.video_room_no_network, Toast.LENGTH_SHORT)
						.show();
			} else {
				holder.mProgressBar.setVisibility(View.VISIBLE);
				holder.mProgressBar.startAnimation(rotateAnimation);
				// Setting this flag makes getView keep the spinner when the tile is redrawn.
				channelInfo.setDownloadStatus(true);
				ChannelDownloadThreadPool.getInstance().addTask(channels.get(index),context);
			}
			return;
		} else if (ChannelListFragment.mIsTabHidden || RcsAppContext.instance.isCallActive()
				|| RcsAppContext.instance.isInCall()) {
			// A hidden tab alone returns silently. Only the call cases show a toast.
			if (RcsAppContext.instance.isCallActive() || RcsAppContext.instance.isInCall()) {
				ToastUtils.showLongToast(context, 2131755695);
			} 
			return;
		}
		Bundle mBundle = new Bundle();
		mBundle.putLong("CHANNEL_ID", channelInfo.getChannelID());
		mBundle.putLong("START_VIDEO_ID", channelInfo.getIntroduceVideoID());
		mBundle.putLong("TRANS_VIDEO_ID", channelInfo.getTransitionVideoID());
		mBundle.putLong("END_VIDEO_ID", channelInfo.getEndVideoID());
		mBundle.putSerializable("RMC_CHANNEL_INFO", channelInfo);
		// Each component is masked to 8 bits and written as two uppercase hex digits, so 255, 128,
		// 0 gives "#FF8000".
		String colorCode = "#" + String.format("%02X", channelInfo.getRedCode() & 0xFF) + String.format("%02X", channelInfo.getGreenCode() & 0xFF)
				+ String.format("%02X", channelInfo.getBlueCode() & 0xFF);
		mBundle.putString("rmc_color_code", colorCode);
		// The launch happens only while parentLayout is not shown and no launch is pending.
		if (!parentLayout.isShown() && !launchPending) {
			// Block repeated launches until the delay has passed
			parentLayout.postDelayed(new Runnable() {

				@Override
				public void run() {
					launchPending = false;
				}
			}, 1500);
			// The posted runnable also runs on the main thread, so it cannot reset this flag
			// before this method returns.
			launchPending = true;
			Intent intent = new Intent(context, PlayVideoActivity.class);
			intent.putExtras(mBundle);
			context.startActivity(intent);
			holder.mRedDot.setVisibility(View.GONE);
		}
	}
	
	/**
	 * clickedView must be a tile built by getView, so that its tag is a ViewHolder, and
	 * channelIndex must lie within channels.
	 */
	public void loadChannel(View clickedView, int channelIndex) {
		setClickedChannelView(clickedView);
		setClickedPosition(channelIndex);
		pressedPosition = channelIndex;
		ViewHolder viewHolder = (ViewHolder) clickedView.getTag();
		onChannelClicked(channelIndex, viewHolder);
	}

	public void setClickedChannelView(View clickedChannelView) {
		this.clickedChannelView = clickedChannelView;
	}

	public void setClickedPosition(int clickedPosition) {
		this.clickedPosition = clickedPosition;
	}

	public int getClickedPosition() {
		return clickedPosition;
	}

	public View getClickedChannelView() {
		return clickedChannelView;
	}

	/**
	 * Holds one tile's child views so that recycled tiles skip lookups by id.
	 */
	private static class ViewHolder implements Serializable {
		private static final long serialVersionUID = -2534219181028900920L;
		ImageView mRedDot;
		ImageView mImageView;
		ImageView mAvaliable;
		ImageView mProgressBar;
		ImageView mBackground;
		TextView mChannelName;
	}
}
