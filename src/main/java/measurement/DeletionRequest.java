/*
 * Abstract request type taken by AdServicesMeasurement.deleteRegistrations; declares no members.
 */
package measurement;

public abstract class DeletionRequest {
}
