package com.normevex.jiochatapp.ui.activitys.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.config2.ActiveUser;
import app.config2.MessageItemInfo;
import app.core.RcsAppContext;

import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.FavoriteMsgDAO;
import com.normevex.jiochatapp.database.provider.user.DBUserCipherProvider;
import com.normevex.jiochatapp.database.provider.user.DBUserProvider;
import com.normevex.jiochatapp.model.chat.MessageFactory;
import com.normevex.jiochatapp.model.chat.MessageMultiple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourite messages screen lists a message the user kept: its kind, and its content in the row. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteMessageActivityTest {

    /** A signed-in user with the user's databases open, as RcsAppContext.initAppState leaves them. */
    public static ActiveUser signIn(Context context) {
        ActiveUser user = new ActiveUser();
        user.userId = 1001L;
        RcsAppContext.instance.activeUser = user;
        DBUserProvider.initDBUserHelper(context, user.userId);
        DBUserCipherProvider.initDBUserCipherHelper(context, user.userId, false, user);
        return user;
    }

    @Test
    public void aKeptFileIsListedWithItsName() {
        Context context = RuntimeEnvironment.getApplication();
        ActiveUser user = signIn(context);

        MessageMultiple file = (MessageMultiple) MessageFactory.createMessage(context, 4, null);
        file.setFileId("f-1");
        file.setFileName("minutes.pdf");
        file.setFileSize(2048);
        MessageItemInfo favorite = new MessageItemInfo();
        favorite.messageId = 7L;
        favorite.time = System.currentTimeMillis();
        favorite.message = file;
        favorite.content = file.getMessageId();
        FavoriteMsgDAO.insert(context.getContentResolver(), favorite, user.userId);

        FavoriteMessageActivity activity = Robolectric.buildActivity(FavoriteMessageActivity.class).setup().get();
        ListView list = activity.swipeList;
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(context.getString(2131952278),
                ((TextView) row.findViewById(R.id.list_item_indicator_favorite_message_title)).getText().toString());
        assertEquals("minutes.pdf",
                ((TextView) row.findViewById(R.id.list_item_indicator_favorite_message_file_title)).getText().toString());
        // the resend button carries the row's favourite
        MessageItemInfo shown = (MessageItemInfo) list.getAdapter().getItem(0);
        assertSame(shown, row.findViewById(R.id.list_item_indicator_favorite_message_resend).getTag());
        assertEquals(7L, shown.messageId);
    }
}
