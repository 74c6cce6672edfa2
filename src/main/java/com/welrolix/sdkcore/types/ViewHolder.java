package com.welrolix.sdkcore.types;

import android.view.View;

/**
 * Holds one view and fills it from the data it is given.
 */
public interface ViewHolder {

    Object update(Object data);

    View getView();

    default void clear() {
    }
}
