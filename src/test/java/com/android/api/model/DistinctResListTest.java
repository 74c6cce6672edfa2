package com.android.api.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DistinctResListTest {

    static final class Item implements IResFetcher {
        final String name;

        Item(String name) {
            this.name = name;
        }

        @Override
        public Resource getResource() {
            return null;
        }

        @Override
        public void setResource(Resource r) {
        }
    }

    @Test
    public void anItemAddedAtAnIndexGoesThere() {
        DistinctResList<Item> list = new DistinctResList<Item>();
        list.add(new Item("a"));
        list.add(new Item("c"));
        list.add(1, new Item("b"));
        assertEquals("a", list.get(0).name);
        assertEquals("b", list.get(1).name);
        assertEquals("c", list.get(2).name);
    }
}
