/*
 * Binds the views of a cancelled-tournament row inflated from row_item_cancelled. inflate looks up
 * every child id the layout must contain and throws a NullPointerException naming the resource at
 * the first one missing. It then passes the root and five of those views to the constructor, which
 * keeps them in final fields. getRoot hands the root back for the caller to attach, and callers
 * read and update the kept views directly, without further searches.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Its fields are set once in the constructor and never reassigned, so each binding refers to
 * exactly one inflated row.
 */
public final class RowItemCancelledBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final TextView gameNameView;

    @NonNull
    public final TextView crownView;

    @NonNull
    public final TextView slotCountView;

    @NonNull
    public final ImageView gameIconView;

    /**
     * Assigns the views as given, with no checks; inflate is what ensures they all come from one
     * tree and are non-null.
     */
    public RowItemCancelledBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout cardLayout,
            @NonNull TextView gameNameView,
            @NonNull TextView crownView,
            @NonNull TextView slotCountView,
            @NonNull ImageView gameIconView) {
        this.rootLayout = rootLayout;
        this.cardLayout = cardLayout;
        this.gameNameView = gameNameView;
        this.crownView = crownView;
        this.slotCountView = slotCountView;
        this.gameIconView = gameIconView;
    }

    /**
     * The parent is used only for layout parameters; the inflated row is not attached to it, so
     * the caller adds getRoot to its hierarchy.
     */
    @NonNull
    public static RowItemCancelledBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.row_item_cancelled, parent, false);

        // Tracks the id currently being verified so each failure message can name that resource
        // through getResourceName.
        int id;

        // This first lookup passes the id literal directly and sets id only inside the failure
        // branch, which gives the message the same resource name as the later pattern.
        CardView cardView_riog = (CardView) ViewBindings.findChildViewById(root, R.id.cardView_riog);

        if (cardView_riog == null) {
            id = R.id.cardView_riog;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // From here each id is set both before the lookup and again inside its branch; the second
        // assignment does not change the value but keeps the message tied to the view just tested.
        id = R.id.constraintLayout_1;
        ConstraintLayout cardLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.constraintLayout_1);

        if (cardLayout == null) {
            id = R.id.constraintLayout_1;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // Lookups stop at the first null, so a layout missing both imageView7 and a later view
        // reports only imageView7.
        id = R.id.imageView7;
        ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(root, R.id.imageView7);

        if (imageView7 == null) {
            id = R.id.imageView7;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.linearLayout_tournament_info;
        LinearLayout linearLayout_tournament_info = (LinearLayout) ViewBindings.findChildViewById(root, R.id.linearLayout_tournament_info);

        if (linearLayout_tournament_info == null) {
            id = R.id.linearLayout_tournament_info;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.textView_cancelled;
        TextView textView_cancelled = (TextView) ViewBindings.findChildViewById(root, R.id.textView_cancelled);

        if (textView_cancelled == null) {
            id = R.id.textView_cancelled;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // A TextView id that resolves to a different widget type throws ClassCastException here
        // instead of the NullPointerException used for missing views.
        id = R.id.textView_game_name;
        TextView gameNameView = (TextView) ViewBindings.findChildViewById(root, R.id.textView_game_name);

        if (gameNameView == null) {
            id = R.id.textView_game_name;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.textView_tournament_countDown;
        TextView textView_tournament_countDown = (TextView) ViewBindings.findChildViewById(root, R.id.textView_tournament_countDown);

        if (textView_tournament_countDown == null) {
            id = R.id.textView_tournament_countDown;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.textView_tournament_crown;
        TextView crownView = (TextView) ViewBindings.findChildViewById(root, R.id.textView_tournament_crown);

        if (crownView == null) {
            id = R.id.textView_tournament_crown;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // Every id goes through the same check, so inflate succeeds only if the layout defines all
        // fourteen ids listed in this method.
        id = R.id.textView_tournament_slot_count;
        TextView slotCountView = (TextView) ViewBindings.findChildViewById(root, R.id.textView_tournament_slot_count);

        if (slotCountView == null) {
            id = R.id.textView_tournament_slot_count;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.tournament_cardView;
        CardView tournament_cardView = (CardView) ViewBindings.findChildViewById(root, R.id.tournament_cardView);

        if (tournament_cardView == null) {
            id = R.id.tournament_cardView;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.tournament_imageView_clock;
        ImageView tournament_imageView_clock = (ImageView) ViewBindings.findChildViewById(root, R.id.tournament_imageView_clock);

        if (tournament_imageView_clock == null) {
            id = R.id.tournament_imageView_clock;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.tournament_imageView_gameIcon;
        ImageView gameIconView = (ImageView) ViewBindings.findChildViewById(root, R.id.tournament_imageView_gameIcon);

        if (gameIconView == null) {
            id = R.id.tournament_imageView_gameIcon;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.view_delimiter;
        // Plain View ids need no cast, so only their presence is checked.
        View view_delimiter = ViewBindings.findChildViewById(root, R.id.view_delimiter);

        if (view_delimiter == null) {
            id = R.id.view_delimiter;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        id = R.id.view_mini_delimiter;
        View view_mini_delimiter = ViewBindings.findChildViewById(root, R.id.view_mini_delimiter);

        if (view_mini_delimiter == null) {
            id = R.id.view_mini_delimiter;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // The root element of row_item_cancelled must be a ConstraintLayout or this cast throws;
        // it becomes the binding's root and what getRoot returns.
        return new RowItemCancelledBinding((ConstraintLayout) root, cardLayout, gameNameView, crownView, slotCountView, gameIconView);
    }

    /**
     * Returns the root stored at construction, the same instance inflate created, not a new view.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
