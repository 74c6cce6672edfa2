package com.galsavik.services.jaa.core;

/** The config the server sends: its version and file. */
public class ClientConfig {

    public int version;

    public String file;
}
