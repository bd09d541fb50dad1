/*
 * Serializable record of a message that needs an acknowledgement. It copies the correlation ID,
 * client ID, source, message date and expiration when built and never changes them, and it uses
 * the internal correlation ID as its identity.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import java.io.Serializable;

class AckRcptStored implements Serializable{
    private String m_strInternalId,m_strClientId,m_strCorrelationId,m_strSource;
    private long m_nExpiration,m_nDateMsg;
    /**
     * Built lazily by toString; being transient, it is not serialized and is rebuilt after
     * deserialization.
     */
    private transient String m_strDesc = null;
    public long getExpiration(){
        return m_nExpiration;
    }
    public long getDateMsg(){
        return m_nDateMsg;
    }
    public String getInternalId(){return m_strInternalId;}
    public String getClientId(){return m_strClientId;}
    public String getCorrelationId(){return m_strCorrelationId;}
    public String getSource(){return m_strSource;}

    /**
     * Joins the current time in milliseconds and a random double, giving values such as
     * "12345_0.678"; uniqueness rests on both parts not repeating together.
     */
    public static String getNewInternalId(){
        return System.currentTimeMillis()+"_"+Math.random();
    }
    public AckRcptStored (MSMessage msg ){
        MSMessageHeader header =  msg.getHeader();
        IMsgDeliveryOptions opts =  header.getDeliveryOptions() ;
        m_strCorrelationId = opts.getCorrelationID() ;
        m_strClientId = header.getClientID() ;
        m_strInternalId = opts.getMSInternalCorrelationID();
        // A message without an internal correlation ID gets a fresh one, so equals always has a
        // non-null ID to compare.
        if( m_strInternalId == null )
            m_strInternalId = getNewInternalId() ;
        m_strSource = header.getSource() ;
        m_nDateMsg = header.getDateMsg();
        m_nExpiration = opts.getExpiration() ;
    }
    /**
     * 2 objects ar equal if they have the same internalId
     */
    public boolean equals(Object obj){
        return obj instanceof AckRcptStored && m_strInternalId.equals( ((AckRcptStored)obj).m_strInternalId ) ;
    }
    public String toString(){
        if( m_strDesc == null ){
            m_strDesc = "AckStored: internal id" +" = "+ m_strInternalId + ", clientId=" + m_strClientId + ", corId=" + m_strCorrelationId + ", exp=" + m_nExpiration + ", date=" + m_nDateMsg ;
        }
        return m_strDesc;
    }
}
