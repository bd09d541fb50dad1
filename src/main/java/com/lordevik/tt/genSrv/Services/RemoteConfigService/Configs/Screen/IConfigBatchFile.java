/*
 * Declares one operation that builds batch text from any number of parameters and may throw.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

public interface IConfigBatchFile {

	public String buildBatch(Object... parameters)  throws Exception;

}
