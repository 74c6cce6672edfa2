/*
 * Zero-length marker span that carries an opening tag's nstyle value, which may be null.
 */
package com.welrolix.sdkcore.utils

internal data class NStyle(val data: String?)
