/*
 * Backs the blocked-contacts list, where each row shows a contact's portrait, name and number, a
 * button and tappable portrait and body areas. The host supplies the list through setData and
 * receives removal requests through OnBlackListItemDeleteListener. getView stores the row's
 * contact as the tag of each clickable child, and onClick reads that tag back to decide what to
 * do, so a tap acts on the contact bound most recently to that row.
 */
package com.normevex.jiochatapp.ui.adapters.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import toast.ToastUtils;
import com.normevex.jiochatapp.analytics.Analytics;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.NetworkState;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import com.normevex.jiochatapp.utils.ActivityJumper;

import java.util.ArrayList;
import java.util.List;
import com.normevex.jiochatapp.R;

/**
 * 实现黑名单列表适配器.
 */
public class BlackListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context                            context;

    private List<TContact>                     contacts;

    /**
     * May be null; onClick then drops delete taps after the network check.
     */
    private BlackListAdapter.OnBlackListItemDeleteListener deleteListener;

    public BlackListAdapter(Context context , BlackListAdapter.OnBlackListItemDeleteListener paramDeleteListener) {
        this.contacts = new ArrayList<TContact>();
        this.context = context;
        deleteListener = paramDeleteListener;
    }

    /**
     * Replaces the list reference without copying or notifying, so later changes to the caller's
     * list show up here and the caller must call notifyDataSetChanged.
     */
    public void setData(List<TContact> list) {
        contacts = list;
    }

    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when position is at or past the end of the list.
        if (contacts.size() > position) {
            return contacts.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // The contact is read before the row is checked, so position must be below getCount.
        TContact localTContact = contacts.get(paramInt);
        if (paramView == null) {
            paramView = LayoutInflater.from(context).inflate(2131558777, null, false);
            paramView.setTag(localTContact);
        }
        Button localButton = paramView.findViewById(R.id.local_button);
        RelativeLayout localLinearLayout = paramView.findViewById(R.id.local_linear_layout);
        ContactHeaderView localContactHeaderView = paramView.findViewById(R.id.local_contact_header_view);
        // Tags the portrait layout with the portrait view and the title text view, the pair handed
        // to CommonPortrait.setContactPortrait below.
        View[] arrayOfView = {localContactHeaderView, (TextView) paramView.findViewById(R.id.channel_title_tv)};
        localLinearLayout.setTag(arrayOfView);
        TextView localTextView1 = paramView.findViewById(R.id.local_text_view1);
        TextView localTextView2 = paramView.findViewById(R.id.black_list_adapter_local_text_view2);
        View localView = paramView.findViewById(R.id.black_list_adapter_local_view);
        // For a null entry the views are not updated, and the null tags set below make onClick
        // ignore taps on this row.
        if (localTContact != null) {
            if (localTContact.isActiveUser()) {
                // Inactive users get the overlay cleared, so a recycled row does not keep it.
                localContactHeaderView.setOverlayDrawable(2131233295);
            } else {
                localContactHeaderView.setOverlayDrawable(0);
            }
            CommonPortrait.setContactPortrait(localLinearLayout, localTContact, 2131231193);
            localTextView1.setText(localTContact.getDisplayName());
            localTextView2.setText(localTContact.getPhoneNumber());
        }
        // The listener and tag are reassigned on every bind because row views are reused.
        localButton.setOnClickListener(this);
        localButton.setTag(localTContact);

        localContactHeaderView.setOnClickListener(this);
        localContactHeaderView.setTag(localTContact);
        localView.setOnClickListener(this);
        localView.setTag(localTContact);

        return paramView;
    }

    public void onClick(View paramView) {
        int i = paramView.getId();
        Object tag = paramView.getTag();
        // Taps whose tag is not a TContact do nothing, including taps on rows bound to a null
        // entry.
        if ((tag != null) && ((tag instanceof TContact))) {
            TContact contact = (TContact) tag;
            if (i == R.id.local_button) {
                // Removal needs a network. When offline, a short toast shows and the listener is
                // not called.
                if (!NetworkState.isNetworkAvailable(context)) {
                    ToastUtils.showShortToast(context, 2131755574);
                    return;
                }
                if (deleteListener != null) {

                    // Analytics gets the screen name only when a delete actually reaches a
                    // listener.
                    Analytics.getMessageEvents().setScreenBlock("Blocked List");
                    deleteListener.onItemDelete(contact);
                }
            } else if ((i == R.id.local_contact_header_view) || (i == R.id.black_list_adapter_local_view)) {
                // Both the portrait and the body area open the contact card through the blacklist
                // entry point.
                ActivityJumper.intoContactCardFromBlackList(context, contact);
            }

        }
    }

    /**
     * Implemented by the host to remove the given contact. It is called only from button taps
     * while the network is available.
     */
    public static interface OnBlackListItemDeleteListener {
        public void onItemDelete(TContact contact);
    }
}
