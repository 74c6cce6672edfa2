/*
 * Builds one carousel card: a CardView that inflates a layout holding a thumbnail, a
 * title/description container and an options container, then styles them from the ItemProperties
 * given to the internal constructor. applyProperties runs once at construction and sets the info
 * alignment first, because the thumbnail's corner rounding reads the alignment it records. Callers
 * fill content with setImage/setDefaultImage and reset the card for reuse with clear. When the
 * parent lets the height wrap, onMeasure sums the thumbnail, options and info heights into an
 * exact height, and getInfoHeight may lengthen the description into space left by missing option
 * rows. clear, and onMeasure under UNSPECIFIED or AT_MOST, read the lateinit itemProperties, so
 * they throw on a card built without the internal constructor.
 */
package com.welrolix.convesationui.views.carousel

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView
import com.welrolix.convesationui.R
import com.welrolix.sdkcore.utils.getPx

import org.jetbrains.anko.childrenSequence

/**
 * Also implements CarouselItemViewContainer, whose overridden members here are setDefaultImage,
 * setImage, setMargins and clear.
 */
class CarouselItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr), CarouselItemViewContainer {

    /**
     * Written only by setInfoAlignment and read only by the corner-rounding step, so it holds 2
     * unless ItemProperties gives an alignment.
     */
    private var infoAlignmentStatus: Int = 2

    /**
     * Assigned only in the internal constructor; clear and getInfoHeight read it again after
     * construction.
     */
    private lateinit var itemProperties: CarouselItemsAdapter.ItemProperties

    init {
        // Inside CardView, LayoutParams resolves to FrameLayout.LayoutParams, a
        // MarginLayoutParams, so the cast in setMargins succeeds unless a parent later replaces
        // these params.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Attaches the layout as this card's child; every requireViewById below depends on ids
        // from that layout and throws if one is missing.
        inflate(context, R.layout.carousel_item_view, this)

        // set CardView defaults
        setContentPadding(0, 0, 0, 0)
        setPadding(0, 0, 0, 0)
        // Default maximum elevation, converted by getPx; a non-null itemElevation replaces it in
        // applyProperties.
        maxCardElevation = getPx(30).toFloat()
        useCompatPadding = false
        preventCornerOverlap = false
    }

    /**
     * The property object must be stored before applyProperties, because later calls (clear,
     * onMeasure) read the field rather than the argument.
     */
    internal constructor(context: Context, itemProperties: CarouselItemsAdapter.ItemProperties): this(context) {

        this.itemProperties = itemProperties

        applyProperties(itemProperties)
    }

    private fun applyProperties(itemProperties: CarouselItemsAdapter.ItemProperties) {

        // Must run before the corner-radius step below, which branches on the infoAlignmentStatus
        // this call records.
        itemProperties.infoTextAlignment?.let { setInfoAlignment(it) }

        itemProperties.infoTextBackground?.let {
            requireViewById<LinearLayout>(R.id.c_item_text_container).background = it
        }

        // Null size, colour or font fields are skipped one by one inside setInfoTextProperties.
        setInfoTextProperties(itemProperties.infoTextSize, itemProperties.infoTextColor, itemProperties.infoFont)

        setInfoTextMaxLines(itemProperties.infoTitleMinLines, itemProperties.infoSubTitleMinLines)

        itemProperties.itemWidth?.let { setLayoutWidth(it) }
        // Only the left margin comes from itemMargin; the other three sides are set to 0.
        itemProperties.itemMargin?.let { setMargins(it, 0,0,0) }

        itemProperties.itemRoundedCorners?.let { curvature ->

            radius = curvature

            // Only for alignments 1 to 3 do the thumbnail's top corners take the card radius, with
            // its bottom corners square; other values leave the thumbnail corners unchanged.
            when (infoAlignmentStatus) {
                1, 2, 3 -> requireViewById<RoundedImageView>(R.id.c_item_thumb)
                    .setCornerRadius(curvature, curvature, 0f, 0f)
            }
        }

        itemProperties.itemBackground?.let {
            // A plain colour goes to the card itself, so the card's rounded corners clip it, and
            // the inner layout is made transparent so it does not paint over it. Any other
            // drawable is set on the inner layout instead.
            if (it is ColorDrawable){
                setCardBackgroundColor(it.color)
                requireViewById<ConstraintLayout>(R.id.c_item_constraint).setBackgroundColor(ColorDrawable(Color.TRANSPARENT).color)
            } else {
                requireViewById<ConstraintLayout>(R.id.c_item_constraint).background = it
            }
        }

        itemProperties.itemElevation?.let {
            // Setting both to the same value keeps the shadow at the requested elevation in place
            // of the 30-unit default.
            cardElevation = it
            maxCardElevation = it
        }

        setOptionsProperties(itemProperties.optionsHorizontalAlignment, itemProperties.optionsVerticalAlignment,
            itemProperties.optionsTextSize, itemProperties.optionsTextColor, itemProperties.optionsFont,
            itemProperties.optionsBackground)
    }


    /**
     * setLines fixes the exact line count, so these "min" values act as both minimum and maximum.
     * getInfoHeight may raise the description's count later, and clear calls this again to undo
     * that.
     */
    private fun setInfoTextMaxLines(titleMinLines: Int, subTitleMinLines: Int) {

        requireViewById<AppCompatTextView>(R.id.c_item_title).let {
            it.setLines(titleMinLines)
        }

        requireViewById<AppCompatTextView>(R.id.c_item_description).let {
            it.setLines(subTitleMinLines)
        }
    }

    override fun setDefaultImage(resourceId: Int?) {

        // A null id clears the thumbnail drawable rather than keeping the previous image.
        resourceId?.let { requireViewById<RoundedImageView>(R.id.c_item_thumb).setImageResource(resourceId) }?:
        let { requireViewById<RoundedImageView>(R.id.c_item_thumb).setImageDrawable(null) }
    }

    override fun setImage(bitmap: Bitmap?) {

        // A null bitmap falls back to the placeholder drawable.
        bitmap?.let { requireViewById<RoundedImageView>(R.id.c_item_thumb).setImageBitmap(it) }?:run {
            setDefaultImage(R.drawable.placeholder)
        }
    }

    private fun setOptionsProperties(hGravity: Int?, vGravity: Int?, textSize: Float?, textColor: Int?, font: Typeface?, background: Drawable?) {

        requireViewById<LinearLayout>(R.id.c_item_options_container).apply {

            // For each child, the text view is the child itself when its id matches, otherwise it
            // is looked up inside the child. Children without such a view are skipped. Only
            // children present at this moment are styled.
            childrenSequence().forEach {

                (if (it.id == R.id.c_item_inner_options_text) it as TextView else it.findViewById<View>(R.id.c_item_inner_options_text) as? TextView)?.apply {

                    // Horizontal gravity goes to each option's text, while vertical gravity is
                    // applied to the container below.
                    setTextProperties(this, hGravity, textSize, textColor, font)
                    setBackground(background)
                }
            }
        }?.also { optionsContainer -> vGravity?.let {
            optionsContainer.gravity = it
        } }
    }

    private fun setInfoAlignment(alignment: Int) {

        infoAlignmentStatus = alignment

        // Cloning copies the layout's current constraints, so only the connections changed below
        // differ; any other alignment value re-applies them unchanged but is still recorded.
        val set = ConstraintSet()

        set.clone(findViewById<ConstraintLayout>(R.id.c_item_constraint))

        when (alignment) {
            // Alignments 1 and 2 overlay the text container on the thumbnail (top and bottom
            // pinned to it, height 0 meaning fill the constraints). Its gravity puts the text at
            // the top for 1 or the bottom for 2, and the options fill the space below the
            // thumbnail.
            1, 2 -> {
                set.connect(requireViewById<RoundedImageView>(R.id.c_item_thumb).id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

                set.connect(requireViewById<LinearLayout>(R.id.c_item_text_container).id, ConstraintSet.BOTTOM, requireViewById<RoundedImageView>(R.id.c_item_thumb).id, ConstraintSet.BOTTOM)
                set.connect(requireViewById<LinearLayout>(R.id.c_item_text_container).id, ConstraintSet.TOP, requireViewById<RoundedImageView>(R.id.c_item_thumb).id, ConstraintSet.TOP)
                set.constrainHeight(requireViewById<LinearLayout>(R.id.c_item_text_container).id, 0)

                set.connect(requireViewById<LinearLayout>(R.id.c_item_options_container).id, ConstraintSet.TOP, requireViewById<RoundedImageView>(R.id.c_item_thumb).id, ConstraintSet.BOTTOM)
                set.connect(requireViewById<LinearLayout>(R.id.c_item_options_container).id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                set.constrainHeight(requireViewById<LinearLayout>(R.id.c_item_options_container).id, 0)

                requireViewById<LinearLayout>(R.id.c_item_text_container).gravity = if (alignment == 1) Gravity.TOP else Gravity.BOTTOM
            }
            // Stacks thumbnail, wrapped text, then options stretched to the card bottom. The
            // text's old bottom link is cleared so it can wrap its content.
            3 -> {
                set.connect(requireViewById<RoundedImageView>(R.id.c_item_thumb).id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

                set.clear(requireViewById<LinearLayout>(R.id.c_item_text_container).id, ConstraintSet.BOTTOM)
                set.connect(requireViewById<LinearLayout>(R.id.c_item_text_container).id, ConstraintSet.TOP, requireViewById<RoundedImageView>(R.id.c_item_thumb).id, ConstraintSet.BOTTOM)
                set.constrainHeight(requireViewById<LinearLayout>(R.id.c_item_text_container).id, ConstraintSet.WRAP_CONTENT)

                set.connect(requireViewById<LinearLayout>(R.id.c_item_options_container).id, ConstraintSet.TOP, requireViewById<LinearLayout>(R.id.c_item_text_container).id, ConstraintSet.BOTTOM)
                set.connect(requireViewById<LinearLayout>(R.id.c_item_options_container).id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                set.constrainHeight(requireViewById<LinearLayout>(R.id.c_item_options_container).id, 0)
            }
            // Puts the text first at the top, then the thumbnail, then options filling the rest.
            4 -> {
                set.connect(requireViewById<LinearLayout>(R.id.c_item_text_container).id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set.clear(requireViewById<LinearLayout>(R.id.c_item_text_container).id, ConstraintSet.BOTTOM)
                set.constrainHeight(requireViewById<LinearLayout>(R.id.c_item_text_container).id, ConstraintSet.WRAP_CONTENT)

                set.connect(requireViewById<RoundedImageView>(R.id.c_item_thumb).id, ConstraintSet.TOP, requireViewById<LinearLayout>(R.id.c_item_text_container).id, ConstraintSet.BOTTOM)

                set.connect(requireViewById<LinearLayout>(R.id.c_item_options_container).id, ConstraintSet.TOP, requireViewById<RoundedImageView>(R.id.c_item_thumb).id, ConstraintSet.BOTTOM)
                set.connect(requireViewById<LinearLayout>(R.id.c_item_options_container).id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                set.constrainHeight(requireViewById<LinearLayout>(R.id.c_item_options_container).id, 0)
            }
            // Thumbnail, then wrapped options, then text filling the remaining height to the
            // bottom.
            5 -> {
                set.connect(requireViewById<RoundedImageView>(R.id.c_item_thumb).id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

                set.connect(requireViewById<LinearLayout>(R.id.c_item_options_container).id, ConstraintSet.TOP, requireViewById<RoundedImageView>(R.id.c_item_thumb).id, ConstraintSet.BOTTOM)
                set.clear(requireViewById<LinearLayout>(R.id.c_item_options_container).id, ConstraintSet.BOTTOM)
                set.constrainHeight(requireViewById<LinearLayout>(R.id.c_item_options_container).id, ConstraintSet.WRAP_CONTENT)

                set.connect(requireViewById<LinearLayout>(R.id.c_item_text_container).id, ConstraintSet.TOP, requireViewById<LinearLayout>(R.id.c_item_options_container).id, ConstraintSet.BOTTOM)
                set.connect(requireViewById<LinearLayout>(R.id.c_item_text_container).id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                set.constrainHeight(requireViewById<LinearLayout>(R.id.c_item_text_container).id, 0)
            }
        }

        set.applyTo(findViewById<ConstraintLayout>(R.id.c_item_constraint))
    }

    private fun setInfoTextProperties(textSize: Float?, textColor: Int?, font: Typeface?) {

        // Each non-null value is applied in its own call with the other arguments null, and every
        // call passes Gravity.START for both title and description.
        textSize?.let { setTextProperties(requireViewById<TextView>(R.id.c_item_title), Gravity.START, it, null, null)
            setTextProperties(requireViewById<TextView>(R.id.c_item_description), Gravity.START, it, null, null) }
        textColor?.let { setTextProperties(requireViewById<TextView>(R.id.c_item_title), Gravity.START, null, it, null)
            setTextProperties(requireViewById<TextView>(R.id.c_item_description), Gravity.START, null, it, null) }
        font?.let { setTextProperties(requireViewById<TextView>(R.id.c_item_title), Gravity.START, null, null, it)
            setTextProperties(requireViewById<TextView>(R.id.c_item_description), Gravity.START, null, null, it) }
    }

    private fun setLayoutWidth(width: Int) {

        // The thumbnail height follows as 43% of the width with integer division, e.g. width 300
        // gives 300*43/100 = 129.
        layoutParams.width = width
        requireViewById<RoundedImageView>(R.id.c_item_thumb).let { item ->
            item.layoutParams.height = (width.times(43)).div(100)
        }

    }

    override fun setMargins(left: Int, top: Int, right: Int, bottom: Int) {

        (layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(left, top, right, bottom)
    }

    override fun clear() {

        // Resets state so a recycled card shows nothing from its previous item; the options views
        // are removed, not just emptied.
        tag = null

        setDefaultImage(null)

        requireViewById<LinearLayout>(R.id.c_item_options_container).removeAllViews()

        requireViewById<AppCompatTextView>(R.id.c_item_title).text = ""
        requireViewById<AppCompatTextView>(R.id.c_item_description).text = ""

        // Restores the configured line counts, undoing any extra description lines set while
        // measuring.
        setInfoTextMaxLines(itemProperties.infoTitleMinLines, itemProperties.infoSubTitleMinLines)
    }

    // Compatibility convert: Calculates the horizontal/vertical padding that is added to CardView's radius border.
    fun getCardStylingMeasure(): Pair<Double, Double> {

        // 1 - cos 45° ≈ 0.293 of the radius is added on each axis. Only the height term scales
        // elevation by display density, e.g. elevation 10, radius 20, density 2 gives width 15.86
        // and height 25.86.
        val widthMeasure = maxCardElevation + (radius * (1 - Math.cos(Math.toRadians(45.0)))).toDouble()
        val heightMeasure = maxCardElevation * Resources.getSystem().getDisplayMetrics().density + (radius * (1 - Math.cos(Math.toRadians(45.0)))).toDouble()

        return Pair(widthMeasure, heightMeasure)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Only UNSPECIFIED and AT_MOST heights are computed here; EXACTLY and any other mode pass
        // through unchanged.
        val mode = MeasureSpec.getMode(heightMeasureSpec)

        val heightSpecs = when(mode) {
            MeasureSpec.UNSPECIFIED, MeasureSpec.AT_MOST -> {

                // A first pass measures the children so the thumbnail's measured height can be
                // read.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)

                val thumbHitHeight = requireViewById<RoundedImageView>(R.id.c_item_thumb).measuredHeight

                // The options container is measured again with the card's own specs to get its
                // height.
                requireViewById<LinearLayout>(R.id.c_item_options_container).measure(widthMeasureSpec, heightMeasureSpec)

                val optionsHeight = requireViewById<LinearLayout>(R.id.c_item_options_container).measuredHeight

                // an item without options has no row height
                val optionsHitHeightPerRow = requireViewById<LinearLayout>(R.id.c_item_options_container).childCount
                    .takeIf { it > 0 }?.let { optionsHeight.div(it) } ?: 0
                // An Int tag on the options container is read as the expected row count. The delta
                // is how many rows are missing, e.g. tag 3 with 2 children and height 80 gives 40
                // per row and 1 missing row.
                var optionsHeightDelta = 0

                (requireViewById<LinearLayout>(R.id.c_item_options_container).tag as? Int)?.let { linesCount ->

                    optionsHeightDelta = linesCount - requireViewById<LinearLayout>(R.id.c_item_options_container).childCount
                }

                // Negative deltas (more children than the tag) become 0, so the spare height
                // passed on is delta times row height, 40 in the example above.
                val infoHeight = getInfoHeight(optionsHeightDelta.coerceAtLeast(0)*optionsHitHeightPerRow, widthMeasureSpec)

                // Adds both containers' and the card's padding, then forces this exact height on
                // the final pass.
                MeasureSpec.makeMeasureSpec(thumbHitHeight + optionsHeight + infoHeight
                + requireViewById<ConstraintLayout>(R.id.c_item_constraint).paddingBottom
                + requireViewById<ConstraintLayout>(R.id.c_item_constraint).paddingTop
                + this.paddingBottom
                + this.paddingTop
                + this.contentPaddingBottom
                + this.contentPaddingTop, MeasureSpec.EXACTLY)
            }
            MeasureSpec.EXACTLY -> heightMeasureSpec
            else -> heightMeasureSpec
        }

        // Second pass applies the computed exact height, or the caller's spec when it was not
        // recalculated.
        super.onMeasure(widthMeasureSpec, heightSpecs)
    }

    // support for the carousel

    private fun getInfoHeight(optionsHeightDelta: Int, widthMeasureSpec: Int) : Int{

        // Starts from the spare height left by missing option rows. For alignments other than 3, 4
        // and 5 that value is returned unchanged and the text container is not measured here.
        var heightMeasure = optionsHeightDelta

        when(itemProperties.infoTextAlignment) {
            3, 4, 5 -> {

                if (heightMeasure > 0) {

                    requireViewById<AppCompatTextView>(R.id.c_item_description).let { description ->
                        val lineHeight = description.lineHeight

                        // At least one full description line must fit into the spare height before
                        // lines are added.
                        if (lineHeight <= heightMeasure) {
                            val numberOfLines = (heightMeasure/lineHeight)
                            // Estimates wrapped lines as text width over view width plus one,
                            // truncated, e.g. 500 px of text in 200 px gives 3.
                            val textLinesCount = description.paint.measureText(description.text.toString())
                                .div(description.measuredWidth).plus(1f).toInt()

                            // Lines beyond the minimum, capped by what fits. With spare 40, line
                            // height 18, 3 text lines and minimum 1: 2 fit, 2 extra, setLines(3),
                            // and 40 - 36 = 4 px remain.
                            val redundantDescriptionLines = (textLinesCount - itemProperties.infoSubTitleMinLines)
                                .coerceAtLeast(0).coerceAtMost(numberOfLines)

                            description.setLines(redundantDescriptionLines + itemProperties.infoSubTitleMinLines )

                            heightMeasure -= redundantDescriptionLines*lineHeight
                        }
                    }
                }

                // Remeasured with an unbounded height so the new line count is reflected.
                requireViewById<LinearLayout>(R.id.c_item_text_container).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

                // Any unused spare height stays in the result on top of the container's measured
                // height.
                heightMeasure += requireViewById<LinearLayout>(R.id.c_item_text_container).measuredHeight
            }
        }

        return heightMeasure
    }
}
