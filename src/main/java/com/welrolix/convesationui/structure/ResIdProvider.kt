/*
 * Maps a text description to an integer resource id.
 */
package com.welrolix.convesationui.structure

interface ResIdProvider {
        fun getResId(description: String) : Int
}
