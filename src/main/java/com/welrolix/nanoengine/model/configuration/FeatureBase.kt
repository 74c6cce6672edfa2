/*
 * Common base for a feature: a name and an enabled flag where null means not set.
 */
package com.welrolix.nanoengine.model.configuration

abstract class FeatureBase(var name : String = "", var enabled : Boolean? = null)
