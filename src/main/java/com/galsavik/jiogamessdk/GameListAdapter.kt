/*
 * Shows each entry of one home-screen section's details list as a row with an image, a title and a
 * play button. onCreateViewHolder inflates a row, and onBindViewHolder passes the position to the
 * holder's bind. bind reads mainObject.details at that position, loads the image with Glide and
 * wires two click listeners. Both listeners record a click event with the 1-based position and the
 * section's elementId before navigating: the image opens the game details and the button starts
 * play.
 */
package com.galsavik.jiogamessdk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galsavik.jiogamessdk.model.optimizedHome.MainResponseItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * The context serves inflation, Glide, string lookups and navigation; mainObject supplies both the
 * rows and the section id sent with every click.
 */
class GameListAdapter(val context: Context, val mainObject: MainResponseItem) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class GameListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageView: ImageView = itemView.findViewById(R.id.imageView_riss)
        val playButton: Button = itemView.findViewById(R.id.button_play_riss)
        val titleView: TextView = itemView.findViewById(R.id.textView_title_riss)
        /**
         * Fetched once when the holder is built, then reused by every bind of that holder.
         */
        val eventTracker = AnalyticsTracker.getInstance(context)

        /**
         * Each call replaces both click listeners, so a recycled holder reports and opens only the
         * item it was last bound to.
         */
        fun bind(position: Int) {
            val currentItem = mainObject.details[position]
            // Stays empty for every other section; the value is only passed on to Utils.getBID and
            // is never shown.
            var bannerType = ""
            // Element id "-150" marks the "ur" banner type
            if (mainObject.elementId == "-150") {
                bannerType = "ur"
            }

            titleView.text = currentItem.title
            // RoundedCorners(4) rounds by 4 pixels, and the grey placeholder fills the image while
            // the load is pending.
            Glide.with(context)
                .load(currentItem.image)
                .apply(
                    RequestOptions.bitmapTransform(RoundedCorners(4))
                        .placeholder(R.color.grey_light)
                )
                .centerCrop()
                .into(imageView)

            imageView.contentDescription = "${currentItem.title} details"

            imageView.setOnClickListener {
                // The position is sent 1-based, so the third row (position 2) is reported as "3".
                // The image and button events differ only in the string resource given to getBID.
                eventTracker.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(context, context.getString(R.string.g_hmc_gi_gd), bannerType),
                    (position + 1).toString(),
                    mainObject.elementId,
                    currentItem.id,
                    currentItem.title,
                    ""
                )

                // Navigation comes after tracking, so the event is recorded before the screen
                // changes.
                Navigation.toGameDetails(context, currentItem.id, "ssa")

            }

            playButton.contentDescription = "play ${currentItem.title}"
            playButton.setOnClickListener {
                eventTracker.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(context, context.getString(R.string.g_hmc_gbp), bannerType),
                    (position + 1).toString(),
                    mainObject.elementId,
                    currentItem.id,
                    currentItem.title,
                    ""
                )

                // Play needs more of the item than the details screen, which gets only the id.
                Navigation.toGamePlay(
                    context,
                    currentItem.id,
                    currentItem.clickUrl,
                    currentItem.orientation,
                    currentItem.image,
                    currentItem.title
                )

            }
        }
    }

    /**
     * Matches the list that bind indexes, so every position passed to bind is a valid index into
     * details.
     */
    override fun getItemCount(): Int {
        return mainObject.details.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder creates only GameListViewHolder, so this check passes for every
        // holder it creates.
        if (holder is GameListViewHolder) {
            holder.bind(position)
        }
    }

    /**
     * viewType is ignored and every row uses the same layout; attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item =
            LayoutInflater.from(context).inflate(R.layout.row_item_view_type_5, parent, false)
        return GameListViewHolder(item)
    }
}
