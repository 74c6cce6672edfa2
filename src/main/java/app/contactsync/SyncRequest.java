/*
 * Holds one contact sync request: its id, the bodies to send, an urgent flag and its send attempt
 * count.
 */
package app.contactsync;

import java.util.ArrayList;

public final class SyncRequest {
    public int requestId;
    public ArrayList payloads;
    public boolean urgent;
    public int attempts;

    @Override
    public final String toString() {
        return "id:" + this.requestId + " request size:" + this.payloads.size() + " attempts:" + this.attempts;
    }
}
