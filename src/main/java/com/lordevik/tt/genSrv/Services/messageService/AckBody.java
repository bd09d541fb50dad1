package com.lordevik.tt.genSrv.Services.messageService;

/**
 *  Body of a ack message
 *
 */
public class AckBody extends AckBodyDefault {
    
    /**
     * Starts at 0 and nothing here increments it, so callers keep the count through setNbRetries.
     */
    private int m_nNbRetries;
    private boolean m_bWaitingAckR;

    /**
     * Constructor for AckBody
     * @param clientId 
     * @param corId
     * @param succes
     */
    public AckBody(String clientId, String corId, boolean succes) {
        // This constructor leaves the waiting-for-receipt flag false and the retry count 0.
        super(clientId, corId, succes);
    }

    /**
     * Constructor for AckBody
     * @param clientId 
     * @param corId
     * @param succes
     * @param waitingForAckRcpt
     */
    public AckBody(String clientId, String corId, boolean succes,
            boolean waitingForAckRcpt) {
        super(clientId, corId, succes);
        // Only this constructor sets the flag at creation; otherwise use setWaitingForAckOfRcpt.
        m_bWaitingAckR = waitingForAckRcpt;
    }
    
    /**
     * Get the number of retries
     * @return the number of retries
     */
    public int getNbRetries() {
        return m_nNbRetries;
    }
    /**
     * Set the number of retries
     * @param n : the number of retries
     */
    public void setNbRetries(int n) {
        m_nNbRetries = n;
    }

    /**
     * Test if flag informs that explicit ack of receipt will be sent 
     * @return flag value
     */
    public boolean isWaitingForAckOfRcpt() {
        return m_bWaitingAckR;
    }

    /**
     * Set the value of the flag following the behavior of the gateway
     * @param flag
     */
    public void setWaitingForAckOfRcpt(boolean flag) {
        m_bWaitingAckR = flag;
    }
    
    /**
     * @return basics informations of the body
     */
    public String toString() {
        // Adds to the parent description, which prints the runtime class name.
        return super.toString() + " Waiting ack "+ m_bWaitingAckR
        + " nbRetries="+m_nNbRetries;
    }

}
