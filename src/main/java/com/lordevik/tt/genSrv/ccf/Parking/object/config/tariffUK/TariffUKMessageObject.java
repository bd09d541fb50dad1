package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * La classe TariffUKMessageObject formate les messages du tarif et les stocke dans des ProtocolBuffer
 * 
 *
 */
public class TariffUKMessageObject implements Serializable
{
	private static final long serialVersionUID = 3257007661529773361L;
	private ProtocolBuffer m_index; // index d'offset des messages
	private ProtocolBuffer m_mess; // Valeur des messages
	private int m_indexend;
	private List<String> m_messages;

	/**
	 * index de debut de l'index des messages
	 */
	private static final int FIRST_INDEX_MESSAGE = 37;

	/**
	 * Constructeur
	 * 
	 * @param messages
	 *            liste des messages
	 */
	public TariffUKMessageObject(List<String> messages)
	{
		m_messages = messages;
		setindexMessages();
	}

	/**
	 * Methode permettant de remplir l'intexe ici le premier FIRST_INDEX_MESSAGE indique l'index de debut de l'index dans la fonction constructeur
	 */
	private void setindexMessages()
	{
		m_index = new ProtocolBuffer(""); // Buffer de l'index
		m_mess = new ProtocolBuffer(""); // Buffer des message 
		// Message offsets start at 37, which is the first byte after the fixed header and index
		// area that this block assumes.
		int lindex = FIRST_INDEX_MESSAGE; // index a commencer a 37
		byte chr0 = (byte) 0x00; //Caractere 0
		int k = 0;
		if (m_messages != null)
		{
			Iterator<String> iter = m_messages.iterator();
			while (iter.hasNext())
			{
				String mess = iter.next();
				// A null message is written as an empty string followed by its terminator. It
				// takes one byte.
				int lmess = (mess == null) ? 0 : mess.length();
				m_mess.writeTrailerString((lmess == 0) ? "" : mess);
				m_mess.writeTrailerByte(chr0); // Caractere 0 final
				m_index.writeTrailerUInt16(lindex);
				// The next offset moves past the text and its zero byte. For example, "AB" at 37
				// makes the next offset 40. The length is counted in chars, so this assumes one
				// byte for each char.
				lindex = lindex + lmess + 1;
				k++;
			}
			// Completion jusqu'a 5 messages vides
			for (int i = k; i < 5; i++)
			{
				m_index.writeTrailerUInt16(lindex);
				m_mess.writeTrailerByte(chr0);
				lindex++;
				k++;
			}
			// Ajout d'un varbind par defaut pour la detection de la fin des messages
			m_index.writeTrailerUInt16(lindex);
		}
		// If messages is null, both buffers stay empty and the end offset is 37.
		m_indexend = lindex;
	}

	/**
	 * Getter, retourne l'index de FIRST_INDEX_MESSAGE a index fin pour la partie message
	 * 
	 * @return le ProtocolBuffer m_index
	 */
	public ProtocolBuffer getIndex()
	{
		return m_index;
	}

	/**
	 * Getter
	 * 
	 * @return m_indexend
	 */
	public int getIndexend()
	{
		return m_indexend;
	}

	public ProtocolBuffer getMess()
	{
		return m_mess;
	}

	public List<String> getMessages()
	{
		return m_messages;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((m_messages == null) ? 0 : m_messages.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TariffUKMessageObject other = (TariffUKMessageObject) obj;
		if (m_messages == null)
		{
			if (other.m_messages != null)
				return false;
		} else if (!m_messages.equals(other.m_messages))
			return false;
		return true;
	}

}
