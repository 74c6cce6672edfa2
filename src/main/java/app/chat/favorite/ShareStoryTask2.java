/*
 * Uploads a shared story through the chunked transfer, reports progress with index -1, and hands
 * the story to the message bridge to send when the upload completes. A matching message id sends a
 * cancel packet and marks the message with status 3 at once. After that, the progress, completion
 * and error callbacks do nothing.
 */
package app.chat.favorite;

import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.normevex.jiochatapp.model.chat.MessageShareStory;

import app.core.AppContextHolder;
import app.notify.MessageBridge;

/**
 * Uploads the chunks of a shared story then delivers it to the target
 * chat.
 */
public final class ShareStoryTask2 extends TransferTask {

    public String chatKey;
    public MessageShareStory story;
    public int chatType;
    public String remoteKey;

    @Override
    public final void sendStartRequest() {
        // Clearing the flag on start lets a task that was cancelled earlier run its callbacks
        // again.
        cancelled = false;
        final String fileId = taskId;
        // The story's target goes into header 22 of the start request.
        final CinMessage post = createOffsetRequest(totalSize, fileId, story.getTo());
        sendTransaction(post);
    }

    @Override
    public final boolean matchesMessage(final String messageId) {
        if (messageId.equals(story.getMessageId())) {
            sendTransaction(createIdRequest(taskId));
            cancelled = true;
            // The -1 here differs from the 0 that onError passes with the same status.
            MessageBridge.setMessageStatus(3, -1L,
                    chatKey, messageId, true);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onProgress() {
        if (cancelled) {
            return;
        }
        final var storyKey = story.getMessageId();
        MessageBridge.notifyTransProcess(bytesSent, -1, chatKey, storyKey, true);
    }

    @Override
    public final void onComplete() {
        if (cancelled) {
            return;
        }
        super.onComplete();

        final MessageBridge msgBridge = AppContextHolder.instance.coreListener.getMessageHandler();
        final var chatKey2 = chatKey;
        final var remoteKey2 = remoteKey;
        msgBridge.sendMessage(chatType, story, chatKey2, remoteKey2);
    }

    @Override
    public final void onError(final String taskId) {
        if (cancelled) {
            return;
        }
        super.onError(taskId);
        final MessageShareStory story = this.story;
        final String id = story.getMessageId();
        MessageBridge.setMessageStatus(3, 0, chatKey, id, true);
    }

}
