/*
 * Deletes the call log entry chosen in the delete dialog and drops it from the dialog's list. It
 * first removes matching rows from the system call log through the content resolver. It then
 * removes the entry's rows from the app's own call log table by number, by user id or by both.
 * Every deletion runs synchronously on the thread delivering the click.
 */
package app.calllog.ui;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.provider.CallLog;
import android.text.TextUtils;

import com.normevex.jiochatapp.database.dao.CallLogDao;
import com.normevex.jiochatapp.model.calllog.GroupMetadata;
import com.normevex.jiochatapp.utils.ChatTextFormatter;
import app.core.RcsAppContext;

public final class DeleteCallLogClickListener implements DialogInterface.OnClickListener {
   public final DeleteCallLogDialogFragment dialogFragment;
   public final ContentResolver resolver;

   public DeleteCallLogClickListener(DeleteCallLogDialogFragment dialogFragment, ContentResolver resolver) {
      this.dialogFragment = dialogFragment;
      this.resolver = resolver;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      DeleteCallLogDialogFragment dialogFragment = this.dialogFragment;
      if(dialogFragment.metadataList != null && dialogFragment.metadataList.size() > 0){
         GroupMetadata metadata = (GroupMetadata)dialogFragment.metadataList.get(dialogFragment.selectedIndex);
         dialogFragment.metadataList.remove(dialogFragment.selectedIndex);
         String phoneNumber = metadata.callLogBean.number;
         CallLogDao dao = new CallLogDao(RcsAppContext.instance.getContext());
         String normalizedNumber = ContactInfoResolver.normalizeNumber(phoneNumber);
         // The country code from app settings is used to strip and split the number.
         String ownNumber = RcsAppContext.instance.getSettingsManager().getAppSettings().getCountryCode();
         String cleaned = ChatTextFormatter.stripDialingPrefix(normalizedNumber, ownNumber);
         if(phoneNumber == null) {
            // No number, so there are no system call log rows to delete.
         } else if(!normalizedNumber.equals(phoneNumber)) {
            // When normalization changed the number, both the raw and the normalized form are
            // deleted.
            this.resolver.delete(CallLog.Calls.CONTENT_URI, "number =? OR number =? ", new String[]{phoneNumber, normalizedNumber});
         } else {
            // Otherwise the stripped number and the first three forms from splitPhoneNumber are
            // deleted, so that array needs at least three entries.
            this.resolver.delete(CallLog.Calls.CONTENT_URI, "number =? OR number =? OR number =? OR number =? ",
                    new String[]{cleaned, ChatTextFormatter.splitPhoneNumber(ownNumber, cleaned)[0],
                            ChatTextFormatter.splitPhoneNumber(ownNumber, cleaned)[1], ChatTextFormatter.splitPhoneNumber(ownNumber, cleaned)[2]});
         }

         // With a user id other than empty or "0", rows go by number or id when a number exists,
         // else by the id alone, which must then be numeric. With no usable id, only a non-empty
         // number deletes anything.
         if (!TextUtils.isEmpty(metadata.callLogBean.userId) && !metadata.callLogBean.userId.equals("0")) {
            if (!TextUtils.isEmpty(phoneNumber)) {
               dao.deleteCallLogByNumberOrUserId(phoneNumber, metadata.callLogBean.userId);
            } else {
               long userId = Long.parseLong(metadata.callLogBean.userId);
               dao.deleteCallLogByUserId(userId);
            }
         } else if (!TextUtils.isEmpty(phoneNumber)) {
            dao.deleteCallLogByNumberOrUserId(phoneNumber, "");
         }
      }
   }
}
