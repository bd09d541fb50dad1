/*
 * Holds the attributes of one device: an id, a connection flag, a blacklist flag and a list of
 * address entries. The setters turn a null flag into false and ignore a null list. Because of
 * this, the flags and list set through them stay non-null, and the comparison methods call equals,
 * size and sort on them directly. isAttributesEquals compares content without the id and reorders
 * both lists in place. equals also checks the id and ignores the order of addresses, and clone
 * copies each address entry through its own clone.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MixParamAttr implements IAttributes {

	/* *****************************************************
	 * FIELDS
	 ******************************************************/
	private static final long serialVersionUID = -8354456564656139151L;

	/**
	 * Public and mutable. The constructor reads it each time it runs, so changing it changes the
	 * starting connection state of every instance created afterward.
	 */
	public static Boolean DEFAULT_VALUE_CONNECTION_STATE = false;

	
	/* *****************************************************
	 * Constructor
	 ******************************************************/
	
	public MixParamAttr(){
		// variables init
		m_id = 0;
		m_connectionState = DEFAULT_VALUE_CONNECTION_STATE;
		m_blacklisted = false;
		// Starts as an empty list rather than null, so size, sort and iteration in the comparison
		// methods work on a fresh instance.
		m_addressFieldList= new ArrayList<MixAddressParamAttr>();
	}
	
	/***************************************************
	 *  variables
	 ***************************************************/
	// device id attribute
	private int m_id;

	// device connection state attribute
	private Boolean m_connectionState;
	
	// device blacklist attribute
	private Boolean m_blacklisted;

	// list of address fields
	private List<MixAddressParamAttr> m_addressFieldList;

	/***************************************************
	 *  setter/getter 
	 ***************************************************/
	
	//the unique device Id
	@Override
	public int getId() {
		return m_id;
	}
	public void setId(int id) {
		m_id=id;
	}
	
	//the connection state
	public Boolean getConnectionState() {
		return m_connectionState;
	}

	public void setConnectionState(Boolean connected) {
		// A null state is stored as false, so the equals calls on this field in both comparison
		// methods cannot meet null.
		if (connected == null) {
			connected = Boolean.FALSE; 
		}
		
		m_connectionState = connected;
	}

	//the blacklist state
	public Boolean getBlacklisted() {
		return m_blacklisted;
	}
	
	public void setBlacklisted(Boolean blacklisted) {
		if (blacklisted == null) {
			blacklisted = Boolean.FALSE; 
		}
		
		m_blacklisted = blacklisted;
	}
	
	//the address fields list
	public List<MixAddressParamAttr> getAddressFieldList() {
		return m_addressFieldList;
	}
	public void setAddressFieldList(List<MixAddressParamAttr> addressFieldList) {
		// a null list is ignored
		if (addressFieldList!=null) m_addressFieldList = addressFieldList;
	}
	/***************************************************
	 *  COMPARATORS AND CLONE
	 ***************************************************/
	@Override
	public boolean isAttributesEquals(IAttributes oldValue) {
		// Anything that is not a MixParamAttr, including null, counts as different.
		if((oldValue==null)||(!(oldValue instanceof MixParamAttr))){
			return false;
		}

		MixParamAttr oValue = (MixParamAttr)oldValue;
		
		// check Address Fields
		int addressFieldListSize = m_addressFieldList.size();
		int oldAddressFieldListSize = oValue.m_addressFieldList.size();
		
		// The sizes are checked before sorting, so the lists are only reordered when their lengths
		// agree.
		if(addressFieldListSize!=oldAddressFieldListSize){
			return false;
		}
		// Both lists are sorted in place by the entries' natural order so they can be compared
		// position by position. This changes the order any caller sees in either object's list.
		// Example: [B, A] against [A, B] both become [A, B] and then match.
		Collections.sort(m_addressFieldList);
		Collections.sort(oValue.m_addressFieldList);
		for(int i = 0 ; i<oldAddressFieldListSize ; i++){
			MixAddressParamAttr thisAddr = m_addressFieldList.get(i); 
			MixAddressParamAttr oAddr = oValue.m_addressFieldList.get(i);
			if (!thisAddr.isAttributesEquals(oAddr)){
				return false;
			}
		}
		
		//check the rest
		return (oValue.m_connectionState.equals(m_connectionState)
				&& (oValue.m_blacklisted.equals(m_blacklisted)) );
	}
	
	@Override
	public Object clone() {
		// The copy keeps the device id of this attribute.
		MixParamAttr clone =  new MixParamAttr();
		clone.setId(m_id);
		clone.setBlacklisted(m_blacklisted);
		clone.setConnectionState(m_connectionState);
		List<MixAddressParamAttr> mixAddressParams = new ArrayList<MixAddressParamAttr>();
		// Each address entry is cloned into a new list, so editing an entry or the list of the
		// copy does not touch this object.
		for(MixAddressParamAttr mixAddressParam : m_addressFieldList) {
			mixAddressParams.add((MixAddressParamAttr) mixAddressParam.clone());
		}
		clone.setAddressFieldList(mixAddressParams);
		return clone;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}

		MixParamAttr other = (MixParamAttr) obj;
		// The connection state is compared by value; the blacklist flag is not compared.
		if (!m_connectionState.equals(other.m_connectionState)) {
			return false;
		}
		if (m_id != other.m_id) {
			return false;
		}

		if (this.m_addressFieldList.size() != other.m_addressFieldList.size()) {
			return false;
		}

		// Order is ignored here. Each entry of this list only needs some equal entry anywhere in
		// the other list, and the inner search stops at the first match. Example: [A, B] against
		// [B, A] passes both lookups.
		for (MixAddressParamAttr attr : this.m_addressFieldList) {
			boolean found = false;

			for (Iterator<MixAddressParamAttr> otherAttrIte = other.m_addressFieldList.iterator(); (!found)
					&& otherAttrIte.hasNext();) {
				found = attr.equals(otherAttrIte.next());
			}

			if (!found) {
				return false;
			}
		}

		return true;
	}
}
