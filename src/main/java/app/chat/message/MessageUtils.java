/*
 * Converts chat messages between their local object form and packets. buildPacket picks body
 * entries and a wire content type from the local type, then uses the entity code to choose a
 * MessageBridge builder. messageType and buildMessage run the reverse path: they map field 10 back
 * to a local type and set fields from the headers before the body parser fills in the content. The
 * other helpers read and write small JSON payloads for forward info, link previews and mentions,
 * extract URLs, label types, delete a message's local media and launch an Android share intent.
 * Many of them catch their exceptions and then return a fallback or do nothing.
 */
package app.chat.message;

import com.normevex.jiochatapp.model.chat.MessageFactory;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.util.CinHelper;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;


import app.chat.BaseChatActivity;
import app.config2.ProfileData;
import app.io.FileUtils;
import app.message.MessageDispatcher;
import app.notify.MessageBridge;
import com.dalnetix.cinclient.MessageParseUtil;
import com.dalnetix.cinclient.brokers.MessageBroker;


import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.JCMentionItem;
import com.dalnetix.cinclient.entity.MessageBase;
import com.dalnetix.cintransaction.cinmessage.CinMessageReader;
import com.bumptech.glide.manager.MessageContentFiller;
import com.google.gson.Gson;
import com.normevex.jiochatapp.model.chat.MessageForward;
import com.normevex.jiochatapp.model.chat.MessageForwardPublicCard;
import com.normevex.jiochatapp.model.chat.MessageImages;
import com.normevex.jiochatapp.model.chat.MessageMultiple;
import com.normevex.jiochatapp.model.chat.MessageShareStory;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.ui.activitys.chat.mention.MentionTextUtils;


import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.normevex.jiochatapp.R;

public abstract class MessageUtils {
    public static final ArrayList cachedList = new ArrayList<>();

    /**
     * Decodes forwardJson as Base64, strips every backslash and parses the result as a JSON array
     * of objects, each holding mFwd, mOwner and smid. Only the last element counts, because each
     * pass overwrites the three locals. The setters run only after the loop, so a bad element or a
     * missing key throws into the empty catch and leaves the message untouched. A null string does
     * nothing at all.
     */
    public static void applyForwardInfo(MessageBase message, String forwardJson) {
        if (forwardJson != null) {
            try {
                String jsonString = new String(Base64.decode(forwardJson, 0)).replaceAll("\\\\", "");
                JSONArray jsonArray = new JSONArray(jsonString);
                String smid = null;
                long mOwner = 0;
                int mFWD = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject childJSONObject = jsonArray.getJSONObject(i);
                    mFWD = childJSONObject.getInt("mFwd");
                    mOwner = childJSONObject.getLong("mOwner");
                    String smid2 = childJSONObject.getString("smid");
                    smid = smid2;
                }
                // An empty array still reaches this point with the defaults, so the message is
                // marked not forwarded and gets owner 0. Any mFwd other than 1 also counts as not
                // forwarded.
                if (mFWD == 1) {
                    message.setForward(1);
                } else {
                    message.setForward(0);
                }
                if (mOwner >= 0) {
                    message.setMsgOwner(mOwner);
                }
                // An empty smid is ignored, which keeps any original id already set.
                if (smid != null && !smid.isEmpty()) {
                    message.setOriginalForwardMsgId(smid);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the orgLink string from a JSON object, or null when the key is absent or the text is
     * not a JSON object. buildOgJson writes this key.
     */
    public static String extractOrgLink(String orgMessage) {
        try {
            JSONObject jsonObject = new JSONObject(orgMessage);
            if (jsonObject.has("orgLink")) {
                return jsonObject.getString("orgLink");
            }
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Assembles an outgoing packet in two steps: the local type from msg.getType() chooses the
     * body entries and the wire content type, then entity chooses which MessageBridge builder
     * wraps them. Most cases add the type's own body, then msg's extra bytes, when present, as a
     * separate body of kind -1. For example, a type 3 message yields a voice body, the extra bytes
     * if any, and wire type 1, which messageType turns back into 3.
     */
    public static CinMessage buildPacket(int entity, long messageId, MessageBase msg, String msgTo, boolean hasAck) {
        int _type;
        CinMessage packet;
        ArrayList entries = new ArrayList<>();
        switch (msg.getType()) {
            case 0:
                // Types 0, 12 and 24 all send the content as one text body plus optional extra
                // bytes. They differ only in wire type: 127, 8 and 32.
                entries.add(MessageBridge.textBody(msg.getContent()));
                if (msg.getExtraBytes() != null) {
                    entries.add(new CinBody(msg.getExtraBytes(), (byte) -1));
                }
                _type = 127;
                break;
            case 2:
                MessageMultiple imageMsg = (MessageMultiple) msg;
                entries.add(MessageBroker.getImageBody(imageMsg.getFileId(), imageMsg.getFileSize(), imageMsg.getFileName(), imageMsg.getThumbId(), imageMsg.getThumbFileSize(), imageMsg.getOriginId(), imageMsg.getOriginSize(), imageMsg.getMediaWidth(), imageMsg.getMediaHeight(), imageMsg.isGiphy()));
                if (msg.getExtraBytes() != null) {
                    entries.add(new CinBody(msg.getExtraBytes(), (byte) -1));
                }
                _type = 0;
                break;
            case 3:
                MessageMultiple voiceMsg = (MessageMultiple) msg;
                entries.add(MessageBroker.getVoiceBody(voiceMsg.getFileId(), voiceMsg.getFileSize(), voiceMsg.getVoiceType(), voiceMsg.getRate(), voiceMsg.getVoiceTotalTime()));
                if (msg.getExtraBytes() != null) {
                    entries.add(new CinBody(msg.getExtraBytes(), (byte) -1));
                }
                _type = 1;
                break;
            case 4:
                MessageMultiple imageMsg2 = (MessageMultiple) msg;
                String originalFileId = imageMsg2.getFileId();
                int originalFileSize = imageMsg2.getFileSize();
                String originalFilePath = imageMsg2.getFileName();
                // The file body here is a nested packet of kind 2 whose headers 1, 2 and 3 hold
                // the file id, size and name. It is serialized into a single body instead of being
                // built through MessageBroker.
                CinMessage builderOrg = new CinMessage((byte) 2);
                builderOrg.addHeader(new CinHeader((byte) 1, originalFileId));
                builderOrg.addHeader(new CinHeader((byte) 2, originalFileSize));
                builderOrg.addHeader(new CinHeader((byte) 3, originalFilePath));
                entries.add(new CinBody(builderOrg.toBytes(), (byte) -1));
                if (msg.getExtraBytes() != null) {
                    entries.add(new CinBody(msg.getExtraBytes(), (byte) -1));
                }
                _type = 2;
                break;
            case 5:
                MessageMultiple videoMsg = (MessageMultiple) msg;
                entries.add(MessageBroker.getVideoBody(videoMsg.getFileId(), videoMsg.getFileSize(), videoMsg.getFileName(), videoMsg.getThumbId(), videoMsg.getThumbFileSize(), videoMsg.getMediaWidth(), videoMsg.getMediaHeight(), videoMsg.getMediaDuration()));
                if (msg.getExtraBytes() != null) {
                    entries.add(new CinBody(msg.getExtraBytes(), (byte) -1));
                }
                _type = 3;
                break;
            case 6:
                MessageMultiple locationMessage = (MessageMultiple) msg;
                // Latitude and longitude are narrowed from long to int for this body.
                entries.add(MessageBroker.getEmoticonBody(locationMessage.getContent(), locationMessage.getFileId(), locationMessage.getFileSize(), (int) locationMessage.getLatitude(), (int) locationMessage.getLongitude(), locationMessage.getThumbId(), locationMessage.getThumbFileSize(), locationMessage.getStickerPackageId()));
                if (msg.getExtraBytes() != null) {
                    entries.add(new CinBody(msg.getExtraBytes(), (byte) -1));
                }
                _type = 4;
                break;
            case 8:
                // The card body is built from the user id, name and mobile number, under wire type
                // 6.
                MessageText textMessage = (MessageText) msg;
                long timeRequestCode = textMessage.getUserId();
                String latitude = textMessage.getName();
                String longitude = textMessage.getMobileNum();
                entries.add(MessageBroker.getCardBody(timeRequestCode, latitude, longitude));
                if (msg.getExtraBytes() != null) {
                    entries.add(new CinBody(msg.getExtraBytes(), (byte) -1));
                }
                _type = 6;
                break;
            case 9:
                MessageMultiple locationMessage2 = (MessageMultiple) msg;
                // The location body takes the longitude, latitude, thumbnail id and size, and the
                // content, under wire type 7.
                long timeRequestCode2 = locationMessage2.getLongitude();
                long radius = locationMessage2.getLatitude();
                String fileId = locationMessage2.getThumbId();
                int fileSize = locationMessage2.getThumbFileSize();
                entries.add(MessageBroker.getLocationBody(timeRequestCode2, radius, fileId, fileSize, locationMessage2.getContent()));
                if (msg.getExtraBytes() != null) {
                    entries.add(new CinBody(msg.getExtraBytes(), (byte) -1));
                }
                _type = 7;
                break;
            case 10:
                MessageImages multiImageMsg = (MessageImages) msg;
                // Adds one image body per image and no extra-bytes body, so a packet with several
                // images has several bodies under wire type 0. messageType counts those bodies to
                // tell this case from a single image.
                for (ClientImageInfo info : multiImageMsg.getImgInfos()) {
                    String path = info.getFilePath();
                    long imageHeight = 0;
                    long imageWidth = 0;
                    // Width and height come from decoding the local file fully into a bitmap. They
                    // stay 0 when the path is null or decoding fails.
                    if (path != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());
                        if (bitmap != null) {
                            imageWidth = bitmap.getWidth();
                            imageHeight = bitmap.getHeight();
                        }
                    }
                    entries.add(MessageBroker.getImageBody(info.getFileId(), info.getFileSize(), info.getFileName(), info.getThumbId(), info.getThumbFileSize(), info.getOriginId(), info.getOriginSize(), imageWidth, imageHeight, info.getIsGiphy()));
                }
                _type = 0;
                break;
            case 12:
                entries.add(MessageBridge.textBody(msg.getContent()));
                if (msg.getExtraBytes() != null) {
                    entries.add(new CinBody(msg.getExtraBytes(), (byte) -1));
                }
                _type = 8;
                break;
            case 15:
                MessageForward forwardMessage = (MessageForward) msg;
                String messageId2 = forwardMessage.getTitle();
                String downloadFileId = forwardMessage.getImageId();
                long downloadFileSize = forwardMessage.getImageSize();
                String content = forwardMessage.getDescription();
                long forwardStatus = forwardMessage.getPlatformId();
                String forwardGid = forwardMessage.getPlatformName();
                long forwardMessageType = forwardMessage.getImagetextType();
                String forwardFileMsgId = forwardMessage.getUrl();
                entries.add(MessageBroker.getPublicForwardBody(messageId2, downloadFileId, downloadFileSize, content, forwardStatus, forwardGid, forwardMessageType, forwardFileMsgId));
                if (msg.getExtraBytes() != null) {
                    entries.add(new CinBody(msg.getExtraBytes(), (byte) -1));
                }
                _type = 13;
                break;
            case 17:
                MessageForwardPublicCard forwardPublicCardMessage = (MessageForwardPublicCard) msg;
                long serverUID = forwardPublicCardMessage.getPublicId();
                String strAcctID = forwardPublicCardMessage.getName();
                String strProfileID = forwardPublicCardMessage.getPortraitId();
                entries.add(MessageBroker.getForwardPublicCardBody(serverUID, strAcctID, strProfileID));
                if (msg.getExtraBytes() != null) {
                    entries.add(new CinBody(msg.getExtraBytes(), (byte) -1));
                }
                _type = 14;
                break;
            case 21:
                MessageShareStory messageShareStory = (MessageShareStory) msg;
                String gidString2 = messageShareStory.getmStoryTitle();
                String fileId2 = messageShareStory.getmImageId();
                entries.add(MessageBroker.getRmcShareBody(gidString2, fileId2, messageShareStory.getmImageSize(), messageShareStory.getmChannelId(), messageShareStory.getmStoryId()));
                if (msg.getExtraBytes() != null) {
                    entries.add(new CinBody(msg.getExtraBytes(), (byte) -1));
                }
                _type = 30;
                break;
            case 24:
                entries.add(MessageBridge.textBody(msg.getContent()));
                if (msg.getExtraBytes() != null) {
                    entries.add(new CinBody(msg.getExtraBytes(), (byte) -1));
                }
                _type = 32;
                break;
            case 26:
                // Sends two bodies: the upgrade text as plain text, then a nested kind-2 packet
                // whose header 24 is 3 and whose body is the raw content. Extra bytes are not sent
                // for this type.
                entries.add(MessageBridge.textBody(((MessageText) msg).getUpgradeText()));
                CinMessage jcBuilder = new CinMessage((byte) 2);
                jcBuilder.addField(new CinHeader(3L, (byte) 24));
                jcBuilder.addBody(new CinBody(msg.getContent(), (byte) -1));
                entries.add(new CinBody(jcBuilder.toBytes(), (byte) -1));
                _type = 127;
                break;
            case 27:
                // The text body falls back to the orgLink inside the JSON content when the upgrade
                // text is null or empty. It can still be null if that lookup finds nothing.
                String news = ((MessageText) msg).getUpgradeText();
                if (TextUtils.isEmpty(news)) {
                    news = extractOrgLink(msg.getContent());
                }
                entries.add(MessageBridge.textBody(news));
                CinMessage msgBuilder = new CinMessage((byte) 2);
                msgBuilder.addField(new CinHeader(4L, (byte) 24));
                msgBuilder.addBody(new CinBody(msg.getContent(), (byte) -1));
                // Unlike the other cases, extra bytes go inside the nested packet, whose header 24
                // is 4, instead of being added as a separate outer body.
                if (msg.getExtraBytes() != null) {
                    msgBuilder.addBody(new CinBody(msg.getExtraBytes(), (byte) -1));
                }
                entries.add(new CinBody(msgBuilder.toBytes(), (byte) -1));
                _type = 127;
                break;
            default:
                // Unlisted local types send no bodies at all, under wire type 127.
                _type = 127;
                break;
        }
        // Entity 1 builds a group packet addressed to the user ids and mobiles using messageId, 2
        // builds from the message itself, and 4 and 6 address msg.getTo(). Any other value builds
        // a forward packet that also carries the parent message id and msgTo.
        if (entity == 1) {
            packet = MessageBridge.buildGroupPacket(messageId, msg.getUserIds(), msg.getMobiles(), (byte) _type, msg.getMessageId(), entries);
        } else if (entity == 2) {
            packet = MessageBridge.buildSendPacket(msg, (byte) _type, entries);
            // Header 22 records the sender only when the from id is positive and differs from
            // messageId.
            if (msg.getFromId() > 0 && msg.getFromId() != messageId) {
                packet.addField(new CinHeader(msg.getFromId(), (byte) 22));
            }
        } else if (entity == 4) {
            packet = MessageBridge.buildChatPacket(msg.getTo(), (byte) _type, msg.getMessageId(), entries);
        } else if (entity == 6) {
            packet = MessageBridge.buildChannelPacket(msg.getTo(), (byte) _type, msg.getMessageId(), entries);
        } else {
            packet = MessageBridge.buildForwardPacket(msg.getParentMsgId(), msg.getTo(), msgTo, (byte) _type, msg.getMessageId(), entries);
        }
        // With hasAck, header 1 holds the from id for a direction 1 message (the direction
        // buildMessage gives senders other than the account) and messageId otherwise. Header 6
        // holds the message time.
        if (hasAck) {
            if (msg.getDirection() == 1) {
                packet.addField(new CinHeader(msg.getFromId(), (byte) 1));
            } else {
                packet.addField(new CinHeader(messageId, (byte) 1));
            }
            packet.addField(new CinHeader(msg.getDateTime(), (byte) 6));
        }
        return packet;
    }

    /**
     * Returns the trimmed OgImage value, or an empty string when the key is absent or the text is
     * not a JSON object.
     */
    public static String extractOgImage(String orgMessage) {
        String image = "";
        try {
            JSONObject jsonObject = new JSONObject(orgMessage);
            if (jsonObject.has("OgImage")) {
                image = jsonObject.getString("OgImage");
            }
        } catch (JSONException e) {
        }
        return image.trim();
    }

    /**
     * Null or empty input gives an empty list. Otherwise the text must be a JSON array of mention
     * items, and a Gson parse error is not caught here.
     */
    public static ArrayList parseMentions(String strJson) {
        ArrayList mentions = new ArrayList();
        if (!TextUtils.isEmpty(strJson)) {
            mentions.addAll(Arrays.asList((JCMentionItem[]) new Gson().fromJson(strJson, JCMentionItem[].class)));
        }
        return mentions;
    }

    /**
     * Writes a link-preview object with the four Og keys taken from the profile fields shown and
     * the given link as orgLink, the counterpart of extractOrgLink and extractOgImage. A null
     * field leaves its key out, because org.json's put removes a key given a null value.
     */
    public static String buildOgJson(ProfileData info, String link) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("OgImage", info.city);
            obj.put("OgTitle", info.firstName);
            obj.put("OgDescription", info.lastName);
            obj.put("OgUrl", info.address);
            obj.put("orgLink", link);
        } catch (JSONException e) {
        }
        return obj.toString();
    }

    /**
     * Deletes a media message's files on disk and, where the code does so, their media-store
     * entries. Types 2, 4 and 5 use the single file path, type 10 walks every image, and any other
     * type does nothing. An exception ends the method quietly, and files handled before it stay
     * deleted.
     */
    public static void deleteLocalMedia(Context context, MessageBase msg) {
        try {
            if (msg.getType() != 2 && msg.getType() != 5 && msg.getType() != 4) {
                if (msg.getType() == 10) {
                    List imageList = ((MessageImages) msg).getImgInfos();
                    if (imageList != null && imageList.size() > 0) {
                        // For each image, deletes the thumbnail and the main file and removes the
                        // main file's media entry. The original copy is deleted too when the image
                        // has one.
                        for (ClientImageInfo imageInfo : (List<ClientImageInfo>) imageList) {
                            String thumbPath = imageInfo.getThumbPath();
                            String filePath = imageInfo.getFilePath();
                            FileUtils.deleteFile(thumbPath);
                            FileUtils.deleteFile(filePath);
                            FileUtils.removeMediaEntry(context, filePath);
                            if (imageInfo.hasOriginal()) {
                                String originPath = imageInfo.getOriginalPath();
                                FileUtils.deleteFile(originPath);
                                FileUtils.removeMediaEntry(context, originPath);
                            }
                        }
                    }
                }
            } else {
                // For types 2, 4 and 5, only the file path is deleted. Type 2's media entry is
                // removed through FileUtils, while direction 1 messages of types 4 and 5 are
                // removed by a direct delete on the external video table, matched on its _data
                // column.
                MessageMultiple imageMessage = (MessageMultiple) msg;
                String thumbPath2 = imageMessage.getFilePath();
                FileUtils.deleteFile(thumbPath2);
                if (imageMessage.getType() == 2) {
                    FileUtils.removeMediaEntry(context, thumbPath2);
                    // The separate original is deleted only for direction 1 messages that carry an
                    // origin id.
                    if (imageMessage.getDirection() == 1 && imageMessage.hasOriginId()) {
                        String originPath2 = imageMessage.getOriginPath();
                        FileUtils.deleteFile(originPath2);
                        FileUtils.removeMediaEntry(context, originPath2);
                    }
                }
                if (imageMessage.getType() == 5 && imageMessage.getDirection() == 1) {
                    context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{thumbPath2});
                }
                if (imageMessage.getType() == 4 && imageMessage.getDirection() == 1) {
                    context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{thumbPath2});
                }
            }
        } catch (Exception e) {
        }
    }

    // maps a wire content type to the local message type
    public static int mapMessageType(int _type) {
        // Unknown wire values map to 0, the same as 127. This covers 8, 12 and 31, which
        // messageType resolves to other types. For example, 13 maps to 15 and 30 to 21.
        int msgType;
        switch (_type) {
            case 0:
                msgType = 2;
                break;
            case 1:
                msgType = 3;
                break;
            case 2:
                msgType = 4;
                break;
            case 3:
                msgType = 5;
                break;
            case 4:
                msgType = 6;
                break;
            case 5:
                msgType = 7;
                break;
            case 6:
                msgType = 8;
                break;
            case 7:
                msgType = 9;
                break;
            case 13:
                msgType = 15;
                break;
            case 14:
                msgType = 17;
                break;
            case 30:
                msgType = 21;
                break;
            case 33:
                msgType = 27;
                break;
            case 35:
                msgType = 25;
                break;
            case 127:
                msgType = 0;
                break;
            default:
                msgType = 0;
                break;
        }
        return msgType;
    }

    /** The local type of a message packet: the wire type in field 10 picks it. */
    public static int messageType(CinMessage packetBuilder) {
        // Starts at 0, which is the result when field 10 is missing or holds an unlisted value,
        // unless header 29 is present.
        int _type = 0;
        // field 10 carries the wire content type
        if (packetBuilder.getField((byte) 10) != null) {
            int type = (int) packetBuilder.getField((byte) 10).longValue();
            if (type == 0) {
                // Wire type 0 covers both one image and several. A single body means one image;
                // otherwise the last body is parsed as a nested packet to read its header 24.
                ArrayList bodies = packetBuilder.bodies;
                if (bodies.size() == 1) {
                    _type = 2;
                } else {
                    try {
                        CinHeader lastBody = (CinBody) bodies.get(bodies.size() - 1);
                        byte[] data = CinHelper.BYTES;
                        CinMessage lastPacket = CinMessageReader.parse(lastBody.value);
                        int _forward;
                        if (lastPacket.containsField((byte) 24)) {
                            _forward = (int) lastPacket.getField((byte) 24).longValue();
                        } else {
                            _forward = -1;
                        }
                        // When the last body's header 24 is 1, that body is left out of the count,
                        // so more than two bodies are needed for type 10. For example, three
                        // bodies ending in one whose header 24 is 1 give 10, and two such bodies
                        // give 2. Without that value, any two or more bodies give 10.
                        if (_forward == 1 && bodies.size() > 2 || _forward != 1 && bodies.size() > 1) {
                            _type = 10;
                        } else {
                            _type = 2;
                        }
                    } catch (Exception e) {
                        _type = 0;
                    }
                }
            } else if (type == 2) {
                _type = 4;
            } else if (type == 1) {
                _type = 3;
            } else if (type == 3) {
                _type = 5;
            } else if (type == 4) {
                _type = 6;
            } else if (type == 6) {
                _type = 8;
            } else if (type == 8) {
                _type = 12;
            } else if (type == 7) {
                _type = 9;
            } else if (type == 12) {
                // Wire type 12 splits on header 22: zero gives 13 and any other value gives 14.
                if (0 == packetBuilder.getField((byte) 22).longValue()) {
                    _type = 13;
                } else {
                    _type = 14;
                }
            } else if (type == 13) {
                _type = 15;
            } else if (type == 14) {
                _type = 17;
            } else if (type == 31) {
                _type = 26;
            } else if (type == 33) {
                _type = 27;
            } else if (type == 30) {
                _type = 21;
            } else if (type == 32) {
                _type = 24;
            } else if (type == 35) {
                _type = 25;
            } else {
                _type = 0;
            }
        }
        // A money transfer's record (header 29) is the money type whatever field 10 says.
        if (packetBuilder.hasField((byte) 29)) {
            _type = 22;
        }
        return _type;
    }

    /**
     * Builds a local message from a received packet. The id comes from field 5 as hex, the type
     * from messageType and the instance from MessageFactory. Header fields then set ids, status,
     * sequence and time before MessageParseUtil fills the content. Headers are applied in packet
     * order, so when several set the same property, such as headers 1 and 22 both setting the from
     * id, the later one wins. Field 5 must be present.
     */
    public static MessageBase buildMessage(Context context, boolean exist, long accountId, CinMessage packetBuilder) {
        int msgType;
        String id = packetBuilder.getField((byte) 5).getHexString();
        int _type = messageType(packetBuilder);
        MessageBase message = MessageFactory.createMessage(context, _type, id);
        Iterator<CinHeader> it = packetBuilder.headers.iterator();
        while (it.hasNext()) {
            CinHeader field = it.next();
            byte b = field.type;
            // Header 1 is the from id, or, in a packet that has field 17, the to id plus the group
            // flag.
            if (b != 1) {
                if (b == 19) {
                    // Header 19 is a bit set: bit 16 gives status 404 unless the type is 22;
                    // otherwise a clear bit 8 gives status 1. For example, 16 on a text message
                    // gives 404, 0 gives 1 and 8 leaves the status unchanged. On type 22, 16 gives
                    // 1.
                    long value = field.longValue();
                    if (!(_type == 22 || (value & 16) == 0)) {
                        message.setStatus(404);
                    } else if ((value & 8) == 0) {
                        message.setStatus(1);
                    }
                } else if (b != 21) {
                    // Header 22 sets the from id only when field 31 is absent. Header 2 sets the
                    // to id only when field 17 is absent, and header 6 sets the time.
                    if (b != 22 || packetBuilder.hasField((byte) 31)) {
                        if (b != 2) {
                            if (b == 6) {
                                message.setDateTime(field.longValue());
                            }
                        } else if (!packetBuilder.hasField((byte) 17)) {
                            message.setToId(field.longValue());
                        }
                    } else {
                        message.setFromId(field.longValue());
                    }
                } else {
                    message.setSequence(field.longValue());
                }
            } else if (packetBuilder.hasField((byte) 17)) {
                message.setToId(field.longValue());
                message.setGroupMessage(true);
            } else {
                message.setFromId(field.longValue());
            }
        }
        // Direction compares the final from id with accountId: 0 for the account's own messages
        // and 1 otherwise. It is set before the content filler runs.
        if (message.getFromId() == accountId) {
            msgType = 0;
        } else {
            msgType = 1;
        }
        message.setDirection(msgType);
        MessageParseUtil.parse(packetBuilder, new MessageContentFiller(context, exist, message));
        return message;
    }

    /**
     * Collects every match of a case-insensitive pattern (flag 2 is CASE_INSENSITIVE). The pattern
     * is an optional http, https or ftp scheme, then runs of word characters and /-?=%. with at
     * least one dot between them. For example, in "go to a.b/c now" only "a.b/c" matches, and
     * "v1.5" also matches because digits are word characters.
     */
    public static ArrayList extractUrls(String input) {
        ArrayList<String> result = new ArrayList<>();
        Matcher m = Pattern.compile("(?:(?:https?|ftp):\\/\\/)?[\\w/\\-?=%.]+\\.[\\w/\\-?=%.]+", 2).matcher(input);
        while (m.find()) {
            result.add(input.substring(m.start(0), m.end(0)));
        }
        return result;
    }

    /**
     * Returns the label string for a local type. Types 8 and 17 share the visit card label, 2 and
     * 10 the picture label, and 0 and 12 the text label. Types with no label, such as 15 or 27,
     * give null.
     */
    public static String getMessageTypeLabel(int _messageType, Context context) {
        if (_messageType == 17 || _messageType == 8) {
            return context.getString(R.string.general_visitcard);
        }
        if (_messageType == 2) {
            return context.getString(R.string.general_picture);
        }
        if (_messageType == 3) {
            return context.getString(R.string.general_voice);
        }
        if (_messageType == 4) {
            return context.getString(R.string.general_file);
        }
        if (_messageType == 5) {
            return context.getString(R.string.general_video);
        }
        if (_messageType == 6) {
            return context.getString(R.string.general_expression);
        }
        if (!(_messageType == 0 || _messageType == 12)) {
            if (_messageType == 9) {
                return context.getString(R.string.general_location);
            }
            if (_messageType != 10) {
                return null;
            }
            return context.getString(R.string.general_picture);
        }
        return context.getString(R.string.general_text);
    }

    public static void shareMessage(BaseChatActivity activity, MessageBase msgItem) {
        Intent intent;
        String messageTo;
        if (msgItem.getType() == 0 || msgItem.getType() == 9) {
            intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", msgItem.getContent());
        } else if (msgItem.getType() == 27) {
            intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", extractOrgLink(msgItem.getContent()));
        } else if (msgItem.getType() == 8) {
            MessageText textmessage = (MessageText) msgItem;
            intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", textmessage.getName() + ":" + textmessage.getMobileNum());
        } else {
            intent = new Intent("android.intent.action.SEND");
            if (msgItem.isFileMessage()) {
                MessageMultiple msg = (MessageMultiple) msgItem;
                if (new File(msg.getFilePath()).exists()) {
                    intent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + msg.getFilePath()));
                    intent.setType("image/*");
                }
            } else if (msgItem instanceof MessageImages) {
            }
        }
        try {
            List mentions = msgItem.getMentions();
            // When the message has mentions, the text extra is overwritten with the rendered
            // mention text. The raw content, the mentions as JSON and the session id are added as
            // further extras.
            if (mentions != null && !mentions.isEmpty()) {
                messageTo = MessageDispatcher.mentionsToJson(msgItem.getMentions());
                intent.putExtra("android.intent.extra.TEXT", MentionTextUtils.buildMentionText(activity, null, msgItem.getContent(), msgItem.getMentions()).toString());
                intent.putExtra("android.intent.extra.PROCESS_TEXT_READONLY", msgItem.getContent());
                intent.putExtra("android.intent.extra.PROCESS_TEXT", messageTo);
                intent.putExtra("android.intent.extra.ASSIST_UID", msgItem.getSessionId());
            }
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
