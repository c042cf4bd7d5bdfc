/*
 * Builds and sends one alert mail with JavaMail. The setters fill in the sender, recipients,
 * subject and body, and addAttachment appends file parts to a shared multipart. send then
 * assembles the message and hands it to Transport. The text part goes in at index 0, ahead of any
 * attachments added earlier, so attachments can be added before send. The setters must run first:
 * with to unset, send throws NullPointerException at to.length.
 */
package com.gallavo.securityapp;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * A mail with a text body and attached files, sent over SMTP with the sender's user and password.
 * The server is taken from the system properties mail.smtp.host and mail.smtp.port.
 */
public class Mail {

	private String user, password, from, subject, body;
	private String[] to;
	/**
	 * Attachments collect here across addAttachment calls, and send puts the body text in front of
	 * them.
	 */
	private Multipart multipart = new MimeMultipart();

	public Mail(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public void setTo(String[] to) {
		this.to = to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * The part takes its file name from path, and the mail test checks that name on the received
	 * attachment.
	 */
	public void addAttachment(String path) throws Exception {
		MimeBodyPart attachment = new MimeBodyPart();
		attachment.attachFile(path);
		multipart.addBodyPart(attachment);
	}

	/**
	 * Returns false when the server refuses or cannot be reached.
	 */
	public boolean send() throws Exception {
		Properties props = new Properties();
		// The properties are read again on each send, so a test's System.setProperty applies to
		// later sends. Without them the host is localhost and the port is 25.
		props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "localhost"));
		props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
		props.put("mail.smtp.auth", "true");
		// Because mail.smtp.auth is true, the session asks this Authenticator for the
		// constructor's user and password.
		Session session = Session.getInstance(props, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(user, password);
			}
		});
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(from));
		// Each entry of to goes on the TO line in order. A malformed entry throws
		// AddressException, which is a MessagingException, but it is thrown outside the try and so
		// leaves send instead of returning false.
		InternetAddress[] addresses = new InternetAddress[to.length];
		for (int i = 0; i < to.length; i++) {
			addresses[i] = new InternetAddress(to[i]);
		}
		message.setRecipients(Message.RecipientType.TO, addresses);
		message.setSubject(subject);
		MimeBodyPart text = new MimeBodyPart();
		text.setText(body);
		// Index 0 puts the body first, so a reader sees part 0 as the text and part 1 as the first
		// attachment.
		multipart.addBodyPart(text, 0);
		message.setContent(multipart);
		// Only a failure inside Transport.send becomes false; errors while building the message
		// propagate to the caller.
		try {
			Transport.send(message);
			return true;
		} catch (MessagingException e) {
			e.printStackTrace();
			return false;
		}
	}
}
