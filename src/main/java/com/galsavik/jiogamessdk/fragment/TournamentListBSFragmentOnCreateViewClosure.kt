/*
 * Gson TypeToken subclass whose captured type argument lets Gson deserialize ArenaItems.
 */
package com.galsavik.jiogamessdk.fragment

import com.google.gson.reflect.TypeToken
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaItems

class TournamentListBSFragmentOnCreateViewClosure : TypeToken<ArenaItems>() {
}
