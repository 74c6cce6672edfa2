/*
 * Subclasses Gson's TypeToken so the full generic type ArrayList<ArenaMainResponseItem> survives
 * erasure when deserializing a JSON array.
 */
package com.galsavik.jiogamessdk.fragment.arena

import com.google.gson.reflect.TypeToken
import com.galsavik.jiogamessdk.model.optimizedArenaHome.ArenaMainResponseItem

class ArenaHomeFragmentOnCreateViewClosure : TypeToken<ArrayList<ArenaMainResponseItem>>()
