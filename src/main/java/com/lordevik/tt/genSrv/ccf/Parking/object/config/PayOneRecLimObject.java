package com.lordevik.tt.genSrv.ccf.Parking.object.config;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.Arrays;

public class PayOneRecLimObject extends PkgExchangedObject  {
	

	private static final long serialVersionUID = 7651302212642202069L;
	/**
	 * Upper bound on the number of users written per record.
	 */
	final int MAXNBROFUSERS = 5;
	
	private int m_payOneId;
	private int m_payOneRecLimInRamOrRom;
	private int m_numberOfUser;
	private int [] m_userPeriodValue;
	private int [] m_userAmountValue;

	
	/**
	 * Leaves every field at zero and both arrays null; getByteArray and the descriptions fail
	 * until the arrays are set.
	 */
	public PayOneRecLimObject(PkgDeviceId deviceId) { 
		super(deviceId);	
	}		
	public PayOneRecLimObject(int payOneId,int payOneRecLimInRamOrRom,int numberOfUser,int [] userPeriodValue, int [] userAmountValue,PkgDeviceId deviceId) { 
		this(deviceId);
		m_payOneId = payOneId;
		m_payOneRecLimInRamOrRom = payOneRecLimInRamOrRom;
		m_numberOfUser = numberOfUser;
		// The arrays are kept by reference, so later changes made by the caller show through this
		// object.
		m_userPeriodValue = userPeriodValue;
		m_userAmountValue = userAmountValue;
		m_deviceId 					   = deviceId; // Identifier of device
	}
	
	/** 
	 * This method is used to get a description about the PayOne Reception limit configuration object 
	 * 
	 * @return a string description about the PayOne Reception limit configuration object  
	 */
	@Override
	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Objet PayOne RecLim");
		return str.toString();
	}

	/** 
	 * This method is used to get a complete description about a PayOne configuration object
	 *
	 * @return a string description of the PayOne Reception limit configuration object and its user values
	 */
	public String getCompleteDescription() {
		StringBuffer str = new StringBuffer();		
        str.append("m_codePayOneRecLim:"+ getPayOneId()+"\n");
        str.append("m_payOneRecLimInRamOrRom:"+ getPayOneRecLimInRamOrRom()+"\n");
        str.append("m_numberOfUser:"+ getNumberOfUser()+"\n");
        // Indexes both arrays up to getNumberOfUser, so each must hold at least that many entries
        // or the loop throws.
        for (int i=0;i<getNumberOfUser();i++){
            str.append("m_userPeriodValue["+i+"]:" + m_userPeriodValue[i] +"m_userAmountValue["+i+"]:" + m_userAmountValue[i] +"\n");        	
        }
		return str.toString();
	}
	/**
	 * This method is used to get the byte array representation of a PayOne Reception limit object
	 * 
	 * @return an array of bytes containing the PayOne limit configuration
	 */
	public byte[] getByteArray () {
		// Write order defines the record layout: storage flag, 16-bit identifier, user count,
		// every amount, then every period.
		ProtocolBuffer buffer = new ProtocolBuffer("");
        try {
            // Each value is written as one unsigned byte, so the flag and the user count must stay
            // within 0 to 255.
            buffer.writeTrailerUByte(getPayOneRecLimInRamOrRom());
            buffer.writeTrailerUInt16 (getPayOneId());
            buffer.writeTrailerUByte(getNumberOfUser());

            if (getNumberOfUser() > MAXNBROFUSERS) {
                }
            for (int i=0;i<getNumberOfUser();i++){        	
                // Each amount takes 4 bytes; for example, 2 users give 1 + 2 + 1 + 2*4 + 2*1 = 14
                // bytes in total.
                ReadWrite.writeUBytesLong(buffer, m_userAmountValue[i], 4);
            }      
            for (int i=0;i<getNumberOfUser();i++){        	
                // All periods come after all amounts, not interleaved with them, so the reader
                // must take both groups in the same order.
                buffer.writeTrailerUByte(m_userPeriodValue[i]);
            }

            } catch(CodecException e) {
                // A codec failure is only printed, and the bytes written before it are still
                // returned.
                e.printStackTrace();
            }       
            return (buffer.getBytes ());
    }


	/** 
	 * This method is used to get a description about the PayOne Reception limit configuration object 
	 * 
	 * @return a string description about the PayOne Reception limit configuration object  
	 */
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();		

        str.append("m_codePayOneRecLim:"+ getPayOneId());
        str.append("m_payOneRecLimInRamOrRom:"+ getPayOneRecLimInRamOrRom());
        str.append("m_numberOfUser:"+ getNumberOfUser());
        for (int i=0;i<getNumberOfUser();i++){
            str.append("m_userPeriodValue["+i+"]:" + m_userPeriodValue[i] +"m_userAmountValue["+i+"]:" + m_userAmountValue[i] );        	
        }
		
		return str.toString();	
		}
		/** 
		 * This method is used to get PayOne Reception limit ; code of the configuration object
		 * 
		 * @return Integer the PayOne Reception limit configuration ; code of the configuration object ; type of configuration object
		 */
		public static Integer getConfigCode() {
			// Identifies this kind of configuration object; it must match the code the peer uses
			// for the same record.
			return (40);
	}

	public int getNumberOfUser() {
		return m_numberOfUser;
	}
	public void setNumberOfUser(int ofUser) {
		m_numberOfUser = ofUser;
	}
	public int getPayOneId() {
		return m_payOneId;
	}
	public void setPayOneId(int oneId) {
		m_payOneId = oneId;
	}
	public int getPayOneRecLimInRamOrRom() {
		return m_payOneRecLimInRamOrRom;
	}
	public void setPayOneRecLimInRamOrRom(int oneRecLimInRamOrRom) {
		m_payOneRecLimInRamOrRom = oneRecLimInRamOrRom;
	}
	public int[] getUserAmountValue() {
		return m_userAmountValue;
	}
	public void setUserAmountValue(int[] amountValue) {
		m_userAmountValue = amountValue;
	}
	public int[] getUserPeriodValue() {
		return m_userPeriodValue;
	}
	public void setUserPeriodValue(int[] periodValue) {
		m_userPeriodValue = periodValue;
	}
	@Override
	public int hashCode() {
		// Combines every field that equals compares, so equal objects always produce the same
		// hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + m_numberOfUser;
		result = prime * result + m_payOneId;
		result = prime * result + m_payOneRecLimInRamOrRom;
		result = prime * result + Arrays.hashCode(m_userAmountValue);
		result = prime * result + Arrays.hashCode(m_userPeriodValue);
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PayOneRecLimObject other = (PayOneRecLimObject) obj;
		if (m_numberOfUser != other.m_numberOfUser)
			return false;
		if (m_payOneId != other.m_payOneId)
			return false;
		if (m_payOneRecLimInRamOrRom != other.m_payOneRecLimInRamOrRom)
			return false;
		// Arrays.equals compares contents element by element, and two null arrays count as equal.
		if (!Arrays.equals(m_userAmountValue, other.m_userAmountValue))
			return false;
		if (!Arrays.equals(m_userPeriodValue, other.m_userPeriodValue))
			return false;
		return true;
	}

}
