/*
 * Builds each contact row for an adapter based on BaseContactAdapter. On first use it inflates a
 * row shell and adds an inner item view to it. It then binds the section header and fills the
 * avatar, title and second line from the ContactItemViewModel at that position. The avatar path
 * depends on whether the item is the signed-in user, a group (modelType 1) or an ordinary contact.
 * The clickListener field is attached to every row as it stands, and each row's tag holds its
 * item.
 */
package com.normevex.jiochatapp.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.RCSGroup;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.PermissionUtils;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.R;

public final class ContactAdapter extends BaseContactAdapter {
    public Context context2;
    public View.OnClickListener clickListener;

    public ContactAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View contentView, ViewGroup parent) {
        View convertView;
        // A fresh row is an outer shell with the inner item view added to its container, while a
        // reused row already has both.
        if (contentView == null) {
            LayoutInflater.from(context);
            convertView = View.inflate(context2, 2131558909, null);
            FrameLayout container = convertView.findViewById(R.id.contact_adapter_container);
            container.addView(View.inflate(context2, 2131558911, null));
        } else {
            convertView = contentView;
        }
        // Header binding comes from the base class and runs for every row, whether fresh or
        // reused.
        bindSectionHeader(position, convertView);
        ContactItemViewModel item = getItem(position);
        // The tag is reset to the current item on every bind, so a reused row never keeps the
        // previous item.
        convertView.setTag(item);

        RelativeLayout avatarLayout = convertView.findViewById(R.id.portrait_layout);
        ContactHeaderView headerView = convertView.findViewById(R.id.portrait);
        TextView onlineView = convertView.findViewById(R.id.portrait_text);
        // The avatar layout carries its header and online views as a tag before any
        // AvatarDisplayHelper call below.
        avatarLayout.setTag(new View[]{headerView, onlineView});
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }
        // The placeholder and border are set on every bind, so a reused row does not keep an
        // earlier setting.
        headerView.setPlaceholder(2131231875);
        headerView.showBorder = false;
        // The user's own row is found by matching item.id to the self contact's user id, and it is
        // drawn from the self contact rather than from the item.
        if (RcsAppContext.instance.getSelfContact() != null &&
                item.id == RcsAppContext.instance.getSelfContact().getUserId()) {
            contact.sort.AvatarDisplayHelper.showAvatar(avatarLayout, RcsAppContext.instance.getSelfContact(), 2131231215, false);
        } else if (item.modelType == 1L) {
            RCSGroup group = null;
            if (RcsAppContext.instance.getContactCache() != null) {
                group = RcsAppContext.instance.getContactCache().getGroupById(item.id);
            }
            headerView.setVisibility(View.VISIBLE);
            contact.sort.AvatarDisplayHelper.showGroupAvatarInternal(avatarLayout, group, true, 0);
        } else {
            contact.sort.AvatarDisplayHelper.showItemAvatar(avatarLayout, item, 2131231215);
        }

        TextView titleView = convertView.findViewById(R.id.chat_list_adapter_name_view);
        TextView signatureView = convertView.findViewById(R.id.source_view);
        TextView unreadView = convertView.findViewById(R.id.number_view);
        signatureView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.name)) {
            titleView.setText(item.name);
            if (!TextUtils.isEmpty(item.telnum)) {
                signatureView.setText(item.telnum);
                signatureView.setVisibility(View.VISIBLE);
            }
        } else if (!TextUtils.isEmpty(item.telnum)) {
            titleView.setText(item.telnum);
        } else {
            titleView.setText("");
        }
        // The count view is hidden on every bind and is never shown by this method.
        unreadView.setVisibility(View.GONE);

        String status = item.info;
        int count = 0;
        // A positive expression is mapped through PermissionUtils, and the result only decides
        // whether the second line is visible.
        if (item.expression > 0) {
            count = PermissionUtils.mapStatusType(item.expression);
        }
        if (!TextUtils.isEmpty(status) || count > 0) {
            signatureView.setVisibility(View.VISIBLE);
        }
        // The status replaces the second line only when the name or the number is missing; with
        // both present, the number stays. Example: empty name, number 555 and status busy give
        // title 555 and second line busy.
        if (!TextUtils.isEmpty(status)) {
            status.length();
            if (TextUtils.isEmpty(item.name) || TextUtils.isEmpty(item.telnum)) {
                signatureView.setText(status);
            }
        }
        // The same listener instance goes on every row, and it is null if it was never assigned.
        convertView.setOnClickListener(clickListener);
        return convertView;
    }
}
