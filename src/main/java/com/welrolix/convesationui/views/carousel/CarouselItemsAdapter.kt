/*
 * Feeds a RecyclerView carousel of answer cards, each built as a CarouselItemView and bound
 * through a CarouselItemHolder. A single ItemProperties instance, backed by a map, holds the card
 * and option styling. The style setters write into it, and every view creation and bind receives
 * it. Card width and margins are derived from the screen width once, at construction. Replacing
 * the item array recomputes the largest options count and refreshes the list, and option taps come
 * back through onSelected and go on to whatever listener was set.
 */
package com.welrolix.convesationui.views.carousel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.welrolix.convesationui.structure.OptionActionListener
import com.welrolix.nanoengine.model.MultiAnswerItem
import com.welrolix.nanoengine.model.conversation.statement.QuickOption
import com.welrolix.sdkcore.utils.getTypeface
import com.welrolix.sdkcore.utils.notNull
import java.lang.ref.WeakReference
import android.graphics.Typeface
import com.welrolix.convesationui.views.OptionsProperties

internal class CarouselItemsAdapter(val weakContext: WeakReference<Context>) : RecyclerView.Adapter<CarouselItemHolder>(), OptionActionListener, CarouselItemsContainer  {

    // Item style values are read from and written back to the shared map.
    class ItemProperties(map: MutableMap<String, Any?>) : OptionsProperties(map) {
        var itemWidth: Int? by map
        var itemMargin: Int? by map
        var itemBackground: Drawable? by map
        var singleItemMargin: Int? by map
        var itemRoundedCorners: Float? by map
        var itemElevation: Float? by map
        var infoTextAlignment: Int? by map
        var infoTitleTextSize: Float? by map
        var infoTextSize: Float? by map
        var infoTextBackground: Drawable? by map
        var infoFont: Typeface? by map
        var infoTextColor: Int? by map
        var infoTitleMinLines: Int by map
        var infoSubTitleMinLines: Int by map

        init {
            // Values of an unexpected type are replaced by null.
            itemWidth = map["itemWidth"] as? Int
            itemMargin = map["itemMargin"] as? Int
            itemBackground = map["itemBackground"] as? Drawable
            singleItemMargin = map["singleItemMargin"] as? Int
            // The default map stores Int 0 under the corner and elevation keys, so these two safe
            // casts yield null until setCardStyle writes Float values.
            itemRoundedCorners = map["itemRoundedCorners"] as? Float
            itemElevation = map["itemElevation"] as? Float
            infoTextAlignment = map["infoTextAlignment"] as? Int
            infoTitleTextSize = map["infoTitleTextSize"] as? Float
            infoTextSize = map["infoTextSize"] as? Float
            infoTextBackground = map["infoTextBackground"] as? Drawable
            infoFont = map["infoFont"] as? Typeface
            infoTextColor = map["infoTextColor"] as? Int
            // These two use a plain cast, so the map must hold Int values under both keys or
            // construction throws; the adapter's defaults are 1 and 2.
            infoTitleMinLines = map["infoTitleMinLines"] as Int
            infoSubTitleMinLines = map["infoSubTitleMinLines"] as Int
        }
    }


    private var articleId: Long = 0
    private var maxOptions: Int = 0
    internal var dataItems = arrayOf<MultiAnswerItem>()
        set(value) {
            field = value
            // the largest number of persistent options among the items, so all cards get the same options area
            maxOptions = field.takeIf { it.isNotEmpty() }?.run { sortedByDescending { it.persistentOptions?.size ?: 0 }[0].persistentOptions?.size ?: 0 } ?: 0
            // Every assignment, including those made by setData and clear, refreshes the whole
            // list.
            notifyDataSetChanged()
        }

    @LayoutRes
    private var optionLayoutRes: Int? = null

    private var optionsListener:OptionActionListener? = null
    private var itemProperties: ItemProperties

    init {
        // The adapter registers itself as optionsListener so that card option taps reach
        // onSelected, which forwards them to the external listener.
        itemProperties = ItemProperties(mutableMapOf("itemWidth" to 0, "itemMargin" to 0, "itemBackground" to ColorDrawable(Color.parseColor("#00000000")), "singleItemMargin" to 0, "itemRoundedCorners" to 0, "itemElevation" to 0, "infoTextAlignment" to View.TEXT_ALIGNMENT_TEXT_START, "infoTitleMinLines" to 1, "infoSubTitleMinLines" to 2, "optionsHorizontalAlignment" to Gravity.CENTER_HORIZONTAL, "optionsVerticalAlignment" to Gravity.TOP, "optionsListener" to this))
        // Runs after itemProperties exists because it writes the width and margins into it. The
        // context must still be reachable here, since the cast to WindowManager is not null-safe.
        calculateItemSize()
    }

    // item takes 86% of the screen width; the rest is split into the margins
    private fun calculateItemSize() {

        val metrics = DisplayMetrics()
        (weakContext.get()?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay?.getMetrics(metrics)

        val screenSizeX: Int = metrics.widthPixels
        // Integer arithmetic: a 1080 px wide screen gives a width of 928, a single margin of 76
        // and an item margin of 38.
        itemProperties.itemWidth = (screenSizeX*86)/100
        itemProperties.singleItemMargin = (screenSizeX - itemProperties.itemWidth!!) / 2
        itemProperties.itemMargin = itemProperties.singleItemMargin!!/2

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselItemHolder {

        // Every view is given the same itemProperties instance, so later setter calls change the
        // object these views hold.
        val root = CarouselItemView(parent.context, itemProperties)

        val holder = CarouselItemHolder(root)
        notNull(optionLayoutRes) { holder.optionLayoutRes = it }

        return holder
   }

    /**
     * With a single view type, any holder can be reused for any position.
     */
    override fun getItemViewType(position: Int) = 0

    override fun onViewRecycled(holder: CarouselItemHolder) {
        holder.clear()
    }

    override fun onBindViewHolder(holder: CarouselItemHolder, position: Int) {

        holder.itemView.tag = position
        holder.bindData(dataItems[position], itemProperties, maxOptions)

        // A lone card gets singleItemMargin on both sides, which centres it: 76 + 928 + 76 = 1080
        // on a 1080 px screen.
        if (itemCount == 1)
            holder.setItemMargins(itemProperties.singleItemMargin ?: 0, itemProperties.singleItemMargin ?: 0)
        else {
            val margin = itemProperties.itemMargin?: 0

            // With several cards, each card has the item margin on its left and only the last card
            // adds one on its right. The edges and the gaps are therefore all itemMargin, 38 px in
            // the example above.
            val rightMargin = if (position == itemCount-1) margin else 0
            holder.setItemMargins(margin, rightMargin)
        }

        holder.itemView.requestLayout()
    }

    override fun getItemCount() = dataItems.size

    /**
     * Style settings are kept, and only the data, listener and article id are reset. The data
     * reset goes through the dataItems setter.
     */
    override fun clear() {
        dataItems = arrayOf()
        optionsListener = null
        articleId = 0
    }

    override fun setOptionsHorizontalAlignment(gravity: Int) {
        itemProperties.optionsHorizontalAlignment = gravity
    }

    override fun setOptionsVerticalAlignment(gravity: Int) {
        itemProperties.optionsVerticalAlignment = gravity
    }

    override fun setOptionsTextSize(textSize: Float) {
        itemProperties.optionsTextSize = textSize
    }

    override fun setOptionsTextStyle(color: Int, fontName: String?) {
        itemProperties.optionsFont = fontName?.let { weakContext.get()?.run { getTypeface(fontName) } }
        // -1 stands for no color and is stored as null. A null font name, or a context that is
        // gone, leaves the font null.
        itemProperties.optionsTextColor = if(color != -1) color else null
    }

    override fun setOptionsBackground(background: Drawable?) {
        itemProperties.optionsBackground = background
    }

    override fun overrideOptionsLayoutResource(optionLayoutRes: Int?) {
        this.optionLayoutRes = optionLayoutRes
    }

    override fun setInfoTextAlignment(alignment: Int) {
        itemProperties.infoTextAlignment = alignment
    }

    override fun setInfoTextBackground(background: Drawable?) {
        itemProperties.infoTextBackground = background
    }

    override fun setInfoTextSize(textSize: Float) {
        itemProperties.infoTextSize = textSize
    }

    override fun setInfoTextStyle(color: Int, fontName: String?) {
        // Uses the same -1 color and font handling as setOptionsTextStyle.
        itemProperties.infoFont = fontName?.let { weakContext.get()?.run { getTypeface(fontName) } }
        itemProperties.infoTextColor = if(color != -1) color else null
    }

    override fun setInfoTitleMinLines(lines: Int) {
        itemProperties.infoTitleMinLines = lines
    }

    override fun setInfoSubTitleMinLines(lines: Int) {
        itemProperties.infoSubTitleMinLines = lines
    }

    override fun setItemBackground(background: Drawable?) {
        itemProperties.itemBackground = background
    }

    override fun setCardStyle(radius: Float, elevation: Float) {
        itemProperties.itemRoundedCorners = radius
        itemProperties.itemElevation = elevation
    }

    override fun setOptionActionListener(listener: OptionActionListener?) {
        optionsListener = listener
    }


    override fun setData(items: Array<MultiAnswerItem>?, articleId: Long) {
        this.articleId = articleId
        // A null array becomes empty, which gives zero items and a maxOptions of 0.
        dataItems = items ?: arrayOf()
    }

    override fun onSelected(option: QuickOption, position: Int) {
        // Taps are dropped while no listener is set, including after clear.
        optionsListener?.onSelected(option, position)
    }

}
