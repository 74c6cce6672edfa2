/*
 * A click listener whose mode picks an action on a CallStatsFragment: mode 0 asks the current call
 * session to reconnect, mode 1 toggles the stats panel, and any other mode toggles the bandwidth
 * stats text.
 */
package app.contacts;

import android.view.View;

import app.dravino.DraviNoController;
import app.dravino.P2PCallSession;
import app.core.RcsAppContext;

public final class SwitchingClickListener implements View.OnClickListener {
   public final int mode;
   public final CallStatsFragment owner;

   public SwitchingClickListener(CallStatsFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      switch (this.mode) {
      case 0:
         DraviNoController callController = RcsAppContext.instance.getCallManager().avHelper;
         // Without a controller or a session, the click does nothing.
         if (callController.getController() != null) {
            P2PCallSession s = callController.getController().session;
            if (s != null) {
               s.tryReconnect("forceReconnect");
            }
         }

         return;
      case 1:
         // The panel is shown when it is currently not visible.
         owner.setStatsVisible(owner.statsContainer.getVisibility() != View.VISIBLE);
         return;
      default:
         // 8 and 0 are View.GONE and View.VISIBLE: visible text is hidden, and otherwise it is
         // shown.
         owner.setStatsTextVisibility(owner.bweStatText.getVisibility() == View.VISIBLE ? 8 : 0);
      }
   }
}
