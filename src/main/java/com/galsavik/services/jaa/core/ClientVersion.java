package com.galsavik.services.jaa.core;

/** A type the agent's JSON labels within the VersionInfo group (RCService.createGson); the first commit gives it no members. */
public class ClientVersion extends VersionInfo {
}
