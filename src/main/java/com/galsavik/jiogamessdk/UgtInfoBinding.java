package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the fragment_ugt_info layout, whose ids name a tournament, its creator, code, link,
 * countdown, player and crown counts, a rank list and a prize breakup. inflate walks thirty-seven
 * child ids in a fixed nested order and stops at the first missing one, throwing a
 * NullPointerException that names it. Only when all are present does it build the binding.
 * Eighteen of the found views, plus the root, become fields, and the other nineteen are required
 * but discarded. The constructor stores its arguments without checks, so only inflate guarantees
 * non-null fields.
 */
public final class UgtInfoBinding implements ViewBinding {

    /**
     * The inflated layout root, cast to ConstraintLayout only in the final constructor call;
     * getRoot returns it.
     */
    public final ConstraintLayout root;

    /**
     * Set from the view with id constraintLayout_3, the fourth lookup. constraintLayout_1 and
     * constraintLayout_2 are checked just before it but not kept.
     */
    public final ConstraintLayout constraintLayout3;

    /**
     * View with id constraintLayout_breakup, looked up right after constraintLayout_3 and held in
     * local constraintLayout4.
     */
    public final ConstraintLayout constraintLayoutBreakup;

    /**
     * View with id imageView_copy; the constructor receives it as copyIcon.
     */
    public final ImageView imageViewCopy;

    /**
     * View with id imageView_creator, passed as creatorIcon. It is separate from the
     * textViewTournamentCreator text.
     */
    public final ImageView imageViewCreator;

    /**
     * View with id imageView_gameIcon, held in local imageView2 during inflate.
     */
    public final ImageView imageViewGameIcon;

    /**
     * View with id imageView_share, held in local imageView3. The textView_share text is required
     * but not kept.
     */
    public final ImageView imageViewShare;

    /**
     * View with id linearLayout_prizeBreakUp_header, held in local linearLayout4.
     * constraintLayout_prizeBreakUp is also read as a LinearLayout but is not stored.
     */
    public final LinearLayout linearLayoutPrizeBreakUpHeader;

    /**
     * View with id linearlayout_rank, held in local linearLayout6. linearLayoutRankPrizeHeader,
     * checked just before it, is a different view that is not kept.
     */
    public final LinearLayout linearLayoutRank;

    /**
     * View with id progressbar_timer, the only ProgressBar looked up. inflate requires it but sets
     * neither its progress nor its range.
     */
    public final ProgressBar progressBarTimer;

    /**
     * android.widget.Switch found under id switch_max_current. The textView_max and
     * textView_current labels are required yet not stored.
     */
    public final Switch switchMaxCurrent;

    /**
     * View with id textView_code, the constructor's codeText. The textView_code_header label
     * looked up after it is required but dropped.
     */
    public final TextView textViewCode;

    /**
     * View with id textView_countDown, held in local textView3. textView_ends_in is a separate
     * required view that is not kept.
     */
    public final TextView textViewCountDown;

    /**
     * View with id textView_crown_count, held in local textView4.
     */
    public final TextView textViewCrownCount;

    /**
     * View with id textView_link, held in local textView7. textView_linkTitle is required but not
     * stored.
     */
    public final TextView textViewLink;

    /**
     * View with id textView_player_count, held in local textView10.
     */
    public final TextView textViewPlayerCount;

    /**
     * View with id textView_tournamentCreator, held in local textView13.
     */
    public final TextView textViewTournamentCreator;

    /**
     * View with id textView_tournamentName, held in local textView14.
     */
    public final TextView textViewTournamentName;

    /**
     * View with id textView_viewAll, held in local textView15. It is the last stored lookup before
     * view_empty.
     */
    public final TextView textViewViewAll;

    /**
     * Stores each argument in the field at the same position, with no null checks. Parameter names
     * differ from field names; for example constraintLayout goes to constraintLayout3 and switchR
     * to switchMaxCurrent. Callers other than inflate must supply every view themselves. Swapping
     * two arguments of the same type binds the wrong view without any error.
     */
    public UgtInfoBinding(ConstraintLayout rootView, ConstraintLayout constraintLayout, ConstraintLayout breakupLayout, ImageView copyIcon, ImageView creatorIcon, ImageView gameIcon, ImageView shareIcon, LinearLayout prizeBreakUpHeader, LinearLayout rankLayout, ProgressBar progressBar, Switch switchR, TextView codeText, TextView countDownText, TextView crownCountText, TextView linkText, TextView playerCountText, TextView creatorText, TextView tournamentNameText, TextView viewAllText) {
        this.root = rootView;
        this.constraintLayout3 = constraintLayout;
        this.constraintLayoutBreakup = breakupLayout;
        this.imageViewCopy = copyIcon;
        this.imageViewCreator = creatorIcon;
        this.imageViewGameIcon = gameIcon;
        this.imageViewShare = shareIcon;
        this.linearLayoutPrizeBreakUpHeader = prizeBreakUpHeader;
        this.linearLayoutRank = rankLayout;
        this.progressBarTimer = progressBar;
        this.switchMaxCurrent = switchR;
        this.textViewCode = codeText;
        this.textViewCountDown = countDownText;
        this.textViewCrownCount = crownCountText;
        this.textViewLink = linkText;
        this.textViewPlayerCount = playerCountText;
        this.textViewTournamentCreator = creatorText;
        this.textViewTournamentName = tournamentNameText;
        this.textViewViewAll = viewAllText;
    }

    /**
     * Inflates fragment_ugt_info without attaching it to parent, which only lends layout
     * parameters, so the caller must add getRoot() to a hierarchy. Each lookup is a null test
     * nested inside the previous one, and the first null sends control to the throw at the bottom.
     * A successful call proves that all thirty-seven ids exist under the root. It also proves the
     * root is a ConstraintLayout, since that cast happens in the final constructor call.
     */
    public static UgtInfoBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.fragment_ugt_info, parent, false);
        // i is reassigned before each lookup and is the only state the failure path reads. It must
        // be set before the findChildViewById call that uses it; skipping an assignment would make
        // the error message name the wrong view.
        int i = R.id.cardView_RankHeader;
        // cardView_RankHeader is only checked for presence; no field keeps it.
        CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, i);
        if (cardView != null) {
            // constraintLayout_1 and constraintLayout_2 are dropped after their null checks; only
            // constraintLayout_3 becomes a field.
            i = R.id.constraintLayout_1;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
            if (constraintLayout != null) {
                i = R.id.constraintLayout_2;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                if (constraintLayout2 != null) {
                    i = R.id.constraintLayout_3;
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                    if (constraintLayout3 != null) {
                        i = R.id.constraintLayout_breakup;
                        ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                        if (constraintLayout4 != null) {
                            // This id is cast to LinearLayout. A layout that gives it another view
                            // class fails with ClassCastException instead of the missing-view
                            // exception.
                            i = R.id.constraintLayout_code;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                            if (linearLayout != null) {
                                i = R.id.constraintLayout_prizeBreakUp;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                if (linearLayout2 != null) {
                                    // imageView7 is required but not stored.
                                    i = R.id.imageView7;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                    if (imageView != null) {
                                        i = R.id.imageView_copy;
                                        // From here to imageView_share, the locals copyIcon and
                                        // creatorIcon follow the constructor's parameter names,
                                        // while the next two are numbered.
                                        ImageView copyIcon = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                        if (copyIcon != null) {
                                            i = R.id.imageView_creator;
                                            ImageView creatorIcon = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                            if (creatorIcon != null) {
                                                i = R.id.imageView_gameIcon;
                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                if (imageView2 != null) {
                                                    i = R.id.imageView_share;
                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                    if (imageView3 != null) {
                                                        // lb_cardView_portrait and linearLayout_details are
                                                        // presence checks only.
                                                        i = R.id.lb_cardView_portrait;
                                                        CardView cardView2 = (CardView) ViewBindings.findChildViewById(rootView, i);
                                                        if (cardView2 != null) {
                                                            i = R.id.linearLayout_details;
                                                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                            if (linearLayout3 != null) {
                                                                i = R.id.linearLayout_prizeBreakUp_header;
                                                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                if (linearLayout4 != null) {
                                                                    i = R.id.linearLayoutRankPrizeHeader;
                                                                    LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                    if (linearLayout5 != null) {
                                                                        i = R.id.linearlayout_rank;
                                                                        LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                        if (linearLayout6 != null) {
                                                                            i = R.id.progressbar_timer;
                                                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
                                                                            if (progressBar != null) {
                                                                                // scrollView_ugt_details and shimmer_ugt_details
                                                                                // must exist, yet neither reaches the binding. Code
                                                                                // that needs them has to look them up from
                                                                                // getRoot().
                                                                                i = R.id.scrollView_ugt_details;
                                                                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, i);
                                                                                if (scrollView != null) {
                                                                                    i = R.id.shimmer_ugt_details;
                                                                                    ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (shimmerFrameLayout != null) {
                                                                                        i = R.id.switch_max_current;
                                                                                        // The cast targets the platform
                                                                                        // android.widget.Switch. The layout must declare a
                                                                                        // view of that class or a subclass, or
                                                                                        // ClassCastException is thrown here.
                                                                                        Switch switchR = (Switch) ViewBindings.findChildViewById(rootView, i);
                                                                                        if (switchR != null) {
                                                                                            i = R.id.textView_code;
                                                                                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                            if (textView != null) {
                                                                                                i = R.id.textView_code_header;
                                                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                if (textView2 != null) {
                                                                                                    i = R.id.textView_countDown;
                                                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                    if (textView3 != null) {
                                                                                                        i = R.id.textView_crown_count;
                                                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                        if (textView4 != null) {
                                                                                                            i = R.id.textView_current;
                                                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                            if (textView5 != null) {
                                                                                                                i = R.id.textView_ends_in;
                                                                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                if (textView6 != null) {
                                                                                                                    i = R.id.textView_link;
                                                                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                    if (textView7 != null) {
                                                                                                                        i = R.id.textView_linkTitle;
                                                                                                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                        if (textView8 != null) {
                                                                                                                            i = R.id.textView_max;
                                                                                                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                            if (textView9 != null) {
                                                                                                                                i = R.id.textView_player_count;
                                                                                                                                TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                if (textView10 != null) {
                                                                                                                                    i = R.id.textViewPrizeBreakupTitle;
                                                                                                                                    TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                    if (textView11 != null) {
                                                                                                                                        i = R.id.textView_share;
                                                                                                                                        TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                        if (textView12 != null) {
                                                                                                                                            i = R.id.textView_tournamentCreator;
                                                                                                                                            TextView textView13 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                            if (textView13 != null) {
                                                                                                                                                i = R.id.textView_tournamentName;
                                                                                                                                                TextView textView14 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                if (textView14 != null) {
                                                                                                                                                    i = R.id.textView_viewAll;
                                                                                                                                                    TextView textView15 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                    if (textView15 != null) {
                                                                                                                                                        // view_empty is tested inline without a cast or a
                                                                                                                                                        // local, since only its presence matters.
                                                                                                                                                        i = R.id.view_empty;
                                                                                                                                                        if (ViewBindings.findChildViewById(rootView, i) != null) {
                                                                                                                                                            // Argument order here is the constructor's parameter
                                                                                                                                                            // order. Locals are numbered by lookup order, not by
                                                                                                                                                            // field; for example textView3 is the countdown text
                                                                                                                                                            // and textView7 the link.
                                                                                                                                                            return new UgtInfoBinding((ConstraintLayout) rootView, constraintLayout3, constraintLayout4, copyIcon, creatorIcon, imageView2, imageView3, linearLayout4, linearLayout6, progressBar, switchR, textView, textView3, textView4, textView7, textView10, textView13, textView14, textView15);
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
                    }
                }
            }
        }
        // Example: if every view through textView_crown_count is found but textView_current is
        // missing, i equals R.id.textView_current and the message ends with that id's full
        // resource name. getResourceName throws Resources.NotFoundException for an id it cannot
        // resolve, but i here is always one of the R.id constants assigned above.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        // Returns the rootView given to the constructor, which inflate sets to the inflated
        // layout.
        return this.root;
    }
}
