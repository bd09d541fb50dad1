package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.management.GenSrvMBean;
import com.lordevik.tt.genSrv.management.StatisticsProvider;

import java.util.Map;

/**
 * Management interface for the <code>ProtocolLayer</code> set of features.
 *
*/
public interface LayerMBean extends GenSrvMBean, StatisticsProvider
{
	/**
	 * Returns or sets a flag indicating whether the layer is on debug mode or not.
	 * @return  <code>true</code> if the layer is on debug mode, <code>false</code> otherwise.
	 */
	public boolean isDebugActivated();
	/**
	 * Setters share the Javadoc of the getter above them.
	 */
	public void setDebugActivated(boolean debugActivated);

	/**
	 * Returns or sets the debug mask code.
	 * @return  the debug mask code.
	 */
	public long getDebugMask();
	public void setDebugMask(long debugMask);

	/**
	 * Returns or sets the 32 bits trace mask code.
	 * @return  the 32 bits trace mask code.
	 */
	public int getTraceMask();
	/**
	 * The trace mask is 32 bits wide, but the debug mask is 64 bits.
	 */
	public void setTraceMask(int traceMask);

	/**
	 * Returns the number of sessions owned by the current layer.
	 * @return  number of sessions owned by the current layer.
	 */
	public int getOwnedSessionCount();

	/**
	 * Returns a flag indicating whether the layer is using the buffer pool or not.
	 * @return  <code>true</code> if the layer is using the buffer pool, <code>false</code> otherwise.
	 */
	public boolean isBufferPoolInUse();

	/**
	 * Returns the size of the layer buffer pool.
	 * @return  size of the layer buffer pool.
	 * @see  #isBufferPoolInUse()
	 */
	public int getBufferPoolSize();

	/**
	 * Returns the number of buffers currently in use from the pool.
	 * @return  number of buffers currently in use from the pool.
	 * @see  #getBufferPoolSize()
	 * @see  #isBufferPoolInUse()
	 */
	public int getBufferPoolUsed();

	/**
	 * Returns the maximum number of buffers concurrently in use from the pool.
	 * @return  maximum number of buffers concurrently in use from the pool.
	 * @see  #getBufferPoolSize()
	 * @see  #isBufferPoolInUse()
	 */
	public int getBufferPoolMaxUsed();

	/**
	 * Returns the number of active sessions currently stored in the layer.<br>
	 * @return  number of active sessions currently stored in the layer.
	 */
	public int getActiveSessionCount();

	/**
	 * Returns the identifiers of all sessions currently stored in the layer.<br>
	 * @return  array of identifiers of all sessions currently stored in the layer.
	 */
	public String[] getSessionIds();

	/**
	 * Returns information on specified session in the layer.<br>
	 * @param sessionId  identifier of the session for which information is to be returned.
	 * @return  a map containing information on the specified session.
	 */
	public Map getSessionInformation(String sessionId);

	/**
	 * Returns session data for all sessions currently stored in the layer.<br>
	 * @return  a map of {sessionId, sessionInformationMap}, or <code>null</code> if the protocol layer doesn't manage active sessions.<br>
	 *          <code>sessionInformationMap</code> is itself a map of {attributeName, attributeValue}.
	 */
	public Map getAllSessionInformation();

}//-----------------------  END of Interface LayerMBean  -----------------------
