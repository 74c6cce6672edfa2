package com.welrolix.nanoengine;

import java.util.HashMap;
import java.util.Map;

/**
 * A class to wrap and pass information to clients from method signatures found in responses.
 * Enables setter to set a callback listener.
 *
 * @see NRPrivateInfo.OnValueReady
 */
public class NRPrivateInfo {

    private NRPrivateInfo.OnValueReady mValueReady;
    private String[] mMethodArgs;
    private Map<String, String> userInfo;

    public NRPrivateInfo(String[] args) {

        if (args == null) return;

        boolean hasPropertyNames = true;

        for (String header : args) {
            // A single argument without ":" makes the whole list positional. An empty list counts
            // as pairs and gives an empty map.
            if (!header.contains(":")) {
                hasPropertyNames = false;
                break;
            }
        }

        if (hasPropertyNames) {

            createUserInfo(args);

        } else {

            mMethodArgs = args;
        }
    }

    private void createUserInfo(String[] args) {

        userInfo = new HashMap<>();

        for (String arg : args) {

            String[] pair = arg.split(":");

            if (pair.length > 0) {
                // Only an exact key/value split keeps its value. For "a:b:c" the value becomes ""
                // and the key "a" is still stored. A repeated key keeps the last value.
                String value = pair.length == 2 ? pair[1] : "";
                userInfo.put(pair[0], value);
            }
        }
    }

    public void setValueReady(NRPrivateInfo.OnValueReady mValueReady) {
        this.mValueReady = mValueReady;
    }

    public OnValueReady getValueReady() {
        return mValueReady;
    }

    public String[] getMethodArgs() {
        return mMethodArgs;
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    /**
     * Callback interface to be used to get the returned message and optional input required.
     */
    public interface OnValueReady {

        /**
         * Gets called when the user has completed the input request.
         *
         * @param value the value as a string to returned to the bot.
         * @param action an optional action to add to the response.
         */
        void privateDataCallback(String value, NRAction action);
    }
}
