/*
 * Applies configured sizing to pooled protocol buffers. The constructor reads the initial size and
 * growth factor once from a property reader, falling back to 10 and 200, and init then stamps
 * those two values onto every buffer the pool passes in.
 */
package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.Components.Utilities.ObjectPoolInterfaces;
import com.lordevik.tt.genSrv.Components.Utilities.PoolableObjectInitializerAdapter;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

// initializer for pooled protocol data buffers
public class BufferInitializer extends PoolableObjectInitializerAdapter
{
	private static final String IDINI_INITIALSIZE = "buffer.initialSize";
	private static final String IDINI_GROWTHFACTOR = "buffer.growthFactor";

	private int m_iInitialSize = 10;
	private int m_iGrowthFactor = 200;

	public BufferInitializer( PropertyReader propReader ) throws PropertyException {
		// The current field values are passed as defaults to getAsLong, so an absent property
		// leaves 10 and 200 in place.
		m_iInitialSize = (int) propReader.getAsLong( IDINI_INITIALSIZE, m_iInitialSize );
		m_iGrowthFactor = (int) propReader.getAsLong( IDINI_GROWTHFACTOR, m_iGrowthFactor );
	}

	/**
	* Initialize the buffer
	*/
	public void init( ObjectPoolInterfaces.Poolable buffer ) {
		// The pool is expected to hold only ProtocolBuffer objects; any other Poolable fails this
		// cast with ClassCastException.
		ProtocolBuffer bufProtocol = (ProtocolBuffer)buffer;
		// set buffer growth and allocation values
		bufProtocol.setInitialSize( m_iInitialSize );
		bufProtocol.setGrowthFactor( m_iGrowthFactor );
	}

	@Override
    public String toString() {
		return "initialSize=" + m_iInitialSize + " GrowthFactor=" + m_iGrowthFactor;
	}
}
