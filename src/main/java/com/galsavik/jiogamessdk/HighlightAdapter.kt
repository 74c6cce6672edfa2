/*
 * Shows each entry of mainObject.details as a row with an icon, a title and a play button. Three
 * click paths come out of each row. The icon and title both open game details, but only the icon
 * click is logged. The play button logs a click and launches the game.
 */
package com.galsavik.jiogamessdk

import com.galsavik.jiogamessdk.AnalyticsTracker as AppTracker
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class HighlightAdapter(
    private val context: Context,
    private val mainObject: MainResponseItem

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override
    fun getItemCount(): Int = mainObject.details.size

    override
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HighlightViewHolder) {
            holder.bind(position)
        }
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates through the adapter's context rather than parent.context and uses findViewById,
        // not a generated binding.
        val binding = LayoutInflater.from(context).inflate(R.layout.row_item_view_type_2, parent, false)
        return HighlightViewHolder(binding)
    }

    inner class HighlightViewHolder(binding : View) : RecyclerView.ViewHolder(binding) {
        private val icon: ImageView = binding.findViewById(R.id.imageView_gameIcon_hl)
        private val title: TextView = binding.findViewById(R.id.textView_heading_hl)
        private val playButton : Button = binding.findViewById(R.id.button_play_hl)
        
        /**
         * Like the other adapters, each holder gets the tracker through getInstance.
         */
        private val tracker: AppTracker = AppTracker.getInstance(context)

        fun bind(position: Int) {
           val item=  mainObject.details[position]
            var type = "";
            // Element id "-150" switches the banner id built by Utils.getBID to the "ur" variant
            // for both logged clicks in this row.
            if(mainObject.elementId == "-150"){
                type = "ur";
            }

            Glide.with(context)
                .load(item.image)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(4)).placeholder(R.color.grey_light))
                .into(icon)

             // The icon and play button get separate spoken labels because they lead to different
             // screens.
             icon.contentDescription = "${item.title} details"
             playButton.contentDescription = "Play ${item.title}"

            // Logs position + 1 as a 1-based rank, then opens game details with source tag "cla".
            icon.setOnClickListener {
                tracker.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(context,context.getString(R.string.g_hmc_gi_gd),type),
                    (position + 1).toString(),
                    mainObject.elementId,
                    item.id,
                    item.title,
                    ""
                )
                Navigation.toGameDetails(context, item.id, "cla")
            }

            // Opens the same details screen as the icon, but sends no tracking event.
            title.setOnClickListener {
                Navigation.toGameDetails(context, item.id, "cla")
            }

            // Uses a different banner id resource (g_hmc_gbp) from the icon click, so the two
            // actions are logged separately.
            playButton.setOnClickListener {
                tracker.markClickEvent(
                    context.getString(R.string.g_clk),
                    Utils.getBID(context,context.getString(R.string.g_hmc_gbp),type),
                    (position + 1).toString(),
                    mainObject.elementId,
                    item.id,
                    item.title,
                    ""
                )
                Navigation.toGamePlay(
                    context,
                    item.id,
                    item.clickUrl,
                    item.orientation,
                    item.image,
                    item.title
                )
            }


            title.text = item.title
        }
    }

    
}
