package app.calllog.ui;

import android.content.res.Resources;

/**
 * Call log labels loaded once from resources.
 */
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

   public CallLogStrings(Resources resources) {
      this.labelMissed = resources.getString(2131951777);
      this.labelIncoming = resources.getString(2131951783);
      this.labelUnanswered = resources.getString(2131951780);
      this.labelRejected = resources.getString(2131951779);
      this.labelBlocked = resources.getString(2131951785);
      this.labelVoicemail = resources.getString(2131951782);
      this.labelVideo = resources.getString(2131951778);
      this.labelRcs = resources.getString(2131951784);
      this.labelSip = resources.getString(2131951781);
      this.labelHeader = resources.getString(2131953519);
      this.labelTitle = resources.getString(2131952340);
      this.labelSubtitle = resources.getString(2131952342);
   }
}
