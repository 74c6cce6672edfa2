/*
 * Routes a click on an OtpimizedDetailsItem card to one of eight instance methods on
 * GameCardPagerAdapter2, each called with the card index, the item and the clicked view. The
 * action code set at construction picks the method: 0 gives onItemDetailsTouch, 1 onItemPlayTap, 2
 * onItemDetailsHold, 3 onItemDetailsPress, 4 onItemDetailsClick, 5 onItemPlayClick, 6
 * onItemDetailsTap, and any other value onItemDetailsSelect.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.GameCardPagerAdapter2;
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem;

public final class OtpimizedDetailsClickListener
implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final GameCardPagerAdapter2 handler;
    public final int index;
    public final OtpimizedDetailsItem item;

    /**
     * No check is made on the action; values outside 0 to 6, such as 7 or -1, all go to
     * onItemDetailsSelect.
     */
    public OtpimizedDetailsClickListener(GameCardPagerAdapter2 gameCardPagerAdapter2, int index, OtpimizedDetailsItem otpimizedDetailsItem, int action) {
        this.action = action;
        this.handler = gameCardPagerAdapter2;
        this.index = index;
        this.item = otpimizedDetailsItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                this.handler.onItemDetailsSelect(this.index, this.item, view);
                return;
            }
            case 6: {
                this.handler.onItemDetailsTap(this.index, this.item, view);
                return;
            }
            case 5: {
                this.handler.onItemPlayClick(this.index, this.item, view);
                return;
            }
            case 4: {
                this.handler.onItemDetailsClick(this.index, this.item, view);
                return;
            }
            case 3: {
                this.handler.onItemDetailsPress(this.index, this.item, view);
                return;
            }
            case 2: {
                this.handler.onItemDetailsHold(this.index, this.item, view);
                return;
            }
            case 1: {
                this.handler.onItemPlayTap(this.index, this.item, view);
                return;
            }
            // Only action 0 reaches this empty case and breaks out to onItemDetailsTouch below;
            // every other code returns inside the switch.
            case 0: 
        }
        this.handler.onItemDetailsTouch(this.index, this.item, view);
    }
}
