package com.normevex.jiochatapp.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.android.api.utils.android.DipPixUtil;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.ActiveUser;
import app.core.RcsAppContext;

/**
 * The dial pad as a user works it: keys enter digits at the cursor, characters that can't be
 * dialled are dropped, delete takes the last digit, and a call press with no digits brings back
 * the number last called from the pad.
 */
@RunWith(RobolectricTestRunner.class)
public class DialpadFragmentTest {

    /** The pad shown in an activity, the user signed in. */
    private static DialpadFragment openDialpad() {
        // signed in, as RcsAppContext.initAppState opens the user's database (its settings too)
        ActiveUser user = new ActiveUser();
        user.userId = 1001L;
        RcsAppContext.instance.activeUser = user;
        DBUserProvider.initDBUserHelper(RuntimeEnvironment.getApplication(), user.userId);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialpadFragment dialpad = DialpadFragment.newInstance(null, null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dialpad).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return dialpad;
    }

    @Test
    public void keysEnterDigitsAndAnEmptyCallPressRecallsTheLastNumber() {
        DialpadFragment dialpad = openDialpad();
        FragmentActivity activity = dialpad.getActivity();
        EditText digits = activity.findViewById(R.id.contact_dialer_digit_edittext);

        dialpad.onPressed(activity.findViewById(R.id.five), true);
        dialpad.onPressed(activity.findViewById(R.id.zero), true);
        dialpad.onPressed(activity.findViewById(R.id.pound), true);
        assertEquals("50#", digits.getText().toString());

        dialpad.setDigitsAndSearch("98a7-6");
        assertEquals("9876", digits.getText().toString());

        dialpad.onClick(activity.findViewById(R.id.keyboard_dialer_btn_del));
        assertEquals("987", digits.getText().toString());

        RcsAppContext.instance.getSettingsManager().getUserSetting().setDialpadLatestCall("5550100");
        digits.setText("");
        dialpad.onClick(activity.findViewById(R.id.keyboard_dialer_btn_call));
        assertEquals("5550100", digits.getText().toString());
    }

    @Test
    public void anArrowMovesAnOffsetPadAtOnce() {
        DialpadFragment dialpad = openDialpad();
        RcsAppContext.instance.getSettingsManager().getCommonSetting().setDialpadPosition(1);

        dialpad.getView().findViewById(R.id.arrow_right).performClick();
        ViewGroup.MarginLayoutParams keys = (ViewGroup.MarginLayoutParams) dialpad.getView().findViewById(R.id.keyboard_dialer_num_container).getLayoutParams();
        assertEquals(DipPixUtil.dip2px(dialpad.getActivity(), 80), keys.leftMargin);
    }
}
