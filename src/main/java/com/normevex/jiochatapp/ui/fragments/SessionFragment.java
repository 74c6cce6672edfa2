/*
 * Lets the user pick one recent chat session and returns it as the selection result of the hosting
 * activity. The list is filled from the group message manager's recent chats when the fragment is
 * initialised. setSearchContent swaps in the chats that match a name, or rebuilds the full list
 * when the text is null or blank. Tapping a row turns the session into one ContactItemViewModel
 * and returns it with result code -1 before finishing the activity. The one exception is a type 2
 * session while group browsing is on, which hands the peer id to ChatSelectorActivity instead.
 */
package com.normevex.jiochatapp.ui.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.adapters.chat.SessionsAdapter;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.utils.ContactConvertSearchResultModel;

import java.util.ArrayList;
import java.util.List;
import com.normevex.jiochatapp.R;

public class SessionFragment extends BaseFragment
  implements android.widget.AdapterView.OnItemClickListener
{
  private SessionsAdapter mAdapter;
  /**
   * When true, tapping a type 2 session opens the group list in ChatSelectorActivity instead of
   * returning that session as the result.
   */
  private boolean isShowGroupContacts;
  /**
   * Rows the adapter shows; initAdapter refills this list in place, while a non-blank search
   * replaces the reference with the manager's result list.
   */
  private List<RCSSession> mSessionDisplayList = new ArrayList();
  private ListView mSessionListView;
  private View mSessionListViewLayout;
  private TextView mEmptyView;
  private TextView mNoResultText;
  private String mScreenMode;
  private String mSearchContent;
  /**
   * Holds the picked item; onItemClick clears it before adding, so each result carries exactly one
   * entry.
   */
  private List<ContactItemViewModel> mCheckedResultSetList = new ArrayList();

  public void createView(LayoutInflater inflater, ViewGroup parent, View contentView, Bundle savedInstanceState) {
    mEmptyView = ((TextView)contentView.findViewById(R.id.session_fragment_empty_view));
    contentView.findViewById(2131363421).setBackgroundResource(2131231096);
    mSessionListViewLayout = contentView.findViewById(R.id.session_list_view_layout);
    mSessionListView = ((ListView)contentView.findViewById(R.id.session_list_view));
    mSessionListView.setOnItemClickListener(this);
    // With the empty view attached, the ListView shows it by itself whenever the adapter has no
    // rows.
    mSessionListView.setEmptyView(mEmptyView);
    mNoResultText = ((TextView)contentView.findViewById(R.id.no_result_text));
  }

  public void init(Bundle savedInstanceState)
  {
    initAdapter();
  }

  private void initAdapter()
  {
    List<RCSSession> recentChats = RcsAppContext.instance.getGroupMessageManager().getRecentChats();
    // A null or empty recent list leaves whatever rows were already in the display list instead of
    // clearing them.
    if ((recentChats != null) && (recentChats.size() > 0)) {
      mSessionDisplayList.clear();
      mSessionDisplayList.addAll(recentChats);
    }
    RcsAppContext.instance.getGroupMessageManager().updateSessionDisplayedContacts();
    // A new adapter is built on every call, including each time the search text is cleared, and it
    // is given the same display list object.
    mAdapter = new SessionsAdapter(getActivity(), mSessionListView);
    mAdapter.setData(mSessionDisplayList);
    if ((mSessionDisplayList != null) && (mSessionDisplayList.size() > 0)) {
      mEmptyView.setVisibility(View.GONE);
    } else {
      mEmptyView.setText(String.format(getResources().getString(2131755283), new Object[] { getResources().getString(2131755597) }));
      mEmptyView.setVisibility(View.VISIBLE);
    }
    mSessionListView.setAdapter(mAdapter);
  }

  public void setShowGroupContacts(boolean isShow)
  {
    isShowGroupContacts = isShow;
  }

  private void finishSelectContacts() {
    // Nothing is returned when the fragment has no activity or the activity is already finishing.
    if ((getActivity() != null) && (!getActivity().isFinishing())) {
      Intent i = new Intent();
      // The chosen items go out under "data" and their ids, boxed as Long, under "data_id_list";
      // the -1 below is Activity.RESULT_OK.
      i.putExtra("data", (ArrayList)mCheckedResultSetList);
      ArrayList ids = new ArrayList();
      for (ContactItemViewModel item : mCheckedResultSetList) {
        ids.add(Long.valueOf(item.id));
      }

      i.putExtra("data_id_list", ids);
      getActivity().setResult(-1, i);
      getActivity().finish();
    }
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    RCSSession session = mAdapter.getItem(position);
    TContact contact = session.getContact();
    ContactItemViewModel item;
    // A type 2 session is built into a view model straight from its peer id and name with
    // modelType 1; any other session is converted from its contact, with 0 as the second argument.
    if (session.getSessionType() == 2) {
      // With group browsing on, the host is asked to open the group list for this peer and no
      // result is set; the cast requires the host to be ChatSelectorActivity.
      if (isShowGroupContacts) {
        ((ChatSelectorActivity)getActivity()).enterGroupListFragment(session.getPeerId(), true, false);
        return;
      }
      item = new ContactItemViewModel();
      item.modelType = 1L;
      item.setId(session.getPeerId());
      item.name = session.getName();
    }
    else {
      item = ContactConvertSearchResultModel.convert(contact, 0L);
    }
    mCheckedResultSetList.clear();
    mCheckedResultSetList.add(item);
    finishSelectContacts();
  }

  public int getLayoutId()
  {
    return 2131558673;
  }

  protected boolean registerReceiver()
  {
    return false;
  }

  protected void setBroadcaseFilter(IntentFilter filter)
  {
  }

  public void onReceive(String action, int type, Bundle extra)
  {
  }

  public void initTitle(NavBarLayout navBarLayout)
  {
  }

  public void setScreenMode(String mode)
  {
    mScreenMode = mode;
  }

  /**
   * Needs init to have run first, because mAdapter is used directly. Non-blank text such as " an "
   * is passed to the name query untrimmed, while null or whitespace-only text restores the full
   * list through initAdapter. With zero matches, the list is hidden and the no-result text,
   * formatted with the search text, is shown instead.
   */
  public void setSearchContent(String content) {
    mSearchContent = content;
    if (mSearchContent != null) {
      if (mSearchContent.trim().length() > 0) {
        mSessionDisplayList = RcsAppContext.instance.getGroupMessageManager().getRecentChatsByName(mSearchContent);
        mAdapter.setData(mSessionDisplayList);
        if (mSessionDisplayList.size() == 0) {
          mSessionListView.setVisibility(View.GONE);
          mNoResultText.setVisibility(View.VISIBLE);
          mNoResultText.setText(String.format(getResources().getString(2131755141), new Object[] { mSearchContent }));
        } else {
          mSessionListView.setVisibility(View.VISIBLE);
          mNoResultText.setVisibility(View.GONE);
        }
      } else {
        mSessionListView.setVisibility(View.VISIBLE);
        mNoResultText.setVisibility(View.GONE);
        initAdapter();
      }
    }
    else {
      mSessionListView.setVisibility(View.VISIBLE);
      mNoResultText.setVisibility(View.GONE);
      initAdapter();
    }
    // Runs after every branch so the adapter redraws with whichever list it now holds.
    mAdapter.notifyDataSetChanged();
  }
}
