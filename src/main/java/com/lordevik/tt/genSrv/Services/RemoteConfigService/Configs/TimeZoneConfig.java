/*
 * Stores a time-zone file, its name and its version as a hidden prepared configuration. On insert,
 * implInsert first stores the file through a lazily created FileStorable and records the server
 * file name. The inherited insert then runs, and afterInsert hides the config. buildInsertQueries
 * puts that server file name and the version in PKF_RCS_PREPCONF_TIMEZONES. Loading reads them
 * back and rebuilds the name and file from the file store. F7 config objects receive the stored
 * file and its version. A device acknowledgment records the device's time zone name and version
 * through the attribute manager connection.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstracttFilesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.NonQueueable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.ResultSet;
import java.sql.SQLException;

public class TimeZoneConfig extends AbstracttFilesPreparedConfig implements NonQueueable {
   private static final long serialVersionUID = -5574608836388912466L;
   public static final transient TimeZoneFileType TIMEZONE_FILE_TYPE = new TimeZoneFileType();
   
   public static final int PARAM_TYPE_ID = 68;
   
   /**
    * Transient, so it is null after deserialization, and getFileStorable creates it again on first
    * use.
    */
   private transient FileStorable m_fileStorable = null;
   
   private String m_timeZoneVersion;
   private String m_timeZoneName;
   /**
    * Name returned by the file store and written to the database; it stays null until implInsert,
    * createConfigFromDb or getCopyImpl sets it.
    */
   private String m_serverFileName;
   private FileCapsule m_timeZoneFile;
   
   public TimeZoneConfig() {}
   
   public TimeZoneConfig(FileCapsule timeZoneFile, String timeZoneName, String timeZoneVersion) {
      this.m_timeZoneFile = timeZoneFile;
      this.m_timeZoneName = timeZoneName;
      this.m_timeZoneVersion = timeZoneVersion; 
      // The label joins name and version, so name "UTC" with version "1" gives "UTC_1".
      this.setLabel(timeZoneName + "_" + timeZoneVersion);
      this.setHidden(true);
   }
   
   public String[] buildDeleteQueries() {
      String[] strDelete = new String[1];
      strDelete[0] = m_qBuild.createDelete(
            "PKF_RCS_PREPCONF_TIMEZONES", 
            new Object[] {  RemoteConfigRepository.PKF_RCS_PREPCONF_TIMEZONES.CONFIG_ID }, 
            new Object[] { this.getDbUniqueId() });
      return strDelete;
   }
   
   public String[] buildInsertQueries() {
      Integer timeZoneId = this.getDbUniqueId();
      String[] strInsert = new String[1];
      strInsert[0] = this.m_qBuild.createInsert(
            "PKF_RCS_PREPCONF_TIMEZONES", 
            new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_TIMEZONES.CONFIG_ID,
                  RemoteConfigRepository.PKF_RCS_PREPCONF_TIMEZONES.TIMEZONE_URL, 
                  RemoteConfigRepository.PKF_RCS_PREPCONF_TIMEZONES.TIMEZONE_VERSION }, 
            new Object[] { timeZoneId, m_serverFileName, m_timeZoneVersion });
      return strInsert;
   }
   
   protected void afterInsert() throws SQLException {
      super.afterInsert();
      try {
         // A failure to hide the config is only logged, so it does not propagate out of
         // afterInsert.
         hideConfig();
      } catch (SQLException e) {
         m_server.logEvent(e);
      }
   }

   public void createConfigFromDb() throws Exception {
      Object[] fields = { RemoteConfigRepository.PKF_RCS_PREPCONF_TIMEZONES.TIMEZONE_URL,
                          RemoteConfigRepository.PKF_RCS_PREPCONF_TIMEZONES.TIMEZONE_VERSION };
      Object[] tables = { "PKF_RCS_PREPCONF_TIMEZONES" };
      Object[] testFields = { RemoteConfigRepository.PKF_RCS_PREPCONF_TIMEZONES.CONFIG_ID };
      Object[] testValues = { this.getDbUniqueId() };
      String strSelect = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
    
      m_dbConnection.executeQuery(strSelect, null,  new ResultIterator() {
         public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException  {
            // Both fields are assigned from the row passed in; if no row matches, they keep their
            // previous values and the file-store lookups below use that file name.
            m_serverFileName = RemoteConfigRepository.PKF_RCS_PREPCONF_TIMEZONES.TIMEZONE_URL.getAsString(result);
            m_timeZoneVersion = RemoteConfigRepository.PKF_RCS_PREPCONF_TIMEZONES.TIMEZONE_VERSION.getAsString(result);
            return false;
         }
      });
      // The display name and the file content are both derived from the stored server file name,
      // not kept in the database row.
      this.m_timeZoneName = getFileStorable().getFileName(m_serverFileName);
      this.m_timeZoneFile = getFileStorable().get(m_serverFileName);
   }
   
   public PreparedConfig getCopyImpl() {
      // The constructor does not set the server file name, so it is copied explicitly; the copy
      // shares the same FileCapsule object.
      TimeZoneConfig conf = new TimeZoneConfig(m_timeZoneFile, m_timeZoneName, m_timeZoneVersion);
      conf.m_serverFileName = this.m_serverFileName;
      return conf;
   }
   
   public void implInsert(Transaction transaction) throws SQLException {
      try {
         // Storing the file yields the server-side name that buildInsertQueries writes; a failure
         // is logged and wrapped as an SQLException with its cause, which stops the inherited
         // insert.
         m_serverFileName = getFileStorable().store(m_timeZoneFile, m_timeZoneName);
      } catch (Exception e) {
         m_server.debug("TimeZoneConfig.FileStorable.store(): "+e.getMessage(), Log.EXCEPTION, this);
         m_server.logEvent(e);
         throw new SQLException("TimeZoneConfig.FileStorable.store(): " + e.getMessage(), e);
      }
      // Runs only when the file was stored, so no row points to a missing file.
      super.implInsert(transaction);
   }
   
   public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider) {  
      // Config objects other than F7ConfigObject are left unchanged.
      if(configObject instanceof F7ConfigObject) {
         F7ConfigObject f7Conf = (F7ConfigObject)configObject;
         try {
            // The file is read again from the file store by server file name instead of using
            // m_timeZoneFile; any exception goes to ApplicationContext.handleException and is not
            // rethrown.
            f7Conf.putVersionFileCapsule(NewArchFileEnum.TIME_ZONE_FILE.getValue(), getFileStorable().get(m_serverFileName), this.m_timeZoneVersion);
            //force the misc timezone value to be sent as null
            f7Conf.getOrCreateMiscConfigObject().setValue(MiscConfigObject.TIMEZONE, null);
         } catch (Exception e) {
            ApplicationContext.handleException(e);
         }
      }
   }
   
   protected void CheckValidityForSoap() throws Exception {
      // Accepts every state without checks.
      return;
   }

   public void afterAckOk(IDeviceId deviceId) {
      // deviceId is dereferenced here, so it must not be null; both request exceptions are printed
      // and swallowed, so a failed update does not interrupt acknowledgment handling.
      getServer().debug("Ack is Ok for TimeZoneConfig of deviceId = " + deviceId.getBBKey());
      try {
         getServer().getAttributeManagerConnection().updateDeviceTimeZone(deviceId, this.m_timeZoneName, this.m_timeZoneVersion);
      } catch (AbortedRequestException e) {
         e.printStackTrace();
      } catch (FailedRequestException e) {
         e.printStackTrace();
      }
   }
   
   private FileStorable getFileStorable() {
      // Created once per instance, bound to this element's id and the shared time-zone file type.
      if (null == m_fileStorable)
         m_fileStorable = new FileStorable(getServer().getFileStoreCnx(), this.getElementId(), TIMEZONE_FILE_TYPE);
      return m_fileStorable;
   }
}
