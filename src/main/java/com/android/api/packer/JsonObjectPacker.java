/*
 * Base for packing one model as JSON. Subclasses implement pack(writer, model) to emit the fields,
 * and pack() runs that against a new string-backed writer and returns the text as a UTF-8 request
 * entity. packData is final and is also how JsonArrayPacker writes each list element into its own
 * shared writer.
 */
package com.android.api.packer;

import com.android.api.json.JsonWriter;
import com.android.api.model.BaseModel;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public abstract class JsonObjectPacker<T extends BaseModel> extends AbsEntityPacker<T>
{
    private JsonWriter jsonWriter;

    public JsonObjectPacker()
    {

    }

    public JsonObjectPacker(T obj)
    {
        super(obj);
    }

    /**
     * 序列化对象至Json
     * 
     * @param writer
     * @param base
     */
    public abstract void pack(JsonWriter writer, T base);

    /**
     * 序列化对象至Json
     * 
     * @param base
     */
    protected final void packData(T base, JsonWriter writer)
    {
        pack(writer, base);
    }

    @Override
    public HttpEntity pack() throws IOException
    {
        jsonWriter = new JsonWriter(new StringWriter());
        packData(obj, jsonWriter);
        // The entity stays null if getWriter does not return a StringWriter.
        StringEntity en = null;
        if (jsonWriter.getWriter() instanceof StringWriter)
        {
            StringWriter sWriter = (StringWriter) jsonWriter.getWriter();
            en = new StringEntity(sWriter.toString(), "UTF-8");
        }
        return en;
    }
}
