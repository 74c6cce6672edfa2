/*
 * Binds a list of ChatMessageRecord entries to recycled feed rows in a ListView, one row per
 * record. getView inflates a row once, caches its subviews in a FeedItemHolder, and on every bind
 * sets text, visibility, tags and listeners for the header, message text, media thumbnails,
 * location, tagged names, the extras name list and up to ten member lines. Names come either from
 * the self contact read at construction or from the session manager's contact lookup. Clickable
 * names are built as spans at computed offsets in SpannableStringBuilder text, partly in
 * applyNameSpans. Media goes through bindPhotoGrid and setThumbnail, which decode image files from
 * disk and fall back to a placeholder, and clicks go to two shared SocialClickListener instances
 * that receive the tags set on each view.
 */
package app.chat.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.RcsAppContext;
import app.social.friends.SocialProfileFragment;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.model.chat.MediaFileInfo;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.viewsupport.ShareMenuPopup;
import contact.sort.AvatarDisplayHelper;
import sync.record.ChatMessageRecord;
import sync.record.ChatSyncRecord;
import app.imaging.ImageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ChatSessionAdapter extends BaseAdapter {
    /**
     * The activity passed to the constructor. It is used to inflate rows and member lines, to load
     * drawables and strings, and as the context handed to every LinkSpan built in getView and
     * applyNameSpans.
     */
    public final Context context;
    /**
     * Host fragment. getView registers both message text views for this fragment's context menu on
     * every bind of a row that has content.
     */
    public final SocialProfileFragment fragment;
    /**
     * When true, getView clears the avatar's click listener. No other view's listener depends on
     * this flag, so text, media and footer rows stay clickable either way.
     */
    public final boolean readOnly;
    /**
     * Self contact, read once in the constructor. getView compares its user id with record fields
     * to pick the self name and avatar, footerRowA, the reaction row, the like icon and the self
     * name in member lines, so a later change to the self contact is not seen by an existing
     * adapter.
     */
    public final TContact currentUser;
    /**
     * Built in the constructor with the activity and the flag true, and given the list as its
     * anchorView before the constructor returns.
     */
    public final ShareMenuPopup mImageLoader;
    /**
     * Raw list behind getCount and getItem. getView casts each element to ChatMessageRecord, so
     * any other element type throws ClassCastException when its row is bound. Its size also
     * decides whether footerTitle shows: exactly one item hides it.
     */
    public List items = new ArrayList<>();
    /**
     * Listener built with mode 0. It is set only on the media image views, the single thumbnail
     * and the nine grid cells, each of which carries the chat id as its plain tag and an image
     * index under the name_text key.
     */
    public final SocialClickListener clickListener = new SocialClickListener(this, 0);
    /**
     * Listener built with mode 1 and shared by the avatar, text, attachment, action, share, tag,
     * more, footer and member views. Because one instance serves them all, each of those views
     * gets its own tags set next to the listener, such as the whole record, a list of ids or a
     * time value.
     */
    public final SocialClickListener avatarClickListener = new SocialClickListener(this, 1);

    /**
     * The ListView is only used to anchor mImageLoader and is not kept as a field; the activity
     * doubles as the adapter's context.
     */
    public ChatSessionAdapter(FragmentActivity activity, ListView list, boolean readOnly, SocialProfileFragment fragment) {
        this.context = activity;
        this.fragment = fragment;
        // RcsAppContext.instance must already be set up when the adapter is built, since the self
        // contact is read right away and dereferenced on every bind.
        this.currentUser = RcsAppContext.instance.getSelfContact();
        this.readOnly = readOnly;
        this.mImageLoader = new ShareMenuPopup(activity, true);
        this.mImageLoader.anchorView = list;
    }

    @Override
    public final int getCount() {
        // Row count is the raw list's size; adding to items takes effect only after the owner
        // tells the list the data changed.
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the element as stored, so callers need the same ChatMessageRecord cast that
        // getView applies.
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position itself, so an id follows the slot and not the record when items
        // is reordered or shrinks.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        FeedItemHolder holder;
        Context context = this.context;
        // A fresh row is inflated with no parent and all its subviews are looked up once into a
        // new holder stored as the row's tag; a recycled row only reads that holder back, so
        // findViewById runs once per row view, not once per bind.
        if (convertView == null) {
            view = View.inflate(context, R.layout.activity_social_profile_content, null);
            holder = new FeedItemHolder();
            view.setTag(holder);
            holder.headerRow = view.findViewById(R.id.at_layout);
            holder.avatar = view.findViewById(R.id.at_icon);
            TextView nameTextInHeader = view.findViewById(R.id.at_text);
            // The avatar icon and the header text view travel as a two-element array tag on
            // headerRow, which is the view later passed to AvatarDisplayHelper.showAvatar with the
            // round default icon.
            holder.headerRow.setTag(new View[]{holder.avatar, nameTextInHeader});
            holder.nameText = view.findViewById(R.id.comment_text_photo);
            TextView likeDateText = view.findViewById(R.id.comment_date_like);
            holder.photoFrame = view.findViewById(R.id.comment_item_photos);
            holder.timeText = view.findViewById(R.id.comment_item_content_time);
            holder.contentText = view.findViewById(R.id.comment_item_content);
            holder.attachmentRow = view.findViewById(R.id.comment_item_camera_layout);
            holder.likeIcon = view.findViewById(R.id.comment_item_like_icon);
            holder.likeCount = view.findViewById(R.id.comment_item_like_text);
            holder.mediaRow = view.findViewById(R.id.comment_item_image);
            holder.mediaIcon = view.findViewById(R.id.comment_image);
            holder.commentRow = view.findViewById(R.id.comment_layout);
            holder.commentColumn = view.findViewById(R.id.comment_post_text_layout);
            holder.commentText = view.findViewById(R.id.comment_post_text);
            holder.reactionRow = view.findViewById(R.id.comment_post_reaction_layout);
            holder.reactionText = view.findViewById(R.id.comment_post_reaction_text);
            holder.shareRow = view.findViewById(R.id.comment_item_action_layout);
            holder.actionRow = view.findViewById(R.id.comment_item_action_bar);
            holder.moreRow = view.findViewById(R.id.comment_more_layout);
            holder.moreText = view.findViewById(R.id.more_count_tv);
            holder.moreIcon = view.findViewById(R.id.more_icon);
            holder.dateText = view.findViewById(R.id.comment_post_date_text);
            holder.sourceText = view.findViewById(R.id.comment_post_source_text);
            holder.tagRow = view.findViewById(R.id.comment_item_tag_layout);
            holder.tagText = view.findViewById(R.id.comment_item_tag_num);
            holder.tagIcon = view.findViewById(R.id.comment_item_tag_icon);
            holder.footerRowB = view.findViewById(R.id.comment_item_blow_bar_layout);
            holder.footerColumn = view.findViewById(R.id.comment_item_blow_layout);
            holder.footerRowA = view.findViewById(R.id.comment_item_bar_layout);
            holder.footerTitle = view.findViewById(R.id.comment_post_source_text_bar);
        } else {
            view = convertView;
            // The holder cast holds because every row this adapter inflates gets a FeedItemHolder
            // tag before it is returned.
            holder = (FeedItemHolder) view.getTag();
        }
        // The cast needs items to hold ChatMessageRecord. sender is read here but only used on the
        // branch where lastTime differs from the self user id.
        ChatMessageRecord msg = (ChatMessageRecord) this.items.get(position);
        TContact user = msg.sender;

        String nameText;
        // When lastTime equals the self user id, the self contact supplies avatar and name instead
        // of msg.sender, and footerRowA shows unless status is 1. For every other record
        // footerRowA is hidden regardless of status.
        if (msg.lastTime == currentUser.getUserId()) {
            AvatarDisplayHelper.showAvatar(holder.headerRow, currentUser, R.drawable.img_default_icon_round, false);
            nameText = currentUser.getDisplayName();
            holder.nameText.setText(nameText);
            if (msg.status == 1) {
                holder.footerRowA.setVisibility(View.GONE);
            } else {
                holder.footerRowA.setVisibility(View.VISIBLE);
            }
        } else {
            // Non-self records use msg.sender directly, so sender must be non-null here;
            // getDisplayName is called on it with no check.
            AvatarDisplayHelper.showAvatar(holder.headerRow, user, R.drawable.img_default_icon_round, false);
            nameText = user.getDisplayName();
            holder.nameText.setText(nameText);
            holder.footerRowA.setVisibility(View.GONE);
        }
        // The avatar carries lastTime boxed as its plain tag and the name just set on nameText
        // under the avatar_view key, both refreshed on every bind so a recycled avatar never
        // points at the previous record.
        holder.avatar.setTag(Long.valueOf(msg.lastTime));
        holder.avatar.setTag(R.id.avatar_view, holder.nameText.getText());
        // Only the avatar's listener is removed in read-only mode; the tags above are still set.
        if (readOnly) {
            holder.avatar.setOnClickListener(null);
        } else {
            holder.avatar.setOnClickListener(avatarClickListener);
        }
        // Null or empty content hides timeText, contentText and attachmentRow together, and none
        // of their tags or listeners are touched in that case.
        if (!TextUtils.isEmpty(msg.content)) {
            holder.timeText.setVisibility(View.VISIBLE);
            // contentText gets the full smiley text and is then hidden, so timeText is the view
            // that shows. Smiley size is the view's text size times 1.7, truncated to int: 20px
            // text gives 34.
            holder.contentText.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(msg.content, (int) (holder.contentText.getTextSize() * 1.7), false));
            holder.contentText.setVisibility(View.GONE);
            // The length test uses String.getBytes() with the platform default charset, which is
            // UTF-8 on Android, so each character outside ASCII counts two to four bytes. Example:
            // columnWidth 100 and 60 CJK characters give 180 bytes, so the shortened branch runs
            // even though the string has only 60 characters.
            if (SocialProfileFragment.columnWidth < msg.content.getBytes().length) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // The shortened text is the content cut to columnWidth by truncateUtf8, passed
                // through the smiley conversion, with "..." appended after it in the builder.
                ssb.append(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(com.bumptech.glide.f_2.truncateUtf8(SocialProfileFragment.columnWidth, msg.content), (int) (holder.timeText.getTextSize() * 1.7), false)).append("...");
                holder.timeText.setText(ssb);
                // Long content also shows attachmentRow, tagged with photoFrame and given the
                // shared listener, and fills it with the call drawable and the call string.
                holder.attachmentRow.setVisibility(View.VISIBLE);
                holder.attachmentRow.setTag(holder.photoFrame);
                holder.attachmentRow.setOnClickListener(avatarClickListener);
                holder.likeIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_chat_call, null));
                holder.likeCount.setText(context.getResources().getString(R.string.call));
            } else {
                // Short content shows whole in timeText, and attachmentRow is hidden so a recycled
                // row does not keep the long-content row.
                holder.timeText.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(msg.content, (int) (holder.timeText.getTextSize() * 1.7), false));
                holder.attachmentRow.setVisibility(View.GONE);
            }
            // Both plain tags hold contentText's full string even when timeText shows the
            // shortened form, and each view also carries chatId under its own key, so whatever
            // handles a click or context menu on either view gets the untruncated text.
            holder.timeText.setTag(holder.contentText.getText().toString());
            holder.contentText.setTag(holder.contentText.getText().toString());
            holder.timeText.setTag(R.id.content_text, msg.chatId);
            holder.contentText.setTag(R.id.full_content_text, msg.chatId);
            // Both text views share the mode 1 listener; contentText is hidden, so in practice
            // clicks arrive from timeText.
            holder.timeText.setOnClickListener(avatarClickListener);
            holder.contentText.setOnClickListener(avatarClickListener);
            // registerForContextMenu sets the fragment as each view's context menu listener, so
            // repeating it when a recycled row is rebound sets the same listener again.
            Fragment menuHost = this.fragment;
            menuHost.registerForContextMenu(holder.timeText);
            menuHost.registerForContextMenu(holder.contentText);
        } else {
            holder.timeText.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.GONE);
            holder.attachmentRow.setVisibility(View.GONE);
        }
        // Null or empty files hides mediaRow. One file uses the single mediaIcon and hides the
        // grid; two or more hide mediaIcon and fill the grid in commentRow.
        if (msg.files != null && msg.files.size() > 0) {
            holder.mediaRow.setVisibility(View.VISIBLE);
            if (msg.files.size() == 1) {
                holder.mediaIcon.setVisibility(View.VISIBLE);
                holder.commentRow.setVisibility(View.GONE);
                // decodeFile returns null when the path is missing or not decodable, so thumbPath
                // is tried first and the description path second; if both fail, setThumbnail falls
                // back to the placeholder. The decode runs during getView on every bind, with no
                // caching in this class.
                Bitmap bitmap = BitmapFactory.decodeFile(((MediaFileInfo) msg.files.get(0)).thumbPath, ImageUtils.getDecodeOptions());
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(((MediaFileInfo) msg.files.get(0)).description, ImageUtils.getDecodeOptions());
                }
                // With one file, setThumbnail also resizes mediaIcon from the bitmap, which grid
                // cells never get.
                setThumbnail(msg, holder.mediaIcon, bitmap);
                holder.mediaIcon.setTag(msg.chatId);
                // The single image carries index 0 under the name_text key, the same index the
                // first grid cell gets in bindPhotoGrid.
                holder.mediaIcon.setTag(R.id.name_text, Integer.valueOf(0));
                holder.mediaIcon.setOnClickListener(clickListener);
            } else {
                holder.mediaIcon.setVisibility(View.GONE);
                holder.commentRow.setVisibility(View.VISIBLE);
                // bindPhotoGrid is reached only with two or more files, which is the range its
                // switch cases cover from the low end.
                bindPhotoGrid(holder, msg);
            }
        } else {
            holder.mediaRow.setVisibility(View.GONE);
        }
        // The address shows in commentColumn. msg.location is dereferenced without a null test, so
        // every record bound here must carry a location object, even one with an empty address.
        if (!TextUtils.isEmpty(msg.location.address)) {
            holder.commentColumn.setVisibility(View.VISIBLE);
            holder.commentText.setText(msg.location.address);
        } else {
            holder.commentColumn.setVisibility(View.GONE);
        }
        // Tagged names show only on the self user's own records with a non-empty attachments list
        // of Long ids. Ids that do not resolve are skipped, so the builder may end up with fewer
        // names than ids.
        if (msg.lastTime == currentUser.getUserId() && msg.attachments != null && msg.attachments.size() > 0) {
            holder.reactionRow.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb2 = new SpannableStringBuilder();
            for (int i = 0; i < msg.attachments.size(); ++i) {
                // Each id is looked up in the session manager; a null result adds nothing, not
                // even a separator.
                TContact contact = RcsAppContext.instance.getSessionManager().getContact((Long) msg.attachments.get(i));
                if (contact != null) {
                    ssb2.append(contact.getDisplayName()).append(" , ");
                }
            }
            // If no contact resolved, the builder stays empty and the row is hidden.
            if (ssb2.toString().length() > 0) {
                // Removes the last two characters of the trailing " , " separator. Example: "Ann ,
                // Bo , " has 11 characters and replace(9, 11) turns it into "Ann , Bo ".
                ssb2.replace(ssb2.toString().length() - 2, ssb2.toString().length(), "");
                TextView textView = holder.reactionText;
                // Spans are applied to the builder before setText so the TextView receives the
                // linked text. applyNameSpans assumes the names sit at 0 and after each
                // three-character separator, and it adds no spans if any id failed to resolve.
                applyNameSpans(ssb2, msg);
                textView.setText(ssb2);
                // LinkMovementMethod passes touches on to clickable spans in the text; without it
                // the name links would not respond to taps.
                holder.reactionText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Every id failed to resolve, so the row is hidden even though attachments was
                // non-empty.
                holder.reactionRow.setVisibility(View.GONE);
            }
        } else {
            holder.reactionRow.setVisibility(View.GONE);
        }
        // extras is used as a map keyed by Long user ids. Null hides both the count and the action
        // row here; an empty map hides them through the inner else branches below.
        if (msg.extras != null) {
            if (msg.extras.size() > 0) {
                holder.moreText.setVisibility(View.VISIBLE);
                // String.valueOf is needed because TextView.setText(int) would treat a bare int as
                // a string resource id instead of showing the number.
                holder.moreText.setText(String.valueOf(msg.extras.size()));
            } else {
                holder.moreText.setVisibility(View.GONE);
            }
            if (msg.extras.size() > 0) {
                holder.actionRow.setVisibility(View.VISIBLE);
                holder.actionRow.setOnClickListener(avatarClickListener);
                StringBuilder sb = new StringBuilder();
                // Walks the entries in the map's own iteration order. Every key goes into
                // publicIds whether it resolves or not, while only the self id and resolvable
                // contacts add a name.
                Iterator iterator = msg.extras.entrySet().iterator();
                ArrayList<Long> publicIds = new ArrayList<>();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    publicIds.add((Long) entry.getKey());
                    // The self id is matched before any lookup, so the self name appears even if
                    // the session manager holds no contact for that id.
                    if (((Long) entry.getKey()).longValue() == currentUser.getUserId()) {
                        sb.append(currentUser.getDisplayName());
                        sb.append(" ,");
                        continue;
                    }
                    TContact from = RcsAppContext.instance.getSessionManager().getContact((Long) entry.getKey());
                    // An unresolved id adds no name and no separator, but its key is already in
                    // publicIds.
                    if (from == null) continue;
                    sb.append(from.getDisplayName());
                    sb.append(" ,");
                }
                if (sb.length() > 0) {
                    // Removes only the final comma of the last " ," separator. Example: "Ann ,Bo
                    // ," becomes "Ann ,Bo ", keeping the space before it.
                    sb.replace(sb.length() - 1, sb.length(), "");
                }
                // dateText shows the joined names; with no resolvable ids and no self id it
                // receives an empty builder.
                holder.dateText.setText(sb);
                // The action row gets the full id list as its tag, including ids that produced no
                // name, so its length matches the count shown in moreText.
                holder.actionRow.setTag(publicIds);
            } else {
                holder.actionRow.setVisibility(View.GONE);
            }
        } else {
            holder.actionRow.setVisibility(View.GONE);
            holder.moreText.setVisibility(View.GONE);
        }
        // sourceText shows only when extras and members are both non-null and non-empty; either
        // one missing hides it.
        if (msg.extras != null && msg.extras.size() > 0 && msg.members != null && msg.members.size() > 0) {
            holder.sourceText.setVisibility(View.VISIBLE);
        } else {
            holder.sourceText.setVisibility(View.GONE);
        }
        // Icon choice: createTime 0 picks the add drawable first. Otherwise, if the self id is a
        // key of extras, face_buttons_dislike_seen is used, else face_buttons_like. containsKey
        // receives the id boxed to Long, which matches the Long keys cast in the loop above.
        if (msg.createTime == 0L) {
            holder.moreIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_menu_add, null));
        } else if (msg.extras != null && msg.extras.containsKey(currentUser.getUserId())) {
            holder.moreIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.face_buttons_dislike_seen, null));
        } else {
            holder.moreIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.face_buttons_like, null));
        }
        // With createTime 0 both rows lose their listener and no tag is set on them; otherwise
        // both get the shared listener and the record itself as tag.
        if (msg.createTime == 0L) {
            holder.shareRow.setOnClickListener(null);
            holder.tagRow.setOnClickListener(null);
        } else {
            holder.shareRow.setOnClickListener(avatarClickListener);
            holder.tagRow.setOnClickListener(avatarClickListener);
            holder.shareRow.setTag(msg);
            holder.tagRow.setTag(msg);
        }
        // Null or empty members hides footerRowB and tagText and skips building member lines;
        // footerColumn is not cleared here, but it sits inside the hidden footer row.
        if (msg.members == null || msg.members.size() <= 0) {
            holder.footerRowB.setVisibility(View.GONE);
            holder.tagText.setVisibility(View.GONE);
        } else {
            if (msg.members.size() > 0) {
                holder.tagText.setVisibility(View.VISIBLE);
                // Member count as a decimal string, again via String.valueOf so it is not read as
                // a resource id.
                holder.tagText.setText(String.valueOf(msg.members.size()));
            } else {
                holder.tagText.setVisibility(View.GONE);
            }
            holder.footerRowB.setVisibility(View.VISIBLE);
            // The column is cleared before lines are added, because a recycled row would otherwise
            // keep the previous record's member lines and gain more on each bind.
            holder.footerColumn.removeAllViews();
            for (int i = 0; i < 10 && i < msg.members.size(); ++i) {
                // With more than ten comments only the first three and the last seven are shown.
                ArrayList extraSyncs = null;
                // extraSyncs is built again on each pass of the loop; it stays null for ten or
                // fewer members, and then index i reads msg.members directly.
                if (msg.members.size() > 10) {
                    extraSyncs = new ArrayList<>(msg.members.subList(0, 3));
                    extraSyncs.addAll(msg.members.subList(msg.members.size() - 7, msg.members.size()));
                }
                // Each member line is a new sort_item inflated with no parent and added to
                // footerColumn at the end of the pass; lines are not reused between binds.
                View frameLayout = View.inflate(context, R.layout.sort_item, null);
                View itemLayout = (RelativeLayout) frameLayout.findViewById(R.id.social_comment_item_layout);
                itemLayout.setOnClickListener(avatarClickListener);
                // The item layout keeps createTime under its own id key; its plain tag is set to
                // the member's ChatSyncRecord a few steps below.
                itemLayout.setTag(R.id.social_comment_item_layout, Long.valueOf(msg.createTime));
                TextView textViews = frameLayout.findViewById(R.id.topic_comment_text_view);
                TextView dateText = frameLayout.findViewById(R.id.topic_comment_extra_view);
                View mLine = (TextView) frameLayout.findViewById(R.id.topic_comment_date_view);
                View get = (TextView) frameLayout.findViewById(R.id.social_comment_more);
                // The social_comment_more view shows only on the third line, i == 2, when members
                // exceed ten, which is the last line before the jump to the final seven; it
                // carries the whole record as its tag.
                if (msg.members.size() > 10 && i == 2) {
                    get.setVisibility(View.VISIBLE);
                    get.setTag(msg);
                    get.setOnClickListener(avatarClickListener);
                } else {
                    get.setVisibility(View.GONE);
                }
                ChatSyncRecord syncRecord;
                long index;
                long size;
                // Both branches read the same three values from the chosen ChatSyncRecord: the
                // record itself as the line's tag, duration as the first contact id and size as
                // the second.
                if (extraSyncs != null) {
                    syncRecord = (ChatSyncRecord) extraSyncs.get(i);
                    itemLayout.setTag(syncRecord);
                    index = ((ChatSyncRecord) extraSyncs.get(i)).duration;
                    size = ((ChatSyncRecord) extraSyncs.get(i)).size;
                } else {
                    syncRecord = (ChatSyncRecord) msg.members.get(i);
                    itemLayout.setTag(syncRecord);
                    index = ((ChatSyncRecord) msg.members.get(i)).duration;
                    size = ((ChatSyncRecord) msg.members.get(i)).size;
                }
                // The first id is always looked up; a null result is handled by the name rules
                // below.
                TContact from = RcsAppContext.instance.getSessionManager().getContact(index);
                TContact to;
                // The second contact is looked up only when size is positive; zero or a negative
                // value leaves it null without a lookup.
                if (size > 0L) {
                    to = RcsAppContext.instance.getSessionManager().getContact(size);
                } else {
                    to = null;
                }
                String ssb_;
                String moreName;
                // The two-name form is chosen when the second id resolved or equals the self id.
                // In both forms the first name is the self name for the self id, the resolved
                // contact's name otherwise, or null when that lookup failed.
                if (to != null || size == currentUser.getUserId()) {
                    if (index == currentUser.getUserId()) {
                        ssb_ = currentUser.getDisplayName();
                    } else if (from != null) {
                        ssb_ = from.getDisplayName();
                    } else {
                        ssb_ = null;
                    }
                    // The self id wins over the lookup, so the self name shows even when the
                    // session manager has no contact for it.
                    if (size == currentUser.getUserId()) {
                        moreName = currentUser.getDisplayName();
                    } else if (to == null) {
                        moreName = null;
                    } else {
                        moreName = to.getDisplayName();
                    }
                } else {
                    if (index == currentUser.getUserId()) {
                        ssb_ = currentUser.getDisplayName();
                    } else if (from != null) {
                        ssb_ = from.getDisplayName();
                    } else {
                        ssb_ = null;
                    }
                    // With no usable second party, moreName stays null and only the single-name
                    // text below can apply.
                    moreName = null;
                }
                if (msg.members.size() > 10) {
                    if (i != 9 && i != 2) {
                        mLine.setVisibility(View.VISIBLE);
                    } else {
                        mLine.setVisibility(View.GONE);
                    }
                } else if (i == msg.members.size() - 1) {
                    mLine.setVisibility(View.GONE);
                } else {
                    mLine.setVisibility(View.VISIBLE);
                }
                if (extraSyncs != null) {
                    long updatedTime = ((ChatSyncRecord) extraSyncs.get(i)).updatedTime;
                } else {
                    long updatedTime = ((ChatSyncRecord) msg.members.get(i)).updatedTime;
                }
                String contentText;
                if (extraSyncs != null) {
                    // fileName of the selected ChatSyncRecord is the text placed after " : " on
                    // the line.
                    contentText = ((ChatSyncRecord) extraSyncs.get(i)).fileName;
                } else {
                    contentText = ((ChatSyncRecord) msg.members.get(i)).fileName;
                }
                SpannableStringBuilder ssb2 = new SpannableStringBuilder();
                // The resource string goes between the two names in the two-name form and is not
                // used in the single-name form.
                String string = context.getString(R.string.notification_text_member_joined);
                // The two-name form also needs ssb_ to be non-null, since its length is used for
                // the span offsets.
                if (moreName != null && ssb_ != null) {
                    // Text layout: first name, space, the resource string, space, second name, " :
                    // ", fileName. Example with "Al", a 6-character string and "Bo": "Al" spans
                    // 0–2, "Bo" spans 10–12, and the MentionSpan2 runs from 12 to the end of the
                    // text.
                    ssb2.append(ssb_).append(" ").append(string).append(" ").append(moreName).append(" : ").append(contentText);
                    LinkSpan link = new LinkSpan(context, index, ssb_);
                    LinkSpan link2 = new LinkSpan(context, size, moreName);
                    MentionSpan2 sync = new MentionSpan2(this, syncRecord);
                    int start = com.google.android.gms.internal.location.a_2.spanAndAdvance(ssb_, ssb2, link, 0, 17, 2);
                    // The second link ends at first-name length + string length + 2 for the two
                    // single spaces + second-name length, which in the example is 2 + 6 + 2 + 2 =
                    // 12.
                    ssb2.setSpan(link2, start + string.length(), ssb_.length() + string.length() + 2 + moreName.length(), 17);
                    // The MentionSpan2 covers " : " and the fileName, starting right where the
                    // second name ends.
                    ssb2.setSpan(sync, ssb_.length() + string.length() + 2 + moreName.length(), ssb2.length(), 17);
                } else if (!TextUtils.isEmpty(ssb_) && contentText != null) {
                    // Single-name form: a LinkSpan over the name and a MentionSpan2 over " : "
                    // plus fileName. When neither form applies, as when the first name is null or
                    // empty, ssb2 stays empty and the line shows no text.
                    ssb2.append(ssb_).append(" : ").append(contentText);
                    LinkSpan link = new LinkSpan(context, index, ssb_);
                    MentionSpan2 sync = new MentionSpan2(this, syncRecord);
                    // The link covers 0 to the name's length, and the mention span takes the rest
                    // of the builder.
                    ssb2.setSpan(link, 0, ssb_.length(), 17);
                    ssb2.setSpan(sync, ssb_.length(), ssb2.length(), 17);
                }
                // The text view keeps the record's createTime as its tag.
                textViews.setTag(Long.valueOf(msg.createTime));
                // Smiley size here is the text size times 1.3, truncated to int: 20px text gives
                // 26, smaller than the 1.7 used for message text.
                textViews.setText(RcsAppContext.instance.getInviteManager().getSmileyCharSequence(ssb2, (int) (textViews.getTextSize() * 1.3), false));
                // Needed so the link and mention spans on each line receive taps.
                textViews.setMovementMethod(LinkMovementMethod.getInstance());
                // The line is added only after all its text and tags are set.
                holder.footerColumn.addView(frameLayout);
            }
        }
        // Same createTime test as the like icon: 0 gives the expand_less drawable, any other value
        // expand_more.
        if (msg.createTime == 0L) {
            holder.tagIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_expand_less_black_24dp, null));
        } else {
            holder.tagIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_expand_more_black_24dp, null));
        }
        // moreRow shows only for status 3, with the shared listener; it gets no tag here.
        if (msg.status == 3) {
            holder.moreRow.setVisibility(View.VISIBLE);
            holder.moreRow.setOnClickListener(avatarClickListener);
        } else {
            holder.moreRow.setVisibility(View.GONE);
        }
        // footerRowA always gets the listener and the record as tag, even when the header logic
        // above hid it.
        holder.footerRowA.setOnClickListener(avatarClickListener);
        holder.footerRowA.setTag(msg);
        // footerTitle depends on the adapter's total size, not on this record, so every row hides
        // it when items holds exactly one entry.
        if (this.items.size() == 1) {
            holder.footerTitle.setVisibility(View.GONE);
        } else {
            holder.footerTitle.setVisibility(View.VISIBLE);
        }
        // The returned view is the same one stored in convertView on later binds, holder tag
        // included.
        return view;
    }

    // Links each tagged contact's name; the names are joined with " , ".
    public final void applyNameSpans(SpannableStringBuilder ssb, ChatMessageRecord record) {
        // Only lists of one to ten names get spans; any other count leaves the text unlinked. If
        // any id does not resolve to a contact, the text is also left unlinked, because the caller
        // skipped that name and the offsets below would not match.
        for (int i = 0; i < record.attachments.size(); ++i) {
            // Each id is looked up here and again in its case below; the second lookups depend on
            // this pass having found every contact, since their names are dereferenced with no
            // null checks.
            if (RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(i)) == null) {
                return;
            }
        }
        // Offsets follow from the three-character " , " separator: name k starts at the sum of the
        // earlier names' lengths plus 3k and ends after its own length. Example for "Ann , Bo ,
        // Cy": Ann 0–3, Bo 6–8, Cy 11–13.
        switch (record.attachments.size()) {
            case 1:
                // One name: the span covers the whole builder text, measured from the builder, not
                // from the contact's name length.
                ssb.setSpan(new LinkSpan(context, (Long) record.attachments.get(0), ssb.toString()), 0, ssb.toString().length(), 17);
                break;

            // Two names: the first span is placed by spanAndAdvance and its returned offset starts
            // the second span.
            case 2: {
                TContact contact0 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(0));
                TContact contact1 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(1));
                String name0 = contact0.getDisplayName();
                String name1 = contact1.getDisplayName();
                LinkSpan span0 = new LinkSpan(context, (Long) record.attachments.get(0), name0);
                LinkSpan span1 = new LinkSpan(context, (Long) record.attachments.get(1), name1);
                int offset = com.google.android.gms.internal.location.a_2.spanAndAdvance(name0, ssb, span0, 0, 17, 3);
                // The second span ends at name0 length + 3 + name1 length. For "Ann , Bo" that is
                // 3 + 3 + 2 = 8.
                ssb.setSpan(span1, offset, name0.length() + 3 + name1.length(), 17);
                break;
            }

            // Three names: same start as the two-name case, plus a third span after a second
            // separator.
            case 3: {
                TContact contact0 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(0));
                TContact contact1 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(1));
                TContact contact2 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(2));
                String name0 = contact0.getDisplayName();
                String name1 = contact1.getDisplayName();
                String name2 = contact2.getDisplayName();
                LinkSpan span0 = new LinkSpan(context, (Long) record.attachments.get(0), name0);
                LinkSpan span1 = new LinkSpan(context, (Long) record.attachments.get(1), name1);
                LinkSpan span2 = new LinkSpan(context, (Long) record.attachments.get(2), name2);
                int offset = com.google.android.gms.internal.location.a_2.spanAndAdvance(name0, ssb, span0, 0, 17, 3);
                ssb.setSpan(span1, offset, name0.length() + 3 + name1.length(), 17);
                // The third span starts at name0 + 6 + name1, two separators of 3. Each later name
                // adds another 3 to the constant: 9 for the fourth, up to 27 for the tenth.
                ssb.setSpan(span2, name0.length() + 6 + name1.length(), name0.length() + 6 + name1.length() + name2.length(), 17);
                break;
            }

            // Four names: the constant for the fourth span is 9, three separators of 3 each.
            case 4: {
                TContact contact0 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(0));
                TContact contact1 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(1));
                TContact contact2 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(2));
                TContact contact3 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(3));
                String name0 = contact0.getDisplayName();
                String name1 = contact1.getDisplayName();
                String name2 = contact2.getDisplayName();
                String name3 = contact3.getDisplayName();
                LinkSpan span0 = new LinkSpan(context, (Long) record.attachments.get(0), name0);
                LinkSpan span1 = new LinkSpan(context, (Long) record.attachments.get(1), name1);
                LinkSpan span2 = new LinkSpan(context, (Long) record.attachments.get(2), name2);
                LinkSpan span3 = new LinkSpan(context, (Long) record.attachments.get(3), name3);
                int offset = com.google.android.gms.internal.location.a_2.spanAndAdvance(name0, ssb, span0, 0, 17, 3);
                ssb.setSpan(span1, offset, name0.length() + 3 + name1.length(), 17);
                ssb.setSpan(span2, name0.length() + 6 + name1.length(), name0.length() + 6 + name1.length() + name2.length(), 17);
                // Fourth span from name0 + 9 + name1 + name2. Example with names of lengths 3, 2,
                // 2, 4: it starts at 16 and ends at 20.
                ssb.setSpan(span3, name0.length() + 9 + name1.length() + name2.length(), name0.length() + 9 + name1.length() + name2.length() + name3.length(), 17);
                break;
            }

            // Five names: the fifth span's constant is 12.
            case 5: {
                TContact contact0 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(0));
                TContact contact1 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(1));
                TContact contact2 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(2));
                TContact contact3 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(3));
                TContact contact4 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(4));
                String name0 = contact0.getDisplayName();
                String name1 = contact1.getDisplayName();
                String name2 = contact2.getDisplayName();
                String name3 = contact3.getDisplayName();
                String name4 = contact4.getDisplayName();
                LinkSpan span0 = new LinkSpan(context, (Long) record.attachments.get(0), name0);
                LinkSpan span1 = new LinkSpan(context, (Long) record.attachments.get(1), name1);
                LinkSpan span2 = new LinkSpan(context, (Long) record.attachments.get(2), name2);
                LinkSpan span3 = new LinkSpan(context, (Long) record.attachments.get(3), name3);
                LinkSpan span4 = new LinkSpan(context, (Long) record.attachments.get(4), name4);
                int offset = com.google.android.gms.internal.location.a_2.spanAndAdvance(name0, ssb, span0, 0, 17, 3);
                ssb.setSpan(span1, offset, name0.length() + 3 + name1.length(), 17);
                ssb.setSpan(span2, name0.length() + 6 + name1.length(), name0.length() + 6 + name1.length() + name2.length(), 17);
                ssb.setSpan(span3, name0.length() + 9 + name1.length() + name2.length(), name0.length() + 9 + name1.length() + name2.length() + name3.length(), 17);
                // Fifth span from the sum of the first four lengths + 12, four separators before
                // it.
                ssb.setSpan(span4, name0.length() + 12 + name1.length() + name2.length() + name3.length(), name0.length() + 12 + name1.length() + name2.length() + name3.length() + name4.length(), 17);
                break;
            }

            // Six names: the sixth span's constant is 15.
            case 6: {
                TContact contact0 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(0));
                TContact contact1 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(1));
                TContact contact2 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(2));
                TContact contact3 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(3));
                TContact contact4 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(4));
                TContact contact5 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(5));
                String name0 = contact0.getDisplayName();
                String name1 = contact1.getDisplayName();
                String name2 = contact2.getDisplayName();
                String name3 = contact3.getDisplayName();
                String name4 = contact4.getDisplayName();
                String name5 = contact5.getDisplayName();
                LinkSpan span0 = new LinkSpan(context, (Long) record.attachments.get(0), name0);
                LinkSpan span1 = new LinkSpan(context, (Long) record.attachments.get(1), name1);
                LinkSpan span2 = new LinkSpan(context, (Long) record.attachments.get(2), name2);
                LinkSpan span3 = new LinkSpan(context, (Long) record.attachments.get(3), name3);
                LinkSpan span4 = new LinkSpan(context, (Long) record.attachments.get(4), name4);
                LinkSpan span5 = new LinkSpan(context, (Long) record.attachments.get(5), name5);
                int offset = com.google.android.gms.internal.location.a_2.spanAndAdvance(name0, ssb, span0, 0, 17, 3);
                ssb.setSpan(span1, offset, name0.length() + 3 + name1.length(), 17);
                ssb.setSpan(span2, name0.length() + 6 + name1.length(), name0.length() + 6 + name1.length() + name2.length(), 17);
                ssb.setSpan(span3, name0.length() + 9 + name1.length() + name2.length(), name0.length() + 9 + name1.length() + name2.length() + name3.length(), 17);
                ssb.setSpan(span4, name0.length() + 12 + name1.length() + name2.length() + name3.length(), name0.length() + 12 + name1.length() + name2.length() + name3.length() + name4.length(), 17);
                // Sixth span from the sum of the first five lengths + 15.
                ssb.setSpan(span5, name0.length() + 15 + name1.length() + name2.length() + name3.length() + name4.length(), name0.length() + 15 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length(), 17);
                break;
            }

            // Seven names: the seventh span's constant is 18.
            case 7: {
                TContact contact0 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(0));
                TContact contact1 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(1));
                TContact contact2 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(2));
                TContact contact3 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(3));
                TContact contact4 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(4));
                TContact contact5 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(5));
                TContact contact6 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(6));
                String name0 = contact0.getDisplayName();
                String name1 = contact1.getDisplayName();
                String name2 = contact2.getDisplayName();
                String name3 = contact3.getDisplayName();
                String name4 = contact4.getDisplayName();
                String name5 = contact5.getDisplayName();
                String name6 = contact6.getDisplayName();
                LinkSpan span0 = new LinkSpan(context, (Long) record.attachments.get(0), name0);
                LinkSpan span1 = new LinkSpan(context, (Long) record.attachments.get(1), name1);
                LinkSpan span2 = new LinkSpan(context, (Long) record.attachments.get(2), name2);
                LinkSpan span3 = new LinkSpan(context, (Long) record.attachments.get(3), name3);
                LinkSpan span4 = new LinkSpan(context, (Long) record.attachments.get(4), name4);
                LinkSpan span5 = new LinkSpan(context, (Long) record.attachments.get(5), name5);
                LinkSpan span6 = new LinkSpan(context, (Long) record.attachments.get(6), name6);
                int offset = com.google.android.gms.internal.location.a_2.spanAndAdvance(name0, ssb, span0, 0, 17, 3);
                ssb.setSpan(span1, offset, name0.length() + 3 + name1.length(), 17);
                ssb.setSpan(span2, name0.length() + 6 + name1.length(), name0.length() + 6 + name1.length() + name2.length(), 17);
                ssb.setSpan(span3, name0.length() + 9 + name1.length() + name2.length(), name0.length() + 9 + name1.length() + name2.length() + name3.length(), 17);
                ssb.setSpan(span4, name0.length() + 12 + name1.length() + name2.length() + name3.length(), name0.length() + 12 + name1.length() + name2.length() + name3.length() + name4.length(), 17);
                ssb.setSpan(span5, name0.length() + 15 + name1.length() + name2.length() + name3.length() + name4.length(), name0.length() + 15 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length(), 17);
                // Seventh span from the sum of the first six lengths + 18.
                ssb.setSpan(span6, name0.length() + 18 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length(), name0.length() + 18 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length(), 17);
                break;
            }

            // Eight names: the eighth span's constant is 21.
            case 8: {
                TContact contact0 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(0));
                TContact contact1 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(1));
                TContact contact2 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(2));
                TContact contact3 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(3));
                TContact contact4 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(4));
                TContact contact5 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(5));
                TContact contact6 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(6));
                TContact contact7 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(7));
                String name0 = contact0.getDisplayName();
                String name1 = contact1.getDisplayName();
                String name2 = contact2.getDisplayName();
                String name3 = contact3.getDisplayName();
                String name4 = contact4.getDisplayName();
                String name5 = contact5.getDisplayName();
                String name6 = contact6.getDisplayName();
                String name7 = contact7.getDisplayName();
                LinkSpan span0 = new LinkSpan(context, (Long) record.attachments.get(0), name0);
                LinkSpan span1 = new LinkSpan(context, (Long) record.attachments.get(1), name1);
                LinkSpan span2 = new LinkSpan(context, (Long) record.attachments.get(2), name2);
                LinkSpan span3 = new LinkSpan(context, (Long) record.attachments.get(3), name3);
                LinkSpan span4 = new LinkSpan(context, (Long) record.attachments.get(4), name4);
                LinkSpan span5 = new LinkSpan(context, (Long) record.attachments.get(5), name5);
                LinkSpan span6 = new LinkSpan(context, (Long) record.attachments.get(6), name6);
                LinkSpan span7 = new LinkSpan(context, (Long) record.attachments.get(7), name7);
                int offset = com.google.android.gms.internal.location.a_2.spanAndAdvance(name0, ssb, span0, 0, 17, 3);
                ssb.setSpan(span1, offset, name0.length() + 3 + name1.length(), 17);
                ssb.setSpan(span2, name0.length() + 6 + name1.length(), name0.length() + 6 + name1.length() + name2.length(), 17);
                ssb.setSpan(span3, name0.length() + 9 + name1.length() + name2.length(), name0.length() + 9 + name1.length() + name2.length() + name3.length(), 17);
                ssb.setSpan(span4, name0.length() + 12 + name1.length() + name2.length() + name3.length(), name0.length() + 12 + name1.length() + name2.length() + name3.length() + name4.length(), 17);
                ssb.setSpan(span5, name0.length() + 15 + name1.length() + name2.length() + name3.length() + name4.length(), name0.length() + 15 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length(), 17);
                ssb.setSpan(span6, name0.length() + 18 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length(), name0.length() + 18 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length(), 17);
                // Eighth span from the sum of the first seven lengths + 21.
                ssb.setSpan(span7, name0.length() + 21 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length(), name0.length() + 21 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length() + name7.length(), 17);
                break;
            }

            // Nine names: the ninth span's constant is 24.
            case 9: {
                TContact contact0 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(0));
                TContact contact1 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(1));
                TContact contact2 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(2));
                TContact contact3 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(3));
                TContact contact4 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(4));
                TContact contact5 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(5));
                TContact contact6 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(6));
                TContact contact7 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(7));
                TContact contact8 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(8));
                String name0 = contact0.getDisplayName();
                String name1 = contact1.getDisplayName();
                String name2 = contact2.getDisplayName();
                String name3 = contact3.getDisplayName();
                String name4 = contact4.getDisplayName();
                String name5 = contact5.getDisplayName();
                String name6 = contact6.getDisplayName();
                String name7 = contact7.getDisplayName();
                String name8 = contact8.getDisplayName();
                LinkSpan span0 = new LinkSpan(context, (Long) record.attachments.get(0), name0);
                LinkSpan span1 = new LinkSpan(context, (Long) record.attachments.get(1), name1);
                LinkSpan span2 = new LinkSpan(context, (Long) record.attachments.get(2), name2);
                LinkSpan span3 = new LinkSpan(context, (Long) record.attachments.get(3), name3);
                LinkSpan span4 = new LinkSpan(context, (Long) record.attachments.get(4), name4);
                LinkSpan span5 = new LinkSpan(context, (Long) record.attachments.get(5), name5);
                LinkSpan span6 = new LinkSpan(context, (Long) record.attachments.get(6), name6);
                LinkSpan span7 = new LinkSpan(context, (Long) record.attachments.get(7), name7);
                LinkSpan span8 = new LinkSpan(context, (Long) record.attachments.get(8), name8);
                int offset = com.google.android.gms.internal.location.a_2.spanAndAdvance(name0, ssb, span0, 0, 17, 3);
                ssb.setSpan(span1, offset, name0.length() + 3 + name1.length(), 17);
                ssb.setSpan(span2, name0.length() + 6 + name1.length(), name0.length() + 6 + name1.length() + name2.length(), 17);
                ssb.setSpan(span3, name0.length() + 9 + name1.length() + name2.length(), name0.length() + 9 + name1.length() + name2.length() + name3.length(), 17);
                ssb.setSpan(span4, name0.length() + 12 + name1.length() + name2.length() + name3.length(), name0.length() + 12 + name1.length() + name2.length() + name3.length() + name4.length(), 17);
                ssb.setSpan(span5, name0.length() + 15 + name1.length() + name2.length() + name3.length() + name4.length(), name0.length() + 15 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length(), 17);
                ssb.setSpan(span6, name0.length() + 18 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length(), name0.length() + 18 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length(), 17);
                ssb.setSpan(span7, name0.length() + 21 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length(), name0.length() + 21 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length() + name7.length(), 17);
                // Ninth span from the sum of the first eight lengths + 24.
                ssb.setSpan(span8, name0.length() + 24 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length() + name7.length(), name0.length() + 24 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length() + name7.length() + name8.length(), 17);
                break;
            }

            // Ten names, the largest count handled: the tenth span's constant is 27.
            case 10: {
                TContact contact0 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(0));
                TContact contact1 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(1));
                TContact contact2 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(2));
                TContact contact3 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(3));
                TContact contact4 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(4));
                TContact contact5 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(5));
                TContact contact6 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(6));
                TContact contact7 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(7));
                TContact contact8 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(8));
                TContact contact9 = RcsAppContext.getInstance().getSessionManager().getContact((Long) record.attachments.get(9));
                String name0 = contact0.getDisplayName();
                String name1 = contact1.getDisplayName();
                String name2 = contact2.getDisplayName();
                String name3 = contact3.getDisplayName();
                String name4 = contact4.getDisplayName();
                String name5 = contact5.getDisplayName();
                String name6 = contact6.getDisplayName();
                String name7 = contact7.getDisplayName();
                String name8 = contact8.getDisplayName();
                String name9 = contact9.getDisplayName();
                LinkSpan span0 = new LinkSpan(context, (Long) record.attachments.get(0), name0);
                LinkSpan span1 = new LinkSpan(context, (Long) record.attachments.get(1), name1);
                LinkSpan span2 = new LinkSpan(context, (Long) record.attachments.get(2), name2);
                LinkSpan span3 = new LinkSpan(context, (Long) record.attachments.get(3), name3);
                LinkSpan span4 = new LinkSpan(context, (Long) record.attachments.get(4), name4);
                LinkSpan span5 = new LinkSpan(context, (Long) record.attachments.get(5), name5);
                LinkSpan span6 = new LinkSpan(context, (Long) record.attachments.get(6), name6);
                LinkSpan span7 = new LinkSpan(context, (Long) record.attachments.get(7), name7);
                LinkSpan span8 = new LinkSpan(context, (Long) record.attachments.get(8), name8);
                LinkSpan span9 = new LinkSpan(context, (Long) record.attachments.get(9), name9);
                int offset = com.google.android.gms.internal.location.a_2.spanAndAdvance(name0, ssb, span0, 0, 17, 3);
                ssb.setSpan(span1, offset, name0.length() + 3 + name1.length(), 17);
                ssb.setSpan(span2, name0.length() + 6 + name1.length(), name0.length() + 6 + name1.length() + name2.length(), 17);
                ssb.setSpan(span3, name0.length() + 9 + name1.length() + name2.length(), name0.length() + 9 + name1.length() + name2.length() + name3.length(), 17);
                ssb.setSpan(span4, name0.length() + 12 + name1.length() + name2.length() + name3.length(), name0.length() + 12 + name1.length() + name2.length() + name3.length() + name4.length(), 17);
                ssb.setSpan(span5, name0.length() + 15 + name1.length() + name2.length() + name3.length() + name4.length(), name0.length() + 15 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length(), 17);
                ssb.setSpan(span6, name0.length() + 18 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length(), name0.length() + 18 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length(), 17);
                ssb.setSpan(span7, name0.length() + 21 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length(), name0.length() + 21 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length() + name7.length(), 17);
                ssb.setSpan(span8, name0.length() + 24 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length() + name7.length(), name0.length() + 24 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length() + name7.length() + name8.length(), 17);
                // Tenth span from the sum of the first nine lengths + 27, nine separators of 3
                // before it.
                ssb.setSpan(span9, name0.length() + 27 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length() + name7.length() + name8.length(), name0.length() + 27 + name1.length() + name2.length() + name3.length() + name4.length() + name5.length() + name6.length() + name7.length() + name8.length() + name9.length(), 17);
                break;
            }

            // Zero names or more than ten match no case, and the text keeps no name spans.
            default:
                break;
        }
    }

    /**
     * Fills the nine-cell grid inside commentRow. getView calls it only for records with two or
     * more files, so counts below two never reach this switch. The cells are looked up on every
     * call rather than cached in the holder.
     */
    public final void bindPhotoGrid(FeedItemHolder holder, ChatMessageRecord record) {
        final ImageView image1 = holder.commentRow.findViewById(R.id.comment_photo1);
        final ImageView image2 = holder.commentRow.findViewById(R.id.comment_photo2);
        final ImageView image3 = holder.commentRow.findViewById(R.id.comment_photo3);
        final ImageView image4 = holder.commentRow.findViewById(R.id.comment_photo4);
        final ImageView image5 = holder.commentRow.findViewById(R.id.comment_photo5);
        final ImageView image6 = holder.commentRow.findViewById(R.id.comment_photo6);
        final ImageView image7 = holder.commentRow.findViewById(R.id.comment_photo7);
        final ImageView image8 = holder.commentRow.findViewById(R.id.comment_photo8);
        final ImageView image9 = holder.commentRow.findViewById(R.id.comment_photo9);

        // All nine cells get the chat id, their zero-based index 0 to 8 under name_text and the
        // mode 0 listener whatever the file count, so hidden cells also carry tags.
        image1.setTag(record.chatId);
        image1.setTag(R.id.name_text, Integer.valueOf(0));
        image1.setOnClickListener(clickListener);
        image2.setTag(record.chatId);
        image2.setTag(R.id.name_text, Integer.valueOf(1));
        image2.setOnClickListener(clickListener);
        image3.setTag(record.chatId);
        image3.setTag(R.id.name_text, Integer.valueOf(2));
        image3.setOnClickListener(clickListener);
        image4.setTag(record.chatId);
        image4.setTag(R.id.name_text, Integer.valueOf(3));
        image4.setOnClickListener(clickListener);
        image5.setTag(record.chatId);
        image5.setTag(R.id.name_text, Integer.valueOf(4));
        image5.setOnClickListener(clickListener);
        image6.setTag(record.chatId);
        image6.setTag(R.id.name_text, Integer.valueOf(5));
        image6.setOnClickListener(clickListener);
        image7.setTag(record.chatId);
        image7.setTag(R.id.name_text, Integer.valueOf(6));
        image7.setOnClickListener(clickListener);
        image8.setTag(record.chatId);
        image8.setTag(R.id.name_text, Integer.valueOf(7));
        image8.setOnClickListener(clickListener);
        image9.setTag(record.chatId);
        image9.setTag(R.id.name_text, Integer.valueOf(8));
        image9.setOnClickListener(clickListener);

        // The file count shows that many leading cells and hides the rest; file k is decoded into
        // cell k + 1. Only counts two to nine have a case.
        switch (record.files.size()) {
            // Two files: cells 1 and 2 show and cells 3 to 9 are hidden.
            case 2: {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.GONE);
                image4.setVisibility(View.GONE);
                image5.setVisibility(View.GONE);
                image6.setVisibility(View.GONE);
                image7.setVisibility(View.GONE);
                image8.setVisibility(View.GONE);
                image9.setVisibility(View.GONE);

                // Grid cells decode only the description path, with no thumbPath attempt as in the
                // single-image case; a null result becomes the placeholder in setThumbnail.
                Bitmap bitmap1 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(0)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap2 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(1)).description, ImageUtils.getDecodeOptions());
                setThumbnail(record, image1, bitmap1);
                setThumbnail(record, image2, bitmap2);
                break;
            }

            // Three files: cells 1 to 3 show, cells 4 to 9 are hidden.
            case 3: {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                image4.setVisibility(View.GONE);
                image5.setVisibility(View.GONE);
                image6.setVisibility(View.GONE);
                image7.setVisibility(View.GONE);
                image8.setVisibility(View.GONE);
                image9.setVisibility(View.GONE);

                Bitmap bitmap1 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(0)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap2 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(1)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap3 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(2)).description, ImageUtils.getDecodeOptions());
                setThumbnail(record, image1, bitmap1);
                setThumbnail(record, image2, bitmap2);
                setThumbnail(record, image3, bitmap3);
                break;
            }

            // Four files: cells 1 to 4 show, the other five are hidden.
            case 4: {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                image4.setVisibility(View.VISIBLE);
                image5.setVisibility(View.GONE);
                image6.setVisibility(View.GONE);
                image7.setVisibility(View.GONE);
                image8.setVisibility(View.GONE);
                image9.setVisibility(View.GONE);

                Bitmap bitmap1 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(0)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap2 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(1)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap3 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(2)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap4 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(3)).description, ImageUtils.getDecodeOptions());
                setThumbnail(record, image1, bitmap1);
                setThumbnail(record, image2, bitmap2);
                setThumbnail(record, image3, bitmap3);
                setThumbnail(record, image4, bitmap4);
                break;
            }

            // Five files: cells 1 to 5 show, cells 6 to 9 are hidden.
            case 5: {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                image4.setVisibility(View.VISIBLE);
                image5.setVisibility(View.VISIBLE);
                image6.setVisibility(View.GONE);
                image7.setVisibility(View.GONE);
                image8.setVisibility(View.GONE);
                image9.setVisibility(View.GONE);

                Bitmap bitmap1 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(0)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap2 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(1)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap3 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(2)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap4 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(3)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap5 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(4)).description, ImageUtils.getDecodeOptions());
                setThumbnail(record, image1, bitmap1);
                setThumbnail(record, image2, bitmap2);
                setThumbnail(record, image3, bitmap3);
                setThumbnail(record, image4, bitmap4);
                setThumbnail(record, image5, bitmap5);
                break;
            }

            // Six files: cells 1 to 6 show, cells 7 to 9 are hidden.
            case 6: {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                image4.setVisibility(View.VISIBLE);
                image5.setVisibility(View.VISIBLE);
                image6.setVisibility(View.VISIBLE);
                image7.setVisibility(View.GONE);
                image8.setVisibility(View.GONE);
                image9.setVisibility(View.GONE);

                Bitmap bitmap1 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(0)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap2 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(1)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap3 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(2)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap4 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(3)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap5 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(4)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap6 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(5)).description, ImageUtils.getDecodeOptions());
                setThumbnail(record, image1, bitmap1);
                setThumbnail(record, image2, bitmap2);
                setThumbnail(record, image3, bitmap3);
                setThumbnail(record, image4, bitmap4);
                setThumbnail(record, image5, bitmap5);
                setThumbnail(record, image6, bitmap6);
                break;
            }

            // Seven files: cells 1 to 7 show, cells 8 and 9 are hidden.
            case 7: {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                image4.setVisibility(View.VISIBLE);
                image5.setVisibility(View.VISIBLE);
                image6.setVisibility(View.VISIBLE);
                image7.setVisibility(View.VISIBLE);
                image8.setVisibility(View.GONE);
                image9.setVisibility(View.GONE);

                Bitmap bitmap1 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(0)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap2 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(1)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap3 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(2)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap4 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(3)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap5 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(4)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap6 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(5)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap7 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(6)).description, ImageUtils.getDecodeOptions());
                setThumbnail(record, image1, bitmap1);
                setThumbnail(record, image2, bitmap2);
                setThumbnail(record, image3, bitmap3);
                setThumbnail(record, image4, bitmap4);
                setThumbnail(record, image5, bitmap5);
                setThumbnail(record, image6, bitmap6);
                setThumbnail(record, image7, bitmap7);
                break;
            }

            // Eight files: only cell 9 is hidden.
            case 8: {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                image4.setVisibility(View.VISIBLE);
                image5.setVisibility(View.VISIBLE);
                image6.setVisibility(View.VISIBLE);
                image7.setVisibility(View.VISIBLE);
                image8.setVisibility(View.VISIBLE);
                image9.setVisibility(View.GONE);

                Bitmap bitmap1 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(0)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap2 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(1)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap3 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(2)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap4 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(3)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap5 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(4)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap6 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(5)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap7 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(6)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap8 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(7)).description, ImageUtils.getDecodeOptions());
                setThumbnail(record, image1, bitmap1);
                setThumbnail(record, image2, bitmap2);
                setThumbnail(record, image3, bitmap3);
                setThumbnail(record, image4, bitmap4);
                setThumbnail(record, image5, bitmap5);
                setThumbnail(record, image6, bitmap6);
                setThumbnail(record, image7, bitmap7);
                setThumbnail(record, image8, bitmap8);
                break;
            }

            // Nine files fill every cell, and each of the nine decodes runs in turn during the
            // bind.
            case 9: {
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                image4.setVisibility(View.VISIBLE);
                image5.setVisibility(View.VISIBLE);
                image6.setVisibility(View.VISIBLE);
                image7.setVisibility(View.VISIBLE);
                image8.setVisibility(View.VISIBLE);
                image9.setVisibility(View.VISIBLE);

                Bitmap bitmap1 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(0)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap2 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(1)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap3 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(2)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap4 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(3)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap5 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(4)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap6 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(5)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap7 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(6)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap8 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(7)).description, ImageUtils.getDecodeOptions());
                Bitmap bitmap9 = BitmapFactory.decodeFile(((MediaFileInfo) record.files.get(8)).description, ImageUtils.getDecodeOptions());
                setThumbnail(record, image1, bitmap1);
                setThumbnail(record, image2, bitmap2);
                setThumbnail(record, image3, bitmap3);
                setThumbnail(record, image4, bitmap4);
                setThumbnail(record, image5, bitmap5);
                setThumbnail(record, image6, bitmap6);
                setThumbnail(record, image7, bitmap7);
                setThumbnail(record, image8, bitmap8);
                setThumbnail(record, image9, bitmap9);
                break;
            }

            // Counts above nine fall here, and neither visibility nor bitmaps are set for that
            // record.
            default:
                break;
        }
    }

    /**
     * Shows a decoded bitmap or, when decoding gave null, the icon_max placeholder. Only when the
     * record has exactly one file are the view's layout params replaced with ones built by
     * ImageUtils.createLayoutParams from the context and the bitmap, so a single image is sized
     * from the bitmap while grid cells keep their layout sizes.
     */
    public final void setThumbnail(ChatMessageRecord record, ImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            // The file count, not the view, decides the resize, so grid cells keep their layout
            // params even when the bitmap decodes.
            if (record.files.size() == 1) {
                view.setLayoutParams(ImageUtils.createLayoutParams(context, bitmap));
            }
            view.setImageBitmap(bitmap);
        } else {
            // The placeholder path leaves layout params unchanged, so a single-image view keeps
            // whatever size it last had.
            view.setImageResource(R.drawable.icon_max);
        }
    }
}
