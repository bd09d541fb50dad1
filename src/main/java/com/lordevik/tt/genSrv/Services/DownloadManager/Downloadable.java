package com.lordevik.tt.genSrv.Services.DownloadManager;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.DownloadException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

/**
 * If an object can be downloaded then the object must implement this interface.
 * If not the download is not possible.
 */
public interface Downloadable {
	
	/**
	 * Merge modes accepted by merge(); no other values are defined here.
	 */
	public static final int OVERWRITE = 0;
	public static final int MERGE = 1;
	public static final int KEEP_AND_ADD = 2;
	
	/**
	 * Make all compatibility tests between a downloadable object and the target device
	 * @param pkgDeviceId The target device
	 * @throws DownloadException if the downloadable object is not compatible with the target device
	 * @throws Exception any other failures
	 */
	public void checkDeviceCompatibility(PkgDeviceId pkgDeviceId) throws DownloadException, Exception;
	
	/**
	 * To merge an object with the current one to download 
	 * @param toMerge object to merge into current downloadable object
	 * @param mergeMethod
	 * 			OVERWRITE, MERGE, KEEP_AND_ADD
	 */
	public void merge(final Downloadable toMerge, final int mergeMethod);
	
	/**
	 * This method returns an exchanged object which must be contained in the downloadable
	 * object
	 * @param pkgDeviceId target device
	 * @return an exchanged object to send to a terminal.
	 * @throws Exception 
	 */
	public PkgExchangedObject getPkgExchangedObject(PkgDeviceId pkgDeviceId) throws Exception;
}
