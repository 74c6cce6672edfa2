/*
 * Abstract contact detail screen. It sets up a collapsing toolbar, draws the contact's fields as
 * rows and hosts a ContactCardFragment for the header card. setupContent first reloads the contact
 * from the session cache and rebuilds the rows. For a contact with a positive user id, it then
 * sends a card request with the cached version. The other methods run on user actions: choosing an
 * invite channel, picking a number and then a chat to share the card into (the chat comes back
 * through handleActivityResult), filtering linked users by block state before inviteUser, and
 * opening edit or chat screens. bindViews must run before setupContent, because the refresh uses
 * container and collapsingToolbar.
 */
package app.ui.contactcard;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.async.ActionRunnable;
import app.contacts.MainMenuCallbacks;
import app.core.RcsAppContext;
import app.listener.MultiDispatchListener;
import app.listener.MultiTypeListener;
import app.listener.ViewCallbackHandler;
import app.notify.SelfCardHandler;
import app.notify.TinyUrlHandler;
import app.contact.sync.ContactSyncHelper;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import app.session.ContactSearchCache;
import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.utils.ContactDataLabelUtil;

import com.dalnetix.cinclient.entity.ContactDataItem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.model.sync.TUser;
import com.normevex.jiochatapp.ui.activitys.AdListDialog;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ChatSelectorActivity;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ContactInfoRow;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.utils.NavigationUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public abstract class ContactDetailFragment extends BaseContactFragment {
  public static final int DEFAULT_MODE = 0;

  public Toolbar toolbar;
  /**
   * Created on the first refresh and updated in place on later ones.
   */
  public ContactCardFragment detailFragment;
  public ViewGroup container;
  public CollapsingToolbarLayout collapsingToolbar;
    /**
     * Set by chooseNumberToShare, or by the dialog listener it installs. pickContactForShare does
     * nothing while it is empty, and handleActivityResult passes it to the share call.
     */
    public String shareNumber;
  /**
   * Attached as the popup listener in showOptionsMenu.
   */
  public final MultiTypeListener menuListener = new MultiTypeListener(this, 17);
  /**
   * Shared by every row that addInfoRow and addDataItems create. Each row carries its own mode and
   * index for the listener to tell rows apart.
   */
  public final MultiDispatchListener clickListener = new MultiDispatchListener(this, 15);

  @Override
  public void bindViews(LayoutInflater inflater, ViewGroup container, View view,
      Bundle savedInstanceState) {
    // Calls the base class first so that contentContainer, the popup anchor, is set.
    super.bindViews(inflater, container, view, savedInstanceState);
    this.container = view.findViewById(R.id.container);
    final CoordinatorLayout coordinatorLayout = view.findViewById(R.id.coordinator);
    AppBarLayout appBarLayout = view.findViewById(R.id.app_bar);
    collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
    toolbar = view.findViewById(R.id.toolbar);
    AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
    // Makes the toolbar the action bar so the up arrow shows. The host activity must be an
    // AppCompatActivity, or the cast fails.
    hostActivity.setSupportActionBar(toolbar);
    hostActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  /**
   * Called by refreshContactInfo after the contact is reloaded and before the rows are rebuilt, so
   * subclasses bind their views from the current contact.
   */
  public abstract void onBindContent();

  @Override
  public final void setupContent() {
    // Rows are drawn from cached data before the card request goes out.
    refreshContactInfo();
    if (contact != null) {
      long userId = contact.getUserId();
      // Only contacts with a positive user id get a card request. It carries the user id and the
      // contact's stored version.
      if (userId > 0) {
        if (contact.getUserId() > 0) {
          long version = 0;
          if (contact != null) {
            version = contact.getVersion();
          }

          final CinMessage packet = SelfCardHandler.buildCardRequest(contact.getUserId(), version, false);
          RcsAppContext.instance.getMainListener().send(packet);
        }
      } else if (!TextUtils.isEmpty(contact.getMobileNum())) {
        TextUtils.isEmpty(contact.getMobileNum());
      }
    }
  }

  public final void refreshContactInfo() {
    // Swaps in the session cache's copy, looked up by database row id. If the cache has no entry,
    // the current object is kept.
    if (contact != null
        && RcsAppContext.instance.getSessionManager().getContactByKey(contact.getDbRowId()) != null) {
      contact = RcsAppContext.instance.getSessionManager().getContactByKey(contact.getDbRowId());
    }
    onBindContent();
    // The rows are cleared and the section hidden. It is shown again only when at least one row is
    // added, so a contact with no nickname, birthday, emails, addresses, IM entries or note shows
    // no section.
    container.removeAllViews();
    ContactCardFragment contactCardFragment;
    container.setVisibility(View.GONE);
    if (contact != null) {
      String nick = contact.getSysNickname();
      if (!TextUtils.isEmpty(nick)) {
        container.setVisibility(View.VISIBLE);
        // The mode number travels on the row to the click listener. Here 7 is nickname, 6 birthday
        // and 3 note; the list calls below use 3074, 5 and 4.
        addInfoRow(container, getString(R.string.general_nickname), nick, 7);
      }
    }
    if (contact != null) {
      String birthday = contact.getBirthday();
      if (!TextUtils.isEmpty(birthday)) {
        container.setVisibility(View.VISIBLE);
        addInfoRow(container, getString(R.string.general_birthday), birthday, 6);
      }
    }
    if (contact != null && contact.getEmailList() != null && contact.getEmailList().size() > 0) {
      container.setVisibility(View.VISIBLE);
      // Emails are tagged, so they get the label text and the email icon.
      addDataItems(container, contact.getEmailList(), 3074, true);
    }
    if (contact != null && contact.getAddressList() != null
        && contact.getAddressList().size() > 0) {
      container.setVisibility(View.VISIBLE);
      // Addresses are untagged, so they show only the heading and the value.
      addDataItems(container, contact.getAddressList(), 5, false);
    }
    if (contact != null && contact.getImList() != null && contact.getImList().size() > 0) {
      container.setVisibility(View.VISIBLE);
      addDataItems(container, contact.getImList(), 4,
          true);
    }

    if (contact != null) {
      String note = contact.getSysNote();
      if (!TextUtils.isEmpty(note)) {
        container.setVisibility(View.VISIBLE);
        addInfoRow(container, getString(R.string.general_note), note, 3);
      }
    }
    // The first refresh creates the card with the current contact and editable flag and places it
    // in R.id.contact_card. Later refreshes update those fields and reload the avatar, block state
    // and favorite state.
    if (detailFragment == null) {
      contactCardFragment = detailFragment;
      if (contactCardFragment == null) {
        contactCardFragment = new ContactCardFragment();
        detailFragment = contactCardFragment;
        TContact currentContact = contact;
        boolean editable = isEditable;
        if (currentContact != null || contactCardFragment.contact == null) {
          contactCardFragment.contact = currentContact;
        }
        contactCardFragment.isEditable = editable;
        replaceFragment(R.id.contact_card, contactCardFragment);
      }
    } else {
      TContact currentContact = contact;
      boolean editable = isEditable;
      // A null contact replaces the card's contact only when the card has none, so a refresh with
      // null keeps the contact the card already has.
      if (currentContact != null || detailFragment.contact == null) {
        detailFragment.contact = currentContact;
      }
      detailFragment.isEditable = editable;
      detailFragment.loadAvatar();
      detailFragment.updateBlockState();
      detailFragment.updateFavorState();
    }
    // The title is the display name. For a contact with a system contact id and no name, it is the
    // "no name" string; with no contact it is null.
    String contactName = null;
    if (contact != null) {
      contactName = contact.getDisplayName();
      if (TextUtils.isEmpty(contactName) && contact.hasContactId()) {
        contactName = getString(R.string.contact_noname);
      }
    }
    collapsingToolbar.setTitle(contactName);
    if (detailFragment == null) {
      contactCardFragment = new ContactCardFragment();
      detailFragment = contactCardFragment;
      TContact currentContact = contact;
      boolean editable = isEditable;
      if (currentContact != null || contactCardFragment.contact == null) {
        contactCardFragment.contact = currentContact;
      }
      contactCardFragment.isEditable = editable;
      replaceFragment(R.id.contact_card, contactCardFragment);
    }
  }

  @Override
  public final void setupNavBar(NavBarLayout navBarLayout) {
    // Hides the base class nav bar, because the toolbar takes its place.
    if (this.navBarLayout != null) {
      this.navBarLayout.setVisibility(View.GONE);
    }

    toolbar.setNavigationContentDescription(getResources().getString(R.string.general_back));
    toolbar.setNavigationOnClickListener(new ActionClickListener(this, 0));
    ((BaseActivity) requireActivity()).addMenuProvider(new MainMenuCallbacks(this, 4));
    toolbar.setNavigationOnClickListener(new com.google.android.material.datepicker.CloseClickListener(this, 16));
  }

  public final void showOptionsMenu() {
    final List emailList = contact.getEmailList();
    // With no emails, the code asks for a tiny URL for the referral message. The action carrying
    // the numbers is posted 5000 ms later on a Handler bound to the calling thread's looper.
    if (emailList == null || emailList.isEmpty()) {
      final List uniqueNumbers = getUniqueNumbers();

      String string = RcsAppContext.instance.getContext().getString(R.string.general_invite_link,
          new Object[] { RcsAppContext.instance.getSettingsManager().getUserSettings().getInviteTinyUrl() });
      // The referral text is formatted with the current tiny invite URL, saved in user settings,
      // read back, and sent in the request.
      RcsAppContext.instance.getSettingsManager().getUserSettings().putString("INVITE_REFERRAL_MESSAGE", string);
      final String referralMessage = RcsAppContext.instance.getSettingsManager().getUserSettings()
          .getString("INVITE_REFERRAL_MESSAGE", null);

      final CinMessage tinyUrlRequest = TinyUrlHandler.buildTinyUrlRequest(1,
          RcsAppContext.instance.getActiveUser().userId, -1L, referralMessage, true);
      RcsAppContext.instance.getMainListener().send(tinyUrlRequest);
      new Handler().postDelayed(new ActionRunnable(14, this, uniqueNumbers), 5000L);
      return;
    }
    // The popup is created once, anchored to contentContainer and reused on later calls.
    if (popupMenu == null) {
      popupMenu = new ShareMenuPopup(getActivity(), true);
      popupMenu.anchorView = contentContainer;
    }
    final List contactPhones = contact.getContactPhones();
    if (contactPhones != null && !contactPhones.isEmpty()) {
      // Adds the free-SMS item as soon as any phone number maps to a cached contact that has a
      // user id. The break stops the item from being added twice.
      final Iterator<ContactDataItem> iterator2 = contactPhones.iterator();
      while (iterator2.hasNext()) {
        ContactSearchCache sessionManager = RcsAppContext.instance.getSessionManager();
        getActivity();
        String phone = iterator2.next().getValue();
        TContact contactByPhone;
        if (!TextUtils.isEmpty(phone)) {
          Pattern phonePattern = ContactSyncHelper.PHONE_PATTERN;
          contactByPhone = sessionManager.getContactByPhone(phone);
        } else {
          contactByPhone = null;
        }
        if (contactByPhone != null && contactByPhone.hasUserId()) {
          popupMenu.addTextItem(7, getString(R.string.general_byfreesms), false);
          break;
        }
      }
    }
    // Code reaches this point only with a non-empty email list, so the email item is always added.
    if (emailList != null && !emailList.isEmpty()) {
      popupMenu.addTextItem(8, getString(R.string.general_byemail), false);
    }
    popupMenu.listener = menuListener;
    popupMenu.show();
  }

  @Override
  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 1, the chat picker launched by pickContactForShare, is handled, and only
    // with RESULT_OK. The first selected item is the share target, and a modelType of 1 sets the
    // boolean passed to shareContactCard.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1:
          if (data == null)
            return;
          ArrayList selectedItems = (ArrayList) data.getSerializableExtra("data");
          if (selectedItems != null && selectedItems.size() > 0) {
            ContactItemViewModel selectedConversation = (ContactItemViewModel) selectedItems.get(0);
              long selectedUserId = selectedConversation.id;
              boolean selectedIsRcse = selectedConversation.modelType == 1L;

            NavigationUtils.shareContactCard(getActivity(), selectedUserId, selectedIsRcse,
                contact.getDisplayName(), shareNumber, 0L, false, null);
          }
          break;
        default:
      }
    }
  }

  public final void pickContactForShare() {
    // Without a chosen number, nothing is launched.
    if (!TextUtils.isEmpty(shareNumber)) {
      Intent intent = new Intent(getActivity(), ChatSelectorActivity.class);
      // These extras set the selector up to share contacts. Its result comes back to
      // handleActivityResult with request code 1. The context must be a BaseActivity.
      intent.putExtra("DISPLAY_MODE", "SHARE_CONTACTS");
      intent.putExtra("picker_selection_type", 0);
      intent.putExtra("picker_contact_type", 0);
      intent.putExtra("picker_hide_normevexAssistant", true);

      ((BaseActivity) getContext()).launchActivityForResult(intent, 1);
    }
  }

  public final void chooseNumberToShare() {
      List contactPhones = contact.getContactPhones();
    // With no phone entries, the number from resolveMobileNum is shared. With exactly one entry,
    // that entry's value is shared.
    if (contactPhones == null || contactPhones.isEmpty()) {
      shareNumber = contact.resolveMobileNum();
      pickContactForShare();
      return;
    } else if (contactPhones.size() == 1) {
      shareNumber = ((ContactDataItem) contactPhones.get(0)).getValue();
      pickContactForShare();
      return;
    } else {
      ArrayList arrayList = new ArrayList();
      for (ContactDataItem item : (List<ContactDataItem>) contactPhones) {
          String number = item.getValue();
          int contactType = item.getType();
          String label = item.getLabel();
          // A stored label is kept only for type 1 with a non-empty label. Every other entry gets
          // the standard label for its type.
          if (contactType != 1 || TextUtils.isEmpty(label)) {
              label = ContactDataLabelUtil.getLabelTypeString(getActivity(), contactType);
          }

          // Empty values are skipped, and for a repeated number only the first entry and its label
          // are kept. For example, 555 (mobile), 555 (work) and 777 (home) give "555 [mobile]" and
          // "777 [home]".
          if (!TextUtils.isEmpty(number)) {
              boolean bContainsPhoneNumber = false;
              for (Object obj : arrayList) {
                  String existingNumber = ((String[]) obj)[0];
                  if (!TextUtils.isEmpty(number) && number.equals(existingNumber)) {
                      bContainsPhoneNumber = true;
                      break;
                  }
              }
              if (!bContainsPhoneNumber) {
                  arrayList.add(new String[] { number, label });
              }
          }
      }

      // If every value was empty, no dialog appears and shareNumber keeps its old value.
      if (!arrayList.isEmpty()) {
          ArrayList arrayList2 = new ArrayList();
          for (String[] entry : (ArrayList<String[]>) arrayList) {
              StringBuilder sb = new StringBuilder();
              sb.append(entry[0]);
              sb.append(" [");
              sb.append(entry[1] == null ? "" : entry[1]);
              sb.append("]");
              arrayList2.add(sb.toString());
          }

          ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(),
                  android.R.layout.simple_list_item_1, arrayList2);
          AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
          builder.setTitle(getResources().getString(R.string.drawer_contact));
          // The first number is preselected. The listener gets the {number, label} pairs in the
          // same order as the list.
          builder.setSingleChoiceItems(arrayAdapter, 0, new DialogChoiceListener(this, arrayList));
          builder.show();
      }
    }
  }

  public final void openChat() {
      if (contact == null) {
          return;
      }

      // The screen finishes before the insert screen opens. The display name is passed only for
      // contacts with a system contact id, and an empty string otherwise.
      getActivity().finish();

      final String resolveMobileNum = contact.resolveMobileNum();
      final String displayName = contact.hasContactId() ? contact.getDisplayName() : "";
    NavigationUtils.insertContact(getActivity(), displayName, resolveMobileNum);
  }

  public final void chooseUserToInvite(boolean confirm) {
    if (contact == null) {
      return;
    }
    ContactSearchCache sessionManager = RcsAppContext.instance.getSessionManager();
    long contactId = contact.getContactId();
    ArrayList users = new ArrayList<>();
    // Looks up the contacts linked to this contact id and gathers each one's rcsUser.
    ArrayList linkedContacts = (ArrayList) ((ConcurrentHashMap) sessionManager.contactsByUid).get(contactId);
    if (linkedContacts != null && !linkedContacts.isEmpty()) {
      for (TContact linkedContact : (ArrayList<TContact>) linkedContacts) {
        TUser rcsUser = linkedContact.rcsUser;
        if (rcsUser != null) {
          users.add(rcsUser);
        }
      }
    }
    ArrayList candidates = new ArrayList<>();
    // For a system contact, confirm keeps only users who are not blocked, and otherwise only
    // blocked users. No linked users at all means nothing happens. A contact without a contact id
    // uses its own rcsUser whatever its block state.
    if (contact.getContactId() > 0L) {
      if (users.isEmpty()) {
        return;
      }
      for (TUser user : (ArrayList<TUser>) users) {
        if (confirm) {
          if (!user.isBlack()) {
            candidates.add(user);
          }
          continue;
        }
        if (user.isBlack()) {
          candidates.add(user);
        }
      }
    } else {
      TUser rcsUser = contact.rcsUser;
      if (rcsUser != null) {
        candidates.add(rcsUser);
      }
    }
    // With several matching users, let the user pick one first
    if (candidates.size() > 1) {
      // Several candidates open a picker dialog, one goes straight to inviteUser, and none does
      // nothing.
      new AdListDialog(getActivity(), candidates, new ViewCallbackHandler(this, 15)).show();
    } else if (candidates.size() == 1) {
      inviteUser((TUser) candidates.get(0), contact.getDisplayName(), confirm);
    }
  }

  public final void editContact() {
    // Only contacts with a positive system contact id can be edited. The edit is logged and this
    // screen finishes.
    if (this.contact != null && this.contact.getContactId() > 0) {
      NavigationUtils.editContact(getActivity(), this.contact);
      AnalyticsTracker.getInstance().logEvent("Edit_Contact", this.contact.getUserId());
      getActivity().finish();
    }
  }

  public final void addInfoRow(ViewGroup parent, String type, String val, int mode) {
    ContactInfoRow contactInfoRow = new ContactInfoRow(getActivity().getApplicationContext(), false);
    contactInfoRow.labelNameView.setText(type);
    contactInfoRow.itemNameView.setText(val);
    contactInfoRow.mode = mode;
    // Single-value rows use index 0, which sets them apart from list rows, whose index starts at
    // 1.
    contactInfoRow.index = 0;
    contactInfoRow.listener = clickListener;
    parent.addView(contactInfoRow.rootView);
  }

  public final void addDataItems(ViewGroup parent, List list, int mode, boolean needTag) {
    if (list != null && list.size() != 0) {
      // The loop runs from 1 so that each row's index is the item's position plus one, and the
      // item itself is read at i - 1.
      for (int i = 1; i <= list.size(); i++) {
          ContactDataItem dataItem = (ContactDataItem) list.get(i - 1);

          String type = "";
          // The mode chooses the row heading. A mode not listed leaves the heading empty.
          switch (mode) {
              case 1 :
                  type = getString(R.string.general_phone);
                  break;
              case 3 :
                  type = getString(R.string.general_note);
                  break;
              case 4 :
                  type = getString(R.string.general_adress);
                  break;
              case 5 :
                  type = getString(R.string.general_compary);
                  break;
              case 6 :
                  type = getString(R.string.general_birthday);
                  break;
              case 3074:
                  type = getString(R.string.general_email);
                  break;
              default:
          }

        int num = dataItem.getType();
        String label = dataItem.getLabel();
          // Same label rule as chooseNumberToShare: a stored label is used only for type 1 when it
          // is non-empty.
          if (num != 1 || TextUtils.isEmpty(label)) {
              label = ContactDataLabelUtil.getLabelTypeString(getActivity(), num);
          }

        final String val = dataItem.getValue();
        MultiDispatchListener listener = clickListener;
        // Untagged rows show the heading and value. Tagged rows add "[ label ]", with an email
        // icon for mode 3074 or a call icon for mode 1.
        if (!needTag) {
          ContactInfoRow contactInfoRow = new ContactInfoRow(getActivity().getApplicationContext(), false);
          contactInfoRow.labelNameView.setText(type);
          contactInfoRow.itemNameView.setText(val);
          contactInfoRow.mode = mode;
          contactInfoRow.index = i;
          contactInfoRow.listener = listener;
          parent.addView(contactInfoRow.rootView);
        } else {
          ContactInfoRow contactInfoRow = new ContactInfoRow(getActivity().getApplicationContext(), true);
          contactInfoRow.labelNameView.setText(type);
          contactInfoRow.itemNameView.setText(val);
            contactInfoRow.labelNumView.setText("[ " + label + " ]");
          contactInfoRow.mode = mode;
          contactInfoRow.index = i;
          if (mode == 3074)
            contactInfoRow.addIcon(R.drawable.contact_info_row_email, val);
          else if (mode == 1)
            contactInfoRow.addIcon(R.drawable.contact_info_row_call, val);
          contactInfoRow.listener = listener;
          parent.addView(contactInfoRow.rootView);
        }
      }
    }
  }

  /**
   * Returns, in order, the non-empty phone values that do not appear in getPhoneList. Repeats
   * within the phone entries stay. For example, phones [111, 222, 111] with a phone list of [222]
   * give [111, 111].
   */
  public final ArrayList getUniqueNumbers() {
      List contactPhones = contact.getContactPhones();
      List smsList = contact.getPhoneList();
    ArrayList arrayList = new ArrayList();
    if (contactPhones != null && !contactPhones.isEmpty()) {
      Iterator it = contactPhones.iterator();
      while (it.hasNext()) {
        String number = ((ContactDataItem) it.next()).getValue();
        if (!TextUtils.isEmpty(number)) {
          boolean exists = false;
          if (smsList != null && !smsList.isEmpty()) {
            Iterator it2 = smsList.iterator();
            while (true) {
              if (it2.hasNext()) {
                if (number.equals(((ContactDataItem) it2.next()).getValue())) {
                  exists = true;
                  break;
                }
              } else {
                break;
              }
            }
          }
          if (!exists) {
            arrayList.add(number);
          }
        }
      }
    }
    return arrayList;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
