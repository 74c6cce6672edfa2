/*
 * Turns a list of MainResponseItem entries into the rows of a RecyclerView, choosing each row's
 * layout and holder from the item's viewType field. getItemViewType maps that field to an integer.
 * RecyclerView passes the integer to onCreateViewHolder, which inflates a layout and wraps it in
 * an OptimizedHomeViewHolder subclass, and onBindViewHolder later gives the item at each position
 * to that holder. The bind step switches on the raw viewType again rather than on the integer, so
 * the two mappings must change together. Hand-built branches look up every required child in a
 * fixed order and throw a NullPointerException naming the first missing one.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem

/**
 * Holds the Context handed to every holder and the list that drives both the row count and per-row
 * dispatch. items keeps the ArrayList reference passed in, so entries added, removed or moved in
 * that list later are seen here at once. RecyclerView needs the matching notify call for each such
 * change, or counts and positions fall out of step with what is shown.
 */
class OptimizedHomeAdapter2(
    val context: Context,
    val items: ArrayList<MainResponseItem>
) :
    RecyclerView.Adapter<OptimizedHomeViewHolder>() {

    /**
     * Row count is the list size. With an empty list RecyclerView asks for no positions, so
     * getItemViewType and onBindViewHolder never index the list.
     */
    override fun getItemCount() = items.size

    /**
     * RecyclerView calls this for a position before creating or reusing a holder, and keeps
     * recycled holders in pools keyed by the returned number. Two rows that share a holder class
     * but return different numbers, such as 7 and 8, never trade holders. Rows returning the same
     * number, such as an unknown string and a plain 14, do share them.
     */
    override fun getItemViewType(position: Int): Int {
        // An empty list yields 14 without indexing. For a non-empty list the position must lie in
        // 0 until items.size, or the ArrayList access below throws IndexOutOfBoundsException.
        if (items != null && items.isNotEmpty()) {
            // The value is matched by its runtime type: an Int is returned unchanged, so viewType
            // 5 gives 5 and 23 gives 23, while the String "C8" gives 1008. A null value, an
            // unlisted string such as "C3", or a number held in another type such as a Long
            // matches no branch and gives 14.
            val viewType = items[position].viewType
            // Numeric view types are used as-is, string codes map to the 1000+ range
            return when (viewType) {
                is Int -> viewType
                "C1" -> 1001
                "C2" -> 1002
                "C4" -> 1004
                "C8" -> 1008
                "HB1" -> 1009
                else -> 14
            }
        }
        // Same value as the unknown-code fallback, so an empty list and an unrecognised code both
        // lead to the type 14 layout and ContentSectionHolder.
        return 14
    }

    // Child views are looked up with ViewBindings.findChildViewById<View>(rootView, id); a missing one fails with its resource name
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptimizedHomeViewHolder {
        // Each branch builds one holder type. Several numbers share a layout or a holder class: 7,
        // 8, 19 and 20 use RowViewType7Binding; 21, 22 and 26 use ItemSectionSliderBinding with
        // SliderHolder. A number with no branch here, such as 30, gets the type-14 layout from the
        // else branch.
        return when (viewType) {
            // Types 0 and 24 inflate the same SliderViewTypeBinding but wrap it in different
            // classes: BannerViewHolder here and BannerHolder for 24. onBindViewHolder casts back
            // to exactly these classes. Giving a type a different holder therefore means editing
            // the matching branch there too, or the as? cast yields null and the row stays
            // unbound.
            0 -> {
                // Short branches like this leave inflation and child lookup to the binding class's
                // own inflate, passing the inflater and the parent. The hand-built branches below
                // do the same work inline, calling LayoutInflater.inflate with attachToRoot set to
                // false.
                val binding = SliderViewTypeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                // Every holder receives the adapter's context field, not parent.context. The two
                // are different objects whenever the adapter was constructed with a Context other
                // than the one the RecyclerView was inflated with.
                OptimizedHomeViewHolder.BannerViewHolder(binding, context)
            }

            // Type 1 builds ListRowBinding by hand. It inflates row_view_type_1, then looks up
            // eight children one after another, each lookup nested in the success branch of the
            // one before. Only when all eight are found is the binding built and wrapped in
            // ListViewHolder2. The first null result jumps to the else block paired with that
            // lookup, so a failure reports exactly one id and the children after it are never
            // checked.
            1 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_1, parent, false)
                val id_imageView_bg_t1 = R.id.imageView_bg_t1
                // The nullable cast only covers absence. When a view with this id exists but is
                // not an ImageView, as ImageView? throws ClassCastException before the null check,
                // so the branch ends with that exception instead of the missing-view message.
                val imageView_bg_t1 = ViewBindings.findChildViewById<View>(view, id_imageView_bg_t1) as ImageView?
                if (imageView_bg_t1 != null) {
                    val id_linearLayout_header = R.id.linearLayout_header
                    // The header must exist but is not one of the values passed to ListRowBinding.
                    // Deleting it from the layout still makes this branch throw, even though the
                    // binding never holds it.
                    val linearLayout_header = ViewBindings.findChildViewById<View>(view, id_linearLayout_header) as LinearLayout?
                    if (linearLayout_header != null) {
                        val id_recyclerView_t1 = R.id.recyclerView_t1
                        // Nothing in this adapter sets up the inner RecyclerView for type 1; what
                        // it shows is left to ListViewHolder2.
                        val recyclerView_t1 = ViewBindings.findChildViewById<View>(view, id_recyclerView_t1) as RecyclerView?
                        if (recyclerView_t1 != null) {
                            val id_textView_heading_t1 = R.id.textView_heading_t1
                            // The heading, subheading and view-all lookups are typed TextView. A
                            // Button with one of these ids would pass, being a TextView subclass,
                            // while an ImageView would throw ClassCastException.
                            val textView_heading_t1 = ViewBindings.findChildViewById<View>(view, id_textView_heading_t1) as TextView?
                            if (textView_heading_t1 != null) {
                                val id_textView_subHeading_t1 = R.id.textView_subHeading_t1
                                val textView_subHeading_t1 = ViewBindings.findChildViewById<View>(view, id_textView_subHeading_t1) as TextView?
                                if (textView_subHeading_t1 != null) {
                                    val id_textView_viewAll_t1 = R.id.textView_viewAll_t1
                                    val textView_viewAll_t1 = ViewBindings.findChildViewById<View>(view, id_textView_viewAll_t1) as TextView?
                                    if (textView_viewAll_t1 != null) {
                                        val id_view_empty_t1 = R.id.view_empty_t1
                                        // The two empty views are fetched as plain View with no
                                        // cast, so any widget carrying these ids satisfies the
                                        // check.
                                        val view_empty_t1 = ViewBindings.findChildViewById<View>(view, id_view_empty_t1)
                                        if (view_empty_t1 != null) {
                                            val id_view_empty_t2 = R.id.view_empty_t2
                                            val view_empty_t2 = ViewBindings.findChildViewById<View>(view, id_view_empty_t2)
                                            if (view_empty_t2 != null) {
                                                // The ConstraintLayout cast on the next line runs
                                                // only after all eight children were found. A layout
                                                // whose root is another ViewGroup passes every
                                                // lookup and then fails with ClassCastException, not
                                                // with a missing-view message.
                                                val rootView = view
                                                // Arguments are positional: root, background image,
                                                // inner list, heading, subheading, view-all text,
                                                // then the two empty views. The three TextViews
                                                // share a type, so swapping two of them compiles and
                                                // wires the wrong text to each field.
                                                val binding = ListRowBinding(
                                                    rootView as ConstraintLayout, imageView_bg_t1,
                                                    recyclerView_t1, textView_heading_t1,
                                                    textView_subHeading_t1, textView_viewAll_t1,
                                                    view_empty_t1, view_empty_t2
                                                )
                                                // onBindViewHolder binds this holder only when the
                                                // item's viewType is the Int 1; its 1 branch casts
                                                // back to ListViewHolder2.
                                                OptimizedHomeViewHolder.ListViewHolder2(binding, context)
                                            } else {
                                                // Innermost failure: all seven earlier children
                                                // exist. getResourceName returns the qualified
                                                // package:id/entry form, so the message reads
                                                // Missing required view with ID: followed by a name
                                                // ending in id/view_empty_t2.
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                        view.getResources().getResourceName(
                                                            id_view_empty_t2
                                                        )
                                                    )
                                                )
                                            }
                                        } else {
                                            // Reached when view_empty_t1 is absent. view_empty_t2
                                            // has not been looked up yet, so both may be missing
                                            // while only this one is named.
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.getResources().getResourceName(id_view_empty_t1)
                                                )
                                            )
                                        }
                                    } else {
                                        // The view-all text is missing; both empty views after it
                                        // go unchecked.
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.getResources().getResourceName(id_textView_viewAll_t1)
                                            )
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.getResources().getResourceName(id_textView_subHeading_t1)
                                        )
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.getResources().getResourceName(id_textView_heading_t1)
                                    )
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.getResources().getResourceName(id_recyclerView_t1)
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources().getResourceName(id_linearLayout_header)
                            )
                        )
                    }
                } else {
                    // Outermost failure: the very first lookup found nothing, so no other child of
                    // row_view_type_1 was checked and the message names only imageView_bg_t1.
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(view.getResources().getResourceName(id_imageView_bg_t1))
                    )
                }
            }

            // Type 2 repeats the type 1 sequence with the _hl ids, inflating row_view_type_2 into
            // Type2LayoutBinding and ItemListViewHolder. The two branches share only the
            // linearLayout_header id and every other id differs, so an edit to one layout file
            // does not carry over to the other branch.
            2 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_2, parent, false)
                val id_imageView_bg_hl = R.id.imageView_bg_hl
                // findChildViewById searches below the inflated root, so the root view itself
                // never satisfies any of these ids.
                val imageView_bg_hl = ViewBindings.findChildViewById<View>(view, id_imageView_bg_hl) as ImageView?
                if (imageView_bg_hl != null) {
                    val id_linearLayout_header = R.id.linearLayout_header
                    val linearLayout_header = ViewBindings.findChildViewById<View>(view, id_linearLayout_header) as LinearLayout?
                    if (linearLayout_header != null) {
                        val id_recyclerView_hl = R.id.recyclerView_hl
                        // The list is the third lookup, so a missing background image or header is
                        // reported before a missing list.
                        val recyclerView_hl = ViewBindings.findChildViewById<View>(view, id_recyclerView_hl) as RecyclerView?
                        if (recyclerView_hl != null) {
                            val id_textView_heading_hl = R.id.textView_heading_hl
                            val textView_heading_hl = ViewBindings.findChildViewById<View>(view, id_textView_heading_hl) as TextView?
                            if (textView_heading_hl != null) {
                                val id_textView_subHeading_hl = R.id.textView_subHeading_hl
                                val textView_subHeading_hl = ViewBindings.findChildViewById<View>(view, id_textView_subHeading_hl) as TextView?
                                if (textView_subHeading_hl != null) {
                                    val id_textView_viewAll_hl = R.id.textView_viewAll_hl
                                    val textView_viewAll_hl = ViewBindings.findChildViewById<View>(view, id_textView_viewAll_hl) as TextView?
                                    if (textView_viewAll_hl != null) {
                                        val id_view_empty_hl = R.id.view_empty_hl
                                        val view_empty_hl = ViewBindings.findChildViewById<View>(view, id_view_empty_hl)
                                        if (view_empty_hl != null) {
                                            // view_empty_hl and view_empty_hll are two distinct
                                            // ids. Both must exist, and each one's absence is
                                            // reported under its own name.
                                            val id_view_empty_hll = R.id.view_empty_hll
                                            val view_empty_hll = ViewBindings.findChildViewById<View>(view, id_view_empty_hll)
                                            if (view_empty_hll != null) {
                                                val rootView = view
                                                // Same eight-value order as ListRowBinding in type
                                                // 1. The binding class differs, so the holders of
                                                // the two types are not interchangeable even though
                                                // their fields line up.
                                                val binding = Type2LayoutBinding(
                                                    rootView as ConstraintLayout,
                                                    imageView_bg_hl, recyclerView_hl,
                                                    textView_heading_hl, textView_subHeading_hl,
                                                    textView_viewAll_hl, view_empty_hl,
                                                    view_empty_hll
                                                )
                                                // The 2 branch of onBindViewHolder casts to
                                                // ItemListViewHolder.
                                                OptimizedHomeViewHolder.ItemListViewHolder(binding, context)
                                            } else {
                                                // Innermost failure for type 2: every child but
                                                // view_empty_hll was found.
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                        view.getResources().getResourceName(
                                                            id_view_empty_hll
                                                        )
                                                    )
                                                )
                                            }
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.getResources().getResourceName(id_view_empty_hl)
                                                )
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.getResources().getResourceName(id_textView_viewAll_hl)
                                            )
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.getResources().getResourceName(id_textView_subHeading_hl)
                                        )
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.getResources().getResourceName(id_textView_heading_hl)
                                    )
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.getResources().getResourceName(id_recyclerView_hl)
                                )
                            )
                        }
                    } else {
                        // linearLayout_header is an id name required by most hand-built rows, so
                        // the message text is identical whichever of those rows lacks it.
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources().getResourceName(id_linearLayout_header)
                            )
                        )
                    }
                } else {
                    // First lookup failed; nothing else in row_view_type_2 was examined.
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(view.getResources().getResourceName(id_imageView_bg_hl))
                    )
                }
            }

            // Type 3 adds a NestedScrollView, nestedScrollView_rvvl, between the header and the
            // list, for nine lookups in all. Like the header, it must be present but is not passed
            // on. Type3LayoutBinding receives the root and seven children, and the holder built is
            // CategoryRowViewHolder.
            3 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_3, parent, false)
                val id_imageView_bg_vl = R.id.imageView_bg_vl
                val imageView_bg_vl = ViewBindings.findChildViewById<View>(view, id_imageView_bg_vl) as ImageView?
                if (imageView_bg_vl != null) {
                    val id_linearLayout_header = R.id.linearLayout_header
                    val linearLayout_header = ViewBindings.findChildViewById<View>(view, id_linearLayout_header) as LinearLayout?
                    if (linearLayout_header != null) {
                        val id_nestedScrollView_rvvl = R.id.nestedScrollView_rvvl
                        // The cast targets androidx NestedScrollView. A framework ScrollView with
                        // this id is not a subclass of it and would throw ClassCastException.
                        val nestedScrollView_rvvl = ViewBindings.findChildViewById<View>(view, id_nestedScrollView_rvvl) as NestedScrollView?
                        if (nestedScrollView_rvvl != null) {
                            val id_recyclerView_vl = R.id.recyclerView_vl
                            // The list is looked up after the scroll container, so a missing
                            // scroll container is reported even when the list is also absent.
                            val recyclerView_vl = ViewBindings.findChildViewById<View>(view, id_recyclerView_vl) as RecyclerView?
                            if (recyclerView_vl != null) {
                                val id_textView_heading_vl = R.id.textView_heading_vl
                                val textView_heading_vl = ViewBindings.findChildViewById<View>(view, id_textView_heading_vl) as TextView?
                                if (textView_heading_vl != null) {
                                    val id_textView_subHeading_vl = R.id.textView_subHeading_vl
                                    val textView_subHeading_vl = ViewBindings.findChildViewById<View>(view, id_textView_subHeading_vl) as TextView?
                                    if (textView_subHeading_vl != null) {
                                        val id_textView_viewAll_vl = R.id.textView_viewAll_vl
                                        val textView_viewAll_vl = ViewBindings.findChildViewById<View>(view, id_textView_viewAll_vl) as TextView?
                                        if (textView_viewAll_vl != null) {
                                            val id_view_empty_vl = R.id.view_empty_vl
                                            val view_empty_vl = ViewBindings.findChildViewById<View>(view, id_view_empty_vl)
                                            if (view_empty_vl != null) {
                                                val id_view_empty_vll = R.id.view_empty_vll
                                                val view_empty_vll = ViewBindings.findChildViewById<View>(view, id_view_empty_vll)
                                                if (view_empty_vll != null) {
                                                    val rootView = view
                                                    // Order: root, background image, list, heading,
                                                    // subheading, view-all text, view_empty_vl,
                                                    // view_empty_vll. The scroll container and header
                                                    // are not among them.
                                                    val binding = Type3LayoutBinding(
                                                        rootView as ConstraintLayout,
                                                        imageView_bg_vl, recyclerView_vl,
                                                        textView_heading_vl, textView_subHeading_vl,
                                                        textView_viewAll_vl, view_empty_vl,
                                                        view_empty_vll
                                                    )
                                                    // Bound by the 3 branch of onBindViewHolder.
                                                    OptimizedHomeViewHolder.CategoryRowViewHolder(binding, context)
                                                } else {
                                                    // Innermost failure for type 3: eight children,
                                                    // scroll container included, were found.
                                                    throw NullPointerException(
                                                        "Missing required view with ID: ".plus(
                                                            view.getResources()
                                                                .getResourceName(id_view_empty_vll)
                                                        )
                                                    )
                                                }
                                            } else {
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                        view.getResources().getResourceName(id_view_empty_vl)
                                                    )
                                                )
                                            }
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.getResources()
                                                        .getResourceName(id_textView_viewAll_vl)
                                                )
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.getResources()
                                                    .getResourceName(id_textView_subHeading_vl)
                                            )
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.getResources()
                                                .getResourceName(id_textView_heading_vl)
                                        )
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.getResources().getResourceName(id_recyclerView_vl)
                                    )
                                )
                            }
                        } else {
                            // Reached when the scroll container is absent; the list and every text
                            // view after it were not checked.
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.getResources().getResourceName(id_nestedScrollView_rvvl)
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources()
                                    .getResourceName(id_linearLayout_header)
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources()
                                .getResourceName(id_imageView_bg_vl)
                        )
                    )
                }
            }

            // Type 4 has no RecyclerView: its content area is a ViewPager, and it has one empty
            // view rather than two. Seven children are looked up, and six of them, all but the
            // header, go to Type4LayoutBinding along with the root. The holder is
            // SliderRowViewHolder.
            4 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_4, parent, false)
                // Here the root is cast to ConstraintLayout before any lookup, so a layout with
                // another root type fails immediately with ClassCastException. Types 1 to 3 only
                // reach their cast after all children are found.
                val rootView = view as ConstraintLayout
                val id_imageView_bg_t4 = R.id.imageView_bg_t4
                val imageView_bg_t4 = ViewBindings.findChildViewById<View>(view, id_imageView_bg_t4) as ImageView?
                if (imageView_bg_t4 != null) {
                    val id_linearLayout_header = R.id.linearLayout_header
                    val linearLayout_header = ViewBindings.findChildViewById<View>(view, id_linearLayout_header) as LinearLayout?
                    if (linearLayout_header != null) {
                        val id_textView_heading_t4 = R.id.textView_heading_t4
                        val textView_heading_t4 = ViewBindings.findChildViewById<View>(view, id_textView_heading_t4) as TextView?
                        if (textView_heading_t4 != null) {
                            val id_textView_subHeading_t4 = R.id.textView_subHeading_t4
                            val textView_subHeading_t4 = ViewBindings.findChildViewById<View>(view, id_textView_subHeading_t4) as TextView?
                            if (textView_subHeading_t4 != null) {
                                val id_textView_viewAll_t4 = R.id.textView_viewAll_t4
                                val textView_viewAll_t4 = ViewBindings.findChildViewById<View>(view, id_textView_viewAll_t4) as TextView?
                                if (textView_viewAll_t4 != null) {
                                    val id_view_empty_t4 = R.id.view_empty_t4
                                    val view_empty_t4 = ViewBindings.findChildViewById<View>(view, id_view_empty_t4)
                                    if (view_empty_t4 != null) {
                                        val id_viewPager_type_four = R.id.viewPager_type_four
                                        // The cast is to androidx.viewpager.widget.ViewPager. A
                                        // ViewPager2 with this id is not a subclass and would
                                        // throw ClassCastException rather than reach the
                                        // missing-view path.
                                        val viewPager_type_four = ViewBindings.findChildViewById<View>(view, id_viewPager_type_four) as ViewPager?
                                        if (viewPager_type_four != null) {
                                            // rootView is already a ConstraintLayout, so no cast
                                            // is needed here. Order: root, background image,
                                            // heading, subheading, view-all text, empty view,
                                            // pager.
                                            val binding = Type4LayoutBinding(
                                                rootView, imageView_bg_t4, textView_heading_t4,
                                                textView_subHeading_t4, textView_viewAll_t4, view_empty_t4,
                                                viewPager_type_four
                                            )
                                            // Bound by the 4 branch of onBindViewHolder.
                                            OptimizedHomeViewHolder.SliderRowViewHolder(binding, context)
                                        } else {
                                            // Innermost failure for type 4: everything but the
                                            // pager was found.
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.getResources().getResourceName(
                                                        id_viewPager_type_four
                                                    )
                                                )
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.getResources().getResourceName(id_view_empty_t4)
                                            )
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.getResources().getResourceName(id_textView_viewAll_t4)
                                        )
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.getResources().getResourceName(id_textView_subHeading_t4)
                                    )
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.getResources().getResourceName(id_textView_heading_t4)
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources().getResourceName(id_linearLayout_header)
                            )
                        )
                    }
                } else {
                    // First lookup failed. The root cast had already succeeded, so the root type
                    // is known to be right.
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources().getResourceName(id_imageView_bg_t4)
                        )
                    )
                }
            }

            // Type 5 builds CategoryRowBinding for CategoryRowHolder. Instead of the
            // linearLayout_header id most rows require, it requires linearLayout_textHolder_rvss,
            // so a missing container is reported under that text holder id.
            5 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_5, parent, false)
                val id_imageView_bg_rvss = R.id.imageView_bg_rvss
                val imageView_bg_rvss = ViewBindings.findChildViewById<View>(view, id_imageView_bg_rvss) as ImageView?
                if (imageView_bg_rvss != null) {
                    val id_linearLayout_textHolder_rvss = R.id.linearLayout_textHolder_rvss
                    // Required to exist but, like the header in other rows, not passed to the
                    // binding.
                    val linearLayout_textHolder_rvss = ViewBindings.findChildViewById<View>(view, id_linearLayout_textHolder_rvss) as LinearLayout?
                    if (linearLayout_textHolder_rvss != null) {
                        val id_recyclerView_rvss = R.id.recyclerView_rvss
                        // The list lookup comes after the text holder, so the text holder is named
                        // first when both are absent.
                        val recyclerView_rvss = ViewBindings.findChildViewById<View>(view, id_recyclerView_rvss) as RecyclerView?
                        if (recyclerView_rvss != null) {
                            val id_textView_heading_rvss = R.id.textView_heading_rvss
                            val textView_heading_rvss = ViewBindings.findChildViewById<View>(view, id_textView_heading_rvss) as TextView?
                            if (textView_heading_rvss != null) {
                                val id_textView_subHeading_rvss = R.id.textView_subHeading_rvss
                                val textView_subHeading_rvss = ViewBindings.findChildViewById<View>(view, id_textView_subHeading_rvss) as TextView?
                                if (textView_subHeading_rvss != null) {
                                    val id_textView_viewAll_rvss = R.id.textView_viewAll_rvss
                                    val textView_viewAll_rvss = ViewBindings.findChildViewById<View>(view, id_textView_viewAll_rvss) as TextView?
                                    if (textView_viewAll_rvss != null) {
                                        val id_view_empty_rvss = R.id.view_empty_rvss
                                        val view_empty_rvss = ViewBindings.findChildViewById<View>(view, id_view_empty_rvss)
                                        if (view_empty_rvss != null) {
                                            val id_view_empty_rvss1 = R.id.view_empty_rvss1
                                            val view_empty_rvss1 = ViewBindings.findChildViewById<View>(view, id_view_empty_rvss1)
                                            if (view_empty_rvss1 != null) {
                                                val rootView = view
                                                // Eight values in the same order as types 1 to 3:
                                                // root, background, list, heading, subheading,
                                                // view-all text, and two empty views.
                                                val binding = CategoryRowBinding(
                                                    rootView as ConstraintLayout,
                                                    imageView_bg_rvss, recyclerView_rvss,
                                                    textView_heading_rvss, textView_subHeading_rvss,
                                                    textView_viewAll_rvss, view_empty_rvss,
                                                    view_empty_rvss1
                                                )
                                                // Bound by the 5 branch of onBindViewHolder.
                                                OptimizedHomeViewHolder.CategoryRowHolder(binding, context)
                                            } else {
                                                // Innermost failure for type 5: view_empty_rvss1 is
                                                // the last lookup, so every other child exists when
                                                // this throws.
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                        view.getResources()
                                                            .getResourceName(id_view_empty_rvss1)
                                                    )
                                                )
                                            }
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.getResources().getResourceName(id_view_empty_rvss)
                                                )
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.getResources()
                                                    .getResourceName(id_textView_viewAll_rvss)
                                            )
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.getResources()
                                                .getResourceName(id_textView_subHeading_rvss)
                                        )
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.getResources()
                                            .getResourceName(id_textView_heading_rvss)
                                    )
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.getResources().getResourceName(id_recyclerView_rvss)
                                )
                            )
                        }
                    } else {
                        // The text holder is missing; the list and all text views were not
                        // checked.
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources()
                                    .getResourceName(id_linearLayout_textHolder_rvss)
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources()
                                .getResourceName(id_imageView_bg_rvss)
                        )
                    )
                }
            }

            // Type 6 makes the most lookups of any branch, ten. They include a TabLayout
            // (indicator_container), a second container (linearLayout_header_rvts) and a
            // ViewPager. Eight of the ten reach SliderRowBinding, which takes nine values counting
            // the root. linearLayout_header and view_empty_slider only have to exist.
            6 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_6, parent, false)
                // As in type 4, the root cast comes first, so a root that is not a
                // ConstraintLayout fails before any child is checked.
                val rootView = view as ConstraintLayout
                val id_imageView_bg_slider = R.id.imageView_bg_slider
                val imageView_bg_slider = ViewBindings.findChildViewById<View>(view, id_imageView_bg_slider) as ImageView?
                if (imageView_bg_slider != null) {
                    val id_indicator_container = R.id.indicator_container
                    // indicator_container must be a Material TabLayout; another view type under
                    // this id throws ClassCastException.
                    val indicator_container = ViewBindings.findChildViewById<View>(view, id_indicator_container) as TabLayout?
                    if (indicator_container != null) {
                        val id_linearLayout_header = R.id.linearLayout_header
                        val linearLayout_header = ViewBindings.findChildViewById<View>(view, id_linearLayout_header) as LinearLayout?
                        if (linearLayout_header != null) {
                            val id_linearLayout_header_rvts = R.id.linearLayout_header_rvts
                            // linearLayout_header_rvts is checked after linearLayout_header and,
                            // unlike it, is passed into the binding.
                            val linearLayout_header_rvts = ViewBindings.findChildViewById<View>(view, id_linearLayout_header_rvts) as LinearLayout?
                            if (linearLayout_header_rvts != null) {
                                val id_textView_heading_slider = R.id.textView_heading_slider
                                val textView_heading_slider = ViewBindings.findChildViewById<View>(view, id_textView_heading_slider) as TextView?
                                if (textView_heading_slider != null) {
                                    val id_textView_subHeading_slider = R.id.textView_subHeading_slider
                                    val textView_subHeading_slider = ViewBindings.findChildViewById<View>(view, id_textView_subHeading_slider) as TextView?
                                    if (textView_subHeading_slider != null) {
                                        val id_textView_viewAll_vt6 = R.id.textView_viewAll_vt6
                                        val textView_viewAll_vt6 = ViewBindings.findChildViewById<View>(view, id_textView_viewAll_vt6) as TextView?
                                        if (textView_viewAll_vt6 != null) {
                                            val id_view_empty_slider = R.id.view_empty_slider
                                            // view_empty_slider must exist, although the binding
                                            // below receives view_empty_v6 in the empty-view slot,
                                            // not this view.
                                            val view_empty_slider = ViewBindings.findChildViewById<View>(view, id_view_empty_slider)
                                            if (view_empty_slider != null) {
                                                val id_view_empty_v6 = R.id.view_empty_v6
                                                val view_empty_v6 = ViewBindings.findChildViewById<View>(view, id_view_empty_v6)
                                                if (view_empty_v6 != null) {
                                                    val id_viewPager_slider = R.id.viewPager_slider
                                                    // As in type 4, the pager must be the
                                                    // androidx.viewpager ViewPager class or a subclass.
                                                    val viewPager_slider = ViewBindings.findChildViewById<View>(view, id_viewPager_slider) as ViewPager?
                                                    if (viewPager_slider != null) {
                                                        // Order: root, background, TabLayout, header_rvts
                                                        // container, heading, subheading, view-all text,
                                                        // view_empty_v6, pager.
                                                        val binding = SliderRowBinding(
                                                            rootView, imageView_bg_slider,
                                                            indicator_container, linearLayout_header_rvts,
                                                            textView_heading_slider, textView_subHeading_slider,
                                                            textView_viewAll_vt6, view_empty_v6,
                                                            viewPager_slider
                                                        )
                                                        // Bound by the 6 branch of onBindViewHolder.
                                                        OptimizedHomeViewHolder.SliderRowHolder(binding, context)
                                                    } else {
                                                        // Innermost failure for type 6: nine children were
                                                        // found and only the pager is missing.
                                                        throw NullPointerException(
                                                            "Missing required view with ID: ".plus(
                                                                view.getResources()
                                                                    .getResourceName(id_viewPager_slider)
                                                            )
                                                        )
                                                    }
                                                } else {
                                                    throw NullPointerException(
                                                        "Missing required view with ID: ".plus(
                                                            view.getResources()
                                                                .getResourceName(id_view_empty_v6)
                                                        )
                                                    )
                                                }
                                            } else {
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                        view.getResources()
                                                            .getResourceName(id_view_empty_slider)
                                                    )
                                                )
                                            }
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.getResources()
                                                        .getResourceName(id_textView_viewAll_vt6)
                                                )
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.getResources()
                                                    .getResourceName(id_textView_subHeading_slider)
                                            )
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.getResources()
                                                .getResourceName(id_textView_heading_slider)
                                        )
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.getResources()
                                            .getResourceName(id_linearLayout_header_rvts)
                                    )
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.getResources()
                                        .getResourceName(id_linearLayout_header)
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources()
                                    .getResourceName(id_indicator_container)
                            )
                        )
                    }
                } else {
                    // First lookup failed; the nine other children were not checked.
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources()
                                .getResourceName(id_imageView_bg_slider)
                        )
                    )
                }
            }

            // Types 7 and 8 produce the same GridRowHolder, and onBindViewHolder binds both with
            // the same call. RecyclerView still pools them apart because the numbers differ, so a
            // holder made for a type 7 row is reused only for another type 7 row.
            7 -> {
                val binding = RowViewType7Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.GridRowHolder(binding, context)
            }

            8 -> {
                val binding = RowViewType7Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.GridRowHolder(binding, context)
            }

            // Types 9 and 28 share RowViewType9Binding; 9 wraps it in CategoryHolder, 28 in
            // CategoryCarouselViewHolder.
            9 -> {
                val binding = RowViewType9Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.CategoryHolder(binding, context)
            }

            // Type 10 builds GridItemBinding and GridViewHolder, a different class from type 19's
            // GridViewHolder2. Its view-all text uses an _rvbp id while the other children use
            // _rvigv. The _rvbp id is also required by types 15 and 29 in their own layouts.
            10 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_10, parent, false)
                val id_imageView_bg_rvigv = R.id.imageView_bg_rvigv
                val imageView_bg_rvigv = ViewBindings.findChildViewById<View>(view, id_imageView_bg_rvigv) as ImageView?
                if (imageView_bg_rvigv != null) {
                    val id_linearLayout_header = R.id.linearLayout_header
                    val linearLayout_header = ViewBindings.findChildViewById<View>(view, id_linearLayout_header) as LinearLayout?
                    if (linearLayout_header != null) {
                        val id_recyclerView_rvigv = R.id.recyclerView_rvigv
                        val recyclerView_rvigv = ViewBindings.findChildViewById<View>(view, id_recyclerView_rvigv) as RecyclerView?
                        if (recyclerView_rvigv != null) {
                            val id_textView_heading_rvigv = R.id.textView_heading_rvigv
                            val textView_heading_rvigv = ViewBindings.findChildViewById<View>(view, id_textView_heading_rvigv) as TextView?
                            if (textView_heading_rvigv != null) {
                                val id_textView_subHeading_rvigv = R.id.textView_subHeading_rvigv
                                val textView_subHeading_rvigv = ViewBindings.findChildViewById<View>(view, id_textView_subHeading_rvigv) as TextView?
                                if (textView_subHeading_rvigv != null) {
                                    val id_textView_viewAll_rvbp = R.id.textView_viewAll_rvbp
                                    // Looked up under the _rvbp name, not _rvigv, so
                                    // row_view_type_10 must carry this exact id.
                                    val textView_viewAll_rvbp = ViewBindings.findChildViewById<View>(view, id_textView_viewAll_rvbp) as TextView?
                                    if (textView_viewAll_rvbp != null) {
                                        val id_view_empty_rvigv = R.id.view_empty_rvigv
                                        val view_empty_rvigv = ViewBindings.findChildViewById<View>(view, id_view_empty_rvigv)
                                        if (view_empty_rvigv != null) {
                                            val id_view_empty_rvigv1 = R.id.view_empty_rvigv1
                                            val view_empty_rvigv1 = ViewBindings.findChildViewById<View>(view, id_view_empty_rvigv1)
                                            if (view_empty_rvigv1 != null) {
                                                val rootView = view
                                                // Order: root, background, list, heading,
                                                // subheading, the _rvbp view-all text, and the two
                                                // _rvigv empty views.
                                                val binding = GridItemBinding(
                                                    rootView as ConstraintLayout,
                                                    imageView_bg_rvigv, recyclerView_rvigv,
                                                    textView_heading_rvigv, textView_subHeading_rvigv,
                                                    textView_viewAll_rvbp, view_empty_rvigv,
                                                    view_empty_rvigv1
                                                )
                                                // Bound by the 10 branch of onBindViewHolder.
                                                OptimizedHomeViewHolder.GridViewHolder(binding, context)
                                            } else {
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                        view.getResources()
                                                            .getResourceName(id_view_empty_rvigv1)
                                                    )
                                                )
                                            }
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.getResources()
                                                        .getResourceName(id_view_empty_rvigv)
                                                )
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.getResources()
                                                    .getResourceName(id_textView_viewAll_rvbp)
                                            )
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.getResources()
                                                .getResourceName(id_textView_subHeading_rvigv)
                                        )
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.getResources()
                                            .getResourceName(id_textView_heading_rvigv)
                                    )
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.getResources().getResourceName(id_recyclerView_rvigv)
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources()
                                    .getResourceName(id_linearLayout_header)
                            )
                        )
                    }
                } else {
                    // First lookup failed for type 10.
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources()
                                .getResourceName(id_imageView_bg_rvigv)
                        )
                    )
                }
            }

            // Types 11 and 12 look up the same _ics ids except for the view-all text,
            // textView_viewAll_vt11 here and _vt12 there. They inflate different layout files and
            // build different classes: ListItemBinding with ListViewHolder here, and
            // Type12LayoutBinding with CategorySectionHolder for 12. Both check nine children and
            // pass all but linearLayout_header.
            11 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_11, parent, false)
                val id_imageView_bg_ics = R.id.imageView_bg_ics
                val imageView_bg_ics = ViewBindings.findChildViewById<View>(view, id_imageView_bg_ics) as ImageView?
                if (imageView_bg_ics != null) {
                    val id_linearLayout_header = R.id.linearLayout_header
                    val linearLayout_header = ViewBindings.findChildViewById<View>(view, id_linearLayout_header) as LinearLayout?
                    if (linearLayout_header != null) {
                        val id_linearLayout_title_ics = R.id.linearLayout_title_ics
                        // linearLayout_title_ics, unlike the shared header, is handed to the
                        // binding as its third value.
                        val linearLayout_title_ics = ViewBindings.findChildViewById<View>(view, id_linearLayout_title_ics) as LinearLayout?
                        if (linearLayout_title_ics != null) {
                            val id_recyclerView_ics = R.id.recyclerView_ics
                            val recyclerView_ics = ViewBindings.findChildViewById<View>(view, id_recyclerView_ics) as RecyclerView?
                            if (recyclerView_ics != null) {
                                val id_textView_heading_ics = R.id.textView_heading_ics
                                val textView_heading_ics = ViewBindings.findChildViewById<View>(view, id_textView_heading_ics) as TextView?
                                if (textView_heading_ics != null) {
                                    val id_textView_subHeading_ics = R.id.textView_subHeading_ics
                                    val textView_subHeading_ics = ViewBindings.findChildViewById<View>(view, id_textView_subHeading_ics) as TextView?
                                    if (textView_subHeading_ics != null) {
                                        val id_textView_viewAll_vt11 = R.id.textView_viewAll_vt11
                                        val textView_viewAll_vt11 = ViewBindings.findChildViewById<View>(view, id_textView_viewAll_vt11) as TextView?
                                        if (textView_viewAll_vt11 != null) {
                                            val id_view_empty_ics = R.id.view_empty_ics
                                            val view_empty_ics = ViewBindings.findChildViewById<View>(view, id_view_empty_ics)
                                            if (view_empty_ics != null) {
                                                val id_view_empty_ics1 = R.id.view_empty_ics1
                                                val view_empty_ics1 = ViewBindings.findChildViewById<View>(view, id_view_empty_ics1)
                                                if (view_empty_ics1 != null) {
                                                    val rootView = view
                                                    // Order: root, background, title container, list,
                                                    // heading, subheading, view-all text, and the two
                                                    // empty views, nine values in all.
                                                    val binding = ListItemBinding(
                                                        rootView as ConstraintLayout,
                                                        imageView_bg_ics, linearLayout_title_ics,
                                                        recyclerView_ics, textView_heading_ics,
                                                        textView_subHeading_ics, textView_viewAll_vt11,
                                                        view_empty_ics, view_empty_ics1
                                                    )
                                                    // Bound by the 11 branch, which casts to
                                                    // ListViewHolder; type 1's ListViewHolder2 is a
                                                    // separate class.
                                                    OptimizedHomeViewHolder.ListViewHolder(binding, context)
                                                } else {
                                                    throw NullPointerException(
                                                        "Missing required view with ID: ".plus(
                                                            view.getResources()
                                                                .getResourceName(id_view_empty_ics1)
                                                        )
                                                    )
                                                }
                                            } else {
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                        view.getResources()
                                                            .getResourceName(id_view_empty_ics)
                                                    )
                                                )
                                            }
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.getResources()
                                                        .getResourceName(id_textView_viewAll_vt11)
                                                )
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.getResources()
                                                    .getResourceName(id_textView_subHeading_ics)
                                            )
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.getResources()
                                                .getResourceName(id_textView_heading_ics)
                                        )
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.getResources().getResourceName(id_recyclerView_ics)
                                    )
                                )
                            }
                        } else {
                            // The title container is missing; the list and the text views were not
                            // checked.
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.getResources()
                                        .getResourceName(id_linearLayout_title_ics)
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources()
                                    .getResourceName(id_linearLayout_header)
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources()
                                .getResourceName(id_imageView_bg_ics)
                        )
                    )
                }
            }

            // Type 12 differs from type 11 in layout file, view-all id, binding class and holder
            // class.
            12 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_12, parent, false)
                val id_imageView_bg_ics = R.id.imageView_bg_ics
                val imageView_bg_ics = ViewBindings.findChildViewById<View>(view, id_imageView_bg_ics) as ImageView?
                if (imageView_bg_ics != null) {
                    val id_linearLayout_header = R.id.linearLayout_header
                    val linearLayout_header = ViewBindings.findChildViewById<View>(view, id_linearLayout_header) as LinearLayout?
                    if (linearLayout_header != null) {
                        val id_linearLayout_title_ics = R.id.linearLayout_title_ics
                        val linearLayout_title_ics = ViewBindings.findChildViewById<View>(view, id_linearLayout_title_ics) as LinearLayout?
                        if (linearLayout_title_ics != null) {
                            val id_recyclerView_ics = R.id.recyclerView_ics
                            val recyclerView_ics = ViewBindings.findChildViewById<View>(view, id_recyclerView_ics) as RecyclerView?
                            if (recyclerView_ics != null) {
                                val id_textView_heading_ics = R.id.textView_heading_ics
                                val textView_heading_ics = ViewBindings.findChildViewById<View>(view, id_textView_heading_ics) as TextView?
                                if (textView_heading_ics != null) {
                                    val id_textView_subHeading_ics = R.id.textView_subHeading_ics
                                    val textView_subHeading_ics = ViewBindings.findChildViewById<View>(view, id_textView_subHeading_ics) as TextView?
                                    if (textView_subHeading_ics != null) {
                                        val id_textView_viewAll_vt12 = R.id.textView_viewAll_vt12
                                        // The one id that differs from type 11's lookups; a type
                                        // 12 layout that carries textView_viewAll_vt11 instead
                                        // fails here.
                                        val textView_viewAll_vt12 = ViewBindings.findChildViewById<View>(view, id_textView_viewAll_vt12) as TextView?
                                        if (textView_viewAll_vt12 != null) {
                                            val id_view_empty_ics = R.id.view_empty_ics
                                            val view_empty_ics = ViewBindings.findChildViewById<View>(view, id_view_empty_ics)
                                            if (view_empty_ics != null) {
                                                val id_view_empty_ics1 = R.id.view_empty_ics1
                                                val view_empty_ics1 = ViewBindings.findChildViewById<View>(view, id_view_empty_ics1)
                                                if (view_empty_ics1 != null) {
                                                    val rootView = view
                                                    // Same nine-value order as ListItemBinding in type
                                                    // 11.
                                                    val binding = Type12LayoutBinding(
                                                        rootView as ConstraintLayout,
                                                        imageView_bg_ics, linearLayout_title_ics,
                                                        recyclerView_ics, textView_heading_ics,
                                                        textView_subHeading_ics, textView_viewAll_vt12,
                                                        view_empty_ics, view_empty_ics1
                                                    )
                                                    // Bound by the 12 branch of onBindViewHolder.
                                                    OptimizedHomeViewHolder.CategorySectionHolder(binding, context)
                                                } else {
                                                    throw NullPointerException(
                                                        "Missing required view with ID: ".plus(
                                                            view.getResources()
                                                                .getResourceName(id_view_empty_ics1)
                                                        )
                                                    )
                                                }
                                            } else {
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                        view.getResources()
                                                            .getResourceName(id_view_empty_ics)
                                                    )
                                                )
                                            }
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.getResources()
                                                        .getResourceName(id_textView_viewAll_vt12)
                                                )
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.getResources()
                                                    .getResourceName(id_textView_subHeading_ics)
                                            )
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.getResources()
                                                .getResourceName(id_textView_heading_ics)
                                        )
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.getResources().getResourceName(id_recyclerView_ics)
                                    )
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.getResources()
                                        .getResourceName(id_linearLayout_title_ics)
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources()
                                    .getResourceName(id_linearLayout_header)
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources()
                                .getResourceName(id_imageView_bg_ics)
                        )
                    )
                }
            }

            // Type 13 follows the eight-value pattern with _rvsp ids, building Type13LayoutBinding
            // and SliderSectionHolder.
            13 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_13, parent, false)
                val id_imageView_bg_rvsp = R.id.imageView_bg_rvsp
                val imageView_bg_rvsp = ViewBindings.findChildViewById<View>(view, id_imageView_bg_rvsp) as ImageView?
                if (imageView_bg_rvsp != null) {
                    val id_linearLayout_header = R.id.linearLayout_header
                    val linearLayout_header = ViewBindings.findChildViewById<View>(view, id_linearLayout_header) as LinearLayout?
                    if (linearLayout_header != null) {
                        val id_recyclerView_rvsp = R.id.recyclerView_rvsp
                        val recyclerView_rvsp = ViewBindings.findChildViewById<View>(view, id_recyclerView_rvsp) as RecyclerView?
                        if (recyclerView_rvsp != null) {
                            val id_textView_heading_rvsp = R.id.textView_heading_rvsp
                            val textView_heading_rvsp = ViewBindings.findChildViewById<View>(view, id_textView_heading_rvsp) as TextView?
                            if (textView_heading_rvsp != null) {
                                val id_textView_subHeading_rvsp = R.id.textView_subHeading_rvsp
                                // textView_subHeading_rvsp is also required by type 29's layout,
                                // so a message naming it can come from either branch.
                                val textView_subHeading_rvsp = ViewBindings.findChildViewById<View>(view, id_textView_subHeading_rvsp) as TextView?
                                if (textView_subHeading_rvsp != null) {
                                    val id_textView_viewAll_rvsp = R.id.textView_viewAll_rvsp
                                    val textView_viewAll_rvsp = ViewBindings.findChildViewById<View>(view, id_textView_viewAll_rvsp) as TextView?
                                    if (textView_viewAll_rvsp != null) {
                                        val id_view_empty_rvsp = R.id.view_empty_rvsp
                                        val view_empty_rvsp = ViewBindings.findChildViewById<View>(view, id_view_empty_rvsp)
                                        if (view_empty_rvsp != null) {
                                            val id_view_empty_rvsp1 = R.id.view_empty_rvsp1
                                            val view_empty_rvsp1 = ViewBindings.findChildViewById<View>(view, id_view_empty_rvsp1)
                                            if (view_empty_rvsp1 != null) {
                                                val rootView = view
                                                // Order: root, background, list, heading,
                                                // subheading, view-all text, and two empty views.
                                                val binding = Type13LayoutBinding(
                                                    rootView as ConstraintLayout,
                                                    imageView_bg_rvsp, recyclerView_rvsp,
                                                    textView_heading_rvsp, textView_subHeading_rvsp,
                                                    textView_viewAll_rvsp, view_empty_rvsp,
                                                    view_empty_rvsp1
                                                )
                                                // Bound by the 13 branch of onBindViewHolder.
                                                OptimizedHomeViewHolder.SliderSectionHolder(binding, context)
                                            } else {
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                        view.getResources()
                                                            .getResourceName(id_view_empty_rvsp1)
                                                    )
                                                )
                                            }
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.getResources()
                                                        .getResourceName(id_view_empty_rvsp)
                                                )
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.getResources()
                                                    .getResourceName(id_textView_viewAll_rvsp)
                                            )
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.getResources()
                                                .getResourceName(id_textView_subHeading_rvsp)
                                        )
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.getResources()
                                            .getResourceName(id_textView_heading_rvsp)
                                    )
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.getResources().getResourceName(id_recyclerView_rvsp)
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources()
                                    .getResourceName(id_linearLayout_header)
                            )
                        )
                    }
                } else {
                    // First lookup failed for type 13.
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources()
                                .getResourceName(id_imageView_bg_rvsp)
                        )
                    )
                }
            }

            // Type 14 is the layout and holder that unmatched numbers fall back to in the else
            // branch. getItemViewType also returns 14 for an empty list and for unrecognised
            // codes. onBindViewHolder binds ContentSectionHolder from both its 14 branch and its
            // else branch.
            14 -> {
                val binding = RowViewType14Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.ContentSectionHolder(binding, context)
            }

            // Type 15 looks up seven children, but Type15LayoutBinding receives only the root, the
            // list, the heading and the view-all text. The background image, header, subheading
            // and view_empty_rv16 still have to exist, so removing any of them from
            // row_view_type_15 makes this branch throw even though the binding never holds them.
            15 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_15, parent, false)
                val id_imageView_bg_rvifv = R.id.imageView_bg_rvifv
                val imageView_bg_rvifv = ViewBindings.findChildViewById<View>(view, id_imageView_bg_rvifv) as ImageView?
                if (imageView_bg_rvifv != null) {
                    val id_linearLayout_header = R.id.linearLayout_header
                    val linearLayout_header = ViewBindings.findChildViewById<View>(view, id_linearLayout_header) as LinearLayout?
                    if (linearLayout_header != null) {
                        val id_recyclerView_rvifv = R.id.recyclerView_rvifv
                        val recyclerView_rvifv = ViewBindings.findChildViewById<View>(view, id_recyclerView_rvifv) as RecyclerView?
                        if (recyclerView_rvifv != null) {
                            val id_textView_heading_rvifv = R.id.textView_heading_rvifv
                            val textView_heading_rvifv = ViewBindings.findChildViewById<View>(view, id_textView_heading_rvifv) as TextView?
                            if (textView_heading_rvifv != null) {
                                val id_textView_subHeading_rvifv = R.id.textView_subHeading_rvifv
                                val textView_subHeading_rvifv = ViewBindings.findChildViewById<View>(view, id_textView_subHeading_rvifv) as TextView?
                                if (textView_subHeading_rvifv != null) {
                                    val id_textView_viewAll_rvbp = R.id.textView_viewAll_rvbp
                                    val textView_viewAll_rvbp = ViewBindings.findChildViewById<View>(view, id_textView_viewAll_rvbp) as TextView?
                                    if (textView_viewAll_rvbp != null) {
                                        // view_empty_rv16 is the same id type 16 requires, here
                                        // looked up in row_view_type_15.
                                        val id_view_empty_rv16 = R.id.view_empty_rv16
                                        val view_empty_rv16 = ViewBindings.findChildViewById<View>(view, id_view_empty_rv16)
                                        if (view_empty_rv16 != null) {
                                            val rootView = view
                                            // Four values: root, list, heading, view-all text.
                                            val binding = Type15LayoutBinding(
                                                rootView as ConstraintLayout, recyclerView_rvifv, textView_heading_rvifv,
                                                textView_viewAll_rvbp
                                            )
                                            // Bound by the 15 branch of onBindViewHolder.
                                            OptimizedHomeViewHolder.TitleSectionHolder(binding, context)
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.getResources()
                                                        .getResourceName(id_view_empty_rv16)
                                                )
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.getResources()
                                                    .getResourceName(id_textView_viewAll_rvbp)
                                            )
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.getResources()
                                                .getResourceName(id_textView_subHeading_rvifv)
                                        )
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.getResources()
                                            .getResourceName(id_textView_heading_rvifv)
                                    )
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.getResources().getResourceName(id_recyclerView_rvifv)
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources()
                                    .getResourceName(id_linearLayout_header)
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources()
                                .getResourceName(id_imageView_bg_rvifv)
                        )
                    )
                }
            }

            // Type 16 requires a background image, a list and an empty view, and passes only the
            // root and the list to ListLayoutBinding. Its holder gets no bind call; instead the 16
            // branch of onBindViewHolder puts an OptimizedDetailsAdapter on that list.
            16 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_16, parent, false)
                val id_imageView_bg_rv16 = R.id.imageView_bg_rv16
                val imageView_bg_rv16 = ViewBindings.findChildViewById<View>(view, id_imageView_bg_rv16) as ImageView?
                if (imageView_bg_rv16 != null) {
                    val id_recyclerView_rv16 = R.id.recyclerView_rv16
                    val recyclerView_rv16 = ViewBindings.findChildViewById<View>(view, id_recyclerView_rv16) as RecyclerView?
                    if (recyclerView_rv16 != null) {
                        val id_view_empty_rv16 = R.id.view_empty_rv16
                        val view_empty_rv16 = ViewBindings.findChildViewById<View>(view, id_view_empty_rv16)
                        if (view_empty_rv16 != null) {
                            val rootView = view
                            val binding = ListLayoutBinding(
                                rootView as ConstraintLayout,
                                recyclerView_rv16
                            )
                            // The holder exposes context and binding, which onBindViewHolder reads
                            // directly.
                            OptimizedHomeViewHolder.ContainerViewHolder(binding, context)
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.getResources()
                                        .getResourceName(id_view_empty_rv16)
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources()
                                    .getResourceName(id_recyclerView_rv16)
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources()
                                .getResourceName(id_imageView_bg_rv16)
                        )
                    )
                }
            }

            // Type 17 reuses the type 14 layout with a different holder, CategoryViewHolder. Types
            // 14 and 17 and the else branch all inflate RowViewType14Binding.
            17 -> {
                val binding = RowViewType14Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.CategoryViewHolder(binding, context)
            }

            // Type 18 and type 1009 inflate the same row_view_type_ads into FrameBinding and
            // differ only in holder: AdViewHolder here and AdSpotHolder for 1009. The root is cast
            // first, then the single FrameLayout child is required.
            18 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_ads, parent, false)
                val rootView = view as ConstraintLayout
                val id_nativeAdContainer = R.id.nativeAdContainer
                // A view with this id that is not a FrameLayout or a subclass of one throws
                // ClassCastException instead of the missing-view message.
                val nativeAdContainer = ViewBindings.findChildViewById<View>(view, id_nativeAdContainer) as FrameLayout?
                if (nativeAdContainer == null) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources()
                                .getResourceName(id_nativeAdContainer)
                        )
                    )
                } else {
                    // FrameBinding takes the root and the container, in that order.
                    val binding = FrameBinding(rootView, nativeAdContainer)
                    OptimizedHomeViewHolder.AdViewHolder(binding, context)
                }
            }

            // Type 19 wraps RowViewType7Binding in GridViewHolder2; the 19 branch of
            // onBindViewHolder casts back to that class.
            19 -> {
                val binding = RowViewType7Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.GridViewHolder2(binding, context)
            }

            // Type 20 uses the same layout as 7, 8 and 19, with CategoryGridHolder as its holder.
            20 -> {
                val binding = RowViewType7Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.CategoryGridHolder(binding, context)
            }

            21 -> {
                val binding = ItemSectionSliderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.SliderHolder(binding, context)
            }

            22 -> {
                val binding = ItemSectionSliderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.SliderHolder(binding, context)
            }

            // Type 23 starts at the header, with no background image lookup. It builds
            // ItemSectionListBinding from seven values (root, list, heading, subheading, view-all
            // text and two empty views) for ListRowHolder. The header must exist but is not among
            // them.
            23 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_23, parent, false)
                val id_linearLayout_header = R.id.linearLayout_header
                val linearLayout_header = ViewBindings.findChildViewById<View>(view, id_linearLayout_header) as LinearLayout?
                if (linearLayout_header != null) {
                    val id_recyclerView_rv_instant_games = R.id.recyclerView_rv_instant_games
                    // All of this row's other ids share one suffix, so the layout must carry each
                    // of them exactly.
                    val recyclerView_rv_instant_games = ViewBindings.findChildViewById<View>(view, id_recyclerView_rv_instant_games) as RecyclerView?
                    if (recyclerView_rv_instant_games != null) {
                        val id_textView_heading_rv_instant_games = R.id.textView_heading_rv_instant_games
                        val textView_heading_rv_instant_games = ViewBindings.findChildViewById<View>(view, id_textView_heading_rv_instant_games) as TextView?
                        if (textView_heading_rv_instant_games != null) {
                            val id_textView_subHeading_rv_instant_games = R.id.textView_subHeading_rv_instant_games
                            val textView_subHeading_rv_instant_games = ViewBindings.findChildViewById<View>(view, id_textView_subHeading_rv_instant_games) as TextView?
                            if (textView_subHeading_rv_instant_games != null) {
                                val id_textView_viewAll_rv_instant_games = R.id.textView_viewAll_rv_instant_games
                                val textView_viewAll_rv_instant_games = ViewBindings.findChildViewById<View>(view, id_textView_viewAll_rv_instant_games) as TextView?
                                if (textView_viewAll_rv_instant_games != null) {
                                    val id_view_empty_rv_instant_games = R.id.view_empty_rv_instant_games
                                    val view_empty_rv_instant_games = ViewBindings.findChildViewById<View>(view, id_view_empty_rv_instant_games)
                                    if (view_empty_rv_instant_games != null) {
                                        val id_view_empty_rv_instant_games2 = R.id.view_empty_rv_instant_games2
                                        val view_empty_rv_instant_games2 = ViewBindings.findChildViewById<View>(view, id_view_empty_rv_instant_games2)
                                        if (view_empty_rv_instant_games2 != null) {
                                            val rootView = view
                                            // Order: root, list, heading, subheading, view-all
                                            // text, first and second empty views.
                                            val binding = ItemSectionListBinding(
                                                rootView as ConstraintLayout, recyclerView_rv_instant_games,
                                                textView_heading_rv_instant_games,
                                                textView_subHeading_rv_instant_games,
                                                textView_viewAll_rv_instant_games,
                                                view_empty_rv_instant_games, view_empty_rv_instant_games2
                                            )
                                            // Bound by the 23 branch of onBindViewHolder.
                                            OptimizedHomeViewHolder.ListRowHolder(binding, context)
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.getResources().getResourceName(
                                                        id_view_empty_rv_instant_games2
                                                    )
                                                )
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.getResources().getResourceName(
                                                    id_view_empty_rv_instant_games
                                                )
                                            )
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.getResources().getResourceName(
                                                id_textView_viewAll_rv_instant_games
                                            )
                                        )
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.getResources().getResourceName(
                                            id_textView_subHeading_rv_instant_games
                                        )
                                    )
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.getResources().getResourceName(
                                        id_textView_heading_rv_instant_games
                                    )
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources().getResourceName(
                                    id_recyclerView_rv_instant_games
                                )
                            )
                        )
                    }
                } else {
                    // Outermost failure for type 23, where the header is the first lookup rather
                    // than the second.
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources()
                                .getResourceName(id_linearLayout_header)
                        )
                    )
                }
            }

            24 -> {
                val binding = SliderViewTypeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                // Same binding as type 0 but a different holder class, BannerHolder, bound by the
                // 24 branch.
                OptimizedHomeViewHolder.BannerHolder(binding, context)
            }

            // Types 25 and 27 share RowViewType25Binding, with CardRowHolder for 25 and
            // TileRowHolder for 27.
            25 -> {
                val binding = RowViewType25Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.CardRowHolder(binding, context)
            }

            26 -> {
                val binding = ItemSectionSliderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.SliderHolder(binding, context)
            }

            27 -> {
                val binding = RowViewType25Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.TileRowHolder(binding, context)
            }

            // Type 28 shares type 9's binding; CategoryCarouselViewHolder is bound by the 28
            // branch.
            28 -> {
                val binding = RowViewType9Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.CategoryCarouselViewHolder(binding, context)
            }

            // Type 29 mixes id families. The background, list, heading and empty views use _rvgv,
            // the subheading uses textView_subHeading_rvsp as type 13 does, and the view-all text
            // uses textView_viewAll_rvbp as types 10 and 15 do. It also requires linearLayoutRV,
            // which, like the header, is not passed to Type29LayoutBinding.
            29 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_29, parent, false)
                val id_imageView_bg_rvgv = R.id.imageView_bg_rvgv
                val imageView_bg_rvgv = ViewBindings.findChildViewById<View>(view, id_imageView_bg_rvgv) as ImageView?
                if (imageView_bg_rvgv != null) {
                    val id_linearLayout_header = R.id.linearLayout_header
                    val linearLayout_header = ViewBindings.findChildViewById<View>(view, id_linearLayout_header) as LinearLayout?
                    if (linearLayout_header != null) {
                        val id_linearLayoutRV = R.id.linearLayoutRV
                        val linearLayoutRV = ViewBindings.findChildViewById<View>(view, id_linearLayoutRV) as LinearLayout?
                        if (linearLayoutRV != null) {
                            val id_recyclerView_rvgv = R.id.recyclerView_rvgv
                            val recyclerView_rvgv = ViewBindings.findChildViewById<View>(view, id_recyclerView_rvgv) as RecyclerView?
                            if (recyclerView_rvgv != null) {
                                val id_textView_heading_rvgv = R.id.textView_heading_rvgv
                                val textView_heading_rvgv = ViewBindings.findChildViewById<View>(view, id_textView_heading_rvgv) as TextView?
                                if (textView_heading_rvgv != null) {
                                    val id_textView_subHeading_rvsp = R.id.textView_subHeading_rvsp
                                    val textView_subHeading_rvsp = ViewBindings.findChildViewById<View>(view, id_textView_subHeading_rvsp) as TextView?
                                    if (textView_subHeading_rvsp != null) {
                                        val id_textView_viewAll_rvbp = R.id.textView_viewAll_rvbp
                                        val textView_viewAll_rvbp = ViewBindings.findChildViewById<View>(view, id_textView_viewAll_rvbp) as TextView?
                                        if (textView_viewAll_rvbp != null) {
                                            val id_view_empty_rvgv = R.id.view_empty_rvgv
                                            val view_empty_rvgv = ViewBindings.findChildViewById<View>(view, id_view_empty_rvgv)
                                            if (view_empty_rvgv != null) {
                                                val id_view_empty_rvgvv = R.id.view_empty_rvgvv
                                                val view_empty_rvgvv = ViewBindings.findChildViewById<View>(view, id_view_empty_rvgvv)
                                                if (view_empty_rvgvv != null) {
                                                    val rootView = view
                                                    // Order: root, background, list, heading, the _rvsp
                                                    // subheading, the _rvbp view-all text, and two empty
                                                    // views.
                                                    val binding = Type29LayoutBinding(
                                                        rootView as ConstraintLayout,
                                                        imageView_bg_rvgv, recyclerView_rvgv,
                                                        textView_heading_rvgv, textView_subHeading_rvsp,
                                                        textView_viewAll_rvbp, view_empty_rvgv,
                                                        view_empty_rvgvv
                                                    )
                                                    // Bound by the 29 branch of onBindViewHolder.
                                                    OptimizedHomeViewHolder.HorizontalListViewHolder(binding, context)
                                                } else {
                                                    throw NullPointerException(
                                                        "Missing required view with ID: ".plus(
                                                            view.getResources()
                                                                .getResourceName(id_view_empty_rvgvv)
                                                        )
                                                    )
                                                }
                                            } else {
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".plus(
                                                        view.getResources()
                                                            .getResourceName(id_view_empty_rvgv)
                                                    )
                                                )
                                            }
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(
                                                    view.getResources()
                                                        .getResourceName(id_textView_viewAll_rvbp)
                                                )
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(
                                                view.getResources()
                                                    .getResourceName(id_textView_subHeading_rvsp)
                                            )
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.getResources()
                                                .getResourceName(id_textView_heading_rvgv)
                                        )
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        view.getResources().getResourceName(id_recyclerView_rvgv)
                                    )
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.getResources()
                                        .getResourceName(id_linearLayoutRV)
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.getResources()
                                    .getResourceName(id_linearLayout_header)
                            )
                        )
                    }
                } else {
                    // First lookup failed for type 29.
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources()
                                .getResourceName(id_imageView_bg_rvgv)
                        )
                    )
                }
            }

            // Types 31, 32 and 33 inflate ItemType31Binding. Type 31 goes to AdViewHolder2 and is
            // bound with bind. Types 32 and 33 get their own classes, which onBindViewHolder
            // drives through bindAdSpot instead.
            31 -> {
                val binding = ItemType31Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.AdViewHolder2(binding, context)
            }

            32 -> {
                val binding = ItemType31Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.ViewType32ViewHolder(binding, context)
            }

            33 -> {
                val binding = ItemType31Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.ViewType33ViewHolder(binding, context)
            }

            // The 1000-range numbers come from getItemViewType's string mapping, or from an item
            // whose Int viewType already equals one of them. Each string branch of
            // onBindViewHolder casts to the holder built here, so "C1" is bound as
            // ArenaListHolder.
            1001 -> {
                val binding = ArenaListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.ArenaListHolder(binding, context)
            }

            // "C2" maps to 1002, giving RowViewTypeC2Binding and CardListHolder.
            1002 -> {
                val binding = RowViewTypeC2Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.CardListHolder(binding, context)
            }

            // "C4" maps to 1004, giving ViewTypeC4Binding and GridHolder.
            1004 -> {
                val binding = ViewTypeC4Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.GridHolder(binding, context)
            }

            // "C8" maps to 1008, giving ChallengeC8Binding and ChallengeHolder.
            1008 -> {
                val binding = ChallengeC8Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.ChallengeHolder(binding, context)
            }

            // "HB1" maps here. It uses the same layout and binding as type 18 but the AdSpotHolder
            // class, and uses the id inline rather than through a local, with the same
            // missing-view message.
            1009 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_view_type_ads, parent, false)
                val rootView = view as ConstraintLayout
                val nativeAdContainer = ViewBindings.findChildViewById<View>(view, R.id.nativeAdContainer) as FrameLayout?
                if (nativeAdContainer == null) {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.getResources()
                                .getResourceName(R.id.nativeAdContainer)
                        )
                    )
                } else {
                    val binding = FrameBinding(rootView, nativeAdContainer)
                    OptimizedHomeViewHolder.AdSpotHolder(binding, context)
                }
            }

            else -> {
                // Mirrors the else branch of onBindViewHolder, which binds ContentSectionHolder.
                // Numbers without a branch here, negative ones included, still get a bound row as
                // long as the raw viewType also misses every branch there.
                val binding = RowViewType14Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                OptimizedHomeViewHolder.ContentSectionHolder(binding, context)
            }
        }
    }

    /**
     * Dispatch reads items[position].viewType again instead of holder.itemViewType, then casts the
     * holder with as?. When the holder is not of the expected class, the cast gives null and the
     * ?. call does nothing, so the row is left as it was and no exception is raised.
     */
    override fun onBindViewHolder(holder: OptimizedHomeViewHolder, position: Int) {
        // Everything below runs inside this try. An Exception thrown by any bind call, or by the
        // list access, is caught and printed, and the row keeps whatever the holder displayed
        // before, possibly partly changed by the failed call.
        try {
            // Int and String constants are matched against the same value. An Int 5 reaches only
            // the 5 branch. The String "C2" reaches only the "C2" branch, whose holder is the
            // CardListHolder created for 1002, the number getItemViewType returned for "C2". A
            // null or unknown value goes to the else branch, matching the 14 that getItemViewType
            // gave it.
            when (items[position].viewType) {
                // Each branch passes the item and the position of this bind to the holder.
                0 -> {
                    (holder as? OptimizedHomeViewHolder.BannerViewHolder)?.bind(items[position], position)
                }

                1 -> {
                    (holder as? OptimizedHomeViewHolder.ListViewHolder2)?.bind(items[position], position)
                }

                2 -> {
                    (holder as? OptimizedHomeViewHolder.ItemListViewHolder)?.bind(items[position], position)
                }

                3 -> {
                    (holder as? OptimizedHomeViewHolder.CategoryRowViewHolder)?.bind(items[position], position)
                }

                4 -> {
                    (holder as? OptimizedHomeViewHolder.SliderRowViewHolder)?.bind(items[position], position)
                }

                5 -> {
                    (holder as? OptimizedHomeViewHolder.CategoryRowHolder)?.bind(items[position], position)
                }

                6 -> {
                    (holder as? OptimizedHomeViewHolder.SliderRowHolder)?.bind(items[position], position)
                }

                // Types 7 and 8 are bound identically, through GridRowHolder.bind.
                7 -> {
                    (holder as? OptimizedHomeViewHolder.GridRowHolder)?.bind(items[position], position)
                }

                8 -> {
                    (holder as? OptimizedHomeViewHolder.GridRowHolder)?.bind(items[position], position)
                }

                9 -> {
                    (holder as? OptimizedHomeViewHolder.CategoryHolder)?.bind(items[position], position)
                }

                10 -> {
                    (holder as? OptimizedHomeViewHolder.GridViewHolder)?.bind(items[position], position)
                }

                11 -> {
                    (holder as? OptimizedHomeViewHolder.ListViewHolder)?.bind(items[position], position)
                }

                12 -> {
                    (holder as? OptimizedHomeViewHolder.CategorySectionHolder)?.bind(items[position], position)
                }

                13 -> {
                    (holder as? OptimizedHomeViewHolder.SliderSectionHolder)?.bind(items[position], position)
                }
                14 ->{
                    (holder as? OptimizedHomeViewHolder.ContentSectionHolder)?.bind(items[position], position)
                }
                15 -> {
                    (holder as? OptimizedHomeViewHolder.TitleSectionHolder)?.bind(items[position], position)
                }

                // Type 16 is the one numbered branch that calls no bind method on the holder.
                16 -> {
                    // The is check smart-casts holder, which gives access to its context and
                    // binding properties.
                    if (holder is OptimizedHomeViewHolder.ContainerViewHolder) {
                        // A new OptimizedDetailsAdapter is created on every bind from the holder's
                        // context and the whole item. The nested list is therefore rebuilt
                        // whenever this row is bound, including when a recycled holder moves to
                        // another type 16 row.
                        val adapter = OptimizedDetailsAdapter(holder.context, items[position])
                        // Assigning the adapter replaces whatever adapter the inner list held
                        // before.
                        holder.binding.recyclerView.adapter = adapter
                    }
                }

                17 -> {
                    (holder as? OptimizedHomeViewHolder.CategoryViewHolder)?.bind(items[position], position)
                }

                18 -> {
                    (holder as? OptimizedHomeViewHolder.AdViewHolder)?.bind(items[position], position)
                }

                19 -> {
                    (holder as? OptimizedHomeViewHolder.GridViewHolder2)?.bind(items[position], position)
                }

                20 -> {
                    (holder as? OptimizedHomeViewHolder.CategoryGridHolder)?.bind(items[position], position)
                }
                // Types 21, 22 and 26 all bind SliderHolder with the same call.
                21 -> {
                    (holder as? OptimizedHomeViewHolder.SliderHolder)?.bind(items[position], position)
                }

                22 -> {
                    (holder as? OptimizedHomeViewHolder.SliderHolder)?.bind(items[position], position)
                }

                23 -> {
                    (holder as? OptimizedHomeViewHolder.ListRowHolder)?.bind(items[position], position)
                }

                24 -> {
                    (holder as? OptimizedHomeViewHolder.BannerHolder)?.bind(items[position], position)
                }

                25 -> {
                    (holder as? OptimizedHomeViewHolder.CardRowHolder)?.bind(items[position], position)
                }

                26 -> {
                    (holder as? OptimizedHomeViewHolder.SliderHolder)?.bind(items[position], position)
                }

                27 -> {
                    (holder as? OptimizedHomeViewHolder.TileRowHolder)?.bind(items[position], position)
                }

                28 -> {
                    (holder as? OptimizedHomeViewHolder.CategoryCarouselViewHolder)?.bind(items[position], position)
                }
                29 -> {
                    (holder as? OptimizedHomeViewHolder.HorizontalListViewHolder)?.bind(items[position], position)
                }
                31 -> {
                    (holder as? OptimizedHomeViewHolder.AdViewHolder2)?.bind(items[position], position)
                }

                // Types 32 and 33 are bound through bindAdSpot, not bind.
                32 -> {
                    (holder as? OptimizedHomeViewHolder.ViewType32ViewHolder)?.bindAdSpot(items[position], position)
                }

                33 -> {
                    (holder as? OptimizedHomeViewHolder.ViewType33ViewHolder)?.bindAdSpot(items[position], position)
                }

                "C1" -> {
                    (holder as? OptimizedHomeViewHolder.ArenaListHolder)?.bind(items[position], position)
                }

                "C2" -> {
                    (holder as? OptimizedHomeViewHolder.CardListHolder)?.bind(items[position], position)
                }

                "C4" -> {
                    (holder as? OptimizedHomeViewHolder.GridHolder)?.bind(items[position], position)
                }

                "C8" -> {
                    (holder as? OptimizedHomeViewHolder.ChallengeHolder)?.bind(items[position], position)
                }

                "HB1" -> {
                    (holder as? OptimizedHomeViewHolder.AdSpotHolder)?.bind(items[position], position)
                }

                else -> {
                    (holder as? OptimizedHomeViewHolder.ContentSectionHolder)?.bind(items[position], position)
                }
            }
        } catch (e: Exception) {
            // The exception is only printed. It does not propagate to RecyclerView, so layout
            // carries on with the other rows.
            e.printStackTrace()
        }
    }
}
