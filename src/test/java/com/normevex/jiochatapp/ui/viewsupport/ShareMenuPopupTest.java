package com.normevex.jiochatapp.ui.viewsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteMessageActivity;
import com.normevex.jiochatapp.ui.activitys.favorite.FavoriteMessageActivityTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bottom action sheet: it lists the actions added to it, and a tap closes it and hands on the action's tag. */
@RunWith(RobolectricTestRunner.class)
public class ShareMenuPopupTest {

    @Test
    public void aTappedActionClosesTheSheetAndHandsOnItsTag() {
        FavoriteMessageActivityTest.signIn(RuntimeEnvironment.getApplication());
        FavoriteMessageActivity activity = Robolectric.buildActivity(FavoriteMessageActivity.class).setup().get();

        ShareMenuPopup sheet = new ShareMenuPopup(activity, true);
        sheet.anchorView = activity.swipeList;
        sheet.addItem(3, android.R.drawable.ic_menu_camera, "Take photo", true);
        sheet.addTextItem(4, "Choose from gallery", true);
        List<Integer> picked = new ArrayList<>();
        sheet.listener = picked::add;
        sheet.show();
        assertTrue(sheet.popupWindow.isShowing());

        ListAdapter actions = sheet.gridView.getAdapter();
        assertEquals(2, actions.getCount());
        View gallery = actions.getView(1, null, sheet.gridView);
        assertEquals("Choose from gallery", ((TextView) gallery.findViewById(R.id.share_lab)).getText().toString());
        gallery.performClick();
        assertEquals(List.of(4), picked);
        assertFalse(sheet.popupWindow.isShowing());

        // the bottom bar's cancel button hands on -1
        sheet.addItem(3, android.R.drawable.ic_menu_camera, "Take photo", true);
        sheet.show();
        ((Button) sheet.bottomBar.findViewById(R.id.button)).performClick();
        assertEquals(List.of(4, -1), picked);
    }
}
