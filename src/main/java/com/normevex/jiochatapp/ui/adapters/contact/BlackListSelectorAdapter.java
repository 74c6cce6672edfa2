/*
 * Shows users as a single-choice list. Each row's tag is its TUser, and tapping a row makes that
 * user selectedUser. The tap then asks the list to rebind so that only that row's radio button is
 * checked, and reports the pick to OnBlackListItemCheckedListener if one is set. Selection is by
 * object identity, so it holds only while the same TUser instances stay in the list.
 */
package com.normevex.jiochatapp.ui.adapters.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import java.util.ArrayList;
import java.util.List;
import com.normevex.jiochatapp.R;

/**
 * 实现黑名单-选择联系人列表适配器.
 */
public class BlackListSelectorAdapter extends BaseAdapter implements View.OnClickListener {

    private List<TUser>                              users;
    private Context                                  context;
    private BlackListSelectorAdapter.OnBlackListItemCheckedListener checkedListener;
    /**
     * The single chosen user, or null before any tap; getView compares it by reference.
     */
    private TUser selectedUser;

    public BlackListSelectorAdapter(Context context) {
        users = new ArrayList<TUser>();
        selectedUser = null;
        this.context = context;
    }

    /**
     * A null list is ignored and the current data kept. Otherwise the reference is taken as-is,
     * and nothing is notified.
     */
    public void setData(List<TUser> list) {
        if (list != null) users = list;
    }

    public void setItemCheckedListener(BlackListSelectorAdapter.OnBlackListItemCheckedListener paramCheckedListener) {
        checkedListener = paramCheckedListener;
    }

    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        if (users.size() > position) {
            return users.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        TUser localTUser = (TUser) users.get(paramInt);
        // The click listener is attached only when the row is first inflated, since the same row
        // view is reused.
        if (paramView == null) {
            paramView = LayoutInflater.from(context).inflate(2131558776, null, false);
            paramView.setOnClickListener(this);
        }
        // The tag is set on every bind, so a recycled row's click selects the user it now shows.
        paramView.setTag(localTUser);
        RadioButton localRadioButton = paramView.findViewById(R.id.local_radio_button);
        RelativeLayout localLinearLayout = paramView.findViewById(R.id.local_linear_layout);
        ContactHeaderView localContactHeaderView = paramView.findViewById(R.id.local_contact_header_view);
        View[] arrayOfView = {localContactHeaderView, (TextView) paramView.findViewById(R.id.channel_title_tv)};
        localLinearLayout.setTag(arrayOfView);
        TextView localTextView1 = paramView.findViewById(R.id.local_text_view1);
        TextView localTextView2 = paramView.findViewById(R.id.black_list_adapter_local_text_view2);
        if (localTUser != null) {
            // A temporary TContact wraps the user, so CommonPortrait.setContactPortrait receives a
            // contact as it does in the other adapters.
            TContact localTContact = new TContact();
            localTContact.setRcsUser(localTUser);
            CommonPortrait.setContactPortrait(localLinearLayout, localTContact, 2131231193);
            localTextView1.setText(localTUser.getDisplayName());
            localTextView2.setText(localTUser.getPhoneNumber());
            boolean bool = false;
            // Identity comparison: an equal user from a fresh setData is not treated as selected.
            // For example, after setData with reloaded users, every radio button shows unchecked
            // until the next tap.
            if (localTUser == selectedUser) {
                bool = true;
            }
            localRadioButton.setChecked(bool);
        }
        return paramView;
    }

    public void onClick(View paramView) {
        Object localObject = paramView.getTag();
        if ((localObject != null) && ((localObject instanceof TUser))) {
            localObject = (TUser) localObject;
            selectedUser = ((TUser) localObject);
            // The list is told to rebind before the listener runs, so the old row loses its check
            // and the new one gains it.
            notifyDataSetChanged();
            if (checkedListener != null) checkedListener.onItemChecked(((TUser) localObject));
        }
    }

    /**
     * Receives the newly selected user on every row tap, including taps on the row that is already
     * selected.
     */
    public static interface OnBlackListItemCheckedListener {
        public void onItemChecked(TUser contact);
    }
}
