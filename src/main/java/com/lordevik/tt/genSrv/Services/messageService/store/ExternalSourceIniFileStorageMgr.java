/*
 * Storage manager for external sources, using the "externalSourceDir" key with default directory
 * "extSources".
 */
package com.lordevik.tt.genSrv.Services.messageService.store;

public class ExternalSourceIniFileStorageMgr extends IniFileStorageManager
{
	protected String getDefaultDirStorage() { return IdIniRepository.ExternalSourceIdIni.DEFAULT_DIRECTORY; }
	protected String getKeyDirStorage() { return IdIniRepository.ExternalSourceIdIni.IDINI_DIRECTORY; }
}
