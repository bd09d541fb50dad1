package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Base class for contact addresses identified by a phone number.
 */
public abstract class AbstractPhoneContactAddress extends AbstractContactAddress {
	/** Phone number. */
    private String m_strPhoneNumber = "";

    /**
     * Determines the phone number.
     * @param phoneNumber phone number.
     */
    public void setPhoneNumber(final String phoneNumber) { m_strPhoneNumber = phoneNumber; }
    /**
     * Get the currently set phone number.
     * @return currently set phone number.
     */
    public String getPhoneNumber() { return m_strPhoneNumber; }
    
    /**
     * The phone number is read first, then subclasses read their own keys through
     * implLoadIniFile_2.
     */
    protected void implLoadIniFile(final PropertyReader rdr) throws Exception {
    	m_strPhoneNumber = rdr.getAsString("phoneNumber"); // property file
        implLoadIniFile_2(rdr);
    }
    
    protected void implLoadIniFile_2(final PropertyReader rdr) throws Exception {
    }
    
	/**
	 * Writes the same "phoneNumber" key that implLoadIniFile reads, then lets subclasses append
	 * their own properties.
	 */
	protected void implStoreIniFile(final BufferedWriter bufW) throws IOException {
	    storeIniFileWriteProp(bufW, "phoneNumber", m_strPhoneNumber);
		implStoreIniFile_2(bufW);
	}
		
	protected void implStoreIniFile_2(final BufferedWriter bufW) throws IOException {
	}

	public String toString() {
		return super.toString() + ", phone=" + m_strPhoneNumber;
	}
}
