/*
 * Carries a titled public message with a date, description, message id and URL, and converts it to
 * and from a CinMessage packet. buildContent writes the title, date, description and id as typed
 * headers and the URL as the packet's last blob, after an optional reply marker and reply bytes.
 * parseContent reads the headers back by type and then takes the URL from the last blob, so the
 * two methods must keep that blob order.
 */
package com.normevex.jiochatapp.model.chat;

import com.dalnetix.cinclient.entity.MessageBase;

import util.StringUtils;
import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;

import java.util.List;

public class MessagePlainText extends MessageBase
{

  private static final long serialVersionUID = 1L;

  private static final byte HEADER_TITLE = 1;
  private static final byte HEADER_DATETIME = 2;
  private static final byte HEADER_DESCRIPTION = 3;
  private static final byte HEADER_MESSAGEID = 16;

  private String title;

  private long date;

  private String description;

  private String url;

  private String publicMessageId;

  public final void setDate(long date)
  {
    this.date = date;
  }

  public final void setDescription(String description)
  {
    this.description = description;
  }

  public final void setPublicMessageId(String publicMessageId)
  {
    this.publicMessageId = publicMessageId;
  }

  public final void setTitle(String title)
  {
    this.title = title;
  }

  public final void setUrl(String url)
  {
    this.url = url;
  }

  @Override
  public final void parseContent(byte[] data)
  {
    // Only headers present in the packet change fields; absent ones keep their current values and
    // unknown types are ignored.
    CinMessage builder = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(data);
    List<CinHeader> flds = builder.fields;
    for (CinHeader fld : flds)
    {
      switch (fld.type)
      {
        case HEADER_TITLE:
          this.title = fld.asString();
          break;
        case HEADER_DATETIME:
          this.date = fld.asLong();
          break;
        case HEADER_DESCRIPTION:
          this.description = fld.asString();
          break;
        case HEADER_MESSAGEID:
          this.publicMessageId = fld.asString();
          break;
        // reply header type
        case 126:
          // As in MessageMultiple, a 0 marks the reply blob, which buildContent writes first.
          if (fld.asLong() == 0L) {
            // get, not remove, leaves the reply blob in the list, so the last-blob read after the
            // loop still lands on the URL blob that buildContent writes after it.
            this.replyMessageBlob = builder.blobs.get(0).data;
          }
          break;
      }
    }
    // The URL is taken from the packet's last blob; buildContent writes it after any reply
    // blob.
    CinHeader fld = builder.blobs.get(builder.blobs.size() - 1);
    this.url = fld.asString();
  }

  public final String getPublicMessageId()
  {
    return this.publicMessageId;
  }

  @Override
  public final byte[] buildContent()
  {
    CinMessage pb = new CinMessage(
            (byte) 31);
    if (this.replyMessageBlob != null) {
      StringUtils.writeField(0L, (byte) 126, pb);
      pb.writeBytes(this.replyMessageBlob);
    }
    pb.addField(new CinHeader(this.title, HEADER_TITLE));
    pb.addField(new CinHeader(this.date, HEADER_DATETIME));
    pb.addField(new CinHeader(this.description, HEADER_DESCRIPTION));
    pb.addField(new CinHeader(this.publicMessageId, HEADER_MESSAGEID));
    // The URL has to stay the final blob; a blob added after it would be read back by parseContent
    // as the URL.
    pb.addBlob(new CinBody(this.url));
    return pb.toByteArray();
  }

  public final long getDate()
  {
    return this.date;
  }

  public final String getDescription()
  {
    return this.description;
  }

  public final String getTitle()
  {
    return this.title;
  }

  public final String getUrl()
  {
    return this.url;
  }
}
