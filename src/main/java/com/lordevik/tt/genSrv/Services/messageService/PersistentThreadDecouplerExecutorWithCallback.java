/*
 * Decoupler executor that hands each event to a remote callback. Processing counts as successful
 * only when the callback returns without a RemoteException.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.io.Serializable;
import java.rmi.RemoteException;

public class PersistentThreadDecouplerExecutorWithCallback extends PTDExecutorAdapter
{
	private ICallback m_callback = null;
	
	public PersistentThreadDecouplerExecutorWithCallback( ICallback callback )
	{
		m_callback = callback;
	}
	public boolean invoke( Serializable o )
	{	
		// Despite its name, this flag holds success: it stays false unless the callback call
		// completes.
		boolean boError = false;
		try
		{
			m_callback.invoke( o );
				// Reached only when invoke returned normally, so the decoupler moves on to the
				// next event.
				boError = true;
		}
		catch(RemoteException ex)
		{
			// A RemoteException is logged and false is returned, so the same event is retried
			// later; other exceptions propagate.
			ApplicationContext.debug( 1L, 
					"RemoteException in invoke()" ); 
		}
		return boError;
	}

}
