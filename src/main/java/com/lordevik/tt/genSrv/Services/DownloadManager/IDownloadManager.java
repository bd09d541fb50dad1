package com.lordevik.tt.genSrv.Services.DownloadManager;

import com.selriria.paybyspace.core.entity.Profile;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.CgsNetworkType;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * This service manage configuration download processing.
 */

public interface IDownloadManager extends Remote {
	
	public static final String 			ID_SERVICE 					= "DownloadManager";
	/**
	 * An empty instance id selects the default instance of the service.
	 */
	public static final String 			DEFAULT_INSTANCE = "";
	
	/**
	 * To download configuration/parameters to members
	 * @param members list of members to receive the download
	 * @param configSubSet config to download and it's type
	 * @throws RemoteException 
	 */
	DownloadResult download(List<Member> members, ConfigSubSet configSubSet) throws RemoteException;
	
	/**
	 * To download configuration/parameters to members
	 * Called with the deprecated object to delete from the target device
	 * @param members list of members to receive the download
	 * @param configSubSet config to download and it's type
	 * @param configToDelete
	 * @throws RemoteException 
	 */	
	DownloadResult download(List<Member> members, ConfigSubSet configSubSet, List<ISimpleConfig> configToDelete) throws RemoteException;
	
	/**
	 * To download configuration/parameters to a device
	 * @param deviceId target device		      
	 * @param objectToDownload the object to download
	 */	
	void download(PkgDeviceId deviceId, PkgExchangedObject objectToDownload) throws RemoteException;
	
	/**
	 * To register a downloadqueue
	 * @param queue
	 */
	void registerDownloadQueue(IDownloadQueue queue, Class<? extends PkgDeviceId> deviceId) throws RemoteException;

	/**
	 * To cancel downloads corresponding to the given members and configuration
	 */
	void cancel(List<Member> devices, ConfigSubSet objectsToDownload) throws RemoteException;
	
	/**
	 * To cancel the download for migration for the given member
	 * No download for migration queued, return;
	 */
	void cancelForMigration(Member member) throws RemoteException;
	
	/**
	 * Function: callRequest
	 * Try to initiate call connection
	 * @param terminal
	 * @return
	 */
	Boolean callRequest(Member terminal, String phoneNumber, CgsNetworkType network) throws RemoteException;
	
	/**
	 * Function: sendShortMessage
	 * Try to send a short message
	 * @param terminal
	 * @param phoneNumber
	 * @param message
	 * @return
	 */
	Boolean sendShortMessage(Member terminal, String phoneNumber, String message) throws RemoteException;
	
	/**
	 * Function: getcallRequestTimeout
	 * @return the timeout value to use for a call request.
	 */
	int getcallRequestTimeout() throws RemoteException;

	/**
	 * Function getCompatibleNetworks
	 * @return
	 */
	List<String> getCompatibleNetworks() throws RemoteException;
	
	/**
	 * Function registerPBSExporter
	 * @param queue
	 * @throws RemoteException
	 */
	void registerPBSExporter(IDownloadQueue queue) throws RemoteException;

	/**
	 * siteIds is an array of target site identifiers; how an empty or null array is handled is
	 * left to the implementation.
	 */
	void sendPbsV2Config(Profile profile, int []siteIds) throws RemoteException;

	void sendPbsV2Enforcement(int enforcementState, boolean log, int duration, int []siteIds) throws RemoteException;
}
