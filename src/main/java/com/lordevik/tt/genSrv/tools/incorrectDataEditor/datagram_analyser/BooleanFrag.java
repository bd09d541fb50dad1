/*
 * Fragment that carries one boolean, fixed at construction; offset and length go unchanged to the
 * matching Fragment constructor.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

public class BooleanFrag extends Fragment
{
	private boolean m_val;

	public BooleanFrag(boolean val)
	{
		super();
		m_val=val;
	}

	public BooleanFrag(boolean val, int len)
	{
		super(len);
		m_val=val;
	}

	public BooleanFrag(boolean val, int offset_, int len)
	{
		super(offset_, len);
		m_val=val;
	}

	public boolean getValue()
	{
		return m_val;
	}
	
	
}
