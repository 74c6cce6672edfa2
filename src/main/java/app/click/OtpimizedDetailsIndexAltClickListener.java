/*
 * Routes a click on an OtpimizedDetailsItem in an arena pager to one of three static methods on
 * ArenaPagerAdapter4, which take the adapter as their first argument. Action 0 calls
 * onJoinButtonClick, 1 calls onGameIconClick, and any other value calls onStoryClick.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.ArenaPagerAdapter4;
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem;

public final class OtpimizedDetailsIndexAltClickListener
implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final ArenaPagerAdapter4 handler;
    public final OtpimizedDetailsItem item;
    public final int index;

    /**
     * Takes the action from the caller; every value besides 0 and 1 behaves like 2.
     */
    public OtpimizedDetailsIndexAltClickListener(ArenaPagerAdapter4 arenaPagerAdapter4, OtpimizedDetailsItem otpimizedDetailsItem, int index, int action) {
        this.action = action;
        this.handler = arenaPagerAdapter4;
        this.item = otpimizedDetailsItem;
        this.index = index;
    }

    /**
     * Fixes action 2 for the story click. Only the order of index and item distinguishes this
     * constructor from the one above.
     */
    public OtpimizedDetailsIndexAltClickListener(ArenaPagerAdapter4 arenaPagerAdapter4, int index, OtpimizedDetailsItem otpimizedDetailsItem) {
        this.action = 2;
        this.handler = arenaPagerAdapter4;
        this.index = index;
        this.item = otpimizedDetailsItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                ArenaPagerAdapter4.onStoryClick(this.handler, this.index, this.item, view);
                return;
            }
            case 1: {
                ArenaPagerAdapter4.onGameIconClick(this.handler, this.item, this.index, view);
                return;
            }
            // The join and icon calls pass item before index, while onStoryClick passes index
            // before item. Action 0 exits the switch here to reach onJoinButtonClick.
            case 0: 
        }
        ArenaPagerAdapter4.onJoinButtonClick(this.handler, this.item, this.index, view);
    }
}
