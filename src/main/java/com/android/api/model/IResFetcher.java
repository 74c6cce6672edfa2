/*
 * Gives DistinctResList read and write access to an item's Resource.
 */
package com.android.api.model;

public interface IResFetcher
{

    Resource getResource();

    void setResource(Resource r);
}
