/*
 * Turns a batch of received contact packets into JioCareModel objects by decoding each packet and
 * reading headers 1, 2 and 3 as mobile number, public id and channel name. It then broadcasts the
 * whole list in one Bundle under the key "data". The constructor registers the worker as the
 * callback on the session client, and onCompleted does nothing.
 */
package com.normevex.jiochatapp.core.worker;

import android.os.Bundle;

import com.normevex.jiochatapp.service.CoreService;

import app.AppSession;
import base.BaseWorker;
import codec.MessageDecoder;

import java.util.ArrayList;
import java.util.Iterator;

import protocol.Message;
import protocol.Packet;

public final class JioCareContactWorker extends BaseWorker implements BaseWorker.Callback {
    public JioCareContactWorker() {
        register(AppSession.getInstance().client, this);
    }

    @Override
    public final void onContactsReceived(ArrayList packets) {
        ArrayList<JioCareModel> models = new ArrayList<>();
        Iterator it = packets.iterator();
        while (it.hasNext()) {
            Packet packet = (Packet) it.next();
            JioCareModel jioCareModel = new JioCareModel();
            Message message = MessageDecoder.decode(packet);
            String mobileNo = message.getHeader((byte) 1).getStringValue();
            String publicId = message.getHeader((byte) 2).getStringValue();
            jioCareModel.mChannelName = message.getHeader((byte) 3).getStringValue();
            jioCareModel.mMobileNo = mobileNo;
            jioCareModel.mPublicId = publicId;
            models.add(jioCareModel);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", models);
        // One broadcast per batch, sent after every packet is decoded, so listeners always get the
        // full list, even when it is empty.
        CoreService.broadcast("NOTIFY_JIO_CARE_CONTACT_UPDATE", 1048577, bundle);
    }

    @Override
    public final void onCompleted() {
    }
}
