/*
 * Drives a RecyclerView grid of channel tiles in which each list entry is a ProfileList: its
 * selectedIndex picks the row layout and its profiles array holds the two or three
 * ChannelProfileInfo tiles of that row. The constructor stores screen sizes in static fields, and
 * onBindViewHolder later reads them to size the tile containers. bindChannel, bindSmallChannel and
 * the inline tertiary code fill each tile, calling bindContent for the preview of the current
 * story and loadCover for the avatar. Each filled container is tagged with its channel, and
 * onClick and onLongClick read that tag and pass it to the CallFragment presenters. openChannel
 * checks call and network state, then launches PlayVideoActivity and starts the channel's content
 * load.
 */
package app.channel.ui;

import app.socket.AnalyticsTracker;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.t0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import story.CallFragment;

import app.channel.loader.ChannelContentLoader;
import app.core.RcsAppContext;
import app.group.actions.ActionClickListener;
import app.group.actions.SwitchRunnable;
import app.rmc.RmcChannelManager;

import app.chat.helper.ActivityUtils;

import logging.ViewHelper;
import com.normevex.jiochatapp.manager.rmc.RMCDownloadManager;

import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.normevex.jiochatapp.R;
import com.normevex.jiochatapp.database.dao.rmc.RMCChannelsDAO;
import com.normevex.jiochatapp.ui.activitys.rmc.PlayVideoActivity;

import tasks.RandomChannelRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import toast.ToastUtils;

public final class ChannelAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Screen-derived sizes shared by all instances: each construction overwrites them, and
     * onBindViewHolder reads them to build tile layout params.
     */
    public static int oneThirdWidth;
    public static int screenWidth;
    public static int twoThirdsHeight;
    public static int twoThirdsWidth;
    public final ActionClickListener autoScrollMiniRunnable;
    public final Context context;
    /**
     * Receives toggleActionMode calls; onClick and onLongClick call it without a null check, so it
     * must be set before a tagged tile is long-pressed.
     */
    public CallFragment eventHandler;
    public View footerView;
    /**
     * Maps a channel id, as a decimal string, to the story index that bindContent last showed, so
     * a rebind can tell whether the preview story changed.
     */
    public final HashMap indexCache;
    public View loadingView;
    /**
     * Gate for onLongClick: while it is null, long clicks are consumed and do nothing else.
     */
    public CallFragment longPressPresenter;
    public ArrayList items;
    /**
     * Once set, openChannel launches no further player activity while it stays true.
     */
    public boolean postPending;
    /**
     * Target of onClick; while it is null, clicks do nothing.
     */
    public CallFragment presenter;
    public final RelativeLayout rootLayout;
    /**
     * The tile dimmed to half alpha by a long click, or null when none is selected; while it is
     * set, a click only clears the selection.
     */
    public View selectedView;

    /**
     * Keeps the list, context and root layout, then recomputes the shared screen sizes from the
     * default display. Example for a 1080x2340 display: screenWidth 1080, oneThirdWidth 360,
     * twoThirdsWidth 720, twoThirdsHeight 2340 - 780 = 1560.
     */
    public ChannelAdapter(ArrayList items, Context context, RelativeLayout rootLayout) {
        new HashMap();
        this.postPending = false;
        new HashMap();
        this.autoScrollMiniRunnable = new ActionClickListener(this, 23);
        this.items = items;
        this.context = context;
        this.rootLayout = rootLayout;
        items.size();
        this.indexCache = new HashMap();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        oneThirdWidth = screenWidth / 3;
        // Subtracting the third instead of scaling by 2/3 keeps the two widths summing to the full
        // width: 1000 px gives 333 and 667.
        twoThirdsWidth = screenWidth - oneThirdWidth;
        int heightPixels = metrics.heightPixels;
        int oneThirdHeight = heightPixels / 3;
        twoThirdsHeight = heightPixels - oneThirdHeight;
    }

    /**
     * Only active channels with a positive id get an avatar. The colour components are cut to ints
     * and handed with the URL to an AvatarLoader passed to runOnUiThread; the context must be an
     * Activity, or the cast throws ClassCastException.
     */
    public final void loadCover(ChannelProfileInfo channelProfileInfo, ImageView image) {
        if (channelProfileInfo.getChannelId() <= 0) return;
        if (!channelProfileInfo.isActive()) return;

        String url = channelProfileInfo.getAvatarUrl();
        int colorR = (int) channelProfileInfo.getRed();
        int colorG = (int) channelProfileInfo.getGreen();
        int colorB = (int) channelProfileInfo.getBlue();

        Context context = this.context;
        if (context == null) return;
        ((Activity) context).runOnUiThread(new AvatarLoader(this, url, channelProfileInfo, image, colorR, colorG, colorB));
    }

    /**
     * Shows a preview of one stored story of the channel: it picks a story index, then fills the
     * image, title, page-type icon and source label from that story and its first page.
     */
    public final void bindContent(ChannelProfileInfo channelProfileInfo, ImageView storyImage, int defaultColor, TextView titleView, ImageView storyMeta, TextView sourceView) {
        int storyIndex;
        long channelId = channelProfileInfo.getChannelId();
        // Read before the new index is stored below, so the comparison sees the index from this
        // channel's previous bind.
        Integer cached = (Integer) this.indexCache.get(channelId + "");
        RmcChannelManager channelManager = RcsAppContext.instance.getChannelManager();
        ArrayList storyList = channelManager.getChannelContents(this.context.getContentResolver(), channelId);
        channelManager = RcsAppContext.instance.getChannelManager();
        // Index rule: 0 for a missing or empty list or a single story; otherwise the int stored
        // under the channel id in the shared preferences, reset to 0 when it falls outside the
        // list. Example: with 4 stories, a stored 5 gives 0 and a stored 2 gives 2; if no
        // preferences object is returned, 1 is used.
        if (storyList == null || storyList.size() <= 0) {
            storyIndex = 0;
        } else {
            storyList.size();
            if (storyList.size() > 1) {
                SharedPreferences prefs = this.context.getSharedPreferences("normevex_sharedpreferences", Context.MODE_PRIVATE);
                if (prefs == null) {
                    storyIndex = 1;
                } else {
                    storyIndex = prefs.getInt(channelId + "", 0);
                    if (storyIndex >= storyList.size()) storyIndex = 0;
                }
            } else {
                storyIndex = 0;
            }
        }

        // True on the first bind of this channel or when the chosen story differs from the last
        // one; it is handed to the SVG cover loader below.
        boolean indexChanged = cached == null || cached.intValue() != storyIndex;
        this.indexCache.put(channelId + "", Integer.valueOf(storyIndex));

        if (storyList != null) {
            if (storyList.size() > 0) {
                // Only the first page of the chosen story decides the icon and the source label; a
                // story with no first page hides both.
                ContentInfo content = (ContentInfo) storyList.get(storyIndex);
                String storyText = content.getImageUrl();
                PageInfo pageInfo = content.getPageInfobyPos(0);

                if (pageInfo == null) {
                    storyMeta.setVisibility(View.GONE);
                    sourceView.setVisibility(View.GONE);
                } else {
                    // A type 3 page gets the web artboard icon; every other type gets the logo.
                    if (pageInfo.getType() != 3L) {
                        storyMeta.setImageDrawable(VectorDrawableCompat.create(RcsAppContext.instance.getContext().getResources(), R.drawable.i_logo, null));
                    } else {
                        storyMeta.setImageDrawable(VectorDrawableCompat.create(RcsAppContext.instance.getContext().getResources(), R.drawable.ic_artboard1_web, null));
                    }
                    storyMeta.setVisibility(View.VISIBLE);

                    // Example: a source name "News" shows "From News"; a null or empty name hides
                    // the label.
                    if (pageInfo.getSourceName() == null || pageInfo.getSourceName().isEmpty()) {
                        sourceView.setVisibility(View.GONE);
                    } else {
                        sourceView.setText("From " + pageInfo.getSourceName());
                        sourceView.setVisibility(View.VISIBLE);
                    }
                }

                long contentId = ((ContentInfo) storyList.get(storyIndex)).getId();
                String entryTitle = ((ContentInfo) storyList.get(storyIndex)).getTitle();

                // A null or whitespace-only image URL hides the image view instead of loading
                // anything.
                if (storyText == null || storyText.trim().length() == 0) {
                    storyImage.setVisibility(View.GONE);
                } else {
                    // URLs ending in .svg go through the app's image cache config along with the
                    // channel id, the index-change flag and the content id; any other URL is
                    // loaded into the view with Glide.
                    if (storyText.endsWith(".svg")) {
                        RcsAppContext.instance.imageCacheConfig.loadChannelCoverSvbForch(channelProfileInfo.getChannelId(), storyText, storyImage, indexChanged, 0, contentId);
                    } else {
                        com.bumptech.glide.RequestManager avatarBuilder = com.bumptech.glide.Glide.with(this.context);
                        avatarBuilder.load(storyText).into(storyImage);
                    }
                    storyImage.setVisibility(View.VISIBLE);
                }
                // The title is set even when the image is hidden.
                titleView.setText(entryTitle);
            }
        }
    }

    /**
     * Opens a channel's story player: refuses during a call, refuses offline unless all stored
     * stories can play, marks the channel pending and read, launches PlayVideoActivity at most
     * once, and then starts or continues its content load. surpriseChannel makes a launched player
     * start at cover position 0.
     */
    public final void openChannel(ChannelProfileInfo channelProfileInfo, boolean surpriseChannel) {
        long logChannelId;
        // While a call is active or in progress, only a toast is shown and nothing else happens.
        if (RcsAppContext.instance.isCallActive() || RcsAppContext.instance.isInCall()) {
            ToastUtils.show(R.string.WAITAI02961, this.context);
            return;
        }

        // Offline, a channel opens only when none of its stories needs the network.
        if (!app.config2.NetworkStateMonitor.isNetworkAvailable(this.context)) {
            boolean canProceed = true;
            RmcChannelManager channelManager = RcsAppContext.instance.getChannelManager();
            // The scan of stored contents runs while holding the channel manager's monitor.
            synchronized (channelManager) {
                logChannelId = channelProfileInfo.getChannelId();
                // A negative channel id can't be checked, so it is treated as needing the network.
                if (logChannelId >= 0L) {
                    RmcChannelManager currentManager = RcsAppContext.instance.getChannelManager();
                    ArrayList storyList = currentManager.getChannelContents(channelManager.resolver, logChannelId);
                    RMCDownloadManager helper = RcsAppContext.instance.getTracker();
                    Iterator iterator = storyList == null ? new ArrayList().iterator() : storyList.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        // Rule per story: null entries and entries without data are skipped; a
                        // video page (type 1) passes when its video id is -1 or its video is
                        // already downloaded; a web page (type 3) blocks; any other type, or no
                        // first page, passes. The first blocking story ends the scan.
                        ContentInfo storyInfo = (ContentInfo) iterator.next();
                        if (storyInfo == null) continue;
                        if (storyInfo.getData() == null) continue;
                        PageInfo pageInfo = storyInfo.getPageInfobyPos(0);
                        if (pageInfo != null && pageInfo.getType() == 1L) {
                            if (pageInfo.getVideoId() == -1L) continue;
                            long videoId = pageInfo.getVideoId();
                            helper.getClass();
                            if (helper.checkVideoDownload(videoId, logChannelId, false)) {
                                continue;
                            }
                        } else if (pageInfo == null || pageInfo.getType() != 3L) {
                            continue;
                        }
                        canProceed = false;
                        break;
                    }
                } else {
                    canProceed = false;
                }
            }
            // Any blocking story stops the open with a toast, before the channel is marked pending
            // or read.
            if (!canProceed) {
                Toast.makeText(this.context, R.string.gola_resume_later_msg, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        RmcChannelManager channelManager = RcsAppContext.instance.getChannelManager();
        Long channelId = channelProfileInfo.getChannelId();
        // Added to pendingPlays even when the player launch below is skipped.
        channelManager.pendingPlays.add(channelId);

        channelManager = RcsAppContext.instance.getChannelManager();
        long channelIdLong = channelProfileInfo.getChannelId();
        channelManager.getClass();
        // The cover position is both the player's start position and the load start below; a
        // surprise open that launches the player resets it to 0 for both.
        int skipPosition = RmcChannelManager.getStoryCoverPos(this.context, channelIdLong);

        // The in-memory unread flag is cleared and the change is written through
        // RMCChannelsDAO.updateChannelRead with 0 for this channel id.
        if (channelProfileInfo.isUnread()) {
            channelProfileInfo.setUnread(false);
            channelProfileInfo.setUnread(false);
            RmcChannelManager updater = RcsAppContext.instance.getChannelManager();
            ContentResolver resolver = RcsAppContext.instance.getContext().getContentResolver();
            long channelIdUpdate = channelProfileInfo.getChannelId();
            updater.getClass();
            RMCChannelsDAO.updateChannelRead(resolver, channelIdUpdate, 0);
        }

        // The player is launched only while CallFragment.hidden is false; the content load at the
        // end runs in both cases.
        if (!CallFragment.hidden) {
            Bundle storyParams = new Bundle();
            storyParams.putLong("CHANNEL_ID", channelProfileInfo.getChannelId());
            storyParams.putLong("START_VIDEO_ID", channelProfileInfo.getStartVideoId());
            storyParams.putLong("TRANS_VIDEO_ID", channelProfileInfo.getTransVideoId());
            storyParams.putLong("END_VIDEO_ID", channelProfileInfo.getEndVideoId());
            storyParams.putSerializable("RMC_CHANNEL_INFO", channelProfileInfo);

            // Each colour component is masked to 0-255 and written as two upper-case hex digits.
            // Example: red 255, green 16, blue 0 gives "#FF1000".
            String colorHex = "#"
                + String.format("%02X", channelProfileInfo.getRed() & 0xFF)
                + String.format("%02X", channelProfileInfo.getGreen() & 0xFF)
                + String.format("%02X", channelProfileInfo.getBlue() & 0xFF);
            storyParams.putString("rmc_color_code", colorHex);

            // Launches only while the root layout is not shown and no launch is pending;
            // postPending is set and a SwitchRunnable is posted on the root layout 1.5 s later, so
            // a second call in between starts nothing.
            if (!this.rootLayout.isShown() && !this.postPending) {
                this.rootLayout.postDelayed(new SwitchRunnable(this, 20), 1500L);
                this.postPending = true;
                if (surpriseChannel) skipPosition = 0;
                Intent storyIntent = new Intent(this.context, PlayVideoActivity.class);
                storyIntent.putExtra("RMC_STORY_COVER_POS", skipPosition);
                storyIntent.putExtra("RMC_STORY_LOAD_FROM_SURPRISE", surpriseChannel);
                storyIntent.putExtras(storyParams);
                this.context.startActivity(storyIntent);
            }
        }

        // The first open of a channel marks it started and loads from the cover position; later
        // opens call startLoadAsync instead.
        if (!channelProfileInfo.isLoadStarted()) {
            channelProfileInfo.setLoadStarted(true);
            ChannelContentLoader.getInstance().startLoadAt(channelProfileInfo, this.context, skipPosition);
        } else {
            ChannelContentLoader.getInstance().startLoadAsync(channelProfileInfo, this.context);
        }
    }

    /**
     * Fills the large primary tile. An active channel with a positive id gets name, description,
     * background colour, story preview and avatar, and becomes the container's tag for click
     * handling; bindContent gets primaryDetail as its title view, so a story title replaces the
     * description. Any other channel only hides the badge and gets its colour as background, with
     * no tag set.
     */
    public final void bindChannel(ChannelViewHolder channelViewHolder, ChannelProfileInfo channelProfileInfo) {
        if (channelProfileInfo.getChannelId() > 0 && channelProfileInfo.isActive()) {
            channelViewHolder.primaryTitle.setText(channelProfileInfo.getName());
            channelViewHolder.primaryDetail.setText(channelProfileInfo.getDescription());
            int color1 = Color.rgb((int) channelProfileInfo.getRed(), (int) channelProfileInfo.getGreen(), (int) channelProfileInfo.getBlue());
            View container = channelViewHolder.primaryContainer;
            container.setBackgroundColor(color1);
            // Exceptions from the preview and the avatar are swallowed, so the tile still gets its
            // tag and stays clickable.
            try {
                this.bindContent(channelProfileInfo, channelViewHolder.primaryStatus, color1, channelViewHolder.primaryDetail, channelViewHolder.primaryBadge, channelViewHolder.primaryTime);
            } catch (Exception e) {}
            try {
                this.loadCover(channelProfileInfo, channelViewHolder.primaryAvatar);
            } catch (Exception e) {}
            container.setTag(channelProfileInfo);
            return;
        }
        channelViewHolder.primaryBadge.setVisibility(View.GONE);
        int defaultColor = Color.rgb((int) channelProfileInfo.getRed(), (int) channelProfileInfo.getGreen(), (int) channelProfileInfo.getBlue());
        channelViewHolder.primaryContainer.setBackgroundColor(defaultColor);
    }

    /**
     * Fills the secondary tile like bindChannel. threeItemRow false marks the two-tile row, where
     * a channel id of 0 or less becomes the Surprise Channel tile: tagged with that string, given
     * the secret background and with its actions hidden.
     */
    public final void bindSmallChannel(ChannelViewHolder channelViewHolder, ChannelProfileInfo channelProfileInfo, boolean threeItemRow) {
        if (channelProfileInfo.getChannelId() > 0) {
            if (channelProfileInfo.isActive()) {
                channelViewHolder.secondaryTitle.setText(channelProfileInfo.getName());
                channelViewHolder.secondaryDetail.setText(channelProfileInfo.getDescription());
                int color1 = Color.rgb((int) channelProfileInfo.getRed(), (int) channelProfileInfo.getGreen(), (int) channelProfileInfo.getBlue());
                View container = channelViewHolder.secondaryContainer;
                container.setBackgroundColor(color1);
                // Unlike bindChannel, loadCover runs outside a try block, and the tag is set
                // before the preview binds.
                this.loadCover(channelProfileInfo, channelViewHolder.secondaryAvatar);
                container.setTag(channelProfileInfo);
                try {
                    this.bindContent(channelProfileInfo, channelViewHolder.secondaryStatus, color1, channelViewHolder.secondaryDetail, channelViewHolder.secondaryBadge, channelViewHolder.secondaryName);
                } catch (Exception e) {}
                return;
            }
        } else if (!threeItemRow) {
            // onClick reads this String tag to pick a random channel instead of opening one.
            channelViewHolder.secondaryContainer.setTag("Surprise Channel");
            channelViewHolder.secondaryContainer.setBackgroundResource(R.drawable.secret_channel_bg);
            channelViewHolder.secondaryActions.setVisibility(View.GONE);
        }
        // Reached by inactive channels and by channels with an id of 0 or less.
        channelViewHolder.secondaryBadge.setVisibility(View.GONE);
        int defaultColor = Color.rgb((int) channelProfileInfo.getRed(), (int) channelProfileInfo.getGreen(), (int) channelProfileInfo.getBlue());
        // The fallback colour is applied to the secondary container, except on the Surprise Channel tile.
        if (channelProfileInfo.getChannelId() > 0 || threeItemRow) {
            channelViewHolder.secondaryContainer.setBackgroundColor(defaultColor);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The row's selectedIndex is the view type when it is 0 to 3, otherwise -1; onCreateViewHolder
     * maps 0 to the submit row and 1 to 3 to the tile layouts. Every item must be a ProfileList or
     * the cast throws.
     */
    @Override
    public int getItemViewType(int position) {
        int channelIndex = ((ProfileList) this.items.get(position)).selectedIndex;
        if (channelIndex == 0) return 0;
        if (channelIndex == 1) return 1;
        if (channelIndex == 2) return 2;
        if (channelIndex == 3) return 3;
        return -1;
    }

    /**
     * Null rows and rows with selectedIndex 0 bind nothing. A three-profile row fills the primary,
     * secondary and tertiary tiles; a two-profile row fills primary and secondary, with a
     * non-positive secondary id becoming the Surprise tile. The container sizes are then set from
     * selectedIndex.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LinearLayout.LayoutParams layoutParams;

        ProfileList profileList = (ProfileList) this.items.get(position);
        if (profileList == null || profileList.selectedIndex == 0) return;

        ChannelViewHolder holder = (ChannelViewHolder) viewHolder;
        ChannelProfileInfo[] profiles = profileList.profiles;
        if (profiles.length == 3) {
            holder.primaryActions.setTag(profiles[0]);
            // State -1 shows the no-react icon and description; any other state shows the react
            // ones. Each actions view is tagged with its own channel.
            if (profiles[0].getState() != -1) {
                holder.primaryAction.setImageResource(R.drawable.lecker);
                holder.primaryAction.setContentDescription(this.context.getResources().getString(R.string.bouton_react));
            } else {
                holder.primaryAction.setImageResource(R.drawable.no_react);
                holder.primaryAction.setContentDescription(this.context.getResources().getString(R.string.bouton_no_react));
            }

            holder.secondaryActions.setTag(profiles[1]);
            if (profiles[1].getState() != -1) {
                holder.secondaryAction.setImageResource(R.drawable.lecker);
                holder.secondaryAction.setContentDescription(this.context.getResources().getString(R.string.bouton_react));
            } else {
                holder.secondaryAction.setImageResource(R.drawable.no_react);
                holder.secondaryAction.setContentDescription(this.context.getResources().getString(R.string.bouton_no_react));
            }

            holder.tertiaryActions.setTag(profiles[2]);
            if (profiles[2].getState() != -1) {
                holder.tertiaryAction.setImageResource(R.drawable.lecker);
                holder.tertiaryAction.setContentDescription(this.context.getResources().getString(R.string.bouton_react));
            } else {
                holder.tertiaryAction.setImageResource(R.drawable.no_react);
                holder.tertiaryAction.setContentDescription(this.context.getResources().getString(R.string.bouton_no_react));
            }

            this.bindChannel(holder, profiles[0]);
            this.bindSmallChannel(holder, profiles[1], true);

            // The tertiary tile is bound inline with the same active/inactive rule as bindChannel.
            ChannelProfileInfo tertiary = profiles[2];
            View tertiaryContainer = holder.tertiaryContainer;

            if (tertiary.getChannelId() > 0 && tertiary.isActive()) {
                holder.tertiaryTitle.setText(tertiary.getName());
                holder.tertiaryDetail.setText(tertiary.getDescription());
                int color = Color.rgb((int) tertiary.getRed(), (int) tertiary.getGreen(), (int) tertiary.getBlue());
                tertiaryContainer.setBackgroundColor(color);
                this.loadCover(tertiary, holder.tertiaryAvatar);
                tertiaryContainer.setTag(tertiary);
                try {
                    this.bindContent(tertiary, holder.tertiaryStatus, color, holder.tertiaryDetail, holder.tertiaryBadge, holder.tertiaryTime);
                } catch (Exception e) {}
            } else {
                holder.tertiaryBadge.setVisibility(View.GONE);
                int color = Color.rgb((int) tertiary.getRed(), (int) tertiary.getGreen(), (int) tertiary.getBlue());
                tertiaryContainer.setBackgroundColor(color);
            }
        } else if (profiles.length == 2) {
            // Only the icon is set in two-profile rows; the content descriptions are left as they
            // were.
            holder.primaryActions.setTag(profiles[0]);
            if (profiles[0].getState() != -1) {
                holder.primaryAction.setImageResource(R.drawable.lecker);
            } else {
                holder.primaryAction.setImageResource(R.drawable.no_react);
            }

            holder.secondaryActions.setTag(profiles[1]);
            if (profiles[1].getState() != -1) {
                holder.secondaryAction.setImageResource(R.drawable.lecker);
            } else {
                holder.secondaryAction.setImageResource(R.drawable.no_react);
            }

            this.bindChannel(holder, profiles[0]);
            this.bindSmallChannel(holder, profiles[1], false);
        }

        // Layout by selectedIndex: 1 makes the primary tile large (two thirds of the width and
        // height) with the two others small; 2 makes the tertiary tile large and the primary and
        // secondary small; any other value gives two half-width tiles in a 9:16 portrait shape.
        int cellSelIndex = profileList.selectedIndex;
        if (cellSelIndex == 1) {
            layoutParams = new LinearLayout.LayoutParams(twoThirdsWidth, twoThirdsHeight);
            layoutParams.setMargins(2, 2, 1, 1);
            layoutParams.weight = 2.0F;
            // Example on a 1080x2340 display: the large tile is 720x1560 and each small tile is
            // 360x780.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(oneThirdWidth, twoThirdsHeight / 2);
            layoutParams2.setMargins(1, 2, 5, 1);
            layoutParams2.weight = 1.0F;
            holder.primaryContainer.setLayoutParams(layoutParams);
            holder.secondaryContainer.setLayoutParams(layoutParams2);
            holder.tertiaryContainer.setLayoutParams(layoutParams2);
        } else if (cellSelIndex == 2) {
            layoutParams = new LinearLayout.LayoutParams(twoThirdsWidth, twoThirdsHeight);
            layoutParams.setMargins(2, 2, 2, 1);
            layoutParams.weight = 2.0F;
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(oneThirdWidth, twoThirdsHeight / 2);
            layoutParams4.setMargins(2, 2, 2, 1);
            layoutParams4.weight = 1.0F;
            holder.primaryContainer.setLayoutParams(layoutParams4);
            holder.secondaryContainer.setLayoutParams(layoutParams4);
            holder.tertiaryContainer.setLayoutParams(layoutParams);
        } else {
            // Dividing by 0.5625 scales the height to 16/9 of the width. Example: screenWidth 1080
            // gives tiles 540 wide and 960 high, in a row 1080 wide.
            int cellHeight = (int) ((screenWidth / 2) / 0.5625f);
            layoutParams = new LinearLayout.LayoutParams(screenWidth / 2, cellHeight);
            layoutParams.setMargins(2, 2, 1, 1);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(screenWidth, cellHeight);
            holder.primaryContainer.setLayoutParams(layoutParams);
            holder.secondaryContainer.setLayoutParams(layoutParams);
            holder.itemView.setLayoutParams(layoutParams5);
        }
    }

    /**
     * While a selection exists, a click only ends action mode and clears selectedView. Otherwise
     * it sets presenter.resumeRefreshPending, stores the tapped channel on the presenter, and 250
     * ms later runs either the channel task (ChannelProfileInfo tag) or RandomChannelRunnable
     * (String tag, the Surprise tile).
     */
    @Override
    public void onClick(View view) {
        if (this.presenter != null) {
            if (this.selectedView != null) {
                // Ending the action mode clears the selection, so the alpha is reset first.
                this.selectedView.setAlpha(1.0f);
                this.eventHandler.toggleActionMode(null, false);
                this.selectedView = null;
            } else {
                this.presenter.resumeRefreshPending = true;
                boolean isString = false;

                if (view.getTag() instanceof ChannelProfileInfo) {
                    this.presenter.selectedChannel = (ChannelProfileInfo) view.getTag();
                } else {
                    this.presenter.selectedChannel = null;
                    // A tag that is not a channel is cast to String, so a tag of any other type
                    // throws; a null tag leaves isString false, and nothing is posted.
                    String channelTag = (String) view.getTag();
                    isString = channelTag instanceof String;
                }

                if (this.presenter.selectedChannel != null && !(isString)) {
                    view.postDelayed(new t0_2(this.presenter, view, isString, 6), 250L);
                } else if (isString) {
                    int numItems = this.presenter.channels.size();
                    // The random index ranges from 0 to size - 2. Example: 10 channels give 0 to
                    // 8.
                    int randomIndex = new Random().nextInt(numItems - 1);
                    view.postDelayed(new RandomChannelRunnable(this.presenter, view, randomIndex, isString), 250L);
                }
            }
        }
    }

    /**
     * loadingView is inflated on every call, whatever the viewType. Types 0 to 3 map to the submit
     * row and the one, two and three tile layouts; any other type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        this.loadingView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_loader, null);

        if (viewType == 0) {
            return this.onCreateLoadingViewHolderImpl(parent);
        }

        if (viewType == 1) {
            return this.onCreateProfileOneViewHolder(parent);
        }

        if (viewType == 2) {
            return this.onCreateProfileTwoViewHolder(parent);
        }

        if (viewType == 3) {
            return this.onCreateProfileThreeViewHolder(parent);
        }

        return null;
    }

    /**
     * The submit row gets a plain holder over rmc_channel_list_submit.
     */
    private RecyclerView.ViewHolder onCreateLoadingViewHolderImpl(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rmc_channel_list_submit, parent, false);

        PlainViewHolder viewHolder = new PlainViewHolder(view);

        TextView part1 = view.findViewById(R.id.channel_submit_text1);
        TextView part2 = view.findViewById(R.id.channel_submit_text2);

        return viewHolder;
    }

    private RecyclerView.ViewHolder onCreateProfileOneViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rmc_channel_list_item_one, parent, false);

        return new ChannelViewHolder(this, view, false);
    }

    private RecyclerView.ViewHolder onCreateProfileTwoViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rmc_channel_list_item_two, parent, false);

        return new ChannelViewHolder(this, view, false);
    }

    private RecyclerView.ViewHolder onCreateProfileThreeViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rmc_channel_list_item_three, parent, false);

        // Only the three-tile layout passes true as the third argument; layouts one and two pass
        // false.
        return new ChannelViewHolder(this, view, true);
    }

    /**
     * Always consumes the long click. A tile tagged with a channel toggles selection: with none
     * selected it enters action mode, dims the pressed view to half alpha and stores it; with one
     * selected it leaves action mode, sets the pressed view's alpha to 1 and clears selectedView.
     * A Chat_Long_Press event is then logged, and the channel and anchor view are stored on
     * longPressPresenter.
     */
    @Override
    public boolean onLongClick(View view) {
        if (this.longPressPresenter == null) {
            return true;
        }

        ChannelProfileInfo channelInfo = null;

        if (view.getTag() instanceof ChannelProfileInfo) {
            ChannelProfileInfo tag = (ChannelProfileInfo) view.getTag();
            if (tag != null) {
                channelInfo = tag;
            }
        }

        if (channelInfo != null) {
            if (this.selectedView == null) {
                this.eventHandler.toggleActionMode(channelInfo, true);
                view.setAlpha(0.5f);
                this.selectedView = view;
            } else {
                this.eventHandler.toggleActionMode(channelInfo, false);
                view.setAlpha(1.0f);
                this.selectedView = null;
            }

            CallFragment presenter = this.longPressPresenter;
            presenter.getClass();

            if (view.getTag() instanceof ChannelProfileInfo) {
                AnalyticsTracker tracker = AnalyticsTracker.getChatTracker();
                java.util.HashMap params = tracker.getEventParams("Chat_Long_Press");
                // Session_Type holds the name that ActivityUtils gives to chat type 7.
                params.put("Session_Type", ActivityUtils.getChatTypeName(7));
                tracker.logEvent("Chat_Long_Press", params);

                presenter.selectedChannel = (ChannelProfileInfo) view.getTag();
                presenter.anchorView = view;
            }
        }

        return true;
    }
}
