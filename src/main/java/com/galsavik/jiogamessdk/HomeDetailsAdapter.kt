/*
 * Binds each entry of a home section's details list to a game tile and wires its clicks. Binding
 * looks up the entry by adapter position, loads the artwork with Glide, sets the texts and
 * accessibility descriptions, and attaches click listeners. Each click first records an analytics
 * click event built from the section's elementId and the tile position, then navigates. Image,
 * title and subtitle open the game details screen, while the play button launches gameplay.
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
import com.galsavik.jiogamessdk.model.optimizedHome.OtpimizedDetailsItem
import com.galsavik.jiogamessdk.utils.Navigation
import com.galsavik.jiogamessdk.utils.Utils

/**
 * Adapter for the game tiles of a home section, built from the section's details list.
 */
class HomeDetailsAdapter(
    private val context: Context,
    private val mainObject: MainResponseItem
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An empty details list shows no tiles.
     */
    override fun getItemCount() = mainObject.details.size

    /**
     * The adapter has a single view type, so every position gets the same tile layout. Inflating
     * with attachToRoot false leaves attaching the view to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflate the tile item
        val view = LayoutInflater.from(context).inflate(R.layout.row_item_view_type_3, parent, false)
        return DetailsViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder this adapter creates is a DetailsViewHolder, so the check only narrows the
        // type for the bind call.
        if (holder is DetailsViewHolder) {
            holder.bind(position)
        }
    }

    inner class DetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.imageView_ricl)
        private val titleView: TextView = itemView.findViewById(R.id.textView_title_ricl)
        private val subtitleView: TextView = itemView.findViewById(R.id.textView_subTitle_ricl)
        private val playButton: Button = itemView.findViewById(R.id.button_play_ricl)
        /**
         * The tracker is obtained through getInstance once per holder, not once per bind.
         */
        private val tracker: AnalyticsTracker = AnalyticsTracker.getInstance(context)


        fun bind(position: Int) {
            // The position indexes mainObject.details directly, so the list must stay in step with
            // what getItemCount reported.
            val item = mainObject.details[position]

            // Type used when building the analytics button id
            var type = ""
            // Only the section with elementId "-150" gets the type "ur". Every other section
            // passes an empty type to Utils.getBID.
            if (mainObject.elementId == "-150") {
                type = "ur"
            }

            // Load the game artwork
            Glide.with(context).load(item.image)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(com.bumptech.glide.load.resource.bitmap.RoundedCorners(4)).error(R.color.grey_light))
                .centerCrop().into(imageView)

            // Image, title and subtitle open the game details; the play button starts the game
            imageView.setOnClickListener { v -> onImageClick(this, this@HomeDetailsAdapter, type, position, item, v) }
            // Image, title and subtitle all get the same description, since all three lead to the
            // details screen.
            imageView.contentDescription = "${item.title} details"
            titleView.contentDescription = "${item.title} details"

            titleView.setOnClickListener { v -> onDetailsClick(this, this@HomeDetailsAdapter, type, position, item, v) }
            subtitleView.setOnClickListener { v -> onDetailsClick(this, this@HomeDetailsAdapter, type, position, item, v) }
            subtitleView.contentDescription = "${item.title} details"

            playButton.contentDescription = "Play ${item.title}"
            playButton.setOnClickListener { v -> onPlayClick(this, this@HomeDetailsAdapter, type, position, item, v) }

            // Apply raw text strings
            titleView.text = item.title
            subtitleView.text = item.subtitle
        }

        private fun onImageClick(holder: DetailsViewHolder, adapter: HomeDetailsAdapter, type: String, position: Int, item: OtpimizedDetailsItem, v: View) {
            // The reported position is one-based: the first tile sends "1". onImageClick and
            // onDetailsClick send the same button id and navigation, so the image behaves like the
            // title and subtitle.
            tracker.markClickEvent(context.getString(R.string.g_clk), Utils.getBID(context, context.getString(R.string.g_hmc_gi_gd), type), (position + 1).toString(), adapter.mainObject.elementId, item.id, item.title, "")
            Navigation.toGameDetails(context, item.id.toString(), "cla")
        }

        private fun onDetailsClick(holder: DetailsViewHolder, adapter: HomeDetailsAdapter, type: String, position: Int, item: OtpimizedDetailsItem, v: View) {
            tracker.markClickEvent(context.getString(R.string.g_clk), Utils.getBID(context, context.getString(R.string.g_hmc_gi_gd), type), (position + 1).toString(), adapter.mainObject.elementId, item.id, item.title, "")
            Navigation.toGameDetails(context, item.id.toString(), "cla")
        }

        private fun onPlayClick(holder: DetailsViewHolder, adapter: HomeDetailsAdapter, type: String, position: Int, item: OtpimizedDetailsItem, view: View) {
            // The play click builds its button id from the g_hmc_gbp string rather than
            // g_hmc_gi_gd, which keeps play clicks apart from details clicks in analytics.
            tracker.markClickEvent(context.getString(R.string.g_clk), Utils.getBID(context, context.getString(R.string.g_hmc_gbp), type), (position + 1).toString(), adapter.mainObject.elementId, item.id, item.title, "")
            // Gameplay needs the item's clickUrl, orientation, image and title, whereas the
            // details screen needs only the id as a string.
            Navigation.toGamePlay(context, item.id, item.clickUrl, item.orientation, item.image, item.title)
        }
    }


}
