package com.galsavik.services.jaa.core;

import java.util.List;

/** Operations the server asks of the agent's components, one response each. */
public class OperationResult {

    public List<ServiceResponse> responses;
}
