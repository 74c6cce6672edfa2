/*
 * Builds and reads the byte layout of a contact record as nested CinMessages. The top message
 * carries name, phone and date in headers 1 to 3, and when read back, a flag in header 4. Each
 * body is itself a serialized message whose header 1 says which section it holds: kinds 1 to 4 are
 * item lists from appendBodys, and kind 5 is the note from appendNote. parse() walks this layout
 * and reports it through ContactParseListener in two calls, headers first, then bodies.
 */
package com.dalnetix.cinclient;

import com.dalnetix.cinclient.entity.ContactDataItem;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.dalnetix.util.CinHelper;
import com.dalnetix.util.CinLog;
import com.dalnetix.util.SimpleDateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactParseUtil {
    public static final byte BODY_HEADER_KIND = 1;
    public static final String MD5 = "MD5";

    /**
     * Headers are added only for non-empty values. share_number has its dashes removed and is
     * stored as a number: "1990-05-17" becomes 19900517, the yyyyMMdd form that parse() reads back
     * from header 3. If the text is still not a number, header 3 is left out without error.
     */
    public static CinMessage getMessage(String contact, String phone, String share_number, boolean is2G) {
        CinMessage msg = new CinMessage((byte) 1);
        if (!CinHelper.isEmpty(contact)) {
            msg.addHeader(new CinHeader((byte) 1, contact));
        }
        if (!CinHelper.isEmpty(phone)) {
            msg.addHeader(new CinHeader((byte) 2, phone));
        }
        if (!CinHelper.isEmpty(share_number)) {
            try {
                long birthdayNum = Long.valueOf((share_number).replace("-", ""));
                msg.addHeader(new CinHeader((byte) 3, birthdayNum));
            } catch (Exception e) {
            }
        }
        return msg;
    }

    /**
     * 按照类型封装body内容
     */
    public static byte[] appendBodys(int type, List<ContactDataItem> list) {
        // Null or empty input yields null rather than an empty section, so callers must skip null
        // before adding it as a body.
        if (list == null || list.size() == 0) {
            return null;
        }
        CinMessage msg = new CinMessage((byte) 1);
        // type goes in header 1, the BODY_HEADER_KIND that parse() switches on; values 1 to 4
        // select the phone, start, group and black list.
        msg.addHeader(new CinHeader((byte) 1, type));
        Iterator<ContactDataItem> item = list.iterator();
        while (item.hasNext()) {
            msg.addBody(item.next().toMessage().toBytes());
        }
        return msg.toBytes();
    }

    /**
     * 封装备注
     */
    public static byte[] appendNote(String note) {
        // Header 1 is fixed at 5, the note kind in parse(). A null or empty note still writes an
        // empty body, so the section is always present.
        CinMessage msg = new CinMessage((byte) 26);
        msg.addHeader(new CinHeader((byte) 1, (long) 5));
        if (!CinHelper.isEmpty(note)) {
            msg.addBody(new CinBody(note));
        } else {
            msg.addBody(new CinBody(""));
        }
        return msg.toBytes();
    }

    public static void parse(CinMessage msg,
                             ContactParseListener listener) {
        // Every result starts empty, so missing headers or sections reach the listener as "" or
        // empty lists, not null.
        String nickname = "";
        String phone = "";
        String birthday = "";
        boolean isThreeG = false;
        List<ContactDataItem> phone_list = new ArrayList<ContactDataItem>();
        List<ContactDataItem> start_list = new ArrayList<ContactDataItem>();
        List<ContactDataItem> blacklist = new ArrayList<ContactDataItem>();
        List<ContactDataItem> group_list = new ArrayList<ContactDataItem>();
        Iterator<CinHeader> item = msg.getHeaders().iterator();
        // A repeated header type overwrites the earlier value, and unknown types are skipped.
        while (item.hasNext()) {
            CinHeader header = item.next();
            switch (header.getType()) {
                case 1:
                    nickname = header.getString();
                    break;
                case 2:
                    phone = header.getString();
                    break;
                case 3:
                    try {
                        // The 64-bit value is read as yyyyMMdd digits, so 19900517 is 17 May 1990,
                        // then reformatted with SimpleDateUtil.DATE_FORMAT. A value that fails to
                        // parse leaves birthday empty.
                        long time = new SimpleDateFormat("yyyyMMdd")
                                .parse(String.valueOf(header.getInt64())).getTime();
                        birthday = SimpleDateUtil.convert2String(time, SimpleDateUtil.DATE_FORMAT);
                    } catch (Exception e) {
                    }
                    break;
                case 4:
                    long event = header.getInt64();
                    // Only the value 1 sets the flag; any other value clears it.
                    isThreeG = (event == 1);
                    break;
            }
        }

        listener.onParseHeaderOk(nickname, phone, birthday, isThreeG);
        String note = "";
        Iterator<CinBody> list = msg.getBodys().iterator();
        while (list.hasNext()) {
            CinBody body = list.next();
            // Each body is a nested message. Bodies without header 1, or with a kind outside 1 to
            // 5, are ignored, and a repeated kind replaces the earlier list.
            CinMessage parse_msg = CinMessageReader.parse(body.getValue());
            if (parse_msg.containsHeader(BODY_HEADER_KIND)) {
                int number = (int) parse_msg.getHeader(BODY_HEADER_KIND).getInt64();
                switch (number) {
                    case 1:
                        phone_list = parseBodyToList(parse_msg);
                        break;
                    case 2:
                        start_list = parseBodyToList(parse_msg);
                        break;
                    case 3:
                        group_list = parseBodyToList(parse_msg);
                        break;
                    case 4:
                        blacklist = parseBodyToList(parse_msg);
                        break;
                    case 5:
                        // The note is the nested message's body, read as a string.
                        note = parse_msg.getBody().getString();
                        break;
                }
            }
        }
        // Arguments go in the order phone, start, black, then group list. The listener names those
        // same slots phone_list, account_list, email_list and custom_list.
        listener.onParseBodyOk(phone_list, start_list, blacklist, group_list, note);
    }

    /**
     * Catches Error and Exception, so an item that fails either way is logged and skipped while the
     * rest still parse.
     */
    public static List<ContactDataItem> parseBodyToList(CinMessage msg) {
        Iterator<CinBody> parse_msg = msg.getBodys().iterator();
        ArrayList<ContactDataItem> list = new ArrayList<ContactDataItem>();
        while (parse_msg.hasNext()) {
            try {
                list.add(new ContactDataItem(CinMessageReader.parse(parse_msg.next()
                        .getValue())));
            } catch (Error e) {
                CinLog.cinLogError(e);
            } catch (Exception e) {
                CinLog.cinLogException(e);
            }
        }
        return list;
    }

    /**
     * When parse() completes, it calls onParseHeaderOk and then onParseBodyOk, once each, on the
     * calling thread.
     */
    public interface ContactParseListener {
        public void onParseHeaderOk(String nickName, String phone, String birthday, boolean isThreeG);

        public void onParseBodyOk(List<ContactDataItem> phone_list,
                                  List<ContactDataItem> account_list, List<ContactDataItem> email_list,
                                  List<ContactDataItem> custom_list, String note);
    }
}
