package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;

import java.io.Serializable;

/**
 * MCB identified by its number string.
 */
public class MCB extends BusinessObject implements Serializable
{
	private static final long	serialVersionUID	= 4908882503250637865L;
	private String				m_number;
	private static MCB			m_nullMCB			= null;

	protected MCB(String MCB_Number)
	{
		m_number = MCB_Number;
	}

	/**
	 * Returns an instance of this class according to the parameters. The returned instance may be a persistent object.
	 *
	 * @param MCBNum
	 * @return
	 */
	public static MCB getInstance(String MCBNum)
	{
		// Reuses the stored MCB for this number when one exists, else builds an unsaved one.
		MCB result = DBMCB.getMCBForNum(MCBNum);
		if (result == null)
			result = new MCB(MCBNum);
		return result;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.lordevik.tt.genSrv.Components.entities.BusinessObject#getStorableObject()
	 */
	@Override
	public DBStorable getStorableObject()
	{
		return DBMCB.getInstance();
	}

	/**
	 * @return the number
	 */
	public String getNumber()
	{
		return m_number;
	}

	/**
	 * Shared placeholder MCB whose number is the text "null", in state 3; lazily created without
	 * synchronisation.
	 */
	public static MCB getNullInstance()
	{
		if (m_nullMCB == null)
		{
			m_nullMCB = new MCB("null");
			m_nullMCB.setState(3);
		}
		return m_nullMCB;
	}

	/**
	 * @param number
	 *        the number to set
	 */
	public void setNumber(String number)
	{
		this.m_number = number;
	}

}
