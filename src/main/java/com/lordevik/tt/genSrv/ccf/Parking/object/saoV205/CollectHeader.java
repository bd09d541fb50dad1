/*
 * Holds the header shared by cheque and coin/note collections: a collect timestamp, a collect
 * number and a payment means id, which their toObject methods copy into the business object.
 * Equality and hashing use those three values only, and getDescription returns null.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.sql.Timestamp;

public class CollectHeader extends PkgObject
{

	private static final long serialVersionUID = 7704777437626963426L;
	
	private Timestamp	m_collectDate;
    private int			m_incNumber;
	private int			m_PayMeanId;
	
public Timestamp getCollectDate() {
		return m_collectDate;
	}
	public void setCollectDate(Timestamp collectDate) {
		m_collectDate = collectDate;
	}
	public int getIncNumber() {
		return m_incNumber;
	}
	public void setIncNumber(int incNumber) {
		m_incNumber = incNumber;
	}
	public String getDescription() {
		return null;
	}
	public int getPayMeanId() {
		return m_PayMeanId;
	}
	
	public void setPayMeanId(int payMeanId) {
		m_PayMeanId = payMeanId;
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("CollectHeader["); 
		buffer.append("m_collectDate = ").append(m_collectDate); 
		buffer.append(", m_incNumber = ").append(m_incNumber); 
		buffer.append(", m_PayMeanId = ").append(m_PayMeanId); 
		buffer.append("]"); 
		return buffer.toString();
	}
	
	public boolean equals(Object o)
	{
		if (this == o) {
            return true;
        }
        if(o == null)
        	return false;
        
        if(o instanceof CollectHeader) {
        	CollectHeader obj = (CollectHeader)o;
        	
        	// The date is compared first by calling equals on this header's own timestamp, so this
        	// side's date must be set; the two ints must then match.
        	boolean res = this.getCollectDate().equals(obj.getCollectDate());
        	if(!res)
        		return false;
        	
        	res = this.getIncNumber() == obj.getIncNumber();
        	if(!res)
        		return false;
        	
        	res = this.getPayMeanId() == obj.getPayMeanId();
        	   		
        	return res;
        	
        }
        else {
        	return false;
        }
	}
	
	public int hashCode()
	{
		// Adds the timestamp hash to both ints, which agrees with equals because equal headers
		// share all three values.
		return this.getCollectDate().hashCode() + this.getIncNumber() + this.getPayMeanId();
	}
}
