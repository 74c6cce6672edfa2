package com.galsavik.services.jaa.core;

/** The server's answer: the result of the request, a new config, operations for the components. */
public class ResponseEnvelope {

    public ServiceResponse result;

    public ClientConfig config;

    public OperationResult operations;
}
