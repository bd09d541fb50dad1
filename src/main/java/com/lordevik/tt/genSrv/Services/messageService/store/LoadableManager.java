/*
 * Source that loads a collection of items.
 */
package com.lordevik.tt.genSrv.Services.messageService.store;

import java.util.Collection;

public interface LoadableManager
{
	public Collection  load() throws Exception;
}
