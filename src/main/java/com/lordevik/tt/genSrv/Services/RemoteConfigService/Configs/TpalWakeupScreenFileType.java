/*
 * Declares a file type whose subdirectory and type name are both "tpalWakeupScreen", passed to
 * AbstractFileType with the subdirectory first.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

public class TpalWakeupScreenFileType extends AbstractFileType {
	  private static final long serialVersionUID = -5739435680983669383L;
	   
	   private final static String FILE_TYPE = new String("tpalWakeupScreen");
	   private final static String FILE_SUBDIRECTORY = new String("tpalWakeupScreen");
	
	   public TpalWakeupScreenFileType() {
	      super(FILE_SUBDIRECTORY, FILE_TYPE);
	   }
	}
