/*
 * Renders a payment message row in the chat list. Direction 0 or 2 uses the right-hand layout and
 * any other direction uses the left-hand one. Each side fills the amount, time, a reference header
 * and a status line from the message's transaction type, error code and status strings. Each setUp
 * method applies its rules in sequence, so later blocks overwrite text set by earlier ones, and
 * the empty-amount check near the end wins over everything before it. Binding can send an
 * account-registration request through the main listener, and on the left it may also broadcast a
 * timeout. The detail text views found while binding are kept in fields that onClick toggles, and
 * the link text opens the payments linking screen.
 */
package com.normevex.jiochatapp.ui.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.cinclient.brokers.JioMoneyBroker;
import com.dalnetix.cinclient.entity.MessageBase;
import com.android.api.utils.FinLog;
import com.android.api.utils.android.DipPixUtil;
import com.normevex.jiochatapp.R;
import app.core.RcsAppContext;
import com.normevex.jiochatapp.database.dao.MessagesVirtualDAO;
import com.normevex.jiochatapp.database.dao.SessionDAO;
import com.normevex.jiochatapp.manager.InternationalManager;
import com.normevex.jiochatapp.model.chat.MessageText;
import com.normevex.jiochatapp.model.chat.RCSSession;
import com.normevex.jiochatapp.model.sync.TContact;
import com.normevex.jiochatapp.ui.activitys.payments.CheckAndLinkPaymentsActivity;
import app.chat.click.MessageAdapter;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click listener for the two detail icons and the link text, and onClick tells
 * them apart by view id.
 */
public class JioMoneyHolder extends AbsMessageItemHolder implements
		View.OnClickListener {

	/**
	 * Reassigned on every bind of the right layout and read by onClick, so it always refers to the
	 * detail text of the most recently bound right bubble.
	 */
	private TextView rightDetailText = null;
	/**
	 * Reassigned on every bind of the left layout and read by onClick, in the same way as
	 * rightDetailText.
	 */
	private TextView leftDetailText = null;

	/**
	 * Must run before displayItemView. It stores the context and adapter, records the screen width
	 * later used to cap the amount's width, and inflates a layout that holds both the right and
	 * left containers. Both container ids are then passed to the inherited initView.
	 */
	@Override
	public View initView(Activity context, MessageAdapter adapter) {
		this.mContext = context;
		this.mAdapter = adapter;
		type = 22;
		mScreenWidth = DipPixUtil.getWindowDiaplay(mContext).getWidth();
		convertView = View.inflate(context, R.layout.chatting_jio_money, null);
		initView(convertView, R.id.chatting_JIOMoney_right,
				R.id.chatting_JIOMoney_left);
		return convertView;
	}

	/**
	 * Runs the inherited binding first, then picks the side from mMsg's direction: 0 and 2 go to
	 * the right layout and every other value goes to the left.
	 */
	@Override
	public void displayItemView(Activity context, Object message, int id,
			int position, int type, boolean isFirst) {
		super.displayItemView(context, message, id, position, type, isFirst);
		if ((mMsg.getDirection() != 0)
				&& (mMsg.getDirection() != 2)) {// from
			setUpLeftJioMoney(mMsg, mLeftView, isFirst);
		} else {
			setUpRightJioMoney(mMsg, mRightView, isFirst);
		}
	}

	/**
	 * Example: type P2U, code 600, status failed. The first block sets the header with the
	 * transaction id and a plain failed status. The 000 block hides the detail icon, the colour
	 * block turns the status red, and the 600 block shows the icon again with the debit-error text
	 * formatted with the amount.
	 */
	public void setUpRightJioMoney(MessageBase messageBase, View view,
			boolean isFirst) {
		final MessageText txtMessage = (MessageText) messageBase;
		View bubbleView = view.findViewById(R.id.bubble_transfer);
		showView(view, bubbleView, null, null, messageBase);
		TextView content_text = (TextView) view
				.findViewById(R.id.content_text_transfer);
		ImageView messageStaus = view.findViewById(R.id.status);
		ImageView inboxTick = view.findViewById(R.id.inboxTick);
		ImageView ivCEPHFailed = view.findViewById(R.id.iv_fail);
		ImageView imgview = (ImageView) content_text
				.findViewById(R.id.imgIdInboxFailed);
		TextView jiomoneyTimeText = (TextView) content_text
				.findViewById(R.id.timeInbox);
		TextView timeText = view.findViewById(R.id.JioMoney_time);
		TextView jiomoneyHeaderText = (TextView) view
				.findViewById(R.id.JioMoney_RRN);
		TextView jiomoneyStatusText = (TextView) view
				.findViewById(R.id.JioMoney_status);
		ImageView rightDetail = (ImageView) view
				.findViewById(R.id.rightBubbleDetail);
		// Tapping the icon toggles rightDetailText in onClick, and the next line points that field
		// at this row's text view.
		rightDetail.setOnClickListener(this);
		rightDetailText = (TextView) view
				.findViewById(R.id.JioMoney_right_text);

		// set amount
		content_text.setText(txtMessage.getJioMoneyTranAmount());

		// set time
		Locale locale = InternationalManager.getInstance()
				.getLocalByLanguageIndex(
						RcsAppContext.instance.getSettingsManager()
								.getCommonSetting().getCurrentLanguageIndex());
		// The time is formatted with the locale for the language index stored in the common
		// settings, not with the device default.
		timeText.setText(formatHHmmTime(mContext, messageBase.getDateTime(),
				locale));

		// set RRN/status
		jiomoneyHeaderText.setText(mContext
				.getString(R.string.JIOMONEY_TRAN_RRN) + " : ");
		// Defaults before the branches: a header with an empty reference and the initiated status.
		// If neither branch below matches, this text stays, and the visibility of both lines is
		// left as it was.
		jiomoneyStatusText.setText(mContext
				.getString(R.string.JIOMONEY_STATUS_INITIATED));
		// Matches P2U with code 010 or 600, code 500 with any type, and P2P with any code. Each
		// comparison is case-insensitive and accepts null getters, because the literal is the
		// receiver of equalsIgnoreCase.
		if ((("P2U").equalsIgnoreCase(txtMessage.getJioMoneyTranType()) && (("010")
				.equalsIgnoreCase(txtMessage.getJioMoneyTranErrorCode()) || ("600")
				.equalsIgnoreCase(txtMessage.getJioMoneyTranErrorCode())))
				|| ("500").equalsIgnoreCase(txtMessage
						.getJioMoneyTranErrorCode())
				|| ("P2P").equalsIgnoreCase(txtMessage.getJioMoneyTranType())) {
			// The reference is shown only when both the id and the status are present. A status
			// other than initiated, success or failed keeps the default initiated text set above.
			if (txtMessage.getJioMoneyTranId() != null
					&& txtMessage.getJioMoneyTranStatus() != null) {
				jiomoneyHeaderText.setText(mContext
						.getString(R.string.JIOMONEY_TRAN_RRN)
						+ " : "
						+ txtMessage.getJioMoneyTranId());
				if (("Initiated").equalsIgnoreCase(txtMessage
						.getJioMoneyTranStatus())) {
					jiomoneyStatusText.setText(mContext
							.getString(R.string.JIOMONEY_STATUS_INITIATED));
				} else if (("success").equalsIgnoreCase(txtMessage
						.getJioMoneyTranStatus())) {
					jiomoneyStatusText.setText(mContext
							.getString(R.string.JIOMONEY_STATUS_SUCCESS));
				} else if (("failed").equalsIgnoreCase(txtMessage
						.getJioMoneyTranStatus())) {
					jiomoneyStatusText.setText(mContext
							.getString(R.string.JIOMONEY_STATUS_FAILED));
				}
				jiomoneyHeaderText.setVisibility(View.VISIBLE);
				jiomoneyStatusText.setVisibility(View.VISIBLE);
			} else {
				// Without an id or a status, the reference stays blank and the status reads
				// initiated in grey.
				jiomoneyHeaderText.setText(mContext
						.getString(R.string.JIOMONEY_TRAN_RRN) + " : ");
				jiomoneyStatusText
						.setText(Html
								.fromHtml("<font color=#808080>"
										+ mContext
												.getString(R.string.JIOMONEY_STATUS_INITIATED)
										+ "</font>"));
				jiomoneyHeaderText.setVisibility(View.VISIBLE);
				jiomoneyStatusText.setVisibility(View.VISIBLE);
			}
		} else if (("P2U").equalsIgnoreCase(txtMessage.getJioMoneyTranType())
				&& ("000").equalsIgnoreCase(txtMessage
						.getJioMoneyTranErrorCode())) {
			// P2U with code 000 is always shown as initiated, whatever the status field holds,
			// with the transaction id appended as the reference.
			jiomoneyHeaderText.setText(mContext
					.getString(R.string.JIOMONEY_TRAN_RRN)
					+ " : "
					+ txtMessage.getJioMoneyTranId());
			jiomoneyStatusText.setText(mContext
					.getString(R.string.JIOMONEY_STATUS_INITIATED));
			jiomoneyHeaderText.setVisibility(View.VISIBLE);
			jiomoneyStatusText.setVisibility(View.VISIBLE);
		}

		// For P2U with code 000, the detail icon is shown with the wallet-push string. Every other
		// case hides the icon here, though the code-600 block further down can show it again.
		if (("P2U").equalsIgnoreCase(txtMessage.getJioMoneyTranType())
				&& ("000").equalsIgnoreCase(txtMessage
						.getJioMoneyTranErrorCode())) {
			rightDetailText.setText(RcsAppContext.instance.getContext()
					.getString(R.string.JIOMONEY_WALLET_PUSH));
			rightDetail.setVisibility(View.VISIBLE);
			try {
				// Only direction 0 sends the registration request, so a direction-2 row in this
				// layout never does.
				if (txtMessage.getDirection() == 0) {
					TContact contant = RcsAppContext
							.instance
							.getSessionManager()
							.getContactByUserId(txtMessage.getTo());

					if (contant != null) {
						// Takes the 10 characters at indices 3 to 12 of the contact's phone
						// number. A shorter number throws StringIndexOutOfBoundsException, which
						// the catch below logs, and no request is sent.
						String ani = contant.getTUser().getPhoneNumber()
								.substring(3, 13);
						// Re-reads the stored copy of the message, so the request goes out only
						// while the stored error code is still 000, not just the in-memory one.
						MessageBase msg = MessagesVirtualDAO.findMessage(
								RcsAppContext.instance.getContext(),
								txtMessage.getSessionID(),
								txtMessage.getMessageId());
						if ((msg != null)
								&& "000".equalsIgnoreCase(msg
										.getJioMoneyTranErrorCode())) {
							// This request is sent from the binding path every time the row is
							// bound while these conditions hold.
							RcsAppContext
									.instance
									.getMainListener()
									.sendCinMessage(
											JioMoneyBroker
													.CheckIsUserJioMoneyAccountRegistered(
															ani,
															txtMessage
																	.getJioMoneyTranId(),
															txtMessage
																	.getFrom(),
															txtMessage.getTo(),
															txtMessage
																	.getJioMoneyTranAmount(),
															txtMessage
																	.getJioMoneyTranType(),
															txtMessage
																	.getDateTime(),
															txtMessage
																	.getMessageId()));
						}
					}
				}
			} catch (Exception e) {
				// Any failure in the lookup or the send is only logged, and the rest of the row
				// still renders.
				FinLog.logException(e);
			}
		} else {
			rightDetail.setVisibility(View.GONE);
		}

		// Same condition as the first status block, applied after it. It recolours success in
		// green and failed in red and leaves the initiated text as already set.
		if (("P2U".equalsIgnoreCase(txtMessage.getJioMoneyTranType()) && (("010")
				.equalsIgnoreCase(txtMessage.getJioMoneyTranErrorCode()) || ("600")
				.equalsIgnoreCase(txtMessage.getJioMoneyTranErrorCode())))
				|| ("500").equalsIgnoreCase(txtMessage
						.getJioMoneyTranErrorCode())
				|| ("P2P").equalsIgnoreCase(txtMessage.getJioMoneyTranType())) {
			if (("success").equalsIgnoreCase(txtMessage.getJioMoneyTranStatus())) {
				jiomoneyStatusText.setText(Html.fromHtml("<font color=#228B22>"
						+ mContext.getString(R.string.JIOMONEY_STATUS_SUCCESS)
						+ "</font>"));
			} else if (("failed").equalsIgnoreCase(txtMessage
					.getJioMoneyTranStatus())) {
				jiomoneyStatusText.setText(Html.fromHtml("<font color=#FF0000>"
						+ mContext.getString(R.string.JIOMONEY_STATUS_FAILED)
						+ "</font>"));
			}
		}

		// P2U with code 600 turns the detail icon back on after the hide above and puts the amount
		// into the debit-error format string.
		if (("P2U").equalsIgnoreCase(txtMessage.getJioMoneyTranType())
				&& ("600").equalsIgnoreCase(txtMessage
						.getJioMoneyTranErrorCode())) {
			rightDetailText.setText(String.format(RcsAppContext.instance
					.getContext().getString(R.string.JIOMONEY_DEBIT_ERROR),
					txtMessage.getJioMoneyTranAmount()));
			rightDetail.setVisibility(View.VISIBLE);
		}

		try {
			// A missing or empty amount overrides all earlier text: the amount shows as a tilde,
			// the reference is blank and the status is red failed, with both lines made visible.
			if (txtMessage.getJioMoneyTranAmount() == null
					|| txtMessage.getJioMoneyTranAmount().isEmpty()) {
				content_text.setText("~");
				jiomoneyHeaderText.setText(mContext
						.getString(R.string.JIOMONEY_TRAN_RRN) + " : ");
				jiomoneyStatusText
						.setText(Html.fromHtml("<font color=#FF0000>"
								+ mContext
										.getString(R.string.JIOMONEY_STATUS_FAILED)
								+ "</font>"));
				jiomoneyHeaderText.setVisibility(View.VISIBLE);
				jiomoneyStatusText.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			FinLog.logException(e);
		}

		// Caps the amount's width at the screen width minus 140 dp. For example, if dip2px gives
		// 420 px for 140 dp, a 1080 px screen gives a 660 px cap. A recorded width of 0 leaves the
		// cap unset.
		if (mScreenWidth > 0) {
			int padding = DipPixUtil.dip2px(mContext, 140.0F);
			content_text.setMaxWidth(mScreenWidth - padding);
		}

		messageStatus(txtMessage, messageStaus, ivCEPHFailed);
		messageStatusInbox(txtMessage, inboxTick, jiomoneyTimeText, imgview);

	}

	/**
	 * P2P, or P2U with code 010, 600 or 500, shows the reference and status lines. Any other case
	 * hides them and shows a clickable link text instead. Unlike the right side, the amount and
	 * the time are set after all the status logic.
	 */
	public void setUpLeftJioMoney(MessageBase messageBase, View view,
			boolean isFirst) {
		MessageText txtMessage = (MessageText) messageBase;

		View bubbleView = view.findViewById(R.id.bubble_transfer_left);
		TextView nicknameExt = view.findViewById(R.id.nickname_ext);
		TextView nickname = view.findViewById(R.id.nickname_touch);
		showView(view, bubbleView, nickname, nicknameExt, messageBase);
		TextView content_text = (TextView) view
				.findViewById(R.id.content_text_transfer_left);
		TextView jiomoneyTimeText = (TextView) content_text
				.findViewById(R.id.timeInbox);

		TextView timeText = view.findViewById(R.id.JioMoney_time_left);
		TextView jiomoneyHeaderText = (TextView) view
				.findViewById(R.id.JioMoney_RRN_left);
		TextView jiomoneyStatusText = (TextView) view
				.findViewById(R.id.JioMoney_status_left);
		TextView JioMoney_link_text = (TextView) view
				.findViewById(R.id.JioMoney_link_text);
		ImageView leftDetail = (ImageView) view
				.findViewById(R.id.leftBubbleDetail);
		leftDetail.setOnClickListener(this);
		// Reassigned on each bind, so onClick toggles the detail text of the last bound left
		// bubble.
		leftDetailText = (TextView) view
				.findViewById(R.id.JioMoney_left_text);

		// Here code 500 counts only together with P2U, while the right side accepts it with any
		// type.
		if ("P2P".equalsIgnoreCase(txtMessage.getJioMoneyTranType())
				|| (("P2U").equalsIgnoreCase(txtMessage.getJioMoneyTranType()) && (("010")
						.equalsIgnoreCase(txtMessage.getJioMoneyTranErrorCode()) || ("600")
						.equalsIgnoreCase(txtMessage.getJioMoneyTranErrorCode())
						|| ("500").equalsIgnoreCase(txtMessage
								.getJioMoneyTranErrorCode())))) {
			// The link text is hidden here and shown in the else branch, so every bind sets it one
			// way or the other.
			JioMoney_link_text.setVisibility(View.GONE);
			if (txtMessage.getJioMoneyTranId() != null
					&& txtMessage.getJioMoneyTranStatus() != null) {
				jiomoneyHeaderText.setText(mContext
						.getString(R.string.JIOMONEY_TRAN_RRN)
						+ " : "
						+ txtMessage.getJioMoneyTranId());
				if (("Initiated").equalsIgnoreCase(txtMessage
						.getJioMoneyTranStatus())) {
					jiomoneyStatusText.setText(mContext
							.getString(R.string.JIOMONEY_STATUS_INITIATED));
				} else if (("success").equalsIgnoreCase(txtMessage
						.getJioMoneyTranStatus())) {
					jiomoneyStatusText.setText(mContext
							.getString(R.string.JIOMONEY_STATUS_SUCCESS));
				} else if (("failed").equalsIgnoreCase(txtMessage
						.getJioMoneyTranStatus())) {
					jiomoneyStatusText.setText(mContext
							.getString(R.string.JIOMONEY_STATUS_FAILED));
				}
				jiomoneyHeaderText.setVisibility(View.VISIBLE);
				jiomoneyStatusText.setVisibility(View.VISIBLE);
			} else {
				jiomoneyHeaderText.setText(mContext
						.getString(R.string.JIOMONEY_TRAN_RRN) + " : ");
				jiomoneyStatusText
						.setText(Html
								.fromHtml("<font color=#808080>"
										+ mContext
												.getString(R.string.JIOMONEY_STATUS_INITIATED)
										+ "</font>"));
				jiomoneyHeaderText.setVisibility(View.VISIBLE);
				jiomoneyStatusText.setVisibility(View.VISIBLE);
			}
		} else {
			// Other types or codes drop the reference and status lines. They offer the link text
			// instead, whose click reaches onClick and opens the payments linking screen.
			jiomoneyHeaderText.setVisibility(View.GONE);
			jiomoneyStatusText.setVisibility(View.GONE);
			JioMoney_link_text
					.setText(RcsAppContext.instance.getContext()
							.getResources()
							.getString(R.string.JIOMONEY_LINK_JIOWALLET));
			JioMoney_link_text.setVisibility(View.VISIBLE);
			JioMoney_link_text.setOnClickListener(this);
		}

		// Mirrors the right side's registration request, but here only direction 1 sends it. The
		// contact is still resolved from the recipient id, and the same substring and stored-code
		// rules apply.
		if (("P2U").equalsIgnoreCase(txtMessage.getJioMoneyTranType())
				&& ("000").equalsIgnoreCase(txtMessage
						.getJioMoneyTranErrorCode())) {
			try {
				if (txtMessage.getDirection() == 1) {// received
					TContact contant = RcsAppContext
							.instance
							.getSessionManager()
							.getContactByUserId(txtMessage.getTo());

					if (contant != null) {
						String ani = contant.getTUser().getPhoneNumber()
								.substring(3, 13);
						MessageBase msg = MessagesVirtualDAO.findMessage(
								RcsAppContext.instance.getContext(),
								txtMessage.getSessionID(),
								txtMessage.getMessageId());
						if ((msg != null)
								&& "000".equalsIgnoreCase(msg
										.getJioMoneyTranErrorCode())) {
							RcsAppContext
									.instance
									.getMainListener()
									.sendCinMessage(
											JioMoneyBroker
													.CheckIsUserJioMoneyAccountRegistered(
															ani,
															txtMessage
																	.getJioMoneyTranId(),
															txtMessage
																	.getFrom(),
															txtMessage.getTo(),
															txtMessage
																	.getJioMoneyTranAmount(),
															txtMessage
																	.getJioMoneyTranType(),
															txtMessage
																	.getDateTime(),
															txtMessage
																	.getMessageId()));
						}
					}
				}
			} catch (Exception e) {
				FinLog.logException(e);
			}
		}

		// Same recolouring as on the right side, under this side's type and code rule.
		if (("P2U".equalsIgnoreCase(txtMessage.getJioMoneyTranType()) && (("010")
				.equalsIgnoreCase(txtMessage.getJioMoneyTranErrorCode()) || ("600")
				.equalsIgnoreCase(txtMessage.getJioMoneyTranErrorCode())
				|| ("500").equalsIgnoreCase(txtMessage
						.getJioMoneyTranErrorCode())))
				|| ("P2P").equalsIgnoreCase(txtMessage.getJioMoneyTranType())) {
			if (("success").equalsIgnoreCase(txtMessage.getJioMoneyTranStatus())) {
				jiomoneyStatusText.setText(Html.fromHtml("<font color=#228B22>"
						+ mContext.getString(R.string.JIOMONEY_STATUS_SUCCESS)
						+ "</font>"));
			} else if (("failed").equalsIgnoreCase(txtMessage
					.getJioMoneyTranStatus())) {
				jiomoneyStatusText.setText(Html.fromHtml("<font color=#FF0000>"
						+ mContext.getString(R.string.JIOMONEY_STATUS_FAILED)
						+ "</font>"));
			}
		}

		// Code 017 with direction 1 and the initiated status is checked against a window counted
		// from the message time. For example, a message at 300000 ms gets a limit of 600000 ms, so
		// a clock reading of 600001 ms marks it failed.
		if (("017").equalsIgnoreCase(txtMessage.getJioMoneyTranErrorCode())) {
			try {
				if (txtMessage.getDirection() == 1
						&& ("Initiated").equalsIgnoreCase(txtMessage
								.getJioMoneyTranStatus())) {
					if (txtMessage.getJioMoneyTranId() != null) {
						jiomoneyHeaderText.setText(mContext
								.getString(R.string.JIOMONEY_TRAN_RRN)
								+ " : "
								+ txtMessage.getJioMoneyTranId());
					}
					// still initiated five minutes after sending: report it as timed out
					long timeLimit = txtMessage.getDateTime()
							+ TimeUnit.MINUTES.toMillis(5);
					long currentTime = System.currentTimeMillis();
					if (currentTime > timeLimit) {
						jiomoneyStatusText
								.setText(Html.fromHtml("<font color=#FF0000>"
										+ mContext
												.getString(R.string.JIOMONEY_STATUS_FAILED)
										+ "</font>"));
						// The sender's session is looked up only for its id in the broadcast. If
						// no session is found, session_id is sent as null.
						RCSSession session = SessionDAO
								.getSession(
										RcsAppContext.instance.getContext()
												.getContentResolver(),
										txtMessage.getFrom());
						String sessionId = null;
						if (session != null) {
							sessionId = session.getSessionId();
						}
						Bundle bundle = new Bundle();
						bundle.putString("session_id", sessionId);
						bundle.putString("JIO_MONEY_TRAN_ID",
								txtMessage.getJioMoneyTranId());
						bundle.putString(
								"JIO_MONEY_EXT_TRANSACTION_REF_NUMBER",
								txtMessage.getJioMoneyExternalTranId());
						bundle.putString("message_id", txtMessage.getMessageId());
						// The broadcast is sent again on every bind once the limit has passed,
						// because nothing here records that it was already sent.
						RcsAppContext
								.instance
								.getBroadcast()
								.sendBroadcast(
										"NOTIFY_JIOMONEY_TRANSACTION_LIMIT_BREACHED_RECEIVER_TIMEOUT_ACTION",
										-1, bundle);
					}
				}

			} catch (Exception e) {
				FinLog.logException(e);
			}
		}

		// The left detail icon appears only for P2U with code 600. leftDetailText gets no text in
		// this method, so toggling it shows whatever content the view already has.
		if (("P2U").equalsIgnoreCase(txtMessage.getJioMoneyTranType())
				&& ("600").equalsIgnoreCase(txtMessage
						.getJioMoneyTranErrorCode())) {
			leftDetail.setVisibility(View.VISIBLE);
		} else {
			leftDetail.setVisibility(View.GONE);
		}

		// The amount is set after the status blocks, and the empty check below can replace it with
		// a tilde.
		content_text.setText(txtMessage.getJioMoneyTranAmount());

		// Same empty-amount override as on the right side, but it also hides the link text.
		try {
			if (txtMessage.getJioMoneyTranAmount() == null
					|| txtMessage.getJioMoneyTranAmount().isEmpty()) {
				content_text.setText("~");
				JioMoney_link_text.setVisibility(View.GONE);
				jiomoneyHeaderText.setText(mContext
						.getString(R.string.JIOMONEY_TRAN_RRN) + " : ");
				jiomoneyStatusText
						.setText(Html.fromHtml("<font color=#FF0000>"
								+ mContext
										.getString(R.string.JIOMONEY_STATUS_FAILED)
								+ "</font>"));
				jiomoneyHeaderText.setVisibility(View.VISIBLE);
				jiomoneyStatusText.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			FinLog.logException(e);
		}
		Locale locale = InternationalManager.getInstance()
				.getLocalByLanguageIndex(
						RcsAppContext.instance.getSettingsManager()
								.getCommonSetting().getCurrentLanguageIndex());

		timeText.setText(formatHHmmTime(mContext, messageBase.getDateTime(),
				locale));

		if (mScreenWidth > 0) {
			int padding = DipPixUtil.dip2px(mContext, 140.0F);
			content_text.setMaxWidth(mScreenWidth - padding);
		}

		// The left side fills only the inbox time, not the sent-status icons used on the right.
		messageTimeInbox(txtMessage, jiomoneyTimeText);
	}

	/**
	 * The two detail icons switch the text view from the latest bind between VISIBLE and GONE. The
	 * link text starts the payments activity. FLAG_ACTIVITY_NEW_TASK lets startActivity run from a
	 * context that is not an Activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBubbleDetail:
			if (rightDetailText.getVisibility() == View.GONE) {
				rightDetailText.setVisibility(View.VISIBLE);
			} else {
				rightDetailText.setVisibility(View.GONE);
			}
			break;
		case R.id.leftBubbleDetail:
			if (leftDetailText.getVisibility() == View.GONE) {
				leftDetailText.setVisibility(View.VISIBLE);
			} else {
				leftDetailText.setVisibility(View.GONE);
			}
			break;
		case R.id.JioMoney_link_text:
			Intent IntentObj = new Intent(RcsAppContext.instance
					.getContext(), CheckAndLinkPaymentsActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			IntentObj.putExtra("from", "ChatInputFragment");
			IntentObj.putExtra("status", "signup");
			RcsAppContext.instance.getContext().startActivity(IntentObj);
			break;
		}
	}

	@Override
	public boolean need2Refresh(Object item) {
		return true;
	}
}
