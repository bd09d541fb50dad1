/*
 * Holds a set of nullable indexes and counters tied to one Device, plus two-level maps of
 * collection amounts and channel details, as a PkgObject. The two shorter constructors pass their
 * arguments to the full constructor and fill the missing ones with null, so any Integer or map
 * field may be null. Getters hand back the stored references. Only the device, the collection
 * amounts and the channel details can be replaced after construction. toString and getDescription
 * return the same log text, built by getMessageToSee.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.Map;

public class NSQUAREIndex extends PkgObject { 
	private static final long serialVersionUID = 1L;
	/**
	 * Device this index belongs to. It is stored as given and never checked for null here.
	 */
	protected Device  m_device;
	protected Integer m_master_index;
	protected Integer m_transaction_index;
	/**
	 * Constructors take these three in the order coins, notes, cards, which differs from the order
	 * the fields are declared in. Swapping arguments stores values in the wrong slot without any
	 * error.
	 */
	protected Integer m_cards_collection_index;
	protected Integer m_coins_collection_index;
	protected Integer m_notes_collection_index;
	protected Integer m_product_index;
	/**
	 * Two-level map keyed by strings at both levels. It is stored and returned by reference, so a
	 * caller's later changes to the map are seen through this object.
	 */
	protected Map<String, Map<String, Integer>> m_collection_amounts;
	protected Integer m_version;
	/**
	 * Null unless the full constructor or setChannelDetails supplied a map.
	 */
	protected Map<String, Map<String, NSQUAREChannelDetail>> m_channel_details;
	
	/*
	 *  This methods is used to return a String representation mostly for helping log messages
	 */
	public String getDescription() {
		return this.getMessageToSee();
	}
	/*
	 * This method provides a proper information for helping log messages
	 */
	@Override
	public String toString() {
		return this.getMessageToSee();
	}
	/*
     * Here, it is built an output in order to see the current content
     */
	private String getMessageToSee() {
		// Each field is appended as " -  name : value". A null field prints "IS NULL" followed by
		// a newline, but a present value gets no newline. With master 5 and transaction null the
		// text starts "NSQUAREIndex -  m_master_index : 5 -  m_transaction_index : IS NULL", and
		// the cards label starts on a new line.
		String message = new String("NSQUAREIndex");
		message += " -  m_master_index : ";
		if (m_master_index == null) message += "IS NULL \n";
		else                  message += m_master_index.toString();
		                      message += " -  m_transaction_index : ";
		if (m_transaction_index == null) message += "IS NULL \n";
		else                  message += m_transaction_index.toString();
		                      message += " -  m_cards_collection_index : ";
		if (m_cards_collection_index == null) message += "IS NULL \n";
		else                  message += m_cards_collection_index.toString();
		                      message += " -  m_coins_collection_index : ";
		if (m_coins_collection_index == null) message += "IS NULL \n";
		else                  message += m_coins_collection_index.toString();
		                      message += " -  m_notes_collection_index : ";
		if (m_notes_collection_index == null) message += "IS NULL \n";
		else                  message += m_notes_collection_index.toString();
		                      message += " -  m_product_index : ";
		if (m_product_index == null) message += "IS NULL \n";
		else                  message += m_product_index.toString();
		                      message += " -  m_version : ";
		if (m_version == null) message += "IS NULL \n";
		else                  message += m_version.toString();
		                      // Version is printed before the two maps. Each map entry is appended
		                      // with its own toString and no separator, so entries run together.
		                      // An empty map prints nothing after its label.
		                      message += " -  m_collection_amounts : ";
		if (m_collection_amounts == null) message += "IS NULL \n";
		else
		{
			for (Map.Entry<String, Map<String, Integer>> entry : m_collection_amounts.entrySet()) {
				message += entry.toString();
			}
		}
		                      message += " -  m_channel_details : ";
		if (m_channel_details == null) message += "IS NULL \n";
		else
		{
			for (Map.Entry<String, Map<String, NSQUAREChannelDetail>> entry : m_channel_details.entrySet()) {
				message += entry.toString();
			}
		}
		
		
		return message;
	}
	/**
	 * Represents the lighter constructor for NSQUAREIndex object
	 * @param device
	 * @param master_index
	 * @param transaction_index
	 * @param coins_collection_index
	 * @param notes_collection_index
	 * @param cards_collection_index
	 * @param product_index
	 * @param collection_amounts
	 * @param version
	 */
	public NSQUAREIndex(Device device,
						Integer master_index,
						Integer transaction_index,
						Integer coins_collection_index,
			            Integer notes_collection_index,
			            Integer cards_collection_index,
			            Integer product_index,
			            Map<String, Map<String, Integer>> collection_amounts,
			            Integer version) {
		
		// Passes every argument through in the same order and sets channel details to null.
		this(device, 
			 master_index, 
			 transaction_index, 
			 coins_collection_index, 
			 notes_collection_index, 
			 cards_collection_index, 
			 product_index, 
			 collection_amounts, 
			 version, 
			 null);
	}
	/**
	 * Represents the lighter constructor for NSQUAREIndex object
	 * @param device
	 * @param master_index
	 * @param transaction_index
	 * @param collection_index, stored as the coins collection index
	 * @param product_index
	 * @param collection_amounts
	 */
	public NSQUAREIndex(Device  device,
			            Integer master_index,
			            Integer transaction_index,
			            Integer collection_index,
			            Integer product_index,
			            Map<String, Map<String, Integer>> collection_amounts) {
			
			// The single collection index goes into the coins slot. The notes index, cards index,
			// version and channel details are all null.
			this(device, 
			     master_index, 
			     transaction_index, 
			     collection_index, 
			     null, 
			     null, 
			     product_index, 
			     collection_amounts, 
			     null, 
			     null);
	}
	/**
	 * This is the final uberconstructor
	 * @param device
	 * @param master_index
	 * @param transaction_index
	 * @param coins_collection_index
	 * @param notes_collection_index
	 * @param cards_collection_index
	 * @param product_index
	 * @param collection_amounts
	 * @param version
	 * @param channel_details
	 */
	public NSQUAREIndex(Device  device,
			            Integer master_index,
			            Integer transaction_index,
			            Integer coins_collection_index,
			            Integer notes_collection_index,
			            Integer cards_collection_index,
			            Integer product_index,
			            Map<String, Map<String, Integer>>      collection_amounts,
			            Integer                                version,
			            Map<String, Map<String, NSQUAREChannelDetail>> channel_details) {
		
		// Stores each argument as given, without copying the maps or checking for null. Cards is
		// taken from the sixth parameter and coins from the fourth.
		this.m_device               = device;
		this.m_master_index         = master_index;
		this.m_transaction_index    = transaction_index; 
		this.m_cards_collection_index = cards_collection_index;
		this.m_coins_collection_index = coins_collection_index;
		this.m_notes_collection_index = notes_collection_index;
		this.m_product_index        = product_index;
		this.m_collection_amounts   = collection_amounts;
		this.m_version              = version;
		this.m_channel_details      = channel_details;
	}
	/**
	 * Returns the stored map itself. It is null when either shorter constructor was used and no
	 * setter has been called.
	 */
	public Map<String, Map<String, NSQUAREChannelDetail>> getChannelDetails() {
		return m_channel_details;
	}
	public void setChannelDetails(Map<String, Map<String, NSQUAREChannelDetail>> channel_details) {
		this.m_channel_details = channel_details;
	}
	/**
	 * The index and version fields have no setters, so they keep the values given at construction.
	 */
	public Integer getMasterIndex() {
		return m_master_index;
	}
	public Integer getTransactionIndex() {
		return m_transaction_index;
	}
	public Integer getCardsCollectionIndex() {
		return m_cards_collection_index;
	}
	public Integer getCoinsCollectionIndex() {
		return m_coins_collection_index;
	}
	public Integer getNotesCollectionIndex() {
		return m_notes_collection_index;
	}
	public Integer getProductIndex() {
		return m_product_index;
	}
	public Integer getVersion() {
		return m_version;
	}
	public Device getDevice() {
		return m_device;
	}
	public void setDevice(Device device) {
		this.m_device = device;
	}
	public Map<String, Map<String, Integer>> getCollectionAmounts() {
		return m_collection_amounts;
	}
	public void setCollectionAmounts(
			Map<String, Map<String, Integer>> collectionAmounts) {
		this.m_collection_amounts = collectionAmounts;
	}
}
