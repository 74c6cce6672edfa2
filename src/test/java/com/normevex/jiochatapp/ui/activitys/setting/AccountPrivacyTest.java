package com.normevex.jiochatapp.ui.activitys.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import app.account.delete.ConfirmMobNumFragment;
import app.account.delete.DeleteAccountFragment;
import app.account.delete.DeleteAccountReasonFragment;

import app.core.AppContextHolder;
import app.core.RcsAppContext;
import app.socket.SocketConnection;
import settings.ServiceSettings;

import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.ActiveRegionDAO;
import com.normevex.jiochatapp.database.dao.ActiveRegionDAOTest;
import com.normevex.jiochatapp.ui.activitys.register.SelectRegionActivity;
import com.normevex.jiochatapp.ui.activitys.MoreActivity;
import com.normevex.jiochatapp.ui.activitys.StartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The Account & privacy screen's do-not-disturb hours and account deletion (read receipts, last seen: SettingsScreensTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.HostApplication.class)
public class AccountPrivacyTest {

    private AccountAndPrivacy screen;
    private SocketConnection socket;

    /** The main screen's menu "Settings", then the More screen's account row; the core logged on. */
    @Before
    public void openAccountAndPrivacy() throws Exception {
        // a fresh core, as each test has a fresh application: a core kept from the class's previous test keeps
        // its settings in that test's application, and this one's screens would learn its stored values only
        // later, on the main listener's thread, after they have heard the result
        AppContextHolder.instance = null;
        MoreActivity more = SettingsScreensTest.openMore();
        more.moreFragment.accountRow.performClick();
        screen = SettingsScreensTest.open(AccountAndPrivacy.class, SettingsScreensTest.next(more));
        socket = SettingsScreensTest.connectCore();
    }

    @After
    public void closeConnection() {
        socket.transactions.close();
    }

    @Test
    public void doNotDisturbTurnedOnOffersTenAtNightToEightAndTheServersOkStoresAndShowsThem() throws Exception {
        screen.dndToggle.performClick();
        Dialog picker = screen.timeDialog;
        assertTrue(picker.isShowing());
        assertEquals(21, screen.startWheel.currentItem);
        assertEquals(7, screen.endWheel.currentItem);

        picker.findViewById(2131362700).performClick();
        CinRequest sent = SettingsScreensTest.serverGets(socket, (byte) 1, 33L);
        assertEquals(22L, sent.getHeader((byte) 6).longValue());
        assertEquals(10L, sent.getHeader((byte) 12).longValue());
        SettingsScreensTest.serverAccepts(socket, sent);

        ServiceSettings settings = RcsAppContext.instance.getSettingsManager().getServiceSettings();
        assertEquals(22L, settings.getDndStart());
        assertEquals(10L, settings.getDndInterval());
        assertTrue(screen.dndToggle.isChecked());
        String pm = screen.getString(2131953398);
        String am = screen.getString(2131953356);
        assertEquals("10:00" + pm + "-08:00" + am, screen.dndTimeText.getText().toString());
    }

    /**
     * Delete on the introduction, the user's own number, a reason and Delete again: each step takes the
     * introduction's place, and the last one (the deletion's confirmation) holds the chosen reason.
     */
    @Test
    public void deletingTheAccountGoesFromTheIntroductionThroughTheOwnNumberAndAReasonToTheConfirmation() {
        DeleteNormeVexAccountActivity delete = toTheNumberStep();
        FragmentManager fragments = delete.getSupportFragmentManager();
        ConfirmMobNumFragment number = (ConfirmMobNumFragment) fragments.findFragmentByTag("ConfirmMobNumFragment");
        number.accountEditText.setText("09876543210");
        number.getView().findViewById(R.id.btn_delete_acc).performClick();
        SettingsScreensTest.next(delete);
        DeleteAccountReasonFragment reason = (DeleteAccountReasonFragment) fragments.findFragmentByTag("DeleteAccountSelectReasonFragment");
        reason.getView().findViewById(R.id.spinner).performClick();
        shadowOf(reason.reasonDialog).clickOnItem(0);
        reason.getView().findViewById(R.id.btn_delete_acc).performClick();
        SettingsScreensTest.next(delete);
        DeleteAccountFragment last = (DeleteAccountFragment) fragments.findFragmentByTag("confirmDeleteAccountFragment");
        assertTrue(last.isVisible());
        assertEquals(reason.getString(2131951634), last.feedback_reason);
        assertEquals(1, fragments.getFragments().size());
    }

    /**
     * The confirmation's Delete while the server has named no address for deletions (the logon's
     * WASUrl, which the stand-in does not send): no request goes out and the user is told to try later.
     */
    @Test
    public void deletingTheAccountWithNoDeletionAddressSetTellsTheUserToTryLater() {
        DeleteNormeVexAccountActivity delete = toTheNumberStep();
        FragmentManager fragments = delete.getSupportFragmentManager();
        ConfirmMobNumFragment number = (ConfirmMobNumFragment) fragments.findFragmentByTag("ConfirmMobNumFragment");
        number.accountEditText.setText("09876543210");
        number.getView().findViewById(R.id.btn_delete_acc).performClick();
        SettingsScreensTest.next(delete);
        DeleteAccountReasonFragment reason = (DeleteAccountReasonFragment) fragments.findFragmentByTag("DeleteAccountSelectReasonFragment");
        reason.getView().findViewById(R.id.spinner).performClick();
        shadowOf(reason.reasonDialog).clickOnItem(0);
        reason.getView().findViewById(R.id.btn_delete_acc).performClick();
        SettingsScreensTest.next(delete);
        DeleteAccountFragment last = (DeleteAccountFragment) fragments.findFragmentByTag("confirmDeleteAccountFragment");

        last.getView().findViewById(R.id.btn_delete_acc).performClick();

        assertEquals("Cannot Delete Account right now. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertTrue(last.isVisible());
    }

    /** Delete on the Account & privacy screen, then on the deletion's introduction: the number step shown. */
    private DeleteNormeVexAccountActivity toTheNumberStep() {
        screen.findViewById(2131365352).performClick();
        DeleteNormeVexAccountActivity delete = SettingsScreensTest.open(DeleteNormeVexAccountActivity.class, SettingsScreensTest.next(screen));
        assertTrue(delete.getSupportFragmentManager().findFragmentByTag("DeleteAccountInitialScreenFragment").isVisible());
        delete.findViewById(R.id.btn_delete_acc).performClick();
        SettingsScreensTest.next(delete);
        return delete;
    }

    /** The number step's region opens the region list; the region picked there comes back and the step shows it. */
    @Test
    public void aRegionPickedFromTheNumberStepComesBackToIt() {
        ActiveRegionDAO.updateEnabled(RuntimeEnvironment.getApplication().getContentResolver(),
                Arrays.asList(ActiveRegionDAOTest.region("in", "+91", 1), ActiveRegionDAOTest.region("us", "+1", 1)));
        DeleteNormeVexAccountActivity delete = toTheNumberStep();
        ConfirmMobNumFragment number = (ConfirmMobNumFragment) delete.getSupportFragmentManager().findFragmentByTag("ConfirmMobNumFragment");
        assertEquals("+91", number.regionIso.getText().toString());
        number.getView().findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowActivity.IntentForResult pick = shadowOf(delete).getNextStartedActivityForResult();
        SelectRegionActivity list = SettingsScreensTest.open(SelectRegionActivity.class, pick.intent);
        list.listView.performItemClick(null, 1, 1L);
        shadowOf(delete).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("us name", number.regionName.getText().toString());
        assertEquals("+1", number.regionIso.getText().toString());
    }
}
