/*
 * Forwards a click on an arena pager item to one of three instance methods on ArenaPagerAdapter3,
 * passing the item and its index. An action code set by the constructor picks the method: 0 gives
 * onImageClick, 1 gives onJoinClick, and anything else gives onStoryClick.
 */
package app.click;

import android.view.View;

import com.galsavik.jiogamessdk.ArenaPagerAdapter3;
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems;

public final class ArenaItemIndexClickListener
implements View.OnClickListener {
    // selects the handler called in onClick
    public final int action;
    public final ArenaPagerAdapter3 handler;
    public final int index;
    public final ArenaItems item;

    /**
     * Takes the action from the caller; any value other than 0 or 1 behaves like 2.
     */
    public ArenaItemIndexClickListener(ArenaPagerAdapter3 arenaPagerAdapter3, ArenaItems arenaItems, int index, int action) {
        this.action = action;
        this.handler = arenaPagerAdapter3;
        this.item = arenaItems;
        this.index = index;
    }

    /**
     * Fixes action 2, so clicks reach onStoryClick; here the index comes before the item, unlike
     * the other constructor.
     */
    public ArenaItemIndexClickListener(ArenaPagerAdapter3 arenaPagerAdapter3, int index, ArenaItems arenaItems) {
        this.action = 2;
        this.handler = arenaPagerAdapter3;
        this.index = index;
        this.item = arenaItems;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                this.handler.onStoryClick(this.index, this.item);
                return;
            }
            // onJoinClick and onImageClick take item then index, while onStoryClick takes index
            // then item.
            case 1: {
                this.handler.onJoinClick(this.item, this.index);
                return;
            }
            case 0: 
        }
        this.handler.onImageClick(this.item, this.index);
    }
}
