/*
 * A ConstraintLayout that hosts up to three sections (info, items and options), each backed by a
 * ViewHolder stored in viewHolders under a fixed slot id. The nested Builder records which
 * sections to add and creates a default holder for any section given no holder. It updates each
 * holder with the given CarouselData and attaches the holder's view under its slot id. Once built,
 * update, clear and setElementController reach every registered holder, while the listener and
 * adapter setters reach only the items or options holder. When the height is not fixed, onMeasure
 * sizes it from the holders' measured heights plus margins.
 */
package com.welrolix.convesationui.views.carousel

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.welrolix.convesationui.R
import com.welrolix.convesationui.adapter.QuickOptionsAdapter
import com.welrolix.convesationui.structure.OptionActionListener
import com.welrolix.convesationui.viewholder.controllers.ChatElementController
import com.welrolix.nanoengine.model.CarouselData
import com.welrolix.sdkcore.types.ViewHolder
import com.welrolix.sdkcore.utils.getPx

@SuppressLint("ViewConstructor", "WrongConstant")
class CarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), CarouselViewHolder {

    private val TAG = "CarouselView"

    private constructor(context: Context, carouselData: CarouselData) : this(context) {
        update(carouselData)
    }

    /**
     * Returns a Builder bound to this instance, so build() adds sections to this view instead of
     * creating a new CarouselView.
     */
    fun newBuilder(): Builder = Builder(this)



    class Builder {
        // Records one requested section: a null holder makes build() create a default one, and
        // layoutParams is applied only to that default view.
        data class ViewHolderData(val holder: ViewHolder?, @IdRes val id: Int, val layoutParams: ConstraintLayout.LayoutParams? = null) {
            val view: View? get() = holder?.view
        }

        // When null, build() creates a fresh CarouselView to fill.
        private var carouselView: CarouselView? = null

        // Each stays null until its setter is called, and a null entry means build() adds nothing
        // for that slot.
        private var infoHolder:  ViewHolderData? = null
        private var itemsHolder: ViewHolderData? = null
        private var optionsHolder: ViewHolderData? = null

        constructor()

        constructor(carouselView: CarouselView?) {
            this.carouselView = carouselView
        }

        // Calling with no arguments still requests the section, which then gets a default holder.
        fun infoView(info: ViewHolder? = null, layoutParams: ConstraintLayout.LayoutParams? = null) = apply {
            infoHolder = ViewHolderData(info, R.id.carousel_info_view, layoutParams)
        }

        fun itemsView(items: ViewHolder? = null, layoutParams: ConstraintLayout.LayoutParams? = null)  = apply {
            itemsHolder = ViewHolderData(items, R.id.carousel_items_view, layoutParams)
        }

        fun optionsView(options: ViewHolder? = null, layoutParams: ConstraintLayout.LayoutParams? = null)  = apply {
            optionsHolder = ViewHolderData(options, R.id.carousel_options_view, layoutParams)
        }

        // Sections are bound in info, items, options order. Building again on the same view
        // replaces sections with matching ids rather than adding duplicates. carouselData may be
        // null and is passed as is to each holder's update.
        fun build(context: Context, carouselData: CarouselData? = null): CarouselView {

            val view = carouselView ?: CarouselView(context)

            // Registers the holder and replaces any existing child view carrying the same id
            fun bindHolder(viewHolder: ViewHolder, @IdRes id: Int) {

                viewHolder.update(carouselData)

                // Overwriting the map entry keeps one holder per slot, so later update and clear
                // calls no longer reach the holder it replaced.
                view.viewHolders[id] = viewHolder

                viewHolder.view?.apply {

                    // Any child already carrying the slot id is removed before the holder view
                    // takes that id, so a rebuild replaces a section rather than
                    // stacking a second one.
                    view.findViewById<View>(id)?.apply {
                        view.removeView(this)
                    }

                    // The id is assigned only after the lookup, so the lookup cannot find and
                    // remove the incoming view itself.
                    this.id = id
                    view.addView(this)

                }
            }

            infoHolder?.apply {
                // A null holder falls back to a default whose view uses the requested layoutParams
                // or the matching ViewsLayoutParams default.
                bindHolder(holder ?: getDefaultInfoHolder(context, layoutParams), R.id.carousel_info_view)
            }

            itemsHolder?.apply {
                bindHolder(holder ?: getDefaultItemsHolder(context, layoutParams), R.id.carousel_items_view)
            }

            optionsHolder?.apply {
                bindHolder(holder ?: getDefaultOptionsHolder(context, layoutParams), R.id.carousel_options_view)
            }

            view.requestLayout()

            return view
        }

        private fun getDefaultInfoHolder(context: Context, layoutParams: ConstraintLayout.LayoutParams?): ViewHolder =
            CarouselInfoHolder(CarouselInfoView(context).apply {
                this.layoutParams = layoutParams ?: ViewsLayoutParams.infoDefaultLayoutParams
                id = R.id.carousel_info_view
            })

        private fun getDefaultItemsHolder(context: Context, layoutParams: ConstraintLayout.LayoutParams?): ViewHolder =
                CarouselItemsHolder(CarouselItemsView(context).apply {
                    this.layoutParams = layoutParams ?: ViewsLayoutParams.itemsDefaultLayoutParams
                    id = R.id.carousel_items_view
                })


        private fun getDefaultOptionsHolder(context: Context, layoutParams: ConstraintLayout.LayoutParams?): ViewHolder =
                CarouselOptionsHolder(CarouselOptionsView(context).apply {
                    this.layoutParams = layoutParams ?: ViewsLayoutParams.optionsDefaultLayoutParams
                    id = R.id.carousel_options_view
                })
    }

    /**
     * Keyed by slot id and filled only by Builder.build. update, clear, onMeasure and the setters
     * below all read it.
     */
    internal var viewHolders = mutableMapOf<Int, ViewHolder>()
    private var carouselData: CarouselData? = null

    /**
     * Without existing layout params, the carousel takes full-width wrap-content params and a
     * bottom padding of getPx(2). If the autoFill attribute is true, it builds all three default
     * sections on itself.
     */
    init {
        var autoFill = false

        if (layoutParams == null){
            layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setPadding(0, 0,0, getPx(2))
        }
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CarouselView, 0, 0)
            try {
                // A read failure is only logged and leaves autoFill false, and the typed array is
                // recycled in either case.
                autoFill = a.getBoolean(R.styleable.CarouselView_autoFill, false)
            } catch (e: Exception){
                Log.d(TAG, "attributes fetching failure: ${e.message}")
            } finally {
                a.recycle()
            }
        }
        if (autoFill){
            // newBuilder binds to this instance, so the default sections are added here, with no
            // data.
            newBuilder().infoView().itemsView().optionsView().build(context)
        }
    }

    /**
     * Null or non-CarouselData input is ignored and yields null; otherwise every registered holder
     * receives the data.
     */
    override fun update(data: Any?) = (data as? CarouselData)?.run {
        viewHolders.forEach { (id, holder) ->
            holder.update(this)
        }
    }

    override fun getView(): View? =
        this

    /**
     * Only holders implementing CarouselControlledViewHolder receive the controller, and a null
     * argument sets theirs to null.
     */
    override fun setElementController(elementController: ChatElementController?) {
        viewHolders.forEach{ (id, holder) ->
            (holder as? CarouselControlledViewHolder)?.elementController = elementController
        }
    }

    /**
     * Does nothing when the items slot holds no CarouselItemsHolder, and returns this for chaining
     * either way.
     */
    override fun setCarouselItemOptionListener(listener: OptionActionListener?): CarouselView {
        (viewHolders[R.id.carousel_items_view] as? CarouselItemsHolder)?.apply {
            setItemsOptionActionListener(listener)
        }
        return  this
    }

    /**
     * Does nothing when the options slot holds no CarouselOptionsHolder, and returns this for
     * chaining either way.
     */
    override fun setQuickOptionsAdapter(adapter: QuickOptionsAdapter): CarouselView {
        (viewHolders[R.id.carousel_options_view] as? CarouselOptionsHolder)?.apply {
            setOptionsAdapter(adapter)
        }
        return  this
    }

    override fun clear() {

        Log.d("Carousel","${TAG}: clearing holders...")

        viewHolders.forEach { (id, holder) ->
            holder.clear()
        }

        // After the holders are cleared, an unspecified-size measure makes onMeasure recompute the
        // height from the emptied sections.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
    }

    /**
     * For UNSPECIFIED or AT_MOST height, the height becomes the sum of each holder view's measured
     * height and margins, forced as EXACTLY; an EXACTLY spec passes through untouched. For
     * example, info at 40 with no margins, items at 200 with top margin 14 and options at 0 give
     * 254.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        var measuredHeightSpecs = heightMeasureSpec

        val heightMode = MeasureSpec.getMode(measuredHeightSpecs)

        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {

            // This first pass lets ConstraintLayout lay out its children before each section is
            // measured again below.
            super.onMeasure(widthMeasureSpec, measuredHeightSpecs)

            var totalHeight: Int = 0

            viewHolders.forEach { (id, holder) ->

                holder.view?.apply {

                    measure(widthMeasureSpec, measuredHeightSpecs)

                    // Update for existing children
                    val params: MarginLayoutParams = layoutParams as MarginLayoutParams
                    totalHeight += measuredHeight
                    // A section measuring 0 contributes no margins, so an empty section leaves no
                    // gap.
                    if (measuredHeight > 0){
                        totalHeight += (params.topMargin + params.bottomMargin)
                    }
                }
            }

            measuredHeightSpecs = MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY)

        }

        super.onMeasure(widthMeasureSpec, measuredHeightSpecs)

    }

    /**
     * Each property is a getter that builds a new params object on every access, so no two views
     * share one. Info sits at top-start, items sit between info and options, and options sit below
     * items, centered and pinned to the bottom.
     */
    object ViewsLayoutParams {

        val infoDefaultLayoutParams : ConstraintLayout.LayoutParams
            get() {
                return ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    topToTop = PARENT_ID
                    startToStart = PARENT_ID
                    leftMargin = getPx(4)
                }
            }

        val itemsDefaultLayoutParams : ConstraintLayout.LayoutParams get(){
            return ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                topToBottom = R.id.carousel_info_view
                bottomToTop = R.id.carousel_options_view
                startToStart = PARENT_ID
                topMargin = getPx(14)
                // Keeps the same getPx(14) gap above the items when the info view is gone.
                goneTopMargin = getPx(14)
                goneBottomMargin = 0
            }
        }

        val optionsDefaultLayoutParams: ConstraintLayout.LayoutParams
            get() {
                return ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    topToBottom = R.id.carousel_items_view
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    bottomToBottom = PARENT_ID
                    bottomMargin = getPx(10)
                    topMargin = getPx(3)
                    goneTopMargin = getPx(0)
                }
            }
    }
}
