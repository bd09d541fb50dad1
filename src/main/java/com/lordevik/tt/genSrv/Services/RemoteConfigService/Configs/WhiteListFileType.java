/*
 * Declares a file type stored in the "WhiteList" subdirectory under type "White", with no changes
 * to the inherited file-name handling.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

public class WhiteListFileType extends AbstractFileType {
   private static final long serialVersionUID = -5739435680983669383L;
   
   private final static String FILE_TYPE_WHITE_LIST = new String("White");
   private final static String FILE_SUBDIRECTORY_WHITE_LIST = new String("WhiteList");

   public WhiteListFileType() {
      super(FILE_SUBDIRECTORY_WHITE_LIST, FILE_TYPE_WHITE_LIST);
   }
}
