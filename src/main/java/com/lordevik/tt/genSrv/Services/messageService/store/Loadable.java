/*
 * Item that fills itself from an ini file and reports success.
 */
package com.lordevik.tt.genSrv.Services.messageService.store;

import java.io.File;

public interface Loadable
{
	public boolean loadIniFile( File cfgFile ) throws Exception;
}
