package app.conference;

/**
 * One event the group conference web page posts to the app (GroupConfWebViewActivity's JS bridge,
 * read with Gson): listenerType names the event, additionalInfo carries the page's callback name
 * or a device name, apiEndpoint the event's text (the active speaker, the participant count).
 */
public class ConferenceEvent {
    private String listenerType;
    private String additionalInfo;
    private String apiEndpoint;

    public String getListenerType() {
        return listenerType;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getApiEndpoint() {
        return apiEndpoint;
    }
}
