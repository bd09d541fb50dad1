/*
 * Declares a batch builder that turns a list of TpalScreenFile entries and a file list into batch
 * text, and computes a CRC16-CCITT value over raw bytes.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalScreenFile;

import java.util.ArrayList;

public interface IBatchBuilder {

	public String buildBatch(ArrayList<TpalScreenFile> tpalScreenFiles,String fileList)throws Exception;
	
	public Integer calculCRC16CCITT(byte[] readData) throws Exception;
		
}
