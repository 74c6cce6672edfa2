package story;

import android.content.Context;
import android.content.Intent;

/**
 * Sharing from the story screens (StoryWebFragment's share button): the text goes to the app the
 * user picks.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /** Opens the share chooser for text, with subject as its subject when one is given. */
    public static void shareText(Context context, String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (subject != null && !subject.isEmpty()) {
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        // The caller passes the application context, which starts activities only as a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
