/*
 * Abstract request type taken by AdServicesMeasurement.registerWebTrigger; declares no members.
 */
package measurement;

public abstract class WebTriggerRequest {
}
