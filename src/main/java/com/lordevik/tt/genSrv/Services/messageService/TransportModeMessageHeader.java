/*
 * Serializable header that pairs a message's header with the runtime class of its body, taken when
 * the object is built.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import java.io.Serializable;

public class TransportModeMessageHeader implements Serializable
{
	static final long serialVersionUID = 4145527167358356227L;
	/**
	 * Stays Object.class when the message body is null, so getBodyClass never returns null.
	 */
	private Class m_cBodyClass = Object.class;
    private MSMessageHeader m_msmh;
    
	public TransportModeMessageHeader( MSMessage msg)
	{
		m_msmh = msg.getHeader();
		Object body = msg.getBody().getBody();
		if ( body != null )
		{
			m_cBodyClass = body.getClass();
		}
	}
	
	public Class getBodyClass()
	{
		return m_cBodyClass;
	}
    
    public MSMessageHeader getMessageHeader()
    {
        return m_msmh;
    }
}
