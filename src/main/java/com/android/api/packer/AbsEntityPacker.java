/*
 * Base for packers that hold one object in obj and turn it into an HTTP request body through
 * pack().
 */
package com.android.api.packer;

import java.io.IOException;

import org.apache.http.HttpEntity;

public abstract class AbsEntityPacker<T>
{
	protected T obj;

	public AbsEntityPacker()
	{

	}

	public AbsEntityPacker(T obj)
	{
		this.obj = obj;
	}

	public abstract HttpEntity pack() throws IOException;
}
