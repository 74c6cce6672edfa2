/*
 * Builds a contact's detail screen as a vertical list of cards, one ContactCardFragment2 per phone
 * number. onBindContent orders the numbers and, for each one, adds a FrameLayout with id 100 plus
 * its position to containerLayout. It fills a card's fields and places the card there with
 * replaceFragment. The fragment keeps its own receiver, broadcastReceiver2, registered in
 * bindViews and released in onDestroy. On card or database broadcasts it refreshes contact info
 * and the toolbar title, while each card refreshes itself.
 */
package app.ui.contactcard;

import android.content.BroadcastReceiver;

import android.content.Intent;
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
import com.normevex.jiochatapp.model.sync.TContact;

import app.contact.sync.ContactSyncHelper;
import app.core.RcsAppContext;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContactCardsFragment extends ContactDetailFragment implements View.OnClickListener {

    public BroadcastReceiver broadcastReceiver2;

    public ViewGroup containerLayout;
    public FrameLayout currentItemLayout;

    @Override
    public final boolean isBroadcastEnabled() {
        // Returns false; the two actions this screen needs come through broadcastReceiver2, which
        // bindViews registers.
        return false;
    }



    @Override
    public final void onBindContent() {
        // Does nothing until bindViews has found the container.
        if(containerLayout == null){
            return;
        }

        if(contact != null){
            List<ContactDataItem> contactPhones = contact.getContactPhones();
            if(contactPhones!=null && !contactPhones.isEmpty()) {
                getContext();
                // Numbers are keyed by ContactSyncHelper.mapDataItemsByKey; the reverse map lets
                // each ordered item find its key again.
                Map<String, ContactDataItem> thisItems = ContactSyncHelper.mapDataItemsByKey(contactPhones);
                HashMap<ContactDataItem, String> thisItemToKeyMap = new HashMap<>();
                for (String key : thisItems.keySet()) {
                    thisItemToKeyMap.put(thisItems.get(key), key);
                }
                // The item keyed by the contact's mobile number is taken out so it can go first.
                // If no key equals that number, remove returns null and the first card gets a null
                // item. Its key lookup then gives null, it falls back to the main contact and its
                // mobile number, and relationType and label stay unset.
                ContactDataItem primaryContactItem = thisItems.remove(contact.getMobileNum());
                LinkedList<ContactDataItem> itemList = new LinkedList<>();
                    if (!thisItems.isEmpty()) {
                        itemList.addAll(thisItems.values());
                        // Each remaining number whose group contact is RCS-active moves to the
                        // front, so active numbers come before the rest. Each is inserted at 0, so
                        // they end in reverse map order. With B, C, D in the map and C, D active,
                        // the list goes B,C,D to C,B,D to D,C,B, and adding the primary A gives
                        // A,D,C,B.
                        for (Map.Entry<String, ContactDataItem> cardDataItemEntry : thisItems.entrySet()) {
                            String curNumKey = cardDataItemEntry.getKey();
                            TContact cardContact = RcsAppContext.instance.getSessionManager().findGroupContact(contact.getContactId(), curNumKey);
                            if (cardContact != null && cardContact.isRcsActive()) {
                                itemList.remove(cardDataItemEntry.getValue());
                                itemList.add(0, cardDataItemEntry.getValue());
                            }
                        }
                    }
                    itemList.add(0, primaryContactItem);
                    int index = 0;
                    for (ContactDataItem dataItem : itemList) {
                        String curNumKey = thisItemToKeyMap.get(dataItem);
                        // The id counts up even when a card is skipped, so each container id stays
                        // 100 plus its list position; replaceFragment uses the same id.
                        int containerTag = 100 + index++;
                        if (getActivity() == null) {
                            continue;
                        }
                        currentItemLayout = new FrameLayout(getActivity());
                        currentItemLayout.setId(containerTag);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        currentItemLayout.setLayoutParams(params);
                        containerLayout.addView(currentItemLayout);
                        // Numbers without their own group contact are shown with the main contact.
                        TContact currentContact = RcsAppContext.instance.getSessionManager().findGroupContact(contact.getContactId(), curNumKey);
                        if (currentContact == null) {
                            currentContact = contact;
                        }
                        if (currentContact != null) {
                            ContactCardFragment2 itemFragment = new ContactCardFragment2();
                            itemFragment.contact = currentContact;
                            itemFragment.isFriend = false;
                            // When the main contact stands in, the map key is the number shown, so
                            // each such card still shows its own number and not the main one.
                            itemFragment.phoneNumber = (currentContact == contact && curNumKey != null)
                                    ? curNumKey : currentContact.getMobileNum();
                            if (null != dataItem) {
                                itemFragment.relationType = dataItem.getType();
                                itemFragment.label = dataItem.getLabel();
                            }
                            replaceFragment(containerTag, itemFragment);
                        }
                    }
            } else {
                // With no phone items, one card at id 100 shows the contact with its mobile number
                // and relationType 0. updateNumber turns that type into text through
                // ContactDataLabelUtil.
                if (getActivity() == null) {
                    return;
                }
                currentItemLayout = new FrameLayout(getActivity());
                currentItemLayout.setId(100);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                currentItemLayout.setLayoutParams(params);
                containerLayout.addView(currentItemLayout);

                ContactCardFragment2 portraitFragment = new ContactCardFragment2();
                if (contact != null || portraitFragment.contact == null) {
                    portraitFragment.contact = contact;
                }
                portraitFragment.isFriend = false;
                portraitFragment.phoneNumber = contact.getMobileNum();
                replaceFragment(100, portraitFragment);

            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in bindViews.
        if(broadcastReceiver2!= null){
            RcsAppContext.instance.getBroadcast().unregisterReceiver(broadcastReceiver2);
        }
    }

    @Override
    public final void bindViews(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
        super.bindViews(inflater, container, view, savedInstanceState);

        containerLayout = view.findViewById(R.id.layout_container);
        currentItemLayout = new FrameLayout(getActivity());

        // Unregisters any earlier receiver, so a second bindViews call does not leave two
        // registered.
        if (broadcastReceiver2 != null) {
            RcsAppContext.instance.getBroadcast().unregisterReceiver(broadcastReceiver2);
        }
        broadcastReceiver2 = RcsAppContext.instance.getBroadcast().getReceiver(this);

        // Only card and database refresh actions are registered here; ContactCardFragment2 also
        // lists both in its configureFilter.
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_GET_CARD");
        filter.addAction("NOTIFY_CONTACT_DB_REGRESH");
        RcsAppContext.instance.getBroadcast().registerReceiver(broadcastReceiver2, filter);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_contact_card_integrated;
    }

    @Override
    public final void onClick(View v) {

    }

    @Override
    public final void onReceive(String action, int resultCode, Bundle bundle) {
        // super runs before the activity check, the opposite order from ContactCardFragment2.
        super.onReceive(action, resultCode, bundle);
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Needs a bundle and the same user id; refreshContactInfo from the base class runs before
        // the display name is read.
        if("NOTIFY_GET_CARD".equals(action) && (bundle != null)){
            if((contact != null) && (contact.getUserId() == bundle.getLong("user_id"))){
                refreshContactInfo();
                String displayName = contact.getDisplayName();
                // An empty name becomes the no-name string only for contacts with a contact id;
                // otherwise the empty name goes to the title as is.
                if ((TextUtils.isEmpty(displayName)) && (contact.hasContactId())) {
                    displayName = getString(R.string.contact_noname);
                }
                collapsingToolbar.setTitle(displayName);
            }
        } else if("NOTIFY_CONTACT_DB_REGRESH".equals(action)){
            // A database refresh reloads whenever a contact is set, with no user-id check.
            if (contact != null) {
                refreshContactInfo();
                String displayName = contact.getDisplayName();
                if ((TextUtils.isEmpty(displayName)) && (contact.hasContactId())) {
                    displayName = getString(R.string.contact_noname);
                }
                collapsingToolbar.setTitle(displayName);
            }
        }
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
    }
}
