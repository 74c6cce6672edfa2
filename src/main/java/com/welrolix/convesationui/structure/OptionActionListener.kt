/*
 * Callback for a chosen quick option, given with its position in the list.
 */
package com.welrolix.convesationui.structure

import com.welrolix.nanoengine.model.conversation.statement.QuickOption

interface OptionActionListener {
    fun onSelected(option: QuickOption, position: Int)
}
