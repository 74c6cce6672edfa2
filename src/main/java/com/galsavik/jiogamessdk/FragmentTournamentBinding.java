/*
 * Binds the fragment_tournament layout, whose children include a RecyclerView, a
 * ShimmerFrameLayout, two buttons, an error block, a type chooser and several texts. inflate
 * checks fourteen child ids one after another and stops at the first that is missing. When all are
 * found, it passes ten of the views and the root to the constructor. Four checked views must exist
 * but are not kept as fields: the two Lottie animations and the error-message and oops texts.
 */
package com.galsavik.jiogamessdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentTournamentBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final Button buttonPlayAgain;

    public final Button buttonTryAgain;

    public final ConstraintLayout constraintLayoutArenaError;

    public final ConstraintLayout constraintLayoutTournamentTypeChooser;

    public final LinearLayout llNoTournaments;

    public final RecyclerView recyclerViewTournament;

    public final ShimmerFrameLayout shimmerOngoing;

    public final TextView textViewNoTournament;

    public final TextView textViewNumberOfEvents;

    public final TextView textViewTournamentType;

    /**
     * Parameters map by position, so textView, textView2 and textView3 become
     * textViewNoTournament, textViewNumberOfEvents and textViewTournamentType. Nothing is checked
     * for null here.
     */
    public FragmentTournamentBinding(ConstraintLayout rootView, Button button, Button button2, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, LinearLayout linearLayout, RecyclerView recyclerView, ShimmerFrameLayout shimmerFrameLayout, TextView textView, TextView textView2, TextView textView3) {
        this.root = rootView;
        this.buttonPlayAgain = button;
        this.buttonTryAgain = button2;
        this.constraintLayoutArenaError = constraintLayout;
        this.constraintLayoutTournamentTypeChooser = constraintLayout2;
        this.llNoTournaments = linearLayout;
        this.recyclerViewTournament = recyclerView;
        this.shimmerOngoing = shimmerFrameLayout;
        this.textViewNoTournament = textView;
        this.textViewNumberOfEvents = textView2;
        this.textViewTournamentType = textView3;
    }

    /**
     * Inflates with attachToParent false, so parent only provides layout parameters. Every lookup
     * must succeed, or a NullPointerException naming the missing id is thrown; a successful call
     * therefore yields a binding with no null fields.
     */
    public static FragmentTournamentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.fragment_tournament, parent, false);
        // i tracks the id being looked up, and each nested branch overwrites it before the next
        // lookup. On failure it therefore names the first missing view.
        int i = R.id.animation_view;
        // Checked only for presence; the found view is dropped after the null test.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, i);
        if (lottieAnimationView != null) {
            i = R.id.button_play_again;
            Button button = (Button) ViewBindings.findChildViewById(rootView, i);
            if (button != null) {
                i = R.id.button_tryAgain;
                Button button2 = (Button) ViewBindings.findChildViewById(rootView, i);
                if (button2 != null) {
                    i = R.id.constraintLayout_arena_error;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                    if (constraintLayout != null) {
                        i = R.id.constraintLayoutTournamentTypeChooser;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                        if (constraintLayout2 != null) {
                            i = R.id.ll_noTournaments;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                            if (linearLayout != null) {
                                // The root is cast here, after six lookups. A missing earlier
                                // child is therefore reported before a root of the wrong type
                                // could raise ClassCastException.
                                ConstraintLayout constraintLayout3 = (ConstraintLayout) rootView;
                                i = R.id.lottieAnimation_error;
                                // Like animation_view, this error animation must be present yet is
                                // not passed on.
                                LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ViewBindings.findChildViewById(rootView, i);
                                if (lottieAnimationView2 != null) {
                                    i = R.id.recycler_view_tournament;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                                    if (recyclerView != null) {
                                        i = R.id.shimmer_ongoing;
                                        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, i);
                                        if (shimmerFrameLayout != null) {
                                            i = R.id.textView_error_msg;
                                            // textView_error_msg lands in local textView, but the
                                            // constructor's textView parameter receives textView2,
                                            // the no-tournament text. Keep the two apart when
                                            // adding fields.
                                            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                                            if (textView != null) {
                                                i = R.id.textView_noTournament;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                if (textView2 != null) {
                                                    i = R.id.textViewNumberOfEvents;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (textView3 != null) {
                                                        // textView_oops is required like the others but, as
                                                        // with the error-message text, it is not handed to
                                                        // the constructor.
                                                        i = R.id.textView_oops;
                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                        if (textView4 != null) {
                                                            i = R.id.textViewTournamentType;
                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                            if (textView5 != null) {
                                                                // Reached only when all fourteen lookups returned
                                                                // views. The argument order must match the
                                                                // constructor's parameter order exactly.
                                                                return new FragmentTournamentBinding(constraintLayout3, button, button2, constraintLayout, constraintLayout2, linearLayout, recyclerView, shimmerFrameLayout, textView2, textView3, textView5);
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
        // Example: with textViewNumberOfEvents missing, the chain stops after eleven successful
        // checks with i equal to R.id.textViewNumberOfEvents. getResourceName turns that id into
        // the full resource name used in the message.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
