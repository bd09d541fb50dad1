package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AckStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.VerificationStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PayOneRecLimCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.TariffCodec;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfErrorObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test class for StatusManager infield status (purge status, reset status after
 * PS90)
 */
public class StatusManagerMiscTest extends AbstractStatusManagerTests {
	
	/**
	 * The name is passed unchanged to the parent test class.
	 */
	public StatusManagerMiscTest(String name) {
		super (name);
	}
	
    /**
     * Test purge statuses: purge a given list of statuses and check that only
     * these statuses are removed
     */
    public void testPurgeStatuses() throws Exception {
        /*--- statuses that will be destroyed by purge ---*/
        Collection<ConfigStatus> expectPurgedStatuses = new ArrayList<ConfigStatus>();
        /*--- statuses that should still be in db after purge ---*/
        Collection<ConfigStatus> expectKeepedStatuses = new ArrayList<ConfigStatus>();

        // The variable is reused for every subset. Each insertConfigStatus call must run before
        // the next insertConfigSubset, or the status is attached to the wrong subset.
        ConfigSubSet configSubset = null;
        /*--- create and insert statuses ---*/
        /* config subset which should be purged */
        configSubset = insertConfigSubset (new GregorianCalendar (2007, 7, 25, 10, 59, 21),
                                           new ISimpleConfig [] {
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (8), "Test", false, false, Integer.valueOf (1))),
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (11), "Test", false, false, Integer.valueOf (1)))});
        // config status which should be purged : config applied, no application date
        expectPurgedStatuses.add (insertConfigStatus (1, configSubset, 0, null, DownloadStatus.APPLIED, VerificationStatus.OK, null));

        /* config subset which should not be purged */
        configSubset = insertConfigSubset (new GregorianCalendar (2006, 4, 12, 14, 56, 10),
                                           new ISimpleConfig [] {
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (8), "Test", false, false, Integer.valueOf (1))),
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (11), "Test", false, false, Integer.valueOf (1)))});
        // config status which should not be purged : config applied
        expectKeepedStatuses.add (insertConfigStatus (2, configSubset, 0, new GregorianCalendar (2007, 1, 15, 4,16, 0), DownloadStatus.APPLIED, VerificationStatus.OK, null));
        // config status which should be purged : config applied
        expectPurgedStatuses.add (insertConfigStatus (1, configSubset, 0, new GregorianCalendar (2007, 1, 15, 4,15, 0), DownloadStatus.APPLIED, VerificationStatus.OK, null));
        // config status which should not be purged : config rejected
        expectKeepedStatuses.add (insertConfigStatus (1, configSubset, 1, new GregorianCalendar (2007, 1, 15, 4,15, 0), DownloadStatus.DOWNLOAD_REFUSED, VerificationStatus.NOTHING_RECEIVED, null));

        /* config subset which should not be purged */
        configSubset = insertConfigSubset (new GregorianCalendar (2006, 4, 12, 14, 56, 10),
                                           new ISimpleConfig [] {
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (8), "Test", false, false, Integer.valueOf (1)))});
        // config status which should not be purged : application date is null, waiting download
        expectKeepedStatuses.add (insertConfigStatus (1, configSubset, 0, null, DownloadStatus.WAITING_DOWNLOAD, VerificationStatus.NOTHING_RECEIVED, null));

        /* config subset which should be purged */
        configSubset = insertConfigSubset (new GregorianCalendar (2006, 4, 12, 14, 56, 10),
                                           new ISimpleConfig [] {
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (8), "Test", false, false, Integer.valueOf (1))),
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (11), "Test", false, false, Integer.valueOf (1)))});
        // config status which should be purged : config waiting application
        expectPurgedStatuses.add (insertConfigStatus (1, configSubset, 0, new GregorianCalendar (2007, 1, 22, 4,15, 0), DownloadStatus.WAITING_APPLICATION, VerificationStatus.NOTHING_RECEIVED, null));

        /* config subset which should not be purged */
        configSubset = insertConfigSubset (new GregorianCalendar (2006, 4, 12, 14, 56, 10),
                                           new ISimpleConfig [] {
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (8), "Test", false, false, Integer.valueOf (1))),
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (13), "Test", false, false, Integer.valueOf (1)))});
        // config status which should not be purged : config waiting application
        expectKeepedStatuses.add (insertConfigStatus (1, configSubset, 0, new GregorianCalendar (2007, 1, 25, 20,41, 0), DownloadStatus.WAITING_APPLICATION, VerificationStatus.NOTHING_RECEIVED, null));
        // config status which should not be purged : config applied
        expectKeepedStatuses.add (insertConfigStatus (1, configSubset, 1, new GregorianCalendar (2007, 1, 26, 18,50, 15), DownloadStatus.APPLIED, VerificationStatus.OK, null));

        /*---- launch the purge ---*/
        m_server.getStatusManager().purgeStatuses (expectPurgedStatuses, null);

        /*--- Now verify ---*/
        List<ConfigStatus> allStatuses = m_server.getStatusManager().getConfigStatuses (new AcceptAllFdp());
        // check that status which should be purged is not in allStatuses
        for (ConfigStatus status : expectPurgedStatuses) {
            // Membership is tested with indexOf on the reloaded list, so this depends on
            // ConfigStatus equality matching a stored status to the inserted one.
            assertTrue ("Failed in purge : this status should have been purged ( deviceId="+status.getUniqueDeviceId()+
                        " paramId="+status.getParamType().getParamTypeId()+
                        " subsetId="+status.getConfigSubSetId()+")", allStatuses.indexOf(status) == -1);
        }
        // check that status which should not be purged is in allStatuses
        for (ConfigStatus status : expectKeepedStatuses) {
            // This needs the same equality as the purge check. A kept status that compares unequal
            // to its stored copy fails here even if it was not purged.
            assertTrue ("Failed in purge : this status should still be present ( deviceId="+status.getUniqueDeviceId()+
                        " paramId="+status.getParamType().getParamTypeId()+
                        " subsetId="+status.getConfigSubSetId()+")", allStatuses.indexOf(status) != -1);
        }
    }

    /**
     * Test method getApplicationDate, insert two subsets with different application
     * dates and check that method getApplicationDate return the corresponding dates.
     */
    public void testGetApplicationDate() throws Exception {
        // create and insert subset 1
        ConfigSubSet configSubset1 = insertConfigSubset (new GregorianCalendar (2007, 7, 25, 10, 59, 21), new ISimpleConfig [0]);
        // create and insert subset 2
        ConfigSubSet configSubset2 = insertConfigSubset (new GregorianCalendar (2006, 4, 12, 14, 56, 10), new ISimpleConfig [0]);

        // check result
        assertEquals (configSubset1.getApplicationDate(), m_server.getStatusManager().getApplicationDate(configSubset1.getDbUniqueId()));
        // The two subsets have different dates and no configs, so a mix-up between unique ids
        // would show up as a date mismatch. The month argument is zero based, so the dates are 25
        // August 2007 and 12 May 2006.
        assertEquals (configSubset2.getApplicationDate(), m_server.getStatusManager().getApplicationDate(configSubset2.getDbUniqueId()));
    }

    /**
     * Test method getEventCode
     */
    public void testGetEventCode() {
        // The map starts empty so the first two calls show that a missing error entry gives -1,
        // whatever the ack status is.
        Map<Integer, F6ConfErrorObject> ackErrors = new HashMap<Integer, F6ConfErrorObject>();
        // verif status NOTDOWNLOAD return status code -1
        assertEquals (Integer.valueOf (-1), Integer.valueOf (m_server.getStatusManager().getEventCode (AckStatus.NOTDOWNLOAD, ackErrors, 3)));
        // ackstatus REFUSED and ackErrors empty return status code -1
        assertEquals (Integer.valueOf (-1), Integer.valueOf (m_server.getStatusManager().getEventCode (AckStatus.REFUSED, ackErrors, 3)));
        // create ackErrors
        ackErrors.put (40, new F6ConfErrorObject (PayOneRecLimCodec.getModuleCode(), 240));
        // The tariff entry is keyed by 3 on purpose, because that is the paramTypeId queried
        // below. The entry keyed by 40 is never looked up, so its only role is to show that other
        // keys in the map are ignored.
        ackErrors.put (3, new F6ConfErrorObject (TariffCodec.getModuleCode(), 245));
        // get event code for paramTypeId 3 : 3 is in ackerrors so should return 2306
        assertEquals (Integer.valueOf (2306), Integer.valueOf (m_server.getStatusManager().getEventCode (AckStatus.REFUSED, ackErrors, 3)));
        // get event code for paramTypeId 15 : 15 isn't in ackerrors so should return -1
        assertEquals (Integer.valueOf (-1), Integer.valueOf (m_server.getStatusManager().getEventCode (AckStatus.REFUSED, ackErrors, 15)));
    }


    /**
     * Test method for receive PS90
     */
    public void testReceivePS90() throws Exception {
        /*--- statuses that will be reset by PS90 ---*/
        Collection<ConfigStatus> expectResetedStatuses = new ArrayList<ConfigStatus>();
        /*--- statuses that should not be modified ---*/
        Collection<ConfigStatus> expectKeepedStatuses = new ArrayList<ConfigStatus>();

        // The variable is reused here as in the purge test. Statuses are inserted right after the
        // subset they belong to.
        ConfigSubSet configSubset = null;
        /*--- create and insert statuses ---*/
        /* config subset which should be reset */
        configSubset = insertConfigSubset (new GregorianCalendar (2007, 7, 25, 10, 59, 21),
                                           new ISimpleConfig [] {
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (8), "Test", false, false, Integer.valueOf (1))),
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (11), "Test", false, false, Integer.valueOf (1)))});
        // config status which should be reset : config applied, no application date
        expectResetedStatuses.add (insertConfigStatus (1, configSubset, 0, null, DownloadStatus.APPLIED, VerificationStatus.OK, null));

        /* config subset with statuses to reset and to keep */
        configSubset = insertConfigSubset (new GregorianCalendar (2006, 4, 12, 14, 56, 10),
                                           new ISimpleConfig [] {
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (8), "Test", false, false, Integer.valueOf (1))),
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (11), "Test", false, false, Integer.valueOf (1)))});
        // config status which should not be reset : config applied
        expectKeepedStatuses.add (insertConfigStatus (2, configSubset, 0, new GregorianCalendar (2007, 1, 15, 4,16, 0), DownloadStatus.APPLIED, VerificationStatus.OK, null));
        // config status which should be reset : config applied
        expectResetedStatuses.add (insertConfigStatus (1, configSubset, 0, new GregorianCalendar (2007, 1, 15, 4,15, 0), DownloadStatus.APPLIED, VerificationStatus.OK, null));
        // config status which should not be reset : config rejected
        expectKeepedStatuses.add (insertConfigStatus (1, configSubset, 1, new GregorianCalendar (2007, 1, 15, 4,15, 0), DownloadStatus.DOWNLOAD_REFUSED, VerificationStatus.NOTHING_RECEIVED, null));

        /* config subset which should not be reset */
        configSubset = insertConfigSubset (new GregorianCalendar (2006, 4, 12, 14, 56, 10),
                                           new ISimpleConfig [] {
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (8), "Test", false, false, Integer.valueOf (1)))});
        // config status which should not be reset : application date is null, waiting download
        expectKeepedStatuses.add (insertConfigStatus (1, configSubset, 0, null, DownloadStatus.WAITING_DOWNLOAD, VerificationStatus.NOTHING_RECEIVED, null));

        /* config subset which should be reset */
        configSubset = insertConfigSubset (new GregorianCalendar (2006, 4, 12, 14, 56, 10),
                                           new ISimpleConfig [] {
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (8), "Test", false, false, Integer.valueOf (1))),
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (13), "Test", false, false, Integer.valueOf (1)))});
        // config status which should be reset : config waiting application
        expectResetedStatuses.add (insertConfigStatus (1, configSubset, 0, new GregorianCalendar (2007, 1, 22, 4,15, 0), DownloadStatus.WAITING_APPLICATION, VerificationStatus.NOTHING_RECEIVED, null));

        /* config subset which should not be reset */
        configSubset = insertConfigSubset (new GregorianCalendar (2006, 4, 12, 14, 56, 10),
                                           new ISimpleConfig [] {
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (8), "Test", false, false, Integer.valueOf (1))),
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (11), "Test", false, false, Integer.valueOf (1)))});
        // config status which should not be reset : config waiting application
        expectKeepedStatuses.add (insertConfigStatus (1, configSubset, 0, new GregorianCalendar (2007, 1, 25, 20,41, 0), DownloadStatus.WAITING_APPLICATION, VerificationStatus.NOTHING_RECEIVED, null));
        /* config subset which should not be modified after PS90 */
        configSubset = insertConfigSubset (new GregorianCalendar (2006, 4, 12, 14, 56, 10),
                                           new ISimpleConfig [] {
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (8), "Test", false, false, Integer.valueOf (1))),
                                           new OnTheFlyConfig (new SimpleConfig (0, m_server.getParamType (13), "Test", false, false, Integer.valueOf (1)))});
        // config status which should not be reset : config applied
        expectKeepedStatuses.add (insertConfigStatus (1, configSubset, 0, new GregorianCalendar (2007, 1, 26, 18,50, 15), DownloadStatus.APPLIED, VerificationStatus.OK, null));

        /* simulate PS90 reception */
        MultiHashMap<Date, Member> members = new MultiHashMap<Date, Member>();
        // GregorianCalendar months count from zero, so this is 23 February 2007 at 09:42, not
        // January. The expected lists are split around this instant. The device 1 statuses applied
        // on 15 and 22 February, and the one with no application date, fall on the reset side. The
        // ones dated 25 and 26 February stay untouched.
        members.put (new GregorianCalendar (2007, 1, 23, 9,42, 0).getTime(), getMember( 1 ));
        // The map holds a single date and member, so every status not tied to that member is
        // expected to keep its download status. This covers the statuses inserted for device 2.
        m_server.getStatusManager().receivePS90Or98 (members);

        /*--- Now verify ---*/
        List<ConfigStatus> allStatuses = m_server.getStatusManager().getConfigStatuses (new AcceptAllFdp());
        // check that status which should be reset has download status set to REINITIALISED and verification status to NOTHING_RECEIVED
        for (ConfigStatus expectStatus : expectResetedStatuses) {
            // indexOf relies on ConfigStatus equality, not identity, because allStatuses is
            // reloaded from the status manager. If the expected status is absent, indexOf gives -1
            // and get throws, so the test ends in an error rather than an assertion failure.
            ConfigStatus status = allStatuses.get (allStatuses.indexOf(expectStatus));
            assertTrue ("PS90 failed, status should be REINITIALISED ( deviceId="+status.getUniqueDeviceId()+
                        " paramId="+status.getParamType().getParamTypeId()+
                        " subsetId="+status.getConfigSubSetId()+" downloadStatus="+status.getDownloadStatus().getStatusId()+" VerifStatus="+status.getVerificationStatus().getStatusId()+")",
                        status.getDownloadStatus().equals(DownloadStatus.REINITIALIZED) && status.getVerificationStatus().equals(VerificationStatus.NOTHING_RECEIVED));
        }
        // check that status which should not be modified by PS90 has download status other than REINITIALISED
        for (ConfigStatus expectStatus : expectKeepedStatuses) {
            // This lookup also relies on equality. A kept status that vanished would raise an
            // index exception here rather than trip the assertFalse.
            ConfigStatus status = allStatuses.get (allStatuses.indexOf(expectStatus));
            assertFalse ("PS90 failed, status should not be REINITIALISED ( deviceId="+status.getUniqueDeviceId()+
                         " paramId="+status.getParamType().getParamTypeId()+
                         " subsetId="+status.getConfigSubSetId()+" downloadStatus="+status.getDownloadStatus().getStatusId()+" VerifStatus="+status.getVerificationStatus().getStatusId()+")",
                         status.getDownloadStatus().equals(DownloadStatus.REINITIALIZED));
        }
        // check again every stored status found in the expected lists
        for (ConfigStatus status : allStatuses) {
            // This pass starts from the stored statuses, not the expected ones, so it also checks
            // that equality matches each stored row to its expected entry. Statuses in neither
            // list are ignored.
            if (expectResetedStatuses.contains(status)) {
            	// The status text is used as the message so a failure shows the whole stored
            	// status, not only the ids.
            	assertEquals (status.toString (), DownloadStatus.REINITIALIZED, status.getDownloadStatus());
                assertEquals (status.toString (), VerificationStatus.NOTHING_RECEIVED, status.getVerificationStatus());
            }
            else if (expectKeepedStatuses.contains(status)) {
            	// Kept statuses only have to avoid REINITIALIZED. Their verification status is not
            	// checked, so a change to it would pass.
            	assertFalse (status.toString (), status.getDownloadStatus().equals(DownloadStatus.REINITIALIZED));
            }
        }
    }
}
