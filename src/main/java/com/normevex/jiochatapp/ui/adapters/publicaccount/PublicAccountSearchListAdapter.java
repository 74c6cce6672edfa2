/*
 * Shows public accounts from a recommendation list or a search result list, chosen by listType,
 * through a plain BaseAdapter. Each row looks up its PublicEntity in the contact sync manager by
 * item id to get a portrait id, and the shared image cache loads the portrait into the row's
 * frame. When listType is not 0 and the sync manager holds a non-empty search string, the name is
 * highlighted. Match indexes that are missing are computed by fillSearchIndexes, and the resulting
 * span is cached on the item. Tapping a row opens the chat for that account.
 */
package com.normevex.jiochatapp.ui.adapters.publicaccount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetix.cinclient.entity.PublicEntity;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.ActivityJumper;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountSearchListAdapter extends BaseAdapter {
	private List<ContactItemViewModel> items;
	/**
	 * 0 selects the recommendation list for the portrait lookup and shows plain names. Any other
	 * value selects the search list and allows highlighting.
	 */
	private byte listType;
	Context hostContext;
	
	public PublicAccountSearchListAdapter(Context context, List<ContactItemViewModel> items, byte listType) {
		// Replaced at once by setData, which stores the caller's list reference itself.
		this.items = new ArrayList<>();
		hostContext= context;
		setData(items, listType);
	}

	/**
	 * Does not call notifyDataSetChanged, so callers must do that after replacing the data.
	 */
	public void setData(List<ContactItemViewModel> items, byte listType) {
		this.listType = listType;
		this.items = items;
	}
	
	public List<ContactItemViewModel> getData() {
		return items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		if (items != null)
			return items.size();
		return 0;
	}

	@Override
	public ContactItemViewModel getItem(int position) {
		// Out-of-range positions return null, and getView then returns the row without binding it.
		if (position >= 0 && position < items.size())
			return items.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The account id serves as the row id, and out-of-range positions give 0.
		if (position >= 0 && position < items.size())
			return items.get(position).id;
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			
			convertView = View.inflate(hostContext, R.layout.public_account_fragment, null);
		}
		final ContactItemViewModel item = getItem(position);
		if(item!=null)
		{
			// A new listener is created on each bind and captures this item, so a recycled row
			// opens the chat of the account it now shows.
			convertView.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v) {
					ActivityJumper.intoChat(hostContext, item.id, 4, null, false, -1L);
				}
				
			});
			convertView.setTag(item);
			
			PublicEntity publicEntity;
			// The portrait id comes from the list that matches listType. If no entity is found, it
			// stays null and is passed to loadRCSImage as null.
			if (listType == 0) {
				publicEntity = RcsAppContext.instance.getContactSyncManager().findPublicFromRecommondList(item.id);
			} else {
				publicEntity = RcsAppContext.instance.getContactSyncManager().findPublicFromSearchList(item.id);
			}
			String portraitId = null;
			if (publicEntity != null) {
				portraitId = publicEntity.getPortraitId();
			}


			RelativeLayout portraitLayout= convertView.findViewById(R.id.portrait_frame_layout);
			ContactHeaderView headerView = convertView.findViewById(R.id.icon);
			portraitLayout.setTag(new View[] {headerView, (TextView) convertView.findViewById(R.id.extra)});
			String[] texts = { item.name, "" + item.id, "" + item.id, "Single" };
			RcsAppContext.instance.imageCache.loadRCSImage(item.id, texts, portraitId, portraitLayout, R.drawable.default_public_icon, false);
			TextView nameView = convertView.findViewById(R.id.public_account_name);
			TextView info = convertView.findViewById(R.id.public_account_info);
			ImageView officialIcon = convertView.findViewById(R.id.public_account_official_icon);

			if (TextUtils.isEmpty(item.name)) {
				nameView.setText("");
			} else {
				// Highlighting is skipped for the recommendation list, and also when no search
				// string is held; then the plain name is shown.
				if (listType == 0 || TextUtils.isEmpty(RcsAppContext.instance.getContactSyncManager().getSearchContent())) {
					nameView.setText(item.name);
				} else {
					// Indexes are computed at most once per item. fillSearchIndexes leaves
					// nameIndexs null when the search string is not in the name, which falls
					// through to the plain name below.
					if (item.nameIndexs == null) {
						fillSearchIndexes(item, RcsAppContext.instance.getContactSyncManager().getSearchContent());
					}
					if (item.nameIndexs != null) {
						// A span cached by an earlier bind is reused even if the search string has
						// changed since.
						if (item.nameSpan != null) {
							nameView.setText(item.nameSpan);
						} else {
							if (!TextUtils.isEmpty(item.name)) {
								SpannableStringBuilder ssb = new SpannableStringBuilder(item.name);
								for (int i = 0; i < item.nameIndexs.size(); i++) {
									int indexx = item.nameIndexs.get(i);
									// Each matched character gets its own one-character
									// routine_blue span.
									ssb.setSpan(new ForegroundColorSpan(hostContext.getResources().getColor(R.color.routine_blue)), indexx, indexx + 1,
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
								item.nameSpan = ssb;
							}
							nameView.setText(item.nameSpan);
						}
					} else {
						nameView.setText(item.name);
					}
				}
			}
			// Info and the official badge are reset on each bind so that recycled rows do not keep
			// stale values.
			info.setVisibility(View.GONE);
			String infoStr = item.info;
			if (!TextUtils.isEmpty(infoStr)) {
				info.setVisibility(View.VISIBLE);
				info.setText(infoStr);
			}
			if (officialIcon != null) {
				officialIcon.setVisibility(View.GONE);
				if (item.isOfficial) {
					officialIcon.setVisibility(View.VISIBLE);
				}
			}
			
			TextView tv_focus=convertView.findViewById(R.id.tv_focus);
            // The followed label shows only for followed accounts. It is hidden otherwise so a
            // recycled row does not keep it.
            if (item.isFollow) {
            	tv_focus.setVisibility(View.VISIBLE);
            	tv_focus.setText(hostContext.getString(R.string.followed));
                tv_focus.setTextColor(hostContext.getResources().getColor(R.color.tab_color_normal));
            }else{
            	tv_focus.setVisibility(View.GONE);
            }
		}
		return convertView;
	}

	/**
	 * Looks for the key in the name without regard to case, and on a hit records each character
	 * position of the first match. Example: name "NewsHub" and key "hub" give startIndex 4 and
	 * nameIndexs [4, 5, 6]. indexs gets consecutive positions from a case-sensitive search of
	 * pyname, or keeps its zeros when pyname is null. sortIndex becomes startIndex. On a miss the
	 * item is left unchanged.
	 */
	private static void fillSearchIndexes(ContactItemViewModel item, String searchKey) {
		int startIndex = item.name.toUpperCase().indexOf(searchKey.toUpperCase());
		int length = searchKey.length();
		if (startIndex >= 0) {
			item.indexs = new int[length];
			item.nameIndexs = new ArrayList<Integer>();

			int index;
			for (int i = 0; i < length; i++) {
				index = startIndex + i;
				item.nameIndexs.add(index);
			}

			if (item.pyname != null) {
				int pyStartIndex = item.pyname.indexOf(searchKey);
				for (int i = 0; i < length; i++) {
					item.indexs[i] = pyStartIndex + i;
				}
			}
			item.sortIndex = startIndex;
		}
	}

}
