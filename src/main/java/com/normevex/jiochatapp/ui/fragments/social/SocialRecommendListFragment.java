/*
 * Shows the stored social contact notifications in a list and keeps single entries up to date as
 * friend-request broadcasts arrive. createView must run first to find the list and empty views;
 * init then wires the adapter and its listeners, marks notifies read and fills the adapter through
 * loadRecommends. mSocialRecommendlist is the same list handed to the adapter, so onReceive edits
 * an element in place and calls notifyDataSetChanged to redraw it. The action names in
 * setBroadcaseFilter must match the branches of onReceive, and onDestroy clears the manager's
 * notifications.
 */
package com.normevex.jiochatapp.ui.fragments.social;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.api.ui.DialogFactory;
import com.android.api.utils.FinLog;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.social.SocialContactNotify;
import com.normevex.jiochatapp.ui.adapters.social.SocialRecommendListAdapter;
import com.normevex.jiochatapp.ui.fragments.BaseFragment;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.ActivityJumper;

import java.util.ArrayList;
import java.util.List;
import com.normevex.jiochatapp.R;

public class SocialRecommendListFragment extends BaseFragment
                                       implements AdapterView.OnItemClickListener
{
	protected ListView mListView;
	protected SocialRecommendListAdapter mAdapter;
	/**
	 * Starts empty and is replaced only by a non-null list from the manager, so onReceive can
	 * always search it without a null check.
	 */
	List<SocialContactNotify> mSocialRecommendlist = new ArrayList<SocialContactNotify>();
	private View mEmptyView;
	/**
	 * Set on the adapter in init but replaced there straight after by a
	 * SocialListItemClickListener, which is the one left in place.
	 */
	private android.view.View.OnClickListener mOnListItemClickListner = new ListItemClickListener(this);
	private android.view.View.OnClickListener mOnPortraitViewClickListener = new PortraitViewClickListener(this);
	/**
	 * Holds the single option shown by showShotcutListDialog; it is filled in init, so that dialog
	 * must not open before init has run.
	 */
	private java.lang.CharSequence[] items;

	public SocialRecommendListFragment()
	{
	}

	/**
	 * Uses mListView and mEmptyView, so it depends on createView having run first; data is loaded
	 * only after every adapter listener is set.
	 */
	public void init(Bundle paramBundle)
	{
		items = (new java.lang.CharSequence[] {
			getString(0x7f10019a)
		});
		mAdapter = new SocialRecommendListAdapter(getActivity());
		mAdapter.setOnListItemClickListener(mOnListItemClickListner);
		mAdapter.setOnPortraitViewClickListener(mOnPortraitViewClickListener);
		mListView.setEmptyView(mEmptyView);
		mListView.setDividerHeight(0);
		mListView.setFastScrollEnabled(false);
		mListView.setHeaderDividersEnabled(false);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mAdapter.setOnListItemClickListener(new SocialListItemClickListener(this));
		mAdapter.setOnListItemLongClickListener(new ListItemLongClickListener(this));
		mAdapter.setOnHandleViewClickListener(new HandleViewClickListener(this));
		// Opening the list counts every pending notify as read.
		RcsAppContext.instance.getSocialContactManager().markNotifiesRead();
		loadRecommends();
		mListView.setAdapter(mAdapter);
	}

	@SuppressLint("NewApi")
	protected void loadRecommends()
	{
		List<SocialContactNotify> list = (ArrayList<SocialContactNotify>)(ArrayList)RcsAppContext.instance.getSocialContactManager().getSocialContactNotify();
		// A null result leaves the previous list and the adapter's data unchanged, which is empty
		// on the first call.
		if(list != null)
		{
			mSocialRecommendlist = list;
			mAdapter.setData(mSocialRecommendlist);
		}
	}

	public void initTitle(NavBarLayout navBarLayout)
	{
		navBarLayout.setTitleRes(0x7f10016a);
		navBarLayout.setBackButton(getActivity());
		navBarLayout.setTitleListener(new TitleClickListener(this));
		navBarLayout.setNavBarMenuListener(new NavBarMenuListener(this));
	}

	public void onReceive(String s, int i, Bundle bundle)
	{
		// For a handled request, the matching entry is marked read, given status 1, saved through
		// the manager and redrawn.
		if(s.equals("NOTIFY_SOCIAL_APPLY_FRIEND_HANDLE") || s.equals("NOTIFY_SOCIAL_SYNC_APPLY_FRIEND_HANDLE"))
		{
			FinLog.d("SocialLocalListListFragment", (new StringBuilder("[onReceive] action = ")).append(s).toString());
			// Entries change only for this result code; the progress dialog is dismissed for any
			// code.
			if(i == 0x100003)
			{
				long l = bundle.getLong("user_id");
				int j = 0;
				// Stops at the first entry whose fromId matches, so duplicates after it stay
				// unchanged. For user_id 42 and entries with fromId 7, 42 and 42, only the second
				// is updated; an empty list does nothing.
				do
				{
					if(j >= mSocialRecommendlist.size())
						break;
					if(((SocialContactNotify)mSocialRecommendlist.get(j)).fromId == l)
					{
						((SocialContactNotify)mSocialRecommendlist.get(j)).isRead = true;
						((SocialContactNotify)mSocialRecommendlist.get(j)).status = 1;
						RcsAppContext.instance.getSocialContactManager().updateSocialContactNotify((SocialContactNotify)mSocialRecommendlist.get(j));
						mAdapter.notifyDataSetChanged();
						break;
					}
					j++;
				} while(true);
			}
			dismissProgressDialog();
		} else
		if(s.equals("NOTIFY_SOCIAL_APPLY_FRIEND"))
		{
			FinLog.d("SocialLocalListListFragment", (new StringBuilder("[onReceive] action = ")).append(s).toString());
			if(i == 0x100003)
			{
				long l1 = bundle.getLong("user_id");
				int k = 0;
				do
				{
					if(k >= mSocialRecommendlist.size())
						break;
					if(((SocialContactNotify)mSocialRecommendlist.get(k)).fromId == l1)
					{
						((SocialContactNotify)mSocialRecommendlist.get(k)).status = 1;
						RcsAppContext.instance.getSocialContactManager().updateSocialContactNotify((SocialContactNotify)mSocialRecommendlist.get(k));
						mAdapter.notifyDataSetChanged();
						break;
					}
					k++;
				} while(true);
			}
			dismissProgressDialog();
		} else
		if(s.equals("NOTIFY_SOCIAL_APPLY_FRIEND_RECEIVED"))
			RcsAppContext.instance.getSocialContactManager().markNotifiesRead();
		else
		if(s.equals("NOTIFY_SOCIAL_APPLY_FRIEND_AGREED"))
			RcsAppContext.instance.getSocialContactManager().markNotifiesRead();
		else
		if(s.equals("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST"))
			mAdapter.notifyDataSetChanged();
	}

	/**
	 * Taps on rows are handled by the listeners set on the adapter in init.
	 */
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
	}

	/**
	 * Subscribes to six actions; each has a branch in onReceive.
	 */
	protected void setBroadcaseFilter(IntentFilter intentfilter)
	{
		intentfilter.addAction("NOTIFY_SOCIAL_APPLY_FRIEND_HANDLE");
		intentfilter.addAction("NOTIFY_SOCIAL_APPLY_FRIEND");
		intentfilter.addAction("NOTIFY_SOCIAL_APPLY_FRIEND_RECEIVED");
		intentfilter.addAction("NOTIFY_SOCIAL_UI_REFRESH_CONTACT_NOTIFY_LIST");
		intentfilter.addAction("NOTIFY_SOCIAL_APPLY_FRIEND_AGREED");
		intentfilter.addAction("NOTIFY_SOCIAL_SYNC_APPLY_FRIEND_HANDLE");
	}

	final void gotoCard(SocialContactNotify socialcontact)
	{
		// A null notification is ignored and no card is opened.
		if(socialcontact != null)
			ActivityJumper.intoContactCard(getActivity(), socialcontact.rcsContact);
	}

	public void onDestroy()
	{
		super.onDestroy();
		// Runs after the base class has been torn down, so the manager's notifications are cleared
		// when the screen goes away.
		RcsAppContext.instance.getSocialContactManager().clearNotify();
	}

	protected boolean registerReceiver()
	{
		return true;
	}

	public int getLayoutId()
	{
		return 0x7f0d0116;
	}

	public void createView(LayoutInflater layoutinflater, ViewGroup viewgroup, View view, Bundle bundle)
	{
		mListView = view.findViewById(R.id.social_recommend_list_fragment_list_view);
		mEmptyView = view.findViewById(R.id.social_recommend_list_fragment_empty_view);
	}

	final void showIsClearAll()
	{
		// ClearAllDialogListener receives the yes or no answer.
		DialogFactory.createYesNoWarningDialog(getActivity(), 0, null, getResources().getString(0x7f100185), -1, new ClearAllDialogListener(this)).show();
	}

	final void showShotcutListDialog(SocialContactNotify socialcontact)
	{
		// The listener is bound to this notification so the chosen option acts on it.
		DialogFactory.createListDialog(getActivity(), false, -1, null, items, -1, new ShortcutListDialogListener(this, socialcontact)).show();
	}

	final void deleteSocialNotifaction(String s)
	{
		// Removes the record only in the manager; mSocialRecommendlist and the adapter are left
		// untouched until the next load.
		RcsAppContext.instance.getSocialContactManager().deleteSocialContactNotify(s);
	}

}
