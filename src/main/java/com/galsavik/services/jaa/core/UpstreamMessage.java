package com.galsavik.services.jaa.core;

import java.io.Serializable;

/** A message the agent sends up to the collection server. */
public class UpstreamMessage implements Serializable {
}
