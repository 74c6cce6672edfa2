/*
 * Runs one of three topic jobs for a SocialTopicManager, chosen by mode. Mode 0 reloads the topic
 * list through loadTopicList without a network request. Mode 1 fetches a page of topics, and any
 * other mode fetches a page of a single topic list bounded by singleTopicBound. Both fetch modes
 * send a SocialListBroker request, block on a lock of the manager until woken, read the result
 * code and result map the manager holds, and broadcast a UI refresh carrying that code. The
 * calling thread blocks for the whole fetch.
 */
package app.social;


import app.core.RcsAppContext;
import app.dispatch.CoreServiceConnection;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cinclient.brokers.social.SocialListBroker;

public final class TopicTask implements Runnable {
    /** Topics asked for a page, as many as the topic table shows a page (SocialTopicInfoDAO.getTopics). */
    private static final int PAGE_SIZE = 20;

    /**
     * Selects the job in run: 0, 1 or any other value.
     */
    public final int mode;
    public final SocialTopicManager topic;

    /**
     * Takes the manager first and the mode second.
     */
    public TopicTask(SocialTopicManager manager, int kind) {
        this.mode = kind;
        this.topic = manager;
    }

    private void refreshTopic() {
        SocialTopicManager manager = this.topic;
        // A fetch already in progress makes this call a no-op with no broadcast.
        if (!manager.isLoadingTopics) {
            boolean firstPage = true;
            manager.isLoadingTopics = true;
            // A topicCursor of zero or less means the first page; a positive cursor is sent as
            // header 18 so the next page follows it.
            if (manager.topicCursor > 0L) {
                firstPage = false;
            }

            Object lock = this.topic.contentListLock;
            // Blocks this worker until the response handler notifies on the same lock; the
            // request is sent while holding the lock. An interrupt restores the interrupt status
            // and ends the fetch without a broadcast.
            synchronized (lock) {
                if (firstPage) {
                    // Passes -1 as the bound, where the single-topic branch passes
                    // singleTopicBound.
                    RcsAppContext.instance.getMainListener().send(SocialListBroker.getNewerList(-1L, PAGE_SIZE));
                } else {
                    CoreServiceConnection mainListener = RcsAppContext.instance.getMainListener();
                    long cursor = this.topic.topicCursor;
                    CinRequest packet = SocialListBroker.getNewerList(-1L, PAGE_SIZE);
                    packet.addHeader(new CinHeader((byte) 18, cursor));
                    mainListener.send(packet);
                }

                try {
                    this.topic.contentListLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    this.topic.isLoadingTopics = false;
                    return;
                }
            }

            SocialTopicManager current = this.topic;
            // Only the success code 1048579 with a non-null topic list loads the results. When
            // topicResultMap then has entries, the code becomes 1048580, and that code is what the
            // broadcast carries.
            if (current.topicList != null && this.topic.contentListResult == 1048579) {
                SocialTopicManager.loadTopicList(current, true);
                if (this.topic.topicResultMap.size() > 0) {
                    this.topic.contentListResult = 1048580;
                }
            }

            // Cleared before broadcasting, so a fetch started by a receiver of this broadcast is
            // not skipped as already loading.
            this.topic.isLoadingTopics = false;
            RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST", this.topic.contentListResult, null);
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                SocialTopicManager manager = this.topic;
                // hasPendingChanges stays true while loadTopicList runs and is cleared afterwards.
                manager.hasPendingChanges = true;
                SocialTopicManager.loadTopicList(manager, false);
                this.topic.hasPendingChanges = false;
                // Broadcasts only if a refresh was requested, and clears that request first.
                if (this.topic.isRefreshing) {
                    this.topic.isRefreshing = false;
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_TOPIC_LIST", 1048581, null);
                }
                break;
            }
            case 1: {
                this.refreshTopic();
                break;
            }
            default: {
                long bound;
                CinRequest packet;
                Object lock = this.topic.singleContentListLock;
                synchronized (lock) {
                    // A singleTopicCursor of 0 asks for the first page; any other value is added
                    // as header 18. This branch clears isLoadingSingleTopics but never checks or
                    // sets it.
                    if (this.topic.singleTopicCursor == 0L) {
                        CoreServiceConnection mainListener = RcsAppContext.instance.getMainListener();
                        bound = this.topic.singleTopicBound;
                        packet = SocialListBroker.getNewerList(bound, PAGE_SIZE);
                        mainListener.send(packet);
                    } else {
                        CoreServiceConnection mainListener = RcsAppContext.instance.getMainListener();
                        bound = this.topic.singleTopicBound;
                        packet = SocialListBroker.getNewerList(bound, PAGE_SIZE);
                        packet.addHeader(new CinHeader((byte) 18, this.topic.singleTopicCursor));
                        mainListener.send(packet);
                    }

                    try {
                        this.topic.singleContentListLock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        this.topic.isLoadingSingleTopics = false;
                        return;
                    }
                }

                SocialTopicManager manager = this.topic;
                // With no single topic list the flag is cleared but no broadcast is sent.
                if (manager.singleTopicList == null) {
                    manager.isLoadingSingleTopics = false;
                } else {
                    // Follows the same rule as the topic fetch, with userResultMap deciding
                    // whether the code becomes 1048580.
                    if (manager.singleContentListResult == 1048579) {
                        SocialTopicManager.loadSingleTopicList(manager);
                        if (this.topic.userResultMap.size() > 0) {
                            this.topic.singleContentListResult = 1048580;
                        }
                    }

                    this.topic.isLoadingSingleTopics = false;
                    RcsAppContext.instance.getBroadcast().sendBroadcast("NOTIFY_SOCIAL_UI_REFRESH_SINGLE_TOPIC_LIST", this.topic.singleContentListResult, null);
                }
                break;
            }
        }
    }
}
