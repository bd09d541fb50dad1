/*
 * Stores a collection record by writing each of its channels as its own row and then linking
 * linked channels to physical ones. For each channel, insert first tries to resolve the device
 * through the host context. It then copies the record's batch id, flags collects that moved no
 * money, calls insertInternal, and sorts the channel into a linked or a physical list. Once every
 * channel is inserted, DBCollectLinked.createLinks receives both lists in the same transaction.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.IFinancialServer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.UnknownDeviceIdType;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionChannel;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionRecord;

import java.util.ArrayList;
import java.util.List;

public class DBATBasedCollect extends DBTBasedCollection{

	private static DBATBasedCollect m_instance = null;
	
	/**
	 * Lazily creates the single shared instance on first call; the constructor is private, so this
	 * is the only way to obtain one.
	 */
	public static DBATBasedCollect getInstance(){
		if(m_instance == null){
			m_instance = new DBATBasedCollect();
		}
		return m_instance;
	}
	
	private DBATBasedCollect(){
		super();
	}

	@Override
	public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
			HostContext hc) throws StorableException {
		hc.debug(Log.DEBUG.getMask(), "Insert " + TBasedCollectionRecord.class.getName());
		// Anything other than a TBasedCollectionRecord is rejected before any channel is touched
		// or written.
		if (!(objectToInsert instanceof TBasedCollectionRecord)) {
	        StorableException se = new StorableException("Wrong object Type", false);

	        throw se;
		}
    	
		List<TBasedCollectionChannel> tBasedLinkedCollects = new ArrayList<TBasedCollectionChannel>();
		List<TBasedCollectionChannel> tBasedPhysicalCollects = new ArrayList<TBasedCollectionChannel>();
		
		TBasedCollectionRecord cobject = (TBasedCollectionRecord) objectToInsert;
		for(TBasedCollectionChannel collection: cobject.getCollectChannels()){
		
			Device device = null;
			// A device is looked up only when the host context is an IFinancialServer; with any
			// other context the channel is stored with a null device.
			if (hc instanceof IFinancialServer) {
    			Integer deviceCode = collection.getDeviceCode();
    			UnknownDeviceIdType devicePnd = new UnknownDeviceIdType(collection.getParkCode(), ""+ deviceCode.intValue());
				try{
					device = ((IFinancialServer) hc).getDevice(devicePnd);
				} catch (Exception e) {
	    			hc.debug(Log.EXCEPTION.getMask(), "Error while getting Device for park code " + collection.getParkCode() + " and device code " + collection.getDeviceCode());					
	    			hc.logEvent(e);
				}
	    	}
			collection.setDevice(device);
			collection.setBatchId(cobject.getBatchId());
			hc.debug(Log.DEBUG.getMask(), "[DBATBasedCollect] Insert Collection : "+ collection.toString());
			collection.setIsEmptyCollection(collectWithoutMoney(collection));
			
			insertInternal(collection, dbTransaction, hc);
			
			if (collection.isLinked()) {
				tBasedLinkedCollects.add(collection);
			} else {
				tBasedPhysicalCollects.add(collection);
			}
		}

		// Links are created only when at least one channel is linked; a record with only physical
		// channels skips createLinks entirely.
		if (tBasedLinkedCollects.size() > 0) {
			DBCollectLinked.getInstance().createLinks(tBasedPhysicalCollects, tBasedLinkedCollects, dbTransaction, hc);
		}
		
        // The inserted channels are not returned; callers always receive null.
        return null ;
	}

	@Override
	protected boolean validateIndexesSpecific(TBasedCollection collection,
			com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) {
		// No index checks beyond those of the parent class are applied to these collections.
		return true;
	}
	
	private Boolean collectWithoutMoney(TBasedCollectionChannel collection) {
		Boolean ret = false;
		
		// A collected channel counts as empty when its to-service id is exactly one below its
		// from-service id, e.g. toSrvId 41 and fromSrvId 42 gives true, while 42 and 42 gives
		// false.
		if (collection.IsCollected() && (collection.getToSrvId().intValue()+1 == collection.getFromSrvId().intValue())) {
			ret = true;
		}
		
		return ret;
	}


}
