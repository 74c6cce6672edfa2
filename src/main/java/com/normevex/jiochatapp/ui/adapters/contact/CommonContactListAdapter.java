/*
 * General contact list whose rows show a portrait, a name, a second line with extra info or a
 * phone number, and a phone type label. The host feeds ContactItemViewModel entries through
 * setData and installs click, long-click and optional portrait-click listeners. bindView applies
 * these listeners to every row and stores the view model as the row's tag, so they can get the
 * tapped entry from the view. getView only inflates and sets the background, and all per-row work
 * is done in bindView.
 */
package com.normevex.jiochatapp.ui.adapters.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;
import phonetype.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import com.normevex.jiochatapp.R;

/**
 * 实现带有电话号码的通用联系人列表.
 */
public class CommonContactListAdapter extends BaseAdapter {

    protected Context                      mContext;

    /**
     * The adapter owns this list: setData copies entries into it rather than keeping the caller's
     * list.
     */
    protected List<ContactItemViewModel>   mContactList;

    protected View.OnClickListener         mOnPortraitClickListener;

    protected View.OnClickListener         mOnItemClickListener;

    protected View.OnLongClickListener     mOnItemLongClickListener;

    /**
     * False by default, so portraits are made non-clickable and taps reach the row instead.
     */
    protected boolean                      isHeaderViewClickable = false;

    public CommonContactListAdapter(Context context) {

        mContext = context;
        mContactList = new ArrayList<ContactItemViewModel>();
    }

    /**
     * Clear and add run under the adapter's lock, so two setData calls cannot interleave their
     * contents. The list is not notified here.
     */
    public synchronized void setData(List<ContactItemViewModel> paramList) {
        mContactList.clear();
        mContactList.addAll(paramList);
    }

    /**
     * bindView reads the flag each time, so a change takes effect as each row is rebound.
     */
    public void setHeaderViewClickable(boolean enable) {
        isHeaderViewClickable = enable;
    }

    public void setOnItemClickListener(View.OnClickListener paramOnItemClickListener) {
        mOnItemClickListener = paramOnItemClickListener;
    }

    public void setOnPortraitClickListener(View.OnClickListener paramOnPortraitClickListener) {
        mOnPortraitClickListener = paramOnPortraitClickListener;
    }

    public void setOnListItemLongClickListener(View.OnLongClickListener paramOnListItemLongClickListener) {
        mOnItemLongClickListener = paramOnListItemLongClickListener;
    }

    public void bindView(int position, View convertView) {
        RelativeLayout localLinearLayout = convertView.findViewById(R.id.common_contact_list_adapter_local_linear_layout);
        ContactHeaderView localContactHeaderView = convertView.findViewById(R.id.common_contact_list_adapter_local_contact_header_view);
        View[] arrayOfView = new View[] { localContactHeaderView, (TextView) convertView.findViewById(R.id.index_view) };
        localLinearLayout.setTag(arrayOfView);
        TextView localTextView1 = convertView.findViewById(R.id.common_contact_list_adapter_local_text_view1);
        TextView localTextView2 = convertView.findViewById(R.id.local_text_view2);
        TextView localTextView3 = convertView.findViewById(R.id.local_text_view3);
        ContactItemViewModel localContactItemViewModel = mContactList.get(position);
        // The tag lets the item and long-click listeners installed below get the entry from the
        // clicked view.
        convertView.setTag(localContactItemViewModel);
        localContactHeaderView.setOverlayDrawable(2131233295);
        // A positive id turns the mark on; an id of 0 or below turns it off.
        if (localContactItemViewModel.id > 0L) {
            localContactHeaderView.setMarkEnable(true);
        } else {
            localContactHeaderView.setMarkEnable(false);
        }

        // When clickable, the portrait carries the view model too. The portrait listener is null
        // if it was never set.
        if (isHeaderViewClickable) {
            localContactHeaderView.setTag(localContactItemViewModel);
            localContactHeaderView.setOnClickListener(mOnPortraitClickListener);
        } else {
            // Otherwise the portrait takes neither clicks nor focus, so taps go to the row and its
            // item listener.
            localContactHeaderView.setClickable(false);
            localContactHeaderView.setFocusable(false);
        }
        CommonPortrait.setContactPortrait(localLinearLayout, localContactItemViewModel, 2131231193);
        localTextView1.setText(localContactItemViewModel.name);
        // The line shows the info when there is one and the number otherwise; with neither it is
        // hidden.
        localTextView2.setText(localContactItemViewModel.telnum);
        localTextView3.setText(getPhoneTypeName(localContactItemViewModel));
        if (TextUtils.isEmpty(localContactItemViewModel.info)) {
            localTextView2.setVisibility(TextUtils.isEmpty(localContactItemViewModel.telnum) ? View.GONE : View.VISIBLE);
        } else {
            localTextView2.setVisibility(View.VISIBLE);
            localTextView2.setText(localContactItemViewModel.info);
        }

        // Listeners are reassigned on every bind, so replacing them affects rows as they are
        // rebound.
        convertView.setOnClickListener(mOnItemClickListener);
        convertView.setOnLongClickListener(mOnItemLongClickListener);
    }

    public int getCount() {
        return mContactList.size();
    }

    public Object getItem(int paramInt) {
        if ((paramInt >= 0) && (paramInt < mContactList.size())) {
            return mContactList.get(paramInt);
        }
        return null;
    }

    /**
     * Uses the view model's id as the row id; positions outside the list give 0.
     */
    public long getItemId(int paramInt) {
        if ((paramInt >= 0) && (paramInt < mContactList.size())) {
            return ((ContactItemViewModel) mContactList.get(paramInt)).id;
        }
        return 0L;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        if (paramView == null) paramView = LayoutInflater.from(mContext).inflate(2131558775, null);

        // The background is reset on every call, not only on inflation.
        paramView.setBackgroundResource(2131233892);

        bindView(paramInt, paramView);

        return paramView;
    }

    protected View.OnClickListener mShotcutOnClickListener  = new View.OnClickListener() {
                                                         public void onClick(View v) {
                                                         }
                                                     };

    /**
     * Type 1 with a non-empty customTypeName returns that name. Every other case, including type 1
     * with an empty name, asks ScreenUtils.getNumberTypeLabel for a label. For example, phoneType
     * 1 with customTypeName "Gym" gives "Gym", while phoneType 1 with "" goes to the lookup.
     */
    protected String getPhoneTypeName(ContactItemViewModel viewModel) {
        String name = null;
        if ((viewModel.phoneType == 1) && (!TextUtils.isEmpty(viewModel.customTypeName))) {
            name = viewModel.customTypeName;
        } else {
            name = ScreenUtils.getNumberTypeLabel(viewModel.phoneType, mContext);
        }
        return name;
    }

}
