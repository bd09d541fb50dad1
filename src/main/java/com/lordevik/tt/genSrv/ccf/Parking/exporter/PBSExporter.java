/*
 * Holds PBS V2 configurations per device until a device session exports them. queue adds configs
 * under m_queueBlock, and a config carrying an enforcement object first evicts one already queued
 * config that carries one. export hands over a device's whole collection and removes it from the
 * map. Cancellation and migration are not supported here; both calls return false and change
 * nothing.
 */
package com.lordevik.tt.genSrv.ccf.Parking.exporter;

import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManagerConnection;
import com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadQueue;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISession;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.payBySpace.PBSV2ConfigObject;
import com.lordevik.tt.genSrv.ccf.exporter.AbstractExporter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class stores the PBS configurations to export to devices 
 * 
 */
public class PBSExporter extends AbstractExporter implements IDownloadQueue
{
	/**
	 * Pending configs per device. Every access to it is guarded by m_queueBlock.
	 */
	MultiHashMap<PkgDeviceId,PBSV2ConfigObject> m_queue;
	Object m_queueBlock = new Object();


	@Override
	protected void implInit(PropertyReader rdr) throws Exception 
	{
		// The queue is created even without a reader. Registration with the DownloadManager
		// happens only when a reader is given.
		m_queue = new MultiHashMap<PkgDeviceId, PBSV2ConfigObject>();

		if(rdr != null){
			DownloadManagerConnection downloadManagerConnection = new DownloadManagerConnection();			

			downloadManagerConnection.registerPBSExporter(this);
		}
	}

	@Override
	public Collection<PBSV2ConfigObject> export(ISession session) throws Exception 
	{
		PkgDeviceId devId = (PkgDeviceId) session.getDeviceId();

		if (!devId.isExportAllowed()) {
			return new ArrayList<PBSV2ConfigObject>();
		}

		Collection<PBSV2ConfigObject> toExport;
		synchronized(m_queueBlock)
		{
			// The returned collection is the one taken from the map, and its key is removed. The
			// device receives every queued config once, and the next export for it is empty until
			// new configs are queued.
			toExport	= m_queue.getCollection(devId);
			if(toExport == null)
			{
				debug(" 0 objects exported for device "+devId);
				toExport	= new ArrayList<PBSV2ConfigObject>();
			}
			else
			{
				debug(toExport.size()+" objects exported for device "+devId);
				m_queue.remove(devId);
			}
		}

		return toExport;
	}

	public void queue(List<PkgDeviceId> deviceIds, List<? extends PkgObject> objectsToDownload) 
	{
		Iterator<PkgDeviceId> devIter = deviceIds.iterator();
		while (devIter.hasNext())
		{
			PkgDeviceId dev = devIter.next();
			//Processing the object to queue for this device 
			Iterator<? extends PkgObject> objIter = objectsToDownload.iterator();
			while (objIter.hasNext())
			{
				// Each object must be a PBSV2ConfigObject. Any other type throws a
				// ClassCastException partway through, and the objects already queued stay queued.
				PBSV2ConfigObject obj = ((PBSV2ConfigObject)objIter.next());
				synchronized(m_queueBlock)
				{
					// Through this method, a device holds at most one queued config with an
					// enforcement object, because the newest one replaces the earlier one. Configs
					// without an enforcement object simply accumulate.
					if(obj.getEnforcementObject() != null)
					{
						removeObjectFromQueue(dev, obj);
					}
					m_queue.put(dev,obj);
				}

				debug("Object of class "+obj.getClass()+" queued for device "+dev);
			}
		}
	}

	private void removeObjectFromQueue(PkgDeviceId dev, PBSV2ConfigObject obj)
	{
		Collection<PBSV2ConfigObject> alreadyQueuedObj = m_queue.getCollection(dev);
		if(alreadyQueuedObj != null)
		{
			Iterator<PBSV2ConfigObject> iter = alreadyQueuedObj.iterator();
			while (iter.hasNext())
			{
				PBSV2ConfigObject queuedObj = iter.next();
				if(queuedObj.getEnforcementObject() != null)
				{
					debug("Object of class "+obj.getClass()+" already queued for device "+dev+", so removed");
					// Removing and then breaking right away keeps the iterator from being used
					// after the collection has changed.
					alreadyQueuedObj.remove(queuedObj);
					break;
				}
			}
		}
	}

	public boolean remove(List<PkgDeviceId> deviceIds, List<? extends PkgObject> objectsToCancel) 
	{
		return false;
	}

	public boolean removeForMigration(PkgDeviceId deviceId) 
	{
		return false;
	}

}
