/*
 * Carries a selection as numeric user ids and string keys; either list may stay null.
 */
package app.chat.click;

import java.util.ArrayList;

public final class ContactSelection
{
    public ArrayList<Long> contactIds;
    public ArrayList<String> contactKeys;
}
