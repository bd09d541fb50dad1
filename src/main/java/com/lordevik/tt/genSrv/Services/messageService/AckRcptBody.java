/*
 * Acknowledgement body that adds an optional message-service internal ID, set after construction,
 * to the client ID, correlation ID, success flag and detail text kept by AckBodyDefault; toString
 * appends that ID, printing null if it was never set.
 */
package com.lordevik.tt.genSrv.Services.messageService;

/**
 * ACKnowledge RECeive Body Message
 */
public class AckRcptBody extends AckBodyDefault{

    private String m_strMSInternalId;
    public void setMSInternalId(String strMSInternalId){
        m_strMSInternalId = strMSInternalId;
    }
    public String getMSInternalId(){
        return m_strMSInternalId;
    }
    public AckRcptBody(String clientId , String corId , boolean succes){
        // Detail text defaults to the empty string.
        this(clientId , corId , succes , "");
    }
    public AckRcptBody(String clientId , String corId , boolean succes, String detailInfo ){
        super(clientId , corId , succes , detailInfo );
    }

    public String toString(){
        return super.toString() + " internal id" +"= "+ m_strMSInternalId;
    }

}
