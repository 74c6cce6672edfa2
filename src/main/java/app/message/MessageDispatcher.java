/*
 * Turns a received protocol message into calls on a MessageListener, choosing the callback from
 * the message's header values and bodies. dispatchMessage is the main entry: it reads the sender
 * and group id, decrypts bodies with CinHelper.token and the value of header 28 when that header
 * is present, pulls an optional comment from the last body, and then either switches on the
 * content type in header 10 or, when header 10 is absent, runs the plain-text path.
 * dispatchTypedMessage covers many of the same content types, but its caller supplies the type and
 * it reads headers straight off the message, with no decryption, comment or sender.
 * addImagesToList and toJsonString build the nested body that extractTextContent later searches
 * for.
 */
package app.message;

import androidx.coordinatorlayout.widget.h_2;

import com.dalnetix.util.CinHelper;

import com.dalnetix.cinclient.entity.ClientImageInfo;
import com.dalnetix.cinclient.entity.ImageTextEntity;
import com.dalnetix.cinclient.entity.MessageBase;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinHeader;

/**
 * 消息分发工具：解析协议包并调用监听器回调。
 * 静态方法:
 * - dispatchMessage(CinMessage, MessageListener): 从协议包提取字段并调用监听器回调
 * - dispatchTypedMessage(MessageListener, CinMessage, byte): 按指定类型解析协议包并调用回调
 * - extractTextContent(CinMessage, ArrayList): 从附加内容中取出文本
 * - toJsonString(List): 序列化列表为 JSON（使用 Gson）
 * - addImagesToList(MessageBase, ArrayList): 辅助：把图片实体打包进 CinBody 列表
 */
public abstract class MessageDispatcher
{
	/**
	 * Shared comparator that orders the article list built for content type 12 before it reaches
	 * onArticleList.
	 */
	public static final h_2 entityComparator = new h_2(2);

	/**
	 * Appends one packed body to blist only when msg.getMentions() is non-empty. The list is
	 * serialized to JSON, wrapped in a nested CinMessage with a header built from 6L and type byte
	 * 24, and the nested message's bytes become the new body.
	 */
	public static void addImagesToList(MessageBase msg,
			ArrayList<CinBody> blist)
	{
		List imgs = msg.getMentions();
		if (imgs != null && !imgs.isEmpty())
		{
			CinMessage imgsBuilder = new CinMessage((byte) 2);
			imgsBuilder.addHeader(new CinHeader(6L, (byte) 24));
			imgsBuilder.addBody(new CinBody(toJsonString(imgs), (byte) -1));
			CinBody imgBlob = new CinBody(imgsBuilder.toBytes(), (byte) -1);
			blist.add(imgBlob);
		}
	}

	/**
	 * Returns null for both a null list and an empty one, so callers cannot tell the two apart;
	 * otherwise a new Gson instance serializes the list.
	 */
	public static String toJsonString(List data)
	{
		if (data == null || data.isEmpty())
		{
			return null;
		}
		Gson gson = new Gson();
		return gson.toJson(data);
	}

	/** The mentions of a message as the JSON the mentions column and packet hold (MessageUtils). */
	public static String mentionsToJson(List data)
	{
		return toJsonString(data);
	}

	/**
	 * Scans the bodies in order and returns the text of the first nested message whose header 24
	 * reads 6, the same pair addImagesToList passes to CinHeader. It returns null when no body
	 * matches. Decryption or parse exceptions propagate to the caller.
	 */
	public static String extractTextContent(CinMessage builder,
			ArrayList<CinBody> blist) throws Exception
	{
		for (CinBody blob : blist)
		{
			// Every body is decrypted with the same key arguments, so this expects the outer
			// message to carry header 28; a body that fails to decrypt to non-null is skipped.
			byte[] imgdata = CinHelper.decrypt(
					blob.value,
					CinHelper.token,
					builder.getHeader((byte) 28).value);
			if (imgdata == null)
				continue;

			CinMessage imgb = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(imgdata);
			// the text's own body holds no message (the reader gives null)
			if (imgb != null && imgb.hasHeader((byte) 24))
			{
				CinHeader field0 = imgb.getHeader((byte) 24);
				if ((int) field0.getLong() == 6)
				{
					CinHeader field1 = imgb.getBody();
					return new String(field1.value);
				}
			}
		}
		return null;
	}

	/**
	 * Listener callbacks happen in the order the code reaches them, and an exception at any point
	 * ends dispatch silently. Callbacks already made are not undone, and nothing is reported to
	 * the caller.
	 */
	public static void dispatchMessage(CinMessage builder,
			MessageListener l)
	{
		// Computed before any parsing and used only on the multi-body encrypted text path, where
		// it decides whether onTextContent is called.
		boolean hasTextMessage = builder.isMethod((byte) 17);

		String Gid = null;
		// Left null when header 46 is missing; only content type 32 passes it on.
		if (builder.hasHeader((byte) 46) && builder.getHeader((byte) 46) != null)
		{
			CinHeader Gid_field = builder.getHeader((byte) 46);
			Gid = Gid_field.getString();
		}

		String sender = null;
		// Left null when header 33 is missing, and most callbacks then receive a null sender.
		if (builder.hasHeader((byte) 33) && builder.getHeader((byte) 33) != null)
		{
			CinHeader sender_field = builder.getHeader((byte) 33);
			sender = sender_field.getString();
		}

		try
		{
			int contentType;
			int mediaSubtype;
			CinMessage mainContent;

			// Only the presence of header 28 is tested here; its value is later passed as the
			// third argument to every CinHelper.decrypt call.
			boolean isEncrypted = builder.hasHeader((byte) 28);// 是否加密

			// With header 10 present the message goes down the typed-content path and always
			// returns at its end, so the plain-text path below runs only when header 10 is absent.
			if (builder.hasHeader((byte) 10))
			{// 消息类型

				contentType = (int) builder.getHeader((byte) 10).getLong();

				if (builder.hasHeader((byte) 126))
				{
					// A missing header 126 gives -1, which matches no subtype compared below.
					mediaSubtype = (int) builder.getHeader((byte) 126).getLong();
				}
				else
				{
					mediaSubtype = -1;
				}

				/*
				 * 判断是否包含文件
				 */
				boolean hasFile = false;
				// For type 0 the last body is parsed, and its header 24, when present, overrides
				// the subtype taken from header 126.
				if (contentType == 0)
				{
					try
					{
						CinMessage imgb = CinHelper.parseMsgFromBody(builder
								.getBodies().get(builder.getBodies().size() - 1));
						if (imgb.hasHeader((byte) 24))
						{
							mediaSubtype = (int) imgb.getHeader((byte) 24).getLong();
						}
						// Subtype 1 means the last body is a comment, so one more body is needed
						// before files exist. For example, subtype 1 with 3 bodies gives true and
						// with 2 bodies gives false, while subtype 0 with 2 bodies gives true.
						if ((mediaSubtype == 1 && builder.getBodies().size() > 2)
								|| (mediaSubtype != 1 && builder.getBodies().size() > 1))
						{
							hasFile = true;
						}
						else
						{
							hasFile = false;
						}
					}
					catch (Exception e)
					{
						// An empty body list or an unparsable last body falls back to the
						// single-image handling below.
						hasFile = false;
					}
				}

				// 如果是文件
				if (contentType == 0 && hasFile)
				{
					ArrayList<ClientImageInfo> imgs = new ArrayList<ClientImageInfo>();

					byte[] comment = null;
					// Under subtype 1 the last body is taken off the list returned by getBodies()
					// and kept as raw comment bytes.
					if (builder.getBodies().size() > 1 && mediaSubtype == 1)
					{
						comment = builder.getBodies()
								.remove(builder.getBodies().size() - 1).getValue();
					}

					for (CinBody imgblob : builder.getBodies())
					{
						ClientImageInfo ientity = new ClientImageInfo();

						if (isEncrypted)
						{
							byte[] text = CinHelper.decrypt(builder
									.getBody().getValue(),
									CinHelper.token, builder
											.getHeader((byte) 28).getValue());

							imgblob = new CinBody(text);
						}

						ientity.parseFromBody(imgblob);

						imgs.add(ientity);
					}

					// The file path returns here, so neither the main-content parse nor the switch
					// runs for a file list.
					l.onImageList(comment, imgs);
					return;
				}

				// The main content always comes from the first body, decrypted first when the
				// message is marked encrypted.
				if (isEncrypted)
				{
					byte[] text = CinHelper.decrypt(builder.getBody().getValue(),
							CinHelper.token, builder.getHeader((byte) 28)
									.getValue());

					mainContent = CinHelper
							.parseMsgFromBody(new CinBody(text));
				}
				else
				{
					mainContent = CinHelper
							.parseMsgFromBody(builder.getBody());
				}

				// 附加内容：最后一个类型为 1 的条目作为备注
				ArrayList<CinBody> attachments = builder.getBodies();
				byte[] comment = null;

				// A single-body message has no comment. Otherwise the last body is parsed,
				// decrypted first when encrypted, to decide whether it is a comment.
				if (attachments.size() > 1)
				{
					CinBody ablob = attachments.get(attachments
							.size() - 1);
					CinMessage imgb;
					if (isEncrypted)
					{
						imgb = com.dalnetix.cintransaction.cinmessage.CinMessageReader
								.parse(CinHelper
										.decrypt(ablob.getValue(),
												CinHelper.token,
												builder
														.getHeader((byte) 28)
														.getValue()));
					}
					else
					{
						imgb = CinHelper
								.parseMsgFromBody(ablob);
					}
					// When the last body lacks header 24, the subtype from header 126 or from the
					// type-0 check decides. For example, subtype 1 with no header 24 still makes
					// that body a comment.
					int ftype = mediaSubtype;
					if (imgb.hasHeader((byte) 24))
					{
						ftype = (int) imgb.getHeader((byte) 24).getLong();
					}

					if (ftype == 1)
					{
						// For link items the comment bytes are decrypted with header 28's value as
						// the key argument; for every other type they are passed as stored.
						if (contentType == 6)
						{
							comment = CinHelper
									.decrypt(ablob.getValue(),
											CinHelper.token, builder
													.getHeader((byte) 28).getValue());
						}
						else
						{
							comment = ablob.getValue();
						}
					}
				}

				// Most cases read their fields from the parsed first body. Types 8, 10, 32 and 35
				// read the outer message's own body or headers instead.
				switch (contentType)
				{
					case 0:// 图片
					{
						// The image callback needs headers 1 and 2. Without either one the case
						// breaks with no callback, and the method returns.
						CinHeader pt = mainContent.getHeader((byte) 1);
						if (pt != null)
						{
							String name0 = pt.getString();
							pt = mainContent
									.getHeader((byte) 2);
							if (pt != null)
							{
								int len = (int) pt.getLong();

								String smeta = "img.jpg";

								pt = mainContent
										.getHeader((byte) 3);
								if (null != pt)
								{
									smeta = pt.getString();
								}

								pt = mainContent
										.getHeader((byte) 4);
								// Headers 4 and 5 are read without a null check, so an image
								// without them throws and dispatch ends silently.
								String md5 = pt.getString();

								pt = mainContent
										.getHeader((byte) 5);
								int keepdays = (int) pt
										.getLong();

								pt = mainContent
										.getHeader((byte) 10);
								int width = 0;
								if (null != pt)
								{
									width = (int) pt.getLong();
								}

								int height = 0;
								pt = mainContent
										.getHeader((byte) 11);
								if (null != pt)
								{
									height = (int) pt.getLong();
								}

								int fsize = 0;
								String tname = null;
								// Header 7 is read only when header 6 exists, and it must then be
								// present. Otherwise the original id stays null and its size stays
								// 0.
								pt = mainContent
										.getHeader((byte) 6);
								if (null != pt)
								{
									tname = pt.getString();

									pt = mainContent
											.getHeader((byte) 7);
									fsize = (int) pt
											.getLong();
								}
								ClientImageInfo sentity = new ClientImageInfo(
										name0, len, smeta, md5,
										keepdays);
								sentity.setOriginId(tname);
								sentity.setOriginSize(fsize);
								sentity.setmImgWidth(width);
								sentity.setmImgHeight(height);

								// The mere presence of header 13 flags the image; its value is not
								// read.
								pt = mainContent
										.getHeader((byte) 13);
								if (null != pt)
								{
									sentity.setIsGiphy(true);
								}

								if (null != sender)
								{
									sentity.setImgData(sender);
								}

								l.onImage(sentity,
										comment);
								return;
							}
						}
						break;
					}

					case 1:
					{
						// Headers 1 to 3 are required. A missing header 4 gives level -1 and a
						// missing header 5 gives source 0.
						String goodsId = mainContent
								.getHeader((byte) 1).getString();
						int num = (int) mainContent
								.getHeader((byte) 2).getLong();
						int doStatus = (int) mainContent
								.getHeader((byte) 3).getLong();
						int currLvl = 0;
						CinHeader k = mainContent
								.getHeader((byte) 4);
						if (k == null)
						{
							currLvl = -1;
						}
						else
						{
							currLvl = (int) k.getLong();
						}
						int source = 0;
						k = mainContent.getHeader((byte) 5);
						if (k == null)
							source = 0;
						else
							source = (int) k.getLong();

						l.onGoodsChanged(comment, goodsId, num,
								sender, doStatus, currLvl, source);
						break;
					}

					case 2:
						l.onItemMessage(mainContent.getHeader((byte) 1).getString(),
								(int) mainContent.getHeader((byte) 2).getLong(),
								mainContent.getHeader((byte) 3).getString(),
								comment, sender);
						break;

					case 3:
					{
						String guid = mainContent.getHeader((byte) 1).getString();
						int status = (int) mainContent
								.getHeader((byte) 2).getLong();
						// Headers 1, 2, 4 and 5 are required. Header 3 may be absent (null), and a
						// missing header 12 gives 0.
						String content = mainContent.getHeader((byte) 3) == null ? null
								: mainContent.getHeader((byte) 3)
										.getString();
						String score_title_1 = mainContent
								.getHeader((byte) 4).getString();
						int home_score = (int) mainContent
								.getHeader((byte) 5).getLong();
						long d = 0;
						CinHeader t = mainContent
								.getHeader((byte) 12);
						if (t != null)
						{
							d = t.getLong();
						}
						l.onMatchResult(guid, status, content,
								score_title_1, home_score, d, comment,
								sender);
						break;
					}

					case 4:
					{
						String point_title_1 = mainContent
								.getHeader((byte) 1).getString();
						String point_title_2 = mainContent
								.getHeader((byte) 2).getString();
						int point_home_score = (int) mainContent
								.getHeader((byte) 3).getLong();
						// Headers 1 to 3 are required, and each later header defaults to 0 or null
						// when absent.
						int point_away_score = 0;
						if (mainContent.hasHeader((byte) 4))
							point_away_score = (int) mainContent
									.getHeader((byte) 4).getLong();
						int point_status = 0;
						if (mainContent.hasHeader((byte) 5))
							point_status = (int) mainContent
									.getHeader((byte) 5).getLong();

						String point_content = null;
						if (mainContent.hasHeader((byte) 6))
						{
							point_content = mainContent
									.getHeader((byte) 6).getString();
						}

						int put_times = 0;
						if (mainContent.hasHeader((byte) 7))
						{
							put_times = (int) mainContent
									.getHeader((byte) 7).getLong();
						}
						long d = 0;
						if (mainContent.hasHeader((byte) 8))
						{
							d = mainContent.getHeader((byte) 8).getLong();
						}
						l.onMatchGuess(point_title_1, point_title_2,
								point_home_score, point_away_score,
								point_status, point_content, put_times,
								d, comment, sender);
						break;
					}

					case 6:
					{
						// Each field falls back to 0 or null when its header is absent.
						String detail = mainContent.hasHeader((byte) 3)
								&& mainContent.getHeader((byte) 3) != null
								? mainContent.getHeader((byte) 3).getString() : null;
						String title = mainContent.hasHeader((byte) 3)
								&& mainContent.getHeader((byte) 2) != null
								? mainContent.getHeader((byte) 2).getString() : null;
						l.onLinkedItem(mainContent.hasHeader((byte) 1)
								&& mainContent.getHeader((byte) 1) != null
								? mainContent.getHeader((byte) 1).getLong() : 0L,
								detail, title, comment, sender);
						break;
					}

					case 7:
					{
						// All five headers are required; a missing one throws and ends dispatch.
						long secondValue = mainContent.getHeader((byte) 2).getLong();
						l.onStatusRecord(mainContent.getHeader((byte) 1).getLong(),
								secondValue, mainContent.getHeader((byte) 3).getString(),
								(int) mainContent.getHeader((byte) 4).getLong(),
								mainContent.getHeader((byte) 5).getString(), comment,
								sender);
						break;
					}

					case 8:
					{
						// The text is the outer message's first body, decrypted when encrypted.
						// new String(byte[]) decodes it with the platform default charset.
						String text;
						if (isEncrypted)
						{
							byte[] plain = CinHelper.decrypt(builder.getBody().getValue(),
									CinHelper.token, builder.getHeader((byte) 28).getValue());
							text = new String(plain);
						}
						else
						{
							text = builder.getBody().getString();
						}
						// The tag comes from the outer message's header 11, or null when it is
						// absent.
						l.onTaggedText(builder.hasHeader((byte) 11)
								? builder.getHeader((byte) 11).getString() : null, text);
						break;
					}

					case 10:
					{
						// Same body handling as type 8, but the comment found earlier is passed
						// along as well.
						String text;
						if (isEncrypted)
						{
							byte[] plain = CinHelper.decrypt(builder.getBody().getValue(),
									CinHelper.token, builder.getHeader((byte) 28).getValue());
							text = new String(plain);
						}
						else
						{
							text = builder.getBody().getString();
						}
						l.onRichText(text, comment);
						break;
					}

					case 12:
					{
						CinMessage cb;
						// Header 22 on the outer message must exist. A value of 0 yields a single
						// article from the first body, 1 yields a list built from every body, and
						// any other value produces no callback.
						long dt1 = builder.getHeader((byte) 22).getLong();
						if (0l == dt1)
						{
							cb = mainContent;

							l.onSingleArticle(cb.getHeader((byte) 1).getString(), cb
									.getHeader((byte) 2).getLong(), cb
									.getHeader((byte) 3).getString(), cb
									.getBody().getString(), cb
									.getHeader((byte) 16).getString(), comment);
						}
						else if (1l == dt1)
						{
							// Each outer body becomes one entity. Missing fields default to null,
							// or to 0 for the numeric ones.
							ArrayList<ImageTextEntity> elist = new ArrayList<ImageTextEntity>();
							String title;
							String content;
							long d = 0;
							String url;
							long Timestamp;

							long Comment_Num;
							long Comment_Period;

							long Comment_Latest;
							String Comment_Url;

							for (CinBody lkblob : builder.getBodies())
							{
								// The bodies here are parsed as stored, with no decryption even
								// when header 28 is present.
								CinMessage lk = CinHelper.parseMsgFromBody(lkblob);
								title = lk.hasHeader((byte) 1) ? lk
										.getHeader((byte) 1).getString() : null;
								content = lk.hasHeader((byte) 2) ? lk
										.getHeader((byte) 2).getString()
										: null;
								d = 0;
								if (lk.hasHeader((byte) 3))
								{
									d = lk.getHeader((byte) 3).getLong();
								}
								Timestamp = lk.hasHeader((byte) 4) ? lk
										.getHeader((byte) 4).getLong() : 0;

								Comment_Num = lk.hasHeader((byte) 6) ? lk
										.getHeader(
												(byte) 6)
										.getLong()
										: 0;

								Comment_Period = lk.hasHeader((byte) 7) ? lk
										.getHeader((byte) 7)
										.getLong()
										: 0;

								Comment_Latest = lk.hasHeader((byte) 8) ? lk
										.getHeader((byte) 8)
										.getLong()
										: 0;

								url = lk.hasHeader((byte) 16) ? lk
										.getHeader((byte) 16).getString() : null;

								String imgname = null;
								Comment_Url = null;
								ArrayList<CinBody> slist = lk.getBodies();
								if (slist != null && slist.size() > 0)
								{
									// A nested body with header 1 sets the image name; otherwise
									// one with header 2 sets the comment URL. When several bodies
									// match, the last one wins.
									for (CinBody sblob : slist)
									{
										CinMessage sb = CinHelper.parseMsgFromBody(sblob);
										if (sb.hasHeader((byte) 1))
										{
											imgname = sb.getBody().getString();
										}
										else if (sb.hasHeader((byte) 2))
										{
											Comment_Url = sb.getBody().getString();
										}
									}

								}

								ImageTextEntity llinkmsg = new ImageTextEntity();
								llinkmsg.setTitle(title);
								llinkmsg.setImageId(content);
								llinkmsg.setImageSize(d);
								llinkmsg.setDate(Timestamp);
								llinkmsg.setDescription(imgname);
								llinkmsg.setOrderId(Comment_Num);
								llinkmsg.setModel(Comment_Period);
								llinkmsg.setImagetextType(Comment_Latest);
								llinkmsg.setMessageId(url);
								llinkmsg.setUrl(Comment_Url);

								elist.add(llinkmsg);
							}

							// The list is sorted in place before the callback, so the listener
							// sees comparator order rather than body order.
							Collections.sort(elist, entityComparator);

							l.onArticleList(elist, comment);
						}
						break;
					}

					case 13:
					{
						// Every field is optional. Absent strings give null, except remarks, which
						// gives an empty string; absent numbers give 0, except volume, which gives
						// -1.
						String code = mainContent.hasHeader((byte) 1) ? mainContent.getHeader((byte) 1).getString() : null;
						String name = mainContent.hasHeader((byte) 2) ? mainContent.getHeader((byte) 2).getString() : null;
						long date = mainContent.hasHeader((byte) 3) ? mainContent.getHeader((byte) 3).getLong() : 0;
						long Pchg = mainContent.hasHeader((byte) 5) ? mainContent.getHeader((byte) 5).getLong() : 0;
						String side = mainContent.hasHeader((byte) 6) ? mainContent.getHeader((byte) 6).getString() : null;
						long volume = mainContent.hasHeader((byte) 7) ? mainContent.getHeader((byte) 7).getLong() : -1;
						String remarks = mainContent.hasHeader((byte) 16) ? mainContent.getHeader((byte) 16).getString() : "";

						String imgname = null;
						String imgurl = null;
						ArrayList<CinBody> slist = mainContent.getBodies();
						// Nested bodies are handled as in the article list, but a nested message
						// with no body leaves the value unchanged instead of throwing.
						for (CinBody sblob : slist)
						{
							CinMessage sb = CinHelper.parseMsgFromBody(sblob);
							if (sb.hasHeader((byte) 1))
							{
								if (sb.getBody() != null)
								{
									imgname = sb.getBody().getString();
								}
							}
							else if (sb.hasHeader((byte) 2))
							{
								if (sb.getBody() != null)
								{
									imgurl = sb.getBody().getString();
								}
							}

						}

						l.onStockInfo(code, name, date,
								imgname, Pchg, side, volume,
								imgurl, remarks, comment);

						break;
					}

					case 14:
						// Each field defaults to 0 or null when its header is absent.
						l.onNotice(mainContent.hasHeader((byte) 1)
								&& mainContent.getHeader((byte) 1) != null
								? mainContent.getHeader((byte) 1).getLong() : 0,
								mainContent.hasHeader((byte) 2)
										&& mainContent.getHeader((byte) 2) != null
										? mainContent.getHeader((byte) 2).getString() : null,
								mainContent.hasHeader((byte) 3)
										&& mainContent.getHeader((byte) 3) != null
										? mainContent.getHeader((byte) 3).getString() : null,
								comment);
						break;

					case 30:
					{
						// Every field is optional and defaults to null or 0.
						String aside = mainContent.hasHeader((byte) 1) ? mainContent
								.getHeader((byte) 1)
								.getString()
								: null;
						String bside = mainContent.hasHeader((byte) 2) ? mainContent
								.getHeader((byte) 2)
								.getString()
								: null;
						long astep = mainContent.hasHeader((byte) 3) ? mainContent
								.getHeader((byte) 3).getLong() : 0;
						long bstep = mainContent.hasHeader((byte) 4) ? mainContent
								.getHeader((byte) 4)
								.getLong() : 0;
						long ballOwn = mainContent.hasHeader((byte) 5) ? mainContent
								.getHeader(
										(byte) 5)
								.getLong()
								: 0;
						l.onMatchProgress(aside, bside, astep, bstep,
								ballOwn, comment,
								sender);
						break;
					}

					case 32:
						// This is the only callback that receives the group id; the outer body is
						// read as a string without decryption.
						l.onGroupText(Gid, builder.getBody().getString(),
								comment);
						break;

					case 35:
					{
						// Header 25 on the outer message is required.
						long d = builder.getHeader((byte) 25).getLong();
						byte[] dd = builder.getBody().getValue();
						l.onTimestampedText(d, new String(dd));
						break;
					}

					// Unknown content types are consumed with no callback.
					default:
						break;
				}
				// Typed messages never fall through to the plain-text handling below.
				return;
			}

			// An unencrypted message without header 10 yields one callback with the body string
			// and no extra bytes.
			if (!isEncrypted)
			{
				l.onTextMessage(builder.getBody().getString(), sender, null);
				return;
			}

			// Starts empty so that a failed decryption still reaches the listener as an empty
			// string.
			String msg = "";
			try
			{
				byte[] b = CinHelper.decrypt(builder.getBody().getValue(),
						CinHelper.token, builder.getHeader((byte) 28).getValue());

				msg = new String(b);
			}
			catch (Exception e)
			{
				// 解密失败时保留空文本
			}

			ArrayList<CinBody> blist = builder.getBodies();

			// With a single body the decrypted text is delivered once. With more bodies each one
			// is inspected, and the first body is inspected as well.
			if (blist.size() > 1)
			{
				if (hasTextMessage)
				{
					// Only messages whose method is 17 trigger this, and the listener may receive
					// null when no body holds the text marker.
					String tcontent = extractTextContent(builder, blist);

					l.onTextContent(tcontent);
				}

				// The loop goes through the bodies in order, and a type-3 body changes msg for
				// every body handled after it.
				for (CinBody b : blist)
				{
					byte[] cb = CinHelper.decrypt(b.getValue()
							, CinHelper.token, builder.getHeader((byte) 28).getValue());

					// A body that decrypts to null still reports the current text, with no extra
					// bytes.
					if (cb == null)
					{
						l.onTextMessage(msg, sender, cb);// 消息
						continue;
					}

					CinMessage pb = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(cb);

					if (!pb.hasHeader((byte) 24))
					{
						continue;
					}

					int ftype = (int) pb.getHeader((byte) 24).getLong();

					// Subtype 1 passes the decrypted body bytes along with the text.
					if (ftype == 1)
					{
						l.onTextMessage(msg, sender, cb);
					}
					else if (ftype == 5)
					{
						// A type-5 body without header 25 is skipped silently.
						if (pb.hasHeader((byte) 25))
						{
							long d = pb.getHeader((byte) 25).getLong();
							byte[] dd = pb.getBody().getValue();
							l.onTimestampedText(d, new String(dd));
						}
					}
					else if (ftype == 3)
					{
						// Replaces msg, so text callbacks for later bodies carry the updated text
						// rather than the first body's text.
						CinHeader ff = pb.getBody();
						msg = new String(ff.getValue());
						l.onTextUpdated(msg);
					}
					else if (ftype == 4)
					{
						// With more than one nested body, each nested type-1 body produces an
						// onAttachedText carrying its raw bytes. With one or none, a single call
						// is made with null bytes.
						byte[] cb0;
						if (pb.getBodies().size() > 1)
						{
							for (CinBody bb : pb.getBodies())
							{
								cb0 = bb.getValue();
								CinMessage pb0 = com.dalnetix.cintransaction.cinmessage.CinMessageReader
										.parse(cb0);
								if (!pb0.hasHeader((byte) 24))
								{
									continue;
								}

								ftype = (int) pb0.getHeader((byte) 24).getLong();
								if (ftype == 1)
								{
									l.onAttachedText(msg,
											new String(pb.getBody().getValue()),
											cb0);
								}
							}
						}
						else
						{
							l.onAttachedText(msg,
									new String(pb.getBody()
											.getValue()), null);
						}
					}
					else
					{
						// Any other subtype follows the same nested-body rule as type 4, but it
						// reports through onTextMessage with a null sender.
						byte[] cb0;
						if (pb.getBodies().size() > 1)
						{
							for (CinBody bb : pb.getBodies())
							{
								cb0 = bb.getValue();
								CinMessage pb0 = com.dalnetix.cintransaction.cinmessage.CinMessageReader
										.parse(cb0);
								if (!pb0.hasHeader((byte) 24))
								{
									continue;
								}

								ftype = (int) pb0.getHeader((byte) 24).getLong();

								if (ftype == 1)
								{
									l.onTextMessage(msg, null, cb0);
								}
							}
						}
						else
						{
							l.onTextMessage(msg, sender, null);
						}
					}
				}
			}
			else
			{
				// A single encrypted body: the decrypted text, or an empty string if decryption
				// failed, is delivered with the sender.
				l.onTextMessage(msg, sender, null);
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * The caller supplies the content type and the fields are read directly from the given
	 * message, with no decryption, no comment and no sender; every callback receives null for
	 * those. Exceptions are not caught here, so a missing required header propagates to the
	 * caller. Types not listed, such as 8, 10, 12 and 32, produce no callback.
	 */
	public static void dispatchTypedMessage(MessageListener l
			, CinMessage builder, byte otype)
	{

		switch (otype)
		{
			// Unlike dispatchMessage, headers 1, 2, 4 and 5 are all required here, and width,
			// height and the header-13 flag are not read.
			case 0:// 图片
			{
				builder.getHeader((byte) 1);
				String name0 = builder.getHeader((byte) 1).getString();
				int len = (int) builder.getHeader((byte) 2).getLong();
				String smeta = builder.getHeader((byte) 3) != null
						? builder.getHeader((byte) 3).getString() : "img.jpg";
				String md5 = builder.getHeader((byte) 4).getString();
				int keepdays = (int) builder.getHeader((byte) 5).getLong();
				int fsize = 0;
				String tname;
				// As in the image case of dispatchMessage, header 7 is required only when header 6
				// is present.
				if (builder.getHeader((byte) 6) != null)
				{
					tname = builder.getHeader((byte) 6).getString();
					fsize = (int) builder.getHeader((byte) 7).getLong();
				}
				else
				{
					tname = null;
				}
				ClientImageInfo sentity = new ClientImageInfo(name0, len,
						smeta, md5, keepdays);
				sentity.setOriginId(tname);
				sentity.setOriginSize(fsize);
				l.onImage(sentity, null);
				break;
			}

			case 1:
			{
				String goodsId = builder.getHeader((byte) 1).getString();
				int num = (int) builder.getHeader((byte) 2).getLong();
				int doStatus = (int) builder.getHeader((byte) 3).getLong();
				CinHeader k = builder.getHeader((byte) 4);
				// Missing header 4 gives -1 and missing header 5 gives 0, the same defaults
				// dispatchMessage uses.
				int currLvl = k == null ? -1 : (int) k.getLong();
				CinHeader k1 = builder.getHeader((byte) 5);
				l.onGoodsChanged(null, goodsId, num, null, doStatus, currLvl,
						k1 == null ? 0 : (int) k1.getLong());
				break;
			}

			case 2:
				l.onItemMessage(builder.getHeader((byte) 1).getString(),
						(int) builder.getHeader((byte) 2).getLong(),
						builder.getHeader((byte) 3).getString(), null, null);
				break;

			case 3:
				// Headers 1, 2, 4 and 5 are required; header 3 falls back to null and header 12 to
				// 0.
				l.onMatchResult(builder.getHeader((byte) 1).getString(),
						(int) builder.getHeader((byte) 2).getLong(),
						builder.getHeader((byte) 3) != null
								? builder.getHeader((byte) 3).getString() : null,
						builder.getHeader((byte) 4).getString(),
						(int) builder.getHeader((byte) 5).getLong(),
						builder.getHeader((byte) 12) != null
								? builder.getHeader((byte) 12).getLong() : 0L,
						null, null);
				break;

			case 4:
				l.onMatchGuess(builder.getHeader((byte) 1).getString(),
						builder.getHeader((byte) 2).getString(),
						(int) builder.getHeader((byte) 3).getLong(),
						builder.hasHeader((byte) 4) ? (int) builder.getHeader((byte) 4).getLong() : 0,
						builder.hasHeader((byte) 5) ? (int) builder.getHeader((byte) 5).getLong() : 0,
						builder.hasHeader((byte) 6) ? builder.getHeader((byte) 6).getString() : null,
						builder.hasHeader((byte) 7) ? (int) builder.getHeader((byte) 7).getLong() : 0,
						builder.hasHeader((byte) 8) ? builder.getHeader((byte) 8).getLong() : 0L,
						null, null);
				break;

			case 6:
			{
				// Same fallbacks as type 6 in dispatchMessage.
				String detail = builder.hasHeader((byte) 3)
						&& builder.getHeader((byte) 3) != null
						? builder.getHeader((byte) 3).getString() : null;
				String title = builder.hasHeader((byte) 3)
						&& builder.getHeader((byte) 2) != null
						? builder.getHeader((byte) 2).getString() : null;
				l.onLinkedItem(builder.hasHeader((byte) 1) && builder.getHeader((byte) 1) != null
						? builder.getHeader((byte) 1).getLong() : 0L,
						detail, title, null, null);
				break;
			}

			case 7:
			{
				long secondValue = builder.getHeader((byte) 2).getLong();
				l.onStatusRecord(builder.getHeader((byte) 1).getLong(), secondValue,
						builder.getHeader((byte) 3).getString(),
						(int) builder.getHeader((byte) 4).getLong(),
						builder.getHeader((byte) 5).getString(), null, null);
				break;
			}

			case 13:
			{
				// Same defaults as type 13 in dispatchMessage: volume -1, remarks an empty string,
				// and the other fields null or 0.
				String code = builder.hasHeader((byte) 1) ? builder.getHeader((byte) 1).getString() : null;
				String name = builder.hasHeader((byte) 2) ? builder.getHeader((byte) 2).getString() : null;
				long date = builder.hasHeader((byte) 3) ? builder.getHeader((byte) 3).getLong() : 0L;
				long Pchg = builder.hasHeader((byte) 5) ? builder.getHeader((byte) 5).getLong() : 0L;
				String side = builder.hasHeader((byte) 6) ? builder.getHeader((byte) 6).getString() : null;
				long volume = builder.hasHeader((byte) 7) ? builder.getHeader((byte) 7).getLong() : -1L;
				String remarks = builder.hasHeader((byte) 16) ? builder.getHeader((byte) 16).getString() : "";

				String imgname = null;
				String imgurl = null;
				// Nested bodies are parsed from their raw values. A body with header 1 sets the
				// image name and skips the header-2 check, so a body with both headers only sets
				// the name.
				for (CinBody sblob : builder.bodies)
				{
					byte[] key = CinHelper.token;
					CinMessage sb = com.dalnetix.cintransaction.cinmessage.CinMessageReader.parse(sblob.value);
					if (sb.hasHeader((byte) 1))
					{
						if (sb.getBody() != null)
						{
							imgname = sb.getBody().getString();
						}
						continue;
					}
					if (sb.hasHeader((byte) 2) && sb.getBody() != null)
					{
						imgurl = sb.getBody().getString();
					}
				}
				l.onStockInfo(code, name, date, imgname, Pchg, side, volume, imgurl,
						remarks, null);
				break;
			}

			case 14:
				l.onNotice(builder.hasHeader((byte) 1) && builder.getHeader((byte) 1) != null
						? builder.getHeader((byte) 1).getLong() : 0L,
						builder.hasHeader((byte) 2) && builder.getHeader((byte) 2) != null
								? builder.getHeader((byte) 2).getString() : null,
						builder.hasHeader((byte) 3) && builder.getHeader((byte) 3) != null
								? builder.getHeader((byte) 3).getString() : null,
						null);
				break;

			case 30:
				l.onMatchProgress(builder.hasHeader((byte) 1) ? builder.getHeader((byte) 1).getString() : null,
						builder.hasHeader((byte) 2) ? builder.getHeader((byte) 2).getString() : null,
						builder.hasHeader((byte) 3) ? builder.getHeader((byte) 3).getLong() : 0L,
						builder.hasHeader((byte) 4) ? builder.getHeader((byte) 4).getLong() : 0L,
						builder.hasHeader((byte) 5) ? builder.getHeader((byte) 5).getLong() : 0L,
						null, null);
				break;

			// Group text reaches the listener with a null group id and the body decoded with the
			// platform default charset.
			case 33:
			{
				String content = new String(builder.getBody().value);
				l.onGroupText(null, content, null);
				break;
			}

			case 35:
				new String(builder.getBody().value);
				break;

			// Unlisted types are ignored without a callback.
			default:
				break;
		}
	}
}
