package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.history.HistoryActions;

import java.rmi.RemoteException;

/**
 * <code>ITreeManagerHost</code> is the pseudo host for a context to work with a TreeManager
 * 
 *  
 */
public interface ITreeManagerHost {
		
	/**
	 * Delivers a tree change notification to listeners, possibly across RMI.
	 */
	public void fireEvent(DispatchableEvent notification) throws RemoteException;

	/**
	 * Records the action done on the member by the given user in the history.
	 */
	public void insertHistoryAction(HistoryActions action, Member member, Member user);


}
