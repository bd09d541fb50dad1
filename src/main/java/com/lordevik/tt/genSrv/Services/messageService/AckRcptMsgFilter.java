/*
 * Message filter that accepts only messages whose inner body is an AckRcptBody carrying the
 * filter's client ID. Equality and hash code depend only on that client ID, so two filters built
 * for the same client are interchangeable.
 */
package com.lordevik.tt.genSrv.Services.messageService;

public class AckRcptMsgFilter implements IMessageFilter {
    private String m_strClientId  = null ;
    public AckRcptMsgFilter(String clientId){
        m_strClientId = clientId;
    }
	public boolean accept( MSMessage msg ) {
       // The instanceof test runs first, so the cast is never attempted on other body types.
       return (msg.getBody().getBody() instanceof AckRcptBody &&
               ((AckRcptBody) msg.getBody().getBody()).getClientID().equals(m_strClientId)
               );
	}

	/**
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object filter ) {
        return (filter instanceof AckRcptMsgFilter && 
                ((AckRcptMsgFilter) filter).m_strClientId.equals(m_strClientId));

    }
    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode(){
        return m_strClientId.hashCode();
    }
    /**
     *
     * @see java.lang.Object#toString()
     */
    public String toString(){
        return "AckRcptMsgFilter: clientId=" + m_strClientId + ";";
    }    
}
