/*
 * View binding for the row_item_view_type_c8 layout. inflate builds the row without attaching it
 * and looks up each required child by id in a fixed order. It returns a binding holding the root
 * LinearLayout, the join button, three icons and four text views. The card view, icon holder and
 * divider are looked up only to confirm they exist. If any child is missing, the id being checked
 * at that moment is named in a NullPointerException.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RowItemViewTypeC8Binding implements ViewBinding {
    /**
     * The root of the inflated layout, returned by getRoot; the cast in inflate requires the
     * layout's top element to be a LinearLayout.
     */
    public final LinearLayout rootLayout;
    public final Button joinButton;
    public final ImageView challengeIcon;
    public final ImageView couponIcon;
    public final ImageView crownIcon;
    public final TextView gameNameText;
    public final TextView scorePointKeyText;
    public final TextView targetScoreText;
    public final TextView winningsText;

    /**
     * The constructor only stores the views and checks nothing; inflate is what guarantees they
     * are non-null.
     */
    public RowItemViewTypeC8Binding(
            LinearLayout rootLayout,
            Button joinButton,
            ImageView challengeIcon,
            ImageView couponIcon,
            ImageView crownIcon,
            TextView gameNameText,
            TextView scorePointKeyText,
            TextView targetScoreText,
            TextView winningsText
    ) {
        this.rootLayout = rootLayout;
        this.joinButton = joinButton;
        this.challengeIcon = challengeIcon;
        this.couponIcon = couponIcon;
        this.crownIcon = crownIcon;
        this.gameNameText = gameNameText;
        this.scorePointKeyText = scorePointKeyText;
        this.targetScoreText = targetScoreText;
        this.winningsText = winningsText;
    }

    @Override
    public final LinearLayout getRoot() {
        return rootLayout;
    }

    public static RowItemViewTypeC8Binding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With false, the caller decides when to attach the view; parent is still used to resolve
        // the root's layout parameters.
        View root = inflater.inflate(R.layout.row_item_view_type_c8, parent, false);

        // viewId is set before each lookup, so when one returns null it still holds that child's
        // id for the error message.
        int viewId = R.id.buttonJoin;
        Button joinButton = (Button) ViewBindings.findChildViewById(root, viewId);
        if (joinButton != null) {
            viewId = R.id.cardViewImage;
            // The card view must exist, although the binding does not keep it.
            CardView cardView = (CardView) ViewBindings.findChildViewById(root, viewId);
            if (cardView != null) {
                viewId = R.id.imageViewChallengeIcon;
                ImageView challengeIcon = (ImageView) ViewBindings.findChildViewById(root, viewId);
                if (challengeIcon != null) {
                    viewId = R.id.imageViewCoupon;
                    ImageView couponIcon = (ImageView) ViewBindings.findChildViewById(root, viewId);
                    if (couponIcon != null) {
                        viewId = R.id.imageViewCrown;
                        ImageView crownIcon = (ImageView) ViewBindings.findChildViewById(root, viewId);
                        if (crownIcon != null) {
                            viewId = R.id.linearlayoutIconHolder;
                            // Checked only for presence; it is not passed to the binding.
                            LinearLayout iconHolder = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
                            if (iconHolder != null) {
                                viewId = R.id.textViewGameName;
                                TextView gameNameText = (TextView) ViewBindings.findChildViewById(root, viewId);
                                if (gameNameText != null) {
                                    viewId = R.id.textViewScorePointKey;
                                    TextView scorePointKeyText = (TextView) ViewBindings.findChildViewById(root, viewId);
                                    if (scorePointKeyText != null) {
                                        viewId = R.id.textViewTargetScore;
                                        TextView targetScoreText = (TextView) ViewBindings.findChildViewById(root, viewId);
                                        if (targetScoreText != null) {
                                            viewId = R.id.textViewWinnings;
                                            TextView winningsText = (TextView) ViewBindings.findChildViewById(root, viewId);
                                            if (winningsText != null) {
                                                viewId = R.id.viewDivider;
                                                // The divider may be a view of any type.
                                                View divider = ViewBindings.findChildViewById(root, viewId);
                                                if (divider != null) {
                                                    // Reached only when all eleven lookups have
                                                    // succeeded.
                                                    return new RowItemViewTypeC8Binding(
                                                            (LinearLayout) root,
                                                            joinButton,
                                                            challengeIcon,
                                                            couponIcon,
                                                            crownIcon,
                                                            gameNameText,
                                                            scorePointKeyText,
                                                            targetScoreText,
                                                            winningsText
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives the full package:type/entry form, and it throws if the id is
        // unknown to these resources.
        String missingId = root.getResources().getResourceName(viewId);
        // For example, if textViewWinnings is absent, viewId still equals R.id.textViewWinnings
        // and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
