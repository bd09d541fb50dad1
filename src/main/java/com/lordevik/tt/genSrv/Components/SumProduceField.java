/*
 * Builds an aggregate field that sums the product of two other fields under a result name.
 * toString renders the whole expression, and getField returns only that name.
 */
package com.lordevik.tt.genSrv.Components;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

public class SumProduceField extends DbField
{

	private static final long serialVersionUID = -1580180524534394728L;
	private DbField m_factor1Field;
	private DbField m_factor2Field;
	private String m_resultFieldName;
	
	private static final String m_sum = "SUM";

	public SumProduceField( DbField factor1, DbField factor2, String resultFieldName )
	{
		super(null, resultFieldName);
		m_factor1Field = factor1;
		m_factor2Field = factor2;
		m_resultFieldName = resultFieldName;
	}
	
	@Override
	public String getField()
	{
		return m_resultFieldName;
	}
	
	@Override
	public String toString()
	{
        // Each factor renders through its own toString. With factors a and b and result name
        // total, the text is SUM(a*b) as total.
        StringBuffer buff = new StringBuffer(m_sum).append("(");
        getTable();
        buff.append(m_factor1Field.toString());
        buff.append('*').append(m_factor2Field.toString());
        buff.append(") as ");
        buff.append(m_resultFieldName);
		return buff.toString();
	}

}
