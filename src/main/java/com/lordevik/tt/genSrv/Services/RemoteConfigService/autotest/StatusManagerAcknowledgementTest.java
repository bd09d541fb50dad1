/*
 * Exercises the status manager of a server fixture inherited from AbstractStatusManagerTests,
 * which supplies m_server and the insert and member helpers used here. Two tests give pairs of
 * ConfigStatus objects chosen application and download dates, pass them to the FRIB and NEOPS
 * ordering checks, and assert the expected boolean for each pair. Each of these tests reuses and
 * mutates the same two objects from case to case. The third test builds config subsets and
 * statuses in the store and sends two acknowledgements for one subset in sequence. It then reads
 * back the current and historic status lists to check download status, verification status and the
 * received config. All dates use GregorianCalendar, whose month field counts from zero, so 1 is
 * February, 5 June, 7 August, 8 September and 11 December.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.RemoteIterator;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.VerificationStatus;

import java.util.GregorianCalendar;
import java.util.List;

/**
 * The fields and helpers this class uses but does not declare (m_server, insertConfigSubset,
 * insertConfigStatus, insertConfig, getMember) come from AbstractStatusManagerTests.
 */
public class StatusManagerAcknowledgementTest extends AbstractStatusManagerTests {

    /**
     * The name is handed unchanged to the superclass constructor.
     */
    public StatusManagerAcknowledgementTest(String name) {
        super(name);
    }

    /**
     * Test whether two FRIB configs are applied in turn.
     *
     * @throws Exception test failure
     */
    public void testAreFribConfigsAppliedInTurn() throws Exception {
        // Both statuses share param type 8 and differ only in the third constructor argument.
        // Every case below mutates these same two objects, so any field a case does not set keeps
        // its value from the previous case.
        ConfigStatus status1 = new ConfigStatus(null, m_server.getParamType(8), 5);
        ConfigStatus status2 = new ConfigStatus(null, m_server.getParamType(8), 42);

        // status1 is applied on 25 August and status2 on 25 September, on both the plain and the
        // server-timezone dates, so status2 applies a month later.
        status1.setApplicationDate(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status1.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        // The first case has no download date for status1, while status2 downloaded in December
        // 2006; the pair is still expected to be in turn.
        status1.setDownloadDate(null);

        status2.setApplicationDate(new GregorianCalendar(2007, 8, 25, 0, 0, 0).getTime());
        status2.setApplicationDateTzServer(new GregorianCalendar(2007, 8, 25, 0, 0, 0).getTime());
        status2.setDownloadDate(new GregorianCalendar(2006, 11, 25, 13, 40, 0).getTime());
        assertTrue(m_server.getStatusManager().areFribConfigsAppliedInTurn(status1, status2));

        // Both downloads fall on 12 June 2007, but status2 at 05:00 precedes status1 at 05:10 even
        // though status2 applies later, and the FRIB check is expected to reject this.
        status1.setApplicationDate(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status1.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status1.setDownloadDate(new GregorianCalendar(2007, 5, 12, 5, 10, 0).getTime());

        status2.setApplicationDate(new GregorianCalendar(2007, 8, 25, 0, 0, 0).getTime());
        status2.setApplicationDateTzServer(new GregorianCalendar(2007, 8, 25, 0, 0, 0).getTime());
        status2.setDownloadDate(new GregorianCalendar(2007, 5, 12, 5, 0, 0).getTime());
        assertFalse(m_server.getStatusManager().areFribConfigsAppliedInTurn(status1, status2));

        // From here on only the server-timezone application dates are reset, so the plain dates
        // stay 25 August and 25 September. With status2 now downloaded at 05:15, after status1's
        // 05:10, the pair is expected in turn.
        status1.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status1.setDownloadDate(new GregorianCalendar(2007, 5, 12, 5, 10, 0).getTime());

        status2.setApplicationDateTzServer(new GregorianCalendar(2007, 8, 25, 0, 0, 0).getTime());
        status2.setDownloadDate(new GregorianCalendar(2007, 5, 12, 5, 15, 0).getTime());
        assertTrue(m_server.getStatusManager().areFribConfigsAppliedInTurn(status1, status2));

        status1.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status1.setDownloadDate(new GregorianCalendar(2007, 5, 12, 5, 10, 0).getTime());

        // status2's server-timezone application date of 20 August now falls before status1's 25
        // August, yet the FRIB check still expects true, with the downloads in order and the plain
        // dates unchanged.
        status2.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 20, 0, 0, 0).getTime());
        status2.setDownloadDate(new GregorianCalendar(2007, 5, 12, 5, 15, 0).getTime());
        assertTrue(m_server.getStatusManager().areFribConfigsAppliedInTurn(status1, status2));
    }

    /**
     * Test whether two NEOPS configs are applied in turn.
     *
     * @throws Exception test failure
     */
    public void testAreNeopsConfigsAppliedInTurn() throws Exception {
        // Same setup as the FRIB test, except that only the server-timezone application date is
        // ever set here, never the plain one.
        ConfigStatus status1 = new ConfigStatus(null, m_server.getParamType(8), 5);
        ConfigStatus status2 = new ConfigStatus(null, m_server.getParamType(8), 42);

        status1.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status1.setDownloadDate(null);

        status2.setApplicationDateTzServer(new GregorianCalendar(2007, 8, 25, 0, 0, 0).getTime());
        status2.setDownloadDate(new GregorianCalendar(2006, 11, 25, 13, 40, 0).getTime());
        assertTrue(m_server.getStatusManager().areNeopsConfigsAppliedInTurn(status1, status2));

        status1.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status1.setDownloadDate(new GregorianCalendar(2007, 5, 12, 5, 10, 0).getTime());

        status2.setApplicationDateTzServer(new GregorianCalendar(2007, 8, 25, 0, 0, 0).getTime());
        status2.setDownloadDate(new GregorianCalendar(2007, 5, 12, 5, 0, 0).getTime());
        // Unlike the matching FRIB case, status2 downloading at 05:00, before status1's 05:10, is
        // still expected in turn, because it applies later on 25 September.
        assertTrue(m_server.getStatusManager().areNeopsConfigsAppliedInTurn(status1, status2));

        status1.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status1.setDownloadDate(new GregorianCalendar(2007, 5, 12, 5, 10, 0).getTime());

        status2.setApplicationDateTzServer(new GregorianCalendar(2007, 8, 25, 0, 0, 0).getTime());
        status2.setDownloadDate(new GregorianCalendar(2007, 5, 12, 5, 15, 0).getTime());
        assertTrue(m_server.getStatusManager().areNeopsConfigsAppliedInTurn(status1, status2));

        status1.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status1.setDownloadDate(new GregorianCalendar(2007, 5, 12, 5, 10, 0).getTime());

        status2.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 20, 0, 0, 0).getTime());
        status2.setDownloadDate(new GregorianCalendar(2007, 5, 12, 5, 15, 0).getTime());
        // The reverse of the FRIB expectation: status2 applies on 20 August, before status1's 25
        // August, and is rejected even though it downloaded later.
        assertFalse(m_server.getStatusManager().areNeopsConfigsAppliedInTurn(status1, status2));

        status1.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status1.setDownloadDate(new GregorianCalendar(2007, 7, 24, 5, 10, 0).getTime());

        status2.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 20, 0, 0, 0).getTime());
        status2.setDownloadDate(new GregorianCalendar(2007, 5, 12, 5, 15, 0).getTime());
        // status1 now downloads on 24 August, while status2 both applies earlier (20 August) and
        // downloads earlier (12 June) than status1; expected false.
        assertFalse(m_server.getStatusManager().areNeopsConfigsAppliedInTurn(status1, status2));

        status1.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 20, 0, 0, 0).getTime());
        status1.setDownloadDate(new GregorianCalendar(2007, 5, 12, 5, 15, 0).getTime());

        status2.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status2.setDownloadDate(new GregorianCalendar(2007, 7, 24, 5, 10, 0).getTime());
        // The previous pair with roles swapped: status1 applies 20 August and downloads 12 June,
        // status2 applies 25 August and downloads 24 August, so both dates ascend and the result
        // is true.
        assertTrue(m_server.getStatusManager().areNeopsConfigsAppliedInTurn(status1, status2));

        status1.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status1.setDownloadDate(new GregorianCalendar(2007, 7, 28, 5, 10, 0).getTime());

        status2.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status2.setDownloadDate(new GregorianCalendar(2007, 5, 12, 5, 15, 0).getTime());
        // Both statuses apply on 25 August; status2's 12 June download precedes status1's 28
        // August download, so this is expected false.
        assertFalse(m_server.getStatusManager().areNeopsConfigsAppliedInTurn(status1, status2));

        status1.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status1.setDownloadDate(new GregorianCalendar(2007, 7, 28, 5, 10, 0).getTime());

        status2.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status2.setDownloadDate(new GregorianCalendar(2007, 7, 30, 4, 15, 0).getTime());
        // With the same application dates, status2 now downloads on 30 August, after status1's 28
        // August, so the download order alone makes this true.
        assertTrue(m_server.getStatusManager().areNeopsConfigsAppliedInTurn(status1, status2));

        status1.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 14, 0, 0, 0).getTime());
        status1.setDownloadDate(new GregorianCalendar(2007, 7, 31, 5, 10, 0).getTime());

        status2.setApplicationDateTzServer(new GregorianCalendar(2007, 7, 25, 0, 0, 0).getTime());
        status2.setDownloadDate(new GregorianCalendar(2007, 7, 30, 4, 15, 0).getTime());
        // status2 applies later (25 August against 14 August) but downloads earlier (30 August
        // 04:15 against 31 August 05:10). Unlike the second case, where both downloads came before
        // both application dates, this pair is expected false.
        assertFalse(m_server.getStatusManager().areNeopsConfigsAppliedInTurn(status1, status2));
    }

    /**
     * Test acknowledgement handling and the resulting status history.
     *
     * @throws Exception test failure
     */
    public void testHandleAcknowledgement() throws Exception {
        ConfigSubSet set = null;

        // The first subset, dated 8 February, carries a param type 11 config. The two APPLIED
        // statuses below, with first arguments 1 and 2, attach to it: one NOT_COHERENT with a type
        // 11 config, the other OK with a type 8 config.
        set = insertConfigSubset(new GregorianCalendar(2007, 1, 8),
                new ISimpleConfig[] { new OnTheFlyConfig(new SimpleConfig(
                        Integer.valueOf(0), m_server.getParamType(Integer.valueOf(11)), "Test", false, false, Integer.valueOf(1))) });

        insertConfigStatus(1, set, 0, new GregorianCalendar(2007, 0, 30), DownloadStatus.APPLIED,
                VerificationStatus.NOT_COHERENT, insertConfig(new OnTheFlyConfig(new SimpleConfig(
                        Integer.valueOf(0), m_server.getParamType(Integer.valueOf(11)), "Test", false, false, Integer.valueOf(1)))));

        insertConfigStatus(2, set, 0, new GregorianCalendar(2007, 0, 30), DownloadStatus.APPLIED,
                VerificationStatus.OK, insertConfig(new OnTheFlyConfig(new SimpleConfig(
                        Integer.valueOf(0), m_server.getParamType(Integer.valueOf(8)), "Test", false, false, Integer.valueOf(1)))));

        // Insert the config to save from history
        set = insertConfigSubset(new GregorianCalendar(2007, 1, 14),
                new ISimpleConfig[] { new OnTheFlyConfig(new SimpleConfig(
                        Integer.valueOf(0), m_server.getParamType(Integer.valueOf(8)), "Test", false, false, Integer.valueOf(1))) });

        // saved is an APPLIED, OK status with first argument 1 on the 14 February subset. Its
        // received config is what the acknowledged status is later expected to carry, and saved is
        // expected to leave the current list but stay in history.
        ConfigStatus saved = insertConfigStatus(1, set, 0, new GregorianCalendar(2007, 0, 30),
                DownloadStatus.APPLIED, VerificationStatus.OK, insertConfig(new OnTheFlyConfig(
                new SimpleConfig(Integer.valueOf(0), m_server.getParamType(Integer.valueOf(8)), "Test", false, false, Integer.valueOf(1)))));

        set = insertConfigSubset(new GregorianCalendar(2007, 5, 8),
                new ISimpleConfig[] { new OnTheFlyConfig(new SimpleConfig(
                        Integer.valueOf(0), m_server.getParamType(Integer.valueOf(8)), "Test", false, false, Integer.valueOf(1))) });

        // A subset dated 8 June gets a WAITING_APPLICATION status with the same first argument 1,
        // so a second pending type 8 status exists besides the one to acknowledge.
        insertConfigStatus(1, set, 0, new GregorianCalendar(2007, 0, 30),
                DownloadStatus.WAITING_APPLICATION);

        // Insert config to acknowledge from
        set = insertConfigSubset(new GregorianCalendar(2007, 1, 28),
                new ISimpleConfig[] { new OnTheFlyConfig(new SimpleConfig(
                        Integer.valueOf(0), m_server.getParamType(Integer.valueOf(8)), "Test", false, false, Integer.valueOf(1))) });

        // The acknowledged subset, dated 28 February, starts as WAITING_DOWNLOAD with no date; the
        // history checks at the end expect this state as a recorded entry.
        insertConfigStatus(1, set, 0, null, DownloadStatus.WAITING_DOWNLOAD);

        // Send acknowledgement for the last inserted config
        ConfigStatus acknowledgement = new ConfigStatus(1, m_server.getParamType(8), set
                .getDbUniqueId());

        // The 25 February download date falls before the subset's 28 February date. Both
        // application dates are read from the configs provider by the subset's id rather than set
        // by hand.
        acknowledgement.setDownloadDate(new GregorianCalendar(2007, 1, 25).getTime());
        acknowledgement.setApplicationDate(m_server.getConfigsProvider().getApplicationDate(
                set.getDbUniqueId()));
        acknowledgement.setApplicationDateTzServer(m_server.getConfigsProvider()
                .getApplicationDateTzServer(set.getDbUniqueId()));
        acknowledgement.setDownloadStatus(DownloadStatus.WAITING_APPLICATION);
        // The first acknowledgement for getMember(1) reports WAITING_APPLICATION.
        m_server.getStatusManager().handleAcknowledgement(getMember(1), acknowledgement);

        List<ConfigStatus> statuses = m_server.getStatusManager().getConfigStatuses(
                new AcceptAllFdp());
        // List.indexOf relies on ConfigStatus.equals to find the stored status matching the
        // acknowledgement. If nothing matches, indexOf returns -1 and get throws
        // IndexOutOfBoundsException, which fails the test.
        ConfigStatus status = statuses.get(statuses.indexOf(acknowledgement));

        assertEquals(DownloadStatus.WAITING_APPLICATION, status.getDownloadStatus());
        assertNull(status.getReceivedConfig());  // not received yet

        // The same object is sent again, now as APPLIED, so the second acknowledgement targets the
        // same stored status.
        acknowledgement.setDownloadStatus(DownloadStatus.APPLIED);
        m_server.getStatusManager().handleAcknowledgement(getMember(1), acknowledgement);

        statuses = m_server.getStatusManager().getConfigStatuses(new AcceptAllFdp());
        status = statuses.get(statuses.indexOf(acknowledgement));

        assertEquals(DownloadStatus.APPLIED, status.getDownloadStatus());
        // Once applied, the status moves from its download state to WAITING_VERIFICATION.
        assertEquals(VerificationStatus.WAITING_VERIFICATION, status.getVerificationStatus());
        // Received config is taken from the previously applied status
        assertEquals(saved.getReceivedConfig().getDbUniqueId(),
                status.getReceivedConfig().getDbUniqueId());
        // An index of -1 means saved is no longer among the current statuses once the acknowledged
        // status is applied.
        assertEquals(Integer.valueOf(-1), Integer.valueOf(statuses.indexOf(saved)));

        // Check statuses in history
        RemoteIterator<ConfigStatus> rmi = new RemoteIterator<ConfigStatus>();
        // The historic query fills the RemoteIterator, whose list of values is then read out.
        m_server.getStatusManager().getHistoricConfigStatuses(rmi, new AcceptAllFdp());
        statuses = rmi.getListOfValue();
        // The last element of the history list is dropped before searching, so the indexOf and
        // lastIndexOf lookups below never see it.
        statuses.remove(statuses.size() - 1);
        // indexOf returns the first history entry equal to the acknowledgement, which is expected
        // to be the APPLIED one, so that entry must come before the older entry found by
        // lastIndexOf.
        status = statuses.get(statuses.indexOf(acknowledgement));

        assertEquals(DownloadStatus.APPLIED, status.getDownloadStatus());
        assertEquals(VerificationStatus.WAITING_VERIFICATION, status.getVerificationStatus());
        assertEquals(saved.getReceivedConfig().getDbUniqueId(),
                status.getReceivedConfig().getDbUniqueId());

        status = statuses.get(statuses.lastIndexOf(acknowledgement));
        // The last matching entry keeps the initial WAITING_DOWNLOAD state with NOT_COHERENT
        // verification. Since the two lookups expect different states, history must hold at least
        // two entries for the acknowledged status.
        assertEquals(DownloadStatus.WAITING_DOWNLOAD, status.getDownloadStatus());
        assertEquals(VerificationStatus.NOT_COHERENT, status.getVerificationStatus());

        // Previously applied status is still in history
        assertTrue(statuses.indexOf(saved) >= 0);
    }
}
