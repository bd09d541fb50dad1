/*
 * No-op executor that subclasses can extend, overriding only what they need; dispose does nothing.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import java.io.Serializable;

public class PTDExecutorAdapter implements PersistentThreadDecouplerExecutor {

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.messageService.PersistentThreadDecouplerExecutor#invoke(java.io.Serializable)
	 */
	public boolean invoke(Serializable obj) {
		// PersistentThreadDecoupler treats false as a failed invoke, so each item is spooled again
		// while spooling is activated.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Services.messageService.PersistentThreadDecouplerExecutor#dispose()
	 */
	public void dispose() {
	}
	
}
