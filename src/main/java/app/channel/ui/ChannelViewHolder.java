/*
 * Binds the views of one channel row, which holds up to three cells, each a FrameLayout with
 * title, detail, avatar, badge, status and action views. The constructor looks up each cell's
 * children inside that cell. It hands taps and long presses on a cell to the adapter and routes
 * taps on the cell's action area to the adapter's autoScrollMiniRunnable. The third cell is only
 * bound when the row is not presized. Finally the row's resizer view gets a fixed, centered size
 * from the adapter's static dimensions.
 */
package app.channel.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.normevex.jiochatapp.R;

/**
 * Fields are grouped by cell; the tertiary ones are not final because they are only assigned when
 * the row is not presized.
 */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {

    public final TextView primaryTitle;
    public final TextView primaryDetail;
    public final ImageView primaryAvatar;
    public final ImageView primaryBadge;
    public final ImageView primaryStatus;
    public final ImageView primaryMute;
    public final ImageView primaryAction;
    public final LinearLayout primaryActions;
    public final TextView primaryTime;
    public final FrameLayout primaryContainer;
    public final TextView secondaryName;
    public final TextView secondaryTitle;
    public final TextView secondaryDetail;
    public final ImageView secondaryAvatar;
    public final ImageView secondaryBadge;
    public final ImageView secondaryStatus;
    public final ImageView secondaryAction;
    public final LinearLayout secondaryActions;
    public TextView tertiaryTime;
    public final FrameLayout secondaryContainer;
    public TextView tertiaryTitle;
    public TextView tertiaryDetail;
    public ImageView tertiaryAvatar;
    public ImageView tertiaryBadge;
    public ImageView tertiaryStatus;
    public ImageView tertiaryAction;
    public LinearLayout tertiaryActions;
    public FrameLayout tertiaryContainer;

    /**
     * The adapter argument serves as click and long-click listener for every cell and also
     * supplies autoScrollMiniRunnable for the action areas; isPresized true skips the third cell
     * entirely.
     */
    public ChannelViewHolder(ChannelAdapter channelViewHolder, View channelRow, boolean isPresized) {
        super(channelRow);

        // Each child lookup runs inside its cell's container rather than the whole row.
        FrameLayout pc = channelRow.findViewById(R.id.channel_pc);
        primaryContainer = pc;

        TextView titleTV = pc.findViewById(R.id.channel_title_tv);
        primaryTitle = titleTV;

        TextView detailTV = pc.findViewById(R.id.channel_detail_tv);
        primaryDetail = detailTV;

        ImageView avatarV = pc.findViewById(R.id.channel_avatar_v);
        primaryAvatar = avatarV;

        ImageView badgeV = pc.findViewById(R.id.channel_badge_v);
        primaryBadge = badgeV;

        ImageView statusV = pc.findViewById(R.id.channel_status_v);
        primaryStatus = statusV;

        primaryMute = pc.findViewById(R.id.channel_primary_mute);
        primaryAction = pc.findViewById(R.id.channel_primary_action);

        LinearLayout actionLL = pc.findViewById(R.id.channel_action_ll);

        primaryActions = actionLL;
        // The action area goes to the adapter's autoScrollMiniRunnable (ActionClickListener 23:
        // mark or unmark the channel as a favourite), while taps and long presses on the cell go
        // to the adapter itself.
        actionLL.setOnClickListener(channelViewHolder.autoScrollMiniRunnable);
        // One adapter handles all cells, and it receives the container itself as the clicked view,
        // so the cell can be told apart from the view passed in.
        pc.setOnClickListener(channelViewHolder);
        pc.setOnLongClickListener(channelViewHolder);
        primaryTime = pc.findViewById(R.id.channel_primary_time);

        // The second cell is wired like the first, but it has a name view and no mute icon or time
        // view.
        FrameLayout sc = channelRow.findViewById(R.id.channel_sc);
        secondaryContainer = sc;

        TextView nameTV = sc.findViewById(R.id.channel_sc_name_tv);
        secondaryName = nameTV;

        TextView scTitleTV = sc.findViewById(R.id.black_list_adapter_local_text_view2);
        secondaryTitle = scTitleTV;

        TextView scDetailTV = sc.findViewById(R.id.channel_sc_detail_tv);
        secondaryDetail = scDetailTV;

        ImageView scAvatarV = sc.findViewById(R.id.channel_sc_avatar_v);
        secondaryAvatar = scAvatarV;

        ImageView scBadgeV = sc.findViewById(R.id.channel_sc_badge_v);
        secondaryBadge = scBadgeV;

        secondaryStatus = sc.findViewById(R.id.black_list_adapter_local_view);

        ImageView scActionV = sc.findViewById(R.id.channel_sc_action_v);
        secondaryAction = scActionV;

        LinearLayout scActionsLL = sc.findViewById(R.id.channel_sc_actions_ll);
        secondaryActions = scActionsLL;
        scActionsLL.setOnClickListener(channelViewHolder.autoScrollMiniRunnable);
        sc.setOnClickListener(channelViewHolder);
        sc.setOnLongClickListener(channelViewHolder);

        // When isPresized is true, every tertiary field stays null, so code that binds a row must
        // check them before use.
        if (!isPresized) {
            FrameLayout tc = channelRow.findViewById(R.id.channel_tc);
            tertiaryContainer = tc;

            TextView tvTitleTV = tc.findViewById(R.id.local_text_view1);
            tertiaryTitle = tvTitleTV;

            TextView tvDetailTV = tc.findViewById(R.id.channel_tv_detail_tv);
            tertiaryDetail = tvDetailTV;

            ImageView tvAvatarV = tc.findViewById(R.id.channel_tv_avatar_v);
            tertiaryAvatar = tvAvatarV;

            ImageView tvBadgeV = tc.findViewById(R.id.channel_tv_badge_v);
            tertiaryBadge = tvBadgeV;

            ImageView tvStatusV = tc.findViewById(R.id.channel_tv_status_v);
            tertiaryStatus = tvStatusV;

            ImageView tvActionV = tc.findViewById(R.id.channel_tv_action_v);
            tertiaryAction = tvActionV;

            LinearLayout tvActionsLL = tc.findViewById(R.id.channel_tv_actions_ll);
            tertiaryActions = tvActionsLL;
            tvActionsLL.setOnClickListener(channelViewHolder.autoScrollMiniRunnable);
            tc.setOnClickListener(channelViewHolder);
            tc.setOnLongClickListener(channelViewHolder);

            TextView tertiaryTimeTV = tc.findViewById(R.id.channel_tertiary_time_tv);
            tertiaryTime = tertiaryTimeTV;
        }

        // For example, with screenWidth 1080 and twoThirdsHeight 720 the resizer becomes 1080 by
        // 720 pixels whatever its layout file says; rule 13 is RelativeLayout.CENTER_IN_PARENT,
        // and both statics must hold their values before any holder is built.
        RelativeLayout resizer = channelRow.findViewById(R.id.channel_resizer);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(app.channel.ui.ChannelAdapter.screenWidth, app.channel.ui.ChannelAdapter.twoThirdsHeight);
        rp.addRule(13);
        resizer.setLayoutParams(rp);

    }
}
