/*
 * Base for packing one model as an XML document. Subclasses write elements through the XmlPull
 * serializer, and packData wraps that output with a UTF-8 standalone document start and a document
 * end.
 */
package com.android.api.packer;

import android.util.Xml;

import com.android.api.model.BaseModel;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.xmlpull.v1.XmlSerializer;

public abstract class XmlObjectPacker<T extends BaseModel> extends AbsEntityPacker<T>
{

    public XmlObjectPacker()
    {
        super();
    }

    public XmlObjectPacker(T obj)
    {
        super(obj);
    }

    public abstract void pack(XmlSerializer serializer, T base);

    protected final void packData(T base, XmlSerializer serializer) throws IOException
    {
        serializer.startDocument("UTF-8", true);
        pack(serializer, base);
        serializer.endDocument();
    }

    @Override
    public HttpEntity pack() throws IOException
    {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        packData(obj, serializer);
        // endDocument has flushed the serializer, so the StringWriter now holds the complete text.
        return new StringEntity(writer.toString(), "UTF-8");

    }
}
