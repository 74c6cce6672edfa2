package com.welrolix.nanoengine;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The entities that the client supplies for a statement whose response asked for them; its
 * string form (JSON) is sent as the "entities" parameter when the statement is posted again.
 */
public class NRConversationMissingEntities
{
    private final String statement;
    private final List<Entity> entities = new ArrayList<>();

    public NRConversationMissingEntities(String statement) {
        this.statement = statement;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    @Override
    public String toString() {
        return new Gson().toJson(entities);
    }
}
