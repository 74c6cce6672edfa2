/*
 * Groups the views that show one peer's video with that peer's model; setVisibility applies the
 * same visibility to the container and the renderer, and both must be set first.
 */
package com.alvinix

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alvinix.util.PeerVideoModel

import org.webrtc.SurfaceViewRenderer

class PeerVideoUIModel {
    var model: PeerVideoModel? = null
    var parentView: View? = null
    var surfaceViewRenderer: SurfaceViewRenderer? = null
    var nameTextview: TextView? = null
    var mic: ImageView? = null
    var camera: ImageView? = null
    fun setVisibility(visibility: Int) {
        parentView!!.setVisibility(visibility)
        surfaceViewRenderer!!.setVisibility(visibility)
    }
}
