/*
 * Shows a list of contact records, each row with an avatar, a name (display name, else the
 * record's path), the mobile number when there is one, a source label and action controls chosen
 * from the record's count and kind. Every clickable view is tagged with its RecordInfo, so the
 * shared listeners set from outside can tell which record was touched. Each bound row is also
 * stored in viewByItem under its record.
 */
package app.chat.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import contact.sort.AvatarDisplayHelper;

import java.util.HashMap;
import java.util.List;

import sync.record.RecordInfo;
import com.normevex.jiochatapp.R;

public final class ContactListAdapter2 extends BaseAdapter {
    public View.OnLongClickListener itemLongClickListener;
    public Context context;
    public View.OnClickListener itemClickListener;
    public List items;
    public View.OnClickListener actionClickListener;
    /**
     * Maps each record to the row last bound for it; old entries are never removed, so after rows
     * are recycled a record can still map to a view that now shows another record.
     */
    public HashMap viewByItem;
    public View.OnClickListener avatarClickListener;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return (RecordInfo) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Context ctx = context;
        View v = convertView;
        // No holder is kept, so every bind repeats the findViewById lookups.
        if (v == null) {
            v = View.inflate(ctx, R.layout.layout_social_contacts_list_item, null);
        }

        RecordInfo info = (RecordInfo) items.get(position);
        v.setTag(info);
        RelativeLayout layout = v.findViewById(R.id.portrait_layout);
        ContactHeaderView headerView = v.findViewById(R.id.portrait);
        // The portrait layout carries its header view and text view together in its tag.
        layout.setTag(new View[]{headerView, (TextView) v.findViewById(R.id.portrait_text)});
        headerView.setOnClickListener(avatarClickListener);
        AvatarDisplayHelper.showItemAvatar(layout, com.normevex.jiochatapp.utils.ContactConvertSearchResultModel.convert(info.contact, 0L), 2131232213);
        headerView.setTag(info);
        headerView.setDefaultImage(2131231875);

        // A record with a positive date marks its portrait as flagged; zero or negative clears it,
        // so recycled rows don't keep an old flag.
        if (info.date > 0L) {
            headerView.flagged = true;
        } else {
            headerView.flagged = false;
        }

        v.setOnClickListener(itemClickListener);
        v.setOnLongClickListener(itemLongClickListener);

        // Fetches the same record again and retags the row with it, replacing the identical tag
        // set above.
        RecordInfo singleItem = (RecordInfo) items.get(position);
        v.setTag(singleItem);
        viewByItem.put(singleItem, v);

        View actionLayout = v.findViewById(R.id.item_layout);
        // The action area is shown on every bind.
        actionLayout.setVisibility(View.VISIBLE);

        actionLayout.setTag(singleItem);

        TextView cancelHint = v.findViewById(R.id.chat_list_adapter_status_text);
        // Names don't follow ids: addFriendBtn is accept_button, acceptBtn is ignore_button and
        // rejectBtn is add_button, and visibility calls below act on these variables.
        View addFriendBtn = (Button) v.findViewById(R.id.accept_button);
        View acceptBtn = (Button) v.findViewById(R.id.ignore_button);
        View rejectBtn = (Button) v.findViewById(R.id.add_button);
        View sendBtn = (Button) v.findViewById(R.id.chat_list_send_button);

        rejectBtn.setTag(singleItem);
        addFriendBtn.setTag(singleItem);
        acceptBtn.setTag(singleItem);
        rejectBtn.setTag(singleItem);
        sendBtn.setTag(singleItem);

        TextView labelView = v.findViewById(R.id.source_view);
        labelView.setVisibility(View.VISIBLE);

        TextView typeView = v.findViewById(R.id.extra_view);
        typeView.setVisibility(View.GONE);

        TextView mobileView = v.findViewById(R.id.number_view);
        TContact c2 = singleItem.contact;
        String mob = c2.resolveMobileNum();

        // A null or empty number hides the number view instead of leaving it blank.
        if (TextUtils.isEmpty(mob)) {
            mobileView.setVisibility(View.GONE);
        } else {
            mobileView.setVisibility(View.VISIBLE);
            mobileView.setText(singleItem.contact.resolveMobileNum());
        }

        TextView nameView = v.findViewById(R.id.chat_list_adapter_name_view);
        nameView.setVisibility(View.VISIBLE);

        TContact c3 = info.contact;
        String p = info.path;

        String dn2 = c3.getDisplayName();
        // Falls back to the record's path when the contact has no display name.
        nameView.setText(!TextUtils.isEmpty(dn2) ? dn2 : p);

        // Count 1 labels the row as a request. Kind 0 shows only the send button and keeps the row
        // clickable, kind 1 shows the added hint, and kind 2 shows the ignored hint. Count 0
        // labels it a phone contact: kind 0 shows accept_button with the action listener, and kind
        // 1 shows the added hint. Count 2 hides all controls. Any other count, or an unlisted
        // kind, leaves visibility and label as the recycled row had them.
        int st = singleItem.count;
        if (st == 1) {
            int kind = singleItem.kind;
            if (kind == 0) {
                cancelHint.setVisibility(View.GONE);
                addFriendBtn.setVisibility(View.GONE);
                sendBtn.setVisibility(View.VISIBLE);
                acceptBtn.setVisibility(View.GONE);
                rejectBtn.setVisibility(View.GONE);
                actionLayout.setClickable(true);
                addFriendBtn.setOnClickListener(actionClickListener);
                sendBtn.setOnClickListener(actionClickListener);
                acceptBtn.setOnClickListener(actionClickListener);
            } else if (kind == 1) {
                cancelHint.setVisibility(View.VISIBLE);
                addFriendBtn.setVisibility(View.GONE);
                sendBtn.setVisibility(View.GONE);
                acceptBtn.setVisibility(View.GONE);
                rejectBtn.setVisibility(View.GONE);
                actionLayout.setClickable(false);
                String cancel = context.getString(R.string.mobilecontact_added);
                cancelHint.setText(cancel);
            } else if (kind == 2) {
                cancelHint.setVisibility(View.VISIBLE);
                addFriendBtn.setVisibility(View.GONE);
                sendBtn.setVisibility(View.GONE);
                acceptBtn.setVisibility(View.GONE);
                rejectBtn.setVisibility(View.GONE);
                actionLayout.setClickable(false);
                String pending = context.getString(R.string.general_ignored);
                cancelHint.setText(pending);
            }
            labelView.setText(R.string.request_default);
        } else if (st == 0) {
            int kind2 = singleItem.kind;
            if (kind2 == 0) {
                cancelHint.setVisibility(View.GONE);
                addFriendBtn.setVisibility(View.VISIBLE);
                sendBtn.setVisibility(View.GONE);
                acceptBtn.setVisibility(View.GONE);
                rejectBtn.setVisibility(View.GONE);
                actionLayout.setClickable(true);
                addFriendBtn.setOnClickListener(actionClickListener);
            } else if (kind2 == 1) {
                cancelHint.setVisibility(View.VISIBLE);
                addFriendBtn.setVisibility(View.GONE);
                sendBtn.setVisibility(View.GONE);
                acceptBtn.setVisibility(View.GONE);
                rejectBtn.setVisibility(View.GONE);
                actionLayout.setClickable(false);
                String cancel = context.getString(R.string.mobilecontact_added);
                cancelHint.setText(cancel);
            }
            labelView.setText(R.string.general_noti_phonecontact);
        } else if (st == 2) {
            cancelHint.setVisibility(View.GONE);
            addFriendBtn.setVisibility(View.GONE);
            sendBtn.setVisibility(View.GONE);
            acceptBtn.setVisibility(View.GONE);
            rejectBtn.setVisibility(View.GONE);
            actionLayout.setClickable(false);
            labelView.setText(R.string.general_noti_accept);
        }
        return v;
    }
}
