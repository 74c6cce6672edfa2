package app.command;

/** Marker interface without members: the call's host (app.dravino.CallManager) as the call's parts hold it. */
public interface CallEngineHost {
}
