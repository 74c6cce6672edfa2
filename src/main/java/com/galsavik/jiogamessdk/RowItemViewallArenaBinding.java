package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of an arena view-all tournament row (row_item_viewall_arena): the views its screen looks up, each under its own id.
 */
public final class RowItemViewallArenaBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CardView viewAllArenaC4CardViewViewall;
    public final CardView viewAllArenaC2CardViewViewall;
    public final TextView viewAllArenaC4TimerText;
    public final ImageView viewAllArenaC4ImageViewBackground;
    public final LinearLayout viewAllArenaC4ButtonAction;
    public final TextView textViewCrownsCountViewall;
    public final TextView viewAllArenaC4PlayersCount;
    public final TextView viewAllArenaC4TextViewWin;
    public final TextView buttonJoinTextC4ViewAll;
    public final TextView buttonJoinValueTextC4ViewAll;
    public final ImageView buttonJoinCrownImageC4ViewAll;
    public final LinearLayout linearLayoutCounter;
    public final TextView viewAllArenaC4TextViewCrownsCount;
    public final TextView timerTextViewall;
    public final ImageView imageViewViewall;
    public final LinearLayout buttonJoinPViewAll;
    public final TextView buttonJoinTextC2PViewAll;
    public final TextView buttonJoinValueTextC2PViewAll;
    public final ImageView buttonJoinCrownImageC2PViewAll;
    public final LinearLayout linearLayoutViewall;

    public RowItemViewallArenaBinding(LinearLayout rootView, CardView viewAllArenaC4CardViewViewall, CardView viewAllArenaC2CardViewViewall, TextView viewAllArenaC4TimerText, ImageView viewAllArenaC4ImageViewBackground, LinearLayout viewAllArenaC4ButtonAction, TextView textViewCrownsCountViewall, TextView viewAllArenaC4PlayersCount, TextView viewAllArenaC4TextViewWin, TextView buttonJoinTextC4ViewAll, TextView buttonJoinValueTextC4ViewAll, ImageView buttonJoinCrownImageC4ViewAll, LinearLayout linearLayoutCounter, TextView viewAllArenaC4TextViewCrownsCount, TextView timerTextViewall, ImageView imageViewViewall, LinearLayout buttonJoinPViewAll, TextView buttonJoinTextC2PViewAll, TextView buttonJoinValueTextC2PViewAll, ImageView buttonJoinCrownImageC2PViewAll, LinearLayout linearLayoutViewall) {
        this.rootView = rootView;
        this.viewAllArenaC4CardViewViewall = viewAllArenaC4CardViewViewall;
        this.viewAllArenaC2CardViewViewall = viewAllArenaC2CardViewViewall;
        this.viewAllArenaC4TimerText = viewAllArenaC4TimerText;
        this.viewAllArenaC4ImageViewBackground = viewAllArenaC4ImageViewBackground;
        this.viewAllArenaC4ButtonAction = viewAllArenaC4ButtonAction;
        this.textViewCrownsCountViewall = textViewCrownsCountViewall;
        this.viewAllArenaC4PlayersCount = viewAllArenaC4PlayersCount;
        this.viewAllArenaC4TextViewWin = viewAllArenaC4TextViewWin;
        this.buttonJoinTextC4ViewAll = buttonJoinTextC4ViewAll;
        this.buttonJoinValueTextC4ViewAll = buttonJoinValueTextC4ViewAll;
        this.buttonJoinCrownImageC4ViewAll = buttonJoinCrownImageC4ViewAll;
        this.linearLayoutCounter = linearLayoutCounter;
        this.viewAllArenaC4TextViewCrownsCount = viewAllArenaC4TextViewCrownsCount;
        this.timerTextViewall = timerTextViewall;
        this.imageViewViewall = imageViewViewall;
        this.buttonJoinPViewAll = buttonJoinPViewAll;
        this.buttonJoinTextC2PViewAll = buttonJoinTextC2PViewAll;
        this.buttonJoinValueTextC2PViewAll = buttonJoinValueTextC2PViewAll;
        this.buttonJoinCrownImageC2PViewAll = buttonJoinCrownImageC2PViewAll;
        this.linearLayoutViewall = linearLayoutViewall;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RowItemViewallArenaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowItemViewallArenaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_item_viewall_arena, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static RowItemViewallArenaBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.viewAllArenaC4CardViewViewall;
            CardView viewAllArenaC4CardViewViewall = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewAllArenaC4CardViewViewall == null) {
                break missingId;
            }
            id = R.id.viewAllArenaC2CardViewViewall;
            CardView viewAllArenaC2CardViewViewall = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewAllArenaC2CardViewViewall == null) {
                break missingId;
            }
            id = R.id.viewAllArenaC4TimerText;
            TextView viewAllArenaC4TimerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewAllArenaC4TimerText == null) {
                break missingId;
            }
            id = R.id.viewAllArenaC4ImageViewBackground;
            ImageView viewAllArenaC4ImageViewBackground = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewAllArenaC4ImageViewBackground == null) {
                break missingId;
            }
            id = R.id.viewAllArenaC4ButtonAction;
            LinearLayout viewAllArenaC4ButtonAction = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewAllArenaC4ButtonAction == null) {
                break missingId;
            }
            id = R.id.textViewCrownsCountViewall;
            TextView textViewCrownsCountViewall = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewCrownsCountViewall == null) {
                break missingId;
            }
            id = R.id.viewAllArenaC4PlayersCount;
            TextView viewAllArenaC4PlayersCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewAllArenaC4PlayersCount == null) {
                break missingId;
            }
            id = R.id.viewAllArenaC4TextViewWin;
            TextView viewAllArenaC4TextViewWin = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewAllArenaC4TextViewWin == null) {
                break missingId;
            }
            id = R.id.buttonJoinTextC4ViewAll;
            TextView buttonJoinTextC4ViewAll = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonJoinTextC4ViewAll == null) {
                break missingId;
            }
            id = R.id.buttonJoinValueTextC4ViewAll;
            TextView buttonJoinValueTextC4ViewAll = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonJoinValueTextC4ViewAll == null) {
                break missingId;
            }
            id = R.id.buttonJoinCrownImageC4ViewAll;
            ImageView buttonJoinCrownImageC4ViewAll = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonJoinCrownImageC4ViewAll == null) {
                break missingId;
            }
            id = R.id.linearLayoutCounter;
            LinearLayout linearLayoutCounter = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutCounter == null) {
                break missingId;
            }
            id = R.id.viewAllArenaC4TextViewCrownsCount;
            TextView viewAllArenaC4TextViewCrownsCount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewAllArenaC4TextViewCrownsCount == null) {
                break missingId;
            }
            id = R.id.timerTextViewall;
            TextView timerTextViewall = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (timerTextViewall == null) {
                break missingId;
            }
            id = R.id.imageViewViewall;
            ImageView imageViewViewall = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewViewall == null) {
                break missingId;
            }
            id = R.id.buttonJoinPViewAll;
            LinearLayout buttonJoinPViewAll = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonJoinPViewAll == null) {
                break missingId;
            }
            id = R.id.buttonJoinTextC2PViewAll;
            TextView buttonJoinTextC2PViewAll = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonJoinTextC2PViewAll == null) {
                break missingId;
            }
            id = R.id.buttonJoinValueTextC2PViewAll;
            TextView buttonJoinValueTextC2PViewAll = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonJoinValueTextC2PViewAll == null) {
                break missingId;
            }
            id = R.id.buttonJoinCrownImageC2PViewAll;
            ImageView buttonJoinCrownImageC2PViewAll = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (buttonJoinCrownImageC2PViewAll == null) {
                break missingId;
            }
            id = R.id.linearLayoutViewall;
            LinearLayout linearLayoutViewall = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutViewall == null) {
                break missingId;
            }
            return new RowItemViewallArenaBinding((LinearLayout) root, viewAllArenaC4CardViewViewall, viewAllArenaC2CardViewViewall, viewAllArenaC4TimerText, viewAllArenaC4ImageViewBackground, viewAllArenaC4ButtonAction, textViewCrownsCountViewall, viewAllArenaC4PlayersCount, viewAllArenaC4TextViewWin, buttonJoinTextC4ViewAll, buttonJoinValueTextC4ViewAll, buttonJoinCrownImageC4ViewAll, linearLayoutCounter, viewAllArenaC4TextViewCrownsCount, timerTextViewall, imageViewViewall, buttonJoinPViewAll, buttonJoinTextC2PViewAll, buttonJoinValueTextC2PViewAll, buttonJoinCrownImageC2PViewAll, linearLayoutViewall);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
