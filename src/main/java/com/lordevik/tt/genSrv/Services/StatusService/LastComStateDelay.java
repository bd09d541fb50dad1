package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;

import java.sql.Timestamp;

/**
 * Holds one device's last-communication time and derives an indicator state from its age, along
 * with the event code for that state.
 */
public class LastComStateDelay
{
	
	/**
	 * Event codes for each state. Any state outside NORMAL, WARNING and ERROR maps to 1010.
	 */
	private static final int   UNKWON_STATE_CODE    = 1010;
	private static final int   NORMAL_STATE_CODE    = 1011;
	private static final int   TO_VERIFY_STATE_CODE = 1012;
	public static final int   TO_CONTROL_STATE_CODE = 1013;
	
	/**
	 * m_stateId starts at 0 and m_lastComHighConstant starts at null until they are set;
	 * determineStateAndDelay needs the threshold set first, or unboxing it throws
	 * NullPointerException.
	 */
	private Integer m_uniqueDeviceId;
	private int   m_stateId;

	private Timestamp m_lastCom;
	private Integer m_lastComHighConstant;
	
	private boolean isChanged;
	
	public LastComStateDelay(Integer uniqueDeviceId, Timestamp lastCom)
	{
		m_uniqueDeviceId = uniqueDeviceId;
		m_lastCom = lastCom;
	}

	public void setLastComIndicatorThresholds(Integer lastComHighConstant)
	{
		m_lastComHighConstant = lastComHighConstant;
	}
	
	/**
	 * Sets the state to ERROR when the last communication is older than the
	 * high threshold (in hours), NORMAL otherwise, and records whether it changed.
	 */
	public void determineStateAndDelay()
	{
		// Keeps the previous state so that isChanged can report whether this evaluation moved it.
		int stateId = m_stateId;
		
		// The threshold is in hours. For example, a threshold of 24 gives 86,400,000 ms, so a last
		// communication 25 h old becomes ERROR. A threshold of 0 or less never gives ERROR, and
		// the multiply is done in long so large hour values do not overflow. m_lastCom must not be
		// null.
		if ((m_lastComHighConstant > 0) && (System.currentTimeMillis() - m_lastCom.getTime()) >= 3600000L * m_lastComHighConstant.longValue())
		{
			m_stateId = IndicState.ERROR.getIntValue();
		}
		else
		{
			// WARNING is never set here, so this method alone never leads to the 1012 code.
			m_stateId = IndicState.NORMAL.getIntValue();
		}
		
		// The first evaluation reports a change whenever the new state differs from the initial 0
		// or from a value set through setStateId.
		isChanged = (stateId != m_stateId);
	}

	public int getEventCode()
	{
		
		int code = 0;
		
		if(m_stateId == IndicState.NORMAL.getIntValue())
		{
			code = NORMAL_STATE_CODE;
		}
		else if(m_stateId == IndicState.WARNING.getIntValue())
		{
			code = TO_VERIFY_STATE_CODE;
		}
		else if(m_stateId == IndicState.ERROR.getIntValue())
		{
			code = TO_CONTROL_STATE_CODE;
		}
		else
		{
			code = UNKWON_STATE_CODE;
		}
		
		return code;
	}
	
	/**
	 * @return Returns the stateId.
	 */
	public int getState()
	{
		return m_stateId;
	}

	/**
	 * @return Returns the m_uniqueDeviceId.
	 */
	public Integer getUniqueDeviceId()
	{
		return m_uniqueDeviceId;
	}
	
	/**
	 *  @param state The stateId to set.
	 */
	public void setStateId(int state)
	{
		this.m_stateId = state;
	}

	/**
	 *  @param integer The m_uniqueDeviceId to set.
	 */
	public void setUniqueDeviceId(Integer integer)
	{
		this.m_uniqueDeviceId = integer;
	}
	
	/**
	 * @return Returns the lastCom.
	 */
	public Timestamp getLastCom()
	{
		return m_lastCom;
	}

	/**
	 *  @param timestamp The lastCom to set.
	 */
	public void setLastCom(Timestamp timestamp)
	{
		this.m_lastCom = timestamp;
	}

	/**
	 * @return Returns the isChanged in the state
	 */
	public boolean isChanged()
	{
		return isChanged;
	}
	/**
	 * @return Returns the m_lastComHighConstant.
	 */
	public Integer getLastComHighConstant()
	{
		return m_lastComHighConstant;
	}
}
