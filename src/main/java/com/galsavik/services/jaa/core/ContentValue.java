package com.galsavik.services.jaa.core;

import java.io.Serializable;

/** One value of the agent's config payload. */
public class ContentValue implements Serializable {

    public String value;
}
