/*
 * Callback that receives a tapped NavItem and returns a boolean result.
 */
package app.menu;

public interface ItemActionListener
{
	public boolean onItemAction(NavItem item);
}
