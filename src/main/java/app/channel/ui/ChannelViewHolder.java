package app.channel.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row holding up to three channel cells: primary and secondary always, tertiary only when the
 * row is not presized.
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
    /**
     * Tertiary fields stay null when isPresized is true, so callers must check before use.
     */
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

    public ChannelViewHolder(ChannelAdapter channelViewHolder, View channelRow, boolean isPresized) {
        super(channelRow);

        FrameLayout pc = channelRow.findViewById(2131363839);
        primaryContainer = pc;

        TextView titleTV = pc.findViewById(2131362236);
        primaryTitle = titleTV;

        TextView detailTV = pc.findViewById(2131365540);
        primaryDetail = detailTV;

        ImageView avatarV = pc.findViewById(2131362226);
        primaryAvatar = avatarV;

        ImageView badgeV = pc.findViewById(2131364610);
        primaryBadge = badgeV;

        ImageView statusV = pc.findViewById(2131362230);
        primaryStatus = statusV;

        primaryMute = pc.findViewById(2131362225);
        primaryAction = pc.findViewById(2131364136);

        LinearLayout actionLL = pc.findViewById(2131363858);

        primaryActions = actionLL;
        // The action area goes to the adapter's autoScrollMiniRunnable (ActionClickListener 23:
        // mark or unmark the channel as a favourite), while taps and long presses on the cell go
        // to the adapter itself.
        actionLL.setOnClickListener(channelViewHolder.autoScrollMiniRunnable);
        pc.setOnClickListener(channelViewHolder);
        pc.setOnLongClickListener(channelViewHolder);
        primaryTime = pc.findViewById(2131362597);

        FrameLayout sc = channelRow.findViewById(2131363841);
        secondaryContainer = sc;

        TextView nameTV = sc.findViewById(2131362600);
        secondaryName = nameTV;

        TextView scTitleTV = sc.findViewById(2131362238);
        secondaryTitle = scTitleTV;

        TextView scDetailTV = sc.findViewById(2131365542);
        secondaryDetail = scDetailTV;

        ImageView scAvatarV = sc.findViewById(2131362228);
        secondaryAvatar = scAvatarV;

        ImageView scBadgeV = sc.findViewById(2131364612);
        secondaryBadge = scBadgeV;

        secondaryStatus = sc.findViewById(2131362232);

        ImageView scActionV = sc.findViewById(2131364138);
        secondaryAction = scActionV;

        LinearLayout scActionsLL = sc.findViewById(2131363860);
        secondaryActions = scActionsLL;
        scActionsLL.setOnClickListener(channelViewHolder.autoScrollMiniRunnable);
        sc.setOnClickListener(channelViewHolder);
        sc.setOnLongClickListener(channelViewHolder);

        // Presized rows have no third cell, so its lookups and listeners are skipped entirely.
        if (!isPresized) {
            FrameLayout tc = channelRow.findViewById(2131363840);
            tertiaryContainer = tc;

            TextView tvTitleTV = tc.findViewById(2131362237);
            tertiaryTitle = tvTitleTV;

            TextView tvDetailTV = tc.findViewById(2131365541);
            tertiaryDetail = tvDetailTV;

            ImageView tvAvatarV = tc.findViewById(2131362227);
            tertiaryAvatar = tvAvatarV;

            ImageView tvBadgeV = tc.findViewById(2131364611);
            tertiaryBadge = tvBadgeV;

            ImageView tvStatusV = tc.findViewById(2131362231);
            tertiaryStatus = tvStatusV;

            ImageView tvActionV = tc.findViewById(2131364137);
            tertiaryAction = tvActionV;

            LinearLayout tvActionsLL = tc.findViewById(2131363859);
            tertiaryActions = tvActionsLL;
            tvActionsLL.setOnClickListener(channelViewHolder.autoScrollMiniRunnable);
            tc.setOnClickListener(channelViewHolder);
            tc.setOnLongClickListener(channelViewHolder);

            TextView tertiaryTimeTV = tc.findViewById(2131362598);
            tertiaryTime = tertiaryTimeTV;
        }

        // The resizer gets fixed size from the adapter's static screenWidth and twoThirdsHeight,
        // read at construction; later changes to them do not affect existing holders.
        RelativeLayout resizer = channelRow.findViewById(2131362207);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(app.channel.ui.ChannelAdapter.screenWidth, app.channel.ui.ChannelAdapter.twoThirdsHeight);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, centring the resized block in its parent.
        rp.addRule(13);
        resizer.setLayoutParams(rp);

    }
}
