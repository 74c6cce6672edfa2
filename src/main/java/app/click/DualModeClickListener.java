/*
 * Serves two click sources with one class. The constructor overload chosen sets kind and the type
 * held in target, and onClick casts target back to that type before forwarding item, position and
 * view.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.ArenaViewAdapter;
import com.galsavik.jiogamessdk.BannerAdapter3;
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem;

public final class DualModeClickListener implements View.OnClickListener {
    // 0: banner item click, 1: arena story click; fixed by the constructor used
    public final int kind;
    /**
     * Holds either a BannerAdapter3.BannerViewHolder or an ArenaViewAdapter. The matching
     * constructor keeps this type in step with kind.
     */
    public final Object target;
    public final int position;
    public final OtpimizedDetailsItem item;

    public DualModeClickListener(BannerAdapter3.BannerViewHolder target, OtpimizedDetailsItem item, int position) {
        this.kind = 0;
        this.target = target;
        this.position = position;
        this.item = item;
    }

    /**
     * Takes position before item, unlike the banner constructor, and the story handler takes them
     * in that same order.
     */
    public DualModeClickListener(ArenaViewAdapter target, int position, OtpimizedDetailsItem item) {
        this.kind = 1;
        this.target = target;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.kind;
        OtpimizedDetailsItem payload = this.item;
        int idx = this.position;
        Object context = this.target;

        switch (variant) {
            case 0:
                // The cast succeeds because only the banner constructor sets kind 0. Anything else
                // reaches the ArenaViewAdapter branch below.
                BannerAdapter3.BannerViewHolder.onItemClick((BannerAdapter3.BannerViewHolder) context, payload, idx, view);
                return;
            default:
                ArenaViewAdapter.ArenaViewHolder.openStory((ArenaViewAdapter) context, idx, payload, view);
                return;
        }
    }
}
