package com.welrolix.nanoengine

/**
 * A client action found in a response text ("{{method(args)}}"): the method named, the button text
 * and the user info that came with it.
 */
class NRAction(val method: String) {

    var text: String? = null

    var userInfo: Map<String, String>? = null
}
