package com.galsavik.jiogamessdk.utils

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * The stories progress bar of the tournament stories screen: one segment per story, the current
 * one filling over the story's duration. When a segment fills, the listener is told onNext (or
 * onComplete after the last one); pause and resume hold and continue the fill.
 */
class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface StoriesListener {
        fun onNext()
        fun onPrev()
        fun onComplete()
    }

    private var listener: StoriesListener? = null
    private var storyDuration = 0L
    private val fills = ArrayList<View>()
    private var current = -1
    private var animation: PausableScaleAnimation? = null

    var isPaused = false
        private set

    init {
        orientation = HORIZONTAL
    }

    fun setStoriesListener(listener: StoriesListener) {
        this.listener = listener
    }

    fun setStoryDuration(durationMs: Long) {
        storyDuration = durationMs
    }

    fun setStoriesCount(count: Int) {
        removeAllViews()
        fills.clear()
        for (i in 0 until count) {
            val segment = FrameLayout(context)
            segment.setBackgroundColor(Color.GRAY)
            val fill = View(context)
            fill.setBackgroundColor(Color.WHITE)
            fill.visibility = View.INVISIBLE
            segment.addView(fill, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            addView(segment, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f).apply { setMargins(2, 0, 2, 0) })
            fills.add(fill)
        }
    }

    /** Marks the stories before from as seen and starts filling story from. */
    fun startStories(from: Int) {
        if (from < 0 || from >= fills.size) return
        animation?.setAnimationListener(null)
        animation?.cancel()
        for (i in fills.indices) {
            fills[i].clearAnimation()
            fills[i].visibility = if (i < from) View.VISIBLE else View.INVISIBLE
        }
        current = from
        isPaused = false
        val fill = fills[from]
        val scale = PausableScaleAnimation(0f, 1f, 1f, 1f, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 0f)
        scale.duration = storyDuration
        scale.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                fill.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (current + 1 < fills.size) {
                    startStories(current + 1)
                    listener?.onNext()
                } else {
                    listener?.onComplete()
                }
            }
        })
        animation = scale
        fill.startAnimation(scale)
    }

    fun pause() {
        isPaused = true
        animation?.paused = true
    }

    fun resume() {
        isPaused = false
        animation?.let {
            it.paused = false
            it.timeOffset = 0L
        }
    }
}
