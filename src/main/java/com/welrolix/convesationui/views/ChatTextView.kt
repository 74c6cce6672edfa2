/*
 * Lays out a chat message as a FrameLayout holding an inflated text child and a timestamp child.
 * Each child is styled from an explicit style merged field by field over a default style, and
 * every style setter restyles its child at once. XML attributes read at construction can set the
 * styles, the margins, timestamp visibility and a StatusIcon. The StatusIcon shows an ok or
 * pending drawable at the end of the timestamp. onMeasure decides whether the timestamp fits
 * beside the last text line or must go under the text, onLayout pins it to the bottom end corner,
 * and clear() restores the constructed state for reuse.
 */
package com.welrolix.convesationui.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatTextView
import android.text.Layout
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.welrolix.convesationui.R
import com.welrolix.convesationui.structure.ChatTextViewProvider
import com.welrolix.nanoengine.model.configuration.StyleConfig
import com.welrolix.nanoengine.model.configuration.TimestampStyle
import com.welrolix.sdkcore.utils.getPx
import com.welrolix.sdkcore.utils.getTypeface
import com.welrolix.sdkcore.utils.notNull
import com.welrolix.sdkcore.utils.toDateFormat
import kotlin.math.max
import kotlin.math.min

const val TAG = "ChatTextView"
const val NoneRes = -1
const val NoneSize = -1
const val NoneColor = -666

class ChatTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr),
        ChatTextViewProvider {

    /**
     * Explicit timestamp style whose non-null fields override defaultTimestampStyle. The
     * initializer stores the field without running the setter, so the not-yet-inflated children
     * are not touched here.
     */
    var timestampStyle : TimestampStyle = TimestampStyle.empty()
        set(value) {
            field = value
            setTimestampStyle()
        }
    /**
     * Explicit message style, merged over defaultTextStyle whenever either of them is set.
     */
    var textStyle : StyleConfig = StyleConfig.empty()
        set(value) {
            field = value
            setChatTextStyle()
        }

    /**
     * A null argument leaves that default unchanged; a non-null one goes through its setter and
     * restyles the matching child immediately.
     */
    override fun setDefaultStyle(defaultTimestampStyle: TimestampStyle?, defaultTextStyle: StyleConfig?) {

        defaultTextStyle.notNull {
            this.defaultTextStyle = it
        }

        defaultTimestampStyle.notNull {
            this.defaultTimestampStyle = it
        }
    }

    /**
     * Same null handling as setDefaultStyle, for the explicit styles that win over the defaults.
     */
    override fun setStyle(textStyle: StyleConfig?, timestampStyle: TimestampStyle?) {

        textStyle.notNull {
            this.textStyle = it
        }

        timestampStyle.notNull {
            this.timestampStyle = it
        }
    }

    var defaultTextStyle : StyleConfig = StyleConfig.empty()
        set(value) {
            field = value
            setChatTextStyle()
        }

    var defaultTimestampStyle : TimestampStyle = TimestampStyle.empty()
        set(value) {
            field = value
            setTimestampStyle()
        }

    /**
     * Horizontal gap between the text and a timestamp that shares the last line; onMeasure adds it
     * to the needed width. The starting values getPx(12) and getPx(2) are the same ones clear()
     * restores.
     */
    var timestampMarginLeft: Int = getPx(12)
    /**
     * Vertical gap used when the timestamp goes under the text; onMeasure adds it to the height.
     */
    var timestampMarginTop: Int = getPx(2)

    /**
     * When false, the timestamp is GONE, and onMeasure and onLayout also skip measuring and
     * placing it.
     */
    var enableTimestamp : Boolean = true
        set(value) {
            field = value
            timestamp.visibility = if (field) View.VISIBLE else View.GONE
        }

    /**
     * Uses the explicit pattern, else the default one ("HH:mm" after init). With neither pattern,
     * the raw Long is shown as decimal text.
     */
    override var time : Long = 0
        set(value) {
            field = value
            timestamp?.let {
                val timePattern = timestampStyle.timePattern ?: defaultTimestampStyle.timePattern
                val timeText = timePattern?.let { pattern -> value.toDateFormat(pattern) } ?: value.toString()
                it.text = timeText
            }
        }

    /**
     * Looked up on every access; requireViewById throws if the inflated layout lacks the id.
     */
    private val timestamp
        get() = requireViewById<AppCompatTextView>(R.id.timestamp)

    /**
     * Setting text requests a new layout, because the measured size and the timestamp placement
     * depend on the text.
     */
    override var text: CharSequence?
        get() = chat_text?.text
        set(value) {
            chat_text?.text = value
            resetLayout()
        }

    private val chat_text
        get() = requireViewById<AppCompatTextView>(R.id.chat_text)

    /**
     * Null until an icon style attribute is applied; setStatus does nothing while it is null.
     */
    private var statusIcon : StatusIcon? = null

    /**
     * The text style read from the inflated layout, kept so clear() can restore it after
     * setDefaultStyle has replaced defaultTextStyle.
     */
    private lateinit var layoutTextStyle : StyleConfig

    /**
     * Written by onMeasure: ALIGN_NORMAL puts the timestamp under the text, ALIGN_OPPOSITE puts it
     * beside the last line.
     */
    private lateinit var layoutOrientation : Layout.Alignment

    init {

        if (null == layoutParams)
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Inflation must come before the style assignments below, because their setters restyle
        // the children through requireViewById.
        View.inflate(context, R.layout.chat_text_view, this)

        // Defaults are read back from the inflated children, so fields left null in an explicit
        // style keep the layout's look; sizes here are the children's pixel text sizes.
        defaultTimestampStyle = TimestampStyle("HH:mm", timestamp.textSize.toInt(), timestamp.currentTextColor, timestamp.typeface)
        defaultTextStyle = StyleConfig(chat_text.textSize.toInt(), chat_text.currentTextColor, chat_text.typeface)
        layoutTextStyle = defaultTextStyle

        // Attributes are applied last, so they override the defaults just read.
        attrs?.let {
            applyAttributes(context, it)
        }
    }

    /**
     * Any exception while reading is swallowed, leaving the remaining attributes unapplied;
     * recycle in finally runs in every case.
     */
    @SuppressLint("ResourceType")
    private fun applyAttributes(context: Context, attrs: AttributeSet) {

        val a = context.obtainStyledAttributes(attrs, R.styleable.ChatTextView, 0, 0)
        try {
            enableTimestamp = a.getBoolean(R.styleable.ChatTextView_enable_timestamp, enableTimestamp)

            // Timestamp margins and the icon are read only with the timestamp on. With it off,
            // both margins drop to 0, so onMeasure reserves no space for it.
            if (enableTimestamp){
                setTimestampConfigs(a, context)

                val iconStyleAttr = a.getResourceId(R.styleable.ChatTextView_chat_status_icon_style, -1)
                if (iconStyleAttr != -1){
                    setTimestampIcon(context, iconStyleAttr)
                }
            } else {
                timestampMarginTop = 0
                timestampMarginLeft = 0
            }

            setTextStyleConfigs(a, context)

        } catch (e : Exception) {
            //no op
        } finally {
            a.recycle()
        }
    }

    private fun setTextStyleConfigs(a : TypedArray, context: Context) {
        val font = a.getString(R.styleable.ChatTextView_android_typeface)?.let {
            context.getTypeface(it)
        }
        val size = a.getDimensionPixelSize(R.styleable.ChatTextView_android_textSize, -1)
        val color = a.getColor(R.styleable.ChatTextView_android_textColor, -666)

        // The defaults -1 and -666 passed to the getters mark an absent attribute. A style is
        // built only if at least one of font, size or color was given.
        if (font != null || size != -1 || color != -666)
            textStyle = StyleConfig(size, color, font)
    }

    private fun setTimestampIcon(context: Context, iconStyleAttr: Int) {
        val a = context.obtainStyledAttributes(iconStyleAttr, R.styleable.ChatTextView_IconStyleAttributes)
        val icon = StatusIcon()
        try {
            var attr = a.getResourceId(R.styleable.ChatTextView_IconStyleAttributes_chat_status_ok, -1)

            if (attr != -1){
                icon.iconOk = resources.getDrawable(attr)
            }

            attr = a.getResourceId(R.styleable.ChatTextView_IconStyleAttributes_chat_status_pending, -1)

            if (attr != -1){
                icon.iconPending = resources.getDrawable(attr)
            }


            val visibility = a.getInteger(R.styleable.ChatTextView_IconStyleAttributes_android_visibility, View.VISIBLE)

            icon.leftMargin = a.getDimensionPixelSize(R.styleable.ChatTextView_IconStyleAttributes_android_layout_marginLeft, 0)
            icon.bottomMargin = a.getDimensionPixelSize(R.styleable.ChatTextView_IconStyleAttributes_android_layout_marginBottom, 0)

            // getLayoutDimension returns WRAP_CONTENT as its negative constant when unset, which
            // updateIconStatus later replaces with the drawable's intrinsic size.
            icon.height = a.getLayoutDimension(R.styleable.ChatTextView_IconStyleAttributes_android_layout_height, ViewGroup.LayoutParams.WRAP_CONTENT)
            icon.width = a.getLayoutDimension(R.styleable.ChatTextView_IconStyleAttributes_android_layout_width, ViewGroup.LayoutParams.WRAP_CONTENT)

            // Kept on the new icon, which is applied once it is stored.
            icon.visibility = visibility


        } catch (e : Exception) {
            //no op
        } finally {
            a.recycle()
        }
        // Stored even if reading failed partway. Status starts at NO_STATUS, so there is no
        // current drawable and the icon stays hidden until setStatus picks ok or pending.
        statusIcon = icon
        updateIconStatus(icon.visibility)
    }

    private fun setTimestampConfigs(a: TypedArray, context: Context) {
        timestampMarginTop = a.getDimensionPixelSize(R.styleable.ChatTextView_timestamp_margin_top, timestampMarginTop)
        timestampMarginLeft = a.getDimensionPixelSize(R.styleable.ChatTextView_timestamp_margin_left, timestampMarginLeft)
        val font = a.getString(R.styleable.ChatTextView_timestamp_font)?.let {
            context.getTypeface(it)
        }
        val size = a.getDimensionPixelSize(R.styleable.ChatTextView_timestamp_textSize, -1)
        val color = a.getColor(R.styleable.ChatTextView_timestamp_textColor, -666)
        val pattern = a.getString(R.styleable.ChatTextView_timestamp_pattern)

        // Same absent-value test as for the text style, plus the pattern.
        if (pattern != null || font != null || size != -1 || color != -666)
            timestampStyle = TimestampStyle(pattern, size, color, font)
    }

    /**
     * Values other than NO_STATUS, STATUS_OK and STATUS_PENDING are dropped by StatusIcon's
     * setter, and the previous drawable stays.
     */
    override fun setStatus(status: Int) {
        statusIcon?.let {
            it.status = status
            updateIconStatus(it.visibility)
        }
    }

    /**
     * Shows the icon only when visibility is VISIBLE and the status has picked a drawable;
     * otherwise it removes the icon from the timestamp.
     */
    private fun updateIconStatus(visibility: Int = View.VISIBLE) {
        val statusIcon = statusIcon
        val icon = if (visibility == View.VISIBLE) statusIcon?.icon else null

        if (icon == null || statusIcon == null){
            setIconStatusVisibility(GONE)
        } else {

            // A WRAP_CONTENT (negative) width or height is replaced by the drawable's own size and
            // kept for later calls.
            if (statusIcon.width < 0) {
                statusIcon.width = icon.intrinsicWidth
            }
            if (statusIcon.height < 0) {
                statusIcon.height = icon.intrinsicHeight
            }

            //  Set the bounds of the icon according to the TimeStampView style.
            icon.setBounds(0, 0, statusIcon.width, statusIcon.height)
            setIconStatusVisibility(VISIBLE)
        }
    }

    /**
     * The icon is the timestamp's end compound drawable, and leftMargin becomes the padding
     * between the timestamp text and the icon.
     */
    fun setIconStatusVisibility(visibility: Int) {

        if (visibility != View.VISIBLE) {
            timestamp?.setCompoundDrawables(null, null, null, null)
            timestamp?.compoundDrawablePadding = 0

        } else {
            timestamp?.setCompoundDrawables(null, null, statusIcon?.icon, null)
            timestamp?.compoundDrawablePadding = statusIcon?.leftMargin ?: 0
        }
    }

    private fun setTimestampStyle() {

        timestamp.setTextViewStyle(timestampStyle, defaultTimestampStyle)
    }

    private fun setChatTextStyle() {

        chat_text.setTextViewStyle(textStyle, defaultTextStyle)
    }

    /**
     * For each field the explicit style wins and the default fills in nulls. E.g. a style with
     * only a color keeps the default size and font; a field null in both leaves the TextView
     * unchanged.
     */
    private fun TextView.setTextViewStyle(styleConfig: StyleConfig?, defaultStyle: StyleConfig?) {
        // sizes are pixels: the defaults are read from the children, the attributes as pixel sizes
        (styleConfig?.size ?: defaultStyle?.size).notNull {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
        }
        (styleConfig?.color ?: defaultStyle?.color).notNull {
            setTextColor(it)
        }
        (styleConfig?.font ?: defaultStyle?.font).notNull {
            typeface = it
        }
    }

    /**
     * Empties both texts, restores the starting margins, turns the timestamp on, empties the
     * explicit styles and puts back the layout's text default. defaultTimestampStyle and
     * statusIcon are kept as they are.
     */
    override fun clear() {
        super.clear()
        chat_text.text = ""
        timestamp.text = ""
        timestampMarginTop = getPx(2)
        timestampMarginLeft = getPx(12)
        enableTimestamp = true
        timestampStyle = TimestampStyle.empty()
        defaultTextStyle = layoutTextStyle
        textStyle = StyleConfig.empty()
        resetLayout()
    }

    /**
     * Asks the parent to lay out again when there is one, so this view gets re-measured; otherwise
     * only this view requests layout.
     */
    private fun resetLayout() {
        val parent = parent
        if (parent is ViewGroup) {
            parent.requestLayout()
        } else {
            requestLayout()
        }
    }

    override fun setMovementMethod(movement: MovementMethod) {

        chat_text.movementMethod = movement
    }

    /**
     * The view sizes itself only for an UNSPECIFIED or AT_MOST width. The text is measured within
     * the content width, then the timestamp goes beside the last line if it fits, else under the
     * text.
     */
    @SuppressLint("SwitchIntDef", "DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        // Measures with the incoming specs first; with an EXACTLY width this result stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) {

             val heightSize = MeasureSpec.getSize(heightMeasureSpec)
             var widthSize = MeasureSpec.getSize(widthMeasureSpec)

            val backgroundPaddings = Rect()
            background?.getPadding(backgroundPaddings)

            val contentWidth = (widthSize - backgroundPaddings.left - backgroundPaddings.right).takeIf { it > 0 } ?: widthMeasureSpec

            // Measure child text.
            val newTextViewWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST)

            // Height is left unspecified so the text reports the full height of all its lines.
            val newHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.UNSPECIFIED)


            chat_text.measure(newTextViewWidthSpec, newHeightSpec)

            // Measure timestamp if needed.
            if (enableTimestamp) {
                timestamp.measure(widthMeasureSpec, newHeightSpec)
            }

            // A null text gives -1 and counts as empty.
            val msgLength = chat_text.getText()?.length ?: -1

            //  No text and no timestamp - nothing to show.
            if ((msgLength <= 0) && !enableTimestamp){
                setMeasuredDimension(0, 0)
                return
            }

            // Measure the dead area.
            val layout: Layout = chat_text.getLayout()
            // deadAreaStart and deadAreaEnd are the left and right edges of the last line's text,
            // so deadAreaWidth is how wide that line is.
            val deadAreaStart = layout.getLineLeft(chat_text.getLineCount() - 1)
            val deadAreaEnd = layout.getLineRight(chat_text.getLineCount() - 1)
            val deadAreaWidth = (deadAreaEnd - deadAreaStart).toInt()

            // Measure the target width of TimestampView.
            val textW = max(chat_text.getMeasuredWidth(), chat_text.getLayout().getEllipsizedWidth())
            val targetW: Int

            // A non-empty text whose last line ends at 0 takes the whole offered width.
            if ((textW > 0) && (deadAreaEnd == 0f)) {
                targetW = widthSize
            }
            else {
                // Width for text, gap and timestamp side by side, plus padding. E.g. text 200, gap
                // 12, timestamp 40 and no padding give 252.
                targetW = textW + timestampMarginLeft + timestamp.getMeasuredWidth() + paddingLeft + paddingRight
            }

            // Never wider than offered: with 300 offered, a targetW of 252 stays 252, while 342 is
            // cut to 300.
            widthSize = if (widthMode == MeasureSpec.EXACTLY) widthSize else min(widthSize, targetW)

            // When cut, the width needed becomes the last line plus gap and timestamp (targetW -
            // textW). E.g. targetW 342 and textW 290: a last line of 100 needs 152, which fits in
            // 300; a last line of 280 needs 332, which does not.
            val adjustedWidthSize = if (widthSize < targetW && deadAreaWidth > 0) {
                val avrailableTextWWidth = targetW - textW
                avrailableTextWWidth + deadAreaWidth
            }
            else {
                targetW
            }

            // The timestamp goes under the text only when it is enabled and the needed width
            // exceeds widthSize; otherwise it goes beside the last line.
            layoutOrientation = if (enableTimestamp && widthSize < adjustedWidthSize) Layout.Alignment.ALIGN_NORMAL else Layout.Alignment.ALIGN_OPPOSITE

            val targetH = if (layoutOrientation == Layout.Alignment.ALIGN_NORMAL) chat_text.getMeasuredHeight() + timestamp.getMeasuredHeight() + timestampMarginTop + paddingTop + paddingBottom
            else {
                val textMaxHeigth = max(chat_text.lineHeight, timestamp.measuredHeight)

                textMaxHeigth + chat_text.measuredHeight - chat_text.lineHeight + paddingTop + paddingBottom
            }

            // Measures again with exact sizes, so FrameLayout keeps these numbers and the children
            // are measured against them.
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(targetH, MeasureSpec.EXACTLY))
        }
    }

    /**
     * The text stays at the top start (FrameLayout's place); the timestamp goes to the bottom end,
     * under the text (ALIGN_NORMAL) or beside its last line (ALIGN_OPPOSITE), in the room
     * onMeasure added for it.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (enableTimestamp) {
            // Coordinates are relative to this view, so right - left is its width. E.g. width 252,
            // no padding and a 40-wide timestamp give timeLeft 212.
            val timeLeft = right - left - paddingRight - timestamp.measuredWidth
            val timeTop = bottom - top - paddingBottom - timestamp.measuredHeight
            timestamp.layout(timeLeft, timeTop, timeLeft + timestamp.measuredWidth, timeTop + timestamp.measuredHeight)
        }
    }

    /**
     * Holds the ok and pending drawables plus margins and size; assigning status picks which
     * drawable is current.
     */
    class StatusIcon{

        private var res_ok: Drawable? = null
        private var res_pending: Drawable? = null
        private var currentIcon: Drawable? = null

        var leftMargin: Int = 0
        var bottomMargin: Int = 0
        var visibility: Int = View.VISIBLE
        /**
         * WRAP_CONTENT (negative) until updateIconStatus replaces it with the drawable's intrinsic
         * size.
         */
        var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        /**
         * Only the three companion constants change state; any other value is dropped and the
         * previous icon stays.
         */
        var status : Int = NO_STATUS
            set(value) {
                when (value) {
                    NO_STATUS -> {
                        currentIcon = null
                        field = value
                    }

                    STATUS_OK -> {
                        currentIcon = res_ok
                        field = value
                    }

                    STATUS_PENDING -> {
                        currentIcon = res_pending
                        field = value
                    }
                }
            }

         /**
          * Setting it replaces the current drawable without changing status; the next status
          * assignment overrides it.
          */
         var icon : Drawable?
             get(){
                 return  currentIcon
             }
             set(value) {
                 currentIcon = value
             }


        var iconOk : Drawable?
            get() { return res_ok  }
            set(value) {
                res_ok = value
            }

        var iconPending : Drawable?
            get() { return  res_pending }
            set(value) {
                res_pending = value
            }

        companion object {

            val NO_STATUS = -1

            val STATUS_OK = 1
            val STATUS_PENDING = 0
        }

    }

}
