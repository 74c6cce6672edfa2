/*
 * A Runnable whose mode picks one of two jobs for a ChannelFeedFragment. Mode 0 reloads the
 * owner's followed-channel messages, using a pending id once if one is set, then posts a
 * SwitchRunnable to the UI thread. Any other mode calls ChannelFeedFragment.refreshSessions.
 */
package app.contacts;

import java.util.Collections;

import app.core.RcsAppContext;
import app.group.actions.SwitchRunnable;

public final class GroupLoadRunnable implements Runnable {
   public final int mode;
   public final ChannelFeedFragment owner;

   public GroupLoadRunnable(ChannelFeedFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.mode) {
      case 0:
         try {
            // A pending contact id is used once and then reset
            long contactId = RcsAppContext.instance.getChatMessageManager().pendingSequence;
            // -1 means no pending id. The id is reset before the load, so it is used once even if
            // the load throws.
            if (contactId != -1L) {
               RcsAppContext.instance.getChatMessageManager().pendingSequence = -1L;
               // The loaded list is wrapped so that each of its individual calls is synchronized.
               owner.messages = Collections.synchronizedList(RcsAppContext.instance.getChatMessageManager().loadFollowedChannelMessages(0L, contactId));
            } else {
               owner.messages = Collections.synchronizedList(RcsAppContext.instance.getChatMessageManager().loadFollowedChannelMessages(0L, -1L));
            }

            // requireActivity throws when the fragment is detached; the catch below swallows that,
            // and nothing is posted.
            owner.requireActivity().runOnUiThread(new SwitchRunnable(this, 22));
         } catch (Exception e) {
         }

         return;
      default:
         ChannelFeedFragment.refreshSessions(this.owner);
      }
   }
}
