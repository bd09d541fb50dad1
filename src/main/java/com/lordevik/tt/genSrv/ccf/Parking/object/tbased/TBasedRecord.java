/*
 * Abstract base for parking business records that carry a chrono id; the id is set at
 * construction, read through getChronoId and quoted in getDescription.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.Components.entities.IBusinessObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

public abstract class TBasedRecord extends PkgObject implements IBusinessObject
{
	private static final long serialVersionUID = 1758017761786045749L;
	protected Integer m_chronoId;
	
	public TBasedRecord(Integer chrono_Counter)
	{
		m_chronoId = chrono_Counter;
	}

	@Override
	public String getDescription()
	{
		return "A Tbased record with that chrono Id : " + m_chronoId;
	}

	public Integer getChronoId()
	{
		return m_chronoId;
	}
}
