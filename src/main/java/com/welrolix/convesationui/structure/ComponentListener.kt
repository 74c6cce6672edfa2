package com.welrolix.convesationui.structure

import com.welrolix.sdkcore.types.EventInfo
import com.welrolix.sdkcore.types.NRError

/**
 * Hears the events and errors of a chat component (the user input).
 */
interface ComponentListener {

    fun onEvent(action: String, info: EventInfo?)

    fun onError(error: NRError)
}
