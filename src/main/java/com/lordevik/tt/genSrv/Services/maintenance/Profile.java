/*
 * Two-valued profile, each constant carrying an int code that converts to and from numbers.
 */
package com.lordevik.tt.genSrv.Services.maintenance;

import java.io.Serializable;

public enum Profile implements Serializable {
	ACCEPTED(1111),
	REFUSED(9999);
	
	private int m_value;
	
	Profile(int value)
	{
		m_value = value;
	}
	
	public int getValue()
	{
		return m_value;
	}
	
	/**
	 * 1111 yields ACCEPTED, and any other value, such as 9999 or 0, yields REFUSED.
	 */
	public static Profile getProfile(int value)
	{
		switch(value)
		{
			case 1111:
				return Profile.ACCEPTED;
			
			default:
				return Profile.REFUSED;
		}
	}
}
