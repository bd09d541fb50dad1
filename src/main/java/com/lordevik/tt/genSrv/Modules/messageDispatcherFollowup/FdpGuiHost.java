package com.lordevik.tt.genSrv.Modules.messageDispatcherFollowup;

import com.lordevik.tt.genSrv.Components.filters.IFdp;

/**
 * Receives filter changes; a null newFdp means the emitting GUI's filter is switched off.
 */
public interface FdpGuiHost
{
	/**
	 * This methods permits the FDP defined in the gui to notify their caller that
	 * a new filter is defined.
	 * @param fdpGuiObject The gui object emitting the notification.
	 */
	public void notifyFdpChanged(Object fdpGuiObject, IFdp newFdp);
}
