/*
 * Forwards a click on a banner OtpimizedDetailsItem to an instance method on
 * GameBannerAdapter2.BannerViewHolder. Action 0 calls onItemClick and any other code calls
 * onDetailClick, each called on the holder with the holder itself, the item, the index and the
 * view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.GameBannerAdapter2;
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem;

public final class OtpimizedDetailsIndexClickListener
implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final GameBannerAdapter2.BannerViewHolder handler;
    public final OtpimizedDetailsItem item;
    public final int index;

    public OtpimizedDetailsIndexClickListener(GameBannerAdapter2.BannerViewHolder bannerViewHolder, OtpimizedDetailsItem otpimizedDetailsItem, int index, int action) {
        this.action = action;
        this.handler = bannerViewHolder;
        this.item = otpimizedDetailsItem;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                this.handler.onDetailClick(this.handler, this.item, this.index, view);
                return;
            }
            // Action 0 leaves the switch and reaches onItemClick; for example action 1 returns
            // from default after onDetailClick.
            case 0: 
        }
        this.handler.onItemClick(this.handler, this.item, this.index, view);
    }
}
