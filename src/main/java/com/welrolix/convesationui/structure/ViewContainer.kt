/*
 * getView casts the container to View, so each implementer must be a View subclass.
 */
package com.welrolix.convesationui.structure

import android.view.View

interface ViewContainer {
        fun clear() {}
        fun getView() = this as View
}
