/*
 * Time-zone files live in the "TimeZone" subdirectory under type "Tz"; server names are the file
 * names with '/' replaced by '#', and replacing '#' with '/' turns them back.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

public class TimeZoneFileType extends AbstractFileType {
   private static final long serialVersionUID = 2491036026877892498L;

   private final static String FILE_TYPE_TZ = new String("Tz");
   private final static String FILE_SUBDIRECTORY_TZ = new String("TimeZone");

   public TimeZoneFileType() {
      super(FILE_SUBDIRECTORY_TZ, FILE_TYPE_TZ);
   }

   /**
    * uniqueId is not used, so the result depends only on the name: "a/b" becomes "a#b".
    */
   public String generateUniqueFileName(String fileName, Integer uniqueId) {
      return fileName.replace('/', '#');
   }

   public String extractFileName(String serverFileName) {
      return serverFileName.replace('#', '/');
   }
}
