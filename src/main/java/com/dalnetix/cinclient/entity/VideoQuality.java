/*
 * Builds a message of type 28 that reports the video quality choice for a peer.
 */
package com.dalnetix.cinclient.entity;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

public class VideoQuality {
	boolean highQuality;
    public long peerId;
    
    public VideoQuality(long peerId, boolean highQuality) {
        this.peerId = peerId;
        this.highQuality = highQuality;
    }

    public CinBody toBody() {
        CinMessage msg = new CinMessage((byte) 28);
        msg.addHeader(new CinHeader((byte) 1, peerId));
        // The flag is sent as a number, 1 for high quality and 2 otherwise, not as 1 and 0.
        msg.addHeader(new CinHeader((byte) 2, highQuality ? 1L : 2L));
        return new CinBody(msg.toBytes());
    }
}
