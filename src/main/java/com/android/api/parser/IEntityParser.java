/*
 * Contract for turning an HTTP response entity into a typed result from a plain or gzip-compressed
 * body, optionally reporting through a status callback.
 */
package com.android.api.parser;

import com.android.api.network.StatusCallback;

import java.io.IOException;

import org.apache.http.HttpEntity;

public interface IEntityParser<T>
{

    public T parse(HttpEntity entity) throws IOException;

    public T parseGzip(HttpEntity entity) throws IOException;

    public T parse(HttpEntity entity, StatusCallback<?> callback) throws IOException;

    public T parseGzip(HttpEntity entity, StatusCallback<?> callback) throws IOException;
}
