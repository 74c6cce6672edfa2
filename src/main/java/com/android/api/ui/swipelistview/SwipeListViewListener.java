package com.android.api.ui.swipelistview;

/**
 * Swipe list view listener.
 * Notify to parent all events
 */
public interface SwipeListViewListener {

    /**
     * Called when open animation finish
     * @param position int position to open
     * @param toRight boolean if open to right
     */
    void onOpened(int position, boolean toRight);

    /**
     * Called when close animation finish
     * @param position int position to close
     * @param fromRight boolean if open to right
     */
    void onClosed(int position, boolean fromRight);

    /**
     * Called when the list changes
     */
    void onListChanged();

    /**
     * Called when user moving item
     * @param position int position
     * @param x float
     */
    void onMove(int position, float x);

    /**
     * Called when user starting swipe
     */
    void onStartOpen(int position, int action, boolean right);

    /**
     * Called when user ending swipe
     */
    void onStartClose(int position, boolean right);

    /**
     * Called when user click item
     * @param position int position click
     */
    void onClickFrontView(int position);

    /**
     * Called when user click item marked as back
     * @param position int position click
     */
    void onClickBackView(int position);        

    /**
     * Called when dismiss item
     * @param reverseSortedPositions all
     * positions dismissed
     */
    void onDismiss(int[] reverseSortedPositions);

    /**
     * Called when modify choice count in choice mode
     * @param position int position changed
     * @param selected boolean if selected or deselected
     */
    void onChoiceChanged(int position, boolean selected);

    /**
     * Called when user exit  exit choice mode
     */
    void onChoiceEnded();

    /**
     * Called when user enter in choice mode
     */
    void onChoiceStarted();

    /**
     * Called when user is at the first of the list
     */
    void onFirstListItem();

    /**
     * Called when user is at the last of the list
     */
    void onLastListItem();

    /**
     * Returns the swipe mode to use for the item at position; the int is passed back to the list
     * as returned.
     */
    int onChangeSwipeMode(int position);


}
