/*
 * Persistable business object pairing an old and a new MCB, both fixed at construction, and
 * storing itself through whatever DBMCBGesture.getinstance returns.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;

import java.io.Serializable;

public class MCBGesture extends BusinessObject implements Serializable
{
	private static final long	serialVersionUID	= -3534421602120324730L;
	private MCB					m_oldMcb;
	private MCB					m_newMcb;

	/**
	 * NullMCBGesture passes MCB's null instance for both sides.
	 */
	public MCBGesture(MCB oldMcb, MCB newMcb)
	{
		m_oldMcb = oldMcb;
		m_newMcb = newMcb;
	}

	public MCB getNewMcb()
	{
		return m_newMcb;
	}

	public MCB getOldMcb()
	{
		return m_oldMcb;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.lordevik.tt.genSrv.Components.entities.BusinessObject#getStorableObject()
	 */
	@Override
	public DBStorable getStorableObject()
	{
		return DBMCBGesture.getinstance();
	}
}
