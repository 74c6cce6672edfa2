/*
 * Renders SocialContact rows into the recommend row layout in one of two modes that
 * setItemViewType picks for the whole list. Contact mode shows a type label, the phone number and
 * the display name. Search mode colours the matched characters in the name, the showPYName text or
 * the phone number. getView inflates or recycles a row and caches its views in a
 * SocialLocalViewHolder, and bindView fills the portrait, the text for the current mode and then
 * the status area for the model's type. Each row and its status controls are tagged with their
 * model, so the listeners passed to the two setters can recover the item that was clicked.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.social.SocialContact;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.ContactConvertSearchResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SocialLocalListAdapter extends BaseAdapter
{
    /**
     * The list being shown. setData and setSearchData store the caller's list itself rather than a
     * copy, so later changes the caller makes to it show up on the next refresh.
     */
    private List<SocialContact> items           = new ArrayList<SocialContact>();

    private Context            context         = null;

    private LayoutInflater     inflater;

    /**
     * A single mode for every row: getItemViewType ignores the position and returns this value.
     */
    private int                itemViewType    = 0;

    /**
     * Values accepted by setItemViewType; bindView's first switch dispatches on them.
     */
    public final static int    ITEM_VIEW_TYPE_CONTACT    = 0;
    public final static int    ITEM_VIEW_TYPE_SEARCH    = 1;
    public final static int    VIEW_TYPE_COUNT = 2;

    /**
     * Put on the whole row view during bindView, so a new listener reaches a row only when that
     * row is next bound.
     */
    private OnClickListener    onItemClickListener;
    
    /**
     * Attached to the right status button for type 0 and to the left one for type 2 with
     * applyStatus 0; those buttons carry no model tag themselves.
     */
    private OnClickListener    onHandleClickListener;

    /**
     * Maps each bound model to the last row view it was drawn into; a recycled view's previous
     * entry is dropped before it is rebound, so it holds at most one entry per row view.
     */
    private HashMap<SocialContact, View> viewMap;

    public SocialLocalListAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        viewMap = new HashMap<SocialContact, View>();
    }

    /**
     * Replaces the list and redraws it; the lock covers only the swap, not getView's reads.
     */
    public synchronized void setData(List<SocialContact> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Passes the other_contact string as the label to the two-argument overload.
     */
    public void setSearchData(List<SocialContact> items)
    {
        setSearchData(items, context.getString(R.string.other_contact));
        notifyDataSetChanged();
    }

    /**
     * A null list keeps the current items, but the list is still refreshed.
     */
    public void setSearchData(List<SocialContact> items, String otherText)
    {
        if (items != null)
        {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SocialLocalViewHolder holder = null;
        // New rows look up their child views once and keep them in a holder stored as the row's
        // tag; recycled rows read the holder back from that tag.
        if (convertView == null)
        {
            holder = new SocialLocalViewHolder();
            convertView = inflater.inflate(R.layout.contact_item_for_recommend, parent, false);
            holder.statusView = (TextView) convertView.findViewById(R.id.status_view);
            holder.statusLeftButton = (Button) convertView.findViewById(R.id.status_left_btn);
            holder.statusCenterButton = (Button) convertView.findViewById(R.id.status_center_btn);
            holder.statusRightButton = (Button) convertView.findViewById(R.id.status_right_btn);
            holder.avatarContainer = (RelativeLayout) convertView.findViewById(R.id.avator_view_container);
            holder.headerView = (ContactHeaderView) convertView.findViewById(R.id.header_view);
            holder.indexView = (TextView) convertView.findViewById(R.id.index_view);
            // The avatar container is tagged with a two-element array, header view first and index
            // view second, the same pairing the other adapters here build.
            View[] obs = new View[2];
            obs[0] = holder.headerView;
            obs[1] = holder.indexView;
            holder.avatarContainer.setTag(obs);
            holder.statusLayout = convertView.findViewById(R.id.status_layout);
            holder.cButton = convertView.findViewById(R.id.c_button);
            convertView.setTag(holder);
        }
        else
        {
            holder = (SocialLocalViewHolder) convertView.getTag();
        }
        bindView(position,convertView,holder);
        return convertView;
    }

    /**
     * Binding order matters: the portrait and the viewMap entry come first, then the text for the
     * list mode, then the status area for the model's type. Because rows are recycled, each branch
     * sets the visibility of every view it uses.
     */
    public void bindView(int position,View convertView, SocialLocalViewHolder holder)
    {
        SocialContact model = getItem(position);
        TContact contact = model.tContact;
        // The c button and the status layout carry the model so that handlers can find the item
        // from the clicked view.
        holder.cButton.setTag(model);
        holder.statusLayout.setTag(model);
        // Clears any bitmap left by the row's previous model before the new portrait is chosen.
        holder.headerView.setImageBitmap(null);
        // Active users get a portrait built from their contact, plus the overlay mark; any other
        // contact gets the default male icon with the mark off.
        if (contact.isActiveUser())
        {
            ContactItemViewModel itemModel = ContactConvertSearchResultModel.convert(contact, 0L);
            CommonPortrait.setContactPortrait(holder.avatarContainer, itemModel, R.drawable.male_icon_normal);
            holder.headerView.setOverlayDrawable(R.drawable.message_icon_jc_telecom_normal);
            holder.headerView.setMarkEnable(true);
        }
        else
        {
            holder.headerView.setImageResource(R.drawable.male_icon_normal);
            holder.headerView.setMarkEnable(false);
        }
        convertView.setOnClickListener(onItemClickListener);
        viewMap.values().remove(convertView);
        viewMap.put(model, convertView);
        // Made visible on every bind because type-specific code below hides only the controls
        // inside it.
        holder.statusLayout.setVisibility(View.VISIBLE);
        switch (getItemViewType(position))
        {
            case ITEM_VIEW_TYPE_SEARCH:
            {
                // Search rows take their text from contactItemModel; the TContact above is used
                // only for the portrait.
                ContactItemViewModel viewModel = model.contactItemModel;
                TextView typeTv = convertView.findViewById(R.id.local_text_view2);
                typeTv.setVisibility(View.GONE);
                
                TextView nameTv = convertView.findViewById(R.id.id_view);
                TextView subTv = convertView.findViewById(R.id.other_info_view);
                TextView matchTv = convertView.findViewById(R.id.sub_id_view);
                matchTv.setVisibility(View.VISIBLE);
                nameTv.setText(viewModel.name);
                long cId = viewModel.id;
                // A positive id replaces the model name with the display name of the matching
                // session contact, if one is found. An id of zero or less keeps viewModel.name.
                if (cId > 0)
                {
                    // fetch from contact list
                    TContact userContact = RcsAppContext.instance.getSessionManager().getContactByUserId(cId);
                    if (userContact != null)
                    {
                        nameTv.setText(userContact.getDisplayName());
                    }
                }
                subTv.setText(viewModel.telnum);
                // With indexs set, the match is shown in showPYName. Otherwise it is shown in the
                // phone number through group.
                if (viewModel.indexs != null)
                {
                    // The coloured span is built once and stored on the view model, so later binds
                    // of the same model reuse it.
                    if (viewModel.pySpan == null && !TextUtils.isEmpty(viewModel.showPYName))
                    {
                        viewModel.pySpan = new SpannableStringBuilder(viewModel.showPYName);
                        // Each index colours one character, and the first negative entry ends the
                        // scan: for indexs {0, 2, -1, 4} only characters 0 and 2 turn green.
                        for (int i = 0; i < viewModel.indexs.length; i++)
                        {
                            int index = viewModel.indexs[i];
                            if (index >= 0)
                            {
                                ((SpannableStringBuilder) viewModel.pySpan).setSpan(
                                    new ForegroundColorSpan(context.getResources().getColor(
                                        R.color.green_color)), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            else
                            {
                                break;
                            }
                        }
                    }
                    // Set whether or not a span was built; with an empty showPYName, pySpan stays
                    // null and the text view shows nothing.
                    matchTv.setText(viewModel.pySpan);
                    // When nameIndexs is present, the name view ends up with nameSpan. That span
                    // is built from viewModel.name, so it replaces the display name looked up from
                    // the session manager above.
                    if (viewModel.nameIndexs != null)
                    {
                        if (viewModel.nameSpan != null)
                        {
                            nameTv.setText(viewModel.nameSpan);
                        }
                        else if (!TextUtils.isEmpty(viewModel.name))
                        {
                            viewModel.nameSpan = new SpannableStringBuilder(viewModel.name);
                            for (int i = 0; i < viewModel.nameIndexs.size(); i++)
                            {
                                int index = viewModel.nameIndexs.get(i).intValue();
                                // Only indexes below the name length are coloured; for a name of
                                // length 5, indexes 0 to 4 can be highlighted.
                                if (((SpannableStringBuilder) viewModel.nameSpan).length() > index)
                                {
                                    ((SpannableStringBuilder) viewModel.nameSpan).setSpan(
                                        new ForegroundColorSpan(context.getResources().getColor(
                                            R.color.green_color)), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                        nameTv.setText(viewModel.nameSpan);
                    }
                }
                else
                {
                    if (viewModel.group != null)
                    {
                        // The whole matched run is coloured where group first occurs in the
                        // number: for telnum "98765" and group "876", indexOf gives 2 and
                        // characters 2 to 4 turn green.
                        if (viewModel.telnumSpan == null && !TextUtils.isEmpty(viewModel.telnum))
                        {
                            viewModel.telnumSpan = new SpannableStringBuilder(viewModel.telnum);
                            int index = viewModel.telnum.indexOf(viewModel.group);
                            ((SpannableStringBuilder) viewModel.telnumSpan).setSpan(
                                new ForegroundColorSpan(context.getResources().getColor(
                                    R.color.green_color)), index, index + viewModel.group.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        subTv.setText(viewModel.telnumSpan);
                    }
                    // Without indexs, the match line shows the plain showPYName text.
                    matchTv.setText(viewModel.showPYName);
                }
            }
                break;

            case ITEM_VIEW_TYPE_CONTACT:
                // Contact mode shows the type label that search mode hides.
                TextView anameTv = convertView.findViewById(R.id.local_text_view2);
                anameTv.setVisibility(View.VISIBLE);
                // The label resource depends on the model type: one for type 0 and another for
                // every other type.
                if (model.type == 0)
                {
                    anameTv.setText(2131755358);
                }
                else
                {
                    anameTv.setText(2131755564);
                }
                // The match line is used only in search mode, so it is hidden here.
                convertView.findViewById(R.id.sub_id_view).setVisibility(View.GONE);
                TextView asubTv = convertView.findViewById(R.id.other_info_view);
                asubTv.setVisibility(View.VISIBLE);
                asubTv.setText(model.tContact.getPhoneNumber());
                TextView anameTv2 = convertView.findViewById(R.id.id_view);
                anameTv2.setVisibility(View.VISIBLE);
                anameTv2.setText(model.tContact.getDisplayName());
                break;
            default:
                break;
        }
        // The status area depends on the model type. Type 0 shows only the right button, wired to
        // the handle listener. Type 1 shows the verify-sent text. Type 2 depends on applyStatus.
        // Any other type leaves the status views as the recycled row last had them.
        switch (model.type)
        {
        case 0:
            holder.statusView.setVisibility(View.GONE);
            holder.statusLeftButton.setVisibility(View.GONE);
            holder.statusCenterButton.setVisibility(View.GONE);
            holder.statusRightButton.setVisibility(View.VISIBLE);
            // The status layout is clickable only while an action button is showing.
            holder.statusLayout.setClickable(true);
            holder.statusRightButton.setOnClickListener(onHandleClickListener);
            break;
        case 1:
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusLeftButton.setVisibility(View.GONE);
            holder.statusCenterButton.setVisibility(View.GONE);
            holder.statusRightButton.setVisibility(View.GONE);
            holder.statusLayout.setClickable(false);
            holder.statusView.setText(context.getString(R.string.already_send_verify_msg));
            break;

        case 2:
            // An applyStatus of 0 offers the left action button; any other value shows the
            // friend-added text in its place.
            if (model.applyStatus == 0)
            {
                holder.statusLeftButton.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
                holder.statusLayout.setClickable(true);
                holder.statusLeftButton.setOnClickListener(onHandleClickListener);
            } 
            else
            {
                holder.statusLeftButton.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusLayout.setClickable(false);
                holder.statusView.setText(context.getString(R.string.already_add_friend_msg));
            }
            // Type 2 never uses the center or right buttons.
            holder.statusCenterButton.setVisibility(View.GONE);
            holder.statusRightButton.setVisibility(View.GONE);
            break;

        default:
            break;
        }
    }

    /**
     * Switching mode redraws every row, because all rows share the one type.
     */
    public void setItemViewType(int itemViewType)
    {
        this.itemViewType = itemViewType;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position)
    {
        return itemViewType;
    }


    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public SocialContact getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids change when items move.
        return position;
    }
    
    /**
     * Takes effect for each row the next time it is bound.
     */
    public void setOnListItemClickListener(OnClickListener listener)
    {
        onItemClickListener = listener;
    }

    /**
     * Like the item listener, it reaches a row only when that row is next bound.
     */
    public void setOnHandleViewClickListener(OnClickListener listener)
    {
        onHandleClickListener = listener;
    }

    /** The row's views, looked up once when the row is inflated. */
    static class SocialLocalViewHolder
    {
        TextView statusView;
        Button statusLeftButton;
        Button statusCenterButton;
        Button statusRightButton;
        RelativeLayout avatarContainer;
        ContactHeaderView headerView;
        TextView indexView;
        View statusLayout;
        View cButton;
    }
}
