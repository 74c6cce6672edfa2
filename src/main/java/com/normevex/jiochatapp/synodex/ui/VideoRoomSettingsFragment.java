/*
 * Preference screen that creates a batch of rooms with chosen members. Clicking the create
 * preference reads up to four phone numbers from preference summaries, maps them to contact user
 * ids and asks the room manager to check their eligibility. The answer comes back through
 * onVideoRoomResponse, which is only registered while the fragment is resumed. It then creates
 * roomCount rooms and counts the creation responses, so that one toast appears when all of them
 * are reported. Every failure along the way is shown as a toast.
 */
package com.normevex.jiochatapp.synodex.ui;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.application.RCSAppContext;
import com.normevex.jiochatapp.synodex.manager.IVideoRoomManager;
import com.normevex.jiochatapp.synodex.manager.VideoRoomManager;
import com.normevex.jiochatapp.synodex.model.VideoRoomException;
import com.normevex.jiochatapp.model.sync.TContact;

import java.util.ArrayList;

public class VideoRoomSettingsFragment extends PreferenceFragment implements VideoRoomManager.IVideoRoomCallback {
    IVideoRoomManager roomManager;
    /**
     * Number of successful creation responses in the current batch; reset before each batch.
     */
    private int createdCount;
    /**
     * Rooms per batch, read from the room-count preference when eligibility is confirmed; also the
     * target that createdCount must reach.
     */
    private int roomCount = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.video_room_preferences);

        roomManager = RCSAppContext.getInstance().getRtmManager().getVideoRoomManager();

        Preference pref = findPreference(getResources().getString(R.string.vr_create_random_rooms));
        pref.setOnPreferenceClickListener(new PreferenceClickListener());
    }

    /**
     * Returns 0 for an empty number, meaning the field is skipped. Returns -1 with a toast when
     * the number is not a contact, otherwise the contact's user id.
     */
    final long getUserIdByPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return 0;
        }
        TContact contact = RCSAppContext.getInstance().getContactManager()
                .getContactByPhoneNumber(phone);
        if (contact == null) {
            Toast.makeText(getActivity(), phone + " is not in contacts", Toast.LENGTH_SHORT).show();
            return -1;
        }
        return contact.getUserId();
    }

    // Returns null as soon as one of the entered numbers is not a contact; empty entries are skipped.
    private ArrayList<Long> getSelectedUserIds() {
        ArrayList<Long> userIds = new ArrayList<>();
        // The summary text of each of four preferences is read as an entered phone number, and ids
        // are added in that order.
        String phone1 = findPreference(getResources().getString(2131755842)).getSummary().toString();
        String phone2 = findPreference(getResources().getString(2131755844)).getSummary().toString();
        String phone3 = findPreference(getResources().getString(2131755846)).getSummary().toString();
        String phone4 = findPreference(getResources().getString(2131755848)).getSummary().toString();
        long userId1 = getUserIdByPhone(phone1);
        if (userId1 == -1) {
            return null;
        }
        if (userId1 != 0) {
            userIds.add(userId1);
        }
        long userId2 = getUserIdByPhone(phone2);
        if (userId2 == -1) {
            return null;
        }
        if (userId2 != 0) {
            userIds.add(userId2);
        }
        long userId3 = getUserIdByPhone(phone3);
        if (userId3 == -1) {
            return null;
        }
        if (userId3 != 0) {
            userIds.add(userId3);
        }
        long userId4 = getUserIdByPhone(phone4);
        if (userId4 == -1) {
            return null;
        }
        if (userId4 != 0) {
            userIds.add(userId4);
        }
        return userIds;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so responses that arrive while the fragment is paused do
        // not reach it.
        roomManager.addCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        roomManager.removeCallback(this);
    }

    @Override
    public void onVideoRoomResponse(String action, boolean success, Bundle extra) {
        if (success) {
            // Rooms are created only after the eligibility check answers, not when the preference
            // is clicked.
            if ("CREATE_DRAMEDEX_ELIGIBILITY_RESPONSE".equals(action)) {
                if (roomManager.getVideoRoomMemberList().isAllEligible()) {
                    String roomName = findPreference(getResources().getString(R.string.key_vr_room_name)).getSummary().toString();
                    try {
                        // An unparsable count shows a toast and creates no rooms; roomCount keeps
                        // its previous value.
                        roomCount = Integer.parseInt(findPreference(getResources().getString(R.string.key_vr_room_count)).getSummary().toString());

                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), "createRoom - Invalid data", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The timestamp keeps names from different runs apart, and each room adds its
                    // index 1…roomCount, giving e.g. "name <millis> 3".
                    roomName += " " + System.currentTimeMillis();
                    createdCount = 0;
                    for (int i = 1; i <= roomCount; i++) {
                        try {
                            roomManager.createRoom(roomName + " " + i);

                        } catch (VideoRoomException e) {
                            // A rejected request is shown as a toast and the loop continues with
                            // the next index; it never produces a success response, so the
                            // completion toast will not appear for that batch.
                            Toast.makeText(getActivity(), "createRoom " + e.getType().name(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    // Tells apart the case where nobody is eligible from the case where only some
                    // users are.
                    String msg = (roomManager.getVideoRoomMemberList().getEligibleIds().isEmpty()) ?
                            "No one from selected user is dramedex eligible":
                            "All selected users are not dramedex eligible";
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }

            } else if ("CREATE_VIDEO_ROOM_RESPONSE".equals(action)) {
                createdCount++;

                // Equality, not ≥, so the completion toast appears once when the last expected
                // response arrives.
                if (createdCount == roomCount) {
                    Toast.makeText(getActivity(), roomCount + " Rooms created", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // Shows the server's "content" text when one is given, otherwise a generic message
            // naming the action.
            String content = (extra == null) ? null : extra.getString("content");
            content = (TextUtils.isEmpty(content)) ? "Room Error : " + action : content;
            Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
        }
    }

    private class PreferenceClickListener implements Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // The click counts as handled only when every entered number maps to a contact; the
            // users are then checked for eligibility, whose response creates the rooms.
            ArrayList<Long> userIds = getSelectedUserIds();
            if (userIds == null) {
                return false;
            }
            try {
                roomManager.checkEligibility(userIds);
            } catch (VideoRoomException e) {
                Toast.makeText(getActivity(), "checkEligibility " + e.getType().name(), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    }
}
