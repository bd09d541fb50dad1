package com.lordevik.tt.genSrv.Services.messageService;

/**
 * Filter which enable to retrieve ack messages for a client
 *
 */
public class AckMsgFilter implements IMessageFilter {

	/*-********************************Members*********************************-*/
	
    private String m_strClientId;

	/*-********************************Constructor*****************************-*/

	/**
	 * @param clientId : identifier of the client 
	 */
	public AckMsgFilter(String clientId) {
		m_strClientId = clientId;
	}

	/*-*******************************Methods**********************************-*/

	public boolean accept(MSMessage msg) {
		// The instanceof test must come first so the cast cannot fail; only AckBody matches, not
		// other AckBodyDefault subclasses.
		return (msg.getBody().getBody() instanceof AckBody
			&& ((AckBody)msg.getBody().getBody()).getClientID().equals(m_strClientId));
	}
	
	/**
	 * Test if filter is equivalent 
	 * @param filter the filter to be tested for equality
	 * @return <i>true</i>, if filter is equivalent, <i>false</i> else.
	 */
	public boolean equals(Object filter) {
		// Equality and hashCode rest on the client id alone, so that id must be non-null here.
		return (filter instanceof AckMsgFilter 
				&& ((AckMsgFilter)filter).m_strClientId.equals(m_strClientId));
	}

	/** Returns a hash code for this MessageFilter
	 * @return a hash code for this MessageFilter
	 */
	public int hashCode() {
		return m_strClientId.hashCode();
	}
	
	/**
	 * @return a String that identify this filter.
	 */
	public String toString() {
		return  "AckMsgFilter: clientId="+ m_strClientId +";";
	}
}
