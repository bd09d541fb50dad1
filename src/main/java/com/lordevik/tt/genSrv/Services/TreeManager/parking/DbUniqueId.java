/*
 * Wraps a database integer id as an external reference whose equality and hash follow the integer
 * value.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;

import java.io.Serializable;

public class DbUniqueId  implements Serializable, IExternalReference
{
	private static final long serialVersionUID = -3148751910174800928L;
	private Integer m_dbId;
	public DbUniqueId(Integer dbId)
	{
		m_dbId = dbId;
	}
	public Integer getDbUniqueId()
	{
		return m_dbId;
	}
	@Override
	public String toString()
	{
		return "dbUniqueId:" + m_dbId;
	}
	/**
	 * Two ids of value 42 are equal even as distinct Integer objects; a null id on either side
	 * throws NullPointerException.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(obj instanceof DbUniqueId)
		{
			return((DbUniqueId)obj).getDbUniqueId().intValue() == getDbUniqueId().intValue();
		}
		return false;
	}
	@Override
	public int hashCode()
	{
		return m_dbId.intValue();
	}
}
