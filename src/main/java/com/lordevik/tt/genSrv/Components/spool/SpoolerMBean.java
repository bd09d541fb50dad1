package com.lordevik.tt.genSrv.Components.spool;

import com.lordevik.tt.genSrv.management.GenSrvMBean;

import java.util.Map;

/**
 ** Management interface of a <code>Spooler</code>.<br>
 *
 * @see Spooler
 */
public interface SpoolerMBean extends GenSrvMBean {

	/**
	 ** Get the absolute path of the spool directory used by the
	 ** <code>Spooler</code>.<br>
	 */
	String getDirectory();

	/**
	 ** Get the number of items currently spooled.<br>
	 */
	int getItemCount();

	/**
	 ** Get the maximum number of items that can be spooled.<br>
	 */
	int getMaxItems();

	/**
	 ** Get the extra capacity of the <code>Spooler</code>.<br>
	 */
	int getCapacity();
	
	/**
	 ** Get the stop-on-error status of the <code>Spooler</code>.<br>
	 */
	boolean isStopOnError();


	//////////////////////////////////////////////////////////////////////

	/**
	 ** Reorganize the numbering of the spool files.<br>
	 */
	void renumber();

	/**
	 ** Delete all contents of the <code>Spooler</code>.<br>
	 */
	void empty();


	/**
	 ** Get a map of all keys currently processed by the
	 ** <code>Spooler</code> together with the number of spooled
	 ** items associated with each.<br>
	 */
	Map getNumberSpooledByKey();
}
