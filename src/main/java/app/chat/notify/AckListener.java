/*
 * Declares no members beyond MessageHandler; ReminderTask casts its listener to this type.
 */
package app.chat.notify;

public interface AckListener extends MessageHandler {
}
