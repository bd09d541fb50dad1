package com.lordevik.tt.genSrv.Services.messageService.tm.email;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * A message encapsulating an email in transit (from queue to thread supposed to send it).
 */
public class EmailMessage implements Serializable
{
	private String m_strSubject = "";
	private String m_strBody = "";
	private List<Attachment> m_lAttach = new LinkedList<Attachment>();
	
	/**
	 * @return the list of Attachments (list of objects Attachment presenting each a file)
	 */
	public List<Attachment>  getAttach()
	{
		return m_lAttach;
	}	 

	/**
	 * Set the Attachments given to the EmailMessage
	 * Reset from exisiting ones
	 *
	 * @param list List of objects Attachment
	 */
	public void setAttachments(List<Attachment>  list)
	{
        // Existing attachments are always dropped; a null list leaves the message with none.
        m_lAttach.clear();
		if (list != null) {
			// Entries are copied into the internal list, so later changes to the passed list do
			// not affect this message.
			m_lAttach.addAll(list);
		}
	}

	/**
	 * Add an Attachment to the EmailMessage
	 * @param attach -- Attachment (each one presenting a file)
	 */
	public void addAttach(Attachment attach)
	{
		// Null attachments are ignored, so the list never holds null from this method.
		if(attach != null)
			m_lAttach.add(attach);
	}
	
	/**
	 * Remove an Attachment to the EmailMessage
	 * @param attach -- Attachment (each one presenting a file)
	 */
	public void removeAttach(Attachment attach)
	{
		m_lAttach.remove(attach);
	}
	
	/**
	 * @return body of the email.
	 */	
	public String getBody()
	{
		return m_strBody;
	}
	
	/**
	 * Set the body of the email.
	 * @param body body of the email.
	 */	
	public void setBody(String body)
	{
		// Null is stored as an empty string, so getBody never returns null.
		m_strBody = body == null ? "" : body;   
	}
	
	/**
	 * @return subject of the email.
	 */
	public String getSubject()
	{
		return m_strSubject;
	}

	/**
	 * Set the subject of the email.
	 * @param subject subject of the email.
	 */
	public void setSubject(String subject)
	{
		// Null is stored as an empty string, so getSubject never returns null.
		m_strSubject = subject == null ? "" : subject;
	}

    /**
	 * A structure envelopping the essential attributes of an attachment:
	 * -> The file
	 * -> A removeOnSending boolean that indicate if the file has to be deleted after sending it
	 *
	 */
	public static class Attachment implements Serializable
	{
		private File _file;
		private boolean _removeOnSending;

		public Attachment(File file, boolean removeOnSending)
		{
			_file = file;
			_removeOnSending = removeOnSending;
		}

		public File getFile()
		{
			return _file;
		}

		public void setFile(File f)
		{
			_file = f;
		}

		public boolean isRemoveOnSending()
		{
			return _removeOnSending;
		}

		public void setRemoveOnSending(boolean rem)
		{
			_removeOnSending = rem;
		}
	}
}
