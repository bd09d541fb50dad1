package com.lordevik.tt.genSrv.Components.spool;

/**
 * Callback for processing the spooled entries.
 */
public interface SpoolProcessor {

	/**
	 * This is called for each <code>SpoolEntry</code> in the 
	 * <code>Spooler</code>.<br>
	 *
	 * @param	entry			element to process
	 * @return	true to continue processing with the next element, false to stop
	 * @exception	Exception	in case of error
	 */
	boolean process(SpoolEntry entry) throws Exception;
}
