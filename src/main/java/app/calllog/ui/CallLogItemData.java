package app.calllog.ui;

import com.normevex.jiochatapp.model.calllog.GroupMetadata;

/**
 * The tag of a call log row's header views (CallLogAdapter): the number, the row's call group and
 * which detail screen a tap opens (type 0: one call, any other: several calls).
 */
public final class CallLogItemData extends CallLogItemTag {
    public final String phoneNumber;
    public final GroupMetadata metadata;
    public final int type;

    public CallLogItemData(String phoneNumber, GroupMetadata metadata, int type) {
        this.phoneNumber = phoneNumber;
        this.metadata = metadata;
        this.type = type;
    }
}
