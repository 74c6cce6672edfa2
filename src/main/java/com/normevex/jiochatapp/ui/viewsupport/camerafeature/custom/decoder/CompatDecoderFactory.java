package com.normevex.jiochatapp.ui.viewsupport.camerafeature.custom.decoder;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

/**
 * {@link DecoderFactory} implementation that produces new instances of decoder classes by
 * reflection, using either the no-argument constructor or a constructor taking a Bitmap.Config.
 */
public class CompatDecoderFactory<T> implements DecoderFactory<T> {

    /**
     * Holds no other state, so each make() yields a new, independent instance.
     */
    private final Class<? extends T> clazz;
    private final Bitmap.Config bitmapConfig;

    /**
     * Create a new factory with the given class that will be instantiated each time {@link #make()}
     * is called. The given class must have a no-argument constructor.
     * @param clazz the class to be instantiated.
     */
    public CompatDecoderFactory(@NonNull Class<? extends T> clazz) {
        this(clazz, null);
    }

    /**
     * Create a new factory with the given class that will be instantiated each time {@link #make()}
     * is called. The given class must have a public constructor taking a single Bitmap.Config parameter.
     * @param clazz the class to be instantiated.
     * @param bitmapConfig optional bitmap config parameter for the constructor.
     */
    public CompatDecoderFactory(@NonNull Class<? extends T> clazz, Bitmap.Config bitmapConfig) {
        this.clazz = clazz;
        this.bitmapConfig = bitmapConfig;
    }

    @Override
    public T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // A null config selects the no-argument constructor. Otherwise a public constructor taking
        // exactly one Bitmap.Config is required, or NoSuchMethodException is thrown.
        if (bitmapConfig == null) {
            // Class.newInstance rethrows a constructor's exception unwrapped, whereas
            // Constructor.newInstance below wraps it in InvocationTargetException.
            return clazz.newInstance();
        } else {
            return clazz.getConstructor(Bitmap.Config.class).newInstance(bitmapConfig);
        }
    }

}
