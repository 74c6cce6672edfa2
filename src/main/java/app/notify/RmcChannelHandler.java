/*
 * Handles the client side of channel traffic that uses request method 0x21. Static builders create
 * the list and content requests, and onResponse or onErrorResponse read the event number back from
 * the finished transaction to choose a handler. Success handlers decode each response body into
 * channel entities, then go through listener, cast to this class, either to start a background
 * thread (list, info) or to broadcast through CoreService (story). The list, info and story error
 * handlers broadcast a Bundle with code 1048580, and the story success uses 1048579 under the same
 * action. findChannelSummary is a separate lookup over a list already loaded.
 */
package app.notify;

import android.content.ContentResolver;
import android.os.Bundle;

import androidx.appcompat.app.CinRequestHandler;

import com.dalnetix.cinclient.entity.ChannelContentEntity;
import com.dalnetix.cinclient.entity.ChannelContentInfo;
import com.dalnetix.cinclient.entity.ChannelListEntity;
import com.dalnetix.cinclient.entity.ChannelProfileInfo;
import com.dalnetix.cinclient.entity.ChannelSummaryInfo;
import com.dalnetix.cinclient.entity.ContentInfo;
import com.dalnetix.cinclient.entity.PageInfo;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinParseException;
import com.normevex.jiochatapp.service.CoreService;

import app.chat.notify.MessageHandler;
import com.dalnetix.util.CinHelper;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.CinTransaction;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Handles RMC channel requests and responses.
 */
public final class RmcChannelHandler extends CinRequestHandler implements MessageHandler {

    public ContentResolver resolver;

    @Override
    public final void onErrorResponse(byte statusCode, CinTransaction packet) {
        // The event is read before the method check, but a transaction whose request method is not
        // 0x21 is dropped silently without using it.
        int action = CinRequestHandler.getEvent(packet);
        if (packet.request.method != 0x21) return;
        // Only events 1, 2, 4 and 5 are handled, and any other event ends with no broadcast. Only
        // the story error also passes the status byte along.
        switch (action) {
            case 1: ((RmcChannelHandler) listener).raiseRmcChannelListError(CinRequestHandler.getReason(packet)); break;
            case 2: ((RmcChannelHandler) listener).raiseRmcChannelInfoError(CinRequestHandler.getReason(packet)); break;
            case 4: ((RmcChannelHandler) listener).raiseRmcChannelReadStatusError(CinRequestHandler.getReason(packet)); break;
            case 5: ((RmcChannelHandler) listener).raiseRmcGetStoryError(CinRequestHandler.getReason(packet), statusCode); break;
        }
    }

    @Override
    public final void onResponse(CinTransaction packet, CinResponse response) {
        // This dispatch mirrors the error answer (onErrorResponse), with the same method check and event numbers, so
        // a new event needs a case in both switches.
        int action = CinRequestHandler.getEvent(packet);
        if (packet.request.method != 0x21) return;
        switch (action) {
            case 1: onRmcChannelList(response); break;
            case 2: onRmcChannelInfo(response, packet); break;
            case 4: onRmcChannelReadStatus(response, packet); break;
            case 5: onRmcGetStoryResponse(response, packet); break;
        }
    }

    private void onRmcGetStoryResponse(CinResponse response, CinTransaction packet) {
        // Both ids come from the original request's headers, 0x16 for content and 0x02 for
        // channel, not from the response.
        long contentId = packet.request.getHeader((byte) 0x16).getInt64();
        long channelId = packet.request.getHeader((byte) 0x02).getInt64();
        ContentInfo content = new ContentInfo();
        content.setContentId(contentId);
        ArrayList<PageInfo> pages = new ArrayList<>();
        // Each body becomes one PageInfo in body order, so the pages follow the server's order.
        // With no bodies the content gets an empty page list.
        for (CinBody blob : response.bodies) {
            PageInfo page = new PageInfo();
            byte[] decoded = CinHelper.BYTES;
            page.parse(com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(blob.value));
            pages.add(page);
        }
        content.setPages(pages);
        ((RmcChannelHandler) listener).handleGetStoryResponse(content, channelId);
    }

    private void handleGetStoryResponse(ContentInfo content, long channelId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("RMC_CONTENT_INFO", content);
        bundle.putLong("CHANNEL_ID", channelId);
        // Success and failure share the NOTIFY_RMC_STORY_CHECK action and differ only in the code,
        // 1048579 here against 1048580 in raiseRmcGetStoryError.
        CoreService.broadcast("NOTIFY_RMC_STORY_CHECK", 1048579, bundle);
    }

    private void raiseRmcGetStoryError(String error, byte code) {
        Bundle bundle = new Bundle();
        // Only the status byte is sent, under a key named for the failed check, and the reason
        // string is not added to the bundle.
        bundle.putByte("RMC_MAINACTIVITY_NEED_CHECK_STORY_NOT_OK", code);
        CoreService.broadcast("NOTIFY_RMC_STORY_CHECK", 1048580, bundle);
    }

    public RmcChannelHandler(int mode) {
        super(mode);
    }

    private void onRmcChannelList(CinResponse response) {
        final ChannelListEntity list = new ChannelListEntity();
        // Response header 0x15 becomes the list timestamp, the same header number the list request
        // uses for its timestamp.
        list.setTimestamp(response.getHeader((byte) 0x15).getInt64());
        // With no body, the list still goes on to the task, holding only the timestamp and no
        // channels.
        if (response.getBody() != null) {
            for (CinBody blob : response.bodies) {
                ChannelSummaryInfo channel = new ChannelSummaryInfo();
                byte[] decoded = CinHelper.BYTES;
                channel.parseFromMsg(com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(blob.value));
                list.addChannel(channel);
            }
        }
        ((RmcChannelHandler) listener).startChannelListTask(list);
    }

    // Processes the received channel list on a background thread.
    private void startChannelListTask(ChannelListEntity list) {
        new Thread(new BackgroundTask(2, this, list)).start();
    }

    private void raiseRmcChannelListError(String content) {
        Bundle bundle = new Bundle();
        bundle.putLong("RMC_CHANNEL_LIST", (long) 0);
        bundle.putSerializable("KEY", content);
        CoreService.broadcast("RMC_CHANNEL_LIST", 1048580, bundle);
    }

    private void onRmcChannelInfo(CinResponse response, CinTransaction packet) {
        ChannelContentEntity entity = new ChannelContentEntity();
        ChannelProfileInfo profile = null;
        ChannelContentInfo contentInfo = null;
        for (CinBody blob : response.bodies) {
            CinMessageParser blobParser = new CinMessageParser();
            try {
                // Each body is parsed here only to read the type from header 0x01 of its first
                // message, and is parsed again with CinMessageReader to fill the entity. An empty
                // parse result or a CinParseException skips only that body.
                LinkedList<CinMessage> packets = blobParser.parse(blob.value.length, blob.value);
                if (packets == null || packets.isEmpty()) continue;
                CinMessage pb = packets.get(0);
                int type = (int) pb.getHeader((byte) 0x01).getInt64();
                switch (type) {
                    case 1: {
                        // Profile and content objects are made on first need, so several type 1
                        // bodies all parse into one profile and several type 2 bodies add to one
                        // content list. Types other than 1 and 2 are ignored.
                        if (profile == null) {
                            profile = new ChannelProfileInfo();
                        }
                        byte[] decoded = CinHelper.BYTES;
                        profile.parse(com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(blob.value));
                        break;
                    }
                    case 2: {
                        if (contentInfo == null) {
                            contentInfo = new ChannelContentInfo();
                        }
                        byte[] decoded = CinHelper.BYTES;
                        contentInfo.addContent(com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(blob.value));
                        break;
                    }
                }
            } catch (CinParseException ignored) {}
        }
        // Either part stays null when no body of its type arrived, and is set on the entity as
        // null.
        entity.setProfile(profile);
        entity.setContentInfo(contentInfo);
        // The channel id comes from the request's To field (header 0x02) and goes along with the
        // entity to the background task.
        long channelId = packet.request.To.getInt64();
        ((RmcChannelHandler) listener).startChannelInfoTask(entity, channelId);
    }

    // Processes the received channel info on a background thread.
    private void startChannelInfoTask(ChannelContentEntity entity, long channelId) {
        new Thread(new ChannelUpdateTask(this, entity, channelId, 0)).start();
    }

    private void onRmcChannelReadStatus(CinResponse response, CinTransaction packet) {
        long contentId = packet.request.getHeader((byte) 0x16).getInt64();
        ((RmcChannelHandler) listener).deleteRmcChannelReadStatus(contentId);
    }

    private void deleteRmcChannelReadStatus(long contentId) {
    }

    private void raiseRmcChannelInfoError(String content) {
        Bundle bundle = new Bundle();
        bundle.putLong("RMC_CHANNEL_INFO", (long) 0);
        bundle.putSerializable("KEY", content);
        CoreService.broadcast("RMC_CHANNEL_INFO", 1048580, bundle);
    }

    private void raiseRmcChannelReadStatusError(String content) {
    }

    public static CinMessage buildChannelListRequest(long requestId, long timeStamp) {
        // Method 0x21 is the only one the response handlers accept. Header 0x01 holds the request
        // id and 0x15 the timestamp.
        CinMessage packet = CinRequestHandler.createRequest(1L, (byte) 0x21);
        packet.addHeader(new CinHeader((byte) 0x01, requestId));
        packet.addHeader(new CinHeader((byte) 0x15, timeStamp));
        return packet;
    }

    public static CinMessage buildContentRequest(long contentId, long channelId, long requestId, long timeStamp) {
        // Headers go in as 0x01 content id, 0x02 channel id, 0x15 request id and 0x13 timestamp.
        // Here 0x15 carries the request id, unlike the list request, where it carries the
        // timestamp.
        CinMessage packet = CinRequestHandler.createRequest(2L, (byte) 0x21);
        packet.addHeader(new CinHeader((byte) 0x01, contentId));
        packet.addHeader(new CinHeader((byte) 0x02, channelId));
        packet.addHeader(new CinHeader((byte) 0x15, requestId));
        packet.addHeader(new CinHeader((byte) 0x13, timeStamp));
        return packet;
    }

    public static ChannelSummaryInfo findChannelSummary(long channelId, ArrayList<ChannelSummaryInfo> channelList) {
        // A linear scan returns the first channel with a matching id, so duplicates resolve to the
        // earliest entry. Example: for ids 7, 9, 9 and channelId 9 it returns the entry at index
        // 1. An empty list or no match gives null, and a null list throws NullPointerException.
        for (int i = 0; i < channelList.size(); i++) {
            if (channelList.get(i).getChannelId() == channelId) {
                return channelList.get(i);
            }
        }
        return null;
    }
}
