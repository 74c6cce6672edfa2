/*
 * Turns contact view models into rows of a contact list, in one of two display modes. getView
 * inflates a row only when no recycled view is given, then on every call binds the section header,
 * tags the row and the avatar with the item, loads the avatar, and fills the name, status and
 * official icon. In viewMode 1 the matched characters are colored with spans that are built once
 * and cached on the item. setItems, setViewMode and replaceItems each end with
 * notifyDataSetChanged so the list binds its rows again.
 */
package app.contacts.adapter;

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

import contact.sort.AvatarDisplayHelper;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.ContactItemViewModel;
import com.normevex.jiochatapp.ui.adapters.BaseContactAdapter;
import com.normevex.jiochatapp.ui.viewsupport.ContactHeaderView;

import java.util.HashMap;
import java.util.List;

public final class ContactListAdapter extends BaseContactAdapter {
    /**
     * Set on the avatar of each bound row; that view's tag holds the row's ContactItemViewModel,
     * so the listener can tell which contact was tapped.
     */
    public View.OnClickListener avatarClickListener;
    /**
     * Set on the whole row view, whose tag is likewise the row's item.
     */
    public View.OnClickListener itemClickListener;

    public final Context ownerContext;

    /**
     * 0 for the plain list, 1 for search results with highlighted matches; it is also every row's
     * view type, so it must stay 0 or 1 to fit getViewTypeCount.
     */
    public int viewMode = 0;

    public ContactListAdapter(Context context) {
        super(context);
        this.ownerContext = context;
    }

    /**
     * Synchronized on the adapter; the refresh after super.setItems makes the list redraw with the
     * new items.
     */
    @Override
    public final synchronized void setItems(List items) {
        super.setItems(items);
        this.notifyDataSetChanged();
    }

    public final void setViewMode(int mode) {
        // A new mode changes the view type of every row, so after the refresh views of the old
        // type are not handed back as convertView.
        this.viewMode = mode;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {
        // The position is ignored: all rows share the current mode as their type, for example 1
        // for every row while searching.
        return this.viewMode;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Only a fresh row is inflated and given its separator, so a recycled view never gets a
        // second separator.
        if (convertView == null) {
            LayoutInflater.from(this.context);
            view = View.inflate(this.ownerContext, 2131558909, (ViewGroup)null);
            FrameLayout frameLayout = view.findViewById(R.id.contact_adapter_container);
            View item_view_separator = View.inflate(this.ownerContext, 2131558974, (ViewGroup)null);
            // Only the inner separator line is hidden; the added layout itself stays in the
            // container.
            item_view_separator.findViewById(R.id.item_view_separator).setVisibility(View.GONE);
            frameLayout.addView(item_view_separator);
        } else {
            view = convertView;
        }

        this.bindSectionHeader(position, view);
        ContactItemViewModel item = this.getItem(position);
        // The item on the row's tag lets a click handler on the row find its contact.
        view.setTag(item);
        RelativeLayout layout = view.findViewById(R.id.content_layout);
        ContactHeaderView headerView = view.findViewById(R.id.head_view);
        // The content layout carries the avatar view and the title text view as an array tag; this
        // layout is what showAvatarForUrl receives below.
        layout.setTag(new View[]{headerView, (TextView) view.findViewById(R.id.title_txtv)});
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setContentDescription(this.ownerContext.getResources().getString(R.string.action_contacts_avatar_desc, new Object[]{item.name}));
        }

        // headerView is dereferenced here without the null check above, so the layout must always
        // provide head_view.
        headerView.interactive = true;
        headerView.setTag(item);
        headerView.setOnClickListener(this.avatarClickListener);
        String displayName = item.name;
        String idText = item.id + "";
        String idKey = item.id + "";
        // The avatar request passes the contact id, its header version, an array of the display
        // name, the id as text twice and the literal "Single", and the bg_contact_default
        // drawable.
        AvatarDisplayHelper.showAvatarForUrl(layout, item.id, item.headerVersion, new String[]{displayName, idText, idKey, "Single"}, R.drawable.bg_contact_default);
        // Mode 0 binds the plain name, mode 1 adds search highlighting, and any other mode leaves
        // the text fields as they were.
        if (this.viewMode != 0) {
            if (this.viewMode == 1) {
                TextView contact_friend_name = view.findViewById(R.id.message_txtv);
                TextView contact_friend_status = view.findViewById(R.id.message_time_txtv);
                ImageView search_forbidden_icon = view.findViewById(R.id.status_iconv);
                contact_friend_name.setText(item.name);
                String status;
                // indexs lists matched positions in showPYName and ends at the first negative
                // entry: {0, 2, -1} on "abcd" colors a and c, one character each.
                if (item.indexs != null) {
                    if (!TextUtils.isEmpty(item.showPYName)) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder(item.showPYName);
                        for (int i = 0; i < item.indexs.length; ++i) {
                            int j = item.indexs[i];
                            if (j < 0) {
                                break;
                            }
                            ssb.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.search_hit_color)), j, j + 1, 33);
                        }
                        // The span is stored on the item only; this method does not put it on a
                        // view.
                        item.pySpan = ssb;
                    }
                    if (item.nameIndexs != null) {
                        // nameSpan is built on the first bind and reused when the same item is
                        // bound again.
                        if (item.nameSpan != null) {
                            contact_friend_name.setText(item.nameSpan);
                        } else {
                            // With an empty name nameSpan stays null, and setText(null) shows
                            // empty text.
                            if (!TextUtils.isEmpty(item.name)) {
                                SpannableStringBuilder ssb = new SpannableStringBuilder(item.name);
                                // nameIndexs has no end marker; every position must lie inside the
                                // name, or setSpan throws IndexOutOfBoundsException.
                                for (int i = 0; i < item.nameIndexs.size(); ++i) {
                                    int j = (Integer)item.nameIndexs.get(i);
                                    ssb.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.search_hit_color)), j, j + 1, 33);
                                }
                                item.nameSpan = ssb;
                            }
                            contact_friend_name.setText(item.nameSpan);
                        }
                    }
                }
                {
                    // Hidden first so a recycled row does not keep an earlier contact's status;
                    // shown again only for non-empty info.
                    contact_friend_status.setVisibility(View.GONE);
                    status = item.info;
                    if (!TextUtils.isEmpty(status)) {
                        contact_friend_status.setVisibility(View.VISIBLE);
                        contact_friend_status.setText(status);
                    }

                    // The null check allows a layout without status_iconv; when present it is
                    // visible only for official accounts.
                    if (search_forbidden_icon != null) {
                        search_forbidden_icon.setVisibility(View.GONE);
                        if (item.isOfficial) {
                            search_forbidden_icon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            TextView contact_friend_name = view.findViewById(R.id.message_txtv);
            TextView contact_friend_status = view.findViewById(R.id.message_time_txtv);
            ImageView search_forbidden_icon = view.findViewById(R.id.status_iconv);
            // An empty or null name clears the text a recycled row may still show.
            if (TextUtils.isEmpty(item.name)) {
                contact_friend_name.setText("");
            } else {
                contact_friend_name.setText(item.name);
            }

            contact_friend_status.setVisibility(View.GONE);
            String status = item.info;
            if (!TextUtils.isEmpty(status)) {
                contact_friend_status.setVisibility(View.VISIBLE);
                contact_friend_status.setText(status);
            }

            if (search_forbidden_icon != null) {
                search_forbidden_icon.setVisibility(View.GONE);
                if (item.isOfficial) {
                    search_forbidden_icon.setVisibility(View.VISIBLE);
                }
            }
        }

        view.setOnClickListener(this.itemClickListener);
        return view;
    }

    /**
     * Replaces the items with a copy of the given list; null leaves the list empty and builds no
     * section index. Otherwise the index gets one entry, the "others" label mapped to the item
     * count, so 12 items give {label: 12}.
     */
    public final void replaceItems(List items) {
        String others = this.context.getString(R.string.others);
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
            int mod = this.items.size();
            HashMap sectionIndex = new HashMap<>();
            sectionIndex.put(others, mod);
            this.buildSectionIndex(sectionIndex);
        }

        this.notifyDataSetChanged();
        this.notifyDataSetChanged();
    }
}
