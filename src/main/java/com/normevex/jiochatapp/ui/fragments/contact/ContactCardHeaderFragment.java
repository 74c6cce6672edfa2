/*
 * Shows the top of a contact card: the portrait, a favourite toggle for system contacts, and a tip
 * when the contact is blacklisted. init calls refresh, which resolves the contact, writes its
 * identifiers back through initData, and binds the portrait, favourite state and tip. Each
 * broadcast first re-resolves the contact through getData, then rebinds only the part that action
 * concerns; the card-fetched action rebinds portrait and favourite one second later. Clicks record
 * a usage counter and then toggle the favourite or open the full-size portrait. Closing the tip
 * keeps it hidden for as long as this instance lives.
 */
package com.normevex.jiochatapp.ui.fragments.contact;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.api.utils.FinLog;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.common.CommonPortrait;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.contact.ContactPortraitActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ClikableSpanTextView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ContactCardHeaderFragment extends BaseContactFragment implements View.OnClickListener{

    private View mFavorContainer;
    private ImageView mFavorImageView;

    private RelativeLayout mHeaderImageViewLayout;
    private ImageView mHeaderImageView;
    private TextView mHeaderText;

    private View mBlackTipView;
    private ImageView mBtnTipClose;
    private ClikableSpanTextView mTipText;

    /**
     * Cleared by the close button, after which bindBlackTip keeps the tip hidden even while the
     * contact stays blacklisted.
     */
    private boolean mIsBlackTipShow = true;

    private TextView mHeaderBackText;

    /**
     * Hides the base class field of the same name: initData writes the base field, while refresh
     * passes this one to initData.
     */
    boolean mIsFromBlackList = false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void getData() {
        super.getData();
    }

    @Override
    public void onReceive(String action, int resultCode, Bundle data) {
        super.onReceive(action,resultCode,data);
        // Does nothing while no contact is held; otherwise getData re-resolves the contact so each
        // rebind uses current data.
        if (mCardContact != null) {
            getData();

            if ("NOTIFY_GET_USER_AVATAR_THUMB".equals(action)) {
                // Rebinds only when the avatar belongs to this card's user.
                if (mCardContact.getUserId() == data.getLong("user_id")) {
                    bindPortrait();
                }
            }else if("NOTIFY_CONTACT_FAVOR_CHANGE".equals(action)){
                bindFavor();
            }else if("NOTIFY_HANDLE_BLACK_LIST".equals(action)){
                bindBlackTip();
            }else if("NOTIFY_GET_CARD".equals(action)){
                // Rebinds only when the fetched card belongs to this card's user.
                if(mCardContact.getUserId() ==  data.getLong("user_id")) {
                        // Rebinds one second later without blocking the calling thread.
                        mHeaderImageView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bindData();
                            }
                        }, 1000);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.favor:
            // Records the usage counter, then toggles the favourite.
            BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),null,
					400L,104L,
					1004L,4001041004L,0,1L);
            changeFavorState();
            break;

        case R.id.header_image:
            BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(),null,
                    400L,104L,
                    1005L,4001041005L,0,1L);
            showHDPortrait();
            break;
            
        case R.id.close_tip:
            // The flag is cleared before the view is hidden, so later bindBlackTip calls do not
            // show the tip again.
            mIsBlackTipShow = false;
            mBlackTipView.setVisibility(View.GONE);
            break;

        default:
            break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_card_header;
    }

    @Override
    protected boolean registerReceiver() {
        // Returning true registers the receiver for the actions added in setBroadcaseFilter.
        return true;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup viewGroup, View contentView, Bundle savedInstanceState) {
        // Does not call the base createView, so mContentLayout is not looked up here.
        initView(contentView);
    }

    @Override
    public void initTitle(NavBarLayout titleBarLayout) {
    }

    @Override
    public void init(Bundle args) {
        refresh();
    }

    private void initView(View parent) {
        mFavorContainer = parent.findViewById(R.id.favor);
        mFavorImageView = parent.findViewById(R.id.favor_image);

        mHeaderImageViewLayout = parent.findViewById(R.id.header_image_layout);

        mHeaderImageView = parent.findViewById(R.id.header_image);
        mHeaderText = parent.findViewById(R.id.header_text);

        // The layout carries its image and text views as a tag; bindPortrait passes this layout to
        // CommonPortrait.
        View[] tag = {mHeaderImageView, mHeaderText};
        mHeaderImageViewLayout.setTag(tag);


        mBlackTipView = parent.findViewById(R.id.black_tip);
        mTipText = parent.findViewById(R.id.tip_text);
        mBtnTipClose = parent.findViewById(R.id.close_tip);
        // The close button shows with the tip; the favourite button starts hidden, and bindFavor
        // shows it for system contacts.
        mBtnTipClose.setVisibility(View.VISIBLE);

        mFavorContainer.setVisibility(View.GONE);

        mFavorContainer.setOnClickListener(this);
        mHeaderImageView.setOnClickListener(this);
        mBtnTipClose.setOnClickListener(this);
        hasNavBar = false;

    }

    @Override
    protected void setBroadcaseFilter(IntentFilter intentfilter) {
        super.setBroadcaseFilter(intentfilter);
        intentfilter.addAction("NOTIFY_GET_USER_AVATAR_THUMB");
        intentfilter.addAction("NOTIFY_CONTACT_FAVOR_CHANGE");
        intentfilter.addAction("NOTIFY_HANDLE_BLACK_LIST");
        intentfilter.addAction("NOTIFY_GET_CARD");
    }

    @Override
    protected TContact getContactByUserId() {
        TContact contact = null;
        if (mUserId > 0) {
            contact = RcsAppContext.instance.getSessionManager().getContactByUserId(mUserId);
        }
        return contact;
    }

    @Override
    protected TContact getContactByPhone() {
        TContact contact = null;
        if (!TextUtils.isEmpty(mPhoneNo)) {
            contact = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(mPhoneNo);
        }
        return contact;
    }

    private void bindData() {
    	bindPortrait();
        bindFavor();
    }

    @Override
    protected void bindPortrait() {
        CommonPortrait.setContactPortrait(mHeaderImageViewLayout, mCardContact, R.drawable.contacts_item_pic, false, false, 0);
    }

    private void bindFavor() {
        // Only system contacts get the toggle. Its state comes from a fresh lookup by contact id,
        // and if that lookup fails the icon is left as it was.
        if (mCardContact.isSysContact()) {
            mFavorContainer.setVisibility(View.VISIBLE);
            TContact contact = RcsAppContext.instance.getSessionManager()
                    .getContactByContactId(mCardContact.getContactId());
            if (contact != null) {
                int id = R.drawable.detailpage_head_favorites_off_icon;
                if (contact.isFavor()) {
                    id = R.drawable.detailpage_head_favorites_on_icon;
                }
                mFavorImageView.setBackgroundResource(id);
            }
        } else {
            mFavorContainer.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        // getData always leaves a contact, which initData then copies back. A card opened with
        // only a phone number ends up with that contact's contact id and user id.
        getData();

        if (mCardContact != null) {
            initData(mCardContact.getContactId(), mCardContact.getUserId(), mCardContact.getPhoneNumber(),
                    mCardContact.getDisplayName(), mIsFromBlackList);
        }
        bindData();

        bindBlackTip();
    }

    private void changeFavorState() {
        // Only contacts with a system record can change state. The current favourite flag, the
        // contact id as text and the phone go to the main listener, and the icon updates through
        // bindFavor when NOTIFY_CONTACT_FAVOR_CHANGE arrives.
        if (mCardContact != null && mCardContact.getSysContact() != null) {
            try {
                MessageDigest.getInstance("MD5");
                String contactId = String.valueOf(mCardContact.getContactId());
                if (!TextUtils.isEmpty(contactId)) {
                    RcsAppContext.instance.getMainListener().handleFavoriteContact(mCardContact.isFavor(), contactId, mPhoneNo);
                }
            } catch (NoSuchAlgorithmException e) {
                FinLog.logException(e);
            }
        }
    }

    private void showHDPortrait() {
        // Opens only when a full-size portrait exists, passing the user id and the portrait CRC
        // under KEY.
        boolean exist = CommonPortrait.isPortraitExist(mCardContact, true);
        if (exist) {
            Intent intent = new Intent(getActivity(), ContactPortraitActivity.class);
            intent.putExtra("user_id", mCardContact.getUserId());
            intent.putExtra("KEY", mCardContact.getPortraitCrc());
            getActivity().startActivity(intent);
        }
    }

    protected void bindBlackTip() {
        // The tip shows only while the contact is blacklisted and the user has not closed it.
        if (mCardContact.isBlack() && mIsBlackTipShow) {
            mBlackTipView.setVisibility(View.VISIBLE);

            if (mTipText != null) {
                mTipText.setText(getString(R.string.add_to_blacklist_by_others));

                // The privacy label is prepended to the message, and only that label is made
                // clickable.
                mTipText.setSpanText(getString(R.string.privacy_tips) + getString(R.string.add_to_blacklist_by_others),
                        new String[]{getString(R.string.privacy_tips)}, new BlackTipSpanClickListener(this));
            }
        } else {
            mBlackTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /** A tap on the privacy tips label opens the security and privacy settings. */
    static final class BlackTipSpanClickListener implements com.normevex.jiochatapp.ui.viewsupport.OnTextSelectListener {
        private final ContactCardHeaderFragment fragment;

        BlackTipSpanClickListener(ContactCardHeaderFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTextSelected(String text) {
            // Starts nothing once the fragment has no activity.
            if (fragment.getActivity() != null) {
                fragment.startActivity(new Intent(fragment.getActivity(),
                        com.normevex.jiochatapp.ui.activitys.setting.SecurityAndPrivacyActivity.class));
            }
        }
    }
}
