/*
 * A Loader that adds nothing beyond passing its context to the base.
 */
package app.calllog.ui;

import android.content.Context;

public final class CallLogLoader extends androidx.loader.content.Loader {
   public CallLogLoader(Context context) {
      super(context);
   }
}
