/*
 * Shows groups in a list, each row with a portrait, the group name, a left line marking the one
 * highlighted row, and menu views that report to a shared click listener with the row's RCSGroup
 * as tag. setData orders the groups before storing them: by the first pinyin letter when the UI
 * language is Chinese, otherwise by a name comparator. setSearchData replaces the contents in the
 * caller's order without sorting. changeItemViewState toggles the highlight directly on the
 * visible child views, so setListView must be called before it.
 */
package com.normevex.jiochatapp.ui.adapters.group;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonComparator;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.manager.InternationalManager;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.ContactConvertSearchResultModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;

public class GroupListAdapter extends BaseAdapter {
  private List<RCSGroup> groups = new ArrayList<RCSGroup>();

  /**
   * Shared by every instance; setData uses it when the UI language is not Chinese.
   */
  private static GroupNameComparator nameComparator = new GroupNameComparator((byte) 0);

  Context context;

  /**
   * Attached to each row's menu views on every bind; each of those views carries its group as tag.
   */
  protected View.OnClickListener mOnActionClickListener;

  /**
   * Read by changeItemViewState without a null check, so setListView has to come first.
   */
  private ListView listView;

  /**
   * Adapter position of the highlighted row, or -1 when no row is highlighted.
   */
  private int selectedPosition = -1;

  public GroupListAdapter(Context context, List<RCSGroup> groups) {
    this.context = context;
    setData(groups);
  }

  @Override
  public int getCount() {
    return groups.size();
  }

  @Override
  public RCSGroup getItem(int position) {
    // Out-of-range positions return null instead of throwing.
    if (position >= 0 && position < groups.size()) {
      return groups.get(position);
    }
    return null;
  }

  @Override
  public long getItemId(int position) {
    if (position >= 0 && position < groups.size()) {
      // The group's id is the row id; 0 is returned for a position out of range.
      return groups.get(position).groupId;
    }
    return 0;
  }

  public void setSearchData(List<RCSGroup> groups) {
    // The two-argument overload does not read its second argument, and both methods call
    // notifyDataSetChanged, so the list is refreshed twice.
    setSearchData(groups, context.getString(R.string.group_number));
    notifyDataSetChanged();
  }

  public void setSearchData(List<RCSGroup> groups, String groupNumber) {
    // Copies into the existing list, so later changes to the caller's list do not reach the
    // adapter; null leaves the list empty.
    this.groups.clear();
    if (groups != null) {
      this.groups.addAll(groups);
    }
    notifyDataSetChanged();
  }

  public void iniCurrentPosition() {
    selectedPosition = -1;
    notifyDataSetChanged();
  }

  @Override
  public View getView(int position, View v, ViewGroup parent) {
    if (v == null) {
      v = LayoutInflater.from(context).inflate(R.layout.group_item, parent, false);
    }
    RCSGroup group = getItem(position);
    View leftLine = v.findViewById(R.id.left_line);
    // The highlight is bound from selectedPosition, so a recycled row cannot keep the highlight of
    // the row it showed before.
    if (position == selectedPosition) {
      leftLine.setVisibility(View.VISIBLE);
    } else {
      leftLine.setVisibility(View.GONE);
    }
    RelativeLayout itemMenu = v.findViewById(R.id.itemMenu);
    RelativeLayout singleAMenu = v.findViewById(R.id.singleAMenu);
    RelativeLayout singleBMenu = v.findViewById(R.id.singleBMenu);
    RelativeLayout singleCMenu = v.findViewById(R.id.singleCMenu);
    // Each menu view is optional in the layout, which is why each one is checked for null before
    // it gets the tag and listener.
    if (null != itemMenu) {
      itemMenu.setTag(group);
      itemMenu.setOnClickListener(mOnActionClickListener);
    }
    if (null != singleAMenu) {
      singleAMenu.setTag(group);
      singleAMenu.setOnClickListener(mOnActionClickListener);
    }
    if (null != singleBMenu) {
      singleBMenu.setTag(group);
      singleBMenu.setOnClickListener(mOnActionClickListener);
    }
    if (null != singleCMenu) {
      singleCMenu.setTag(group);
      singleCMenu.setOnClickListener(mOnActionClickListener);
    }
    v.setTag(group);
    RelativeLayout imageLayout = v.findViewById(R.id.portraitlayout);
    TextView groupNumber = v.findViewById(R.id.group_number);
    ContactHeaderView iv = v.findViewById(R.id.portrait_view);
    TextView mVerifySign = v.findViewById(R.id.authen_sign);
    imageLayout.setOnClickListener(new GroupPortraitClickListener(this, group));
    // The portrait layout is tagged with the portrait view and the verification sign, in that
    // order, before setGroupPortrait fills it.
    imageLayout.setTag(new View[] {
        iv,
        mVerifySign
    });
    CommonPortrait.setGroupPortrait(imageLayout, group, true, 0);
    groupNumber.setText(group.groupName);
    // A new listener is built on every bind so that it captures this row's current position.
    v.setOnClickListener(new RowClickListener(this, position));
    return v;
  }

  public void changeItemViewState(int position) {
    // Child index i among the visible views matches adapter position firstVPosition + i; e.g. if
    // the first visible row is 10, position 12 is child 2.
    int firstVPosition = listView.getFirstVisiblePosition();
    int lastVPosition = listView.getLastVisiblePosition();
    for (int i = 0; i <= lastVPosition; i++) {
      View itemView = listView.getChildAt(i);
      // Indexes past the last visible child return null from getChildAt and are skipped.
      if (itemView != null) {
        View leftLine = itemView.findViewById(R.id.left_line);
        if (i == position - firstVPosition) {
          if (leftLine != null) {
            // Tapping the highlighted row clears the highlight and resets selectedPosition to -1;
            // tapping an unhighlighted row highlights it and records it.
            switch (leftLine.getVisibility()) {
              case View.VISIBLE:
                leftLine.setVisibility(View.GONE);
                selectedPosition = -1;
                break;
              case View.GONE:
                leftLine.setVisibility(View.VISIBLE);
                selectedPosition = position;
                break;
            }
          }
        } else {
          if (itemView != null) {
            if (leftLine != null) {
              leftLine.setVisibility(View.GONE);
            }
          }
        }
      }
    }
    // When one of the last two rows is toggled, the list scrolls to it, e.g. with 20 rows,
    // positions 18 and 19 do so.
    if (position >= listView.getCount() - 2) {
      listView.setSelection(position);
    }
  }

  public void setData(List<RCSGroup> groups) {
    // A null list leaves the current groups unchanged; nothing here calls notifyDataSetChanged.
    if (groups != null) {
      int languageIndex = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCurrentLanguageIndex();
      InternationalManager manager = InternationalManager.getInstance();
      String language = manager.getLanguageCode(languageIndex);
      if (Locale.CHINESE.getLanguage().equals(language)) {
        // groupsInfo is read by the same index as groups, so the conversion must keep the input
        // order and length.
        List<ContactItemViewModel> groupsInfo = ContactConvertSearchResultModel.convertByGroupList(groups);
        // With identity keys, each freshly built one-letter String is a separate entry, so groups
        // that share a first letter do not overwrite one another.
        IdentityHashMap<String, RCSGroup> groupsMap = new IdentityHashMap<String, RCSGroup>();
        int index = 0;
        for (index = 0; index < groupsInfo.size(); index++) {
          ContactItemViewModel contact = groupsInfo.get(index);
          char first;
          if (language.equals(Locale.CHINESE.getLanguage())) {
            if (!TextUtils.isEmpty(contact.pyname)) {
              // The key is the uppercased first letter of the pinyin name, or char 0 when the
              // pinyin name is empty.
              first = contact.pyname.toUpperCase().charAt(0);
            } else {
              first = 0;
            }
          } else {
            if (!TextUtils.isEmpty(contact.name)) {
              first = contact.name.toUpperCase().charAt(0);
            } else {
              first = 0;
            }
          }
          groupsMap.put(new String(new char[] {first}), groups.get(index));
        }
        Object keys[] = groupsMap.keySet().toArray();
        // Keys with the same letter compare equal, so groups that share a letter keep the map's
        // iteration order among themselves, which follows identity hashes and is not fixed.
        keys = sortKeysByLanguageCode(keys);
        List<RCSGroup> newList = new ArrayList<RCSGroup>();
        for (index = 0; index < keys.length; index++) {
          newList.add(groupsMap.get(keys[index]));
        }
        groups = newList;
      } else {
        // Sorts the caller's list in place before the adapter stores it.
        Collections.sort(groups, nameComparator);
      }
      // The sorted list object itself is stored, not a copy.
      this.groups = groups;
    }
  }

  protected Object[] sortKeysByLanguageCode(Object[] keys) {
    // Reads the language again, so it may choose the sort on its own, independent of the caller's
    // branch.
    int curLangIndex = RcsAppContext.instance.getSettingsManager().getCommonSetting().getCurrentLanguageIndex();
    InternationalManager manager = InternationalManager.getInstance();
    String language = manager.getLanguageCode(curLangIndex);
    if (language.equals(Locale.CHINESE.getLanguage())) {
      // Chinese uses plain String order, i.e. by char value; any other language goes through
      // CommonComparator.englishComparator.
      Arrays.sort(keys);
    } else {
      ArrayList<String> l = new ArrayList<String>();
      int i = 0;
      for (i = 0; i < keys.length; i++) {
        l.add((String) keys[i]);
      }
      Collections.sort(l, CommonComparator.englishComparator);
      keys = l.toArray();
    }
    return keys;
  }

  public void setOnActionViewClickListener(View.OnClickListener onActionClickListener) {
    mOnActionClickListener = onActionClickListener;
  }

  public void setListView(ListView listView) {
    this.listView = listView;
  }

  // Opens the contact picker for the group; the request code decides how many contacts may be picked.
  static void openContactPicker(GroupListAdapter adapter, int requestCode, long groupId) {
    // adapter.context is cast to FragmentActivity to start the picker for a result, so the adapter
    // must be built with such an activity.
    Intent intent = new Intent();
    intent.setClass(adapter.context, ContactPickerActivity.class);
    intent.putExtra("picker_selection_type", 1);
    intent.putExtra("picker_contact_type", 0);
    intent.putExtra("group_id", groupId);
    intent.putExtra("group_id_for_call", groupId);
    // Request code 14 allows 4 contacts and 13 allows 5; code 12 uses the daily free SMS quota,
    // with a negative quota such as -1 clamped to 0. Any other code sets no limit extra.
    if (requestCode == 14) {
      intent.putExtra("picker_count_limit", 4);
    } else if (requestCode == 13) {
      intent.putExtra("picker_count_limit", 5);
    } else if (requestCode == 12) {
      int quota = (int) RcsAppContext.instance.getSettingsManager().getUserSetting().getFreeSmsDayQuota();
      intent.putExtra("picker_count_limit", quota < 0 ? 0 : quota);
    }
    ((FragmentActivity) adapter.context).startActivityForResult(intent, requestCode);
  }

}
