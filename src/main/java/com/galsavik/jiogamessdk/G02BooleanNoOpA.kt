package com.galsavik.jiogamessdk

/** Callback that ignores the flag it receives. */
object G02BooleanNoOpA : (Boolean) -> Unit {
    /**
     * Used where a flag callback is required but its value does not matter.
     */
    override fun invoke(p1: Boolean) {}
}
