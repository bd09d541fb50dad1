package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;

import java.io.Serializable;

/**
 * Key identified by number and type; two keys are equal when both match.
 */
public class Key extends BusinessObject implements Serializable
{
	private static final long	serialVersionUID	= -2172390738712949459L;

	private String				m_num;
	private short				m_type;

	/*
	 * Attribut key_type : Code | Wording
	 *
	 * -3 | Carte
	 *
	 * -2 | Electronique
	 *
	 * -1 | Cle NULL
	 *
	 * 0 | cle de relevee d'un terminal a detection
	 *
	 * 1 | cle de test d'un terminal a detection
	 *
	 * 2 | cle de programmation d'un terminal a detection
	 */
	public static short			TYPE_CARD			= -3;
	/**
	 * These type codes are public and not final, so any code can reassign them.
	 */
	public static short			TYPE_ELECTRONIC		= -2;
	public static short			TYPE_NONE			= -1;

	public static short			TYPE_COLLECTION		= 0;
	public static short			TYPE_TEST			= 1;
	public static short			TYPE_PROGRAMMATION	= 2;

	private static Key			m_nullKey			= null;

	/**
	 * New keys start in state 0; the shared null key is moved to state 3.
	 */
	private Key(String iNum, short iType)
	{
		m_num = iNum;
		m_type = iType;
		setState(0);
	}

	/*
	 * Shared key standing for no key, with state 3.
	 */
	public static Key getNullInstance()
	{
		// Lazily created without synchronisation; two threads could each build an instance on
		// first use.
		if (m_nullKey == null)
		{
			m_nullKey = new Key("0", TYPE_NONE);
			m_nullKey.setIdentifier(0);
			m_nullKey.setState(3);
		}
		return m_nullKey;
	}

	/**
	 * Returns an instance of this class according to the parameters. The returned instance may be a persistent object.
	 *
	 * @param keyNum
	 * @param keyType
	 * @return
	 */
	public static Key getInstance(String keyNum, short keyType)
	{
		// Reuses the stored key for this number and type when one exists, else builds an unsaved
		// one.
		Key result = DBKey.getKeyForNumAndType(keyNum, keyType);
		if (result == null)
			result = new Key(keyNum, keyType);
		return result;
	}

	public String getNum()
	{
		return m_num;
	}

	public void setNum(String iNum)
	{
		m_num = iNum;
	}

	public short getType()
	{
		return m_type;
	}

	public void setType(short iType)
	{
		m_type = iType;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.lordevik.tt.genSrv.Components.entities.BusinessObject#getStorableObject()
	 */
	@Override
	public DBStorable getStorableObject()
	{
		return DBKey.getInstance();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Throws if this key's number is null and the other object is a Key.
		boolean result = false;
		if (obj instanceof Key)
			result = m_num.equals(((Key) obj).getNum()) && m_type == ((Key) obj).getType();
		return result;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append("Key number : ");
		if (m_num != null)
			buff.append(m_num);
		else
			buff.append("null");
		buff.append("\nKey type : " + m_type);
		return buff.toString();
	}

	/** Retourne le libelle de la cle */
	public String toLibelle()
	{
		// Number followed directly by type with no separator, e.g. "12" and type 1 give "121".
		StringBuffer buff = new StringBuffer();
		buff.append(m_num);
		buff.append(m_type);
		return buff.toString();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Hashes only the number, which stays consistent with equals since equal keys share a
		// number; a null number throws.
		return m_num.hashCode();
	}

}
