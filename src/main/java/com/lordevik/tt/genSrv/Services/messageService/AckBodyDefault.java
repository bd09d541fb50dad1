package com.lordevik.tt.genSrv.Services.messageService;

import java.io.Serializable;

/**
 *  Defines the body of an acknowledge message
 *
 */
public abstract class AckBodyDefault implements Serializable {

    /**
     * Values are stored as given, with no null check; AckMsgFilter calls equals on the client id,
     * so it must not be null for bodies that filter tests.
     */
    private String m_strClientId;
    private String m_correlationId;
    /**
     * Set only by the constructors and with no setter, so the delivery outcome is fixed for each
     * body.
     */
    private boolean m_bSuccessDelivery;
    // additional information on the sending
    private String m_strDetailInfo;

    /**
     * Create an AckBodyDefault  
     * @param clientId identifier of the client
     * @param corId    correlation identier of the original message
     * @param succes   fact if message delivery was a success
     **/
    public AckBodyDefault  (String clientId, String corId, boolean succes) {
        // With this constructor the detail info stays null until setDetailInfo is called.
        m_strClientId = clientId;
        m_correlationId = corId;
        m_bSuccessDelivery = succes;
    }

    /**
     * Create an AckBodyDefault  
     * @param clientId identifier of the client
     * @param corId    correlation identier of the original message
     * @param succes   fact if message delivery was a success
     * @param detailInfo
     **/
    public AckBodyDefault  (String clientId, String corId, boolean succes, String detailInfo) {
        m_strClientId = clientId;
        m_correlationId = corId;
        m_bSuccessDelivery = succes;
        m_strDetailInfo = detailInfo;
    }

    /**
     * @return the identifier of the client
     */
    public String getClientID() {
        return m_strClientId;
    }

    /**
     * @return the correlation identifier of sent message
     */
    public String getCorrelationID() {
        return m_correlationId;
    }

    /**
     * @return true if sending was successful
     */
    public boolean isDeliverySuccessful() {
        return m_bSuccessDelivery;
    }

    /**
     * @return additionnal information on the sending
     */
    public String getDetailInfo() {
        return m_strDetailInfo;
    }

    /**
     * Set the detail information
     * @param detail
     */
    public void setDetailInfo(String detail) {
       m_strDetailInfo = detail ;
    }

    /**
     * @return basics informations of the body
     */
    public String toString() {
        // Detail info is left out of the description; getClass gives the subclass name.
        return getClass().getName()
        + " clientId="+ m_strClientId
        +" corrId="+ m_correlationId
        +" success="+ m_bSuccessDelivery;
    }
}
