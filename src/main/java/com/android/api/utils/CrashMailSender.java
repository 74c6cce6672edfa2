/*
 * Builds a crash-report email with JavaMail and sends it over SMTP, then shows the result in a
 * toast or only logs errors. Each static entry creates a new sender and calls, in order,
 * setProperties (which creates the session, message and multipart the other steps write into),
 * setSelfInfo, setReceiver, setMessage, optional attachments, and then sendEmail. sendEmail
 * connects and sends on the calling thread and waits on mLock after each step. The connection and
 * transport listener callbacks set mIsOpened and mIsMessageSendOk and notify that lock, so the
 * caller and the callbacks share those two flags.
 */
package com.android.api.utils;

import android.content.Context;

import toast.ToastUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.event.ConnectionEvent;
import javax.mail.event.ConnectionListener;
import javax.mail.event.TransportEvent;
import javax.mail.event.TransportListener;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class CrashMailSender implements ConnectionListener, TransportListener {
	private static final String TAG=CrashMailSender.class.getName();

	private static final String MAIL_ACCOUNT = "";// sent mail address

	private static final String MAIL_PWD = "";// sent mail password
	
	private static final String SMTP_ADDRESS = "";// SMTP address

	private static final String SMTP_PORT = "25";// SMTP port number

	public static final String[] MAIL_RECEIVER = {""};//Mail received by (you can send multiple people)

	public static final String MAIL_TITLE = "RCS Crash Report";// mail title

	public static final String DEFAULT_CONTENT = "The following is the Talkline project Crash Log, please claim, thank you!";// Email content

	public static final String DIR= "temp/mail/";
	public static final String CONTENT_NAME= "content.eml";
	
	public static final String ADDR_SPLIT=":";
	public static final String TEXT_PLAIN = "text/plain;charset=utf-8";  // Mail text type
	public static final String TEXT_HTML = "text/html;charset=utf-8";//Mail text type
	public static final String CONTENT_ID = "Content-ID"; // content id, used to refer image resource absolutely

	private Session session;
	private Message message;
	private MimeMultipart multipart;
	private Properties properties;
	private String mHost;
	private String mAccount;
	private String mPassword;
    /**
     * Set true only by messageDelivered and false by default, so a send that gets no delivery
     * callback before the wait ends reports failure.
     */
    private boolean mIsMessageSendOk;
    private Transport transport;
    /**
     * True between the opened callback and a closed or disconnected callback; sendEmail sends only
     * if it is true once the connect wait ends.
     */
    private boolean mIsOpened;
    private final Object mLock=new Object();
    
	/**
	 * Instances come only from the static entries, which always call setProperties before the
	 * other setters.
	 */
	private CrashMailSender(){}
	
	/**
	 * Sends to one address, with the extra text placed below the default content after a blank
	 * line, and toasts the result; if an exception is thrown it is logged and no toast appears.
	 */
	public static void sendCrashMail(Context context, String receiverMail, String attContent){
		try{
			CrashMailSender crashSender=new CrashMailSender();
			crashSender.setProperties(SMTP_ADDRESS,SMTP_PORT);
			crashSender.setSelfInfo(MAIL_ACCOUNT, MAIL_PWD);
			crashSender.setReceiver(new String[]{receiverMail});
			crashSender.setMessage(MAIL_TITLE, DEFAULT_CONTENT+"\n\n"+attContent);
			boolean isSendSuccess=crashSender.sendEmail();
			if(isSendSuccess) {
			    ToastUtils.showShortToast(context, "Send Success");
            }else {
                ToastUtils.showShortToast(context, "Send Failed");
            }
		}catch(Exception e){
			FinLog.logException(e);
		}
	}
	
	/**
	 * Sends to the fixed receiver list and attaches the file when a path is given; the result of
	 * sendEmail is ignored and exceptions are only logged.
	 */
	public static void sendCrashMail(String filePath){
		try{
			CrashMailSender crashSender=new CrashMailSender();
			crashSender.setProperties(SMTP_ADDRESS,SMTP_PORT);
			crashSender.setSelfInfo(MAIL_ACCOUNT, MAIL_PWD);
			crashSender.setReceiver(MAIL_RECEIVER);
			crashSender.setMessage(MAIL_TITLE, DEFAULT_CONTENT);
			if(filePath != null){
				crashSender.addAttachment(filePath);
			}
			crashSender.sendEmail();
		}catch(Exception e){
			FinLog.logException(e);
		}
	}

	/**
	 * Must run first, because it creates the session, message and mixed multipart that the other
	 * setters use; calling it again drops anything already built.
	 */
	private void setProperties(String smtpAddr, String smtpPort) {
		properties = new Properties();
		mHost = smtpAddr;
		properties.put("", smtpAddr);// smtp 地址
		properties.put("", smtpPort);
		properties.put("", true);
		session = Session.getInstance(properties);
		message = new MimeMessage(session);
		multipart = new MimeMultipart("mixed");
	}

	private void setSelfInfo(String email, String pwd) {
		mAccount = email;
		mPassword = pwd;
	}

	/**
	 * Replaces the TO recipients with one parsed address per entry; a string InternetAddress
	 * rejects makes this throw.
	 */
	public void setReceiver(String[] emails) throws MessagingException {
		InternetAddress[] addrs = new InternetAddress[emails.length];
		for (int i = 0; i < emails.length; i++) {
			addrs[i] = new InternetAddress(emails[i]);
		}
		message.setRecipients(RecipientType.TO, addrs);
	}

	/**
	 * Uses mAccount as the sender, so setSelfInfo must run before this; each call adds one
	 * plain-text body part to the multipart.
	 */
	public void setMessage(String title, String content)
			throws MessagingException {
		message.setFrom(new InternetAddress(mAccount));
		message.setSubject(title);
		MimeBodyPart text = new MimeBodyPart();
		text.setContent(content, TEXT_PLAIN);// mail text
		MimeBodyPart textHtml = new MimeBodyPart();
		textHtml.setContent(content, TEXT_HTML);// mail text
		multipart.addBodyPart(text);
	}

	/**
	 * Adds the file as a body part named by its MIME-encoded file name; the file is read later,
	 * through the data source, when the message content is written.
	 */
	public void addAttachment(String file) throws UnsupportedEncodingException,
			MessagingException {
		DataSource source = new FileDataSource(new File(file));
		DataHandler dh = new DataHandler(source);
		MimeBodyPart attach = new MimeBodyPart(); // add attachment
		attach.setDataHandler(dh);
		attach.setFileName(MimeUtility.encodeText(source.getName()));
		multipart.addBodyPart(attach);
	}

	// Embed image, and refer to it in html body
	public void addImgContent(String imgId, String file)
			throws UnsupportedEncodingException, MessagingException {
		// The Content-ID set below is what an HTML part points to with a cid: URL; the id is
		// MIME-encoded in case it holds non-ASCII text.
		DataSource source = new FileDataSource(new File(file));
		DataHandler handler = new DataHandler(source);
		MimeBodyPart imgBody = new MimeBodyPart(); // create image body part
		imgBody.setDataHandler(handler);
		imgBody.setFileName(MimeUtility.encodeText(source.getName()));
		imgBody.setHeader(CONTENT_ID, MimeUtility.encodeText(imgId)); // this
																		// is the
																		// key of
																		// embed
																		// image
		multipart.addBodyPart(imgBody);
	}

	/**
	 * Returns true only if messageDelivered fired before the send wait ended. Returns false if no
	 * opened callback arrives during the connect wait, and on any MessagingException, which is
	 * logged.
	 */
	public boolean sendEmail() {
		try {
			message.setSentDate(new Date());
			message.setContent(multipart); // add body you built into message
			message.saveChanges(); // save changes
			transport = session.getTransport("smtp");
			transport.addConnectionListener(this);
			transport.addTransportListener(this);
			FinLog.e(TAG,"start to connect");
			// connect runs while mLock is held, so the opened callback cannot notify before the
			// wait starts. If opened never arrives, the thread resumes after 6000 ms with
			// mIsOpened false.
			synchronized (mLock) {
				transport.connect(mHost, mAccount, mPassword);
				try {
					mLock.wait(6*1000);
				}catch (InterruptedException e) {
					FinLog.logException(e);
				}
			}
			FinLog.e(TAG,"start to connect after");
			try {
				// If the connection never opened, no message is sent and the result stays false.
				if (mIsOpened) {
					synchronized (mLock) {
						// Only messageDelivered notifies the lock; on a not-delivered or
						// partly-delivered result the wait runs for the full 6 seconds.
						transport.sendMessage(message, message.getAllRecipients());
						try {
							mLock.wait(6*1000);
						}catch (InterruptedException e) {
							FinLog.logException(e);
						}
					}
				}
			} finally {
				// Closing in finally releases the connection even when sendMessage throws.
				transport.close();
			}
		}catch(MessagingException ex){
			FinLog.logException(ex);
			mIsMessageSendOk=false;
		}
		return mIsMessageSendOk;
	}

	@Override
	public void closed(ConnectionEvent e) {
		FinLog.e(TAG, "closed");
		mIsOpened=false;
	}

	@Override
	public void disconnected(ConnectionEvent e) {
		FinLog.e(TAG, "disconnected");
		mIsOpened=false;
		synchronized (mLock) {
			mLock.notify();
		}
	}

	@Override
	public void opened(ConnectionEvent e) {
		// Wakes the connect wait so sendEmail goes on to send.
		FinLog.e(TAG, "opened");
		mIsOpened=true;
		synchronized (mLock) {
			mLock.notify();
		}
	}

	@Override
	public void messageDelivered(TransportEvent e) {
		FinLog.e(TAG, "messageDelivered");
		synchronized (mLock) {
			// The flag is set inside the lock, before notify, so sendEmail sees true as soon as it
			// wakes.
			mIsMessageSendOk=true;
			mLock.notify();
		}
	}

	@Override
	public void messageNotDelivered(TransportEvent e) {
		FinLog.e(TAG, "messageNotDelivered");
		mIsMessageSendOk=false;
	}

	@Override
	public void messagePartiallyDelivered(TransportEvent e) {
		FinLog.e(TAG, "messagePartiallyDelivered");
		mIsMessageSendOk=false;
	}
}
