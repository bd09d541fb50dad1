package com.lordevik.tt.genSrv.Services.messageService.ui;

import com.lordevik.tt.genSrv.Services.messageService.IContactAddressFactory;

import java.util.Locale;

class FactoryItem {
	
	//The factory
	private IContactAddressFactory m_factory;
	
	//The description of the factory
	private String m_desc;
	
	
	public FactoryItem(IContactAddressFactory factory) {
		m_factory = factory;
		// The description is captured once in the JVM default locale, so a later default-locale
		// change does not update it. Only setDesc changes it.
		m_desc = factory.getDesc(Locale.getDefault());
	}
	
	/**
	 * Return the factory
	 */
	public IContactAddressFactory getFactory() {
	    return m_factory;
	}
	
	/**
	 * Return the desc
	 */
	public String getDesc() {
	    return m_desc;
	}
	
	/**
	 * Set the desc
	 */
	protected void setDesc(String desc) {
	    m_desc = desc;
	}
}
