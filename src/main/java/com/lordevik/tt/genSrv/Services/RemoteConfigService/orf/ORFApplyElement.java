/*
 * Holds the apply side of one ORF: the alarm text plus how many long and string values come back.
 * ORFDicoElement.init fills it from the alarm attribute of ORF_apply and the argc_long and
 * argc_str attributes of args_back. Argument counts and descriptions come from the superclass and
 * are looked up by argument id for translation.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.orf;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

/**
 * The ORF apply element 
 */
public class ORFApplyElement extends ORFElement
{
	private static final long serialVersionUID = 3481951001624415439L;
	
	/**
	 * Static, so one bundle is shared by every instance and is not part of the serialized state.
	 */
	private static TranslatableBundle m_messageBundle = new TranslatableBundle(ORFApplyElement.class);
	
	private String m_alarm;
	private short m_returnLongNumber;
	private short m_returnStringNumber;
	
	/**
	 * Constructor
	 * @param alarm the element alarm
	 */
	public ORFApplyElement(String alarm)
	{
		m_alarm = alarm;
	}

	/**
	 * The Short is unboxed on assignment, so passing null throws NullPointerException.
	 */
	public void setReturnLongNumber(Short returnLongNumber)
	{
		m_returnLongNumber = returnLongNumber;
	}

	public void setReturnStringNumber(Short returnStringNumber)
	{
		m_returnStringNumber = returnStringNumber;
	}

	public String getAlarm()
	{
		return m_alarm;
	}
	
	public short getReturnLongNumber()
	{
		return m_returnLongNumber;
	}

	public short getReturnStringNumber()
	{
		return m_returnStringNumber;
	}
	
	public String getTranslatedLongDescription(String id)
	{
		// The stored description, not the id, is the bundle key; an id with no long description
		// passes null to getMessage.
		return m_messageBundle.getMessage(getLongDescription(id));		
	}
	
	public String getTranslatedStringDescription(String id)
	{
		return m_messageBundle.getMessage(getStringDescription(id));		
	}
}
