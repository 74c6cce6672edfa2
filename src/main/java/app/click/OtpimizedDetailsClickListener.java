package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.GameCardPagerAdapter2;
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem;

/**
 * Dispatches one of eight adapter handlers for a game card at the given index.
 */
public final class OtpimizedDetailsClickListener
implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final GameCardPagerAdapter2 handler;
    public final int index;
    public final OtpimizedDetailsItem item;

    public OtpimizedDetailsClickListener(GameCardPagerAdapter2 gameCardPagerAdapter2, int index, OtpimizedDetailsItem otpimizedDetailsItem, int action) {
        this.action = action;
        this.handler = gameCardPagerAdapter2;
        this.index = index;
        this.item = otpimizedDetailsItem;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 maps to Touch, 1 to PlayTap, 2 to Hold, 3 to Press, 4 to DetailsClick, 5 to
        // PlayClick, 6 to Tap, and any other value, such as 7 or -1, to Select. Handlers are not
        // ordered by their numbers, so map new ones explicitly.
        switch (this.action) {
            default: {
                GameCardPagerAdapter2.onItemDetailsSelect(this.handler, this.index, this.item, view);
                return;
            }
            case 6: {
                GameCardPagerAdapter2.onItemDetailsTap(this.handler, this.index, this.item, view);
                return;
            }
            case 5: {
                GameCardPagerAdapter2.onItemPlayClick(this.handler, this.index, this.item, view);
                return;
            }
            case 4: {
                GameCardPagerAdapter2.onItemDetailsClick(this.handler, this.index, this.item, view);
                return;
            }
            case 3: {
                GameCardPagerAdapter2.onItemDetailsPress(this.handler, this.index, this.item, view);
                return;
            }
            case 2: {
                GameCardPagerAdapter2.onItemDetailsHold(this.handler, this.index, this.item, view);
                return;
            }
            case 1: {
                GameCardPagerAdapter2.onItemPlayTap(this.handler, this.index, this.item, view);
                return;
            }
            case 0: 
        }
        GameCardPagerAdapter2.onItemDetailsTouch(this.handler, this.index, this.item, view);
    }
}
