package com.galsavik.services.jaa.core;

import android.content.Context;
import android.content.Intent;

import com.galsavik.mhood.services.framework.service.SIService;

import java.util.ArrayList;
import java.util.List;

/**
 * The agent's registered components. Registering starts each one through SIService; a start for a
 * component that is not registered (the agent not running) is dropped. A component's id is its
 * place in the registration.
 */
public final class ComponentManager {

    /** SIService runs a start only when it names this agent version and a component class. */
    public static final String EXTRA_VERSION = "RV";
    public static final String EXTRA_COMPONENT = "CSC";
    /** The server's operation (a ServiceResponse) a start carries. */
    public static final String EXTRA_OPERATION = "OP";

    private static ComponentManager instance;

    private final List<Class> components = new ArrayList<>();

    private Context context;

    private ComponentManager() {
    }

    public static synchronized ComponentManager getInstance() {
        if (instance == null) {
            instance = new ComponentManager();
        }
        return instance;
    }

    public static Intent intentFor(Context context, Class component) {
        return new Intent(context, SIService.class)
                .putExtra(EXTRA_VERSION, UpgradeData.VERSION)
                .putExtra(EXTRA_COMPONENT, component == null ? "" : component.getName());
    }

    public synchronized void register(Context context, List<Class> classes) {
        this.context = context.getApplicationContext();
        for (Class component : classes) {
            if (!components.contains(component)) {
                components.add(component);
            }
            this.context.startService(intentFor(this.context, component));
        }
        AgentLog.debug("Registered " + classes.size() + " components");
    }

    public synchronized void unregister(List<Class> classes) {
        components.removeAll(classes);
    }

    /** Starts a registered component with the extras given; false when it is not registered. */
    public synchronized boolean start(Context context, Class component, Intent extras) {
        if (!components.contains(component)) {
            return false;
        }
        Context starter = context != null ? context : this.context;
        starter.startService(intentFor(starter, component).putExtras(extras));
        return true;
    }

    public synchronized int idOf(Class component) {
        return components.indexOf(component);
    }

    public synchronized Class componentOf(int id) {
        return id >= 0 && id < components.size() ? components.get(id) : null;
    }
}
