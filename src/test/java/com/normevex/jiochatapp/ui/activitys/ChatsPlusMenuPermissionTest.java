package com.normevex.jiochatapp.ui.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.Arrays;

import com.normevex.jiochatapp.R;

import app.core.RcsAppContext;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The chats tab's plus menu without the contacts permission: the button's action waits for the user's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class ChatsPlusMenuPermissionTest {

    private static final String[] CONTACTS = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    private final ChatScreenTest chats = new ChatScreenTest();
    private MainActivity main;
    private ShadowActivity.PermissionsRequest asked;

    @After
    public void close() {
        chats.closeMain();
    }

    /** Without the permission, plus -> new chat: the contacts permission is asked for, and only that. */
    @Before
    public void tapNewChatWithoutContacts() throws Exception {
        chats.signIn();
        main = chats.chatsTab(0);
        shadowOf(main).clearNextStartedActivities();
        main.chatActionMenu.mMenuButton.performClick();
        main.findViewById(R.id.fab_crate_new_chat).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(CONTACTS, asked.requestedPermissions);
    }

    /** The system's answer to the activity's request, as it calls the activity back. */
    private void answer(int result) {
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {result, result});
    }

    @Test
    public void onceGrantedTheContactPickerOpens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACTS);
        answer(PackageManager.PERMISSION_GRANTED);

        Intent pick = StartTest.awaitNextActivity(main);
        assertEquals(ChatSelectorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(0, pick.getIntExtra("picker_selection_type", -1));
        // the chats tab records the grant (which the contact selector reads)
        assertTrue(RcsAppContext.instance.getSettingsManager().getSettings().getBoolean("CONTACT_PERMISSION_FLAG", false));
        // the answer is the chats tab's: the calls tab's rooms list (not shown) opens no room check on it
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The app declares what the menu asks for: a device denies an undeclared permission at once, with no dialog. */
    @Test
    public void whatItAsksForIsDeclared() throws Exception {
        String[] declared = main.getPackageManager().getPackageInfo(main.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(declared).containsAll(Arrays.asList(asked.requestedPermissions)));
    }

    /** Denied: nothing opens and the permission is not asked again. */
    @Test
    public void deniedNothingOpens() throws Exception {
        answer(PackageManager.PERMISSION_DENIED);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
