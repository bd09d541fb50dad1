/*
 * Declares a file type whose subdirectory and type name are both "tpalBatchScreen", passed to
 * AbstractFileType with the subdirectory first.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

public class TpalBatchFileType extends AbstractFileType {
	  private static final long serialVersionUID = -5739435680983669383L;
	   
	   private final static String FILE_TYPE = new String("tpalBatchScreen");
	   private final static String FILE_SUBDIRECTORY = new String("tpalBatchScreen");
	
	   public TpalBatchFileType() {
	      super(FILE_SUBDIRECTORY, FILE_TYPE);
	   }
	}
