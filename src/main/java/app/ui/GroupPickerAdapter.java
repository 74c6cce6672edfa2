/*
 * Lists RCSGroup items for a group picker, binding each row's name, avatar, selection mark and
 * action areas. setGroups must run before the list is shown, because getCount reads groups without
 * a null check; it orders the groups by name initial for Chinese and by the shared comparator
 * otherwise. Row action areas share clickListener and find their group through the view tag, while
 * launchPicker builds the ContactPickerActivity intent that GroupMenuClickListener starts for its
 * picker actions.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.h_2;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ContactPickerActivity;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;

import app.core.RcsAppContext;
import handlers.AdapterClickListener;
import app.session.FavoriteTypeRegistry;
import contact.sort.AvatarDisplayHelper;
import contact.sort.ContactSortHelper;
import com.normevex.jiochatapp.R;


public final class GroupPickerAdapter extends BaseAdapter
{
	public List groups;
	public Context context;
	/**
	 * Position whose selected mark is made visible; any other row hides it.
	 */
	public int selectedPosition;
	public ListView listView;
	/**
	 * One listener serves the delete, chat, report and edit areas of every row; it tells rows
	 * apart by the RCSGroup set as each view's tag.
	 */
	public View.OnClickListener clickListener;	
	
	/**
	 * Orders groups when the current language is not Chinese.
	 */
	public static final h_2 comparator = new h_2(null);
	  
	/**
	 * The context must be a BaseActivity, since it is cast to one to start the picker for a result
	 * with type as the request code.
	 */
	public static void launchPicker(GroupPickerAdapter groupPickerAdapter, int type, long id)
	{
    Intent localIntent = new Intent();
    Context localContext = groupPickerAdapter.context;
    localIntent.setClass(localContext, ContactPickerActivity.class);
    localIntent.putExtra("picker_selection_type", 1);
    localIntent.putExtra("picker_contact_type", 0);
    localIntent.putExtra("group_id", id);
    localIntent.putExtra("group_id_for_call", id);
    
    // Only types 12, 13 and 14 set a count limit; any other type sends no picker_count_limit
    // extra.
    if (type == 14) {
    	localIntent.putExtra("picker_count_limit", 4);
    } else if (type == 13) {
    	localIntent.putExtra("picker_count_limit", 5);
    } else if (type == 12) {
    	// The configured maximum is narrowed to int, and a negative value is sent as 0, so a
    	// setting of -1 yields a limit of 0.
    	int i = (int)RcsAppContext.instance.getSettingsManager().getServiceSettings().getGroupMaxCount();
    	if (i >= 0) {
    		localIntent.putExtra("picker_count_limit", i);
    	} else {
    		localIntent.putExtra("picker_count_limit", 0);
    	}
    }
    ((BaseActivity)localContext).launchActivityForResult(localIntent, type);
	}
	  
  @Override
  public int getCount()
  {
    return groups.size();
  }

  /**
   * Out-of-range positions return null instead of throwing.
   */
  @Override
  public Object getItem(int paramInt)
  {
	  RCSGroup localRCSGroup;
	  if ((paramInt >= 0) && (paramInt < groups.size())) {
		  localRCSGroup = (RCSGroup)groups.get(paramInt);
	  } else {
		  localRCSGroup = null; 
	  }
    return localRCSGroup;
  }

  /**
   * Out-of-range positions map to id 0 rather than a group id.
   */
  @Override
  public long getItemId(int paramInt)
  {
	  long l;
	  if ((paramInt >= 0) && (paramInt < groups.size())) {
		  l = ((RCSGroup)groups.get(paramInt)).groupId;
	  } else {
		  l = 0L;
	  }
    return l;
  }

  @Override
  public View getView(int paramInt, View view, ViewGroup parent)
  {
      // Recycled rows are reused, so every view state below is set on each bind to clear values
      // from the previous group.
      if (null == view) {
          view = LayoutInflater.from(context).inflate(2131559081, parent, false);
      }

      RCSGroup localRCSGroup = null;

      if ((paramInt >= 0) && (paramInt < groups.size()))
          localRCSGroup = (RCSGroup)groups.get(paramInt);

      View v = view.findViewById(R.id.group_picker_selected_mark);

      if (paramInt == selectedPosition)
          v.setVisibility(View.VISIBLE);
      else {
          v.setVisibility(View.GONE);
      }
      RelativeLayout linearLayout1 = view.findViewById(R.id.group_picker_delete);
      RelativeLayout linearLayout2 = view.findViewById(R.id.chat);
      RelativeLayout linearLayout3 = view.findViewById(R.id.report);
      RelativeLayout linearLayout4 = view.findViewById(R.id.edit);

      if (linearLayout1 != null) {
          linearLayout1.setTag(localRCSGroup);
          linearLayout1.setOnClickListener(clickListener);
      }
      if (linearLayout2 != null) {
          linearLayout2.setTag(localRCSGroup);
          linearLayout2.setOnClickListener(clickListener);
      }
      if (linearLayout3 != null) {
          linearLayout3.setTag(localRCSGroup);
          linearLayout3.setOnClickListener(clickListener);
      }
      if (linearLayout4 != null) {
          linearLayout4.setTag(localRCSGroup);
          linearLayout4.setOnClickListener(clickListener);
      }
      // The row tag is the group itself, or null for an out-of-range position.
      view.setTag(localRCSGroup);

      RelativeLayout layout = view.findViewById(R.id.group_picker_avatar_layout);
      layout.setOnClickListener(new androidx.appcompat.widget.c_2(7, this, localRCSGroup));
      // The avatar layout's tag holds the header view and the avatar text view, and that same
      // layout is then passed to showGroupAvatarInternal.
      layout.setTag(new View[] { (ContactHeaderView)view.findViewById(R.id.group_picker_header), (TextView)view.findViewById(R.id.group_picker_avatar_text) });
      TextView localTextView = view.findViewById(R.id.group_picker_name);

      AvatarDisplayHelper.showGroupAvatarInternal(layout, localRCSGroup, true, 0);
      localTextView.setText(localRCSGroup.groupName);

      // The row click gets its position and the code 5, so the listener works by position rather
      // than by the tag.
      view.setOnClickListener(new AdapterClickListener(this, paramInt, 5));

      return view;
  }
  
  /**
   * A null list is ignored and the previous groups stay in place.
   */
  public final void setGroups(List groups)
  {
	if (null != groups) {
		int languageType = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
	    app.session.FavoriteTypeRegistry.getInstance().getClass();
	    String str = app.session.FavoriteTypeRegistry.getLanguageCode(languageType);
	    if (Locale.CHINESE.getLanguage().equals(str))
	    {
	      // The converted list is walked in step with groups, so index i in both must refer to the
	      // same group.
	      List localList = com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convertByGroupList(groups);
	      // identity keys keep groups whose initials collide
	      IdentityHashMap localIdentityHashMap = new IdentityHashMap();
	      for (int i = 0; i < localList.size(); i++)
	      {
	        RCSGroup localRCSGroup = (RCSGroup)groups.get(i);
	        ContactItemViewModel localContactItemViewModel = (ContactItemViewModel)localList.get(i);
	        char c = '\000';
	        // This branch is entered only for Chinese, so the pyname initial is taken; an empty
	        // pyname leaves the key as the char '\000'.
	        if (str.equals(Locale.CHINESE.getLanguage()))
	        {
	          if (!TextUtils.isEmpty(localContactItemViewModel.pyname)) {
	            c = localContactItemViewModel.pyname.toUpperCase().charAt(0);
	          }
	        }
	        else if (!TextUtils.isEmpty(localContactItemViewModel.name)) {
	          c = localContactItemViewModel.name.toUpperCase().charAt(0);
	        }
	        String str2 = new String(new char[] { c });
	        // Each key is a new String, so two groups with initial "B" still get two entries.
	        localIdentityHashMap.put(str2, localRCSGroup);
	      }

	      // The array holds the very String objects used as keys, so the identity lookups below
	      // find them again.
	      Object[] arrayOfObject = localIdentityHashMap.keySet().toArray();
	      int j = RcsAppContext.instance.getSettingsManager().getSettings().getCurrentLanguageIndex();
	      app.session.FavoriteTypeRegistry.getInstance().getClass();
	      String str3 = app.session.FavoriteTypeRegistry.getLanguageCode(j);
	      if (str3.equals(Locale.CHINESE.getLanguage()))
	      {
	        // Keys sort by their initial; for initials B, A, B the result is A, B, B, and the two
	        // B groups keep the unspecified order of the identity map's key set.
	        Arrays.sort(arrayOfObject);
	      }
	      else
	      {
	        ArrayList localArrayList = new ArrayList();
	        for (int k = 0; k < arrayOfObject.length; k++) {
	          localArrayList.add((String)arrayOfObject[k]);
	        }
	        Collections.sort(localArrayList, ContactSortHelper.sortLock);
	        arrayOfObject = localArrayList.toArray();
	      }
	      // The sorted keys are mapped back to their groups, so the new list has one entry for
	      // each converted item.
	      ArrayList localArrayList = new ArrayList();
	      for (int x = 0; x < arrayOfObject.length; x++) {
	        localArrayList.add((RCSGroup)localIdentityHashMap.get(arrayOfObject[x]));
	      }
	      groups = localArrayList;
	    }
	    else
	    {
	      // Sorts the caller's list in place, and that same list object is kept as the adapter's
	      // data.
	      Collections.sort(groups, comparator);
	    }
	    this.groups = groups;
	  }
  }
}
