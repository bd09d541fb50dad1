/*
 * Keeps, for each device, a queue of objects waiting to be downloaded, and mirrors every queued
 * object into a spooler so the queue can be rebuilt at start-up. The DownloadManager fills the
 * queue through queue and remove once the connection callback has registered this exporter. Device
 * sessions drain it through export, and exportConfigsSize reports the size of what the next export
 * would deliver. Each public method works under m_queueBlock, so the in-memory map and the spool
 * are changed together. Each removal from the map is paired with a removal from the spool.
 */
package com.lordevik.tt.genSrv.ccf.Parking.exporter;

import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.spool.SpoolEntry;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManagerConnection;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManagerMgt;
import com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadQueue;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISession;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgSession;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.DpackSpace;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.exporter.AbstractExporter;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7EncodingVersion;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Exporter queuing the objects to download to devices through the DownloadManager,
 * the queue being persisted in a spooler.
 */
public class DownloadManagerExporter extends AbstractExporter implements IDownloadQueue
{
	/**
	 * Key of the initialisation file ... for spooler
	 */
	private final static String IDINI_SPOOLER	= "spool";
	
	/**
	 * Key of the initialization file ... for DeviceId class 
	 */private final static String IDINI_DEVICEIDCLASS = "deviceIdClass";
	
	/**
	 * Objects waiting per device, in queue order. The spooler holds one entry per element, keyed
	 * by device and object class.
	 */
	MultiHashMap<PkgDeviceId,PkgObject> m_queue;
	/**
	 * Lock shared by every method that reads or changes m_queue or the spool.
	 */
	Object m_queueBlock = new Object();
	
	private Spooler m_spooler;
    
    DownloadManagerConnection m_downloadMngConn;

	@Override
	protected void implInit(PropertyReader rdr) throws Exception 
	{
		// Each group's master value names a device-id class. The exporter registers for each of
		// these classes once the DownloadManager connects.
		final PropertyReader.PropertyGroup[] groups = rdr.getAsGroups(IDINI_DEVICEIDCLASS);
  
		m_downloadMngConn = new DownloadManagerConnection(new ServiceConnectionAdapter()
        {
			@Override
			public void connected(ServiceConnectionBase src, String strInstanceId) 
			{
				try
				{
					for (int i=0; i<groups.length; i++) {					
			            Class<PkgDeviceId> cl = groups[i].getMasterValueAsClass();
			            debug("DownloadManagerExporter registration to DownloadManager for "+cl);
	
			            ((DownloadManagerConnection )src).registerDownloadQueue(DownloadManagerExporter.this, cl);
					}
				}
				catch(Exception e)
				{
					debug("Registration to DownloadManager failed. Exception is: "+e.getMessage());
					e.printStackTrace();
				}
			}	
        });

		// The spooler must exist before the queue is restored from it.
		m_spooler = new Spooler(this, new PropertyReader(rdr,IDINI_SPOOLER));

		m_queue = new MultiHashMap<PkgDeviceId, PkgObject>();
      
		/** Restore of download queue from spool file. */
		restoreDownloadQueueFromSpool();
	}

 
	/**
	 * Returns null when export is not allowed or nothing is queued. Otherwise it returns the total
	 * file size of the objects the next export would return. Only F7ConfigObject instances count.
	 * For example, two F7 configs of 100 and 250 octets plus one other object give 350.
	 */
	public DpackSpace exportConfigsSize(ISession arg) throws Exception {
		synchronized(m_queueBlock)
		{
			final PkgSession session = (PkgSession)arg;

			PkgDeviceId devId = (PkgDeviceId) session.getDeviceId();
			
			if (!devId.isExportAllowed()) {
				return null;
			}
			
			Collection<PkgObject> objectsToExport = getObjectsToExport(devId);
			
			if (m_queue.keySet().contains(devId) && objectsToExport.size() > 0) {
				
				long configsTotalSize = 0;
				for (PkgObject pkgObject : objectsToExport) {
					if (pkgObject instanceof F7ConfigObject) {
						F7ConfigObject f7ConfigObject = (F7ConfigObject) pkgObject;
						configsTotalSize += f7ConfigObject.getTotalFilesSize(); 
					}
				}
				
				DpackSpace dpackSpace = new DpackSpace();
				dpackSpace.setDownloadSize(configsTotalSize);
				
				debug(configsTotalSize + " octets of configs to export");
				
				return dpackSpace;
			}
			
			return null;
		}		
	}


	@Override
	public Collection<PkgObject> export(ISession arg) throws Exception 
	{
		synchronized(m_queueBlock)
		{
			final PkgSession session = (PkgSession)arg;
		
			PkgDeviceId devId = (PkgDeviceId) session.getDeviceId();
		
			/** Retrieve DownloadManagerMgt. */
			DownloadManagerMgt mbean = null;
			
			// The management bean is optional. Counters are updated only when the connection has a
			// service reference.
			if (m_downloadMngConn != null && m_downloadMngConn.getServiceRef() != null) {
				RemoteService service = (RemoteService) m_downloadMngConn.getServiceRef().getService();
				mbean = (DownloadManagerMgt) service.getMBean();
			}
		
			if (!devId.isExportAllowed()) {
				// A device that may not export gets an empty list and keeps its queue untouched.
				return new ArrayList<PkgObject>();
			}
		
			Collection<PkgObject> toExport = getObjectsToExport(devId);
		
			debug(toExport.size()+" objects exported for device "+devId+" ("+devId.getClass()+")");
		
			if (toExport.size()>0)
			{
				// If every queued object is exported, the device key is dropped entirely.
				// Otherwise only the exported objects are taken out of its list.
				if (toExport.size() == m_queue.getCollection(devId).size())
				{
					m_queue.remove(devId);
				}
				else
				{
					m_queue.getCollection(devId).removeAll(toExport);
				}
				// Exported objects leave the spool too, so they are not re-queued at the next
				// restore.
				removeFromSpool(devId, toExport);
				
				if (mbean != null) {
					/** Increment counter of config to send. */
			    	mbean.incrementNbConfigToSend(-toExport.size());
			    	/** Increment counter of configuration sent. */
			    	mbean.incrementNbConfigSent(toExport.size());
			    	/** Set date of latest configuration sent. */
			    	mbean.setLastConfigSentDate(new Date());
				}
			}
		
			return toExport;
		}
	}

	/**
	 * Builds a new list and leaves m_queue unchanged; callers do the removal. Taking m_queueBlock
	 * again is harmless because Java monitors are reentrant.
	 */
	private Collection<PkgObject> getObjectsToExport(PkgDeviceId devId) {
		Collection<PkgObject> toExport;
		synchronized(m_queueBlock)
		{
			toExport = new ArrayList<PkgObject>();
			if (m_queue.keySet().contains(devId) && m_queue.getCollection(devId).size() > 0)
			{			
				boolean exportAll = false;
				
				String f7version = null;
				/**
				 * Devices with a compatible encoding version get the whole queue at once.
				 * Otherwise a single object is exported: the config with the lowest subset id
				 * when the first queued object is a config, else the first queued object.
				 */
				if (devId instanceof F7DeviceId) {
					f7version = ((F7DeviceId) devId).getEncodingVersion().toString();
					if (F7EncodingVersion.isCompatibleVersion(f7version)) {
						exportAll = true;
					}
				}
				
				if(!exportAll) {
					PkgObject objToExport = m_queue.getCollection(devId).get(0);
					debug("Searching object to export, first object in queue is of class : "+objToExport.getClass());
					if(ConfigObject.class.isAssignableFrom(objToExport.getClass())) {
						debug("Object to export is a ConfigObject, so searching the first object queue by client");
						ConfigObject configToExport = (ConfigObject)objToExport;
						for(Object obj : m_queue.getCollection(devId)) {
							if(ConfigObject.class.isAssignableFrom(obj.getClass())) {
								ConfigObject config = (ConfigObject)obj;
								// The strict comparison keeps the earliest config when subset ids
								// tie. For a queue of [config subset 3, other object, config
								// subset 1], the subset 1 config is chosen.
								if(config.getConfigSubsetId() < configToExport.getConfigSubsetId()) {
									configToExport = config;
									debug("Found a config with first subset id  "+config);
								}
							}
						}
						toExport.add(configToExport);
					} else {
						toExport.add(objToExport);
					}
				} else {
					toExport.addAll(m_queue.getCollection(devId));
				}			
			}
		}

		return toExport;
	}

	/**
	 * Every device receives every object, so the to-send counter grows by the object count once
	 * per device: 2 devices and 3 objects add 6.
	 */
	public void queue(List<PkgDeviceId> deviceIds, List<? extends PkgObject> objectsToDownload) 
	{
		synchronized(m_queueBlock)
		{
			/** Retrieve DownloadManagerMgt. */
			DownloadManagerMgt mbean = null;
			
			if (m_downloadMngConn != null && m_downloadMngConn.getServiceRef() != null) {
				RemoteService service = (RemoteService) m_downloadMngConn.getServiceRef().getService();
				mbean = (DownloadManagerMgt) service.getMBean();
			}
			
			Iterator<PkgDeviceId> devIter = deviceIds.iterator();
			while (devIter.hasNext())
			{
				PkgDeviceId dev = devIter.next();
				
				if (mbean != null) {
					/** Increment count of object queued. */
			    	mbean.incrementNbConfigToSend(objectsToDownload.size()); 
				}
				
				Iterator<? extends PkgObject> objIter = objectsToDownload.iterator();
				while (objIter.hasNext())
				{
					PkgObject obj = objIter.next();
					m_queue.put(dev,obj);
					// Each queued object is spooled immediately, so it survives a restart until it
					// is exported or removed.
					putInSpool(dev, obj);
				
					debug("Object of class "+obj.getClass()+" queued for device "+dev+"("+dev.getClass()+")");
				}
			}
			
			if (mbean != null) {
				/** Set date of latest queue. */
		    	mbean.setLastConfigQueuedDate(new Date());
			}
		}
	}


	/**
	 * Returns false if any object is missing for a device that has queued entries. A device with
	 * no entries at all leaves the result true. The "removed" debug line is written in every case.
	 */
	public boolean remove(List<PkgDeviceId> deviceIds, List<? extends PkgObject> objectsToCancel) 
	{
		synchronized(m_queueBlock)
		{
			boolean result = true;
			
			Iterator<PkgDeviceId> devIter = deviceIds.iterator();
			while (devIter.hasNext())
			{
				PkgDeviceId dev = devIter.next();
				Iterator<? extends PkgObject> objIter = objectsToCancel.iterator();
				while (objIter.hasNext())
				{
					PkgObject obj = objIter.next();
					if(m_queue.containsKey(dev))
					{
						debug("Found an entry for device : "+dev+"("+dev.getClass()+")");
						List<PkgObject> objects = m_queue.getCollection(dev);
						if(objects.contains(obj))
						{
							debug("Found entry for device and object, removing entry");
							m_queue.remove(dev,obj);
							removeFromSpool(dev, Collections.singleton(obj));
						}
						else
						{
							result = false;
							debug("Object not found for given device");
						}
					}
					debug("Object of class "+obj.getClass()+" removed from queue for device "+dev+"("+dev.getClass()+")");
				}
			}
			return result;
		}
	}

	/**
	 * Drops the whole queue and spool content of one device without touching the management
	 * counters. It always returns true.
	 */
	public boolean removeForMigration(PkgDeviceId devId)
	{
		synchronized(m_queueBlock)
		{
			boolean result = true;
			
			if(m_queue.containsKey(devId))
			{
				debug("Migration : Found an entry for device : "+devId+"("+devId.getClass()+")");
				Collection<PkgObject> toExport = m_queue.getCollection(devId);
				
				debug("Migration annulation de "+toExport.size()+" objects exported for device "+devId+" ("+devId.getClass()+")");

				if (toExport.size()>0)
				{
					
					if (toExport.size() == m_queue.getCollection(devId).size())
					{
						m_queue.remove(devId);
					}
					else
					{
						m_queue.getCollection(devId).removeAll(toExport);
					}

					removeFromSpool(devId, toExport);
					
				}				
			}
			
			return result;
		}
	}

	/**
	 * Removes one spool entry per object. The break after a match means that, for duplicates in
	 * the list, each one removes a separate entry.
	 */
	private void removeFromSpool(final PkgDeviceId deviceId, Collection<PkgObject> queuedObjects) {
		Iterator<PkgObject> iter = queuedObjects.iterator();
		while (iter.hasNext())
		{
			PkgObject queuedObj = iter.next();

			// Spool entries are keyed by device and object class, so the key does not identify one
			// particular object: a config's entry is the one holding an equal config (same subset id),
			// another object's the first of its key.
			DownloadManagerSpoolerKey key = new DownloadManagerSpoolerKey(deviceId, queuedObj.getClass());

			Iterator<SpoolEntry> entries = m_spooler.iterator();
			while (entries.hasNext())
			{
				SpoolEntry entry = entries.next();
				if (entry != null && key.equals(entry.getKey())
					&& (!(queuedObj instanceof ConfigObject) || queuedObj.equals(entry.getItem())))
				{
					entries.remove();
					break;
				}
			}
		}		
	}
	
	private void putInSpool(final PkgDeviceId deviceId, PkgObject queuedObj) {

		DownloadManagerSpoolerKey key = new DownloadManagerSpoolerKey(deviceId, queuedObj.getClass());
		m_spooler.spool(queuedObj, key);
	}
	
	/**
	 * Rebuilds m_queue from every spool entry in spool order. The to-send counter is raised by the
	 * total spooled item count, not by the number of devices.
	 */
	private void restoreDownloadQueueFromSpool() {
		/** Retrieve DownloadManagerMgt. */
		DownloadManagerMgt mbean = null;
		
		synchronized(m_queueBlock)
		{
			if (m_downloadMngConn != null && m_downloadMngConn.getServiceRef() != null) {
				RemoteService service = (RemoteService) m_downloadMngConn.getServiceRef().getService();
				mbean = (DownloadManagerMgt) service.getMBean();
			}
			
			Iterator<SpoolEntry> iter = m_spooler.iterator();
			while (iter.hasNext())
			{
				SpoolEntry entry = iter.next();

				DownloadManagerSpoolerKey key = (DownloadManagerSpoolerKey) entry.getKey();
				PkgDeviceId deviceId = key.getDeviceId();

				PkgObject queuedObj = (PkgObject) entry.getItem();
				m_queue.put(deviceId, queuedObj);
			}
			
			if (mbean != null) {
				/** Increment count of objects queued. */
		    	mbean.incrementNbConfigToSend(m_spooler.getItemCount());
		    	/** Set date of restoring to queue. */
				mbean.setLastConfigQueuedDate(new Date());
			}
			
			debug("Restoration of download queue: " + m_spooler.getItemCount() + " re-queued for " + m_queue.size() + " devices.");
		}
	}
}
