/*
 * Bundles a permission and its request code with an optional Boolean completion callback.
 */
package com.welrolix.convesationui.structure

import com.welrolix.sdkcore.utils.Completion

data class PermissionRequest(val permission: String, val requestCode: Int, val callback: Completion<Boolean>?)
