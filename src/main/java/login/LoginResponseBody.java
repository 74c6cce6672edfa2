package login;

/**
 * The conference server's answer to a session request (app.api.GroupConfApi.getSessionDetails):
 * the session id, the token and the domain the group call page is loaded from.
 */
public class LoginResponseBody {
    private String sessionId;
    private String token;
    private String domain;

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
