/*
 * Counts running processes for a ModuleApplet and shows the wait cursor while any are active,
 * returning the count after each change. addRunningProcess and removeRunningProcess must be called
 * in pairs, and the count is updated under lock.
 */
package com.lordevik.tt.cmmtool.utils;

import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Cursor;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CursorManager {
  private static Logger _log = Logger.getLogger("com.lordevik.tt.cmmtool.utils.CursorManager");
  public CursorManager(ModuleApplet modApplet) {
    modApp = modApplet;
  }

  private Object lock = new Object();
  private int _runningProcesses = 0;
  private ModuleApplet modApp;

  /**
   * With a null applet the count is not incremented.
   */
  public int addRunningProcess() {
	if(modApp != null) {
		synchronized(lock){
		  _runningProcesses ++;
		  modApp.SetCursor(Cursor.WAIT_CURSOR);
		}
	}
    if (_log.isLoggable(Level.FINE)) 
      _log.fine("Cursor = " + modApp.GetCursor() + ", running processes = " + _runningProcesses);
    return _runningProcesses;
  }

  /**
   * The count is clamped at zero, so an extra call restores the default cursor without going
   * negative; going from 2 to 1 keeps the wait cursor, and from 1 to 0 resets it.
   */
  public int removeRunningProcess() {
	synchronized(lock){
		if (--_runningProcesses < 1) {
			if (modApp != null)
				modApp.SetCursor(Cursor.DEFAULT_CURSOR);
			_runningProcesses = 0;
		}
	}
    if (_log.isLoggable(Level.FINE)) 
      _log.fine("Cursor = " + (modApp != null ? modApp.GetCursor() : null) + ", running processes = " + _runningProcesses);
	return _runningProcesses;
  }

}
