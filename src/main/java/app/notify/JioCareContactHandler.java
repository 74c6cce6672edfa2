/*
 * Turns the server's contact-list answer for event 113 into a broadcast. Each response body is
 * parsed as a nested message, and its headers 1, 2 and 3 give the mobile number, public id and
 * channel name of one JioCareModel. The list, in body order, is broadcast as data with 1048577. An
 * error for event 113 produces no broadcast.
 */
package app.notify;

import android.os.Bundle;

import androidx.appcompat.app.CinRequestHandler;

import app.chat.notify.MessageHandler;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.CinTransaction;
import com.dalnetix.util.CinHelper;

import com.normevex.jiochatapp.core.worker.JioCareModel;
import com.normevex.jiochatapp.service.CoreService;

import java.util.ArrayList;
import java.util.Iterator;

public final class JioCareContactHandler extends CinRequestHandler implements MessageHandler {
    @Override
    public final void onErrorResponse(byte reason, CinTransaction request) {
        if (CinRequestHandler.getEvent(request) == 113) {
            ((JioCareContactHandler) listener).getClass();
        }
    }

    @Override
    public final void onResponse(CinTransaction request, CinResponse response) {
        if (CinRequestHandler.getEvent(request) == 113) {
            ((JioCareContactHandler) listener).getClass();
            ArrayList modelList = new ArrayList();
            // An empty body list still leads to a broadcast, carrying an empty list.
            Iterator iterator = response.bodies.iterator();
            while (iterator.hasNext()) {
                CinHeader blobEntry = (CinBody) iterator.next();
                JioCareModel jioCareModel = new JioCareModel();
                byte[] defaultBytes = CinHelper.BYTES;
                // Each body is parsed on its own, so one model is built per body and repeated
                // entries are kept.
                CinMessage contact = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(blobEntry.value);
                String mobileNo = contact.getHeader((byte) 1).getString();
                String publicId = contact.getHeader((byte) 2).getString();
                String channelName = contact.getHeader((byte) 3).getString();
                jioCareModel.mChannelName = channelName;
                jioCareModel.mMobileNo = mobileNo;
                jioCareModel.mPublicId = publicId;
                modelList.add(jioCareModel);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", modelList);
            CoreService.broadcast("NOTIFY_JIO_CARE_CONTACT_UPDATE", 1048577, bundle);
        }
    }

    public JioCareContactHandler(int i) {
        super(i);
    }
}
