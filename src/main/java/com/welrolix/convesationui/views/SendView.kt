/*
 * Lays out a horizontal row with a send button, which is a TextView showing either a drawable or
 * text, and an optional speech-input button appended after it. The row is built from styled
 * attributes when they exist and as plain send text otherwise. Clicks set on the row go only to
 * the send TextView. Clicks on the speech button toggle the row's selection, and that selection
 * starts or stops recording. A State change only acts on Stop, which pauses speech, and hiding the
 * row resets the state to None. SpeecherImageView centres its image and keeps the largest size it
 * has measured, so it never shrinks.
 */
package com.welrolix.convesationui.views

import android.content.Context
import android.content.res.TypedArray
import android.speech.SpeechRecognizer
import androidx.annotation.DrawableRes
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welrolix.accessibility.components.SpeecherView
import com.welrolix.accessibility.voice.SpeechedTextListener
import com.welrolix.convesationui.R
import kotlin.math.max

class SendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null while speech is off; initSpeecherView sets it and enableSpeech(false) clears it.
     */
    internal var speecherView: SpeecherImageView? = null
    internal var sendView: TextView = TextView(context)

    /**
     * -1 means no icon; it is replaced from speechDrawable (falling back to mic_icon) only when
     * attributes are supplied.
     */
    private var recordIcon = -1

    /**
     * Starts as None; setState applies a transition only when the new state differs.
     */
    private var state: State = State.None

    enum class State {
        Send, Record, Stop, None;

        /**
         * Only Stop has a side effect, pausing speech through sendView.pause(); the state returns
         * itself so callers can store the result.
         */
        fun applyState(sendView: SendView): State {
            when (this) {
                Stop -> sendView.pause()
                else -> Unit
            }
            return this
        }
    }

    init {
        orientation = HORIZONTAL

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.SendView, 0, 0)
            try {
                initSendAttributes(a)
                initSpeechAttributes(a, attrs)
                // The state is still None here, so this call has no side effect.
                state.applyState(this)
            } catch (e: Exception){
                Log.d("", "")
            }

            finally {
                // Recycled in finally, so the TypedArray is returned even when reading an
                // attribute throws.
                a.recycle()
            }
        } else {
            // Without attributes no speech button is created, and sendView keeps its default
            // layout params.
            sendView.setText(resources.getString(R.string.send))
            addView(sendView)
        }
    }

    private fun initSpeechAttributes(a: TypedArray, attrs: AttributeSet?) {
        // This is read before the availability check, so a later enableSpeech(true) still gets the
        // configured icon.
        recordIcon = a.getResourceId(R.styleable.SendView_speechDrawable, R.drawable.mic_icon)

        // The speech button is created only when a recognition service exists and enableSpeech is
        // true; enableSpeech defaults to false.
        if (SpeechRecognizer.isRecognitionAvailable(context)) {
            if (a.getBoolean(R.styleable.SendView_enableSpeech, false))
                initSpeecherView(attrs)
        }
    }

    /**
     * Appends the button after the existing children, so it sits to the right of sendView;
     * enableSpeech passes null attrs.
     */
    private fun SendView.initSpeecherView(attrs: AttributeSet?) {
        val context = context
        speecherView = SpeecherImageView(context, attrs).apply {
            if (recordIcon != -1) {
                this.setImageResource(recordIcon)
            }
            this.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this@SendView.addView(this)
        }

        // wraps the speecher's own click listener so the selection state toggles first
        speecherView?.apply {
            this.setOnClickListener(SpeechClickListener(this.getOnClickListener()))
        }
    }


    private fun initSendAttributes(a: TypedArray) {
        // With no sendDrawable and sendText set, the id is -1 and text is shown; with nothing set,
        // it is R.drawable.send.
        val sendDrawableId = if (!a.hasValue(R.styleable.SendView_sendDrawable) &&
                (a.hasValue(R.styleable.SendView_sendText) || a.hasValue(R.styleable.SendView_android_text))) -1
                else a.getResourceId(R.styleable.SendView_sendDrawable, R.drawable.send)
        // The text branch runs when no sendDrawable is set and a send text is given; otherwise the
        // drawable, falling back to R.drawable.send, is used.
        if (sendDrawableId != -1) {
            sendView.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(sendDrawableId), null)
            sendView.compoundDrawablePadding = 0
            sendView.includeFontPadding = false
        } else {
            // The text comes from sendText first, then android:text, then R.string.send.
            val textRes = a.getResourceId(R.styleable.SendView_sendText, -1)
                    .let { tr ->
                        if (tr == -1) a.getResourceId(R.styleable.SendView_android_text, R.string.send)
                        else tr
                    }
            sendView.setText(resources.getString(textRes))

            // The color is applied only when the attribute is set.
            val textColor = a.getColor(R.styleable.SendView_android_textColor, -1)
            if (a.hasValue(R.styleable.SendView_android_textColor))
                sendView.setTextColor(textColor)

            // Defaults to notification_subtext_size; it is applied as pixels so the size is not
            // scaled a second time.
            val textSize = a.getDimensionPixelSize(R.styleable.SendView_android_textSize, resources.getDimensionPixelSize(R.dimen.notification_subtext_size))
            sendView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }

        // Both branches clear the background and padding; MATCH_PARENT height makes the button
        // fill the row.
        sendView.background = null
        sendView.setPadding(0, 0, 0, 0)
        sendView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

        addView(sendView)
    }

    /**
     * The listener goes only to the send button, so clicks on the speech button or the row's own
     * area never send.
     */
    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        sendView.setOnClickListener(clickListener)
    }

    fun registerSpeechListener(listener: SpeechedTextListener?) {
        speecherView?.registerListener(listener)
    }

    fun bindTextInput(textInput: TextView) {
        speecherView?.bindOutputView(textInput)
    }

    fun setState(state: State) {
        // Storing the returned state means a repeated setState(Stop) pauses only once.
        if(this.state != state) this.state = state.applyState(this)
    }

    override fun setVisibility(visibility: Int) {
        if(visibility != View.VISIBLE) {
            // Hiding the view stops speech and resets the state to None.
            pause()
            state = State.None.applyState(this)
        }
        super.setVisibility(visibility)
    }

    /**
     * Only forwards to the speech button; it does nothing while speech is off.
     */
    fun release(){
        speecherView?.release()
    }

    fun pause(){
        speecherView?.stop()
    }

    fun enableSpeech(enable: Boolean) {
        val speecherView = speecherView

        // Enabling when the button exists, or disabling when it is absent, does nothing; disabling
        // releases and removes the button and nulls the field.
        if(speecherView == null && enable) initSpeecherView(null)
        else if(speecherView != null && !enable) {
            speecherView.release()
            removeView(speecherView)
            this.speecherView = null
        }
    }

    fun isEnableSpeech() : Boolean {
        // Reports the button's enabled flag, and false when no speech button exists.
        return speecherView?.isEnabled ?: false
    }

    /**
     * super is not called, so only the children change. Enabling also clears the row's selection,
     * which is the recording toggle.
     */
    override fun setEnabled(enabled: Boolean) {
        speecherView?.isEnabled  = enabled

        if(enabled && this.isSelected){
            this.setSelected(false)
        }

        sendView.isEnabled = enabled
    }

    /**
     * Selecting the row dispatches selection to its children, so the speech button becomes
     * selected: a first click runs the inner listener and the next click calls stop.
     */
    inner class SpeechClickListener(val innerListener: View.OnClickListener?) : View.OnClickListener {
        override fun onClick(v: View?) {
            this@SendView.isSelected = this@SendView.isSelected.not()

            if (this@SendView.speecherView?.isSelected == true)
                innerListener?.onClick(v)
            else
                speecherView?.stop()
        }
    }

    class SpeecherImageView(context: Context, attrs: AttributeSet?) : SpeecherView(context, attrs) {

        /**
         * Duplicating the parent state lets the image draw the button's selected and pressed
         * states.
         */
        private val image: ImageView = ImageView(context, attrs).apply {
            this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this.scaleType = ImageView.ScaleType.CENTER_INSIDE
            this.id = View.NO_ID
            this.isDuplicateParentStateEnabled = true
            addView(this)
        }

        /**
         * Starting at -1 lets the first measurement always win in max.
         */
        var maxWidth = -1
        var maxHeighth = -1


        fun setImageResource(@DrawableRes imageRes: Int) {
            image.setImageResource(imageRes)
        }

        /**
         * The superclass measures first; the size is then replaced by the image size plus padding.
         */
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            val (layoutWidth, layoutHeight) = imageMeasure(widthMeasureSpec, heightMeasureSpec)

            setMeasuredDimension(layoutWidth + paddingLeft + paddingRight, layoutHeight + paddingTop + paddingBottom)
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            super.onLayout(changed, left, top, right, bottom)

            // The specs are built from the laid-out width and height. The sizes taken from them
            // only take effect if they exceed the largest size recorded so far.
            val widthMeasureSpec = MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.AT_MOST)
            val heightMeasureSpec = MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST)
            val (layoutWidth, layoutHeight) = imageMeasure(widthMeasureSpec, heightMeasureSpec)

            // For a width of 100, an image of 40 and paddings 10 and 0, this gives (100-40)/2+10 =
            // 40.
            val layoutLeft = (right - left - layoutWidth) / 2f + (paddingLeft - paddingRight)
            val layoutTop = (bottom - top - layoutHeight) / 2f + (paddingTop - paddingBottom)

            // The offsets are in this view's own coordinates; the right and bottom edges are the
            // offsets plus the measured width and height.
            image.layout(layoutLeft.toInt(), layoutTop.toInt(), layoutLeft.toInt() + layoutWidth, layoutTop.toInt() + layoutHeight)
        }

        // keeps the largest size measured so far
        private fun imageMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int): Pair<Int, Int> {
            // The maxima only grow, so after measuring 48 and then 32 the result stays 48.
            image.measure(widthMeasureSpec, heightMeasureSpec)

            val layoutWidth = max(maxWidth, image.measuredWidth)
            val layoutHeight = max(maxHeighth, image.measuredHeight)

            maxWidth = layoutWidth
            maxHeighth = layoutHeight

            return Pair(maxWidth, maxHeighth)
        }

        /**
         * When disabled, this returns false without performing the click.
         */
        override fun callOnClick(): Boolean {
            if(!isEnabled) return false
            return super.callOnClick()
        }
    }
}
