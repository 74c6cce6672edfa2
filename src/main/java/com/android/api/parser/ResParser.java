/*
 * Saves a downloaded response body as a file for one Resource through the IFileSysHandler, under
 * the resource's file name. The gzip variants wrap the content in a GZIPInputStream first, so the
 * handler receives decompressed bytes. When the callback is a StoreStatusCallback, the store call
 * also gets the resource's hashCode and the entity's content length for progress reporting.
 */
package com.android.api.parser;

import com.android.api.model.IFileSysHandler;
import com.android.api.model.Resource;
import com.android.api.network.StatusCallback;
import com.android.api.network.StoreStatusCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;

public class ResParser implements IEntityParser<File>
{

    private IFileSysHandler fileHandler;
    private Resource res;

    public ResParser(Resource res, IFileSysHandler fileHandler)
    {
        super();
        this.res = res;
        this.fileHandler = fileHandler;
    }

    private File parseEntityStream(InputStream inStream) throws IOException
    {
        return fileHandler.store(res.getFileName(), inStream);
    }

    private File parseEntityStream(InputStream inStream, long totalLength, StoreStatusCallback callback)
            throws IOException
    {
        return fileHandler.store(res.getFileName(), res.hashCode(), inStream, totalLength, callback);
    }

    @Override
    public File parse(HttpEntity entity) throws IOException
    {
        return parseEntityStream(entity.getContent());
    }

    @Override
    public File parse(HttpEntity entity, StatusCallback<?> callback) throws IOException
    {
        File f = null;
        // Any other callback, including null, falls back to the store overload without progress.
        if (callback instanceof StoreStatusCallback)
        {
            f = parseEntityStream(entity.getContent(), entity.getContentLength(), (StoreStatusCallback) callback);
        }
        else
        {
            f = parseEntityStream(entity.getContent());
        }
        // Runs only after the store call has returned.
        entity.consumeContent();
        return f;
    }

    @Override
    public File parseGzip(HttpEntity entity) throws IOException
    {
        return parseEntityStream(new GZIPInputStream(entity.getContent()));
    }

    @Override
    public File parseGzip(HttpEntity entity, StatusCallback<?> callback) throws IOException
    {
        File f = null;
        if (callback instanceof StoreStatusCallback)
        {
            // The length passed is the entity's, that is, of the compressed body, not of the
            // decompressed bytes written.
            f = parseEntityStream(new GZIPInputStream(entity.getContent()), entity.getContentLength(),
                    (StoreStatusCallback) callback);
        }
        else
        {
            f = parseEntityStream(new GZIPInputStream(entity.getContent()));
        }
        entity.consumeContent();
        return f;
    }

}
