/*
 * Renders a mixed list of arena home sections in a RecyclerView, choosing one of eight row layouts
 * from each item's view-type string. getItemViewType maps the string to an int, and
 * onCreateViewHolder turns that int into a binding and a holder. onBindViewHolder reads the string
 * again to pick the matching holder's bind, passing it the position and the whole list. The three
 * methods must agree. Type 5, the tournament holder, is also the fallback for an empty list,
 * unknown strings and unknown ints, so a new section code needs a case in all three.
 */
package com.galsavik.jiogamessdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaMainResponseItem;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class ArenaAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Handed to every holder built in onCreateViewHolder; the layouts themselves are inflated with
     * the parent's context instead.
     */
    public final Context context;
    /**
     * Stored as the caller's list with no copy made here, so whoever changes it must notify the
     * adapter before the next layout pass.
     */
    public final ArrayList<ArenaMainResponseItem> items;

    public ArenaAdapter4(Context context, ArrayList<ArenaMainResponseItem> list) {
        // Both arguments are null-checked, so items is non-null for the adapter's whole life.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(list, "list");
        this.context = context;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        // Counts every item whatever its view type, so each item gets exactly one row and none is
        // filtered out here.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Collection<ArenaMainResponseItem> collection = this.items;
        // An empty list maps to type 5, the same fallback that unknown strings get below.
        if (collection == null || collection.isEmpty()) {
            return 5;
        }
        // getViewType must return non-null here, because hashCode is called on it next.
        String viewType = this.items.get(position).getViewType();
        // The cases are String.hashCode values of the two-letter codes, and each is confirmed with
        // equals because different strings can share a hash. For example, "C1" is 'C' (67) * 31 +
        // '1' (49) = 2126, so it returns 1, and "C8" is 67 * 31 + 56 = 2133.
        switch (viewType.hashCode()) {
            case 2126:
                if (viewType.equals("C1")) {
                    return 1;
                }
                break;
            case 2127:
                if (viewType.equals("C2")) {
                    return 2;
                }
                break;
            case 2128:
                if (viewType.equals("C3")) {
                    return 3;
                }
                break;
            case 2129:
                if (viewType.equals("C4")) {
                    return 4;
                }
                break;
            // There is no case for 2130, the hash of "C5", so "C5" falls through to the final
            // return 5, which is its own type anyway.
            case 2131:
                if (viewType.equals("C6")) {
                    return 6;
                }
                break;
            case 2132:
                if (viewType.equals("C7")) {
                    return 7;
                }
                break;
            case 2133:
                if (viewType.equals("C8")) {
                    return 8;
                }
                break;
        }
        // Any other code, including "C5" and unknown ones, gets type 5 and so a tournament row.
        return 5;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        try {
            // Switches on the item's string again instead of on the holder's class, so the item
            // code decides which bind runs. The instanceof check then binds nothing if the holder
            // is not of the expected class.
            switch (this.items.get(position).getViewType()) {
                case "C1":
                    if (holder instanceof ArenaViewHolder2.ArenaBannerHolder) {
                        ((ArenaViewHolder2.ArenaBannerHolder) holder).bind(position, this.items);
                    }
                    return;
                case "C2":
                    if (holder instanceof ArenaViewHolder2.ArenaListHolder) {
                        ((ArenaViewHolder2.ArenaListHolder) holder).bind(position, this.items);
                    }
                    return;
                case "C3":
                    if (holder instanceof ArenaViewHolder2.ArenaTitleHolder) {
                        ((ArenaViewHolder2.ArenaTitleHolder) holder).bind(position, this.items);
                    }
                    return;
                case "C4":
                    if (holder instanceof ArenaViewHolder2.ArenaGridHolder) {
                        ((ArenaViewHolder2.ArenaGridHolder) holder).bind(position, this.items);
                    }
                    return;
                // C5 binds the same holder class as the default path below.
                case "C5":
                    if (holder instanceof ArenaViewHolder2.ArenaTournamentHolder) {
                        ((ArenaViewHolder2.ArenaTournamentHolder) holder).bind(position, this.items);
                    }
                    return;
                case "C6":
                    if (holder instanceof ArenaViewHolder2.ArenaHeaderHolder) {
                        ((ArenaViewHolder2.ArenaHeaderHolder) holder).bind(position, this.items);
                    }
                    return;
                case "C7":
                    if (holder instanceof ArenaViewHolder2.ArenaCrownChallengeHolder) {
                        ((ArenaViewHolder2.ArenaCrownChallengeHolder) holder).bind(position, this.items);
                    }
                    return;
                case "C8":
                    if (holder instanceof ArenaViewHolder2.ArenaChallengeHolder) {
                        ((ArenaViewHolder2.ArenaChallengeHolder) holder).bind(position, this.items);
                    }
                    return;
                default:
                    break;
            }
            // getItemViewType gave unknown codes type 5, so the holder here was built as a
            // tournament holder and binds the same way as C5.
            if (holder instanceof ArenaViewHolder2.ArenaTournamentHolder) {
                ((ArenaViewHolder2.ArenaTournamentHolder) holder).bind(position, this.items);
            }
        } catch (Exception e) {
            // An exception from any bind is printed and not rethrown, so one bad item does not
            // crash the list. This includes a null view type hitting the string switch.
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 1 ("C1") inflates the ArenaListBinding layout but wraps it in a banner holder.
        if (viewType == 1) {
            ArenaListBinding binding = ArenaListBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
            return new ArenaViewHolder2.ArenaBannerHolder(binding, this.context);
        } else if (viewType == 2) {
            RowViewTypeC2Binding binding = RowViewTypeC2Binding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
            return new ArenaViewHolder2.ArenaListHolder(binding, this.context);
        } else if (viewType == 3) {
            // The C3 row is bound by hand. The layout is inflated with attachToParent false,
            // because RecyclerView adds the item view itself, and then each child is checked in
            // turn.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_view_type_c3, viewGroup, false);
            // missingId always holds the id being looked up, so if a check fails, the exception
            // below names that first missing view.
            int missingId = R.id.imageView_bg_c3;
            if (((ImageView) ViewBindings.findChildViewById(view, missingId)) != null) {
                missingId = R.id.recyclerView_c3;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, missingId);
                if (recyclerView != null) {
                    missingId = R.id.textView_heading_c3;
                    TextView headingText = (TextView) ViewBindings.findChildViewById(view, missingId);
                    if (headingText != null) {
                        missingId = R.id.textView_view_all_c3;
                        if (((TextView) ViewBindings.findChildViewById(view, missingId)) != null) {
                            missingId = R.id.view_empty_c3;
                            if (ViewBindings.findChildViewById(view, missingId) != null) {
                                // Five children must exist, but only the recycler and the heading
                                // are kept in the binding, with the root cast to ConstraintLayout.
                                return new ArenaViewHolder2.ArenaTitleHolder(new ArenaTitleBinding((ConstraintLayout) view, recyclerView, headingText), this.context);
                            }
                        }
                    }
                }
            }
            // Reached only when a required child is absent. For example, if recyclerView_c3 is
            // missing, missingId was set to that id just before the failed lookup, so the message
            // carries its resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else if (viewType == 4) {
            ViewTypeC4Binding binding = ViewTypeC4Binding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
            return new ArenaViewHolder2.ArenaGridHolder(binding, this.context);
        } else if (viewType == 5) {
            ViewTypeC5Binding binding = ViewTypeC5Binding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
            return new ArenaViewHolder2.ArenaTournamentHolder(binding, this.context);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_view_type_c6, viewGroup, false);
            // The cast runs before any lookup, so a root of another class fails with
            // ClassCastException and not with the missing-view message.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            int missingId = R.id.imageView_bg_c6;
            if (((ImageView) ViewBindings.findChildViewById(view, missingId)) != null) {
                missingId = R.id.textView_heading_c6;
                TextView headingText = (TextView) ViewBindings.findChildViewById(view, missingId);
                if (headingText != null) {
                    missingId = R.id.textView_subHeading_c6;
                    if (((TextView) ViewBindings.findChildViewById(view, missingId)) != null) {
                        missingId = R.id.viewPager_slider_c6;
                        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, missingId);
                        if (viewPager != null) {
                            // Of the four required children, only the heading and the view pager
                            // are kept; the background image and the subheading only have to be
                            // present.
                            ArenaHeaderBinding arenaHeaderBinding = new ArenaHeaderBinding(constraintLayout, headingText, viewPager);
                            return new ArenaViewHolder2.ArenaHeaderHolder(arenaHeaderBinding, this.context);
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else if (viewType == 7) {
            // The crown challenge row checks fifteen children in a fixed order and stops at the
            // first absent one.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_view_type_c7, viewGroup, false);
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            int missingId = R.id.imageViewCoinBasedChallenge;
            ImageView coinImage = (ImageView) ViewBindings.findChildViewById(view, missingId);
            if (coinImage != null) {
                missingId = R.id.imageView_medium_coin;
                ImageView mediumCoinImage = (ImageView) ViewBindings.findChildViewById(view, missingId);
                if (mediumCoinImage != null) {
                    missingId = R.id.imageView_time_duration;
                    if (((ImageView) ViewBindings.findChildViewById(view, missingId)) != null) {
                        missingId = R.id.imageView_viewAll_arrow;
                        ImageView viewAllArrow = (ImageView) ViewBindings.findChildViewById(view, missingId);
                        if (viewAllArrow != null) {
                            missingId = R.id.linearlayout_scoreText_challenge;
                            if (((LinearLayout) ViewBindings.findChildViewById(view, missingId)) != null) {
                                missingId = R.id.linearlayout_timeDuration_challenge;
                                if (((LinearLayout) ViewBindings.findChildViewById(view, missingId)) != null) {
                                    missingId = R.id.mainCard_challenge;
                                    CardView mainCard = (CardView) ViewBindings.findChildViewById(view, missingId);
                                    if (mainCard != null) {
                                        missingId = R.id.recyclerView_viewTypeChallenge;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, missingId);
                                        if (recyclerView != null) {
                                            missingId = R.id.subMainCard_challenge;
                                            ConstraintLayout subMainCard = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
                                            if (subMainCard != null) {
                                                missingId = R.id.textView_heading_challenge;
                                                TextView headingText = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                if (headingText != null) {
                                                    missingId = R.id.textView_mainWinTargetScore_challenge;
                                                    TextView targetScoreText = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                    if (targetScoreText != null) {
                                                        missingId = R.id.textView_subHeading_challenge;
                                                        TextView subHeadingText = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                        if (subHeadingText != null) {
                                                            missingId = R.id.textView_timeDuration_challenge;
                                                            TextView timeDurationText = (TextView) ViewBindings.findChildViewById(view, missingId);
                                                            if (timeDurationText != null) {
                                                                missingId = R.id.view_empty_bottom;
                                                                if (ViewBindings.findChildViewById(view, missingId) != null) {
                                                                    missingId = R.id.view_empty_top;
                                                                    if (ViewBindings.findChildViewById(view, missingId) != null) {
                                                                        // Ten children plus the root go into the binding.
                                                                        // The duration icon, the two linear layouts and the
                                                                        // two empty views are only checked for presence.
                                                                        return new ArenaViewHolder2.ArenaCrownChallengeHolder(new ArenaCrownChallengeBinding(rootLayout, coinImage, mediumCoinImage, viewAllArrow, mainCard, recyclerView, subMainCard, headingText, targetScoreText, subHeadingText, timeDurationText), this.context);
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
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else if (viewType != 8) {
            // Every type not matched above and not 8, such as 0 or 9, gets the tournament row,
            // which matches the fallbacks in getItemViewType and onBindViewHolder.
            ViewTypeC5Binding binding = ViewTypeC5Binding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
            return new ArenaViewHolder2.ArenaTournamentHolder(binding, this.context);
        } else {
            // Type 8 ("C8") is the only path to the challenge holder.
            ChallengeC8Binding binding = ChallengeC8Binding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
            return new ArenaViewHolder2.ArenaChallengeHolder(binding, this.context);
        }
    }
}
