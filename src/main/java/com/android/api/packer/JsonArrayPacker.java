/*
 * Serializes a list of models into a JSON array request body, handing each element to a
 * JsonObjectPacker so the element format is defined in one place. pack() creates a new
 * string-backed JsonWriter on every call, writes the array, then wraps the text as a UTF-8 entity.
 */
package com.android.api.packer;

import com.android.api.json.JsonWriter;
import com.android.api.model.BaseList;
import com.android.api.model.BaseModel;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class JsonArrayPacker<K extends BaseModel> extends AbsEntityPacker<BaseList<K>>
{
	private JsonWriter jsonWriter;
	private JsonObjectPacker<K> objectPacker;

	public JsonArrayPacker(BaseList<K> list, JsonObjectPacker<K> objectPacker)
	{
		super(list);
		this.objectPacker = objectPacker;
	}

	/**
	 * 序列化对象集合至Json
	 * 
	 * @param writer
	 * @param list
	 * @throws IOException
	 */
	public void packJSONArray(JsonWriter writer, BaseList<K> list) throws IOException
	{
		if (this.jsonWriter != null)
		{
			this.jsonWriter = writer;
		}
		writer.beginArray();
		for (K k : list)
		{
			// Elements are written in list order into the shared writer, and an empty list yields
			// an empty array.
			objectPacker.packData(k, writer);
		}
		writer.endArray();
	}

	@Override
	public HttpEntity pack() throws IOException
	{
		jsonWriter = new JsonWriter(new StringWriter());
		packJSONArray(jsonWriter, obj);
		StringEntity en = null;
		if (jsonWriter != null && jsonWriter.getWriter() instanceof StringWriter)
		{
			StringWriter sWriter = (StringWriter) jsonWriter.getWriter();
			en = new StringEntity(sWriter.toString(), "UTF-8");
		}
		return en;
	}
}
