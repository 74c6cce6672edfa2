package app.serialization;

import com.fasterxml.jackson.databind.util.ClassLoading;

import util.StringUtils;

/**
 * Loading this class runs the static block that touches JacksonRegistrar, and any error from that
 * is swallowed.
 */
public abstract class JacksonRegistrarBase {
   public static final int MARKER;

   static {
      MARKER = 0;
      // Any failure while touching the subclass is ignored
      try {
         StringUtils.consume(ClassLoading.load(JacksonRegistrar.class, false));
      } catch (Throwable e) {
      }
   }
}
