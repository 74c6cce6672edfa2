package app.schema;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.j_2;
import com.fasterxml.jackson.databind.s_2;

import java.lang.reflect.Type;

/**
 * Supplies a schema node for a reflected type, with the serializer provider as context.
 */
public interface SchemaProvider {
    j_2 getSchema(s_2 provider, Type t) throws JsonMappingException;

    /**
     * The include flag is passed through to the implementation unchanged.
     */
    j_2 getSchema(s_2 provider, Type t, boolean include) throws JsonMappingException;
}
