/*
 * Callback for a selected page position and for scroll state changes.
 */
package app.pager;

public interface OnPageChangeListener {
  void onPageSelected(int position);

  void onPageScrollStateChanged(int state);
}
