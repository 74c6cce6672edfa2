package com.welrolix.sdkcore.model

/**
 * What posting a statement gave: its timestamp and status (1 sent, -1 not sent, 0 unknown).
 */
class StatementPostStatus @JvmOverloads constructor(var timestamp: Long = 0, var status: Int = 0)
