/*
 * RequestMoneyCardView calls canRequest to choose which payment dialog it shows.
 */
package app.chat.bubble;

import android.view.View;

public interface ChatActionListener {
    boolean canRequest();

    void onButtonClick(View view);

    void onUrlSelected(String url);
}
