/*
 * Builds a fixture of config subsets, prepared configs and config statuses, then checks which
 * statuses the status manager's automaticDownloadAfterInit adds to those already stored. Each test
 * builds a map from Member to a MultiHashMap of Date to Integer, plus a list of the statuses it
 * expects to be created, and passes both to runAutomaticDownload. That method takes a snapshot of
 * all statuses, runs the automatic download, removes the snapshot from the result and compares
 * what is left with the expectations. searchStatusInList pairs each expected status with a new one
 * by param type, device id and downloaded config. setUp inserts the fixture after the base setup,
 * so the data exists before any test method runs.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.SaoTransferPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.VerificationStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfigTransac;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on the inherited m_server and on the insert and lookup helpers of
 * AbstractStatusManagerTests; every test method runs against the fixture that setUp creates.
 */
public class StatusManagerAutoDownloadTest extends AbstractStatusManagerTests
{

   public StatusManagerAutoDownloadTest(String name)
   {
      super(name);
   }

   @Override
   protected void setUp() throws Exception
   {
      // The base setup runs first because createConfigStatuses uses m_server and the inherited
      // insert helpers.
      super.setUp();
      createConfigStatuses();
   }

   @Override
   protected void tearDown() throws Exception
   {
      super.tearDown();
   }

   /**
    * Inserts five config subsets and their statuses. Statuses are filed under first argument 1 or
    * 2, with a mix of APPLIED, DOWNLOAD_REFUSED, WAITING_DOWNLOAD and WAITING_APPLICATION, so the
    * automatic download starts from a varied existing state.
    */
   private void createConfigStatuses () throws Exception
   {
      ConfigSubSet configSubset;
      // GregorianCalendar months are zero-based, so the month argument 4 means the fifth month of
      // the year.
      configSubset = insertConfigSubset(new GregorianCalendar(2007, 4, 26), new ISimpleConfig[] {
          new OnTheFlyConfig(new SimpleConfig(0,
                                              m_server.getParamType(8),
                                              "Test-P8",
                                              false,
                                              false,
                                              1)),
          new OnTheFlyConfig(new SimpleConfig(0,
                                              m_server.getParamType(11),
                                              "Test-P11",
                                              false,
                                              false,
                                              1)),
          new OnTheFlyConfig(new SimpleConfig(0,
                                              m_server.getParamType(7),
                                              "Test-P7",
                                              false,
                                              false,
                                              1)) });
      // The third argument is the index of the config inside the subset just inserted: 0, 1 and 2
      // cover its three entries.
      insertConfigStatus(1, configSubset, 0, new GregorianCalendar(2007, 4, 21), DownloadStatus.APPLIED);
      insertConfigStatus(1, configSubset, 1, new GregorianCalendar(2007, 4, 21), DownloadStatus.APPLIED);
      // A refused download has no date, so null is passed where the others pass a calendar.
      insertConfigStatus(1, configSubset, 2, null, DownloadStatus.DOWNLOAD_REFUSED);

      // The prepared config gets both a SaoConfig and a SaoConfigTransac before it is stored under
      // the name "Test-P16". It is then used directly as the second entry of the next subset.
      SaoTransferPreparedConfig saoTransferPreparedConfig = new SaoTransferPreparedConfig();
      SaoConfig saoConfig = new SaoConfig();
      saoConfig.setModuleCollect(true);
      saoConfig.setModuleTransaction(true);
      saoConfig.setModemTransfer((short) 2);
      saoTransferPreparedConfig.setSaoConfig(saoConfig);
      SaoConfigTransac saoConfigTransac = new SaoConfigTransac();
      saoConfigTransac.setTransferLifeAlarm(true);
      saoTransferPreparedConfig.setSaoConfigTransac(saoConfigTransac);
      insertPreparedConfig(saoTransferPreparedConfig, "Test-P16", 1);
      configSubset = insertConfigSubset(new GregorianCalendar(2007, 5, 10), new ISimpleConfig[] {
          new OnTheFlyConfig(new SimpleConfig(0,
                                              m_server.getParamType(9),
                                              "Test-P9",
                                              false,
                                              false,
                                              1)),
          saoTransferPreparedConfig,
          new OnTheFlyConfig(new SimpleConfig(0,
                                              m_server.getParamType(13),
                                              "Test-P13",
                                              false,
                                              false,
                                              1)) });
      insertConfigStatus(1, configSubset, 0, new GregorianCalendar(2007, 5, 2), DownloadStatus.APPLIED);
      insertConfigStatus(1, configSubset, 1, new GregorianCalendar(2007, 5, 2), DownloadStatus.APPLIED);
      insertConfigStatus(1, configSubset, 2, new GregorianCalendar(2007, 5, 2), DownloadStatus.APPLIED);
      // The same subset gets a second set of statuses under first argument 2, all still waiting
      // for download and without a date.
      insertConfigStatus(2, configSubset, 0, null, DownloadStatus.WAITING_DOWNLOAD);
      insertConfigStatus(2, configSubset, 1, null, DownloadStatus.WAITING_DOWNLOAD);
      insertConfigStatus(2, configSubset, 2, null, DownloadStatus.WAITING_DOWNLOAD);
      // A second subset built on param type 8 is inserted, whose single entry is still waiting for
      // application.
      configSubset = insertConfigSubset(new GregorianCalendar(2007, 5, 25), new ISimpleConfig[] { new OnTheFlyConfig(new SimpleConfig(0,
                                                                                                                                      m_server.getParamType(8),
                                                                                                                                      "Test-P8bis",
                                                                                                                                      false,
                                                                                                                                      false,
                                                                                                                                      1)) });
      insertConfigStatus(1, configSubset, 0, new GregorianCalendar(2007, 5, 11), DownloadStatus.WAITING_APPLICATION);
      // The next subset's date is computed as one day after the current time. Calendar.add carries
      // over into the month and year, so running on the last day of a month still yields a valid
      // date.
      Calendar cal = Calendar.getInstance();
      cal.add(Calendar.DAY_OF_MONTH, 1);
      // Only year, month and day are copied, so the new calendar is at midnight of the following
      // day, not at the current time plus exactly one day.
      configSubset = insertConfigSubset(new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)),
                                        new ISimpleConfig[] { new OnTheFlyConfig(new SimpleConfig(0,
                                                                                                  m_server.getParamType(8),
                                                                                                  "Test-P8ter",
                                                                                                  false,
                                                                                                  false,
                                                                                                  1)) });
      insertConfigStatus(1, configSubset, 0, new GregorianCalendar(2007, 5, 11), DownloadStatus.WAITING_APPLICATION);

      // A second prepared config keeps a default SaoConfig but again sets the transfer life alarm,
      // and is stored as "Test-P16bis".
      saoTransferPreparedConfig = new SaoTransferPreparedConfig();
      saoTransferPreparedConfig.setSaoConfig(new SaoConfig());
      saoConfigTransac = new SaoConfigTransac();
      saoConfigTransac.setTransferLifeAlarm(true);
      saoTransferPreparedConfig.setSaoConfigTransac(saoConfigTransac);
      insertPreparedConfig(saoTransferPreparedConfig, "Test-P16bis", 1);
      // The prepared config is placed first in this subset, so index 0 in the statuses below
      // refers to it and index 1 to the param type 8 config.
      configSubset = insertConfigSubset(new GregorianCalendar(2007, 5, 9), new ISimpleConfig[] { saoTransferPreparedConfig,
          new OnTheFlyConfig(new SimpleConfig(0,
                                              m_server.getParamType(8),
                                              "Test-P8ter",
                                              false,
                                              false,
                                              1)) });
      insertConfigStatus(2, configSubset, 0, new GregorianCalendar(2007, 5, 8), DownloadStatus.APPLIED);
      insertConfigStatus(2, configSubset, 1, new GregorianCalendar(2007, 5, 8), DownloadStatus.APPLIED);
   }

   /**
    * With an empty map, automaticDownloadAfterInit is expected to create no status, so the
    * expected list is empty and only the size check in runAutomaticDownload does any work.
    */
   public void testAutomaticDownloadNoMember () throws Exception
   {
      runAutomaticDownload(new HashMap<Member, MultiHashMap<Date, Integer>>(), new ArrayList<ConfigStatus>());
   }

   /**
    * Asks for an automatic download of value 16 for the member returned by getMember(1), at one
    * date.
    */
   public void testAutomaticDownloadOneMember () throws Exception
   {
      Map<Member, MultiHashMap<Date, Integer>> autoDownloadedParams = new HashMap<Member, MultiHashMap<Date, Integer>>();
      autoDownloadedParams.put(getMember(1), new MultiHashMap<Date, Integer>());
      // The Date is built from the calendar's milliseconds. Month index 5 is the sixth month, with
      // day 12, at midnight in the default time zone.
      autoDownloadedParams.get(getMember(1)).put(new Date(new GregorianCalendar(2007, 5, 12).getTimeInMillis()), 16);
      List<ConfigStatus> expectedNewStatuses = new ArrayList<ConfigStatus>();
      // The expected statuses come from the inherited getConfigStatuses helper. Only their
      // application date, param type, device id and downloaded config are compared later, so the
      // APPLIED status passed here is not checked against the new statuses.
      expectedNewStatuses.addAll(getConfigStatuses(1, 16, DownloadStatus.APPLIED, true, false));
      runAutomaticDownload(autoDownloadedParams, expectedNewStatuses);
   }

   /**
    * Test the launch of automatic download.
    *
    * @param autoDownloadedParams the map to use for automatic download
    * @throws Exception
    */
   public void runAutomaticDownload (Map<Member, MultiHashMap<Date, Integer>> autoDownloadedParams,
                                     List<ConfigStatus> expectedNewStatuses) throws Exception
   {
      // Initialize the list with current elements
      List<ConfigStatus> previousStatuses = m_server.getStatusManager().getConfigStatuses(new AcceptAllFdp());

      // The map, the value 1 and a null third argument are passed to automaticDownloadAfterInit,
      // the only call under test.
      m_server.getStatusManager().automaticDownloadAfterInit(autoDownloadedParams, 1, null);

      // Get current configStatuses and check their content
      List<ConfigStatus> newStatuses = m_server.getStatusManager().getConfigStatuses(new AcceptAllFdp());
      // removeAll relies on ConfigStatus.equals, so only statuses not equal to a snapshot entry
      // remain, which are taken to be the ones just created.
      newStatuses.removeAll(previousStatuses);

      // The size check catches extra statuses that no expected entry would be paired with in the
      // loop below.
      assertEquals(expectedNewStatuses.size(), newStatuses.size());
      for (ConfigStatus expectedStatus : expectedNewStatuses)
      {
         ConfigStatus newStatus = searchStatusInList(newStatuses, expectedStatus);
         // Compares milliseconds instead of the Date objects, so two dates at the same instant
         // match even if their runtime classes differ.
         assertEquals(expectedStatus.getApplicationDate().getTime(), newStatus.getApplicationDate().getTime());
         // Every newly created status must be waiting for download, whatever status the expected
         // object carries.
         assertEquals(DownloadStatus.WAITING_DOWNLOAD, newStatus.getDownloadStatus());
         assertEquals(expectedStatus.getDownloadedConfig(), newStatus.getDownloadedConfig());
         assertEquals(VerificationStatus.NOTHING_RECEIVED, newStatus.getVerificationStatus());
         assertNull(newStatus.getReceivedConfig());
      }
   }

   /**
    * Look for a specific element of a list. This element is specified by giving the paramType and downloadedConfig of the searched
    * ConfigStatus and also its deviceId.<br>
    * The search stops at the first matching configStatus and fails if none is found.
    *
    * @param configStatusList the list on which the search is done
    * @param expectedStatus the status that we're searching
    * @return the ConfigStatus matching this expected status
    */
   private ConfigStatus searchStatusInList (List<ConfigStatus> configStatusList, ConfigStatus expectedStatus)
   {
      // Stays null until a match is found, so the assertNotNull below fails the test when no
      // status in the list matches.
      ConfigStatus configStatusFound = null;

      for (ConfigStatus configStatus : configStatusList)
      {
         // A status matches only when param type, unique device id and downloaded config are all
         // equal under equals.
         if (configStatus.getParamType().equals(expectedStatus.getParamType()) &&
             configStatus.getUniqueDeviceId().equals(expectedStatus.getUniqueDeviceId()) &&
             configStatus.getDownloadedConfig().equals(expectedStatus.getDownloadedConfig()))
         {
            assertNull(configStatusFound);
            configStatusFound = configStatus;
            // The loop leaves at the first match, so later statuses with the same key are never
            // examined.
            break;
         }
      }
      assertNotNull(configStatusFound);
      return configStatusFound;
   }
}
