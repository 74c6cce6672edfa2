/*
 * Declares a runtime-retained annotation whose only member is the constant count, zero.
 */
package com.galsavik.jioads.native_.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CacheLimit {
   int count = 0;
}
