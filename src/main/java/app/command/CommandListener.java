package app.command;

import android.os.Bundle;

import com.normevex.jiochatapp.av.models.Command;

/** Callback interface for received commands. */
public interface CommandListener {
    /**
     * Receive a command.
     *
     * @param received the command received
     * @param extras   extra data for the command
     */
    void onCommand(Command received, Bundle extras);
}
