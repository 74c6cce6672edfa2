/*
 * Reads twelve call log labels from string resources once, in the constructor, and keeps them in
 * final fields. There are incoming, outgoing and missed labels for all calls, voice calls and
 * video calls, then the outgoing VoIP label and the multi-party audio and video labels. Fields
 * receive the resources in declaration order.
 */
package app.calllog.ui;

import android.content.res.Resources;
import com.normevex.jiochatapp.R;

public final class CallLogStrings {
   public final String labelMissed;
   public final String labelIncoming;
   public final String labelUnanswered;
   public final String labelRejected;
   public final String labelBlocked;
   public final String labelVoicemail;
   public final String labelVideo;
   public final String labelRcs;
   public final String labelSip;
   public final String labelHeader;
   public final String labelTitle;
   public final String labelSubtitle;

   /**
    * The strings are fixed at construction, so a locale change needs a new instance to show new
    * labels.
    */
   public CallLogStrings(Resources resources) {
      this.labelMissed = resources.getString(R.string.calldetails_incomingcalls);
      this.labelIncoming = resources.getString(R.string.calldetails_outgoingcalls);
      this.labelUnanswered = resources.getString(R.string.calldetails_missedcalls);
      this.labelRejected = resources.getString(R.string.calldetails_incomingvoicecalls);
      this.labelBlocked = resources.getString(R.string.calldetails_outgoingvoicecalls);
      this.labelVoicemail = resources.getString(R.string.calldetails_missedvoicecalls);
      this.labelVideo = resources.getString(R.string.calldetails_incomingvideocalls);
      this.labelRcs = resources.getString(R.string.calldetails_outgoingvideocalls);
      this.labelSip = resources.getString(R.string.calldetails_missedvideocalls);
      this.labelHeader = resources.getString(R.string.type_rcs_voip_outgoing);
      this.labelTitle = resources.getString(R.string.general_multiplayeraudio);
      this.labelSubtitle = resources.getString(R.string.general_multiplayvideo);
   }
}
