package app.events;

import android.os.Bundle;

import androidx.appcompat.app.CinRequestHandler;

import normevex.sync.MiniAppModule;

import app.core.AppContextHolder;

import app.chat.notify.MessageHandler;

import com.dalnetix.cinclient.brokers.RmcBroker;

import com.dalnetix.cintransaction.cinmessage.CinMessage;

import com.normevex.jiochatapp.service.CoreService;

/**
 * Dispatches one incoming packet by the event type fixed at construction: type 0 answers a channel
 * update notice, any other type forwards a VoLTE number to the chat side.
 */
public final class VolteEventHandler {
    public final int eventType;
    public final MessageHandler listener;

    public VolteEventHandler(MessageHandler listener, int eventType) {
        this.eventType = eventType;
        this.listener = listener;
    }

    public void handle(CinMessage packet) {
        MessageHandler listener = this.listener;
        switch (eventType) {
            case 0:
                // Only event code 33 is handled for type 0; every other packet is dropped.
                if ((int) packet.event.getLong() != 33) return;

                ((MiniAppModule) listener).getClass();
                // A channel update notice: the channel list is asked for again with the user's id
                // and the list version last stored, through the channel handler.
                CinRequestHandler sender = AppContextHolder.instance.coreListener.getDataModule();
                CinMessage request = RmcBroker.requestchannellist(AppContextHolder.instance.getActiveUser().userId, AppContextHolder.instance.getSettings().getUserSettings().getRmcChannelListPreVersion());
                sender.getClass();
                sender.sendTransaction(request);
                return;
            default:
                // Only method 81 with event code 0 is forwarded; anything else is ignored.
                if (packet.method != 81 || (int) packet.event.getLong() != 0) return;

                // Pass the VoLTE call's mobile number and sender on to the chat side
                String mobile = packet.getBody().getString();
                long from = packet.from.getLong();
                ((MiniAppModule) listener).getClass();

                Bundle bundle = new Bundle();
                bundle.putString("TO_MOBILE_NUM", mobile);
                bundle.putLong("from", from);
                CoreService.sendNotification("NOTIFY_VOLTE_TO_NORMEVEX", 1048579, bundle);
                break;
        }
    }
}
