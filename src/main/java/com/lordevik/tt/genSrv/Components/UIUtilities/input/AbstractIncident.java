/*
 * Stores the info text given at construction and returns it unchanged from getInfo.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.input;

public abstract class AbstractIncident implements InputIncident
{
	private String m_strInfo;

	
	public AbstractIncident(String info)
	{
		m_strInfo = info;
	}
	
	@Override
	public String getInfo()
	{
		return m_strInfo;
	}
}
