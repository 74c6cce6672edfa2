/*
 * Offline feature holder whose multi-request flag is null when unset.
 */
package com.welrolix.nanoengine.model.configuration

class OfflineSettings (var enableMultiRequest: Boolean? = null)
