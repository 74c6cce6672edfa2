package com.normevex.jiochatapp.ui.viewsupport.camerafeature.custom.decoder;

import java.lang.reflect.InvocationTargetException;

/**
 * Creates new decoder instances.
 */
public interface DecoderFactory<T> {

    /**
     * Create and return a new instance of a decoder class.
     * @return A new instance of the decoder class.
     */
    T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

}
