package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the more-info sheet of a game (activity_more_info_game_details): the views its screen looks up, each under its own id.
 */
public final class MoreInfoGameDetailsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView imageViewBackButton;
    public final TextView textViewGameName;
    public final TextView textViewDevelopersName;
    public final ConstraintLayout constraintLayoutDevelopersName;
    public final View viewDeveloperName;
    public final TextView textViewContainsAds;
    public final TextView textViewContainInAppPurchases;
    public final TextView textViewAgeGroup;
    public final ConstraintLayout constraintLayoutAgeGroup;
    public final View viewAgeGroup;
    public final TextView textViewVersion;
    public final ConstraintLayout constraintLayoutVersion;
    public final View viewVersion;
    public final TextView textViewLastUpdated;
    public final ConstraintLayout constraintLayoutLastUpdated;
    public final View viewLastUpdate;
    public final TextView textViewLastReleaseDate;
    public final ConstraintLayout constraintLayoutReleaseDate;
    public final View viewRelease;
    public final TextView textViewAddress;
    public final TextView textViewEmail;
    public final LinearLayout linearLayoutPrivacyPolicy;
    public final LinearLayout linearLayoutWebsite;
    public final LinearLayout linearLayoutDeveloperMailInfo;

    public MoreInfoGameDetailsBinding(LinearLayout rootView, ImageView imageViewBackButton, TextView textViewGameName, TextView textViewDevelopersName, ConstraintLayout constraintLayoutDevelopersName, View viewDeveloperName, TextView textViewContainsAds, TextView textViewContainInAppPurchases, TextView textViewAgeGroup, ConstraintLayout constraintLayoutAgeGroup, View viewAgeGroup, TextView textViewVersion, ConstraintLayout constraintLayoutVersion, View viewVersion, TextView textViewLastUpdated, ConstraintLayout constraintLayoutLastUpdated, View viewLastUpdate, TextView textViewLastReleaseDate, ConstraintLayout constraintLayoutReleaseDate, View viewRelease, TextView textViewAddress, TextView textViewEmail, LinearLayout linearLayoutPrivacyPolicy, LinearLayout linearLayoutWebsite, LinearLayout linearLayoutDeveloperMailInfo) {
        this.rootView = rootView;
        this.imageViewBackButton = imageViewBackButton;
        this.textViewGameName = textViewGameName;
        this.textViewDevelopersName = textViewDevelopersName;
        this.constraintLayoutDevelopersName = constraintLayoutDevelopersName;
        this.viewDeveloperName = viewDeveloperName;
        this.textViewContainsAds = textViewContainsAds;
        this.textViewContainInAppPurchases = textViewContainInAppPurchases;
        this.textViewAgeGroup = textViewAgeGroup;
        this.constraintLayoutAgeGroup = constraintLayoutAgeGroup;
        this.viewAgeGroup = viewAgeGroup;
        this.textViewVersion = textViewVersion;
        this.constraintLayoutVersion = constraintLayoutVersion;
        this.viewVersion = viewVersion;
        this.textViewLastUpdated = textViewLastUpdated;
        this.constraintLayoutLastUpdated = constraintLayoutLastUpdated;
        this.viewLastUpdate = viewLastUpdate;
        this.textViewLastReleaseDate = textViewLastReleaseDate;
        this.constraintLayoutReleaseDate = constraintLayoutReleaseDate;
        this.viewRelease = viewRelease;
        this.textViewAddress = textViewAddress;
        this.textViewEmail = textViewEmail;
        this.linearLayoutPrivacyPolicy = linearLayoutPrivacyPolicy;
        this.linearLayoutWebsite = linearLayoutWebsite;
        this.linearLayoutDeveloperMailInfo = linearLayoutDeveloperMailInfo;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MoreInfoGameDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MoreInfoGameDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_more_info_game_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up each child by id; the first one missing raises NullPointerException with its name. */
    public static MoreInfoGameDetailsBinding bind(View root) {
        int id = 0;
        missingId:
        {
            id = R.id.imageViewBackButton;
            ImageView imageViewBackButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (imageViewBackButton == null) {
                break missingId;
            }
            id = R.id.textViewGameName;
            TextView textViewGameName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewGameName == null) {
                break missingId;
            }
            id = R.id.textViewDevelopersName;
            TextView textViewDevelopersName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewDevelopersName == null) {
                break missingId;
            }
            id = R.id.constraintLayoutDevelopersName;
            ConstraintLayout constraintLayoutDevelopersName = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutDevelopersName == null) {
                break missingId;
            }
            id = R.id.viewDeveloperName;
            View viewDeveloperName = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewDeveloperName == null) {
                break missingId;
            }
            id = R.id.textViewContainsAds;
            TextView textViewContainsAds = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewContainsAds == null) {
                break missingId;
            }
            id = R.id.textViewContainInAppPurchases;
            TextView textViewContainInAppPurchases = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewContainInAppPurchases == null) {
                break missingId;
            }
            id = R.id.textViewAgeGroup;
            TextView textViewAgeGroup = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewAgeGroup == null) {
                break missingId;
            }
            id = R.id.constraintLayoutAgeGroup;
            ConstraintLayout constraintLayoutAgeGroup = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutAgeGroup == null) {
                break missingId;
            }
            id = R.id.viewAgeGroup;
            View viewAgeGroup = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewAgeGroup == null) {
                break missingId;
            }
            id = R.id.textViewVersion;
            TextView textViewVersion = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewVersion == null) {
                break missingId;
            }
            id = R.id.constraintLayoutVersion;
            ConstraintLayout constraintLayoutVersion = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutVersion == null) {
                break missingId;
            }
            id = R.id.viewVersion;
            View viewVersion = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewVersion == null) {
                break missingId;
            }
            id = R.id.textViewLastUpdated;
            TextView textViewLastUpdated = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewLastUpdated == null) {
                break missingId;
            }
            id = R.id.constraintLayoutLastUpdated;
            ConstraintLayout constraintLayoutLastUpdated = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutLastUpdated == null) {
                break missingId;
            }
            id = R.id.viewLastUpdate;
            View viewLastUpdate = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewLastUpdate == null) {
                break missingId;
            }
            id = R.id.textViewLastReleaseDate;
            TextView textViewLastReleaseDate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewLastReleaseDate == null) {
                break missingId;
            }
            id = R.id.constraintLayoutReleaseDate;
            ConstraintLayout constraintLayoutReleaseDate = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (constraintLayoutReleaseDate == null) {
                break missingId;
            }
            id = R.id.viewRelease;
            View viewRelease = (View) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (viewRelease == null) {
                break missingId;
            }
            id = R.id.textViewAddress;
            TextView textViewAddress = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewAddress == null) {
                break missingId;
            }
            id = R.id.textViewEmail;
            TextView textViewEmail = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (textViewEmail == null) {
                break missingId;
            }
            id = R.id.linearLayoutPrivacyPolicy;
            LinearLayout linearLayoutPrivacyPolicy = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutPrivacyPolicy == null) {
                break missingId;
            }
            id = R.id.linearLayoutWebsite;
            LinearLayout linearLayoutWebsite = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutWebsite == null) {
                break missingId;
            }
            id = R.id.linearLayoutDeveloperMailInfo;
            LinearLayout linearLayoutDeveloperMailInfo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutDeveloperMailInfo == null) {
                break missingId;
            }
            return new MoreInfoGameDetailsBinding((LinearLayout) root, imageViewBackButton, textViewGameName, textViewDevelopersName, constraintLayoutDevelopersName, viewDeveloperName, textViewContainsAds, textViewContainInAppPurchases, textViewAgeGroup, constraintLayoutAgeGroup, viewAgeGroup, textViewVersion, constraintLayoutVersion, viewVersion, textViewLastUpdated, constraintLayoutLastUpdated, viewLastUpdate, textViewLastReleaseDate, constraintLayoutReleaseDate, viewRelease, textViewAddress, textViewEmail, linearLayoutPrivacyPolicy, linearLayoutWebsite, linearLayoutDeveloperMailInfo);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
