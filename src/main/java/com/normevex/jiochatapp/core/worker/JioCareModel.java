package com.normevex.jiochatapp.core.worker;

import java.io.Serializable;

/**
 * One care contact of the event-113 answer (JioCareContactHandler): its channel name, mobile
 * number and public id; a list of them travels in the NOTIFY_JIO_CARE_CONTACT_UPDATE broadcast.
 */
public class JioCareModel implements Serializable {
    public String mChannelName;
    public String mMobileNo;
    public String mPublicId;

    @Override  // java.lang.Object
    public final boolean equals(Object obj) {
        // Equality rests only on mobile number, so list lookups treat two entries with the
        // same number as the same contact. The hashCode is not overridden to match.
        return this.mMobileNo.equals(((JioCareModel) obj).mMobileNo);
    }
}
