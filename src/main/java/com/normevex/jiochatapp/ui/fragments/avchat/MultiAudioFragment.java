/*
 * Shows the members of a multi-party audio call in a grid, and a tap on a member opens a pop-up
 * menu whose single item opens that member's contact card. MultiAudioAdapter is built with this
 * fragment in init and is refreshed in onResume and on each NOTIFY_GET_CARD broadcast. Before
 * every refresh, updateAdapter pulls the current session key from the listener.
 * getInvitedUserIdList and getAddedUserIdList read the session's member lists from the RTM manager
 * and drop duplicate ids. createView must run before init, and init must run before onDestroy,
 * because each step uses views or objects the previous one set.
 */
package com.normevex.jiochatapp.ui.fragments.avchat;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.api.utils.LogUtil;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.avchat.AVChatActivity;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.ui.viewsupport.PopupMenuWindow.OnPopMenuItemClickListener;
import com.normevex.jiochatapp.ui.viewsupport.PopupMenuWindow;
import com.normevex.jiochatapp.utils.ActivityJumper;
import com.normevex.jiochatapp.utils.CommonUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MultiAudioFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, OnPopMenuItemClickListener {
	/**
	 * Menu item ids passed to addMenuItem; onPopMenuItemClick matches them against the index it
	 * receives.
	 */
	private static final int VIEW_CARD = 0;
	private static final int RECALL = 1;
	private LinearLayout mLayoutMultiAudio;
	private GridView mGridView;
	/**
	 * Soft references let the garbage collector reclaim cached header views under memory pressure;
	 * the map is created in init.
	 */
	HashMap<String, SoftReference<ContactHeaderView>> headerViewCache = null;
	private MultiAudioAdapter mAdapter;
	private PopupMenuWindow mPopMenuWindowView;
	ArrayList<TContact> contentList = new ArrayList<TContact>();
	private String mSessionKey;
	private MultiAudioListener mMultiAudioListener;
	/**
	 * Package access lets other classes in this package fill this list; onItemClick uses it to map
	 * a grid position to a user id.
	 */
	List<Long> mUserIdList;
	List<Long> mAddedUserIdList;
	private RelativeLayout mAMCLayout;
	/**
	 * The listener is kept only in a field, so it may be null; init and updateAdapter check for
	 * that.
	 */
	public static MultiAudioFragment newInstance(MultiAudioListener listener) {
		MultiAudioFragment fragment = new MultiAudioFragment();
		fragment.mMultiAudioListener = listener;
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.multi_audio_fragment;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container,
			View parentView, Bundle savedInstanceState) {
		mLayoutMultiAudio = parentView.findViewById(R.id.layout_multi_audio);
		mGridView = parentView.findViewById(R.id.gridview);
		mAMCLayout = parentView.findViewById(R.id.amclayout);
		// The drawing cache of this layout is recycled in onDestroy.
		mLayoutMultiAudio.setBackgroundDrawable(CommonUtils.getDrawableBitmap(getActivity(), R.drawable.avchat_bg));
		// Only an AVChatActivity host is asked to show the encrypted-call status.
		if(getActivity() != null && getActivity() instanceof AVChatActivity){
			((AVChatActivity)getActivity()).displayMultipleAudioCallEncryptedStatus();
		}
	}

	@Override
	public void initTitle(NavBarLayout navBarLayout) {
	}

	/**
	 * The state argument is ignored: any call hides the layout, and the null check covers calls
	 * made before createView.
	 */
	public void updateUI(int state) {
		if (mAMCLayout != null) {
			mAMCLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void init(Bundle data) {
		// showMenuDialog replaces this pop-up, but creating one here keeps onDestroy's reference
		// non-null even if no item is ever tapped.
		mPopMenuWindowView = new PopupMenuWindow(getActivity(), true);
		mPopMenuWindowView.setAnchorView(parentView);
		headerViewCache = new HashMap<String, SoftReference<ContactHeaderView>>();
		mAdapter = new MultiAudioAdapter(this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		
		// The listener is told last, so by then the adapter is attached and clicks are wired.
		if(mMultiAudioListener != null)
			mMultiAudioListener.onViewInited();
	}

	/**
	 * Each call builds a fresh pop-up so it holds a single VIEW_CARD item.
	 */
	private void showMenuDialog() {
		mPopMenuWindowView = new PopupMenuWindow(getActivity(), true);
		mPopMenuWindowView.setAnchorView(parentView);
		mPopMenuWindowView.addMenuItem(getString(R.string.TXT_VIEW_CARD), false, VIEW_CARD);
		mPopMenuWindowView.setItemListener(this);
		mPopMenuWindowView.show();
	}

	@Override
	protected void setBroadcaseFilter(IntentFilter filter) {
		// This action must match the string tested in onReceive, or card updates never refresh the
		// grid.
		filter.addAction("NOTIFY_GET_CARD");
	}

	@Override
	public void onReceive(String action, int resultCode, Bundle data) {
		if ("NOTIFY_GET_CARD".equals(action)) {
			LogUtil.d("MultiAudioFragment", "userIduserIduserIduserId-----NOTIFY_GET_CARD-----");
			updateAdapter();
		}
	}

	@Override
	protected boolean registerReceiver() {
		return true;
	}
	
	@Override
	public void onPopMenuItemClick(int index) {
		switch (index) {
		case VIEW_CARD:
			// mUserId was stored by onItemClick just before the menu was shown.
			viewCard(mUserId);
			break;
		case RECALL:
			recall(mUserId);
			break;
		default:
			break;
		}
	}

	private void viewCard(long userId) {
		ActivityJumper.intoContactCardByUserId(getActivity(), userId);
	}

	private void recall(long userId) {
	}

	private long mUserId;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rapid repeat taps, a missing id list and out-of-range positions are ignored; with 3 ids,
		// position 3 returns here.
		if (CommonUtils.isFastDoubleClick() || mUserIdList == null || mUserIdList.size() <= position) {
            return;
        }
		mUserId = mUserIdList.get(position);

		showMenuDialog();
	}

	final List<Long> getInvitedUserIdList() {
		// This local shadows the field, so the result is only returned and never stored in
		// mUserIdList.
		List<Long> mUserIdList;
		// mSessionKey is null until setSessionKey or updateAdapter has supplied one.
		mUserIdList = RcsAppContext.instance.getRtmManager().getSessionMemberList(mSessionKey);
		mUserIdList = filterUserList(mUserIdList);
		return mUserIdList;
	}

	final List<Long> getAddedUserIdList() {
		List<Long> mAddedUserIdList;
		mAddedUserIdList = RcsAppContext.instance.getRtmManager().getSessionAddedList(mSessionKey);
		mAddedUserIdList = filterUserList(mAddedUserIdList);

		return mAddedUserIdList;
	}

	// Removes duplicate ids in place, keeping the first occurrence order
	private List<Long> filterUserList(List<Long> userList) {
		if (userList != null) {
			// The list passed in is changed in place, so the RTM manager's list object is also
			// changed; for example, [5, 3, 5, 7, 3] becomes [5, 3, 7].
			Set<Long> set = new LinkedHashSet<Long>(userList);
			userList.clear();
			userList.addAll(set);
		}
		return userList;
	}

	@Override
	public void onResume() {
		super.onResume();
		updateAdapter();
	}

	public void setSessionKey(String sessionKey) {
		mSessionKey = sessionKey;
	}
	
	public void updateAdapter() {
		// The session key is reread from the listener each time; with a null listener the last
		// key is kept, and this also runs from onResume.
		if (mMultiAudioListener != null)
			mSessionKey = mMultiAudioListener.getSessionKey();
		// The adapter is null before init and after onDestroy, so a broadcast or resume at those
		// times only updates the key.
		if (mAdapter != null) {
			mAdapter.updateAdapter();
		}
	}

	public void resetHeight(int mGridViewTopMargin) {
		if (mGridView != null) {
			// The cast needs the grid's parent to be a LinearLayout; any other parent type throws
			// ClassCastException.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
			params.topMargin = mGridViewTopMargin;
			mGridView.setLayoutParams(params);
		}
	}
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLayoutMultiAudio != null) {
			// Turning the cache on makes getDrawingCache return the cached bitmap so it can be
			// recycled; the cache is turned off afterwards.
			mLayoutMultiAudio.setDrawingCacheEnabled(true);
			Bitmap bp = mLayoutMultiAudio.getDrawingCache();
			if (bp != null && !bp.isRecycled()) {
				bp.recycle();
			}
			mLayoutMultiAudio.setDrawingCacheEnabled(false);
			mLayoutMultiAudio = null;
		}
		mPopMenuWindowView.setAnchorView(null);
		mPopMenuWindowView = null;
		// Header views are recycled before the adapter is detached from the grid, while the
		// adapter still holds them.
		mAdapter.recycleHeaderView();
		mGridView.setAdapter(null);
		mGridView = null;
		mAdapter = null;
	}
}
