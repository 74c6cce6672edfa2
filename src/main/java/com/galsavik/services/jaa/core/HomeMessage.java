package com.galsavik.services.jaa.core;

/** Types the agent's request JSON labels (RCService.createGson); the first commit gives them no members. */
public class HomeMessage {

    public static class DataBlock {
    }

    public static class DataMedia {
    }

    public static class DataNote {
    }
}
