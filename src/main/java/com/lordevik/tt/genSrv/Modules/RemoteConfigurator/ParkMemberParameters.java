package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;

/**
 * Wraps a DefaultParkMember with a display label taken from GlobalCache and with equality based on
 * the wrapped member.
 */
public class ParkMemberParameters {
	private DefaultParkMember m_parkMember;
	GlobalCache m_globalCache;
	
	public ParkMemberParameters(DefaultParkMember member) {
		m_parkMember = member;
		try{
			// If the cache cannot be obtained, only a debug message is logged and m_globalCache
			// stays null.
			m_globalCache = GlobalCache.getInstance(); 
		}catch (Exception e) {
			ApplicationContext.debug(1L, "Error while initializing the global cache ");
		}
	}
	public DefaultParkMember getParkMember() {
		return m_parkMember;
	}
	
	public String toString() {
		return m_globalCache.getLabel(m_parkMember);
	}
	
	/**
	 * Returns false when obj is not a ParkMemberParameters or is null, since the caught cast or
	 * null-pointer exceptions end in false. Otherwise it compares the wrapped members.
	 */
	public boolean equals(Object obj){
		try{
			ParkMemberParameters member2 = (ParkMemberParameters) obj;
		return getParkMember().equals(member2.getParkMember());
		} catch (ClassCastException e) {
			return false;
		} catch (NullPointerException e) {
			return false;	
		}
	}
	
	public int hashCode()
	{
		// Built from the member's hash, so two equal wrappers give the same value.
		return getParkMember().hashCode() + this.getClass().hashCode();
	}
}
