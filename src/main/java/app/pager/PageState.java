/*
 * Mutable holder of a page index, two offsets, an object value and a flag.
 */
package app.pager;

public final class PageState {
  public int index;
  public float offset;
  public Object value;
  public boolean flag;
  public float positionOffset;
}
