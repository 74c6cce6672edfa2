/*
 * Backs two unrelated lists with one adapter, chosen by the constructor used. Mode 0 shows square
 * image cells for a list of StringPair, loading each cell's image from the pair's second value.
 * Mode 1 shows the NavItem rows held by a PopupListClickListener, each wired to one
 * ActionClickListener and marked with a check when its position equals the selection. Every
 * override switches on mode, and the three shared fields are cast to the type that mode stores in
 * them.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.RcsAppContext;
import app.menu.NavItem;
import app.menu.PopupListClickListener;
import app.config2.StringPair;
import app.ui.contactcard.ActionClickListener;

import java.util.ArrayList;
import java.util.List;
import com.normevex.jiochatapp.R;

public final class ListItemAdapter extends BaseAdapter
{
  // 0: image grid over a list of StringPair, 1: menu list over a PopupListClickListener
  public final int mode;

  // mode 0: ArrayList of StringPair, mode 1: click listener for the rows
  public Object itemsOrListener;

  // mode 0: LayoutInflater, mode 1: PopupListClickListener
  public final Object inflaterOrOwner;

  // mode 0: cell size, mode 1: selected position
  public int sizeOrSelection;

  /**
   * Creates a mode 0 adapter with an empty item list; paramInt becomes both width and height of
   * each cell.
   */
  public ListItemAdapter(Context context, int paramInt)
  {
    mode = 0;
    itemsOrListener = new ArrayList();

    LayoutInflater localLayoutInflater = (LayoutInflater)context.getSystemService("layout_inflater");
    inflaterOrOwner = localLayoutInflater;
    sizeOrSelection = paramInt;
  }

  /**
   * Reads straight from the owner's list, so it returns null only when that list is null; an
   * out-of-range index fails in List.get.
   */
  public final NavItem getManagedItem(int itemId)
  {
      PopupListClickListener owner = (PopupListClickListener)inflaterOrOwner;
      if (owner.items != null)
          return (NavItem)owner.items.get(itemId);
      return null;
  }

  @Override
  public int getCount()
  {
      switch (mode) {
      case 0:
          return ((ArrayList)itemsOrListener).size();
      default:
      {
          // A missing owner list counts as an empty menu.
          List itemList = ((PopupListClickListener)inflaterOrOwner).items;
          if (itemList != null)
              return itemList.size();
          return 0;
      }
      }
  }

  @Override
  public Object getItem(int paramInt) {
    switch (mode) {
    case 0:
      return (StringPair)((ArrayList)itemsOrListener).get(paramInt);
    default:
      return getManagedItem(paramInt);
    }
  }

  /**
   * Mode 0 uses the position as the id; mode 1 always returns 0.
   */
  @Override
  public long getItemId(int paramInt)
  {
    switch (mode) {
    case 0:
      return paramInt;
    default:
      if (((PopupListClickListener)inflaterOrOwner).items != null)
          getManagedItem(paramInt).getClass();
      return 0L;
    }
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup viewgroup)
  {
    switch (mode) {
    case 0:
    {
      StringPair localStringPair = (StringPair)((ArrayList)itemsOrListener).get(paramInt);
      Object holder = null;
      if (paramView == null)
      {
        // The holder and the square layout params are set only when a cell is inflated, and
        // recycled cells keep both through the tag.
        paramView = ((LayoutInflater)inflaterOrOwner).inflate(2131558774, null);

        holder = new ImageHolder();
        ((ImageHolder)holder).image = ((ImageView)paramView.findViewById(R.id.list_item_image));
        paramView.setLayoutParams(new AbsListView.LayoutParams(sizeOrSelection, sizeOrSelection));
        paramView.setTag(holder);
      }
      else {
        holder = (ImageHolder)paramView.getTag();
      }
      if ((holder != null) && (localStringPair != null))
      {
        // The image is requested on every bind, because a recycled cell may still show an earlier
        // pair's image.
        RcsAppContext.instance.getImageCache().loadHttpRequest(localStringPair.second, ((ImageHolder)holder).image, 0);
      }
      return paramView;
    }
    default:
    {
      if (paramView == null)
          paramView = LayoutInflater.from(((PopupListClickListener)inflaterOrOwner).context).inflate(R.layout.layout_title_menu_item, null);
      NavItem navItem = getManagedItem(paramInt);
      // The row carries its NavItem and its position as tags so the one shared listener can tell
      // which entry was tapped.
      paramView.setTag(navItem);
      paramView.setTag(R.id.title_menu_item_position, paramInt);
      paramView.setOnClickListener((View.OnClickListener)itemsOrListener);
      ImageView iconView = paramView.findViewById(R.id.title_menu_item_icon);
      TextView labelView = paramView.findViewById(R.id.title_menu_item_label);
      ImageView selectIcon = paramView.findViewById(R.id.title_menu_item_check);
      int iconResId = navItem.iconResId;
      // The label comes from the item's group field as a string resource; a non-positive value
      // leaves the previous text on a recycled row.
      int titleResId = navItem.group;
      // Non-positive resource ids mean no icon; the icon view is hidden.
      if (iconResId > 0) {
          iconView.setImageResource(iconResId);
          iconView.setVisibility(View.VISIBLE);
      } else {
          iconView.setVisibility(View.GONE);
      }
      if (titleResId > 0) {
          labelView.setText(titleResId);
      }
      // With the default selection of -1 no row is checked.
      if (paramInt == sizeOrSelection) {
          selectIcon.setVisibility(View.VISIBLE);
      } else {
          selectIcon.setVisibility(View.GONE);
      }
      notifyDataSetChanged();
      return paramView;
    }
    }
  }

  /**
   * Builds a mode 1 adapter whose rows all share one ActionClickListener, made with this adapter
   * and the code 11.
   */
  public ListItemAdapter(PopupListClickListener owner)
  {
    mode = 1;
    inflaterOrOwner = owner;
    sizeOrSelection = -1;
    itemsOrListener = new ActionClickListener(this, 11);
  }
}
