/*
 * Exercises the status manager's cancelCrushedConfigs against config subsets and statuses built
 * with the inherited helpers insertConfigSubset and insertConfigStatus. One test seeds many dated
 * subsets, each holding one or two OnTheFlyConfig entries for parameter types 8, 11 or 13, and
 * attaches statuses to them. It then runs a single cancellation for member 1 and reads every
 * status back to see which became ANNULATION. The numbered cases each seed one subset and one
 * status and check only the boolean the same call returns. Every call passes March 14 and February
 * 10 2007, because GregorianCalendar counts months from zero, so month argument 1 is February and
 * 2 is March.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Relies on the inherited m_server, getMember, insertConfigSubset and insertConfigStatus; each
 * test builds its own subsets and statuses before the call it checks.
 */
public class StatusManagerCancelCrushedConfigTest extends AbstractStatusManagerTests {
	/**
	 * Passes the test name through to the base class constructor.
	 */
	public StatusManagerCancelCrushedConfigTest(String name) {
		super(name);
	}

	/**
	 * As each status is inserted, its insertConfigStatus result is filed under the outcome the
	 * single cancellation call below should give it.
	 */
	public void testCancelCrushedConfigs() throws Exception{
		/*
		 * Etapes:
		 * Inserer des subsets avec leurs statuses
		 * Appeler cancelCrushedConfigs sur un subset vide
		 * Verifier quels statuses ont ete annules et lesquels sont restes
		 */
		Collection<ConfigStatus> expectCancelledStatuses = new ArrayList<ConfigStatus>();
		// Holds the statuses that must end in any state other than ANNULATION after the call.
		Collection<ConfigStatus> expectKeepedStatuses = new ArrayList<ConfigStatus>();
		// Reused for each subset in turn; each status insertion below attaches to the subset
		// assigned just before it.
		ConfigSubSet configSubset = null;
		
		// Month argument 1 is February, so this subset is dated February 8, before the February 10
		// passed as the last argument of the call below.
		configSubset = insertConfigSubset(new GregorianCalendar(2007,1,8), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
		});
		// Expected kept: the subset's February 8 date lies before February 10, and the status has
		// no date (null fourth argument).
		expectKeepedStatuses.add(insertConfigStatus(1, configSubset, 0,null,DownloadStatus.APPLIED));
		
		configSubset = insertConfigSubset(new GregorianCalendar(2007,1,15), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(11), "Test", false, false, 1)), 
		});
		// Expected cancelled: the subset, dated February 15, falls between February 10 and March
		// 14; the third argument is 1 here, where most statuses use 0.
		expectCancelledStatuses.add(insertConfigStatus(1, configSubset, 1,null,DownloadStatus.WAITING_APPLICATION));
		
		configSubset = insertConfigSubset(new GregorianCalendar(2007,1,12), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(11), "Test", false, false, 1)), 
		});
		// Expected cancelled, like the previous status, under a February 12 subset, this time from
		// APPLIED rather than WAITING_APPLICATION.
		expectCancelledStatuses.add(insertConfigStatus(1, configSubset, 0,null,DownloadStatus.APPLIED));
			
		configSubset = insertConfigSubset(new GregorianCalendar(2007,1,8), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
		});
		// Expected kept even with a January 30 status date, matching the earlier February 8 subset
		// whose status had no date.
		expectKeepedStatuses.add(insertConfigStatus(1, configSubset, 0,new GregorianCalendar(2007, Calendar.JANUARY, 30),DownloadStatus.APPLIED));
		
		configSubset = insertConfigSubset(new GregorianCalendar(2007,1,12), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
		});
		// These two statuses sit on the same February 12 subset and differ only in the first
		// argument. The one with 1 is expected cancelled and the one with 2 kept, which matches
		// getMember(1) being passed to the cancellation call.
		expectCancelledStatuses.add(insertConfigStatus(1, configSubset, 0,new GregorianCalendar(2007, Calendar.JANUARY, 30),DownloadStatus.WAITING_APPLICATION));
		expectKeepedStatuses.add(insertConfigStatus(2, configSubset, 0,new GregorianCalendar(2007, Calendar.JANUARY, 30),DownloadStatus.WAITING_APPLICATION));
		
		configSubset = insertConfigSubset(new GregorianCalendar(2007,1,12), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
		});
		// Expected cancelled from APPLIED with the same dates as the WAITING_APPLICATION status
		// above, so both status values give the same outcome here.
		expectCancelledStatuses.add(insertConfigStatus(1, configSubset, 0,new GregorianCalendar(2007, Calendar.JANUARY, 30),DownloadStatus.APPLIED));
		
		configSubset = insertConfigSubset(new GregorianCalendar(2007,4,30), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(11), "Test", false, false, 1)), 
		});
		// The May 30 subset lies after March 14. Both of its statuses are expected to stay: one
		// DOWNLOAD_REFUSED dated March 15, and one WAITING_APPLICATION dated February 15 with
		// third argument 1.
		expectKeepedStatuses.add(insertConfigStatus(1, configSubset, 0,new GregorianCalendar(2007, Calendar.MARCH, 15),DownloadStatus.DOWNLOAD_REFUSED));
		expectKeepedStatuses.add(insertConfigStatus(1, configSubset, 1,new GregorianCalendar(2007, Calendar.FEBRUARY, 15),DownloadStatus.WAITING_APPLICATION));
		
		configSubset = insertConfigSubset(new GregorianCalendar(2007,2,5), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(13), "Test", false, false, 1)), 
		});
		// Expected kept although its March 5 date is inside the February 10 to March 14 window;
		// its only config uses parameter type 13, which no expected-cancelled subset contains.
		expectKeepedStatuses.add(insertConfigStatus(1, configSubset, 0,new GregorianCalendar(2007, Calendar.FEBRUARY, 15),DownloadStatus.APPLIED));
		
		configSubset = insertConfigSubset(new GregorianCalendar(2007,2,26), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(13), "Test", false, false, 1)), 
		});
		// Expected kept: the subset is dated March 26, after March 14, and mixes parameter types 8
		// and 13.
		expectKeepedStatuses.add(insertConfigStatus(1, configSubset, 0,new GregorianCalendar(2007, Calendar.FEBRUARY, 15),DownloadStatus.APPLIED));
		//subset vide servant de reference pour l'annulation
		ConfigSubSet emptyConfigSubset = insertConfigSubset(new GregorianCalendar(2007,2,14), 
			new ISimpleConfig[] {});
		
		// Passes the empty subset's id, its own March 14 date, and February 10 as the last
		// argument. The boolean result is ignored here and checked only in the numbered cases.
		m_server.getStatusManager().cancelCrushedConfigs(getMember(1), emptyConfigSubset.getDbUniqueId(), new GregorianCalendar(2007,2,14).getTime(), new GregorianCalendar(2007,1,10).getTime());
		
		//a present de verifier que le bons sont bien annules, et les autres non
		List<ConfigStatus> allStatuses=m_server.getStatusManager().getConfigStatuses(new AcceptAllFdp());
		// Every status filed as cancelled must now carry DownloadStatus.ANNULATION.
		for(ConfigStatus expectStatus:expectCancelledStatuses){
			// Finds each expected status in the full list through indexOf, that is by equals. If
			// one were absent, indexOf would give -1 and get(-1) would throw
			// IndexOutOfBoundsException, failing the test with an exception instead of the
			// assertion message.
			ConfigStatus status=allStatuses.get(allStatuses.indexOf(expectStatus));
			// The message gives device, parameter type, subset id and current status id, so a
			// failure shows which seeded status went wrong.
			assertTrue("Status should be CANCELLED ( deviceId="+status.getUniqueDeviceId()+" paramId="+status.getParamType().getParamTypeId()+" subsetId="+status.getConfigSubSetId()+" downloadStatus="+status.getDownloadStatus().getStatusId()+")", status.getDownloadStatus().equals(DownloadStatus.ANNULATION));
		}
		// Kept statuses are checked the reverse way: any download status other than ANNULATION
		// passes.
		for(ConfigStatus expectStatus:expectKeepedStatuses){
			ConfigStatus status=allStatuses.get(allStatuses.indexOf(expectStatus));
			assertFalse("Status should not be CANCELLED ( deviceId="+status.getUniqueDeviceId()+" paramId="+status.getParamType().getParamTypeId()+" subsetId="+status.getConfigSubSetId()+" downloadStatus="+status.getDownloadStatus().getStatusId()+")", status.getDownloadStatus().equals(DownloadStatus.ANNULATION));
		}
	}
	
	/**
	 * Each numbered case seeds one subset with parameter types 8 and 11 and one status with first
	 * argument 1. It then checks only the return value of cancelCrushedConfigs, called with the
	 * fixed subset id 55 and the same March 14 and February 10 dates as above.
	 */
	public void testCancelCrushedConfigsRet1() throws Exception{
		//cas 1
		ConfigSubSet configSubset = insertConfigSubset(new GregorianCalendar(2007,1,8), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(11), "Test", false, false, 1)), 
		});
		insertConfigStatus(1, configSubset, 0,null,DownloadStatus.APPLIED);
		
		// Expects false: the February 8 subset date is before February 10, and the status has no
		// date.
		assertFalse(m_server.getStatusManager().cancelCrushedConfigs(getMember(1), Integer.valueOf(55), new GregorianCalendar(2007,2,14).getTime(), new GregorianCalendar(2007,1,10).getTime()));
	}
	public void testCancelCrushedConfigsRet2() throws Exception{
		//cas 2
		ConfigSubSet configSubset = insertConfigSubset(new GregorianCalendar(2007,1,15), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(11), "Test", false, false, 1)), 
		});
		insertConfigStatus(1, configSubset, 0,null,DownloadStatus.WAITING_APPLICATION);
		
		// Expects false even though the February 15 subset date is inside the window; unlike the
		// true cases 9 to 12, which all date their status February 15, this status is undated.
		assertFalse(m_server.getStatusManager().cancelCrushedConfigs(getMember(1), Integer.valueOf(55), new GregorianCalendar(2007,2,14).getTime(), new GregorianCalendar(2007,1,10).getTime()));
	}
	public void testCancelCrushedConfigsRet3() throws Exception{
		//cas 3
		
		ConfigSubSet configSubset = insertConfigSubset(new GregorianCalendar(2007,1,12), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(11), "Test", false, false, 1)), 
		});
		insertConfigStatus(1, configSubset, 0,null,DownloadStatus.APPLIED);
		
		// Expects false for a February 12 subset inside the window, again with an undated status.
		assertFalse(m_server.getStatusManager().cancelCrushedConfigs(getMember(1), Integer.valueOf(55), new GregorianCalendar(2007,2,14).getTime(), new GregorianCalendar(2007,1,10).getTime()));
	}
	public void testCancelCrushedConfigsRet4() throws Exception{
		//cas 4
		
		ConfigSubSet configSubset = insertConfigSubset(new GregorianCalendar(2007,1,8), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(11), "Test", false, false, 1)), 
		});
		insertConfigStatus(1, configSubset, 0,new GregorianCalendar(2007, Calendar.JANUARY, 30),DownloadStatus.APPLIED);
		
		// Expects false: both the February 8 subset and the January 30 status date fall before
		// February 10.
		assertFalse(m_server.getStatusManager().cancelCrushedConfigs(getMember(1), Integer.valueOf(55), new GregorianCalendar(2007,2,14).getTime(), new GregorianCalendar(2007,1,10).getTime()));
	}
	public void testCancelCrushedConfigsRet5() throws Exception{
		//cas 5
		
		ConfigSubSet configSubset = insertConfigSubset(new GregorianCalendar(2007,1,12), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(11), "Test", false, false, 1)), 
		});
		insertConfigStatus(1, configSubset, 0,new GregorianCalendar(2007, Calendar.JANUARY, 30),DownloadStatus.WAITING_APPLICATION);
		
		// Expects false: the subset's February 12 date is inside the window, but the January 30
		// status date is before February 10.
		assertFalse(m_server.getStatusManager().cancelCrushedConfigs(getMember(1), Integer.valueOf(55), new GregorianCalendar(2007,2,14).getTime(), new GregorianCalendar(2007,1,10).getTime()));
	}
	
	public void testCancelCrushedConfigsRet6() throws Exception{
		//cas 6
		
		ConfigSubSet configSubset = insertConfigSubset(new GregorianCalendar(2007,1,8), 
			new ISimpleConfig[] {
				new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
				new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(11), "Test", false, false, 1)), 
		});
		insertConfigStatus(1, configSubset, 0,null,DownloadStatus.APPLIED);
		
		// Uses the same inputs as case 1 and expects the same false result.
		assertFalse(m_server.getStatusManager().cancelCrushedConfigs(getMember(1), Integer.valueOf(55), new GregorianCalendar(2007,2,14).getTime(), new GregorianCalendar(2007,1,10).getTime()));
	}
	
	public void testCancelCrushedConfigsRet7() throws Exception{
		//cas 7
		
		ConfigSubSet configSubset = insertConfigSubset(new GregorianCalendar(2007,2,26), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(11), "Test", false, false, 1)), 
			});
		// The status date (2007,1,8) is February 8, two days before the February 10 bound, and the
		// call expects false.
		insertConfigStatus(1, configSubset, 0,new GregorianCalendar(2007,1,8),DownloadStatus.DOWNLOAD_REFUSED);
		
		assertFalse(m_server.getStatusManager().cancelCrushedConfigs(getMember(1), Integer.valueOf(55), new GregorianCalendar(2007,2,14).getTime(), new GregorianCalendar(2007,1,10).getTime()));
	}
	
	public void testCancelCrushedConfigsRet8() throws Exception{
		//cas 8
		
		ConfigSubSet configSubset = insertConfigSubset(new GregorianCalendar(2007,2,26), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(11), "Test", false, false, 1)), 
			});
		insertConfigStatus(1, configSubset, 0,new GregorianCalendar(2007,2,15),DownloadStatus.DOWNLOAD_REFUSED);
		
		// Expects false: the status date (2007,2,15) is March 15, one day after the March 14
		// bound, so cases 7 and 8 fall on either side of the window.
		assertFalse(m_server.getStatusManager().cancelCrushedConfigs(getMember(1), Integer.valueOf(55), new GregorianCalendar(2007,2,14).getTime(), new GregorianCalendar(2007,1,10).getTime()));
	}
	
	public void testCancelCrushedConfigsRet9() throws Exception{
		//cas 9
		
		ConfigSubSet configSubset = insertConfigSubset(new GregorianCalendar(2007,2,26), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(11), "Test", false, false, 1)), 
			});
		insertConfigStatus(1, configSubset, 0,new GregorianCalendar(2007,1,15),DownloadStatus.DOWNLOAD_REFUSED);
		
		// Expects true: same subset date and status value as cases 7 and 8, but the February 15
		// status date lies between February 10 and March 14, so only the status date changes the
		// result.
		assertTrue(m_server.getStatusManager().cancelCrushedConfigs(getMember(1), Integer.valueOf(55), new GregorianCalendar(2007,2,14).getTime(), new GregorianCalendar(2007,1,10).getTime()));
	}
	
	public void testCancelCrushedConfigsRet10() throws Exception{
		//cas 10
		
		ConfigSubSet configSubset = insertConfigSubset(new GregorianCalendar(2007,4,30), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(11), "Test", false, false, 1)), 
			});
		insertConfigStatus(1, configSubset, 0,new GregorianCalendar(2007,1,15),DownloadStatus.WAITING_APPLICATION);
		
		// Expects true with WAITING_APPLICATION under a May 30 subset, again with a February 15
		// status date.
		assertTrue(m_server.getStatusManager().cancelCrushedConfigs(getMember(1), Integer.valueOf(55), new GregorianCalendar(2007,2,14).getTime(), new GregorianCalendar(2007,1,10).getTime()));
	}
	
	public void testCancelCrushedConfigsRet11() throws Exception{
		//cas 11
		
		ConfigSubSet configSubset = insertConfigSubset(new GregorianCalendar(2007,2,5), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(11), "Test", false, false, 1)), 
			});
		insertConfigStatus(1, configSubset, 0,new GregorianCalendar(2007,1,15),DownloadStatus.APPLIED);
		
		// Expects true for APPLIED under a March 5 subset dated inside the window, with the
		// February 15 status date.
		assertTrue(m_server.getStatusManager().cancelCrushedConfigs(getMember(1), Integer.valueOf(55), new GregorianCalendar(2007,2,14).getTime(), new GregorianCalendar(2007,1,10).getTime()));
	}
	
	public void testCancelCrushedConfigsRet12() throws Exception{
		//cas 12
		
		ConfigSubSet configSubset = insertConfigSubset(new GregorianCalendar(2007,2,26), 
				new ISimpleConfig[] {
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(8), "Test", false, false, 1)), 
			new OnTheFlyConfig(new SimpleConfig(0, m_server.getParamType(11), "Test", false, false, 1)), 
			});
		insertConfigStatus(1, configSubset, 0,new GregorianCalendar(2007,1,15),DownloadStatus.APPLIED);
		
		// Expects true for APPLIED under a March 26 subset; with case 9, it shows DOWNLOAD_REFUSED
		// and APPLIED both give true with the same dates.
		assertTrue(m_server.getStatusManager().cancelCrushedConfigs(getMember(1), Integer.valueOf(55), new GregorianCalendar(2007,2,14).getTime(), new GregorianCalendar(2007,1,10).getTime()));
	}
	
}
