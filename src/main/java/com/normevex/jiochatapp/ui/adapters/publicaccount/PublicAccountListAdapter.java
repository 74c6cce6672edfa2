/*
 * Binds public-account rows into a contacts-style list, either as a plain account list or as
 * search results with highlighted matches. Each row is a contact item frame whose item_content
 * slot gets the inflated public account layout once; recycled rows are only rebound. One view type
 * for the whole adapter, set through setItemViewType, decides whether bindView uses the plain or
 * the search binding for every row at once. The item and portrait click listeners are kept in
 * fields and attached during binding, so they only reach rows bound after they are set.
 */
package com.normevex.jiochatapp.ui.adapters.publicaccount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.adapters.AbsContactsListAdapter;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import java.util.List;

public class PublicAccountListAdapter extends AbsContactsListAdapter {
	public static final int ITEM_VIEW_TYPE_PUBLICACCOUNT = 0;

	/**
	 * The type constants count up from zero, so VIEW_TYPE_COUNT is 2, and getItemViewType must
	 * return a value below it.
	 */
	public static final int ITEM_VIEW_TYPE_SEARCH = ITEM_VIEW_TYPE_PUBLICACCOUNT + 1;
	public static final int VIEW_TYPE_COUNT = ITEM_VIEW_TYPE_SEARCH + 1;
	
	private Context viewContext;
	
	/**
	 * One type for the whole list, not per row; it defaults to the plain account binding.
	 */
	private int itemViewType = ITEM_VIEW_TYPE_PUBLICACCOUNT;
	protected OnClickListener mOnItemClickListener;
	protected OnClickListener mOnPortraitClickListener;
	protected OnClickListener mOnHandleClickListener;
	
	public PublicAccountListAdapter(Context context) {
		super(context);
		this.viewContext = context;
	}

	@Override
	public synchronized void setData(List<ContactItemViewModel> arrList) {
		super.setData(arrList);
		notifyDataSetChanged();
	}
	
	public void setSearchData(List<ContactItemViewModel> arrList){
		// Passes the public account hint string as the index key to the other overload.
		setSearchData(arrList, context.getString(R.string.hint_public_account));
		notifyDataSetChanged();
	}

	public void setSearchData(List<ContactItemViewModel> arrList, String indexKey) {
		// The inherited list is cleared before copying, so a null argument leaves the list empty
		// and does not call setDefaultIndexer.
		list.clear();
		if (arrList != null) {
			list.addAll(arrList);
			setDefaultIndexer(indexKey, list.size());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(LayoutInflater inflater) {
		// Inflated with no parent because the caller nests it in the item frame. The tap-to-visit
		// view is hidden here, and bindView gives the item click listener to the whole row.
		View fragmentView = View.inflate(viewContext, R.layout.public_account_fragment, null);
		View layout = fragmentView.findViewById(R.id.tv_tap_to_visit);
		layout.setVisibility(View.GONE);
		return fragmentView;
	}
	
	public void setItemViewType(int itemViewType) {
		// Redraws because every row's binding depends on this value.
		this.itemViewType = itemViewType;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Ignores position, so all rows share the type last set.
		return itemViewType;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row inflates the frame and nests the account layout in it. A recycled row
		// already holds that layout, and adding it again would stack a second copy.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View baseView = View.inflate(viewContext, R.layout.contact_list_item_layout, null);

			FrameLayout content = baseView.findViewById(R.id.item_content);
			content.addView(getView(inflater));

			convertView = baseView;
		}
		// initHeadher runs before binding on every row, recycled ones included.
		initHeadher(position, convertView);
		bindView(position, convertView);
		return convertView;
	}
	
	@Override
	public void bindView(int position, View convertView) {
		ContactItemViewModel item = getItem(position);
		// The row and header view carry the item as their tag, so a click listener given either
		// view can read which account it shows.
		convertView.setTag(item);
		RelativeLayout portraitLayout= convertView.findViewById(R.id.portrait_frame_layout);
		ContactHeaderView headerView = convertView.findViewById(R.id.icon);
		// The portrait frame is tagged with the icon and extra text views before it is handed to
		// CommonPortrait.setPortrait.
		portraitLayout.setTag(new View[]{headerView, (TextView) convertView.findViewById(R.id.extra)});
		if (headerView != null) {
			headerView.setVisibility(View.VISIBLE);
		}
		headerView.setMarkEnable(true);
		headerView.setTag(item);
		headerView.setOnClickListener(mOnPortraitClickListener);
		// The display name, the id twice as text and a Single marker are passed to the portrait
		// call together with the default public icon drawable.
		String[] texts = { item.name, "" + item.id, "" + item.id, "Single" };
		CommonPortrait.setPortrait(portraitLayout, item.id, item.headerVersion, texts, R.drawable.default_public_icon);
		// Dispatches on the list-wide type. An unknown type leaves the text views as they were
		// last bound.
		switch (getItemViewType(position)) {
		case ITEM_VIEW_TYPE_PUBLICACCOUNT:
			bindViewForContact(position, convertView, item);
			break;
		case ITEM_VIEW_TYPE_SEARCH:
			bindViewForContactSearch(position, convertView, item);
			break;
		default:
			break;
		}
		convertView.setOnClickListener(mOnItemClickListener);
	}
	
	protected void bindViewForContact(int position, View convertView, ContactItemViewModel item) {
		TextView nameView = convertView.findViewById(R.id.public_account_name);
		TextView info = convertView.findViewById(R.id.public_account_info);
		ImageView officialIcon = convertView.findViewById(R.id.public_account_official_icon);

		// A null or empty name is shown as an empty string.
		if (TextUtils.isEmpty(item.name)) {
			nameView.setText("");
		} else {
			nameView.setText(item.name);
		}
		// Hidden first, so a recycled row that showed info for an earlier item does not keep it
		// when this item has none.
		info.setVisibility(View.GONE);
		String infoStr = item.info;
		if (!TextUtils.isEmpty(infoStr)) {
			info.setVisibility(View.VISIBLE);
			info.setText(infoStr);
		}
		// The official badge is reset to hidden on each bind for the same recycling reason.
		if (officialIcon != null) {
			officialIcon.setVisibility(View.GONE);
			if (item.isOfficial) {
				officialIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	public void bindViewForContactSearch(int position, View convertView, ContactItemViewModel item) {
		TextView nameView = convertView.findViewById(R.id.public_account_name);
		TextView infoView = convertView.findViewById(R.id.public_account_info);
		ImageView officialIcon = convertView.findViewById(R.id.public_account_official_icon);

		// The plain name is set first. It is replaced below by a highlighted span only when name
		// match indexes exist.
		nameView.setText(item.name);

		// indexs holds positions in showPYName and ends at the first negative entry. For example,
		// indexs {0, 1, -1} on showPYName "zhang" colours "z" and "h" red, one character each.
		if (item.indexs != null) {

			if (!TextUtils.isEmpty(item.showPYName)) {
				SpannableStringBuilder ssb = new SpannableStringBuilder(item.showPYName);
				int index;
				for (int i = 0; i < item.indexs.length; i++) {
					index = item.indexs[i];
					if (index >= 0) {
						ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						break;
					}
				}
				// The pinyin span is rebuilt on each bind and stored on the item, but it is not
				// put on any view here.
				item.pySpan = ssb;
			}

			if (item.nameIndexs != null) {
				// The name span is built once and cached on the item. Later binds reuse it, so
				// changed nameIndexs show only once nameSpan is null again.
				if (item.nameSpan == null && !TextUtils.isEmpty(item.name)) {
					SpannableStringBuilder ssb = new SpannableStringBuilder(item.name);
					for (int i = 0; i < item.nameIndexs.size(); i++) {
						int indexx = item.nameIndexs.get(i);
						ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), indexx, indexx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					item.nameSpan = ssb;
				}
				nameView.setText(item.nameSpan);
			}
		}
		infoView.setVisibility(View.GONE);
		String info = item.info;
		if (!TextUtils.isEmpty(info)) {
			infoView.setVisibility(View.VISIBLE);
			infoView.setText(info);
		}

		if (officialIcon != null) {
			officialIcon.setVisibility(View.GONE);
			if (item.isOfficial) {
				officialIcon.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void setOnPortraitViewClickListener(OnClickListener listener) {
		this.mOnPortraitClickListener = listener;
	}
	
	public void setOnListItemClickListener(OnClickListener listener) {
		this.mOnItemClickListener = listener;
	}
	
	public void setOnHandleViewClickListener(OnClickListener listener) {
		this.mOnHandleClickListener = listener;
	}
}
