package app.serialization;

import com.fasterxml.jackson.databind.util.ClassLoading;

import util.StringUtils;

/**
 * Loading this class runs the static block that touches JacksonTypeRegistrar, and any error from
 * that is swallowed.
 */
public abstract class JacksonTypeRegistrarBase {
   public static final int MARKER;

   static {
      MARKER = 0;
      // Any failure while touching the subclass is ignored
      try {
         StringUtils.consume(ClassLoading.load(JacksonTypeRegistrar.class, false));
      } catch (Throwable e) {
      }
   }
}
