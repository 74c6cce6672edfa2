/*
 * Lists social friends in one of two row styles, plain contact rows or search-result rows, and
 * setItemViewType picks the style for the whole list at once. getView wraps the style's inner
 * layout in a common frame, then calls initHeadher and bindView. bindView sets up the portrait and
 * the listeners that both styles share, then hands off to bindViewForContact or
 * bindViewForContactSearch. Search rows highlight matched characters in the pinyin text, the name
 * or the phone number, and store the built spans on the model item so later binds reuse them.
 */
package com.normevex.jiochatapp.ui.adapters.social;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.adapters.AbsContactsListAdapter;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import phonetype.ScreenUtils;

import java.util.List;

public class SocialFriendsListAdapter extends AbsContactsListAdapter {
    public static final int TYPE_DISPLAY_SYS = 1;
    public static final int TYPE_DISPLAY_CARD = 0;

    public static final int ITEM_VIEW_TYPE_CONTACT = 0;
    public static final int ITEM_VIEW_TYPE_SEARCH = 1;

    public static final int VIEW_TYPE_COUNT = 2;

    /**
     * One value for every row, because getItemViewType ignores the position.
     */
    private int itemViewType = ITEM_VIEW_TYPE_CONTACT;
    protected int mHandleIconId;
    public OnClickListener onSlideMenuClickListener;
    protected OnClickListener mOnPortraitClickListener;
    protected OnClickListener mOnItemClickListener;
    protected OnLongClickListener mOnItemLongClickListener;
    protected OnClickListener mOnHandleClickListener;
    protected boolean isHeaderViewClickable = true;

    public SocialFriendsListAdapter(Context context) {
        super(context);
    }

    public void setHeaderViewClickable(boolean headerViewClickable) {
        isHeaderViewClickable = headerViewClickable;
    }

    /**
     * Replaces the list reference only. It neither notifies the list nor recounts the indexer, so
     * callers follow it with refresh or notifyDataSetChanged.
     */
    @Override
    public synchronized void setData(List<ContactItemViewModel> list) {
        this.list = list;
    }

    /**
     * Uses the default indexer string from resources. The two-argument call already notifies, so
     * the list is notified twice.
     */
    public void setSearchData(List<ContactItemViewModel> list) {
        setSearchData(list, context.getString(R.string.social_default_indexer));
        notifyDataSetChanged();
    }

    /**
     * A null list keeps the current data but still notifies. setDefaultIndexer receives the size
     * of the new list.
     */
    public void setSearchData(List<ContactItemViewModel> list, String defIndex) {
        if (list != null) {
            this.list = list;
            setDefaultIndexer(defIndex, this.list.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Inner layout for contact rows, which getView adds into the common frame.
     */
    @Override
    public View getView(LayoutInflater inflater) {
        View convertView = inflater.inflate(R.layout.contact_display_item_default, null);
        return convertView;
    }

    /**
     * Changing the style redraws the list; because views are recycled per type, rows of the old
     * style are not reused for the new one.
     */
    public void setItemViewType(int viewType) {
        this.itemViewType = viewType;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup paranet) {
        int type = getItemViewType(position);
        LayoutInflater inflater;
        switch (type) {
            case ITEM_VIEW_TYPE_CONTACT:
                // The frame and inner layout are built only for a fresh view; a recycled one
                // already holds the inner layout of the same type.
                if (convertView == null) {
                    inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.display_contact_item_view, null);
                    FrameLayout parent = (FrameLayout) convertView
                            .findViewById(R.id.contact_display_items_parent);
                    parent.addView(getView(inflater));
                }
                break;
            case ITEM_VIEW_TYPE_SEARCH:
                if (convertView == null) {
                    inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.display_contact_item_view, null);
                    FrameLayout parent = (FrameLayout) convertView
                            .findViewById(R.id.contact_display_items_parent);
                    parent.addView(inflater.inflate(R.layout.contact_display_item_search,
                            null));
                }
                break;
            default:
                break;
        }

        // Runs for fresh and recycled views alike, so every field a row shows must be reset in
        // these calls.
        initHeadher(position, convertView);
        bindView(position, convertView);
        return convertView;
    }

    @Override
    public void bindView(int position, View view) {
        ContactItemViewModel info = getItem(position);
        // Tags the row with its model so the item click handlers can read it back.
        view.setTag(info);

        RelativeLayout portraitParentView = (RelativeLayout) view
                .findViewById(R.id.contact_display_portrait_parent);
        ContactHeaderView portraitView = (ContactHeaderView) view
                .findViewById(R.id.contact_display_portrait);
        TextView toneIconView = view.findViewById(R.id.contact_item_view_tone_icon);
        // Tags the portrait parent with an array of the portrait and tone icon views, in that
        // order, before the parent is passed to CommonPortrait.setContactPortrait.
        portraitParentView.setTag(new View[] {
                portraitView, toneIconView
        });
        portraitView.setOverlayDrawable(R.drawable.jc_portrait_layer_small);
        // The mark is enabled only for items with a positive user id.
        if (info.id > 0) {
            portraitView.setMarkEnable(true);
        } else {
            portraitView.setMarkEnable(false);
        }
        if (isHeaderViewClickable) {
            // Tagging the portrait with the model gives the portrait click listener the friend
            // that was tapped.
            portraitView.setTag(info);
            portraitView.setOnClickListener(mOnPortraitClickListener);
        } else {
            portraitView.setClickable(false);
            portraitView.setFocusable(false);
        }
        CommonPortrait.setContactPortrait(portraitParentView, info, R.drawable.portrait_default);

        int type = getItemViewType(position);
        switch (type) {
            case ITEM_VIEW_TYPE_CONTACT:
                bindViewForContact(position, view, info);
                break;
            case ITEM_VIEW_TYPE_SEARCH:
                bindViewForContactSearch(position, view, info);
                break;
        }

        // Set on every bind, so listeners changed later take effect as rows are rebound.
        view.setOnClickListener(mOnItemClickListener);
        view.setOnLongClickListener(mOnItemLongClickListener);
    }

    public void setOnSlideMenuClickListener(OnClickListener listener) {
        onSlideMenuClickListener = listener;
    }

    protected void bindViewForContact(int position, View convertView, ContactItemViewModel item) {

        TextView nameView = convertView.findViewById(R.id.common_contact_list_adapter_local_text_view1);
        TextView infoView = convertView.findViewById(R.id.contact_display_info);

        TextView mSubView = (TextView) convertView
                .findViewById(R.id.contact_display_sub_info);

        nameView.setText(item.name);
        // Both extra lines start hidden so a recycled row does not keep the previous item's text.
        mSubView.setVisibility(View.GONE);
        // The phone type label appears only for a local contact with more than one number.
        if (item.contactId > 0) {
            List<String> phones = RcsAppContext.instance.getSessionManager()
                    .getPhoneNumberListByContactId(item.contactId);
            if (phones.size() > 1) {
                String type = getPhoneTypeName(item);
                mSubView.setText(type);
                mSubView.setVisibility(View.VISIBLE);
            }
            phones.clear();
        }

        infoView.setVisibility(View.GONE);
        String info = item.info;
        if (!TextUtils.isEmpty(info)) {
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(info);
        }
    }

    public void bindViewForContactSearch(int position, View convertView, ContactItemViewModel item) {
        TextView nameView = convertView.findViewById(R.id.group_read_header);
        TextView phoneNumView = convertView.findViewById(R.id.contact_display_phone);
        TextView pyView = convertView.findViewById(R.id.contact_display_py);
        ImageView newIcon = convertView.findViewById(R.id.contact_new_icon);
        // The icon may be absent from the inflated layout, so it is checked for null.
        if (newIcon != null) {
            newIcon.setVisibility(View.GONE);
        }

        nameView.setText(item.name);
        // For a known user, the contact's current display name replaces the item's name.
        if (item.id > 0) {
            TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(item.id);
            if (contact != null) {
                String name = contact.getDisplayName();
                nameView.setText(name);
            }
        }
        phoneNumView.setText(item.telnum);
        // Three cases: pinyin match indexes, a matched group in the phone number, or neither, in
        // which case only the pinyin text is shown.
        if (item.indexs != null) {
            // Built once per item and cached in pySpan. Each index colors one character, and the
            // first negative index ends the scan: showPYName "zhangsan" with indexs {0, 5, -1}
            // colors the z and the s.
            if (item.pySpan == null && !TextUtils.isEmpty(item.showPYName)) {
                SpannableStringBuilder sp = new SpannableStringBuilder(item.showPYName);
                {
                    for (int i = 0; i < item.indexs.length; i++) {
                        int index = item.indexs[i];
                        if (index < 0) {
                            break;
                        }
                        sp
                                .setSpan(
                                        new ForegroundColorSpan(context.getResources().getColor(
                                                R.color.new_contact_sp_color)), index, index + 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                item.pySpan = sp;
            }
            pyView.setText(item.pySpan);
            // The name span built from nameIndexs replaces the name set above, including a contact
            // display name.
            if (item.nameIndexs != null) {
                if (item.nameSpan != null) {
                    nameView.setText(item.nameSpan);
                } else {
                    // When the name is empty, no span is built and nameSpan stays null.
                    if (!TextUtils.isEmpty(item.name)) {
                        SpannableStringBuilder sp = new SpannableStringBuilder(item.name);
                        {
                            for (Integer index : item.nameIndexs) {
                                sp
                                        .setSpan(
                                                new ForegroundColorSpan(context.getResources()
                                                        .getColor(R.color.new_contact_sp_color)),
                                                index, index + 1,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        item.nameSpan = sp;
                    }
                    nameView.setText(item.nameSpan);
                }
            }
        } else if (item.group != null) {
            // Colors the first place the matched group occurs in the number: telnum "13812345678"
            // with group "1234" gives indexOf 3, so characters 3 to 6 are colored. The span is
            // cached in telnumSpan.
            if (item.telnumSpan == null && !TextUtils.isEmpty(item.telnum)) {
                SpannableStringBuilder sp = new SpannableStringBuilder(item.telnum);
                int start = item.telnum.indexOf(item.group);
                sp
                        .setSpan(
                                new ForegroundColorSpan(context.getResources().getColor(
                                        R.color.new_contact_sp_color)), start,
                                start
                                        + item.group.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                item.telnumSpan = sp;
            }
            phoneNumView.setText(item.telnumSpan);
            pyView.setText(item.showPYName);
        } else {
            pyView.setText(item.showPYName);
        }
    }

    public void setOnPortraitViewClickListener(OnClickListener listener) {
        mOnPortraitClickListener = listener;
    }

    public void setOnListItemClickListener(OnClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnListItemLongClickListener(OnLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnHandleViewClickListener(OnClickListener listener) {
        mOnHandleClickListener = listener;
    }

    public void setHandleViewIcon(int resId) {
        mHandleIconId = resId;
    }

    /**
     * Type 1 uses the item's own label when it has one; other types, and type 1 without a label,
     * get their label from ScreenUtils.
     */
    protected String getPhoneTypeName(ContactItemViewModel item) {
        if (item.phoneType == 1&&!TextUtils.isEmpty(item.customTypeName)) {
            return item.customTypeName;
        } else {
            return ScreenUtils.getNumberTypeLabel(item.phoneType, context);
        }
    }

    /**
     * Recounts the indexer from the current list before redrawing, so it belongs after setData.
     */
    public void refresh() {
        countIndexer(packageCountIndexerData(list));
        notifyDataSetChanged();
    }

}
