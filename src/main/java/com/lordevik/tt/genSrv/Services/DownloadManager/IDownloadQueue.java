package com.lordevik.tt.genSrv.Services.DownloadManager;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.List;

/**
 * Interface to provide to the DownloadManager the capability to queue or remove
 * objects to download to devices.
 */
public interface IDownloadQueue {

	/**
	 * Queue the given objects to the given list of devices.
	 */
	public void queue(List<PkgDeviceId> devices, List<? extends PkgObject> objects);
	
	/**
	 * Remove from Queue the given objects to the given list of devices.
	 */
	public boolean remove(List<PkgDeviceId> devices, List<? extends PkgObject> objects);

	/**
	 * Remove from Queue the download for migration for the given device id.
	 * No download for migration in the queue, should return with neither exception nor error.
	 */
	public boolean removeForMigration(PkgDeviceId deviceId);
	
}
