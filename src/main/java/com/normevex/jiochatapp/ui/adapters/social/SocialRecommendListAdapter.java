/*
 * Renders SocialContactNotify items into the shared recommend row layout, looking up the row's
 * views by id on every bind instead of keeping a holder. bindView builds the portrait from the
 * item's rcsContact, tags the row, portrait and status controls with the item so the listeners
 * given to the setters can recover it, and records the row in viewMap. It then picks the type
 * label and the visible status controls from the item's type and, for types 0 and 1, its status.
 * setData replaces the list and redraws it.
 */
package com.normevex.jiochatapp.ui.adapters.social;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.social.SocialContactNotify;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.ContactConvertSearchResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SocialRecommendListAdapter extends BaseAdapter
{
    /**
     * setData stores the caller's list directly, without copying it.
     */
    protected List<SocialContactNotify> list = new ArrayList<SocialContactNotify>();

    protected Context context = null;

    protected boolean isHeaderViewClickable = true;

    /**
     * Set on the portrait header view, which carries the item as its tag.
     */
    protected OnClickListener mOnPortraitClickListener;

    /**
     * The row view also carries the item as its tag, so item click and long click handlers can
     * read it.
     */
    protected OnClickListener mOnItemClickListener;

    protected OnLongClickListener mOnItemLongClickListener;

    /**
     * Wired only to the visible action buttons of type 1 status 0 and type 0 status 0 rows, all
     * tagged with the item.
     */
    protected OnClickListener mOnHandleClickListener;

    private HashMap<SocialContactNotify, View> viewMap;

    public SocialRecommendListAdapter(Context context)
    {
        this.context = context;
        viewMap = new HashMap<SocialContactNotify, View>();
    }

    /**
     * The lock covers only the list swap; getView and getCount don't synchronize.
     */
    public synchronized void setData(List<SocialContactNotify> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Inflated with no parent; existing rows are reused as they are.
            convertView = View.inflate(context, R.layout.contact_item_for_recommend, null);
        }
        bindView(position, convertView);
        return convertView;
    }

    /**
     * Each bind refreshes the portrait, listeners, tags, text and status views, because a recycled
     * row keeps whatever the previous item set.
     */
    public void bindView(int position, View convertView)
    {
        SocialContactNotify model = getItem(position);
        convertView.setTag(model);
        RelativeLayout bgview = convertView.findViewById(R.id.avator_view_container);
        ContactHeaderView headerView = convertView.findViewById(R.id.header_view);
        // The avatar container gets the same two-element tag (header view, then index view) as the
        // other adapters build.
        View[] obs = new View[2];
        obs[0] = headerView;
        obs[1] = (TextView) convertView.findViewById(R.id.index_view);
        bgview.setTag(obs);
        headerView.setOnClickListener(mOnPortraitClickListener);
        ContactItemViewModel itemModel = ContactConvertSearchResultModel.convert(model.rcsContact, 0L);
        CommonPortrait.setContactPortrait(bgview, itemModel, R.drawable.male_icon_normal);
        headerView.setTag(model);
        headerView.setOverlayDrawable(R.drawable.message_icon_jc_telecom_normal);
        // The mark on the portrait shows only for items with a positive fromId.
        if (model.fromId > 0)
        {
            headerView.setMarkEnable(true);
        }
        else
        {
            headerView.setMarkEnable(false);
        }
        // Listeners are reassigned on every bind, so setter changes reach rows as they are
        // rebound.
        convertView.setOnClickListener(mOnItemClickListener);
        convertView.setOnLongClickListener(mOnItemLongClickListener);

        SocialContactNotify item = getItem(position);
        convertView.setTag(item);
        // Row views are recorded per item; a recycled view's earlier entry is dropped first, so
        // each view maps to only one item.
        viewMap.values().remove(convertView);
        viewMap.put(item, convertView);

        // The status layout is shown on every bind; each type branch below decides which controls
        // inside it are visible.
        View statusView = convertView.findViewById(R.id.status_layout);
        statusView.setVisibility(View.VISIBLE);
        statusView.setTag(item);
        TextView statusTextView = convertView.findViewById(R.id.status_view);
        Button statusLeftBtn = convertView.findViewById(R.id.status_left_btn);
        // The local names differ from the ids: statusRightBtn holds the center button and
        // statusAccptBtn the right button.
        Button statusRightBtn = convertView.findViewById(R.id.status_center_btn);
        Button statusAccptBtn = convertView.findViewById(R.id.status_right_btn);
        Button cBtn = convertView.findViewById(R.id.c_btn);
        statusAccptBtn.setTag(item);
        statusLeftBtn.setTag(item);
        statusRightBtn.setTag(item);
        statusAccptBtn.setTag(item);
        cBtn.setTag(item);
        TextView typeV = convertView.findViewById(R.id.local_text_view2);
        typeV.setVisibility(View.VISIBLE);
        TextView subIdTv = convertView.findViewById(R.id.sub_id_view);
        subIdTv.setVisibility(View.GONE);
        TextView otherInfoTv = convertView.findViewById(R.id.other_info_view);
        // The number line appears only when the contact has a non-empty phone number.
        if (!TextUtils.isEmpty(item.rcsContact.getPhoneNumber()))
        {
            otherInfoTv.setVisibility(View.VISIBLE);
            otherInfoTv.setText(item.rcsContact.getPhoneNumber());
        }
        else
        {
            otherInfoTv.setVisibility(View.GONE);
        }
        TextView nameTextView = convertView.findViewById(R.id.id_view);
        nameTextView.setVisibility(View.VISIBLE);

        // The contact's display name, or the recommendation's own name when the contact has none.
        String displayName = item.rcsContact.getDisplayName();
        nameTextView.setText(android.text.TextUtils.isEmpty(displayName) ? item.rcsName : displayName);

        // Type 1 rows have three states. Status 0 shows only the c button, and the handle listener
        // is also put on the hidden left and center buttons. Status 1 shows the verify-sent text,
        // and status 2 shows the accepted text. Any other status keeps the recycled row's previous
        // controls, though the label is still set.
        if (item.type == 1)
        {
            switch (item.status)
            {
                case 0:
                    statusTextView.setVisibility(View.GONE);
                    statusLeftBtn.setVisibility(View.GONE);
                    statusRightBtn.setVisibility(View.GONE);
                    statusAccptBtn.setVisibility(View.GONE);
                    cBtn.setVisibility(View.VISIBLE);
                    statusView.setClickable(true);
                    statusLeftBtn.setOnClickListener(mOnHandleClickListener);
                    statusRightBtn.setOnClickListener(mOnHandleClickListener);
                    cBtn.setOnClickListener(mOnHandleClickListener);
                    break;
                case 1:
                    statusTextView.setVisibility(View.VISIBLE);
                    statusLeftBtn.setVisibility(View.GONE);
                    statusRightBtn.setVisibility(View.GONE);
                    statusAccptBtn.setVisibility(View.GONE);
                    cBtn.setVisibility(View.GONE);
                    statusView.setClickable(false);
                    statusTextView.setText(context.getString(R.string.already_send_verify_msg));
                    break;
                case 2:
                    statusTextView.setVisibility(View.VISIBLE);
                    statusLeftBtn.setVisibility(View.GONE);
                    statusRightBtn.setVisibility(View.GONE);
                    statusAccptBtn.setVisibility(View.GONE);
                    cBtn.setVisibility(View.GONE);
                    statusView.setClickable(false);
                    statusTextView.setText(context.getString(R.string.accepted_friend_verify_request));
                    break;
                default:
                    break;
            }
            // The label resource for type 1; type 0 uses a different one.
            typeV.setText(2131756273);
        }
        else if (item.type == 0)
        {
            // Type 0 rows offer the left action button at status 0 and the verify-sent text at
            // status 1. Other statuses leave the status controls unchanged.
            switch (item.status)
            {
                case 0:
                    statusTextView.setVisibility(View.GONE);
                    statusLeftBtn.setVisibility(View.VISIBLE);
                    statusRightBtn.setVisibility(View.GONE);
                    statusAccptBtn.setVisibility(View.GONE);
                    cBtn.setVisibility(View.GONE);
                    statusView.setClickable(true);
                    statusLeftBtn.setOnClickListener(mOnHandleClickListener);
                    break;
                case 1:
                    statusTextView.setVisibility(View.VISIBLE);
                    statusLeftBtn.setVisibility(View.GONE);
                    statusRightBtn.setVisibility(View.GONE);
                    statusAccptBtn.setVisibility(View.GONE);
                    cBtn.setVisibility(View.GONE);
                    statusView.setClickable(false);
                    statusTextView.setText(context.getString(R.string.already_send_verify_msg));
                    break;
                default:
                    break;
            }
            typeV.setText(2131755564);
        }
        else if (item.type == 2)
        {
            // Type 2 rows hide every status control and show the already-added label. Types other
            // than 0, 1 or 2 change neither the status views nor the label.
            statusTextView.setVisibility(View.GONE);
            statusLeftBtn.setVisibility(View.GONE);
            statusRightBtn.setVisibility(View.GONE);
            statusAccptBtn.setVisibility(View.GONE);
            cBtn.setVisibility(View.GONE);
            statusView.setClickable(false);
            typeV.setText(R.string.already_added);
        }
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public SocialContactNotify getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the item id.
        return position;
    }

    /**
     * Like the other setters, this applies to a row only when bindView next runs for it.
     */
    public void setOnPortraitViewClickListener(OnClickListener listener)
    {
        this.mOnPortraitClickListener = listener;
    }

    public void setOnListItemClickListener(OnClickListener listener)
    {
        mOnItemClickListener = listener;
    }

    public void setOnListItemLongClickListener(OnLongClickListener listener)
    {
        this.mOnItemLongClickListener = listener;
    }

    public void setOnHandleViewClickListener(OnClickListener listener)
    {
        mOnHandleClickListener = listener;
    }
}
