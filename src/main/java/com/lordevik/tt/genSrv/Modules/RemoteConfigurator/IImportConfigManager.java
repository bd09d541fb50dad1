/*
 * Importer that receives the module and park id through init before importConfig runs.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator;

import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

public interface IImportConfigManager
{
	void init(ModuleApplet module, Integer parkId);

	void importConfig() throws Exception;

}
