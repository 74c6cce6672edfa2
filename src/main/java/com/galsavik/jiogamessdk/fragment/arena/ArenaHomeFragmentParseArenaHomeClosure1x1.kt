/*
 * Adapts the fragment's optimizeArenaResponse call to a suspending function of a CoroutineScope,
 * ignoring the scope and returning that call's result unchanged.
 */
package com.galsavik.jiogamessdk.fragment.arena

import com.galsavik.jiogamessdk.model.arena.home.ShowcaseContentItem
import kotlinx.coroutines.CoroutineScope

// Coroutine body that optimizes the parsed arena showcase items
internal class ArenaHomeFragmentParseArenaHomeClosure1x1(
    private val fragment: ArenaHomeFragment,
    private val items: List<ShowcaseContentItem>
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = fragment.optimizeArenaResponse(items)
}
