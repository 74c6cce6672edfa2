package app.message;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.ImageTextEntity;

import java.util.ArrayList;

/**
 * What MessageDispatcher reads out of one received message, one callback per content type (the
 * packet's header 10 and the body's header 24). comment is the message's attached comment body
 * (null when it has none), sender the header 33 value.
 */
public interface MessageListener {

    /** Content type 0 with several bodies: the images. */
    void onImageList(byte[] comment, ArrayList<ClientImageInfo> images);

    /** Content type 0: one image. */
    void onImage(ClientImageInfo image, byte[] comment);

    /** Type 1: goods (headers 1-5). */
    void onGoodsChanged(byte[] comment, String goodsId, int num, String sender, int doStatus, int currentLevel, int source);

    /** Type 2: an item (headers 1-3). */
    void onItemMessage(String itemId, int count, String content, byte[] comment, String sender);

    /** Type 3: a match result. */
    void onMatchResult(String guid, int status, String content, String title, int homeScore, long time, byte[] comment, String sender);

    /** Type 4: a match guess. */
    void onMatchGuess(String title1, String title2, int homeScore, int awayScore, int status, String content, int putTimes, long time, byte[] comment, String sender);

    /** Type 6: a linked item (id, detail, title). */
    void onLinkedItem(long id, String detail, String title, byte[] comment, String sender);

    /** Type 7: a status record. */
    void onStatusRecord(long first, long second, String third, int fourth, String fifth, byte[] comment, String sender);

    /** Type 8: text with the header 11 tag. */
    void onTaggedText(String tag, String text);

    /** Type 10: rich text. */
    void onRichText(String text, byte[] comment);

    /** Type 12, header 22 = 0: one article. */
    void onSingleArticle(String first, long second, String third, String text, String link, byte[] comment);

    /** Type 12, header 22 = 1: the articles of every body. */
    void onArticleList(ArrayList<ImageTextEntity> articles, byte[] comment);

    /** A stock quote. */
    void onStockInfo(String code, String name, long date, String imageName, long change, String side, long volume, String imageUrl, String remarks, byte[] comment);

    /** A notice (id, title, content). */
    void onNotice(long id, String title, String content, byte[] comment);

    /** A match's progress. */
    void onMatchProgress(String aside, String bside, long astep, long bstep, long ballOwner, byte[] comment, String sender);

    /** Type 33: a group's text. */
    void onGroupText(String groupId, String content, byte[] comment);

    /** A text with the header 25 time. */
    void onTimestampedText(long time, String text);

    /** Plain text, with one decrypted attachment body (or null). */
    void onTextMessage(String text, String sender, byte[] attachment);

    /** The text carried in an attachment body flagged 6. */
    void onTextContent(String text);

    /** An updated text. */
    void onTextUpdated(String text);

    /** Text with an attachment's own text and data. */
    void onAttachedText(String text, String attachmentText, byte[] attachment);
}
