package com.galsavik.services.jaa.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A base type whose values may be of several registered types: byType gives each type's entry,
 * byLabel the entry of each label. Registered as a Gson factory, it writes a value of a type that
 * maps to a group as {"label of its type": value} and reads it back as that type; a type that maps
 * to a plain entry reads and writes as Gson does.
 */
public class LabeledTypeGroup<T> extends LabeledType<T> implements TypeAdapterFactory {

    public final Map<Class<?>, LabeledType<?>> byType = new LinkedHashMap<>();

    public final Map<String, LabeledType<?>> byLabel = new LinkedHashMap<>();

    public LabeledTypeGroup(String label, Class<T> type) {
        super(label, type);
    }

    @Override
    public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> typeToken) {
        LabeledType<?> entry = byType.get(typeToken.getRawType());
        if (!(entry instanceof LabeledTypeGroup)) {
            return null;
        }
        final LabeledTypeGroup<?> group = (LabeledTypeGroup<?>) entry;
        final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<R>() {
            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                LabeledType<?> member = group.byType.get(value.getClass());
                if (member == null) {
                    throw new JsonParseException("No label for " + value.getClass().getName());
                }
                JsonObject labeled = new JsonObject();
                labeled.add(member.label, delegate(gson, member.type).toJsonTree(value));
                elements.write(out, labeled);
            }

            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement element = elements.read(in);
                if (element == null || element.isJsonNull()) {
                    return null;
                }
                for (Map.Entry<String, JsonElement> labeled : element.getAsJsonObject().entrySet()) {
                    LabeledType<?> member = group.byLabel.get(labeled.getKey());
                    if (member == null) {
                        throw new JsonParseException("Unknown label " + labeled.getKey());
                    }
                    return (R) delegate(gson, member.type).fromJsonTree(labeled.getValue());
                }
                throw new JsonParseException("No label");
            }
        };
    }

    private TypeAdapter delegate(Gson gson, Class<?> type) {
        return gson.getDelegateAdapter(this, TypeToken.get(type));
    }
}
