/*
 * Moves messaging-service messages over email: outgoing messages become JavaMail MIME messages
 * sent through an SMTP server, and incoming ones are fetched from one or more POP3 mailboxes and
 * passed back to the transport-mode host. implInit must run first, because it creates the shared
 * mail session and loads the SMTP settings and the per-mailbox PopProperties that checkMessages
 * and unqueueMessage use. Each received message goes through dispatchReceivedMsg, which hands it
 * to an accepting external source, treats it as a read-receipt report, or splits a multipart into
 * an encoded header part and body part. Outgoing messages to non-external destinations are built
 * with that same two-part layout. External destinations get plain text or HTML, with optional
 * attachments.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.email;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddressFactory;
import com.lordevik.tt.genSrv.Services.messageService.AbstractTransportMode;
import com.lordevik.tt.genSrv.Services.messageService.IExternalSource;
import com.lordevik.tt.genSrv.Services.messageService.ITransportModeHost;
import com.lordevik.tt.genSrv.Services.messageService.MSMessage;
import com.lordevik.tt.genSrv.Services.messageService.MSMessageBody;
import com.lordevik.tt.genSrv.Services.messageService.MSMessageHeader;
import com.lordevik.tt.genSrv.Services.messageService.MessageFormatException;
import com.lordevik.tt.genSrv.Services.messageService.TooManyItemsInSpoolerException;
import com.lordevik.tt.genSrv.Services.messageService.TransportModeMessageHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.InternetHeaders;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SMTP_POP_TransportMode extends AbstractTransportMode {

  /**
   * Keys looked up in the transport-mode property reader during implInit.
   */
  private final String IDINI_SMTP_HOST = "smtp.host";
  private final String IDINI_SMTP_PORT = "smtp.port";
  private final String IDINI_SMTP_SENDER = "smtp.sender";
  private final String IDINI_SMTP_SENDER_NAME = "smtp.sender.name";
  private final String IDINI_SMTP_SENDER_LOGIN = "smtp.sender.login";
  private final String IDINI_SMTP_SENDER_PASS = "smtp.sender.pass";


  private String m_strSMTPHost;
  /**
   * Default port, kept when smtp.port is absent because the current value is passed to getAsLong
   * as the fallback.
   */
  private int m_nSMTPPort = 25;
  private Address m_smtpFrom;
  /**
   * Login and password are null when not configured, and are passed to Transport.connect as they
   * stand.
   */
  private String m_smtpSenderLogin = null;
  private String m_smtpSenderPass = null;

  private final String IDINI_POP_DIR = "pop.directory";
  private final String POP_DIR_DEFAULT = "popSources";

  /**
   * One PopProperties per .ini file in the POP directory, filled by implInit and polled in order
   * by checkMessages.
   */
  private Collection /* PopProperties */m_colPopProperties = new LinkedList();

  private final String POP_PROTOCOL = "pop3";
  private final String SMTP_PROTOCOL = "smtp";
  /**
   * Part positions shared by the sending and receiving paths: index 0 holds the encoded header and
   * index 1 the encoded body.
   */
  private final int IDX_HEADER_PART = 0;
  private final int IDX_BODY_PART = 1;

  /**
   * Created once in implInit and used for both the POP3 store and the SMTP transport.
   */
  private Session m_session;

  /**
   * Bundle key for the subject when the outgoing body is not an EmailMessage.
   */
  private final String IDI18N_MAIL_SUBJECT = "mailSubject";



  protected void implInit(PropertyReader prpTM, ITransportModeHost host) throws Exception {
    Properties props = System.getProperties();
    // getDefaultInstance returns the JVM-wide default session built from the system properties.
    m_session = Session.getDefaultInstance(props);

    m_strSMTPHost = prpTM.getAsString(IDINI_SMTP_HOST);
    // The port is read as a long and narrowed to int.
    m_nSMTPPort = (int) prpTM.getAsLong(IDINI_SMTP_PORT, m_nSMTPPort);
    m_smtpFrom = new InternetAddress(prpTM.getAsString(IDINI_SMTP_SENDER), prpTM
        .getAsString(IDINI_SMTP_SENDER_NAME, "Parkfolio Neo"));
    m_smtpSenderLogin = prpTM.getAsString(IDINI_SMTP_SENDER_LOGIN, null);
    m_smtpSenderPass = prpTM.getAsString(IDINI_SMTP_SENDER_PASS, null);

    // directory holding one .ini file per POP source
    File dir = prpTM.getDirectory(IDINI_POP_DIR, host.getConfigRoot(), POP_DIR_DEFAULT, true);

    // Only files ending in ".ini" are taken, each describing one POP source.
    File[] files = dir.listFiles(new FilenameFilter() {

      public boolean accept(File dir, String name) {
        return name.endsWith(".ini");
      }
    });

    for (int i = 0; i < files.length; i++) {
      PropertyReader rdrPopSource = new PropertyReader(files[i]);
      // Links the transport-mode reader as this source's default reader before the PopProperties
      // is built from it.
      rdrPopSource.setDefaultReader(prpTM);
      PopProperties pop = new PopProperties(rdrPopSource);

      m_colPopProperties.add(pop);
      debug("** added pop source : " + pop);
    }

    debug("** LOADED #Pop properties files=" + m_colPopProperties.size());
  }

  /**
   * For each configured POP source, connects, opens INBOX read-write so deletion flags can be set,
   * dispatches every message, then closes with expunge. An exception from connect or open leaves
   * this method, so the remaining sources are not polled on that call.
   */
  protected void checkMessages() throws Exception {
    Iterator iter = m_colPopProperties.iterator();

    while (iter.hasNext()) {
      PopProperties pop = (PopProperties) iter.next();

      Store store = m_session.getStore(POP_PROTOCOL);

      String host = pop.getPOPHost();
      String user = pop.getPOPUser();
      String pass = pop.getPOPPasswd();
      int port = pop.getPOPPort();

      debug("connect to POP3: " + pop);
      store.connect(host, port, user, pass);

      Folder folder = store.getFolder("INBOX"); // This name is mandated by
      // POP3.
      folder.open(Folder.READ_WRITE);

      // A count of zero is only logged; the loop below then runs no iterations.
      int totalMessages = folder.getMessageCount();

      if (totalMessages == 0) {
        debug("Empty folder");
      }

      debug("Total messages = " + totalMessages);
      debug("----------------");

      Message[] msgs = folder.getMessages();

      dispatchReceivedMsg:
      for (int i = 0; i < totalMessages; i++) {
        try {
          // A message that was not handled, or that hit a full spooler, skips the deletion flag
          // and stays on the server, so it is read again on the next poll.
          if (!dispatchReceivedMsg(msgs[i])) continue dispatchReceivedMsg;
        } catch (TooManyItemsInSpoolerException ex) {
          logEvent(ex);

          continue dispatchReceivedMsg;
        }


        // flag received msg for deletion on server
        if (pop.isPOPRmvFromServer()) {
          // This only marks the message; it is removed from the server when the folder is closed
          // with expunge below.
          msgs[i].setFlag(Flags.Flag.DELETED, true);
        }
      }

      // Passing true expunges every message flagged as DELETED in this session.
      folder.close(true);
      store.close();
    }
  }

  /**
   * Returns true when the message was turned into an MSMessage and passed to the host, or was
   * recognised as a read receipt. It returns false when the format is wrong or any exception is
   * caught, and the caller then leaves the message on the server.
   */
  private boolean dispatchReceivedMsg(Message msg)
                               throws TooManyItemsInSpoolerException {
    InputStream isH = null;
    InputStream isBodyContent = null;

    try {
      debug("decoding the received msg=" + msg);
      MSMessage msmNotify;

      // A non-null external source takes the whole raw message stream; otherwise the message must
      // follow the two-part header/body layout.
      IExternalSource extSrc = getExternalSourceAccepting(msg);

      if (extSrc == null) {

        // First check for a notification message
        if (checkNotification(msg)) return true;


        // Non-multipart content cannot carry the header/body pair, so it is logged, and its raw
        // content is dumped to the debug output for diagnosis.
        if (!msg.isMimeType("multipart/*")) {
          logEvent(new MessageFormatException(msg + " is not a multipart message"));

          ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
          StreamCopier.copy(msg.getInputStream(), baos);

          debug("MessageFormatExcetpion for message " + msg);
          debug("CONTENT IS :");
          debug(baos.toString());

          return false;
        }

        Multipart mp = (Multipart) msg.getContent();
        int count = mp.getCount();

        // At least two parts are needed (header at index 0, body at index 1); any parts beyond
        // those two are ignored.
        if (count < 2) {
          logEvent(new MessageFormatException(msg + " has less than 2 parts (header + body) "));

          ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
          StreamCopier.copy(msg.getInputStream(), baos);

          debug("MessageFormatExcetpion for message " + msg);
          debug("CONTENT IS :");
          debug(baos.toString());

          return false;
        }

        debug("Creation of the received header");
        Part partHeader = mp.getBodyPart(IDX_HEADER_PART);
        Object objHeader = partHeader.getContent();

        // The cast relies on the part content coming back as a stream; any other content type
        // throws ClassCastException, which the catch below turns into false.
        isH = (InputStream) objHeader;
        TransportModeMessageHeader tmH = decodeMessageHeader(isH);

        debug("Creation of the received body");
        Part partBody = mp.getBodyPart(IDX_BODY_PART);
        isBodyContent = (InputStream) partBody.getContent();

        // The decoded transport header is handed to the body decoder as context for reading the
        // body.
        MSMessageBody msgB = decodeMessageBody(isBodyContent, tmH, null);

        debug("\tbody read is " + msgB);

        // store the message
        msmNotify = new MSMessage(msgB, tmH.getMessageHeader());
      } else {
        debug("******* COMING FROM AN EXTERNAL SOURCE, using getInputStream() as inputstream *****");

        isBodyContent = msg.getInputStream();

        // The message's file name is passed along with the raw stream to the external-source
        // decoder.
        msmNotify = decodeMessage(isBodyContent, extSrc, msg.getFileName());
      }

      // notify the transport mode host
      notifyNewMsg(msmNotify);

      return true;
    } catch (Exception exc) {
      logEvent(exc);

      return false;
    }

    // the input streams should be closed whatever happens
	finally {
		// Runs on every return path, closing whichever streams were opened; close failures are
		// logged rather than thrown, so they do not change the returned value.
		try {
			if (isBodyContent != null) {
				isBodyContent.close();
			}
		} catch (IOException exc) {
			logEvent(exc);
		}

		try {
			if (isH != null) {
				isH.close();
			}
		} catch (IOException exc) {
			logEvent(exc);
		}
	}
  

  }

  /**
   * Recognises a disposition notification (multipart/report with report-type
   * disposition-notification), reads the Original-Message-ID from its second part, and reports it
   * to the host. unqueueMessage stores the sent Message-ID as the correlation ID, so these two
   * values can be matched.
   */
  private boolean checkNotification(Message msg) 
  throws MessagingException, IOException,TooManyItemsInSpoolerException{
    
    debug("**** checkNotification()");
    
    // Check if this is a mail-notification
    if (msg.isMimeType("multipart/report")) {
      ContentType ct = new ContentType(msg.getContentType());
      String param = ct.getParameter("report-type");
      // A report without a report-type parameter is treated as an ordinary message.
      if (param == null) return false;   // no report type
      if (param.equalsIgnoreCase("disposition-notification")) {
      
        // Retrieve the "Original-Message-ID" (this contains the value withed by the sender message-id)
        Multipart mp = (Multipart) msg.getContent();
        BodyPart part = mp.getBodyPart(1);         // second part of message is a header
        InternetHeaders ih = new InternetHeaders(part.getInputStream());
        // With a null delimiter getHeader returns only the first value, or null when the header is
        // missing, and that null is still passed to the host.
        String origMsgId = ih.getHeader("Original-Message-ID", null);
        
        debug("**** Original-Message-ID=" + origMsgId);
      
        // Notify the transport mode host of the reception
        m_iTransModeHost.notificationAckRcptReceived(origMsgId);
        
        return true; // this message is a notification. 
      }
    }
    
    
    return false;
  }

  protected void postUnqueue() {
  }

  protected void fireMessageCancelled(MSMessage msg) {
    super.fireMessageCancelled(msg);
    cleanMessageFiles(msg);
  }

  protected void fireMessageExpired(MSMessage msg) {
    super.fireMessageExpired(msg);
  }

  private void cleanMessageFiles(MSMessage msg) {
  }

  /**
   * Builds and sends one message over SMTP. For non-external destinations it attaches the encoded
   * header and body as temp files. For external ones it sends UTF-8 text, or the EmailMessage's
   * HTML and attachments. Temp files are deleted and the transport closed in the finally block on
   * every path, including encoding failures.
   */
  protected void unqueueMessage(MSMessage msgMS) throws Exception {
    File fileOutHead = null;
    File fileOutB = null;
    OutputStream outputB = null;
    Transport tr = null;

    try {
      MSMessageHeader header = msgMS.getHeader();

      //Determine if the dest is external(outside of the secutity duct) or not
      boolean bIsDestExternal = header.getContactAddress().isExternal();
      // The cast relies on the contact address having been built by the EmailContactAddressFactory
      // returned from buildContactAddressFactory.
      EmailContactAddress contactAddress = (EmailContactAddress) header.getContactAddress();

      debug("sending MSMessage=" + msgMS + " to dest=" + contactAddress.getEmailAddress());

      tr = m_session.getTransport(SMTP_PROTOCOL);
      // The connection is opened before the message is built, so an encoding failure still closes
      // it in the finally block.
      tr.connect(m_strSMTPHost, m_nSMTPPort, m_smtpSenderLogin, m_smtpSenderPass);

      MimeMessage javamailMsg = new MimeMessage(m_session);
      javamailMsg.setFrom(m_smtpFrom);

      //If explicit ack of receipt required, ask to handle notification
      if (header.getDeliveryOptions().isExplicitAckOfReceiptRequired()) {
        // Asks the recipient's mail client to send a read receipt back to the configured sender
        // address. The cast holds because implInit builds m_smtpFrom as an InternetAddress.
        javamailMsg.addHeader("Disposition-Notification-To", "<" + ((InternetAddress) m_smtpFrom).getAddress() + ">");
      }

      EmailMessage emailToSend = null;

      if (msgMS.getBody().getBody() instanceof EmailMessage) {
        emailToSend = (EmailMessage)msgMS.getBody().getBody();
      }

      String subject;
      // A plain MSMessage body has no subject of its own, so a localised subject is taken from the
      // bundle for the contact's locale.
      if (emailToSend == null) {
        TranslatableBundle bun = getBundleForLocale(contactAddress.getLocale());
        subject = bun.getMessage(IDI18N_MAIL_SUBJECT);
      }
      else {
        subject = emailToSend.getSubject();
      }
      debug("SUJET=" + subject);
      javamailMsg.setSubject(subject, "UTF-8");

      InternetAddress[] address = { new InternetAddress(contactAddress.getEmailAddress()) };

      javamailMsg.setRecipients(Message.RecipientType.TO, address);

      debug(" *** ...sending msg to " + address[0].toString() + "... *** ");

      // Add the header in the javamailMsg as a file (if destination is inside the duct)
      if (!bIsDestExternal) {

        //1) Create the header part of the mail
        Multipart mp = new MimeMultipart();
        // The header is written to a temp file so it can be attached through a FileDataSource; the
        // file is deleted in the finally block.
        fileOutHead = File.createTempFile("header", null);

        OutputStream outputH = new FileOutputStream(fileOutHead);

        try {
          encodeMessageHeader(msgMS, outputH);
        } catch (IOException ioex) {
          // After encodingError nothing is sent, and the finally block still removes the temp
          // files and closes the transport.
          encodingError(msgMS, ioex);
          // do not send a message
          return;
        } finally {
          outputH.close();
        }

        // create the header message part
        MimeBodyPart mbpHeader = new MimeBodyPart();
        FileDataSource fdsH = new FileDataSource(fileOutHead);
        DataHandler dhH = new DataHandler(fdsH);
        mbpHeader.setDataHandler(dhH);
        // The attachment name is the temp file's generated name, which the receiving side does not
        // read; it uses only the part position.
        mbpHeader.setFileName(fdsH.getName());
        // add the header part as the first part
        mp.addBodyPart(mbpHeader, IDX_HEADER_PART);

        //2) Create the message part
        fileOutB = File.createTempFile("body", null);
        outputB = new FileOutputStream(fileOutB);

        try {
          encodeMessageBody(msgMS, outputB, contactAddress);
        } catch (IOException ioex) {
          encodingError(msgMS, ioex);
          // do not send a message
          return;
        } finally {
          outputB.close();
        }

        // create the second message part
        MimeBodyPart mbpBody = new MimeBodyPart();
        FileDataSource fdsB = new FileDataSource(fileOutB);
        DataHandler dhB = new DataHandler(fdsB);
        mbpBody.setDataHandler(dhB);
        mbpBody.setFileName(fdsB.getName());

        // add the body part.
        mp.addBodyPart(mbpBody, IDX_BODY_PART);

        // put the multipart javamail message as the content of the message
        javamailMsg.setContent(mp);
      }
      else {
        if (emailToSend == null) {
          ByteArrayOutputStream out = new ByteArrayOutputStream(1024);

          try {
            encodeMessageBody(msgMS, out, contactAddress);
          } catch (IOException ioex) {
            encodingError(msgMS, ioex);
            // do not send a message
            return;
          }
          finally {
            out.close(); // always close streams
          }

          // Decoding with UTF-8 here matches the UTF-8 charset declared on the text part.
          javamailMsg.setText(out.toString("UTF-8"), "UTF-8");
        }
        else {
          // With no attachments the HTML body is sent as a single part.
          if (emailToSend.getAttach().isEmpty()) {
            javamailMsg.setContent(emailToSend.getBody(), "text/html; charset=utf-8");
          }
          else {
            // The HTML text goes first, then one part per attachment file, named after the file.
            Multipart mp = new MimeMultipart();

            MimeBodyPart mbpText = new MimeBodyPart();
            mbpText.setContent(emailToSend.getBody(), "text/html; charset=utf-8");
            mp.addBodyPart(mbpText);

            for (EmailMessage.Attachment attach : emailToSend.getAttach()) {
              MimeBodyPart part = new MimeBodyPart();
              FileDataSource source = new FileDataSource(attach.getFile());
              DataHandler dh = new DataHandler(source);
              part.setDataHandler(dh);
              part.setFileName(attach.getFile().getName());
              mp.addBodyPart(part);
            }

            javamailMsg.setContent(mp);
          }
        }
      }

      // saveChanges updates the headers, including Message-ID, which must exist before it is read
      // just below.
      javamailMsg.saveChanges();

      //Record the inbound correlation ID if we are waiting for an ack
      if (header.getDeliveryOptions().isExplicitAckOfReceiptRequired()) {
        debug("=== ack required setting internal id to : " + javamailMsg.getMessageID());
        // Storing the Message-ID lets a later read receipt, matched on its Original-Message-ID in
        // checkNotification, be tied back to this message.
        header.getDeliveryOptions().setMSInternalCorrelationID(javamailMsg.getMessageID());
        debug("=== msgMs is now " + msgMS);
      }

      tr.sendMessage(javamailMsg, javamailMsg.getAllRecipients());

      if (emailToSend != null) {
        for (EmailMessage.Attachment attach : emailToSend.getAttach()) {
          // Attachments marked for removal are deleted only after sendMessage returns; if sending
          // throws, the files are kept.
          if (attach.isRemoveOnSending()) {
            attach.getFile().delete();
          }
        }
      }
    } finally {
      // Runs on every exit, including the early returns after encoding errors, so temp files never
      // outlive the call.
      if (fileOutHead != null) {
        fileOutHead.delete();
      }

      if (fileOutB != null) {
        fileOutB.delete();
      }

      if (tr != null) {
        tr.close();
      }
    }
  }

  public Class getDefaultAcceptorClass() {
    // Acceptor class used when no other acceptor for external sources is configured.
    return SmtpExternalSourceAcceptor.class;
  }

  public boolean replyMechanismAvailable() {
    return true;
  }

  protected AbstractContactAddressFactory buildContactAddressFactory() {
    // Produces the EmailContactAddress instances that unqueueMessage casts to.
    return new EmailContactAddressFactory();
  }

}
