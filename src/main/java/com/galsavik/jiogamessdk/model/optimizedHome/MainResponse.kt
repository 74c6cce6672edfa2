/*
 * Holds the list of MainResponseItem entries that make up one response.
 */
package com.galsavik.jiogamessdk.model.optimizedHome

data class MainResponse(
    val mainResponse: List<MainResponseItem>
)
