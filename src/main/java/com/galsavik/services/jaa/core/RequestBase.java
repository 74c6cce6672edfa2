package com.galsavik.services.jaa.core;

import java.io.Serializable;

/** A request of the agent to its collection server. */
public class RequestBase implements Serializable {
}
