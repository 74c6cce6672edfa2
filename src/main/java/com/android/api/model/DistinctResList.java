/*
 * A LinkedList of resource holders in which items whose Resources have equal hash codes end up
 * sharing one Resource instance. Every add path shown here passes each item through addRes before
 * the element is stored. resMap, keyed by hashCode, keeps the first Resource seen for each code,
 * so getResource and modifyResState can reach it afterwards.
 */
package com.android.api.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class DistinctResList<T extends IResFetcher> extends LinkedList<T>
{
    
    /**
     * 序列号
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Entries are added by addRes, and the map is emptied together with the list by clear.
     */
    private Map<Integer, Resource> resMap = new HashMap<Integer, Resource>();
    
    /**
     * If an item's hash code is new, its Resource is recorded; otherwise the item is repointed at
     * the stored one. Example: two items whose Resources both hash to 42 end up holding the first
     * item's Resource, so a status change through modifyResState reaches both. Items with a null
     * Resource are stored unchanged.
     */
    private final void addRes(T t)
    {
        if (t.getResource() != null)
        {
            if (!resMap.containsKey(t.getResource().hashCode()))
            {
                resMap.put(t.getResource().hashCode(), t.getResource());
                
            }
            else
            {
                t.setResource(resMap.get(t.getResource().hashCode()));
            }
        }
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection)
    {
        for (T t : collection)
        {
            addRes(t);
        }
        return super.addAll(index, collection);
    }

    @Override
    public void addFirst(T object)
    {
        addRes(object);
        super.addFirst(object);
    }

    @Override
    public void add(int index, T object)
    {
        addRes(object);
        super.add(index, object);
    }

    @Override
    public void addLast(T object)
    {
        addRes(object);
        super.addLast(object);
    }

    @Override
    public boolean offer(T o)
    {
        addRes(o);
        return super.offer(o);
    }

    public DistinctResList(Collection<T> collection)
    {
        super();
        addAll(collection);
    }

    public DistinctResList()
    {
        super();
    }

    @Override
    public boolean add(T object)
    {
        addRes(object);
        return super.add(object);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection)
    {
        for (T t : collection)
        {
            addRes(t);
        }
        return super.addAll(collection);
    }

    public Resource getResource(int hashCode)
    {
        return resMap.get(hashCode);
    }
    
    /**
     * Does nothing for an unknown hash code; otherwise it updates the shared Resource, and every
     * item pointing at that Resource sees the change.
     */
    public void modifyResState(int hashCode, byte staus, byte subStatus) {
        if (resMap.containsKey(hashCode))
        {
            resMap.get(hashCode).setStatus(staus, subStatus);
        }
    }

    @Override
    public void clear()
    {
        // Both the list and the map are cleared, so a later add registers Resources afresh.
        super.clear();
        resMap.clear();
    }
    
}
