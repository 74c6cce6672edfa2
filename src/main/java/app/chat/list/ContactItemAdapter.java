/*
 * Renders contact rows with section headers through one adapter whose layout is chosen by the
 * public viewType field, which applies to every position. Each new row inflates a shared container
 * layout and adds one of two inner layouts into its contact_adapter_container frame. Binding sets
 * the avatar and tags the row with its view model. For viewType 1 it highlights matched characters
 * in the pinyin, name or number text and caches the built spans on the model. For viewType 0 it
 * shows a number-type label when the session cache holds several mobile numbers for the model's
 * id.
 */
package app.chat.list;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.adapters.BaseContactAdapter;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import app.core.RcsAppContext;
import app.session.ContactSearchCache;
import contact.sort.AvatarDisplayHelper;
import com.normevex.jiochatapp.utils.ContactDataLabelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.normevex.jiochatapp.R;

public final class ContactItemAdapter extends BaseContactAdapter {

  public View.OnClickListener rowClickListener;
  public View.OnLongClickListener rowLongClickListener;
  public View.OnClickListener itemClickListener;
  /**
   * When true, tapping the avatar calls itemClickListener with the view model as the avatar's tag;
   * when false the avatar takes neither clicks nor focus.
   */
  public boolean selectable;
  /**
   * 0 selects the plain contact row and 1 the match row; getItemViewType returns it for every
   * position, so all rows share one layout.
   */
  public int viewType;

  public ContactItemAdapter(Context context) {
    super(context);
  }

  @Override
  public final synchronized void setItems(List list) {
    items = list;
  }

  /**
   * Builds a single section titled with the filter_all string that covers every entry, e.g. a list
   * of 12 gives one section of 12. A null list keeps the current items and index but still
   * notifies.
   */
  public final void updateItems(List list) {
    String tempTitle = context.getString(R.string.filter_all);
    if (list != null) {
      items = list;
      int size = list.size();
      HashMap map = new HashMap();
      map.put(tempTitle, Integer.valueOf(size));
      buildSectionIndex(map);
    }
    notifyDataSetChanged();
    notifyDataSetChanged();
  }

  public final int getItemViewType(int i) {
    return viewType;
  }

  public final int getViewTypeCount() {
    // Android requires each value from getItemViewType to be below this count, so viewType must
    // stay 0 or 1.
    return 2;
  }

  public final View getView(int i, View view, ViewGroup viewgroup) {
    View itemView;
    if (viewType != 0) {
      // A recycled view is reused as is; inflation happens only when none is passed in.
      if (viewType == 1 && view == null) {
        LayoutInflater layoutinflater = LayoutInflater.from(context);
        itemView = layoutinflater.inflate(0x7f0d01fd, null);
        FrameLayout frameLayout = itemView.findViewById(R.id.contact_adapter_container);
        frameLayout.addView(layoutinflater.inflate(0x7f0d01f6, null));
        view = itemView;
      }
    } else if (view == null) {
      LayoutInflater layoutinflater = LayoutInflater.from(context);
      itemView = layoutinflater.inflate(0x7f0d01fd, null);
      FrameLayout frameLayout = itemView.findViewById(R.id.contact_adapter_container);
      frameLayout.addView(layoutinflater.inflate(0x7f0d01fb, null));
      view = itemView;
    }

    // bindSectionHeader comes from the base adapter and runs for every row, new or recycled,
    // before the item data is bound.
    bindSectionHeader(i, view);

    ContactItemViewModel contactitemviewmodel = (ContactItemViewModel) getItem(i);
    view.setTag(contactitemviewmodel);
    RelativeLayout relativelayout = view.findViewById(R.id.portrait_layout);
    ContactHeaderView contactheaderview = view.findViewById(R.id.portrait);
    // The portrait and its text view ride on the layout as an array tag, set before the layout is
    // handed to showItemAvatar.
    relativelayout.setTag(new View[] {
        contactheaderview, (TextView) view.findViewById(R.id.portrait_text)
    });
    contactheaderview.setDefaultAvatar(0x7f080483);
    // A positive id marks the avatar as a group; zero or negative ids clear the flag so a recycled
    // view does not keep it.
    if (contactitemviewmodel.id > 0L) {
      contactheaderview.isGroup = true;
    } else {
      contactheaderview.isGroup = false;
    }
    if (selectable) {
      contactheaderview.setTag(contactitemviewmodel);
      contactheaderview.setOnClickListener(itemClickListener);
    } else {
      contactheaderview.setClickable(false);
      contactheaderview.setFocusable(false);
    }
    AvatarDisplayHelper.showItemAvatar(relativelayout, contactitemviewmodel, 0x7f0805d5);
    if (viewType != 0) {

      if (viewType == 1) {

        TextView textview = view.findViewById(R.id.contact_item_name);
        TextView textview1 = view.findViewById(R.id.contact_item_number);
        TextView textview2 = view.findViewById(R.id.contact_item_match);
        ImageView imageview = view.findViewById(R.id.contact_item_icon);
        // Null-checked, unlike the text views, and hidden whenever it is present.
        if (imageview != null) {
          imageview.setVisibility(View.GONE);
        }
        textview.setText(contactitemviewmodel.name);
        if (contactitemviewmodel.id > 0L) {

          // For a positive id the session manager's first contact for that group id replaces the
          // name with its display name; if none is found the model's name stays.
          TContact tcontact = RcsAppContext.instance.getSessionManager()
              .getFirstContactByGroupId(contactitemviewmodel.id);
          if (tcontact != null) {

            textview.setText(tcontact.getDisplayName());
          }
        }
        textview1.setText(contactitemviewmodel.telnum);
        // Highlighting follows the match data the model holds: indexs colors the pinyin text,
        // otherwise group colors the number.
        if (contactitemviewmodel.indexs != null) {
          if (contactitemviewmodel.pySpan != null) {
            textview2.setText(contactitemviewmodel.pySpan);
          } else {

            // An empty showPYName builds no span, so pySpan stays null and the match text is set
            // to null.
            if (!TextUtils.isEmpty(contactitemviewmodel.showPYName)) {

              SpannableStringBuilder temp = new SpannableStringBuilder(contactitemviewmodel.showPYName);
              int temp2 = 0;
              // a negative index ends the match list
              while (temp2 < contactitemviewmodel.indexs.length) {
                int k = contactitemviewmodel.indexs[temp2];
                if (k < 0) {
                  break;
                }
                // Each index colors one character, from k to k+1. For indexs {0, 2, -1} over
                // "zhang", characters 0 and 2 are colored and the loop stops at -1.
                temp.setSpan(new ForegroundColorSpan(context.getResources()
                    .getColor(0x7f060405)), k, k + 1, 33);
                temp2++;
              }
              // Cached on the model, so later binds of the same item reuse the span instead of
              // rebuilding it.
              contactitemviewmodel.pySpan = temp;
            }
            textview2.setText(contactitemviewmodel.pySpan);
          }
          // Name highlighting happens only when the name match indexes (nameIndexs) are present.
          if (contactitemviewmodel.nameIndexs != null) {

            if (contactitemviewmodel.nameSpan != null) {
              textview.setText(contactitemviewmodel.nameSpan);
            } else {

              if (!TextUtils.isEmpty(contactitemviewmodel.name)) {

                SpannableStringBuilder spannablestringbuilder1 = new SpannableStringBuilder(
                    contactitemviewmodel.name);
                // The position parameter i is reused as the loop counter; nothing reads the
                // position after this point.
                i = 0;
                while (i < contactitemviewmodel.nameIndexs.size()) {
                  // Unlike indexs, nameIndexs is a list with no negative terminator; every entry
                  // colors one character of the name.
                  int i1 = ((Integer) contactitemviewmodel.nameIndexs.get(i)).intValue();
                  spannablestringbuilder1.setSpan(new ForegroundColorSpan(context.getResources()
                      .getColor(0x7f060405)), i1, i1 + 1, 33);
                  i++;
                }
                contactitemviewmodel.nameSpan = spannablestringbuilder1;
              }
              // The span is built over model.name, not the group display name set above, and
              // replaces whatever text the name view held.
              textview.setText(contactitemviewmodel.nameSpan);
            }
          }
        } else 
          if (contactitemviewmodel.group != null) {
            if (contactitemviewmodel.telnumSpan != null) {
              textview1.setText(contactitemviewmodel.telnumSpan);
            } else {

              if (!TextUtils.isEmpty(contactitemviewmodel.telnum)) {

                SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(contactitemviewmodel.telnum);
                // The highlight starts where group first occurs in the number, e.g. telnum "98765"
                // with group "876" colors positions 1 to 4.
                i = contactitemviewmodel.telnum.indexOf(contactitemviewmodel.group);
                spannablestringbuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(0x7f060405)),
                    i, contactitemviewmodel.group.length() + i, 33);
                contactitemviewmodel.telnumSpan = spannablestringbuilder;
              }
              textview1.setText(contactitemviewmodel.telnumSpan);
            }
            // Without pinyin indexes the match field always shows the plain pinyin text, whether
            // or not the number was highlighted.
            textview2.setText(contactitemviewmodel.showPYName);
          } else {
            textview2.setText(contactitemviewmodel.showPYName);
          }
      }
    } else {
      TextView nameText = view.findViewById(R.id.chat_list_adapter_name_view);
      TextView textview3 = view.findViewById(R.id.source_view);
      TextView textview4 = view.findViewById(R.id.number_view);
      nameText.setText(contactitemviewmodel.name);
      // The number-type label starts hidden on each bind, so a recycled row never keeps a previous
      // contact's label.
      textview4.setVisibility(View.GONE);
      if (contactitemviewmodel.id > 0L) {

        ContactSearchCache contactsearchcache = RcsAppContext.instance.getSessionManager();
        long l1 = contactitemviewmodel.id;

        List list = new ArrayList();
        // Non-empty mobile numbers are gathered from the session cache's contactsByUid entry for
        // this id.
        ArrayList contacts = (ArrayList) contactsearchcache.contactsByUid.get(l1);
        if (contacts != null && !contacts.isEmpty()) {

          java.util.Iterator iterator = contacts.iterator();
          while (iterator.hasNext()) {

            TContact tcontact = (TContact) iterator.next();
            if (!TextUtils.isEmpty(tcontact.getMobileNum())) {
              list.add(tcontact.getMobileNum());
            }
          }
        }

        // the number type is only shown when the contact has several numbers
        if (list.size() > 1) {
          String s;
          // phoneType 1 with a non-empty customTypeName shows that name; any other case uses
          // ContactDataLabelUtil's label for the type.
          if (contactitemviewmodel.phoneType == 1
              && !TextUtils.isEmpty(contactitemviewmodel.customTypeName)) {
            s = contactitemviewmodel.customTypeName;
          } else {
            s = ContactDataLabelUtil.getLabelTypeString(context, contactitemviewmodel.phoneType);
          }
          textview4.setText(s);
          textview4.setVisibility(View.VISIBLE);
        }
        list.clear();
      }
      // The source text is hidden unless info is non-empty, which also resets recycled rows.
      textview3.setVisibility(View.GONE);
      String s2 = contactitemviewmodel.info;
      if (!TextUtils.isEmpty(s2)) {
        textview3.setVisibility(View.VISIBLE);
        textview3.setText(s2);
      }
    }
    // Row listeners are set on every bind; a null field clears any listener left on a recycled
    // view.
    view.setOnClickListener(rowClickListener);
    view.setOnLongClickListener(rowLongClickListener);
    return view;
  }
}
