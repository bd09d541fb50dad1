/*
 * Tests the UK tariff XML import end to end against a remote config service backed by an HSQLDB
 * connection. Each test feeds an XML file from the autotest folder through a SAX parser into an
 * ImportUKTarifHandler for park 10. testFile then reads back every saved simple config for that
 * park and sorts the prepared configs into five lists by config class, and the tests assert on
 * those lists. User and line configs are matched by label, and their database IDs are recorded in
 * fields so the daily allocation checks can compare the ID lists those allocations hold.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK.TarifUKTypeLineTab;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.Line;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.User;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ImportUKTarifHandler;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKDailyPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKMessagesPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayOpenPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayUserPaymentPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKUserLineDefinitionPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * Helpers such as createTime and createServiceWithHSqlDbConnection come from ImportTestUtils.
 * setUp gives each test method its own connection, service and empty lists.
 */
public class ImportUKTarifHandlerTest extends ImportTestUtils {

	//////////////////////////////////// Fields //////////////////////////////// 
	
	// Remote config service connection
	private RemoteConfigServiceConnection m_rcs;
	
	// Lists to hold different type layer objects.
	private List<TarifUKMessagesPreparedConfig> m_msgList;
	private List<TarifUKTimeDayOpenPreparedConfig> m_openList;
	private List<TarifUKTimeDayUserPaymentPreparedConfig> m_userList;
	private List<TarifUKUserLineDefinitionPreparedConfig> m_lineList;
	/**
	 * Daily configs point at the other configs only through database unique IDs, so asserting on
	 * them needs the IDs of the open, user and line configs saved in the same run.
	 */
	private List<TarifUKDailyPreparedConfig> m_dailyList;
	
	// HSqlDBConnectionProvider
	private HSqlDBConnectionProvider m_hsqlProvider;
	
	// Common fields
	private static final int m_currencyCode = 1;
	/**
	 * The handler saves under this park ID and testFile reads back under it, so both sides must
	 * use the same value or the read returns nothing for the import.
	 */
	private static final int m_parkId = 10;
	
	// Db unique IDs for current test suit
	private int m_userOneId;
	/**
	 * Zero means the matching label has not been seen yet. testThreeUsers fills these in, and the
	 * daily checks compare against them, so the user checks must run before the daily checks.
	 */
	private int m_userTwoId;
	private int m_userThreeId;
	
	/**
	 * Filled in by testFiveLines in the same way as the user IDs and used by the table ID checks
	 * of the daily configs, so the line checks must also come first.
	 */
	private int m_lineOneId;
	private int m_lineTwoId;
	private int m_lineThreeId;
	private int m_lineFourId;
	private int m_lineFiveId;
	
	///////////////////////////////////// Methods ////////////////////////////////
	
	protected void setUp() throws Exception {
		// The superclass setup runs before the database provider is built.
		super.setUp();
		
		// The scripts folder is given as a relative path, so the test must run from the directory
		// where "source/..." resolves.
		m_hsqlProvider = new HSqlDBConnectionProvider("TarifUkMsgTest", 
				new String[]{"source/com/lordevik/tt/genSrv/Services/RemoteConfigService/database"});
		
		// Every save made by the handler and every read made in testFile go through this single
		// service instance on the HSQLDB connection.
		m_rcs = createServiceWithHSqlDbConnection(m_hsqlProvider);
		// The lists are recreated here so that each test starts with empty collections and
		// testFile only appends configs from its own parse.
		m_msgList = new ArrayList<TarifUKMessagesPreparedConfig>();
		m_openList = new ArrayList<TarifUKTimeDayOpenPreparedConfig>();
		m_userList = new ArrayList<TarifUKTimeDayUserPaymentPreparedConfig>();
		m_lineList = new ArrayList<TarifUKUserLineDefinitionPreparedConfig>();
		m_dailyList = new ArrayList<TarifUKDailyPreparedConfig>();
	}
	
	protected void tearDown() throws Exception {
		// The superclass teardown runs first, and only then is the database connection closed and
		// the provider dropped.
		super.tearDown();
		m_hsqlProvider.closeConnection();
		m_hsqlProvider = null;
	}
	
	// Test with minimal length xml file.
	public void testMinimalFile() throws Exception {
		
		// The minimal file produces only a messages config, so every other list must stay empty
		// after the read-back.
		testFile("minimal.xml");
		
		//	Message object.
		assertEquals(1, m_msgList.size());
		// The messages config holds exactly one text, which the iterator returns first.
		assertEquals(1, m_msgList.get(0).getMessagesUK().size());
		assertEquals("MsgText", m_msgList.get(0).getMessagesUK().iterator().next());
		assertEquals("Msgs", m_msgList.get(0).getLabel());
		
		// Open period object.
		assertEquals(0, m_openList.size());
		
		// User payment object.
		assertEquals(0, m_userList.size());
		
		// Line object.
		assertEquals(0, m_lineList.size());
		
		// Daily object.
		assertEquals(0, m_dailyList.size());
	}
	
	// Test with one of every data type.
	public void testSimpleFile() throws Exception {
		
		// Parse and store data.
		testFile("simple.xml");
		
		// Check message object.
		assertEquals(1, m_msgList.size());
		assertEquals(1, m_msgList.get(0).getMessagesUK().size());
		assertEquals("MsgText", m_msgList.get(0).getMessagesUK().iterator().next());
		assertEquals("Msgs", m_msgList.get(0).getLabel());
		
		// Check open period object.
		assertEquals(1, m_openList.size());
		
		// Open times are stored as strings of seconds, so each one is parsed with Integer.valueOf
		// before comparing. They are checked in the stored order, six entries per config.
		Iterator<String> itOpen = m_openList.get(0).getTimeOpen().iterator();
		
		// createTime(hours, minutes).getTime()/1000 turns the helper's millisecond value into
		// seconds. For example, 01:02 is compared against the first stored string.
		assertEquals(createTime(1, 2).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime(3, 1).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime(5, 55).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime(7, 1).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime(14, 17).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime(21, 36).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		
		assertEquals("simple_open_period", m_openList.get(0).getLabel());
		
		// Check user payment object.
		assertEquals(1, m_userList.size());
		
		TarifUKTimeDayUserPaymentPreparedConfig config = m_userList.get(0);
		
		// The period bounds and exit time are compared in seconds, the same as the open times.
		assertEquals(createTime(11, 11).getTime()/1000, config.getPeriodFromValue());
		assertEquals(createTime(22, 22).getTime()/1000, config.getPeriodToValue());
		assertEquals(createTime( 0, 50).getTime()/1000, config.getExitTimeValue());
		
		// Print option 1 and over-payment option 0 are the flag values expected from simple.xml.
		assertEquals(1, config.getOptionPrintValue());
		assertEquals(0, config.getOptionOverPaymentValue ());
		assertEquals("User", config.getLabel());
		
		// The tariff option is stored as an enum ordinal, so reordering the constants of
		// User.TariffOption changes the expected number.
		assertEquals(User.TariffOption.OPTION_FIXED_EXIT.ordinal(), config.getOptionTariffValue ());
		
		// Check line object.
		assertEquals(1, m_lineList.size());
		
		TarifUKUserLineDefinitionPreparedConfig lines = m_lineList.get(0);
		
		List<TarifUKTypeLineTab> values = lines.getValues();
		assertEquals(1, values.size());
		// simple.xml yields one row covering 00:00 to 23:59, with zero amount, zero days and the
		// normal tariff type.
		assertEquals(createTime(0, 0).getTime()/1000, values.get(0).getInPeriodBegin());
		assertEquals(createTime(23, 59).getTime()/1000, values.get(0).getInPeriodEnd());
		assertEquals(createTime(0, 0).getTime()/1000, values.get(0).getInTimeorPeriod());
		assertEquals(0, values.get(0).getAmount().intValue ());
		assertEquals("Table", lines.getLabel());
		assertEquals(0, values.get(0).getInDays().intValue());
		// Like the user tariff option, the line tariff type is stored as the ordinal of
		// Line.TypeTariff.
		assertEquals(Line.TypeTariff.TARIF_NORMAL.ordinal(), values.get(0).getInOptionTarif());
		
		// Check daily configs.
		assertEquals(1, m_dailyList.size());
		// The daily config refers to the open period by database unique ID rather than holding the
		// object, so the ID read back for the open config must match.
		assertEquals(m_openList.get(0).getDbUniqueId(), m_dailyList.get(0).getDayOpen());
		assertEquals("Allocation", m_dailyList.get(0).getLabel());
		
		assertEquals(1, m_dailyList.get(0).getUserConf().size());
		// The user and table lists of the daily config hold IDs, each compared with the ID of the
		// single config of that kind.
		assertEquals(config.getDbUniqueId(), m_dailyList.get(0).getUserConf().get(0));
		assertEquals(lines.getDbUniqueId(), m_dailyList.get(0).getTableConf().get(0));
	}
	
	// Test with three tables.
	public void testThreeTablesFile() throws Exception {
		
		// Parse and store data.
		testFile("threetables.xml");
		
		// Check message object.
		assertEquals(1, m_msgList.size());
		// All five message texts end up in one messages config, and the iterator must return them
		// in file order.
		assertEquals(5, m_msgList.get(0).getMessagesUK().size());
		
		Iterator<String> itMsg = m_msgList.get(0).getMessagesUK().iterator();
		
		assertEquals("grouik", itMsg.next());
		assertEquals("hiphip", itMsg.next());
		assertEquals("rrrrrrrr", itMsg.next());
		assertEquals("biba", itMsg.next());
		assertEquals("kk", itMsg.next());

		assertEquals("Msgs", m_msgList.get(0).getLabel());
		
		// Check open period object.
		assertEquals(3, m_openList.size());
		
		// Open periods are picked by list index, so these checks rely on the order in which
		// getSavedPreparedSimpleConfigs returns the configs.
		Iterator<String> itOpen = m_openList.get(0).getTimeOpen().iterator();
		assertEquals(createTime( 5, 50).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime( 6, 50).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime(10,  0).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime(12,  0).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime(10, 30).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime(12, 30).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		
		itOpen = m_openList.get(1).getTimeOpen().iterator();
		assertEquals(createTime(12,  0).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime(14,  0).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime( 0,  0).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime( 5,  0).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime(10,  0).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime(14, 50).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		
		itOpen = m_openList.get(2).getTimeOpen().iterator();
		assertEquals(createTime( 6, 30).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime( 8, 30).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime( 0,  0).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime(12,  0).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime( 7,  0).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		assertEquals(createTime( 8, 30).getTime()/1000, Integer.valueOf(itOpen.next()).intValue());
		
		// Check user object.
		assertEquals(3, m_userList.size());
		
		// Each call must hit a different label. A second config with an already recorded label
		// falls through to fail(). The calls record the three user IDs used below.
		testThreeUsers(m_userList.get(0));
		testThreeUsers(m_userList.get(1));
		testThreeUsers(m_userList.get(2));
		
		// Check line object.
		assertEquals(5, m_lineList.size());
		
		// The five calls record the IDs of tables one to five, and a repeated or unknown label
		// fails the test.
		testFiveLines(m_lineList.get(0));
		testFiveLines(m_lineList.get(1));
		testFiveLines(m_lineList.get(2));
		testFiveLines(m_lineList.get(3));
		testFiveLines(m_lineList.get(4));
		
		// Check daily objects.

		Comparator<TarifUKDailyPreparedConfig> comparator = new Comparator<TarifUKDailyPreparedConfig>() {
			// Daily configs are ordered by label so they can be checked by position, independent
			// of the order they were read back in.
			public int compare(TarifUKDailyPreparedConfig arg0, TarifUKDailyPreparedConfig arg1) {	
				return arg0.getLabel().compareTo(arg1.getLabel());
			}
		};
		
		// The sort is lexicographic, so "allocationThree" sorts before "allocationTwo" ('h' before
		// 'w'). The order becomes One, Three, Two, which is why index 1 is the third allocation
		// and index 2 the second.
		Collections.sort(m_dailyList, comparator);
		
		// Check first daily object.
		assertEquals(3, m_dailyList.size());
			
		// allocationOne points at the open config at index 2 of the read-back list.
		TarifUKDailyPreparedConfig config = m_dailyList.get(0);
		assertEquals(m_openList.get(2).getDbUniqueId(), config.getDayOpen());
		assertEquals("allocationOne", config.getLabel());
			
		// The user list has five entries even though only three user configs exist, so one ID may
		// repeat. Here every entry is user two.
		List<Integer> userConf = config.getUserConf();
		assertEquals(5, userConf.size());
		assertEquals(m_userTwoId, (int)userConf.get(0));
		assertEquals(m_userTwoId, (int)userConf.get(1));
		assertEquals(m_userTwoId, (int)userConf.get(2));
		assertEquals(m_userTwoId, (int)userConf.get(3));
		assertEquals(m_userTwoId, (int)userConf.get(4));
			
		// The table IDs are checked position by position in the same way, and tables can repeat
		// just like users.
		List<Integer> tableConf = config.getTableConf();
		assertEquals(m_lineOneId, (int)tableConf.get(0));
		assertEquals(m_lineTwoId, (int)tableConf.get(1));
		assertEquals(m_lineOneId, (int)tableConf.get(2));
		assertEquals(m_lineOneId, (int)tableConf.get(3));
		assertEquals(m_lineOneId, (int)tableConf.get(4));

		// Check second daily object.
		config = m_dailyList.get(2);
		// After sorting, index 2 holds allocationTwo, which references the open config at index 1.
		assertEquals(m_openList.get(1).getDbUniqueId(), config.getDayOpen());
		assertEquals("allocationTwo", config.getLabel());
		
		userConf = config.getUserConf();
		assertEquals(5, userConf.size());
		assertEquals(m_userOneId, (int)userConf.get(0));
		assertEquals(m_userTwoId, (int)userConf.get(1));
		assertEquals(m_userThreeId, (int)userConf.get(2));
		assertEquals(m_userOneId, (int)userConf.get(3));
		assertEquals(m_userThreeId, (int)userConf.get(4));
		
		tableConf = config.getTableConf();
		assertEquals(m_lineOneId, (int)tableConf.get(0));
		assertEquals(m_lineTwoId, (int)tableConf.get(1));
		assertEquals(m_lineOneId, (int)tableConf.get(2));
		assertEquals(m_lineOneId, (int)tableConf.get(3));
		assertEquals(m_lineTwoId, (int)tableConf.get(4));

		// Check third daily object.
		config = m_dailyList.get(1);
		// Index 1 holds allocationThree, linked to the first open config, and it is the only
		// allocation that uses tables three, four and five.
		assertEquals(m_openList.get(0).getDbUniqueId(), config.getDayOpen());
		assertEquals("allocationThree", config.getLabel());
		
		userConf = config.getUserConf();
		assertEquals(5, userConf.size());
		assertEquals(m_userThreeId, (int)userConf.get(0));
		assertEquals(m_userThreeId, (int)userConf.get(1));
		assertEquals(m_userOneId, (int)userConf.get(2));
		assertEquals(m_userOneId, (int)userConf.get(3));
		assertEquals(m_userOneId, (int)userConf.get(4));
		
		tableConf = config.getTableConf();
		assertEquals(m_lineThreeId, (int)tableConf.get(0));
		assertEquals(m_lineFourId, (int)tableConf.get(1));
		assertEquals(m_lineFiveId, (int)tableConf.get(2));
		assertEquals(m_lineOneId, (int)tableConf.get(3));
		assertEquals(m_lineTwoId, (int)tableConf.get(4));
	}
	
	// Test that equal day open period configs share a unique ID when inserted.
	public void testInsertDayOpenPeriodConfigs() throws Exception {
	    
    	// Create 3 day open period configs.
	    List<TarifUKTimeDayOpenPreparedConfig> dayConfigs = new ArrayList<TarifUKTimeDayOpenPreparedConfig>();
	    
	    // config1 and config2 get identical time lists, which the insert is expected to merge into
	    // one stored ID.
	    TarifUKTimeDayOpenPreparedConfig config1 = new TarifUKTimeDayOpenPreparedConfig();
	    
	    List<String> list1 = Arrays.asList(new String []{Integer.toString(10), Integer.toString(20),
	            Integer.toString(30), Integer.toString(40), Integer.toString(50), Integer.toString(60)});
	    config1.setTimeOpen(list1);
	    
	    TarifUKTimeDayOpenPreparedConfig config2 = new TarifUKTimeDayOpenPreparedConfig();
	    
	    List<String> list2 = Arrays.asList(new String []{Integer.toString(10), Integer.toString(20),
	            Integer.toString(30), Integer.toString(40), Integer.toString(50), Integer.toString(60)});
        config2.setTimeOpen(list2);
	    
	    TarifUKTimeDayOpenPreparedConfig config3 = new TarifUKTimeDayOpenPreparedConfig();
	    
	    // config3 uses different values, so it must get an ID of its own.
	    List<String> list3 = Arrays.asList(new String []{Integer.toString(100), Integer.toString(200),
	            Integer.toString(300), Integer.toString(400), Integer.toString(500), Integer.toString(600)});
	    config3.setTimeOpen(list3);
	    
        dayConfigs.add(config1);
        dayConfigs.add(config2);
        dayConfigs.add(config3);
	    
	    // Get handler with minimal.xml
	    ImportUKTarifHandler handler = getImportTarifUKHandler("minimal.xml");
	    
	    // The handler is built from minimal.xml but never parsed. Only its
	    // insertDayOpenPeriodConfigs method is called, by name through AccessUtility, with the
	    // list as its single argument.
	    List<SimpleConfig> insertedDayConfigs = 
	        	(List<SimpleConfig>) AccessUtility.call(handler, "insertDayOpenPeriodConfigs", 
	        	        new Object [] {dayConfigs});
	    
	    // The result has one entry per input config, duplicates included. Sharing happens through
	    // the IDs, not by dropping entries.
	    assertEquals(dayConfigs.size(), insertedDayConfigs.size());
	    // These two configs are similar so they should have same uniqueID.
        assertEquals(insertedDayConfigs.get(0).getDbUniqueId(),
                insertedDayConfigs.get(1).getDbUniqueId());
        // These two configs are different and uniqueIDs should be different.
        assertFalse(insertedDayConfigs.get(0).getDbUniqueId().
                equals(insertedDayConfigs.get(2).getDbUniqueId()));
	}

	// Check a user payment config against the expected data for its label.
	private void testThreeUsers(TarifUKTimeDayUserPaymentPreparedConfig config) 
	throws Exception {
				
		// All fields are read before the label branch so each branch only asserts on local values.
		int periodFromValue = config.getPeriodFromValue();
		int periodToValue = config.getPeriodToValue();
		int exitTimeValue = config.getExitTimeValue ();
		int optionPrintValue = config.getOptionPrintValue();
		int optionOverPaymentValue = config.getOptionOverPaymentValue();
		String label = config.getLabel();
		int optionTariffValue = config.getOptionTariffValue ();
		
		// The label picks the expected data, and the zero check makes sure each label is accepted
		// only once. The first match stores its ID for the daily checks.
		if (label.equals("userStructOne") && m_userOneId == 0) {
			
			m_userOneId = config.getDbUniqueId ();
			
			assertEquals(createTime(8, 30).getTime()/1000, periodFromValue);
			assertEquals(createTime(19, 30).getTime()/1000, periodToValue);
			assertEquals(createTime(0, 0).getTime()/1000, exitTimeValue);
			assertEquals(1, optionPrintValue);
			assertEquals(0, optionOverPaymentValue);
			assertEquals("userStructOne", label);
			assertEquals(User.TariffOption.OPTION_FLOATING_EXIT.ordinal(),
					optionTariffValue);
			
		} else if (label.equals("userStructTwo") && m_userTwoId == 0) {
			
			m_userTwoId = config.getDbUniqueId();
			
			assertEquals(createTime(6, 0).getTime()/1000, periodFromValue);
			assertEquals(createTime(20, 30).getTime()/1000, periodToValue);
			assertEquals(createTime(0, 0).getTime()/1000, exitTimeValue);
			assertEquals(1, optionPrintValue);
			assertEquals(1, optionOverPaymentValue);
			assertEquals("userStructTwo", label);
			assertEquals(User.TariffOption.OPTION_CARRY_FORWARD.ordinal(),
					optionTariffValue);
			
		} else if (label.equals("userStructThree") && m_userThreeId == 0) {
			
			m_userThreeId = config.getDbUniqueId();
			
			assertEquals(createTime(0, 0).getTime()/1000, periodFromValue);
			assertEquals(createTime(23, 59).getTime()/1000, periodToValue);
			assertEquals(createTime(20, 30).getTime()/1000, exitTimeValue);
			assertEquals(0, optionPrintValue);
			assertEquals(0, optionOverPaymentValue);
			assertEquals("userStructThree", label);
			assertEquals(User.TariffOption.OPTION_FIXED_EXIT.ordinal(),
					optionTariffValue);
		}
		else
			fail();
	}
	
	// Check a line definition config against the expected data for its label.
	private void testFiveLines(TarifUKUserLineDefinitionPreparedConfig config)
	throws Exception {

		// Same scheme as testThreeUsers: the label selects the expected rows, the zero ID check
		// rejects a second config with the same label, and an unknown label fails.
		if (config.getLabel().equals("tableOne") && m_lineOneId == 0) {
			
			m_lineOneId = config.getDbUniqueId();
			
			// tableOne is the only table with several rows. The five rows are checked by index, so
			// the stored row order must match the file.
			assertEquals(5, config.getValues().size());
			
			List<TarifUKTypeLineTab> lines = config.getValues();
			
			assertEquals(createTime(1, 0).getTime()/1000, 
					lines.get(0).getInPeriodBegin());
			assertEquals(createTime(23, 0).getTime()/1000, 
					lines.get(0).getInPeriodEnd());
			assertEquals(createTime(23,0).getTime()/1000, 
					lines.get(0).getInTimeorPeriod());
			assertEquals(1200, 
					lines.get(0).getAmount().intValue());
			assertEquals(19, 
					lines.get(0).getInDays().intValue());
			assertEquals(Line.TypeTariff.TARIF_NORMAL.ordinal(), 
					lines.get(0).getInOptionTarif());

			assertEquals(createTime(6, 0).getTime()/1000, 
					lines.get(1).getInPeriodBegin());
			assertEquals(createTime(8, 0).getTime()/1000, 
					lines.get(1).getInPeriodEnd());
			// For message-type rows the time-or-period value is divided by 60 once more, so here
			// it is compared in a coarser unit than the seconds used for the period bounds.
			assertEquals(createTime(0, 2).getTime()/1000/60, 
					lines.get(1).getInTimeorPeriod());
			assertEquals(100, 
					lines.get(1).getAmount().intValue());
			assertEquals(1, 
					lines.get(1).getInDays().intValue());
			assertEquals(Line.TypeTariff.TARIF_MESSAGE.ordinal(), 
					lines.get(1).getInOptionTarif());

			
			assertEquals(createTime(7, 0).getTime()/1000, 
					lines.get(2).getInPeriodBegin());
			assertEquals(createTime(7, 30).getTime()/1000, 
					lines.get(2).getInPeriodEnd());
			assertEquals(createTime(0, 4).getTime()/1000/60, 
					lines.get(2).getInTimeorPeriod());
			assertEquals(700, 
					lines.get(2).getAmount().intValue());
			assertEquals(19, 
					lines.get(2).getInDays().intValue());
			assertEquals(Line.TypeTariff.TARIF_MESSAGE.ordinal(), 
					lines.get(2).getInOptionTarif());

			
			assertEquals(createTime(8, 30).getTime()/1000, 
					lines.get(3).getInPeriodBegin());
			assertEquals(createTime(23, 59).getTime()/1000, 
					lines.get(3).getInPeriodEnd());
			// Fixed-exit rows keep the time-or-period value in seconds, like the period bounds.
			assertEquals(createTime(21,0).getTime()/1000, 
					lines.get(3).getInTimeorPeriod());
			assertEquals(300, 
					lines.get(3).getAmount().intValue());
			assertEquals(1, 
					lines.get(3).getInDays().intValue());
			assertEquals(Line.TypeTariff.TARIF_FIXED_EXIT.ordinal(), 
					lines.get(3).getInOptionTarif());

			
			assertEquals(createTime(10, 30).getTime()/1000, 
					lines.get(4).getInPeriodBegin());
			assertEquals(createTime(23, 59).getTime()/1000, 
					lines.get(4).getInPeriodEnd());
			assertEquals(createTime(20,0).getTime()/1000, 
					lines.get(4).getInTimeorPeriod());
			assertEquals(230, 
					lines.get(4).getAmount().intValue());
			assertEquals(2, 
					lines.get(4).getInDays().intValue());
			assertEquals(Line.TypeTariff.TARIF_FIXED_EXIT.ordinal(), 
					lines.get(4).getInOptionTarif());
		}
		else if (config.getLabel().equals("tableTwo") && m_lineTwoId == 0) {
			
			m_lineTwoId = config.getDbUniqueId();
			
			// Each of tables two to five holds a single row.
			assertEquals(1, config.getValues().size());
			
			assertEquals(createTime(3, 0).getTime()/1000,
					config.getValues().get(0).getInPeriodBegin());
			assertEquals(createTime(4, 0).getTime()/1000,
					config.getValues().get(0).getInPeriodEnd());
			assertEquals(createTime(0, 1).getTime()/1000/60,
					config.getValues().get(0).getInTimeorPeriod());
			assertEquals(300, 
					config.getValues().get(0).getAmount().intValue());
			assertEquals(3,
					config.getValues().get(0).getInDays().intValue());
			assertEquals(Line.TypeTariff.TARIF_MESSAGE.ordinal(),
					config.getValues().get(0).getInOptionTarif());	
		}
		else if (config.getLabel().equals("tableThree") && m_lineThreeId == 0) {
			
			m_lineThreeId = config.getDbUniqueId();
			
			assertEquals(1, config.getValues().size());
			
			assertEquals(createTime(8, 0).getTime()/1000,
					config.getValues().get(0).getInPeriodBegin());
			assertEquals(createTime(23, 59).getTime()/1000,
					config.getValues().get(0).getInPeriodEnd());
			// tableThree is fixed-exit, so its time-or-period value is compared in seconds without
			// the extra division by 60.
			assertEquals(createTime(3, 0).getTime()/1000,
					config.getValues().get(0).getInTimeorPeriod());
			assertEquals(200, 
					config.getValues().get(0).getAmount().intValue());
			assertEquals(1,
					config.getValues().get(0).getInDays().intValue());
			assertEquals(Line.TypeTariff.TARIF_FIXED_EXIT.ordinal(),
					config.getValues().get(0).getInOptionTarif());	
		}
		else if (config.getLabel().equals("tableFour") && m_lineFourId == 0) {
			
			m_lineFourId = config.getDbUniqueId();
			
			assertEquals(1, config.getValues().size());
			
			assertEquals(createTime(8, 0).getTime()/1000,
					config.getValues().get(0).getInPeriodBegin());
			assertEquals(createTime(23, 59).getTime()/1000,
					config.getValues().get(0).getInPeriodEnd());
			assertEquals(createTime(0, 3).getTime()/1000/60,
					config.getValues().get(0).getInTimeorPeriod());
			assertEquals(200, 
					config.getValues().get(0).getAmount().intValue());
			// Tables four and five expect zero days.
			assertEquals(0,
					config.getValues().get(0).getInDays().intValue());
			assertEquals(Line.TypeTariff.TARIF_MESSAGE.ordinal(),
					config.getValues().get(0).getInOptionTarif());	
		}
		else if (config.getLabel().equals("tableFive") && m_lineFiveId == 0) {
			
			m_lineFiveId = config.getDbUniqueId();
			
			assertEquals(1, config.getValues().size());
			
			assertEquals(createTime(5, 0).getTime()/1000,
					config.getValues().get(0).getInPeriodBegin());
			assertEquals(createTime(7, 59).getTime()/1000,
					config.getValues().get(0).getInPeriodEnd());
			assertEquals(createTime(0, 5).getTime()/1000/60,
					config.getValues().get(0).getInTimeorPeriod());
			assertEquals(400, 
					config.getValues().get(0).getAmount().intValue());
			assertEquals(0,
					config.getValues().get(0).getInDays().intValue());
			assertEquals(Line.TypeTariff.TARIF_MESSAGE.ordinal(),
					config.getValues().get(0).getInOptionTarif());	
		}
		else
			fail();
	}
	
	// Method to test files.
	private void testFile(String xmlFileName) throws Exception {

		// Parse and store data
		parse(xmlFileName);
		
		// Get saved prepared simple configs.
		List<ISimpleConfig> configList =
			m_rcs.getSavedPreparedSimpleConfigs(m_parkId);
		
		// Each saved simple config is sent to a list by the class of its parameter type. A class
		// outside the five tariff types fails the test.
		for (ISimpleConfig config : configList) {
			
			// Get the prepared config referenced by each simple config
			// and store it in the corresponding list.
			if (config.getParamType().getConfigClass() == TarifUKMessagesPreparedConfig.class) {
				
				// getSavedPreparedConfig loads the prepared config that the simple config refers
				// to. The cast matches the class checked just above.
				m_msgList.add((TarifUKMessagesPreparedConfig) m_rcs.getSavedPreparedConfig(config));
			}
			else if (config.getParamType().getConfigClass() == TarifUKTimeDayOpenPreparedConfig.class) {
				
				m_openList.add((TarifUKTimeDayOpenPreparedConfig) m_rcs.getSavedPreparedConfig(config));
			}
			else if (config.getParamType().getConfigClass() == TarifUKTimeDayUserPaymentPreparedConfig.class) {
				
				m_userList.add((TarifUKTimeDayUserPaymentPreparedConfig) m_rcs.getSavedPreparedConfig(config));
			}
			else if (config.getParamType().getConfigClass() == TarifUKUserLineDefinitionPreparedConfig.class) {
				
				m_lineList.add((TarifUKUserLineDefinitionPreparedConfig) m_rcs.getSavedPreparedConfig(config));
			}
			else if (config.getParamType().getConfigClass() == TarifUKDailyPreparedConfig.class) {
				
				m_dailyList.add((TarifUKDailyPreparedConfig) m_rcs.getSavedPreparedConfig(config));
			}
			else
				fail();
		}
	}

	// Method to parse the xml file.
	private void parse(String xmlFileName) throws Exception {

		// The path is relative to the working directory and points at the same folder the XML
		// fixtures are named from.
		final String xmlFilePath =
			"source/com/lordevik/tt/genSrv/Modules/RemoteConfigurator/Import/TarifUK/autotest/"
				+ xmlFileName;

		// The handler only gets the bare file name, while the parser below reads the file through
		// the full path.
		ImportUKTarifHandler handler =
			getImportTarifUKHandler(xmlFileName);

		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Loading external DTDs is turned off so the parse does not fetch a referenced DTD.
		// setFeature throws if the parser does not recognise this feature name.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser parser = factory.newSAXParser();
		// The file's URL string is passed as the system ID, so the parser opens the file itself.
		InputSource in = new InputSource((new File(xmlFilePath)).toURL().toString());
		// Parsing drives the handler's SAX callbacks, and what the handler saves is what testFile
		// reads back afterwards.
		parser.parse(in, handler);
	}

	// Get ImportUKTarifHandler.
	private ImportUKTarifHandler getImportTarifUKHandler(String xmlFileName)
			throws Exception {
		// Every handler gets the same park ID and currency code, so imports and read-backs in a
		// test all share one park.
		return new ImportUKTarifHandler(xmlFileName, m_parkId, m_currencyCode,
				m_rcs);
	}
}
