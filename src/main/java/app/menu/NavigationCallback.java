/*
 * Empty interface with no methods; PopupMenuHelper casts values of this type to NavBarLayout.
 */
package app.menu;

public interface NavigationCallback
{
}
