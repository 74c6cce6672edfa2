/*
 * Same five mutable fields as PageState, with no behaviour of its own.
 */
package app.pager;

public final class ScrollState {
  public int index;
  public float offset;
  public Object value;
  public boolean flag;
  public float positionOffset;
}
