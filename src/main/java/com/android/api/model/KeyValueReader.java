package com.android.api.model;

import java.io.IOException;
import java.io.Reader;

/**
 * A {@code KeyValueReader} reads keys and values from a stream in the form
 * {@code key=value&key=value}.
 * <p>
 * <strong>Warning:</strong> This reader doesn't check for illegal input.
 */
public final class KeyValueReader
{
    /**
     * The input stream.
     */
    private Reader in = null;
    
    private String name;
    
    private StringBuilder buffer;
    
    private boolean hasValue;
    
    /**
     * Creates a new KeyValueReader object to read data from the specified stream.
     * 
     * @param in the stream to read data from.
     * @throws NullPointerException if {@code in == null}.
     */
    public KeyValueReader(final Reader in)
    {
        if (in == null)
        {
            throw new NullPointerException("in == null");
        }
        this.in = in;
    }
    
    /**
     * Checks if there is more data to read.
     * 
     * @return {@code true} if there is more data to read, otherwise {@code
     *             false}.
     * @throws IOException if a problem occurs reading the stream.
     */
    public final boolean hasNext() throws IOException
    {
        // Reads and keeps the characters up to the next '&' or '='. Returns false at end of
        // stream, so nextName must follow a true result.
        initBuffer();
        return fillBuffer();
    }
    
    /**
     * Returns the next key as a {@code String}.
     * 
     * @return this {@code KeyValueReader}'s next key as a {@code String}.
     */
    public final String nextName()
    {
        // Returns the key text that hasNext collected, then resets the buffer.
        name = buffer.toString();
        initBuffer();
        return name;
    }
    
    /**
     * Returns the next value as a {@code String}.
     * 
     * @return this {@code KeyValueReader}'s next value as a {@code String}.
     * @throws IOException if a problem occurs reading the stream.
     */
    public final String nextValue() throws IOException
    {
        // Reads up to the next separator or end of stream. For "a=1&b=2" the calls give a, 1, b,
        // then 2 at end of stream.
        initBuffer();
        fillBuffer();
        return buffer.toString();
    }
    
    private void initBuffer()
    {
        buffer = new StringBuilder();
    }
    
    /**
     * Returns true when stopped at a separator and false at end of stream. Characters read so far
     * stay in the buffer either way, which is how the last value is returned.
     */
    private boolean fillBuffer() throws IOException
    {
        int ch;
        while (true)
        {
            ch = in.read();
            if (ch == -1)
            {
                hasValue = false;
                return hasValue;
            }
            if ((ch == '&') || (ch == '='))
            {
                hasValue = true;
                return hasValue;
            }
            buffer.append((char)ch);
        }
    }
}
