/*
 * Produces a Jackson JsonNode schema for a Java Type through a SerializerProvider; the second
 * overload also takes a boolean include flag.
 */
package app.schema;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.lang.reflect.Type;

public interface SchemaProvider {
    JsonNode getSchema(SerializerProvider provider, Type t) throws JsonMappingException;

    JsonNode getSchema(SerializerProvider provider, Type t, boolean include) throws JsonMappingException;
}
