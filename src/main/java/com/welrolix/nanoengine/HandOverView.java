package com.welrolix.nanoengine;

/**
 * HandOverView interface to communicate with the view during hand over.
 */

public interface HandOverView {
    /**
     * A listener for the hand over stage:
     * the view is expected to define how to handle the hand over text.
     *
     * @param text the text to hand over
     */
    public void inputHandoverText(String text);
}
