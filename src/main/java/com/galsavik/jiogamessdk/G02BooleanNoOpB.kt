package com.galsavik.jiogamessdk

/** Callback that ignores the flag it receives. */
object G02BooleanNoOpB : (Boolean) -> Unit {
    /**
     * Behaves the same as the other no-op flag callback; the flag is dropped.
     */
    override fun invoke(p1: Boolean) {}
}
