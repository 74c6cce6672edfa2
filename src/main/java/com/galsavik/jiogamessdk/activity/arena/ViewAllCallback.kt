package com.galsavik.jiogamessdk.activity.arena

/**
 * What FunctionObserver hands each value of the observed LiveData to.
 */
typealias ViewAllCallback = (Any?) -> Unit
