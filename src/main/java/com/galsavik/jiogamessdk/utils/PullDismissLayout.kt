package com.galsavik.jiogamessdk.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.galsavik.jiogamessdk.utils.storyCallBacks.TouchCallbacks

/**
 * The frame around the tournament stories: tells its TouchCallbacks where a touch goes down, when
 * it is pulled (moved past the touch slop) and when it is lifted. Its children still get the
 * touches.
 */
class PullDismissLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var mTouchCallbacks: TouchCallbacks? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var pulled = false

    fun setmTouchCallbacks(touchCallbacks: TouchCallbacks) {
        mTouchCallbacks = touchCallbacks
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                pulled = false
                mTouchCallbacks?.touchDown(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> if (!pulled && event.y - downY > touchSlop) {
                pulled = true
                mTouchCallbacks?.touchPull()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mTouchCallbacks?.touchUp()
        }
        return false
    }
}
