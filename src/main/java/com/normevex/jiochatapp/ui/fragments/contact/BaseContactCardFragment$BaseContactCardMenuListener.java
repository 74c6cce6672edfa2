/*
 * Builds the contact card's option menu from the fragment's contact and sends selected items to
 * the fragment's actions. If the fragment holds no contact yet, onCreateOptionsMenu looks one up
 * by contact id, then by phone number, then by user id, and stores the result on the fragment; if
 * none is found, the menu stays empty. The items depend on that contact and on the USE_HANDSET
 * preference. onOptionsItemSelected records a usage counter for share and edit before delegating,
 * and returns false for every item.
 */
package com.normevex.jiochatapp.ui.fragments.contact;

import android.text.TextUtils;

import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.navigation.NavBarMenu;
import com.normevex.jiochatapp.ui.navigation.NavBarMenuItem;
import com.normevex.jiochatapp.ui.navigation.onNavBarMenuListener;

/**
 * Options menu listener for the contact card.
 */
public class BaseContactCardFragment$BaseContactCardMenuListener implements onNavBarMenuListener {
	/**
	 * The fragment.
	 */
	final BaseContactCardFragment fragment;

	/**
	 * Instantiates a new base contact card menu listener.
	 *
	 * @param fragment the fragment
	 */
	protected BaseContactCardFragment$BaseContactCardMenuListener(BaseContactCardFragment fragment) {
		// The fragment whose fields the menu reads and fills in, and whose methods the items call.
		this.fragment = fragment;
	}

	@Override
	public NavBarMenu onCreateOptionsMenu() {
		NavBarMenu menu = new NavBarMenu();

		// Each lookup runs only while earlier ones found nothing, so a contact-id match wins over
		// a phone match, and a phone match wins over a user-id match.
		if(fragment.mCardContact == null) {
			if(fragment.mContactId > 0) {
				fragment.mCardContact = RcsAppContext.instance.getSessionManager().getContactByContactId(fragment.mContactId);

			}
			if(fragment.mCardContact == null && !TextUtils.isEmpty(fragment.mPhoneNo)) {
				fragment.mCardContact = RcsAppContext.instance.getSessionManager().getContactByPhoneNumber(fragment.mPhoneNo);

			}
			if(fragment.mCardContact == null && fragment.mUserId > 0) {
				fragment.mCardContact = RcsAppContext.instance.getSessionManager().getContactByUserId(fragment.mUserId);

			}
			if(fragment.mCardContact == null) {
				return menu;
			}
		}

		// Edit and add never appear together: system contacts get edit, and other contacts get add
		// only when they have a non-empty number.
		if(fragment.mCardContact.isSysContact()) {
			menu.addItem(R.id.edit_contact_menu, 0, R.string.edit_contact, false);

		} else if(!TextUtils.isEmpty(fragment.mCardContact.getPhoneNumber())) {
			menu.addItem(R.id.add_contact_menu, 0, R.string.tab_menu_add_contact, false);
		}

		// This checks for non-null rather than non-empty, so an empty number still gets share even
		// though add was skipped above.
		if(fragment.mCardContact.getPhoneNumber() != null) {
			menu.addItem(R.id.share_menu, 0, 2131756207, false);
		}

		// Handset mode indicator, shown disabled
		if(RcsAppContext.instance.getSettingsManager().getPreferences().getBoolean("USE_HANDSET", false)) {
			menu.addItem(2131363566, 2131233300, 2131756349, true).setEnable(false);
		}

		return menu;
	}

	/**
	 * Add menu item.
	 *
	 * @param menu the menu
	 * @return the nav bar menu
	 */
	protected NavBarMenu addMenuItem(NavBarMenu menu) {
		// Appends a share item with an icon and returns the same menu so calls can be chained.
		menu.addItem(R.id.share_menu, R.drawable.nav_share_icon, R.string.action_common_share, true);
		return menu;
	}

	@Override
	public void onPrepareOptionsMenu(NavBarMenu menu) {}

	@Override
	public boolean onOptionsItemSelected(NavBarMenuItem item) {
		switch (item.getItemId()) {
		case R.id.share_menu:
			// Records the usage counter for this item before the share starts.
			BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null,
					400L, 104L,
					1007L, 4001041007L, 0, 1L);
			fragment.share();
			break;

		case R.id.add_contact_menu:
			fragment.addContact();
			break;

		case R.id.edit_contact_menu:
			BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null,
					400L, 104L,
					1006L, 4001041006L, 0, 1L);
			fragment.editContact();
			break;

		case R.id.invite_menu:
			fragment.gotoInvite();
			break;

		case R.id.not_black_menu:
			fragment.changeBlackState(false);
			break;

		case R.id.black_menu:
			fragment.changeBlackState(true);
			break;

		default:
			break;
		}

		// Returns false for every id, including ids not matched above.
		return false;
	}
}
