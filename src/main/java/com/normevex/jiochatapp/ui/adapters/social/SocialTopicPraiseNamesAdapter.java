/*
 * Shows one row per user id, each with a portrait and a display name. An id equal to the self
 * contact's user id is drawn from that contact, which is fetched once in the constructor; other
 * ids are drawn from the session manager's contact for that id. setData replaces the id list
 * without refreshing the view.
 */
package com.normevex.jiochatapp.ui.adapters.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import java.util.ArrayList;

public class SocialTopicPraiseNamesAdapter extends BaseAdapter
{

    private Context           context;
    /**
     * The ids being shown; setData stores the caller's list directly.
     */
    private ArrayList<Long>   userIds = new ArrayList<Long>();
    /**
     * Fetched once, so each id is compared with the self user id as it was at construction.
     */
    private TContact          selfContact;

    public SocialTopicPraiseNamesAdapter(Context context)
    {
        this.context = context;
        selfContact = RcsAppContext.instance.getSelfContact();
    }

    /**
     * Does not call notifyDataSetChanged; the caller refreshes the view.
     */
    public void setData(ArrayList<Long> userIds)
    {
        this.userIds = userIds;
    }

    @Override
    public int getCount()
    {
        return userIds.size();
    }

    @Override
    public Object getItem(int position)
    {
        return userIds.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PraiseNameViewHolder holder;
        // The holder is stored as the tag before its fields are filled, which works because the
        // same object is filled in afterwards.
        if (convertView == null)
        {
            holder = new PraiseNameViewHolder();
            convertView = View.inflate(context, R.layout.avator_item, null);
            convertView.setTag(holder);
            holder.avatarContainer = (RelativeLayout) convertView.findViewById(R.id.avatar_container);
            holder.headerView = (ContactHeaderView) convertView.findViewById(R.id.social_topic_praise_names_adapter_header_view);
            holder.indexView = (TextView) convertView.findViewById(R.id.social_topic_praise_names_adapter_index_view);
            View[] obs = new View[2];
            obs[0] = holder.headerView;
            obs[1] = holder.indexView;
            // Same two-element tag as the other adapters build: header view first, then index
            // view.
            holder.avatarContainer.setTag(obs);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
        }
        else
        {
            holder = (PraiseNameViewHolder) convertView.getTag();
        }
        // The Long element is unboxed here and compared with the self contact's id.
        long userId = userIds.get(position);
        if (userId == selfContact.getUserId())
        {
            // The self row uses the self contact's portrait and name.
            CommonPortrait.setContactPortrait(holder.avatarContainer, selfContact, R.drawable.male_icon_normal, false);
            holder.nameView.setText(selfContact.getDisplayName());
        }
        else
        {
            // Every liker has a contact: the list's screen gives one who is no contact a row and
            // asks for the card (SocialTopicPraiseNamesActivity.initData).
            TContact contact = RcsAppContext.instance.getSessionManager().getContactByUserId(userId);
            CommonPortrait.setContactPortrait(holder.avatarContainer, contact, R.drawable.male_icon_normal, false);
            holder.nameView.setText(contact.getDisplayName());
        }
        return convertView;
    }

    /** The views of one row: the portrait (its container tagged with the header and index views) and the name. */
    static final class PraiseNameViewHolder
    {
        RelativeLayout avatarContainer;
        ContactHeaderView headerView;
        TextView indexView;
        TextView nameView;
    }
}
