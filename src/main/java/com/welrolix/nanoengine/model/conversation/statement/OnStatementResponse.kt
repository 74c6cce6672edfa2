/*
 * Callback receiving either a statement response or an NRError.
 */
package com.welrolix.nanoengine.model.conversation.statement

import com.welrolix.sdkcore.types.NRError

interface OnStatementResponse {
    fun onResponse(response: StatementResponse)
    fun onError(error: NRError)
}
