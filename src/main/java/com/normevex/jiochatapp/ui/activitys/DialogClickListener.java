/*
 * Dialog button handler shared by four screens, where mode picks both the target's type and the
 * behaviour. Mode 0 triggers MainActivity's shake action, and mode 1 sends a group status request
 * chosen by the button index. Mode 2 copies a start and end date from a date-picker dialog into
 * the invite statistics screen. Any other mode fills the delete-account feedback field with one of
 * five reason strings. The target is cast to the type its mode expects, so a mismatched pair fails
 * with ClassCastException on click.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.content.DialogInterface;

import com.normevex.jiochatapp.database.dao.BuriedPointDAO;
import com.normevex.jiochatapp.ui.activitys.group.GroupCardActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.account.delete.DeleteAccountReasonFragment;
import app.callsignal.ConfirmDeleteListener;
import contacts.PickDateFragment;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.chat.notify.SyncPacketHandler;
import com.normevex.jiochatapp.R;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public int mode;
    public final Object target;

    /**
     * Date-picker dialogs use mode 2 by default.
     */
    public DialogClickListener(PickDateFragment pickDateFragment) {
        this(pickDateFragment, 2);
    }

    public DialogClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final int mode = this.mode;
        final Object target = this.target;
        switch (mode) {
            // Mode 0 ignores which button was pressed.
            case 0:
                ((MainActivity) target).handleShake();
                return;
            case 1:
                // Buttons 0 and 1 pick status requests 1 and 2; any other index, including the
                // dialog's negative or neutral constants, picks request 3.
                if (which == 0) {
                    // Records a usage counter through BuriedPointDAO with fixed identifiers that
                    // differ per button; the same shape repeats in each branch.
                    BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 102L, 1009L, 3001021009L, 0, 1L);

                    GroupCardActivity groupCardActivity = ((GroupCardActivity) target);
                    GroupCardActivity groupCardActivity2 = GroupCardActivity.currentInstance;
                    // The progress dialog is shown whether or not a request can be sent.
                    groupCardActivity.showProgressDialog(0, 0, true, false, null);
                    
                    // messageSender may be null, in which case no request goes out.
                    CoreServiceConnection messageSender = groupCardActivity.messageSender;
                    if (messageSender != null) {
                        messageSender.send(SyncPacketHandler.buildStatusRequest(1, groupCardActivity.groupId));
                    }
                } else if (which == 1) {
                    BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 102L, 1010L, 3001021010L, 0, 1L);

                    GroupCardActivity groupCardActivity3 = ((GroupCardActivity) target);
                    GroupCardActivity groupCardActivity4 = GroupCardActivity.currentInstance;
                    groupCardActivity3.showProgressDialog(0, 0, true, false, null);
                    
                    CoreServiceConnection messageSender2 = groupCardActivity3.messageSender;
                    if (messageSender2 != null) {
                        messageSender2.send(SyncPacketHandler.buildStatusRequest(2, groupCardActivity3.groupId));
                    }
                } else {
                    // In this branch the progress dialog comes before the usage record, the
                    // reverse of the other two branches.
                    GroupCardActivity groupCardActivity5 = ((GroupCardActivity) target);
                    GroupCardActivity groupCardActivity6 = GroupCardActivity.currentInstance;
                    groupCardActivity5.showProgressDialog(0, 0, true, false, null);
                    
                    BuriedPointDAO.updateBuriedPoint(RcsAppContext.instance.getContext().getContentResolver(), null, 300L, 102L, 1011L, 3001021011L, 0, 1L);

                    CoreServiceConnection messageSender3 = groupCardActivity5.messageSender;
                    if (messageSender3 != null) {
                        messageSender3.send(SyncPacketHandler.buildStatusRequest(3, groupCardActivity5.groupId));
                    }
                }
                // The dialog is dismissed explicitly after any of the three branches.
                dialog.dismiss();
                return;
            case 2:
                // -1 is DialogInterface.BUTTON_POSITIVE; any other button leaves the screen
                // untouched.
                if (-1 != which) {
                    return;
                }
                PickDateFragment pickDateFragment = (PickDateFragment) target;
                int startYear = pickDateFragment.startDatePicker.getYear();
                int startMonth = pickDateFragment.startDatePicker.getMonth();
                int startDay = pickDateFragment.startDatePicker.getDayOfMonth();
                Calendar calendar = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so they pass straight through;
                // hour, minute and second are zeroed.
                calendar.set(startYear, startMonth, startDay, 0, 0, 0);
                Date time = calendar.getTime();
                int endYear = pickDateFragment.endDatePicker.getYear();
                int endMonth = pickDateFragment.endDatePicker.getMonth();
                int endDay = pickDateFragment.endDatePicker.getDayOfMonth();
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(endYear, endMonth, endDay, 0, 0, 0);
                Date time2 = calendar2.getTime();
                ConfirmDeleteListener confirmDeleteListener = pickDateFragment.listener;
                // The start date is clamped to the screen's endDate: picking 12 Jun when endDate
                // is 10 Jun shows 10 Jun, while 5 Jun shows 5 Jun. An equal date is not before
                // endDate, so it takes the clamped branch and shows the same date.
                if (time.before(((InviteStatisticsActivity) confirmDeleteListener.entries).endDate)) {
                    ((InviteStatisticsActivity) confirmDeleteListener.entries).getClass();
                    String format = ((SimpleDateFormat) confirmDeleteListener.lock).format(time);
                    ((InviteStatisticsActivity) confirmDeleteListener.entries).startDateView.setText(format);
                } else {
                    String format2 = ((SimpleDateFormat) confirmDeleteListener.lock).format(((InviteStatisticsActivity) confirmDeleteListener.entries).endDate);
                    ((InviteStatisticsActivity) confirmDeleteListener.entries).startDateView.setText(format2);
                }
                PickDateFragment pickDateFragment2 = (PickDateFragment) target;
                String charSequence = ((InviteStatisticsActivity) pickDateFragment2.listener.entries).startDateView.getText().toString();
                // The shown text is parsed back into startDate unless it is the placeholder
                // "Select". This succeeds only when the formatter held in listener.lock writes the
                // dd MMM yyyy pattern. A parse failure is swallowed, leaving startDate as it was.
                if (!charSequence.equals("Select")) {
                    try {
                        ((InviteStatisticsActivity) pickDateFragment2.listener.entries).startDate = new SimpleDateFormat("dd MMM yyyy").parse(charSequence);
                    } catch (Exception e) {
                    }
                }
                PickDateFragment pickDateFragment3 = (PickDateFragment) target;
                // The end date falls back to endDate when it lies after endDate or before
                // startDate; e.g. with startDate 10 Jun and endDate 20 Jun, picking 25 Jun or 8
                // Jun both show 20 Jun, while 15 Jun shows 15 Jun. A null startDate skips the
                // lower check.
                if (((InviteStatisticsActivity) pickDateFragment3.listener.entries).endDate.before(time2) || (((InviteStatisticsActivity) pickDateFragment3.listener.entries).startDate != null && time2.before(((InviteStatisticsActivity) pickDateFragment3.listener.entries).startDate))) {
                    Date date = ((InviteStatisticsActivity) pickDateFragment3.listener.entries).endDate;
                    // Passing a Long goes through Format.format(Object), which SimpleDateFormat
                    // accepts as epoch milliseconds.
                    String format3 = ((SimpleDateFormat) pickDateFragment3.listener.lock).format(Long.valueOf(date.getTime()));
                    ((InviteStatisticsActivity) pickDateFragment3.listener.entries).pickDateButton.setText(format3);
                    ((InviteStatisticsActivity) pickDateFragment3.listener.entries).searchSubmitButton.setEnabled(true);
                } else {
                    ((InviteStatisticsActivity) pickDateFragment3.listener.entries).getClass();
                    // The picked end date is inside the range, so it is shown as is; the search
                    // button is enabled in both branches.
                    String format4 = ((SimpleDateFormat) pickDateFragment3.listener.lock).format(time2);
                    ((InviteStatisticsActivity) pickDateFragment3.listener.entries).pickDateButton.setText(format4);
                    ((InviteStatisticsActivity) pickDateFragment3.listener.entries).searchSubmitButton.setEnabled(true);
                }
                return;
            default:
                // List items 0 to 4 map to DeleteAccount_Reason1 to Reason5; any other index
                // leaves the feedback field unchanged.
                if (which != 0) {
                    if (which != 1) {
                        if (which != 2) {
                            if (which != 3) {
                                if (which == 4) {
                                    DeleteAccountReasonFragment deleteAccountReasonFragment = (DeleteAccountReasonFragment) target;
                                    // The reason string is looked up from the fragment's resources
                                    // and replaces any text already in the field.
                                    deleteAccountReasonFragment.feedbackReason.setText(deleteAccountReasonFragment.getString(R.string.DeleteAccount_Reason5));
                                }
                            } else {
                                DeleteAccountReasonFragment deleteAccountReasonFragment2 = (DeleteAccountReasonFragment) target;
                                deleteAccountReasonFragment2.feedbackReason.setText(deleteAccountReasonFragment2.getString(R.string.DeleteAccount_Reason4));
                            }
                        } else {
                            DeleteAccountReasonFragment deleteAccountReasonFragment3 = (DeleteAccountReasonFragment) target;
                            deleteAccountReasonFragment3.feedbackReason.setText(deleteAccountReasonFragment3.getString(R.string.DeleteAccount_Reason3));
                        }
                    } else {
                        DeleteAccountReasonFragment deleteAccountReasonFragment4 = (DeleteAccountReasonFragment) target;
                        deleteAccountReasonFragment4.feedbackReason.setText(deleteAccountReasonFragment4.getString(R.string.DeleteAccount_Reason2));
                    }
                } else {
                    DeleteAccountReasonFragment deleteAccountReasonFragment5 = (DeleteAccountReasonFragment) target;
                    deleteAccountReasonFragment5.feedbackReason.setText(deleteAccountReasonFragment5.getString(R.string.DeleteAccount_Reason1));
                }
                return;
        }
    }
}
