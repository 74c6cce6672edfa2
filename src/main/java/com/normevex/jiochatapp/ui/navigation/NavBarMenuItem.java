/*
 * Holds the state of one navigation bar menu entry: resource ids for its icon and title, a display
 * style, and flags for nav-bar placement, enabled, visibility, checked and SVG icon. The
 * constructor is protected, so entries are built inside this package or by subclasses. The setters
 * for title, icon, nav-bar placement, enabled, visibility and checked call the attached listener
 * after storing the value, so the owner can refresh. The display-style, item-id and SVG setters
 * only store the new value.
 */
package com.normevex.jiochatapp.ui.navigation;

import android.view.View;

public class NavBarMenuItem {
  /**
   * Display style codes. The field defaults to DISPLAY_ALL, but the constructor always overwrites
   * it.
   */
  public static final int DISPLAY_ICON = 0x00000000;
  public static final int DISPLAY_TITLE = 0x00000001;
  public static final int DISPLAY_ALL = 0x00000002;
  public static final int DISPLAY_IMAGE = 0x00000003;

  private int itemId;
  private int icon;
  private int title;
  private boolean showAsNavBar;
  private int displayStyle = DISPLAY_ALL;
  private boolean enable = true;
  /**
   * Stored as a View visibility constant. isVisible is true only for View.VISIBLE, so INVISIBLE
   * and GONE both read as hidden.
   */
  private int visibility = View.VISIBLE;
  private boolean checkable = false;
  /**
   * May be null, so each notifying setter checks it before calling. It is package-private, so code
   * in this package can replace it.
   */
  NavBarMenuItemStatusChangedListener listener;
  private boolean svgIcon = false;

  protected NavBarMenuItem(int itemId,
                           int iconRes,
                           int titleRes,
                           int displayStyle,
                           boolean showAsNavBar,
                           boolean enable,
                           int visibility,
                           NavBarMenuItemStatusChangedListener listener) {
    super();
    this.itemId = itemId;
    this.icon = iconRes;
    this.title = titleRes;
    this.displayStyle = displayStyle;
    this.showAsNavBar = showAsNavBar;
    this.enable = enable;
    this.visibility = visibility;
    this.listener = listener;
  }

  public int getTitle() {
    return title;
  }

  public void setTitle(int title) {
    this.title = title;
    if (listener != null)
      listener.onMenuItemStatusChanged();
  }

  public int getIcon() {
    return icon;
  }

  public void setIcon(int icon) {
    this.icon = icon;
    if (listener != null)
      listener.onMenuItemStatusChanged();
  }

  public int getDisplayStyle() {
    return displayStyle;
  }

  public void setDisplayStyle(int displayStyle) {
    this.displayStyle = displayStyle;
  }

  public boolean isShowAsNavBar() {
    return showAsNavBar;
  }

  public void setShowAsNavBar(boolean showAsNavBar) {
    this.showAsNavBar = showAsNavBar;
    if (listener != null)
      listener.onMenuItemStatusChanged();
  }

  public boolean isEnable() {
    return enable;
  }

  public void setEnable(boolean enable) {
    this.enable = enable;
    if (listener != null)
      listener.onMenuItemStatusChanged();
  }

  public boolean isVisible() {
    return visibility == View.VISIBLE;
  }

  /**
   * Takes a View visibility constant such as View.GONE, not a boolean.
   */
  public void setVisible(int visible) {
    this.visibility = visible;
    if (listener != null)
      listener.onMenuItemStatusChanged();
  }

  /**
   * Returns the value last given to setCheckable, or false by default.
   */
  public boolean isChecked() {
    return checkable;
  }

  public void setCheckable(boolean checkable) {
    this.checkable = checkable;
    if (listener != null)
      listener.onMenuItemStatusChanged();
  }

  public int getItemId() {
    return itemId;
  }

  public void setItemId(int itemId) {
    this.itemId = itemId;
  }

  public void setSVGDrawable(boolean svgIcon) {
    this.svgIcon = svgIcon;
  }

  public boolean isSVGIcon() {
    return this.svgIcon;
  }

}
