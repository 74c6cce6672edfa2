/*
 * Builds the phone section of a contact card and keeps its title in step with card updates.
 * createView finds the phone container, and bindPhone then fills it. If the contact has no phone
 * list, bindPhone adds one row for the contact's single number. Otherwise it adds one row for each
 * distinct non-empty number in its phone list. Each row is a new FrameLayout whose id is 100 plus
 * the row's list index, and each hosts a ContactCardPhoneItemFragment. sortPhoneList puts a number
 * that belongs to an active user first. A NOTIFY_GET_CARD broadcast for the same user id refreshes
 * the card and resets the toolbar title.
 */
package com.normevex.jiochatapp.ui.fragments.contact;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalnetix.cinclient.entity.ContactDataItem;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.ArrayList;
import java.util.List;

public class IntegratedContactCardFragment extends BaseContactCardFragment implements View.OnClickListener{

	/**
	 * Holds only the most recently created row frame, because each bind call replaces it with a
	 * new FrameLayout.
	 */
	private FrameLayout mLayout;

	/**
	 * Stays null until createView runs, and bindPhone adds nothing while it is null.
	 */
	private ViewGroup mPhoneItemContainer;

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
		// The base view is set up first, and then the phone container is looked up so that later
		// bindPhone calls can add rows to it.
		super.createView(inflater, container, view, savedInstanceState);
		mPhoneItemContainer = view.findViewById(R.id.ll_phone);
		mLayout = new FrameLayout(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void bindPhone() {
		if (mPhoneItemContainer == null) return;
		if (mCardContact != null) {
			List<ContactDataItem> phoneList = mCardContact.getPhoneList();
			if (phoneList == null || phoneList.isEmpty()) {
				bindPhoneItemStranger(mCardContact.getPhoneNumber());
			}
			else {
				// The list is sorted before the loop, so the preferred number gets index 0 and
				// therefore id 100.
				phoneList = sortPhoneList(phoneList);
				int phoneCount = phoneList.size();
				List<String> phones = new ArrayList<String>();
				for (int i = 0; i < phoneCount; i++) {
					String phone = phoneList.get(i).getData();
					// A number that is empty or already shown is skipped, but the loop index still
					// advances, so ids stay unique. For example, the list A, B, A, C gives rows
					// with ids 100, 101 and 103.
					if (!TextUtils.isEmpty(phone) && !phones.contains(phone)){
						phones.add(phone);
						bindPhoneItem(phoneList.get(i), i);
					}
				}
			}
		}
	}

	/**
	 * Works on a copy, so the caller's list keeps its order. Lists of zero or one item are
	 * returned unchanged.
	 */
	private List<ContactDataItem> sortPhoneList(List<ContactDataItem> phoneList) {
		if (phoneList != null && phoneList.size() > 1) {
			List<ContactDataItem> returnList = new ArrayList<ContactDataItem>();
			returnList.addAll(phoneList);
			for (ContactDataItem item : phoneList) {
				String phone = item.getData();
				TContact c = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(phone);
				// Only the first number whose session contact is active and has a portrait CRC
				// moves to the front, and the others keep their order. For example, A, B, C with B
				// matching gives B, A, C.
				if (c != null && c.isActiveUser() && c.getPortraitCrc() != null) {
					returnList.remove(item);
					returnList.add(0, item);
					break;
				}
			}
			return returnList;
		} else {
			return phoneList;
		}
	}

	private void bindPhoneItem(ContactDataItem item, int index) {
		if (getActivity() == null) return;
		mLayout = new FrameLayout(getActivity());
		// The offset of 100 keeps the row ids small and distinct within the container for fragment
		// replacement.
		int id = index + 100;
		mLayout.setId(id);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayout.setLayoutParams(lp);
		mPhoneItemContainer.addView(mLayout);
		ContactCardPhoneItemFragment fragment = new ContactCardPhoneItemFragment();
		fragment.setPhoneInfo(item);
		repalceNewFragment(fragment, id, 0, 0);
	}

	private void bindPhoneItemStranger(String phoneNumber) {
		if (getActivity() == null || TextUtils.isEmpty(phoneNumber)) return;
		mLayout = new FrameLayout(getActivity());
		// This uses the same id 100 as the first list row, which is fine because bindPhone runs
		// only one of the two paths per call.
		mLayout.setId(100);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayout.setLayoutParams(lp);
		mPhoneItemContainer.addView(mLayout);
		ContactCardPhoneItemFragment fragment = new ContactCardPhoneItemFragment();
		fragment.setPhoneInfo(phoneNumber);
		repalceNewFragment(fragment, 100, 0, 0);
	}

	@Override
	protected boolean registerReceiver() {
		return true;
	}

	@Override
	protected void setBroadcaseFilter(IntentFilter filter) {
		super.setBroadcaseFilter(filter);
		filter.addAction("NOTIFY_GET_CARD");
	}

	@Override
	public void onReceive(String intentAction, int result, Bundle bundle) {
		super.onReceive(intentAction, result, bundle);
		if (getActivity() == null || getActivity().isFinishing()) return;
		if ("NOTIFY_GET_CARD".equals(intentAction)) {
			// Bundle.getLong returns 0 when "user_id" is absent, so a broadcast without a user id
			// matches only a card whose user id is 0.
			if (mCardContact != null && mCardContact.getUserId() == bundle.getLong("user_id")) {
				refresh();
				String newName = null;
				if (mCardContact != null) {
					// A system contact uses its display name and falls back to the phone-number
					// label when that name is empty. A non-system contact uses its RCS name with
					// no fallback.
					if (!mCardContact.isSysContact()) {
						newName = mCardContact.getRcsName();
					} else {
						newName = mCardContact.getDisplayName();
					}
				}
				if (TextUtils.isEmpty(newName)) {
					if (mCardContact.isSysContact()){
						newName = getString(R.string.PHONE_NUMBER);
					}
				}
				mCollapsingToolbarLayout.setTitle(newName);
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.lay_integrated_contact_card_list;
	}

	@Override
	protected int getHeaderLayoutId() {
		return R.id.fl_header;
	}

	@Override
	protected int getContactDeitailLayoutId() {
		return R.id.ll_content_detail;
	}

	@Override
	protected void bindPortrait() {
	}

    @Override
    public void onClick(View v) {

    }
}
