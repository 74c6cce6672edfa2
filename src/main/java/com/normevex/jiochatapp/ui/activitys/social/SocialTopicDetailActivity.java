/*
 * Shows one social post as the header of a list whose rows are the post's comments, and lets the
 * viewer comment, praise, open images, open the praiser list, delete the post or copy its text.
 * initData resolves the post from intent extras, by chat id through the manager's cached list and
 * then the database, or by numeric id through the manager, and hands it to bindTopic, which fills
 * every header view from the record. Broadcasts about sent comments, sent praises and deletions
 * reload the post and bind it again. currentTopic and topicId are the state that click handlers,
 * broadcasts and the comment fields all read.
 */
package com.normevex.jiochatapp.ui.activitys.social;

import app.imaging.ImageUtils;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.CinRequestHandler;
import androidx.core.content.res.ResourcesCompat;

import app.social.friends.EmoticonFragment2;
import app.social.friends.EmoticonInputFragment;
import app.social.friends.SocialProfileFragment;

import com.google.android.gms.internal.location.a_2;
import com.normevex.jiochatapp.database.dao.social.SocialCommentDAO;
import com.normevex.jiochatapp.database.dao.social.SocialTopicInfoDAO;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.BaseActivity;
import com.normevex.jiochatapp.ui.activitys.ItemClickDispatcher;
import com.normevex.jiochatapp.ui.navigation.NavBarLayout;
import com.normevex.jiochatapp.ui.viewsupport.ActionSheet;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import com.normevex.jiochatapp.utils.NavigationUtils;
import com.normevex.jiochatapp.utils.PermissionUtils;

import util.StringUtils;
import app.chat.list.LinkSpan;
import app.chat.list.TopicCommentAdapter;
import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import app.group.actions.SwitchRunnable;
import app.listener.MultiTypeListener;
import app.listener.TopicDetailClickListener;
import app.listener.TopicDetailDialogCallback;
import app.listener.TopicDetailInputListener;
import app.notify.DialogUtils;
import app.social.SocialTopicManager;
import contact.sort.AvatarDisplayHelper;
import sync.record.ChatMessageRecord;
import sync.record.CallSyncRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import com.normevex.jiochatapp.R;

/**
 * Views are looked up once in findViewById, so bindTopic runs again and again against the same
 * view objects. Each section of bindTopic therefore sets both its shown and its hidden state,
 * because a view hidden for one bind keeps that visibility into the next bind unless it is set
 * again.
 */
public class SocialTopicDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The signed-in contact from getSelfContact. Its user id is compared with a post's lastTime to
     * tell whether the viewer wrote the post, and with the praise map's keys to find the viewer's
     * own praise.
     */
    public TContact currentUser;
    /**
     * Starts as the TOPIC_ID extra, then bindTopic overwrites it with the post's createTime, so
     * comment and praise broadcasts are matched against createTime.
     */
    public long topicId;
    /**
     * Chat id from the message_id extra; when it is non-empty it takes priority over TOPIC_ID for
     * finding the post.
     */
    public String messageId;
    /**
     * Set to the current post's createTime each time the comment state is reset: in initData, in
     * resetCommentState and in the comment button handler.
     */
    public long lastTopicId;
    /**
     * Comes from the boolean KEY extra and is forced to true after a comment send succeeds;
     * bindTopic then moves the list so the last comment row is in view.
     */
    public boolean scrollToEnd;

    public ListView listView;
    public View headerView;

    /**
     * All header views from here down are children of headerView, found in findViewById and filled
     * by bindTopic.
     */
    public RelativeLayout avatarLayout;
    public ImageView avatarView;
    public TextView nameText;
    public FrameLayout contentFrame;
    public TextView contentText;
    public TextView fullContentText;
    public LinearLayout expandLayout;
    public ImageView expandIcon;
    public TextView expandText;
    public RelativeLayout imagesLayout;
    public ImageView singleImageView;
    public RelativeLayout imageGridLayout;
    public LinearLayout addressLayout;
    public TextView addressText;
    public LinearLayout mentionLayout;
    public TextView mentionText;
    public LinearLayout likeLayout;
    public LinearLayout praiseNamesLayout;
    public LinearLayout draftLayout;
    public TextView praiseCount;
    public ImageView praiseIcon;
    public TextView praiseNamesText;
    public LinearLayout commentLayout;
    public TextView commentCount;
    public ImageView commentIcon;
    public RelativeLayout footerLayout;

    /**
     * Taken from getSocialContentManager in initData; it supplies the cached topic list, the
     * content resolver for database reads and getTopic reloads.
     */
    public SocialTopicManager topicManager;
    /**
     * Stays null when no post matched the extras, and initData then calls finish. The like,
     * comment, avatar and delete-refresh paths read it without a null check.
     */
    public ChatMessageRecord currentTopic;

    /**
     * Its comments list is replaced by the post's members list on each bind that has at least one
     * comment.
     */
    public TopicCommentAdapter commentAdapter;
    /**
     * Anchored to the comment list view in initData.
     */
    public ActionSheet listActionSheet;

    /**
     * Comment input; its editText is the view that showCommentInput focuses and hideSoftInput
     * closes the keyboard for.
     */
    public EmoticonInputFragment inputFragment;
    public EmoticonFragment2 emoticonFragment;

    /**
     * commentOffset and praiseOffset are reset to 0 together with lastTopicId and replyToName, in
     * initData and in the comment button handler.
     */
    public long commentOffset;
    public long praiseOffset;
    /**
     * When non-null, initData builds the input fragment with the reply hint formatted with this
     * name instead of the generic comment hint.
     */
    public String replyToName = null;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    public final Handler handler = new Handler();
    /**
     * Null until initData fetches the system service; hideSoftInput and showCommentInput need it
     * set first.
     */
    public InputMethodManager inputMethodManager = null;

    /**
     * One listener instance serves the single image and all nine grid cells; it tells them apart
     * only by the tags bindTopic sets on each image.
     */
    public final TopicDetailClickListener imageClickListener = new TopicDetailClickListener(this, 2);

    /**
     * inputListener goes to the input fragment and emoticonCallback to the emoticon fragment,
     * whether initData creates those fragments or finds restored ones.
     */
    public final MultiTypeListener inputListener = new MultiTypeListener(this, 0);
    public final SwitchRunnable focusTask = new SwitchRunnable(this, 17);
    public final TopicDetailInputListener emoticonCallback = new TopicDetailInputListener(this);

    /**
     * Closes the keyboard through the comment field's window token, and only when the input method
     * manager reports itself active; needs inputMethodManager and inputFragment from initData.
     */
    public final void hideSoftInput() {
        if (inputMethodManager.isActive()) inputMethodManager.hideSoftInputFromWindow(inputFragment.editText.getWindowToken(), 0);
    }

    // Makes each mentioned contact's name in the " , "-separated text clickable.
    public final void applyMentionSpans(SpannableStringBuilder ss, ChatMessageRecord topic) {
        // Spans are placed by arithmetic on name lengths and the three-character " , " separator
        // that bindTopic writes between names. Example with Ann, Bob and Cy: the text is "Ann ,
        // Bob , Cy " and the spans cover 0 to 3, 6 to 9 and 12 to 14.
        LinkSpan span0;
        LinkSpan span1;
        LinkSpan span2;
        LinkSpan span3;
        LinkSpan span4;
        LinkSpan span5;
        LinkSpan span6;
        LinkSpan span7;
        LinkSpan span8;
        LinkSpan span9;
        TContact aContact;
        TContact aContact1;
        TContact aContact2;
        TContact aContact3;
        TContact aContact4;
        TContact aContact5;
        TContact aContact6;
        TContact aContact7;
        TContact aContact8;
        TContact aContact9;
        String name0 = null;
        String name1 = null;
        String name2 = null;
        String name3 = null;
        String name4 = null;
        String name5 = null;
        String name6 = null;
        String name7 = null;
        String name8 = null;
        String name9 = null;
        // Each case looks up the contacts again, so a name must have the same display name here as
        // when bindTopic built the text. Otherwise the spans drift off the names. If any id does
        // not resolve to a contact, bindTopic skipped that name and the text is left unlinked.
        for (int i = 0; i < topic.attachments.size(); i++) {
            if (RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(i)) == null) return;
        }
        // Only mention counts 1 to 10 have a case; with 11 or more the default branch adds no
        // spans and every name stays plain text.
        int size = topic.attachments.size();
        switch (size)
        {
            case 1:
                // With one mention the span runs to the end of the whole text rather than the name
                // length, so the trailing space is covered too, for example "Ann " from 0 to 4.
                span0 = new LinkSpan(this, ((Long) topic.attachments.get(0)).longValue(), ss.toString());
                ss.setSpan(span0,0,ss.toString().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 2:
                aContact = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(0));
                aContact1 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(1));
                name0 = aContact.getDisplayName();
                name1 = aContact1.getDisplayName();
                 span0 = new LinkSpan(this, ((Long) topic.attachments.get(0)).longValue(), name0);
                 span1 = new LinkSpan(this, ((Long) topic.attachments.get(1)).longValue(), name1);
                int start0 = 0;
                // The second span's end comes from lengths alone: first name, separator, second
                // name. In the example Bob ends at 3 + 3 + 3 = 9.
                int start1 = a_2.spanAndAdvance(name0, ss, span0, start0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE, 3);
                int end1 = name0.length() + 3 + name1.length();
                ss.setSpan(span1, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 3:
                aContact = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(0));
                aContact1 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(1));
                aContact2 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(2));
                name0 = aContact.getDisplayName();
                name1 = aContact1.getDisplayName();
                name2 = aContact2.getDisplayName();
                span0 = new LinkSpan(this, ((Long) topic.attachments.get(0)).longValue(), name0);
                span1 = new LinkSpan(this, ((Long) topic.attachments.get(1)).longValue(), name1);
                span2 = new LinkSpan(this, ((Long) topic.attachments.get(2)).longValue(), name2);
                start0 = 0;
                start1 = a_2.spanAndAdvance(name0, ss, span0, start0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE, 3);
                end1 = name0.length() + 3 + name1.length();
                ss.setSpan(span1, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Each later name starts three characters after the previous name ends; Cy starts
                // at 9 + 3 = 12 and ends at 12 + 2 = 14.
                int start2 = end1 + 3;
                ss.setSpan(span2, start2, start2 + name2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 4:
                aContact = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(0));
                aContact1 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(1));
                aContact2 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(2));
                aContact3 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(3));
                name0 = aContact.getDisplayName();
                name1 = aContact1.getDisplayName();
                name2 = aContact2.getDisplayName();
                name3 = aContact3.getDisplayName();
                 span0 = new LinkSpan(this, ((Long) topic.attachments.get(0)).longValue(), name0);
                 span1 = new LinkSpan(this, ((Long) topic.attachments.get(1)).longValue(), name1);
                 span2 = new LinkSpan(this, ((Long) topic.attachments.get(2)).longValue(), name2);
                 span3 = new LinkSpan(this, ((Long) topic.attachments.get(3)).longValue(), name3);
                start0 = 0;
                start1 = a_2.spanAndAdvance(name0, ss, span0, start0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE, 3);
                end1 = name0.length() + 3 + name1.length();
                ss.setSpan(span1, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                start2 = end1 + 3;
                ss.setSpan(span2, start2, start2 + name2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // From the fourth name on, each start is the previous start plus that name's
                // length plus 3, the same step repeated in every larger case.
                int start3 = start2 + name2.length() + 3;
                ss.setSpan(span3, start3, start3 + name3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 5:
                aContact = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(0));
                aContact1 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(1));
                aContact2 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(2));
                aContact3 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(3));
                aContact4 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(4));
                name0 = aContact.getDisplayName();
                name1 = aContact1.getDisplayName();
                name2 = aContact2.getDisplayName();
                name3 = aContact3.getDisplayName();
                name4 = aContact4.getDisplayName();
                 span0 = new LinkSpan(this, ((Long) topic.attachments.get(0)).longValue(), name0);
                 span1 = new LinkSpan(this, ((Long) topic.attachments.get(1)).longValue(), name1);
                 span2 = new LinkSpan(this, ((Long) topic.attachments.get(2)).longValue(), name2);
                 span3 = new LinkSpan(this, ((Long) topic.attachments.get(3)).longValue(), name3);
                 span4 = new LinkSpan(this, ((Long) topic.attachments.get(4)).longValue(), name4);
                start0 = 0;
                start1 = a_2.spanAndAdvance(name0, ss, span0, start0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE, 3);
                end1 = name0.length() + 3 + name1.length();
                ss.setSpan(span1, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                start2 = end1 + 3;
                ss.setSpan(span2, start2, start2 + name2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start3 = start2 + name2.length() + 3;
                ss.setSpan(span3, start3, start3 + name3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                int start4 = start3 + name3.length() + 3;
                ss.setSpan(span4, start4, start4 + name4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 6:
                aContact = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(0));
                aContact1 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(1));
                aContact2 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(2));
                aContact3 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(3));
                aContact4 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(4));
                aContact5 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(5));
                name0 = aContact.getDisplayName();
                name1 = aContact1.getDisplayName();
                name2 = aContact2.getDisplayName();
                name3 = aContact3.getDisplayName();
                 name4 = aContact4.getDisplayName();
                 name5 = aContact5.getDisplayName();
                 span0 = new LinkSpan(this, ((Long) topic.attachments.get(0)).longValue(), name0);
                 span1 = new LinkSpan(this, ((Long) topic.attachments.get(1)).longValue(), name1);
                  span2 = new LinkSpan(this, ((Long) topic.attachments.get(2)).longValue(), name2);
                  span3 = new LinkSpan(this, ((Long) topic.attachments.get(3)).longValue(), name3);
                  span4 = new LinkSpan(this, ((Long) topic.attachments.get(4)).longValue(), name4);
                 span5 = new LinkSpan(this, ((Long) topic.attachments.get(5)).longValue(), name5);
                start0 = 0;
                start1 = a_2.spanAndAdvance(name0, ss, span0, start0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE, 3);
                end1 = name0.length() + 3 + name1.length();
                ss.setSpan(span1, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                start2 = end1 + 3;
                ss.setSpan(span2, start2, start2 + name2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start3 = start2 + name2.length() + 3;
                ss.setSpan(span3, start3, start3 + name3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start4 = start3 + name3.length() + 3;
                ss.setSpan(span4, start4, start4 + name4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                int start5 = start4 + name4.length() + 3;
                ss.setSpan(span5, start5, start5 + name5.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 7:
                aContact = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(0));
                aContact1 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(1));
                aContact2 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(2));
                aContact3 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(3));
                aContact4 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(4));
                aContact5 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(5));
                aContact6 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(6));
                name0 = aContact.getDisplayName();
                name1 = aContact1.getDisplayName();
                name2 = aContact2.getDisplayName();
                name3 = aContact3.getDisplayName();
                 name4 = aContact4.getDisplayName();
                  name5 = aContact5.getDisplayName();
                 name6 = aContact6.getDisplayName();
                  span0 = new LinkSpan(this, ((Long) topic.attachments.get(0)).longValue(), name0);
                  span1 = new LinkSpan(this, ((Long) topic.attachments.get(1)).longValue(), name1);
                  span2 = new LinkSpan(this, ((Long) topic.attachments.get(2)).longValue(), name2);
                  span3 = new LinkSpan(this, ((Long) topic.attachments.get(3)).longValue(), name3);
                  span4 = new LinkSpan(this, ((Long) topic.attachments.get(4)).longValue(), name4);
                 span5 = new LinkSpan(this, ((Long) topic.attachments.get(5)).longValue(), name5);
                 span6 = new LinkSpan(this, ((Long) topic.attachments.get(6)).longValue(), name6);
                start0 = 0;
                start1 = a_2.spanAndAdvance(name0, ss, span0, start0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE, 3);
                end1 = name0.length() + 3 + name1.length();
                ss.setSpan(span1, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                start2 = end1 + 3;
                ss.setSpan(span2, start2, start2 + name2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start3 = start2 + name2.length() + 3;
                ss.setSpan(span3, start3, start3 + name3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start4 = start3 + name3.length() + 3;
                ss.setSpan(span4, start4, start4 + name4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start5 = start4 + name4.length() + 3;
                ss.setSpan(span5, start5, start5 + name5.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                int start6 = start5 + name5.length() + 3;
                ss.setSpan(span6, start6, start6 + name6.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 8:
                aContact = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(0));
                aContact1 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(1));
                aContact2 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(2));
                aContact3 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(3));
                aContact4 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(4));
                aContact5 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(5));
                aContact6 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(6));
                aContact7 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(7));
                name0 = aContact.getDisplayName();
                name1 = aContact1.getDisplayName();
                name2 = aContact2.getDisplayName();
                name3 = aContact3.getDisplayName();
                name4 = aContact4.getDisplayName();
                name5 = aContact5.getDisplayName();
                 name6 = aContact6.getDisplayName();
                  name7 = aContact7.getDisplayName();
                  span0 = new LinkSpan(this, ((Long) topic.attachments.get(0)).longValue(), name0);
                  span1 = new LinkSpan(this, ((Long) topic.attachments.get(1)).longValue(), name1);
                  span2 = new LinkSpan(this, ((Long) topic.attachments.get(2)).longValue(), name2);
                  span3 = new LinkSpan(this, ((Long) topic.attachments.get(3)).longValue(), name3);
                  span4 = new LinkSpan(this, ((Long) topic.attachments.get(4)).longValue(), name4);
                  span5 = new LinkSpan(this, ((Long) topic.attachments.get(5)).longValue(), name5);
                  span6 = new LinkSpan(this, ((Long) topic.attachments.get(6)).longValue(), name6);
                  span7 = new LinkSpan(this, ((Long) topic.attachments.get(7)).longValue(), name7);
                start0 = 0;
                start1 = a_2.spanAndAdvance(name0, ss, span0, start0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE, 3);
                end1 = name0.length() + 3 + name1.length();
                ss.setSpan(span1, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                start2 = end1 + 3;
                ss.setSpan(span2, start2, start2 + name2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start3 = start2 + name2.length() + 3;
                ss.setSpan(span3, start3, start3 + name3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start4 = start3 + name3.length() + 3;
                ss.setSpan(span4, start4, start4 + name4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start5 = start4 + name4.length() + 3;
                ss.setSpan(span5, start5, start5 + name5.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start6 = start5 + name5.length() + 3;
                ss.setSpan(span6, start6, start6 + name6.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                int start7 = start6 + name6.length() + 3;
                ss.setSpan(span7, start7, start7 + name7.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 9:
                aContact = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(0));
                aContact1 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(1));
                aContact2 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(2));
                aContact3 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(3));
                aContact4 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(4));
                aContact5 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(5));
                aContact6 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(6));
                aContact7 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(7));
                aContact8 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(8));
                name0 = aContact.getDisplayName();
                name1 = aContact1.getDisplayName();
                name2 = aContact2.getDisplayName();
                name3 = aContact3.getDisplayName();
                name4 = aContact4.getDisplayName();
                name5 = aContact5.getDisplayName();
                name6 = aContact6.getDisplayName();
                name7 = aContact7.getDisplayName();
                  name8 = aContact8.getDisplayName();
                  span0 = new LinkSpan(this, ((Long) topic.attachments.get(0)).longValue(), name0);
                  span1 = new LinkSpan(this, ((Long) topic.attachments.get(1)).longValue(), name1);
                  span2 = new LinkSpan(this, ((Long) topic.attachments.get(2)).longValue(), name2);
                  span3 = new LinkSpan(this, ((Long) topic.attachments.get(3)).longValue(), name3);
                  span4 = new LinkSpan(this, ((Long) topic.attachments.get(4)).longValue(), name4);
                  span5 = new LinkSpan(this, ((Long) topic.attachments.get(5)).longValue(), name5);
                  span6 = new LinkSpan(this, ((Long) topic.attachments.get(6)).longValue(), name6);
                  span7 = new LinkSpan(this, ((Long) topic.attachments.get(7)).longValue(), name7);
                  span8 = new LinkSpan(this, ((Long) topic.attachments.get(8)).longValue(), name8);
                start0 = 0;
                start1 = a_2.spanAndAdvance(name0, ss, span0, start0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE, 3);
                end1 = name0.length() + 3 + name1.length();
                ss.setSpan(span1, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                start2 = end1 + 3;
                ss.setSpan(span2, start2, start2 + name2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start3 = start2 + name2.length() + 3;
                ss.setSpan(span3, start3, start3 + name3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start4 = start3 + name3.length() + 3;
                ss.setSpan(span4, start4, start4 + name4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start5 = start4 + name4.length() + 3;
                ss.setSpan(span5, start5, start5 + name5.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start6 = start5 + name5.length() + 3;
                ss.setSpan(span6, start6, start6 + name6.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start7 = start6 + name6.length() + 3;
                ss.setSpan(span7, start7, start7 + name7.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                int start8 = start7 + name7.length() + 3;
                ss.setSpan(span8, start8, start8 + name8.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case 10:
                aContact = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(0));
                aContact1 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(1));
                aContact2 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(2));
                aContact3 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(3));
                aContact4 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(4));
                aContact5 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(5));
                aContact6 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(6));
                aContact7 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(7));
                aContact8 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(8));
                aContact9 = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(9));
                name0 = aContact.getDisplayName();
                name1 = aContact1.getDisplayName();
                name2 = aContact2.getDisplayName();
                name3 = aContact3.getDisplayName();
                name4 = aContact4.getDisplayName();
                name5 = aContact5.getDisplayName();
                name6 = aContact6.getDisplayName();
                name7 = aContact7.getDisplayName();
                name8 = aContact8.getDisplayName();
                   name9 = aContact9.getDisplayName();
                  span0 = new LinkSpan(this, ((Long) topic.attachments.get(0)).longValue(), name0);
                  span1 = new LinkSpan(this, ((Long) topic.attachments.get(1)).longValue(), name1);
                  span2 = new LinkSpan(this, ((Long) topic.attachments.get(2)).longValue(), name2);
                  span3 = new LinkSpan(this, ((Long) topic.attachments.get(3)).longValue(), name3);
                  span4 = new LinkSpan(this, ((Long) topic.attachments.get(4)).longValue(), name4);
                  span5 = new LinkSpan(this, ((Long) topic.attachments.get(5)).longValue(), name5);
                  span6 = new LinkSpan(this, ((Long) topic.attachments.get(6)).longValue(), name6);
                  span7 = new LinkSpan(this, ((Long) topic.attachments.get(7)).longValue(), name7);
                  span8 = new LinkSpan(this, ((Long) topic.attachments.get(8)).longValue(), name8);
                  span9 = new LinkSpan(this, ((Long) topic.attachments.get(9)).longValue(), name9);
                start0 = 0;
                start1 = a_2.spanAndAdvance(name0, ss, span0, start0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE, 3);
                end1 = name0.length() + 3 + name1.length();
                ss.setSpan(span1, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                start2 = end1 + 3;
                ss.setSpan(span2, start2, start2 + name2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start3 = start2 + name2.length() + 3;
                ss.setSpan(span3, start3, start3 + name3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start4 = start3 + name3.length() + 3;
                ss.setSpan(span4, start4, start4 + name4.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start5 = start4 + name4.length() + 3;
                ss.setSpan(span5, start5, start5 + name5.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start6 = start5 + name5.length() + 3;
                ss.setSpan(span6, start6, start6 + name6.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start7 = start6 + name6.length() + 3;
                ss.setSpan(span7, start7, start7 + name7.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start8 = start7 + name7.length() + 3;
                ss.setSpan(span8, start8, start8 + name8.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Tenth name, the largest mention count any case covers.
                int start9 = start8 + name8.length() + 3;
                ss.setSpan(span9, start9, start9 + name9.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the decoded bitmap, or a fixed drawable resource when decoding gave null. Only a post
     * with exactly one file gets layout params sized from the bitmap via
     * ImageUtils.createLayoutParams; grid cells are reached only with two or more files, so they
     * keep their layout sizes.
     */
    public final void bindImage(ChatMessageRecord topic, ImageView imageView, Bitmap originalBm) {
        if (null != originalBm) {
            if (1 == topic.files.size()) imageView.setLayoutParams(ImageUtils.createLayoutParams(this, originalBm));
            imageView.setImageBitmap(originalBm);
        } else imageView.setImageResource(2131232776);
    }

    /** Clears the reply target: the four fields the comment button resets together. */
    public final void resetCommentState() {
        commentOffset = 0;
        praiseOffset = 0;
        lastTopicId = currentTopic.createTime;
        replyToName = null;
    }

    /**
     * Focus has to be allowed and requested before showSoftInput, which opens the keyboard for the
     * focused view. A non-null name switches the hint to reply_inputtext formatted with it; null
     * gives the generic comment hint.
     */
    public final void showCommentInput(String name) {

        inputFragment.editText.setFocusable(true);
        inputFragment.editText.setFocusableInTouchMode(true);
        inputFragment.editText.requestFocus();
        if (null != name) inputFragment.editText.setHint(getString(R.string.reply_inputtext,name));
        else inputFragment.editText.setHint(getString(R.string.comment_inputtext));
        inputMethodManager.showSoftInput(inputFragment.editText, 0);
    }

    /**
     * Fills the header from a post and points the comment list at its comments. It runs on first
     * load and again for each matching broadcast, and it sets topicId to the post's createTime,
     * which the broadcast checks compare against.
     */
    public final void bindTopic(ChatMessageRecord topic) {
        TContact sender;
        topicId = topic.createTime;
        sender = topic.sender;
        // lastTime holds the author's user id, the same id initData uses to look up the sender.
        // The author gets a nav callback whose last flag is false only when status is 1; anyone
        // else gets one with all three flags false. The footer is hidden in both branches.
        if (topic.lastTime == currentUser.getUserId()) {
            AvatarDisplayHelper.showAvatar(avatarLayout, currentUser, 2131232213, false);
            nameText.setText(currentUser.getDisplayName());
            footerLayout.setVisibility(View.GONE);
            if (topic.status == 1)
                navBarLayout.bindNavCallback(new TopicDetailDialogCallback(this,false,true,false));
            else navBarLayout.bindNavCallback(new TopicDetailDialogCallback(this,false,true,true));
        } else {
            AvatarDisplayHelper.showAvatar(avatarLayout, sender, 2131232213, false);
            nameText.setText(sender.getDisplayName());
            footerLayout.setVisibility(View.GONE);
            navBarLayout.bindNavCallback(new TopicDetailDialogCallback(this,false,false,false));
        }

        // An empty or null text hides both text views and the expand switch.
        if (TextUtils.isEmpty(topic.content)) {
            contentText.setVisibility(View.GONE);
            fullContentText.setVisibility(View.GONE);
            expandLayout.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            // fullContentText always receives the whole text with emoji and smileys sized at 1.7
            // times its text size. It stays hidden until expanded, and the copy menu reads from
            // it.
            fullContentText.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(RcsAppContext.instance.getEmojiManager().createEmojiString((int) (fullContentText.getTextSize() * 1.7),topic.content),(int) (fullContentText.getTextSize() * 1.7), true));
            fullContentText.setVisibility(View.GONE);
            // long texts are shown shortened with an expand switch; columnWidth is 0 until a topic
            // list has measured its column (a detail opened from elsewhere shows the whole text)
            if (SocialProfileFragment.columnWidth > 0 && SocialProfileFragment.columnWidth < topic.content.getBytes().length) {
                // The check counts bytes in the default charset, not characters, so text with many
                // multi-byte characters is shortened sooner than its length in characters
                // suggests. Example: columnWidth 100 and a 250-byte text give the text returned by
                // truncateUtf8 for the 100 limit, with "..." appended, and the switch starts with
                // the see-more icon and label.
                int fullLen = SocialProfileFragment.columnWidth;
                SpannableString ss  = RcsAppContext.instance.getEmojiManager().createEmojiString((int) (fullContentText.getTextSize() * 1.7),com.bumptech.glide.f_2.truncateUtf8(fullLen,topic.content));
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    sb.append(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(ss,(int) (contentText.getTextSize() * 1.7), true)).append("...");
                    contentText.setText(sb);
                expandLayout.setVisibility(View.VISIBLE);
                expandLayout.setTag(contentFrame);
                expandLayout.setOnClickListener(this);
                expandIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), 2131232590, null));
                expandText.setText(getResources().getString(R.string.post_seemore));
            } else {
                // Short text, or a column not yet measured: contentText shows the whole text and
                // the expand switch is hidden.
                SpannableString ss  = RcsAppContext.instance.getEmojiManager().createEmojiString((int) (fullContentText.getTextSize() * 1.7),topic.content);
                contentText.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(ss,(int) (contentText.getTextSize() * 1.7), true));
                expandLayout.setVisibility(View.GONE);
            }
        }

        // files holds the post's images as MediaFileInfo entries; null and empty both hide the
        // image area.
        if (topic.files != null && topic.files.size() > 0) {
            imagesLayout.setVisibility(View.VISIBLE);
            if (topic.files.size() == 1) {
                singleImageView.setVisibility(View.VISIBLE);
                imageGridLayout.setVisibility(View.GONE);
                // The single image tries the thumbnail path first and the description path only if
                // that decode returns null; grid cells decode only the description path.
                Bitmap bitmap = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(0)).thumbPath, ImageUtils.getDecodeOptions());
                if (bitmap == null) bitmap = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(0)).description, ImageUtils.getDecodeOptions());
                bindImage(topic, singleImageView, bitmap);
                // Each image carries the topic's chatId as its plain tag and its 0-based position
                // under key R.id.name_text. The shared click listener reads both to know which
                // image of which topic was tapped.
                singleImageView.setTag(topic.chatId);
                singleImageView.setTag(R.id.name_text, 0);
                singleImageView.setOnClickListener(imageClickListener);
            } else {
                singleImageView.setVisibility(View.GONE);
                imageGridLayout.setVisibility(View.VISIBLE);
                // All nine cells get their tags and the shared listener before the switch decides
                // which are visible, so a cell's tagged index always equals the file index it
                // displays.
                ImageView gridImage0 = imageGridLayout.findViewById(R.id.grid_image0);
                ImageView gridImage1 = imageGridLayout.findViewById(R.id.grid_image1);
                ImageView gridImage2 = imageGridLayout.findViewById(R.id.grid_image2);
                ImageView gridImage3 = imageGridLayout.findViewById(R.id.grid_image3);
                ImageView gridImage4 = imageGridLayout.findViewById(R.id.grid_image4);
                ImageView gridImage5 = imageGridLayout.findViewById(R.id.grid_image5);
                ImageView gridImage6 = imageGridLayout.findViewById(R.id.grid_image6);
                ImageView gridImage7 = imageGridLayout.findViewById(R.id.grid_image7);
                ImageView gridImage8 = imageGridLayout.findViewById(R.id.grid_image8);
                gridImage0.setTag(topic.chatId);
                gridImage0.setTag(R.id.name_text, 0);
                gridImage0.setOnClickListener(imageClickListener);
                gridImage1.setTag(topic.chatId);
                gridImage1.setTag(R.id.name_text, 1);
                gridImage1.setOnClickListener(imageClickListener);
                gridImage2.setTag(topic.chatId);
                gridImage2.setTag(R.id.name_text, 2);
                gridImage2.setOnClickListener(imageClickListener);
                gridImage3.setTag(topic.chatId);
                gridImage3.setTag(R.id.name_text, 3);
                gridImage3.setOnClickListener(imageClickListener);
                gridImage4.setTag(topic.chatId);
                gridImage4.setTag(R.id.name_text, 4);
                gridImage4.setOnClickListener(imageClickListener);
                gridImage5.setTag(topic.chatId);
                gridImage5.setTag(R.id.name_text, 5);
                gridImage5.setOnClickListener(imageClickListener);
                gridImage6.setTag(topic.chatId);
                gridImage6.setTag(R.id.name_text, 6);
                gridImage6.setOnClickListener(imageClickListener);
                gridImage7.setTag(topic.chatId);
                gridImage7.setTag(R.id.name_text, 7);
                gridImage7.setOnClickListener(imageClickListener);
                gridImage8.setTag(topic.chatId);
                gridImage8.setTag(R.id.name_text, 8);
                gridImage8.setOnClickListener(imageClickListener);

                // Cells at or past the file count are set GONE, so a post with fewer images hides
                // cells an earlier bind left visible. A count above nine matches no case, and then
                // no cell is decoded and no cell visibility is changed here.
                switch (topic.files.size()) {
                    case 2:
                        gridImage0.setVisibility(View.VISIBLE);
                        gridImage1.setVisibility(View.VISIBLE);
                        gridImage2.setVisibility(View.GONE);
                        gridImage3.setVisibility(View.GONE);
                        gridImage4.setVisibility(View.GONE);
                        gridImage5.setVisibility(View.GONE);
                        gridImage6.setVisibility(View.GONE);
                        gridImage7.setVisibility(View.GONE);
                        gridImage8.setVisibility(View.GONE);
                        // Decoding happens on the calling thread from local file paths; a failed
                        // decode returns null and bindImage then shows the fixed drawable.
                        Bitmap bitmap0 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(0)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap1 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(1)).description, ImageUtils.getDecodeOptions());
                        bindImage(topic, gridImage0, bitmap0);
                        bindImage(topic, gridImage1, bitmap1);
                        break;
                    case 3:
                        gridImage0.setVisibility(View.VISIBLE);
                        gridImage1.setVisibility(View.VISIBLE);
                        gridImage2.setVisibility(View.VISIBLE);
                        gridImage3.setVisibility(View.GONE);
                        gridImage4.setVisibility(View.GONE);
                        gridImage5.setVisibility(View.GONE);
                        gridImage6.setVisibility(View.GONE);
                        gridImage7.setVisibility(View.GONE);
                        gridImage8.setVisibility(View.GONE);
                        Bitmap bitmap0_ = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(0)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap1_ = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(1)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap2 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(2)).description, ImageUtils.getDecodeOptions());
                        bindImage(topic, gridImage0, bitmap0_);
                        bindImage(topic, gridImage1, bitmap1_);
                        bindImage(topic, gridImage2, bitmap2);
                        break;
                    case 4:
                        gridImage0.setVisibility(View.VISIBLE);
                        gridImage1.setVisibility(View.VISIBLE);
                        gridImage2.setVisibility(View.VISIBLE);
                        gridImage3.setVisibility(View.VISIBLE);
                        gridImage4.setVisibility(View.GONE);
                        gridImage5.setVisibility(View.GONE);
                        gridImage6.setVisibility(View.GONE);
                        gridImage7.setVisibility(View.GONE);
                        gridImage8.setVisibility(View.GONE);
                        Bitmap bitmap3 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(0)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap4 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(1)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap5 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(2)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap6 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(3)).description, ImageUtils.getDecodeOptions());

                        bindImage(topic, gridImage0, bitmap3);
                        bindImage(topic, gridImage1, bitmap4);
                        bindImage(topic, gridImage2, bitmap5);
                        bindImage(topic, gridImage3, bitmap6);
                        break;
                    case 5:
                        gridImage0.setVisibility(View.VISIBLE);
                        gridImage1.setVisibility(View.VISIBLE);
                        gridImage2.setVisibility(View.VISIBLE);
                        gridImage3.setVisibility(View.VISIBLE);
                        gridImage4.setVisibility(View.VISIBLE);
                        gridImage5.setVisibility(View.GONE);
                        gridImage6.setVisibility(View.GONE);
                        gridImage7.setVisibility(View.GONE);
                        gridImage8.setVisibility(View.GONE);
                        Bitmap bitmap7 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(0)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap8 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(1)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap9 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(2)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap10 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(3)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap11 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(4)).description, ImageUtils.getDecodeOptions());
                        bindImage(topic, gridImage0, bitmap7);
                        bindImage(topic, gridImage1, bitmap8);
                        bindImage(topic, gridImage2, bitmap9);
                        bindImage(topic, gridImage3, bitmap10);
                        bindImage(topic, gridImage4, bitmap11);
                        break;
                    case 6:
                        gridImage0.setVisibility(View.VISIBLE);
                        gridImage1.setVisibility(View.VISIBLE);
                        gridImage2.setVisibility(View.VISIBLE);
                        gridImage3.setVisibility(View.VISIBLE);
                        gridImage4.setVisibility(View.VISIBLE);
                        gridImage5.setVisibility(View.VISIBLE);
                        gridImage6.setVisibility(View.GONE);
                        gridImage7.setVisibility(View.GONE);
                        gridImage8.setVisibility(View.GONE);
                        Bitmap bitmap12 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(0)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap13 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(1)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap14 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(2)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap15 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(3)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap16 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(4)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap17 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(5)).description, ImageUtils.getDecodeOptions());
                        bindImage(topic, gridImage0, bitmap12);
                        bindImage(topic, gridImage1, bitmap13);
                        bindImage(topic, gridImage2, bitmap14);
                        bindImage(topic, gridImage3, bitmap15);
                        bindImage(topic, gridImage4, bitmap16);
                        bindImage(topic, gridImage5, bitmap17);
                        break;
                    case 7:
                        gridImage0.setVisibility(View.VISIBLE);
                        gridImage1.setVisibility(View.VISIBLE);
                        gridImage2.setVisibility(View.VISIBLE);
                        gridImage3.setVisibility(View.VISIBLE);
                        gridImage4.setVisibility(View.VISIBLE);
                        gridImage5.setVisibility(View.VISIBLE);
                        gridImage6.setVisibility(View.VISIBLE);
                        gridImage7.setVisibility(View.GONE);
                        gridImage8.setVisibility(View.GONE);
                        Bitmap bitmap18 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(0)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap19 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(1)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap20 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(2)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap21 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(3)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap22 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(4)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap23 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(5)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap24 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(6)).description, ImageUtils.getDecodeOptions());
                        bindImage(topic, gridImage0, bitmap18);
                        bindImage(topic, gridImage1, bitmap19);
                        bindImage(topic, gridImage2, bitmap20);
                        bindImage(topic, gridImage3, bitmap21);
                        bindImage(topic, gridImage4, bitmap22);
                        bindImage(topic, gridImage5, bitmap23);
                        bindImage(topic, gridImage6, bitmap24);
                        break;
                    case 8:
                        gridImage0.setVisibility(View.VISIBLE);
                        gridImage1.setVisibility(View.VISIBLE);
                        gridImage2.setVisibility(View.VISIBLE);
                        gridImage3.setVisibility(View.VISIBLE);
                        gridImage4.setVisibility(View.VISIBLE);
                        gridImage5.setVisibility(View.VISIBLE);
                        gridImage6.setVisibility(View.VISIBLE);
                        gridImage7.setVisibility(View.VISIBLE);
                        gridImage8.setVisibility(View.GONE);
                        Bitmap bitmap25 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(0)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap26 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(1)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap27 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(2)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap28 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(3)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap29 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(4)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap30 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(5)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap31 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(6)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap32 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(7)).description, ImageUtils.getDecodeOptions());
                        bindImage(topic, gridImage0, bitmap25);
                        bindImage(topic, gridImage1, bitmap26);
                        bindImage(topic, gridImage2, bitmap27);
                        bindImage(topic, gridImage3, bitmap28);
                        bindImage(topic, gridImage4, bitmap29);
                        bindImage(topic, gridImage5, bitmap30);
                        bindImage(topic, gridImage6, bitmap31);
                        bindImage(topic, gridImage7, bitmap32);
                        break;
                    case 9:
                        gridImage0.setVisibility(View.VISIBLE);
                        gridImage1.setVisibility(View.VISIBLE);
                        gridImage2.setVisibility(View.VISIBLE);
                        gridImage3.setVisibility(View.VISIBLE);
                        gridImage4.setVisibility(View.VISIBLE);
                        gridImage5.setVisibility(View.VISIBLE);
                        gridImage6.setVisibility(View.VISIBLE);
                        gridImage7.setVisibility(View.VISIBLE);
                        gridImage8.setVisibility(View.VISIBLE);
                        Bitmap bitmap33 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(0)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap34 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(1)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap35 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(2)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap36 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(3)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap37 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(4)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap38 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(5)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap39 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(6)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap40 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(7)).description, ImageUtils.getDecodeOptions());
                        Bitmap bitmap41 = BitmapFactory.decodeFile(((MediaFileInfo) topic.files.get(8)).description, ImageUtils.getDecodeOptions());

                        bindImage(topic, gridImage0, bitmap33);
                        bindImage(topic, gridImage1, bitmap34);
                        bindImage(topic, gridImage2, bitmap35);
                        bindImage(topic, gridImage3, bitmap36);
                        bindImage(topic, gridImage4, bitmap37);
                        bindImage(topic, gridImage5, bitmap38);
                        bindImage(topic, gridImage6, bitmap39);
                        bindImage(topic, gridImage7, bitmap40);
                        bindImage(topic, gridImage8, bitmap41);
                        break;
                }
            }
        } else imagesLayout.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(topic.location.address)) {
            addressLayout.setVisibility(View.VISIBLE);
            addressText.setText(topic.location.address);
        } else addressLayout.setVisibility(View.GONE);

        // Mentions are listed only on the viewer's own posts. Each id that resolves to a contact
        // adds its display name and " , "; ids that do not resolve add nothing.
        if (topic.lastTime == currentUser.getUserId() && topic.attachments != null && topic.attachments.size() > 0) {
            mentionLayout.setVisibility(View.VISIBLE);
            SpannableStringBuilder ss = new SpannableStringBuilder();
            TContact aContact;
            for (int i = 0; i < topic.attachments.size(); i++) {
                aContact = RcsAppContext.instance.getSessionManager().getContact((Long) topic.attachments.get(i));
                if (aContact != null) ss.append(aContact.getDisplayName()).append(" , ");
            }
            if (ss.toString().length() > 0) {
                // Removing the last two characters of the final " , " leaves one trailing space,
                // so "Ann , Bob , " becomes "Ann , Bob ". applyMentionSpans computes its offsets
                // from exactly this layout.
                ss.replace(ss.toString().length() - 2, ss.toString().length(), "");
                applyMentionSpans(ss, topic);
                mentionText.setText(ss);
                // Without LinkMovementMethod the TextView does not pass taps on to the LinkSpan
                // click spans.
                mentionText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else mentionLayout.setVisibility(View.GONE);

        // A createTime of 0 gives the post no usable id, so like and comment taps are switched off
        // and other icons are shown for both below.
        if (topic.createTime == 0) {
            likeLayout.setOnClickListener(null);
            commentLayout.setOnClickListener(null);
        } else {
            likeLayout.setOnClickListener(this);
            commentLayout.setOnClickListener(this);
        }

        // extras maps each praiser's user id to their praise record; the like handler casts these
        // values to CallSyncRecord.
        if (topic.extras != null) {
            if (topic.extras.size() > 0) {
                praiseCount.setVisibility(View.VISIBLE);
                praiseCount.setText(String.valueOf(topic.extras.size()));
            } else praiseCount.setVisibility(View.GONE);

            if (topic.extras.size() > 0) {
                praiseNamesLayout.setVisibility(View.VISIBLE);
                praiseNamesLayout.setOnClickListener(this);
                TContact aContact;
                StringBuilder ss = new StringBuilder();
                // Every key goes into praiseIdList, but names are written only for the viewer and
                // for ids that resolve to a contact, so the id list can be longer than the shown
                // names. Both follow the map's iteration order.
                Iterator iter = topic.extras.entrySet().iterator();
                ArrayList<Long> praiseIdList = new ArrayList<>();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    praiseIdList.add((Long) entry.getKey());
                    if (((Long) entry.getKey()).longValue() == currentUser.getUserId()) {
                        ss.append(currentUser.getDisplayName());
                        ss.append(" ,");
                    } else {
                        aContact = RcsAppContext.instance.getSessionManager().getContact((Long) entry.getKey());
                        if (aContact != null) {
                            ss.append(aContact.getDisplayName());
                            ss.append(" ,");
                        }
                    }
                }
                // Each name is followed by " ,"; dropping the last character leaves a trailing
                // space, so "Ann ,Bob ," becomes "Ann ,Bob ".
                if (ss.length() > 0) ss.replace(ss.length() - 1, ss.length(), "");
                praiseNamesText.setText(ss);
                // The id list rides on the layout's tag; onClick reads it back and passes it to
                // the praise names screen.
                praiseNamesLayout.setTag(praiseIdList);
            } else praiseNamesLayout.setVisibility(View.GONE);
        } else {
            praiseNamesLayout.setVisibility(View.GONE);
            praiseCount.setVisibility(View.GONE);
        }

        // Status 3 shows the draft row, whose tap opens the draft screen and closes this one.
        if (topic.status == 3) {
            draftLayout.setVisibility(View.VISIBLE);
            draftLayout.setOnClickListener(this);
        } else draftLayout.setVisibility(View.GONE);

        // Three icon states: no usable id, already praised by the viewer, or not praised. The cast
        // boxes the user id to Long so it can match the map's Long keys.
        if (topic.createTime == 0) {
            praiseIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), 2131232202, null));
        } else if (topic.extras != null && topic.extras.containsKey((Long) currentUser.getUserId())) {
            praiseIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), 2131230966, null));
        } else {
            praiseIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), 2131230967, null));
        }

        // members holds the post's comments; the count is shown only when there is at least one.
        if (topic.members != null && topic.members.size() > 0) {
            if (topic.members.size() > 0) {
                commentCount.setVisibility(View.VISIBLE);
                commentCount.setText(String.valueOf(topic.members.size()));
            } else commentCount.setVisibility(View.GONE);
        } else commentCount.setVisibility(View.GONE);

        if (topic.createTime == 0)
            commentIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), 2131230930, null));
        else commentIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), 2131230928, null));

        // The footer carries the post as its tag, and its tap opens the delete confirmation.
        footerLayout.setOnClickListener(this);
        footerLayout.setTag(topic);

        if (topic.members != null && topic.members.size() > 0) {
            // The adapter takes the post's own members list object, and notifyDataSetChanged
            // redraws the rows. With null or empty members this block is skipped and the adapter
            // keeps the list it already had.
            commentAdapter.comments = topic.members;
            commentAdapter.notifyDataSetChanged();
            // The list header counts as row 0, so selecting size places the last comment row
            // in view.
            if (scrollToEnd && commentAdapter.comments.size() > 0)
                listView.setSelection(commentAdapter.comments.size());
        }
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.activity_socialtopic_detail;
    }

    @Override
    public final void onRegisterActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    /**
     * The list comes from the activity layout; every other view comes from the inflated header,
     * which has no parent until initData adds it as the list header. avatarLayout stores the
     * avatar image and avatar_num as a View array tag.
     */
    @Override
    public final void findViewById()
    {
        listView = findViewById(2131365475);
        headerView = View.inflate(this, R.layout.topic_deteil_header_layout, null);
        avatarLayout = headerView.findViewById(R.id.avatar_layout);
        avatarView = headerView.findViewById(R.id.avatar_view);
        TextView avatar_num = headerView.findViewById(R.id.avatar_num);
        View[] views = new View[] {
                this.avatarView, avatar_num
        };
        this.avatarLayout.setTag(views);
        this.nameText = headerView.findViewById(R.id.name_text);
        TextView newText = headerView.findViewById(R.id.new_text);
        this.contentFrame = headerView.findViewById(R.id.content_frame);
        this.contentText = headerView.findViewById(R.id.content_text);
        this.fullContentText = headerView.findViewById(R.id.full_content_text);
        this.expandLayout = headerView.findViewById(R.id.expand_layout);
        this.expandIcon = headerView.findViewById(R.id.expand_icon);
        this.expandText = headerView.findViewById(R.id.expand_text);
        this.imagesLayout = headerView.findViewById(R.id.images_layout);
        this.singleImageView = headerView.findViewById(2131363542);
        this.imageGridLayout = headerView.findViewById(R.id.image_grid_layout);
        this.addressLayout = headerView.findViewById(R.id.address_layout);
        this.addressText = headerView.findViewById(R.id.address_text);
        this.mentionLayout = headerView.findViewById(R.id.mention_layout);
        this.mentionText = headerView.findViewById(R.id.mention_text);
        this.likeLayout = headerView.findViewById(R.id.like_layout);
        this.praiseNamesLayout = headerView.findViewById(R.id.praise_names_layout);
        this.draftLayout = headerView.findViewById(R.id.draft_layout);
        this.praiseCount = headerView.findViewById(R.id.praise_count);
        this.praiseIcon = headerView.findViewById(R.id.praise_icon);
        this.praiseNamesText = headerView.findViewById(R.id.praise_names_text);
        this.commentLayout = headerView.findViewById(R.id.comment_layout);
        this.commentCount = headerView.findViewById(R.id.comment_count);
        this.commentIcon = headerView.findViewById(R.id.comment_icon);
        this.footerLayout = headerView.findViewById(R.id.footer_layout);
    }

    /**
     * Builds the adapter and the header list, resolves the post, binds it, then wires the input
     * and emoticon fragments. The lookup order is message_id first, then TOPIC_ID above 0; with
     * neither, currentTopic stays null and the activity finishes.
     */
    @Override
    public final void initData(Bundle savedInstanceState)
    {
        topicManager = RcsAppContext.instance.getSocialContentManager();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ListView adapterListView = this.listView;
        TopicCommentAdapter adapter = new TopicCommentAdapter();
        adapter.comments = new ArrayList<>();
        adapter.activity = this;
        adapter.context = this;

        adapter.currentUser = RcsAppContext.instance.getSelfContact();
        (adapter.dialogController = new ShareMenuPopup(this, true)).anchorView = adapterListView;

        this.commentAdapter = adapter;
        // addHeaderView comes before setAdapter, the order that older ListView versions require
        // for header views.
        listView.addHeaderView(this.headerView);
        listView.setAdapter(commentAdapter);
        (listActionSheet = new ActionSheet(this, true)).anchorView = listView;
        currentUser = RcsAppContext.instance.getSelfContact();
        // All three extras are read before the lookup; scrollToEnd must be set before bindTopic
        // runs so the first bind can scroll to the last comment.
        scrollToEnd = getIntent().getBooleanExtra("KEY", false);
        messageId = getIntent().getStringExtra("message_id");
        topicId = getIntent().getLongExtra("TOPIC_ID", 0);
        if (!TextUtils.isEmpty(messageId)) {
            // look in the cached topics first, then load the topic from the database
            SocialTopicManager manager = topicManager;
            String id = messageId;
            ArrayList topics = manager.topicList;
            ChatMessageRecord topic = null;
            if (topics != null) {
                // Scans the cached list from its end, so when two entries share a chatId the one
                // later in the list wins.
                for (int i = topics.size() - 1; i >= 0; i--) {
                    ChatMessageRecord cached = (ChatMessageRecord) topics.get(i);
                    if (cached.chatId.equals(id)) {
                        topic = cached;
                        break;
                    }
                }
            }
            if (topic == null) {
                // On a cache miss the post comes from the database, and its comments and praise
                // map are loaded separately by createTime, so the record is complete before
                // bindTopic reads members and extras.
                topic = SocialTopicInfoDAO.get(manager.contentResolver, id);
                if (topic != null) {
                    topic.members = SocialCommentDAO.getSocialComments(manager.contentResolver, topic.createTime);
                    topic.extras = SocialCommentDAO.getSocialPraiseMap(manager.contentResolver, topic.createTime);
                    // The sender is the self contact for the viewer's own post, otherwise a
                    // session lookup by lastTime. If the lookup fails, a new TContact holding only
                    // that user id is used, so bindTopic and the avatar tap still have an object
                    // to read.
                    if (topic.lastTime == RcsAppContext.instance.getSelfContact().getUserId()) {
                        topic.sender = RcsAppContext.instance.getSelfContact();
                    } else {
                        topic.sender = RcsAppContext.instance.getSessionManager().getContact(topic.lastTime);
                    }
                    if (topic.sender == null) {
                        (topic.sender = new TContact()).setUserId(topic.lastTime);
                    }
                }
            }
            currentTopic = topic;
        }
        else if (topicId > 0) currentTopic = topicManager.getTopic(topicId, true);

        // finish does not end this method; the statements below still run, and lastTopicId falls
        // back to 0 when no post was found.
        if (currentTopic == null) finish();
        else bindTopic(currentTopic);

        // Same four fields resetCommentState clears, written inline because resetCommentState
        // reads currentTopic, which may be null here.
        commentOffset = 0;
        praiseOffset = 0;
        lastTopicId = currentTopic != null ? currentTopic.createTime : 0;
        replyToName = null;

        avatarView.setOnClickListener(this);
        listView.setOnItemClickListener(new ItemClickDispatcher(this, 12));

        // Fragments are looked up in their containers first; a restored fragment only has its
        // callback reattached, so no second copy is added to the same container.
        inputFragment = (EmoticonInputFragment) findFaragment(2131362369);
        if (inputFragment == null) {
            // The hint follows replyToName, which was set to null just above.
            if (replyToName != null)
                inputFragment = new EmoticonInputFragment(inputListener, getString(R.string.reply_inputtext, replyToName));
            else inputFragment = new EmoticonInputFragment(inputListener, getString(R.string.comment_inputtext));
            addFragment(2131362369, inputFragment, "input");
        } else inputFragment.callback = this.inputListener;

        emoticonFragment = (EmoticonFragment2) findFaragment(2131362368);
        if (emoticonFragment == null) {
            emoticonFragment = new EmoticonFragment2(emoticonCallback);
            addFragment(2131362368, emoticonFragment, "emoticon");
        } else emoticonFragment.callback =  emoticonCallback;
        // The emoticon panel starts hidden; the back key hides it again while it is visible.
        hideFragment(emoticonFragment);

        // The header gets its own click listener, separate from the per-control listeners
        // bindTopic sets.
        headerView.setOnClickListener(new TopicDetailClickListener(this,1));
        // Both text views get the context menu, and onCreateContextMenu adds the copy item to it.
        registerForContextMenu(contentText);
        registerForContextMenu(fullContentText);
    }

    /**
     * Comment and praise results are acted on only with error code 1048579 and a TOPIC_ID equal to
     * topicId. Both reload through getTopic(topicId, true) and bind again; only the comment path
     * also sets scrollToEnd so the new comment comes into view.
     */
    @Override
    public final void onReceive(String action, int errCode, Bundle data)
    {
        if ("NOTIFY_SOCIAL_SEND_COMMENT".equals(action) && 1048579 == errCode && data.getLong("TOPIC_ID") == topicId) {
            currentTopic = topicManager.getTopic(topicId, true);
            if (currentTopic != null) {
                scrollToEnd = true;
                bindTopic(currentTopic);
            }
        }

        if ("NOTIFY_SOCIAL_SEND_PRAISE".equals(action) && 1048579 == errCode && data.getLong("TOPIC_ID") == topicId) {
            currentTopic = topicManager.getTopic(topicId, true);
            if (currentTopic != null) bindTopic(currentTopic);
        }

        // A deletion with KEY 0 closes the screen and broadcasts a refresh for the comment notify
        // list; any other value binds the current post again in place.
        if ("NOTIFY_SOCIAL_DELETE_UI_REFRESH".equals(action)) {
            long topicId_ = data.getLong("KEY");
            if (topicId_ == 0) {
                finish();
                RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_COMMENT_NOTIFY_LIST", 1048581, null);
            } else bindTopic(currentTopic);
        }
    }

    @Override
    public final void setBroadcaseFilter(IntentFilter intentFilter)
    {
        // These three actions must match the ones onReceive checks; an action handled there but
        // left off this filter would never arrive.
        StringUtils.addActions(intentFilter,
                "NOTIFY_SOCIAL_SEND_COMMENT",
                "NOTIFY_SOCIAL_SEND_PRAISE",
                "NOTIFY_SOCIAL_DELETE_UI_REFRESH"
        );
    }

    @Override
    public final boolean registerReceiver()
    {
        return true;
    }

    /**
     * One listener serves every header control, and the view id picks the action. Controls receive
     * it only in bindTopic and initData, and like and comment lose it while createTime is 0.
     */
    @Override
    public final void onClick(View view)
    {
        Intent intent;

        switch (view.getId()) {
            case R.id.comment_layout:
                // Clears the reply state the same way resetCommentState does, then opens the input
                // with the generic comment hint.
                commentOffset = 0;
                praiseOffset = 0;
                lastTopicId = currentTopic.createTime;
                replyToName = null;
                showCommentInput(null);

                break;
            case R.id.footer_layout:
                // The delete confirmation gets a fresh TopicDetailInputListener for this activity
                // as its callback.
                DialogUtils.showConfirmDialog(this, 0, null, getString(R.string.general_deletepost), getString(R.string.general_delete), getString(R.string.general_cancel), new TopicDetailInputListener(this), true);
                break;
            case R.id.avatar_view:
                ChatMessageRecord atopic = currentTopic;
                // Opens the author's posts by the author's user id, held in lastTime, with the
                // sender's display name.
                NavigationUtils.openPersonalTopics(this, atopic.lastTime, atopic.sender.getDisplayName());
                break;
            case R.id.like_layout:
                // If the viewer already praised the post, the viewer's own praise record from
                // extras goes to sendPraiseRequest. Otherwise a new request carrying the post's
                // createTime in header 2 is sent over the main connection. Nothing here changes
                // the icon or count; the screen is bound again only when a matching
                // NOTIFY_SOCIAL_SEND_PRAISE broadcast arrives.
                if (currentTopic.extras.containsKey((Long) currentUser.getUserId())) {
                    SocialTopicManager.sendPraiseRequest((CallSyncRecord) currentTopic.extras.get((Long) currentUser.getUserId()));
                    break;
                }
                // send a praise request for this topic
                long praiseTopicId = currentTopic.createTime;
                CoreServiceConnection connection = RcsAppContext.instance.getMainListener();
                CinMessage packet = CinRequestHandler.createRequest(3L, (byte) 98);
                packet.addHeader(new CinHeader((byte) 2, praiseTopicId));
                connection.send(packet);
                break;
            case R.id.praise_names_layout:
                // The id list set as the tag in bindTopic, passed on as the KEY extra to the
                // praise names screen.
                ArrayList<Long> praiseList = (ArrayList) view.getTag();
                intent = new Intent(this, SocialTopicPraiseNamesActivity.class);
                intent.putExtra("KEY", praiseList);
                startActivity(intent);
                break;
            case R.id.draft_layout:
                intent = new Intent(this, SocialTopicDraftActivity.class);
                startActivity(intent);
                // This screen closes after starting the draft screen.
                finish();
                break;
            case R.id.expand_layout:
                // isShown tells whether the full text is on screen; each tap swaps which text view
                // is visible and sets the icon and label to match. contentText keeps its shortened
                // text, so nothing is rebuilt.
                if (fullContentText.isShown()) {
                    contentText.setVisibility(View.VISIBLE);
                    fullContentText.setVisibility(View.GONE);
                    expandIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), 2131232590, null));
                    expandText.setText(getResources().getString(R.string.post_seemore));
                } else {
                    contentText.setVisibility(View.GONE);
                    fullContentText.setVisibility(View.VISIBLE);
                    expandIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), 2131232591, null));
                    expandText.setText(getResources().getString(R.string.general_collapse));
                }
            // The expand branch has no break and runs into this default, which only breaks.
            default:
                break;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the emoticon panel visible hides the panel and skips super.onKeyDown, so the
        // default back handling does not run for that key press.
        if (keyCode != KeyEvent.KEYCODE_BACK || !emoticonFragment.isVisible()) return super.onKeyDown(keyCode, event);
        hideFragment(emoticonFragment);
        return false;
    }

    @Override
    public final void initTitle(NavBarLayout layout) {
        // The title click gets its own listener, and the nav bar gets a callback with only the
        // first flag set; bindTopic binds a new callback that matches the viewer's role whenever
        // it runs.
        layout.setTitleText(getString(R.string.general_detail));
        layout.setBackButton(this);
        layout.setTitleClickListener(new TopicDetailClickListener(this,0));
        navBarLayout.bindNavCallback(new TopicDetailDialogCallback(this,true,false,false));
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        // Item id 101 is the copy entry that onContextItemSelected handles.
        menu.add(0, 101, 0, R.string.general_copy);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case 101:
                fullContentText.getText();
                // Copies fullContentText even when the menu was opened from contentText, because
                // fullContentText always holds the whole text while contentText may hold the
                // shortened one.
                PermissionUtils.copyText(this, fullContentText.getText());
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public final void onPermissionRequestResult(Map map, int requestCode)
    {
    }
}
