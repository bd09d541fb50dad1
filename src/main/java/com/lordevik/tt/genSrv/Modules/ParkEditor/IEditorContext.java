package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;

/**
 * Context giving access to debug facilities and to the global cache.
 */
public interface IEditorContext extends IDebug {

	
	/**
	 * Gets a reference to the global Cache.
	 * @return reference to the global Cache. Must be not null
	 */
	public GlobalCache getGlobalCache();
	
}
