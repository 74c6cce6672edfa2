package app.serialization;

import com.fasterxml.jackson.databind.util.h_2;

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
         StringUtils.consume(h_2.h(JacksonTypeRegistrar.class, false));
      } catch (Throwable e) {
      }
   }
}
