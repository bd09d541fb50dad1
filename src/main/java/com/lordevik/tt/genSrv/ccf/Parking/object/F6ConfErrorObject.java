package com.lordevik.tt.genSrv.ccf.Parking.object;

import java.io.Serializable;

/**
 * Erreur de configuration F6 (module et numéro d'erreur)
 * 
 */
public class F6ConfErrorObject implements Serializable
{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 7103548674810708931L;

	/**
	 * Module reporting error
	 */
	private int m_errorModule;

	/**
	 * details of error
	 */
	private int m_errorNumber;

	/**
	 * Constructeur
	 * 
	 */
	public F6ConfErrorObject()
	{
		this(0, 0);
	}

	/**
	 * Constructeur
	 * 
	 * @param errorModule
	 * @param errorNumber
	 */
	public F6ConfErrorObject(int errorModule, int errorNumber)
	{
		m_errorModule = errorModule;
		m_errorNumber = errorNumber;
	}

	/**
	 * Setter
	 * 
	 * @param errorModule
	 *            The m_errorModule to set.
	 */
	public void setErrorModule(int errorModule)
	{
		m_errorModule = errorModule;
	}

	/**
	 * @return Returns the m_errorModule.
	 */
	public int getErrorModule()
	{
		return m_errorModule;
	}

	/**
	 * Setter
	 * 
	 * @param errorNumber
	 *            The m_errorNumber to set.
	 */
	public void setErrorNumber(int errorNumber)
	{
		m_errorNumber = errorNumber;
	}

	/**
	 * @return Returns the m_errorNumber.
	 */
	public int getErrorNumber()
	{
		return m_errorNumber;
	}

	/**
	 * @return Description
	 */
	@Override
	public String toString()
	{
		StringBuffer str = new StringBuffer();

		str.append("Module=");
		str.append(m_errorModule);
		str.append("-");
		str.append("Error=");
		str.append(m_errorNumber);

		return str.toString();
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Constant hash keeps equals() consistent, but every instance lands in the same hash
		// bucket.
		return 0;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o)
	{
		boolean res;
		
		if (this == o)
		{
			return true;
		}
		if ((o == null) || !(o instanceof F6ConfErrorObject))
		{
			return false;
		}
		F6ConfErrorObject obj = (F6ConfErrorObject) o;
		
		// Two errors are equal when both module and number match.
		res = (m_errorModule == obj.m_errorModule) &&
			(m_errorNumber == obj.m_errorNumber);

		return res;
	}
}
