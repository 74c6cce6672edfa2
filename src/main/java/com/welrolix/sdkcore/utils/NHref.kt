/*
 * Zero-length marker span that carries an opening link's nhref value, which may be null.
 */
package com.welrolix.sdkcore.utils

internal data class NHref(val data: String?)
