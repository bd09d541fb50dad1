/*
 * Sends each logged event as a plain-text email over SMTP. init reads recipients, sender, server,
 * port, subject, locale and exception flags from a PropertyReader and takes the default JavaMail
 * session, so it must run before log. Each log call opens its own SMTP connection and builds a
 * one-part multipart message whose body comes from createLogMessage and writeEventAsText. It then
 * sends the message and closes the connection. A main method mails one test event using a property
 * file named on the command line.
 */
package com.lordevik.tt.genSrv.Components.LogEvent;

import com.lordevik.tt.genSrv.Components.Debug.DebugMasks;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailEventLogger extends EventLoggerAdapter {

	public final static String IDINI_ID						= "id";
	
	public final static String IDINI_MAIL_TO					= "mail.to";
	public final static String IDINI_MAIL_FROM					= "mail.from";
	public final static String IDINI_MAIL_SERVER				= "mail.server";
	public final static String IDINI_MAIL_SERVER_PORT			= "mail.server.port";
	public final static long DFLT_MAIL_SERVER_PORT				= 25;
	public final static String IDINI_MAIL_SUBJECT				= "mail.subject";
	public final static String IDINI_MAIL_LOCALE				= "mail.locale";
	public final static String IDINI_MAIL_EXCEPTION_DETAILS		= "mail.logExceptionDetails";
	public final static String IDINI_MAIL_EXCEPTION_STACKTRACE	= "mail.logExceptionStacktrace";
	
	private String m_strId;
	private InternetAddress[] m_mailTo;
	private InternetAddress m_mailFrom;
	private String m_mailServer;
	private int m_mailServerPort;
	private String m_mailSubject;
	private Locale m_mailLocale = Locale.getDefault();
	private boolean m_mailLogExceptionDetails;
	private boolean m_mailLogExceptionStacktrace;
	
	private Session m_session;
	
	public MailEventLogger() throws RemoteException {
		super();
	}

	public void init(PropertyReader rdr)
	throws
		EventLogIOException,
		PropertyException {

		try {
			m_strId = rdr.getAsString(IDINI_ID);

			String adresses = rdr.getAsString(IDINI_MAIL_TO);

			LinkedList list = new LinkedList();
			// The mail.to value is split on commas, one address per token; "a@x,b@y" gives two
			// recipients, and an empty value gives an empty array.
			StringTokenizer tokenizer = new StringTokenizer(adresses, ",");
			while(tokenizer.hasMoreTokens())
			{
				list.add(new InternetAddress(tokenizer.nextToken()));
			}

			m_mailTo = (InternetAddress[])list.toArray(new InternetAddress[0]);
			m_mailFrom = new InternetAddress(rdr.getAsString(IDINI_MAIL_FROM));
			m_mailServer = rdr.getAsString(IDINI_MAIL_SERVER);
			m_mailServerPort = (int)rdr.getAsLong(IDINI_MAIL_SERVER_PORT, DFLT_MAIL_SERVER_PORT);
			m_mailSubject = rdr.getAsString(IDINI_MAIL_SUBJECT);

			m_mailLocale = rdr.getAsLocale(IDINI_MAIL_LOCALE, Locale.getDefault());
			m_mailLogExceptionDetails = rdr.getAsBoolean(IDINI_MAIL_EXCEPTION_DETAILS, false);
			m_mailLogExceptionStacktrace = rdr.getAsBoolean(IDINI_MAIL_EXCEPTION_STACKTRACE, false);

			Properties props = System.getProperties();

			// getDefaultInstance returns the JVM-wide shared default session built from the system
			// properties.
			m_session = Session.getDefaultInstance(props);
		} catch(Exception e) {
			// Any failure here, such as a malformed address, surfaces as EventLogIOException
			// carrying only the original message text.
			throw new EventLogIOException(e.getMessage());
		}
	}


	public String getId() {
		return m_strId;
	}
	
	/**
	 * Writes the header, then the event text unless the event holds only a throwable, then the
	 * throwable text shaped by the two exception flags, then a blank line.
	 */
	private void writeEventAsText(PrintWriter pw, LogEvent e, Locale locale) {

		pw.println(e.getHeaderText(locale));

		if(!e.isThrowableOnly()) {
			pw.println(e.getText(locale));
		}

		if(e.hasThrowable()) {
			pw.println(e.getThrowableText(locale, m_mailLogExceptionDetails, m_mailLogExceptionStacktrace));
		}

		pw.println();
		
	}
	private String createLogMessage(LogEvent e) {

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

		writeEventAsText(pw, e, m_mailLocale);

		// Pushes everything written through the PrintWriter into the StringWriter before its
		// contents are read.
		pw.flush();
		
		return sw.toString();
	}

	/**
	 * Returns true once the message is handed to the transport and false on any Throwable, which
	 * is printed to standard error and to the debug output under the LOGEVENT mask; it never
	 * throws.
	 */
	public boolean log(LogEvent e) {

		Transport tr = null;
		try {

			tr = m_session.getTransport("smtp");
			// Null user and password connect without credentials.
			tr.connect(m_mailServer, m_mailServerPort,null,null);
			Message msg = new MimeMessage(m_session);
			msg.setFrom(m_mailFrom);
			msg.setRecipients(Message.RecipientType.TO,m_mailTo);
			msg.setSubject(m_mailSubject);
			MimeBodyPart mbp = new MimeBodyPart();
			mbp.setText(createLogMessage(e));
			Multipart mp = new MimeMultipart();
			mp.addBodyPart(mbp);
			msg.setContent(mp);
			// Updates the message headers to match the content before sending.
			msg.saveChanges();
			tr.sendMessage(msg,msg.getAllRecipients());

			return true;
		} catch(Throwable ex) {
			ex.printStackTrace();
			ApplicationContext.printStackTrace(DebugMasks.LOGEVENT, ex);
			return false;
		} finally {
			// tr stays null if getTransport failed; errors from close are ignored so they cannot
			// change the result already chosen.
			if(tr != null) {
				try {
					tr.close();
				} catch(Exception ex) {
					;
				}
			}
		}
	}

   /**
    * Expects one argument, the property file path, and exits with status 1 without it. Otherwise
    * it mails one event built from a new Exception, and the finally block exits with status 0 even
    * when that fails.
    */
   public static void main( String args[] ) {
		LogEventFactory eventFactory = new LogEventFactory(MailEventLogger.class);
      if(args.length < 1) {
         System.out.println( "Parameters: data.ini" );
         System.exit( 1 );
      }
      try {
      		MailEventLogger me = new MailEventLogger();
      		me.init(new PropertyReader(args[0]));
      		me.log(eventFactory.createEvent(1, new Exception()));
		} catch(Exception ex) {
			ex.printStackTrace(System.out);
		} finally {
			System.exit(0);
		}		
	}	
}
