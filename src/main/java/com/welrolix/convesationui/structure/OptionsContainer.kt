/*
 * View container for an array of option items, and each of its three methods does nothing by
 * default.
 */
package com.welrolix.convesationui.structure

interface OptionsContainer<T> : ViewContainer {

    fun setItems(dataItems: Array<T>?) {}
    fun setOptionActionListener(listener: OptionActionListener?) {}
    fun notifyChanges() {}
}
