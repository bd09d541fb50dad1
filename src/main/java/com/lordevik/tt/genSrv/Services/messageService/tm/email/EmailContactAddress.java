package com.lordevik.tt.genSrv.Services.messageService.tm.email;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddress;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * An AbstractContactAddress for SMTP:<br>
 * A SMTP address contains:<br>
 * - it's unique name<br>
 * - an email address (to send the mails)<br>
 * - a subject (header of the mail)<br>
 * - a flag isSubjectAPrefix saying if when sending mails,<br>
 * the subject given to the mail must be added before the subject of the
 * MessageElement or not ( subject + MessageElement.getSubject() )<br>
 */
public class EmailContactAddress extends AbstractContactAddress
{    
	private String m_strEmailAddress = "";
	private String m_strSubject = "";
	private boolean m_bSubjectAsPrefix = false;

	/**
	 * Constructor.
	 * The remote site cannot reply by default.
	 */
	EmailContactAddress()
	{
		super();
		// Email addresses start with replies disallowed; the loader overwrites this from the
		// ACK_RCPT column.
		setRemoteSiteCanReply(false);
	}
	
	/**
	 * Saves the email address:
	 * email address is associated with a max length of 200 chars.
	 * @param email the email address for the SMTP address.
	 */
	public void setEmailAddress(String email)
	{
		// Null becomes an empty string and longer values are cut to 200 chars; a 250-char address
		// keeps its first 200.
		m_strEmailAddress = email == null ? "" : email.substring(0, Math.min(200, email.length()));
	}

	/**
	 * Returns the email address
	 * @return the email address saved for the SMTP address.
	 */	
	public String getEmailAddress()
	{
		return m_strEmailAddress;
	}
	
	/**
	 * Returns a boolean
	 * @return true if the subject given to the mail is a prefix
	 * of the subject of the MessageElement
	 * Example:
	 * mail subject = Alert -> MessageElement.getSubject() = Welcome ->
	 * subject given to the mail = include this MessageElement in prefix with the
	 * prefix ALERT ? ->
	 * if subjectAsPrefix is true -> the mail subject = ALERT - Welcome
	 * if subjectAsPrefix is false -> the mail subject = Welcome
	 */	
	public boolean isSubjectAPrefix()
	{
		return m_bSubjectAsPrefix;
	}
	
	/**
	 * Saves if when sending mails, the subject given to the mail must be added 
	 * before the subject of the MessageElement (default=false)
	 * Example:
	 * mail subject = Alert -> MessageElement.getSubject() = Welcome ->
	 * subject given to the mail = include this MessageElement in prefix with the
	 * prefix ALERT ? ->
	 * if subjectAsPrefix is true -> the mail subject = ALERT - Welcome
	 * if subjectAsPrefix is false -> the mail subject = Welcome
	 * @param subjectAsPrefix true if the subject given to the mail is a 
	 * prefix of the subject of the MessageElement, false otherwise.
	 */
	public void setSubjectAPrefix(boolean subjectAsPrefix)
	{
		m_bSubjectAsPrefix = subjectAsPrefix;
	}	
	
	/**
	 * Returns the subject associated to this Email, to be used depending on the isSubjectAPrefix
	 * @return the subject for this email
	 */
	public String getSubject()
	{
		return m_strSubject;
	}

	/**
	 * Saves the subject of the SMTP address
	 * the maximum length is 256 chars.
	 * the subject for the SMTP address, can be null or its initial 256 characters are kept
	 */	
	public void setSubject(String subject)
	{
		// Null becomes an empty string and longer values are cut to 256 chars, so a 300-char
		// subject keeps its first 256.
		m_strSubject = subject == null ? "" : subject.substring(0, Math.min(256, subject.length()));
	}
		
	/*-------------------------------------------------------------------------*/
	/* ini file management part                                                */
	/*-------------------------------------------------------------------------*/
	   
    /**
     * {@inheritDoc}
     */    
	protected void implStoreIniFile(BufferedWriter bufW) throws IOException
	{
		// Only the email address goes to the ini file; subject and prefix flag are not written.
		storeIniFileWriteProp(bufW,"emailAddr",m_strEmailAddress);
	}    
	
    /**
     * {@inheritDoc}
     */    
	protected void implLoadIniFile(PropertyReader rdr) throws Exception
	{
		// Values read here bypass the 200-char cut in setEmailAddress and may be longer.
		m_strEmailAddress = rdr.getAsString("emailAddr", null);
        if (m_strEmailAddress == null)
        {
            // Without an explicit address, fall back to the SMTP recipient when sending is available
            if (rdr.getAsBoolean("sendAvailable",false))
            {
                // smtp.to is consulted only when sendAvailable is true; a missing value in either
                // path throws the same MissingPropertyException.
                m_strEmailAddress = rdr.getAsString("smtp.to",null); 
                if (m_strEmailAddress == null)    
                    throw new MissingPropertyException(rdr,"emailAddr","email contact address");
            }
            else
                throw new MissingPropertyException(rdr,"emailAddr","email contact address");
        }   	
	}   
}
