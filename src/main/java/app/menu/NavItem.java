package app.menu;

import app.listener.MultiTypeListener;

/**
 * Holds the data of one navigation item.
 */
public final class NavItem
{

  /** The id of this item */
  public final int itemId;
  /**
   * Used by PopupListClickListener as the title resource for the nav bar.
   */
  public int group;

  /** The resource id of the icon */
  public int iconResId;

  public int state;

  public final boolean removable;

  /** Whether the item is visible or not */
  public boolean visible;

  /** The current status of the item */
  public int status;

  public boolean checked = false;

  /** Whether the icon is a vector drawable (the nav bar then loads it as one). */
  public boolean vectorIcon;

  /** Registered listener. */
  public MultiTypeListener changeListener;

  public NavItem(int itemId, int iconResId, int group, int state, boolean removable,
          MultiTypeListener changeListener)
  {
    this.itemId = itemId;
    this.iconResId = iconResId;
    this.group = group;
    this.state = state;
    this.removable = removable;
    visible = true;
    status = 0;
    this.changeListener = changeListener;
  }

  /**
   * @return true if the status is 0, false otherwise
   */
  public final boolean isReady()
  {
    return (status == 0);
  }

  /**
   * Specifies if this item should be visible to the user
   * @param visible If true, this item should be visible to the user
   */
  public final void setVisible(boolean visible)
  {
    this.visible = visible;
    if (changeListener != null)
    {
      changeListener.clearNavItems();
    }
  }

  /** setVisible under View's codes: 0 (VISIBLE) shows the item, any other value hides it. */
  public final void setVisibility(int visibility)
  {
    setVisible(visibility == 0);
  }

  /** Sets the item's state (0 is its first), as setStatus does for the status. */
  public final void setState(int state)
  {
    this.state = state;
    if (changeListener != null)
    {
      changeListener.clearNavItems();
    }
  }

  public final void setStatus(int status)
  {
    this.status = status;
    if (changeListener != null)
    {
      changeListener.clearNavItems();
    }
  }

}
