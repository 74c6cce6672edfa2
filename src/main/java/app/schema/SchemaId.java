/*
 * Annotation kept at runtime, carrying an id string that defaults to empty.
 */
package app.schema;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SchemaId {
    String id() default "";
}
