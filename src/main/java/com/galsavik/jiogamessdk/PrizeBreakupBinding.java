package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the prize break-up sheet (prize_breakup): the views its screen looks up, each under its own id.
 */
public final class PrizeBreakupBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View value;
    public final TextView textViewMaxParticipants;
    public final SeekBar seekBar;
    public final TextView textViewPrizePool;
    public final LinearLayout linearlayoutRankPrizeBreakup;

    public PrizeBreakupBinding(LinearLayout rootView, View value, TextView textViewMaxParticipants, SeekBar seekBar, TextView textViewPrizePool, LinearLayout linearlayoutRankPrizeBreakup) {
        this.rootView = rootView;
        this.value = value;
        this.textViewMaxParticipants = textViewMaxParticipants;
        this.seekBar = seekBar;
        this.textViewPrizePool = textViewPrizePool;
        this.linearlayoutRankPrizeBreakup = linearlayoutRankPrizeBreakup;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PrizeBreakupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PrizeBreakupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.prize_breakup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static PrizeBreakupBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.value;
            View value = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (value == null) {
                break missingId;
            }
            id = R.id.textViewMaxParticipants;
            TextView textViewMaxParticipants = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewMaxParticipants == null) {
                break missingId;
            }
            id = R.id.seekBar;
            SeekBar seekBar = (SeekBar) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.textViewPrizePool;
            TextView textViewPrizePool = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewPrizePool == null) {
                break missingId;
            }
            id = R.id.linearlayoutRankPrizeBreakup;
            LinearLayout linearlayoutRankPrizeBreakup = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearlayoutRankPrizeBreakup == null) {
                break missingId;
            }
            return new PrizeBreakupBinding((LinearLayout) root, value, textViewMaxParticipants, seekBar, textViewPrizePool, linearlayoutRankPrizeBreakup);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
