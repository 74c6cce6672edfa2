package com.galsavik.services.jaa.core;

import java.io.Serializable;
import java.util.Map;

/** The agent's upgrade config: for previous versions, the steps an upgrade from them takes. */
public class ConfigPayload implements Serializable {

    public Map<String, ContentValue> extendedContent;
}
