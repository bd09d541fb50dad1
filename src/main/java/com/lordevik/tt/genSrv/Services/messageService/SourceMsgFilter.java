/*
 * Message filter that accepts a message only when its header source exactly equals the configured
 * source string.
 */
package com.lordevik.tt.genSrv.Services.messageService;

public class SourceMsgFilter implements IMessageFilter
{
	/** source for which message is accepted */
	private String m_strSource;
	
	public SourceMsgFilter( String source )
	{
		m_strSource = source;
	}
	
	public boolean accept( MSMessage msg )
	{
		// Exact, case-sensitive match: "A" does not accept a message whose source is "a".
		return msg.getHeader().getSource().equals( m_strSource );
	}

	/**
	 * Two filters are equal when they hold the same source, which keeps equals consistent with
	 * hashCode for use in hashed collections.
	 */
	public boolean equals( Object filter )
	{
		return ( filter instanceof SourceMsgFilter 
						&& ((SourceMsgFilter)filter).m_strSource.equals(m_strSource) );
	}
	
	public int hashCode()
	{
		return m_strSource.hashCode();
	}
	
	public String toString()
	{
		return "SourceMsgFilter: source=" + m_strSource+";";
	}
}
