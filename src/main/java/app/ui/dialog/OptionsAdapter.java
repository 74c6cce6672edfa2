/*
 * List adapter that serves three kinds of list, chosen by constructor and stored in kind. Kind 0
 * shows a CharSequence array as dialog rows with dividers, kind 1 shows a String array as spinner
 * rows, and kind 2 shows the visible items of a MenuBuilder as popup menu rows. The inflater and
 * data fields are typed Object, so every method switches on kind before casting them. getCount,
 * getItem and getView all read the same data, so their positions agree.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.callsignal.MenuBuilder;
import app.core.RcsAppContext;
import app.menu.NavEventListener;
import app.menu.NavItem;
import app.menu.PopupMenuHelper;

import com.android.api.R;
import com.normevex.jiochatapp.ui.adapters.SpinnerItemHolder;
import com.normevex.jiochatapp.ui.navigation.ListMenuItemView;

public final class OptionsAdapter extends BaseAdapter
{
    /**
     * Holds a LayoutInflater for kinds 0 and 1, but the PopupMenuHelper for kind 2; for that kind
     * getView uses the helper's own inflater.
     */
    public final Object inflater;
    /**
     * Holds the array for kinds 0 and 1, and the MenuBuilder for kind 2. The menu's visible items
     * are read again on every call rather than cached.
     */
    public final Object data;
    /**
     * 0 for CharSequence[], 1 for String[], 2 for a menu. The switches treat kind 2 as their
     * default branch.
     */
    public final int kind;
    
    
    public OptionsAdapter(final Context context, final CharSequence[] data) {
        super();
        this.kind = 0;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }
    
    public OptionsAdapter(final Context context, final String[] data) {
        super();
        this.kind = 1;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * Kind 2 keeps the helper and the menu themselves instead of building its own LayoutInflater.
     */
    public OptionsAdapter(final PopupMenuHelper helper, final MenuBuilder menu) {
        super();
        this.kind = 2;
        this.inflater = helper;
        this.data = menu;
    }
    
    /**
     * Kind 2 indexes the menu's visible items, while kinds 0 and 1 index the array directly. n
     * must be below getCount, or the list or array access throws.
     */
    public final Object getItem(final int n) {
        switch (kind) {
            default: {
                return (NavItem)((MenuBuilder)this.data).getVisibleItems().get(n);
            }
            case 1: {
                return ((String[])this.data)[n];
            }
            case 0: {
                return ((CharSequence[])this.data)[n];
            }
        }
    }

    
    /**
     * Every kind uses the position as the id; for example, the third row has id 2.
     */
    public final long getItemId(final int n) {
        switch (kind) {
            default: {
                return n;
            }
            case 1: {
                return n;
            }
            case 0: {
                return n;
            }
        }
    }
    
    /**
     * For a menu, only visible items are counted, so hidden items get no row.
     */
    public final int getCount() {
        switch (kind) {
            default: {
                return ((MenuBuilder)this.data).getVisibleItems().size();
            }
            case 1: {
                return ((String[])this.data).length;
            }
            case 0: {
                return ((CharSequence[])this.data).length;
            }
        }
    }
    
    /**
     * Both branches forward to BaseAdapter, so every kind notifies its observers the same way.
     */
    public final void notifyDataSetChanged() {
        switch (kind) {
            default: {
                super.notifyDataSetChanged();
                return;
            }
            case 2: {
                super.notifyDataSetChanged();
                return;
            }
        }
    }
    
    /**
     * Binds one row. A recycled view is reused when given, and a new row is built only when view
     * is null.
     */
    public final View getView(final int n, View view, final ViewGroup viewGroup) {
        switch (kind) {
            default: {
                boolean b = true;
                if (view == null) {
                    // Menu rows are inflated through the helper's inflater. The row must be a
                    // ListMenuItemView, since it is cast that way below.
                    view = ((PopupMenuHelper)this.inflater).inflater.inflate(2131559188, viewGroup, false);
                }
                final NavEventListener navEventListener = (NavEventListener)view;
                final NavItem navItem = (NavItem)((MenuBuilder)this.data).getVisibleItems().get(n);
                // A null item leaves the row as it is and returns it unchanged.
                if (navItem != null) {
                    final ListMenuItemView listMenuItemView = (ListMenuItemView)navEventListener;
                    listMenuItemView.itemData = navItem;
                    // Items that are not ready are removed from layout with GONE rather than left
                    // as blank space.
                    listMenuItemView.setVisibility(navItem.isReady() ? View.VISIBLE : View.GONE);
                    // The title text comes from the item's group resource. If no string is found,
                    // the title view is hidden.
                    final String string = listMenuItemView.getResources().getString(navItem.group);
                    if (string != null) {
                        ((TextView)listMenuItemView.titleView).setText((CharSequence)string);
                        if (((ListMenuItemView)listMenuItemView).titleView.getVisibility() != View.VISIBLE) {
                            ((ListMenuItemView)listMenuItemView).titleView.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (((ListMenuItemView)listMenuItemView).titleView.getVisibility() != View.GONE) {
                        ((ListMenuItemView)listMenuItemView).titleView.setVisibility(View.GONE);
                    }
                    final int iconResId = navItem.iconResId;
                    // b records whether the item has an icon; with none, the icon view is
                    // hidden.
                    if (((ListMenuItemView)listMenuItemView).itemData.iconResId == 0) {
                        b = false;
                    }
                    if (b) {
                        if (((ListMenuItemView)listMenuItemView).iconView == null && iconResId == 0) {}
                        else {
                            // The icon view is created the first time it is needed and inserted at
                            // index 0, so it sits before the title; later binds of the same row
                            // reuse it.
                            if (((ListMenuItemView)listMenuItemView).iconView == null) {
                                // The row builds its own inflater from its context, also only on
                                // first need.
                                if (listMenuItemView.inflater == null) {
                                    listMenuItemView.inflater = LayoutInflater.from(listMenuItemView.getContext());
                                }
                                ((ListMenuItemView)listMenuItemView).iconView = (ImageView)listMenuItemView.inflater.inflate(2131559097, (ViewGroup)listMenuItemView, false);
                                listMenuItemView.addView(((ListMenuItemView)listMenuItemView).iconView, 0);
                            }
                            if (iconResId != 0) {
                                ((ImageView)((ListMenuItemView)listMenuItemView).iconView).setImageResource(b ? ((ListMenuItemView)listMenuItemView).itemData.iconResId : 0);
                                if (((ListMenuItemView)listMenuItemView).iconView.getVisibility() != View.VISIBLE) {
                                    ((ListMenuItemView)listMenuItemView).iconView.setVisibility(View.VISIBLE);
                                }
                            }
                            else {
                                ((ListMenuItemView)listMenuItemView).iconView.setVisibility(View.GONE);
                            }
                        }
                    }
                    else if (((ListMenuItemView)listMenuItemView).iconView != null) {
                        ((ListMenuItemView)listMenuItemView).iconView.setVisibility(View.GONE);
                    }
                    ((ListMenuItemView)listMenuItemView).setEnabled(navItem.visible);
                    // Only the recommended-account item can show the new badge. Every other row
                    // hides it, which clears a badge left on a recycled row.
                    if (navItem.itemId == R.id.id_ft_recommended_account) {
                        final View viewById = view.findViewById(R.id.popup_menu_new_badge);
                        // Holds View.GONE (8) or View.VISIBLE (0).
                        int visibility;
                        // The new badge shows until newUserStep reaches 3; e.g. at 2 it is
                        // visible, at 3 hidden.
                        if (RcsAppContext.instance.getSettingsManager().getPreferences().newUserStep >= 3) {
                            visibility = 8;
                        }
                        else {
                            visibility = 0;
                        }
                        viewById.setVisibility(visibility);
                    }
                    else {
                        // Hiding the badge here matters because a recycled row may still show it
                        // from an earlier item.
                        view.findViewById(R.id.popup_menu_new_badge).setVisibility(View.GONE);
                    }
                }
                return view;
            }
            // Spinner rows: a new row is inflated and its holder stored as the view tag, while a
            // recycled row reads the holder back from the tag. Any view passed in must therefore
            // come from this same branch.
            case 1: {
                SpinnerItemHolder holder;
                if (view == null) {
                    // Inflating with a null root means the layout's own root layout params are not
                    // applied.
                    view = ((LayoutInflater)this.inflater).inflate(2131558638, (ViewGroup)null);
                    holder = new SpinnerItemHolder();
                    holder.textView = (TextView)view.findViewById(R.id.text);
                    view.setTag(holder);
                }
                else {
                    holder = (SpinnerItemHolder)view.getTag();
                }
                holder.textView.setText((CharSequence)((String[])this.data)[n]);
                return view;
            }
            // Dialog rows use the same tag-holder pattern with OptionViewHolder, which caches both
            // the text view and the divider.
            case 0: {
                OptionViewHolder value;
                if (view == null) {
                    value = new OptionViewHolder();
                    // The parent is passed with attachToRoot false, so the row gets the list's
                    // layout params while the list itself adds the row.
                    view = ((LayoutInflater)this.inflater).inflate(R.layout.dialog_list_item, viewGroup, false);
                    value.textView = (TextView)view.findViewById(R.id.list_itme);
                    value.divider = view.findViewById(R.id.view);
                    view.setTag(value);
                }
                else {
                    value = (OptionViewHolder)view.getTag();
                }
                final CharSequence[] array = (CharSequence[])this.data;
                final CharSequence charSequence = array[n];
                if (charSequence != null) {
                    // The last row hides its divider with INVISIBLE, which keeps its space. With 4
                    // items, rows 0 to 2 show a divider and row 3 does not.
                    if (n == array.length - 1) {
                        value.divider.setVisibility(View.INVISIBLE);
                    }
                    else {
                        value.divider.setVisibility(View.VISIBLE);
                    }
                }
                // The item is converted with toString, so styled CharSequence items appear as
                // plain text.
                value.textView.setText((CharSequence)charSequence.toString());
                return view;
            }
        }
    }
}
