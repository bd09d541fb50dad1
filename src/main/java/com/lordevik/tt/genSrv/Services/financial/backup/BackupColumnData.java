/*
 * Pairs a column name with the value read for it and exposes the pair as an IToken, so each
 * database column can be handed to backup processing as one name-value token.
 */
package com.lordevik.tt.genSrv.Services.financial.backup;

public class BackupColumnData implements IToken
{
	private String m_dataName;
	private Object m_dataValue;
		
	public BackupColumnData(String name, Object value) {
		m_dataName  = name;
		m_dataValue = value;
	}
	
	public String getDataName() {
		return m_dataName;
	}
	public void setDataName(String dataName) {
		m_dataName = dataName;
	}
	public Object getDataValue() {
		return m_dataValue;
	}
	public void setDataValue(Object dataValue) {
		this.m_dataValue = dataValue;
	}

	@Override
	public String getTokenName() {
		return getDataName();
	}
	
	@Override
	public Object getTokenValue() {
		return getDataValue();
	}

}
