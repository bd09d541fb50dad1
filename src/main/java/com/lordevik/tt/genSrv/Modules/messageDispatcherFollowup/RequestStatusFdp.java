package com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup;

import com.lordevik.tt.genSrv.Components.filters.AbstractFdp;
import com.lordevik.tt.genSrv.Services.messageDispatcher.IReqStatus;

/**
 * The status FDP associated to the message descriptor.
 */
public class RequestStatusFdp extends AbstractFdp
{

	private IReqStatus m_status;
	/**
	 * The status may be replaced later through setStatus, which also changes equals.
	 */
	public RequestStatusFdp(IReqStatus status)
	{
		m_status = status;
	}
	/**
	 * This method provide the default implementation for this particular FDP.
	 */
	public Class getDefaultImplementation()
	{
		return RequestStatusFilter.class;
	}

	/**
	 * @return the status
	 */
	public IReqStatus getStatus()
	{
		return m_status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(IReqStatus status)
	{
		this.m_status = status;
	}
	
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		if (obj instanceof RequestStatusFdp)
		{
			IReqStatus status = ((RequestStatusFdp)obj).getStatus();
			// Throws NullPointerException when this descriptor's status is null; hashCode is not
			// overridden, so hash-based collections will not match equal instances.
			return m_status.equals(status);
		}
		return false;
	}

}
