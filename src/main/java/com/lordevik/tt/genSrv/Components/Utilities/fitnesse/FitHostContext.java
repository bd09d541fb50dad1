/*
 * Implements HostContext for a test setting by printing debug and event messages to standard
 * output instead of dispatching them. It returns null for the debug dispatcher, MBean server and
 * MBean. It lazily opens one database connection from a fixed ini path, shared by all instances
 * through a static field.
 */
package com.lordevik.tt.genSrv.Components.Utilities.fitnesse;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import javax.management.MBeanServer;

public class FitHostContext implements HostContext {

	/**
	 * Shared by every instance and built on the first getDb call. It stays null if construction
	 * fails, so a later call tries again.
	 */
	private static ObservableConnection _oc = null;
	
	@Override
	public void debug(long lLevel, String s) {
		System.out.println("Debug level : " + lLevel + " : " + s);
	}

	@Override
	public DebugDispatcher getDebugDispatcher() {
		return null;
	}

	@Override
	public void logEvent(int iId, int iType) {
		System.out.println("Event level : " + iId + ", type : " + iType);
	}

	@Override
	public void logEvent(int iId, int iType, Object obj) {
		// Calling obj.getClass() throws NullPointerException when obj is null.
		System.out.println("Event level : " + iId + ", type : " + iType + ", Object: " + obj.getClass().getName());

	}

	@Override
	public void logEvent(int iId, int iType, Object obj, Throwable t) {
		System.out.println("Event level : " + iId + ", type : " + iType + ", Object: " + obj.getClass().getName());
		System.out.println(t.getMessage());
		t.printStackTrace();
	}

	@Override
	public void logEvent(int iType, Throwable t) {
		System.out.println("Event level type : " + iType);
		System.out.println(t.getMessage());
		t.printStackTrace();
	}

	@Override
	public void logEvent(Throwable t) {
		System.out.println(t.getMessage());
		t.printStackTrace();
	}

	/**
	 * LogEvent objects are dropped and print nothing.
	 */
	@Override
	public void logEvent(LogEvent e) {
	}

	@Override
	public ObservableConnection getDb() {
		try {
			// On failure the message and stack trace are printed and null is returned. No
			// exception reaches the caller.
			if (_oc==null) _oc = new ObservableConnection(new PropertyReader("data/sm.ini"));
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

		return _oc;
	}

	@Override
	public MBeanServer getMBeanServer() {
		return null;
	}

	@Override
	public GenSrvManageableObject getMBean() {
		return null;
	}

}
