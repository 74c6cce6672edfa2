package com.welrolix.nanoengine;

import java.util.ArrayList;
import java.util.List;

/**
 * A typed value under a name, with the properties nested in it; entities sent to the conversation
 * server are made of these.
 */
public class Property
{
    private String type;
    private String value;
    private String name;
    private List<Property> properties;

    public Property(String type, String value, String name) {
        this.type = type;
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addProperty(Property property) {
        if (properties == null) {
            properties = new ArrayList<>();
        }
        properties.add(property);
    }
}
