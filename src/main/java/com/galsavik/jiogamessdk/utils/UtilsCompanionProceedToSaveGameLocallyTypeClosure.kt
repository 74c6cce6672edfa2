/*
 * A Gson TypeToken that captures ArrayList<RPGames>, so JSON lists can be deserialized with their
 * element type kept.
 */
package com.galsavik.jiogamessdk.utils

import com.google.gson.reflect.TypeToken
import com.galsavik.jiogamessdk.model.RPGames
import java.util.ArrayList

class UtilsCompanionProceedToSaveGameLocallyTypeClosure : TypeToken<ArrayList<RPGames>>() {}
