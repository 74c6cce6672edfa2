/*
 * Handles clicks in the call log list. Action 0 opens a detail screen for the tapped row:
 * CallDetailActivity when the row data's type is 0, MultiCallsDetailActivity otherwise, with the
 * number and metadata as extras. Any other action uses the Intent tagged on the view. It first
 * checks, through the row-position tag, whether the contact is blacklisted. It then asks for
 * confirmation, starts an audio or video call, or starts the intent directly.
 */
package app.calllog.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.listener.ViewCallbackHandler;
import app.notify.DialogUtils;

import com.normevex.jiochatapp.model.calllog.CallLogBean;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.calllog.CallDetailActivity;
import com.normevex.jiochatapp.ui.calllog.MultiCallsDetailActivity;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.R;

final public class CallLogClickListener implements View.OnClickListener {
    public final CallLogAdapter adapter;
    public final int action;

    public CallLogClickListener(CallLogAdapter adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                // A null tag means no navigation; a non-null tag must be a CallLogItemData.
                CallLogItemTag tag = (CallLogItemTag) view.getTag();
                if (tag != null) {
                    Activity activity = adapter.activity;
                    CallLogItemData item = (CallLogItemData) tag;
                    Intent intent;
                    switch (item.type) {
                        case 0:
                            intent = new Intent(activity, CallDetailActivity.class);
                            // With CLEAR_TOP, if that detail activity is already in the task, the
                            // activities above it are closed instead of a second copy being
                            // stacked.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("EXTRA_CALL_LOG_PHONENUMBER", item.phoneNumber);
                            intent.putExtra("EXTRA_CALL_LOG_ITEM_DATA", item.metadata);
                            break;

                        default:
                            intent = new Intent(activity, MultiCallsDetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("EXTRA_CALL_LOG_PHONENUMBER", item.phoneNumber);
                            intent.putExtra("EXTRA_CALL_LOG_ITEM_DATA", item.metadata);
                            break;
                    }
                    activity.startActivity(intent);
                }
                break;
            }

            default: {
                // 拨出电话：
                Intent intent = (Intent) view.getTag();
                if (intent != null) {
                    // 获取用户数据
                    Integer position = (Integer) view.getTag(R.id.call_log_tag_position);
                    if (position != null && position >= 0) {
                        CallLogBean log = adapter.getItem(position).callLogBean;
                        // 在黑名单中获取用户
                        String phoneNumber = log.number;
                        int callType = log.type;
                        // Only call types 1 and 2 that carry contact info are checked against the
                        // contact repository. A missing contact leaves refreshPending unchanged.
                        if ((callType == 1 || callType == 2) &&
                                log.contactInfo != null) {
                            TContact contact = adapter.contactRepository.getContactByNumber(phoneNumber);
                            if (contact != null) {
                                adapter.refreshPending = contact.isRcsBlack();
                            }
                        }
                    }
                    // A session_data bundle routes the intent through startAudioOrVideoCall.
                    // Without the bundle the intent is started as an ordinary activity.
                    if (intent.getBundleExtra("session_data") != null) {
                        if (adapter.refreshPending) {
                            // For a blacklisted contact, the call waits for a dialog answered to
                            // ViewCallbackHandler with code 5 instead of starting directly.
                            DialogUtils.showNormalDialog(adapter.activity,
                                    0,
                                    adapter.activity.getString(R.string.blocklist_prompt),
                                    adapter.activity.getString(R.string.chat_blocklist_tips),
                                    adapter.activity.getString(R.string.general_ok),
                                    adapter.activity.getString(R.string.general_cancel),
                                    new ViewCallbackHandler(this, 5),
                                    true);
                        } else {
                            NavigationUtils.startAudioOrVideoCall(adapter.activity,intent);
                        }
                    } else {
                        adapter.activity.startActivity(intent);
                    }
                }
                break;
            }
        }
    }
}
