/*
 * A preference screen for trying out bulk video-room creation against the shared RoomController.
 * onCreate loads the preferences and wires the create button to AddMembersClickListener, which
 * resolves typed numbers through getContactId and invites them. Room events arrive only between
 * onResume and onPause. When an eligibility response finds every selected user eligible, the
 * fragment requests the number of rooms given in the count preference, then counts creation
 * responses until all have arrived. Failed events are shown as toasts.
 */
package synodex.notify;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.normevex.jiochatapp.synodex.model.RoomMemberStatsList;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.model.sync.TContact;

import app.core.RcsAppContext;
import room.session.RoomController;
import room.session.RoomEventListener;
import util.StringUtils;
import com.normevex.jiochatapp.R;

public final class RoomTestFragment extends PreferenceFragment implements RoomEventListener
{
    /**
     * Shared room manager, taken in onCreate and also used by AddMembersClickListener.
     */
    public RoomController roomManager;
    /**
     * Rooms requested in the current batch; replaced from the count preference on each eligible
     * response.
     */
    public int maxRooms;
    /**
     * Creation responses received since the current batch started.
     */
    public int createdCount;
    
    public RoomTestFragment() {
        this.maxRooms = 10;
        this.createdCount = 0;
    }
    
    /**
     * Resolves a phone number: empty or null gives 0, an unknown number gives -1 after a toast,
     * and a known contact gives its user id. Callers treat 0 as skip and -1 as cancel.
     */
    public final long getContactId(final String s) {
        if (!TextUtils.isEmpty((CharSequence)s)) {
            final TContact contact = RcsAppContext.instance.getSessionManager().findContactByPhoneNumber(s);
            if (contact == null) {
                Toast.makeText((Context)this.getActivity(), (CharSequence)(s + " is not in contacts"), Toast.LENGTH_SHORT).show();
                return -1L;
            }
            return contact.getUserId();
        }
        return 0L;
    }
    
    @Override
    public final void onSessionEvent(final String s, final boolean b, final Bundle bundle) {
        if (b) {
            if ("CREATE_DRAMEDEX_ELIGIBILITY_RESPONSE".equals(s)) {
                final RoomMemberStatsList roomMembers = this.roomManager.roomMembers;
                // If any user is not eligible, no room is made; the toast differs depending on
                // whether anyone at all is eligible.
                if (!roomMembers.isAllEligible()) {
                    String s2;
                    if (roomMembers.getIdsByStatus(RoomMemberStatsList.STATUS.ELIGIBLE).isEmpty()) {
                        s2 = "No one from selected user is dramedex eligible";
                    }
                    else {
                        s2 = "All selected users are not dramedex eligible";
                    }
                    Toast.makeText((Context)this.getActivity(), (CharSequence)s2, Toast.LENGTH_SHORT).show();
                    return;
                }
                final String obj = this.findPreference(this.getResources().getString(R.string.room_name_prefix_key)).getSummary().toString();
                try {
                    // A count that is not a whole number aborts with a toast and leaves maxRooms
                    // at its old value.
                    this.maxRooms = Integer.parseInt(this.findPreference(this.getResources().getString(R.string.room_count_key)).getSummary().toString());
                }
                catch (NumberFormatException ex) {
                    Toast.makeText((Context)this.getActivity(), (CharSequence)"createRoom - Invalid data", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Room names share one prefix and one timestamp, then an index. Count 3 with
                // prefix "Test" gives "Test <ms> 1", "Test <ms> 2" and "Test <ms> 3".
                final String d = StringUtils.builderOf(obj, " ").append(System.currentTimeMillis()).toString();
                // Reset before requesting, so the responses counted below belong to this batch.
                this.createdCount = 0;
                for (int i = 1; i <= this.maxRooms; ++i) {
                    try {
                        // A failed request is reported and the loop goes on to the next index.
                        this.roomManager.startRoom(d + " " + i);
                    }
                    catch (VideoRoomException ex2) {
                        Toast.makeText((Context)this.getActivity(), (CharSequence)("createRoom " + ex2.getType().name()), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else if ("CREATE_VIDEO_ROOM_RESPONSE".equals(s)) {
                ++this.createdCount;
                // The completion toast appears only when the count reaches maxRooms exactly.
                if (this.createdCount == this.maxRooms) {
                    Toast.makeText((Context)this.getActivity(), (CharSequence)(this.maxRooms + " Rooms created"), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        else {
            String string;
            // Failures show the bundle's content text if there is any, and otherwise the event
            // name after "Room Error : ".
            if (bundle == null) {
                string = null;
            }
            else {
                string = bundle.getString("content");
            }
            String d2;
            if (TextUtils.isEmpty((CharSequence)string)) {
                d2 = StringUtils.concat("Room Error : ", s);
            }
            else {
                d2 = string;
            }
            Toast.makeText((Context)this.getActivity(), (CharSequence)d2, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.addPreferencesFromResource(R.xml.preferences_video_room);
        this.roomManager = RcsAppContext.instance.getCallManager().roomManager;
        this.findPreference(this.getResources().getString(R.string.createRoomButton)).setOnPreferenceClickListener((Preference.OnPreferenceClickListener)new AddMembersClickListener(this));
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with onResume, so the fragment stops receiving room events while it is not in the
        // foreground.
        this.roomManager.removeListener(this);
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        this.roomManager.addListener(this);
    }
}
