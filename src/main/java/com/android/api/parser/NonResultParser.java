/*
 * Parser for responses whose body is not needed. Each of its four methods only consumes the
 * entity, releasing its content, and returns true, ignoring gzip and any callback.
 */
package com.android.api.parser;

import com.android.api.network.StatusCallback;

import java.io.IOException;

import org.apache.http.HttpEntity;

public class NonResultParser implements IEntityParser<Boolean>
{

    @Override
    public Boolean parse(HttpEntity entity) throws IOException
    {
        entity.consumeContent();
        // Failures surface as IOException from consumeContent, never as false.
        return true;
    }

    @Override
    public Boolean parseGzip(HttpEntity entity) throws IOException
    {
        entity.consumeContent();
        return true;
    }

    @Override
    public Boolean parse(HttpEntity entity, StatusCallback<?> callback) throws IOException
    {
        entity.consumeContent();
        return true;
    }

    @Override
    public Boolean parseGzip(HttpEntity entity, StatusCallback<?> callback) throws IOException
    {
        entity.consumeContent();
        return true;
    }

}
