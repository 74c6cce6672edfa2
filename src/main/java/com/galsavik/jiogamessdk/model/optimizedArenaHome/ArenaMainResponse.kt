/*
 * Wraps the list of ArenaMainResponseItem entries forming one arena response.
 */
package com.galsavik.jiogamessdk.model.optimizedArenaHome

data class ArenaMainResponse(
    val arenaMainResponse: List<ArenaMainResponseItem>
)
