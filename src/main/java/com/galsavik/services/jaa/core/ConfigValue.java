package com.galsavik.services.jaa.core;

/** A type the agent's request and response JSON labels (RCService.createGson); the first commit gives it no members. */
public class ConfigValue {
}
