/*
 * Shows the items of one ArenaMainResponseItem as a list of images, each bound from
 * mainObject.arenaItems by position. Every row uses the same layout. The holder loads the item's
 * image with Glide and sets an accessibility description. It also installs a click listener that
 * routes by the item's title to a web page, the join-tournament sheet, the deep-link resolver or
 * an external link.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaMainResponseItem
import com.galsavik.jiogamessdk.utils.DeeplinkJobs
import com.galsavik.jiogamessdk.utils.Navigation

class ArenaAdapter(
    private val context: Context,
    private val mainObject: ArenaMainResponseItem
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val tracker: AnalyticsTracker

    init {
        tracker = AnalyticsTracker.getInstance(context)
    }

    /**
     * The row count follows arenaItems directly, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = mainObject.arenaItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArenaAdapter.ArenaItemViewHolder) {
            holder.bindView(position)
        }
    }

    /**
     * viewType is ignored and every row inflates the same layout, so each holder is an
     * ArenaItemViewHolder and the type check in onBindViewHolder always passes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.row_item_view_type_c3, parent, false)
        return ArenaItemViewHolder(view)
    }

    inner class ArenaItemViewHolder(
        itemView: View,
    ) :
        RecyclerView.ViewHolder(itemView) {

        val imageView: ImageView = itemView.findViewById(R.id.imageView_c3)
        fun bindView(pos : Int) {
            // Indexes the list by adapter position, so pos must lie in 0 until arenaItems.size.
            val object1 = mainObject.arenaItems[pos]
            // Full disk caching keeps both the source and the resized image, and the grey
            // placeholder shows until loading ends.
            Glide.with(context)
                .load(object1.image)
                .apply(
                    RequestOptions().placeholder(R.color.grey_light).diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .centerCrop().into(imageView)

            // The description comes only from the title and the URL. A title other than "Intent"
            // or "Web View", or an Intent URL with neither marker, leaves whatever description the
            // view already had.
            when (object1.title) {
                "Intent" -> {
                    if (object1.clickUrl.contains("7301")) {
                        imageView.contentDescription = "Join private tournament"
                    } else if (object1.clickUrl.contains("7302")) {
                        imageView.contentDescription="Host private tournament"

                    }
                }
                "Web View" -> {
                    imageView.contentDescription = object1.gameName
                }
            }


            imageView.setOnClickListener {
                when (object1.title) {
                    "Web View" -> {
                        Navigation.toWebPage(
                            context,
                            object1.clickUrl, object1.gameName
                        )
                    }
                    "Intent" -> {

                        // Only URLs containing "7301" open the bottom sheet; every other Intent
                        // URL, including those with "7302", goes to DeeplinkJobs for resolving.
                        if (object1.clickUrl.contains("7301")) {
                            Navigation.showJoinTournamentBottomSheetFragment(context)
                        } else {
                            DeeplinkJobs.getInstance(context).urlResolver(object1.clickUrl)
                        }
                    }
                    "External Link" -> {
                        Navigation.toAnywhere(context, object1.clickUrl)
                    }
                }
            }
        }

    }
}
