/*
 * Runs database-backed checks on TaskInsertCumulatedCollect, the task that stores banknote
 * collects and their cumulated rows. setUp builds and starts the task with an attribute manager
 * that never reports a device as blacklisted, and tearDown interrupts and joins it. Each test
 * builds collects with chosen dates and sends them, with a reset date, through processCollects. It
 * then checks the rows in each collect table through assertCollect. The static counter
 * m_collectNumber gives every collect in the run a new number, and the checks use that number as
 * the collect id.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertCumulatedCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ABanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACBanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBABanknotesCollect;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;

import org.dbunit.dataset.ITable;

public class DBTaskInsertCumulatedCollectTest extends TaskTestAbstract
{

	/**
	 * Task under test, created and started anew by each setUp and interrupted, joined and cleared
	 * by tearDown.
	 */
	private TaskInsertCumulatedCollect m_taskInsertCollect;

	/**
	 * Static, so it keeps counting across test instances: each collect created in the run gets the
	 * next number, and the first one ever created is 1.
	 */
	private static int m_collectNumber = 0;

	public DBTaskInsertCumulatedCollectTest(String name) throws Exception
	{
		super(name);
		// Switches the financial server object to its mock once the base fixture is constructed,
		// before any setUp runs.
		MockFinancialServerObject.useMockFinancialServerObject();
	}

	/**
	 * Accessors that expose the running task, the inherited host context and the inherited HSQL
	 * connection to code outside this class.
	 */
	public TaskInsertCumulatedCollect getInsertTask()
	{
		return m_taskInsertCollect;
	}

	public HostContext getHostContext()
	{
		return m_hostContext;
	}

	public Connection getDBConnection()
	{
		return m_hSqlProvider.getHSqlDbConnection().getConnection();
	}

	@Override
	public void setUp() throws Exception
	{
		super.setUp();
		// The override makes isBlacklisted return false for every device, so no collect is held
		// back by blacklist checks whatever its device.
		IAttributeManager m_attributeManager = new AttributeManager()
		{

			private static final long serialVersionUID = 1L;

			@Override
			public Boolean isBlacklisted(Device dev)
			{
				return false;
			}

		};
		// Sets the manager's m_isBlackListActivated field to false by reflection, since it is set
		// here only by field name.
		AccessUtility.setField(m_attributeManager, false, new String[]
		{ "m_isBlackListActivated" });
		m_taskInsertCollect = new TaskInsertCumulatedCollect(m_financialServerTest, m_attributeManager);
		// The task runs on its own thread. isUnspoolDone is forced to true only after start, so
		// the task sees that flag set from then on.
		m_taskInsertCollect.start();
		AccessUtility.setField(m_taskInsertCollect, true, new String[]
		{ "isUnspoolDone" });
		initMockOfAlarmServerConnectionInInternalCollectEvent();
	}

	@Override
	public void tearDown() throws Exception
	{
		// The task is interrupted and then joined for at most 2000 ms. An InterruptedException
		// while waiting fails the test instead of letting the fixture go on.
		m_taskInsertCollect.interrupt();
		try
		{
			m_taskInsertCollect.join(2000);
		}
		catch (InterruptedException e1)
		{
			e1.printStackTrace();
			fail("InterruptedException");
		}
		m_taskInsertCollect = null;
		// Mocks are removed before super.tearDown, the reverse of the order in which setUp
		// installed them.
		tearDownMockOfAlarmServerConnectionInInternalCollectEvent();
		super.tearDown();
	}

	public void testProcessCollectInsertion() throws Exception
	{
		Collect collect = createDefaultCollect(++m_collectNumber);

		Collection<Collect> collects = new ArrayList<Collect>();
		collects.add(collect);

		Calendar resetDate = Calendar.getInstance();
		resetDate.set(Calendar.YEAR, 2001);
		// Calendar months count from zero, so 1 is February. The reset date is 10 February 2001,
		// 05:00:00.000.
		resetDate.set(Calendar.MONTH, 1);
		resetDate.set(Calendar.DAY_OF_MONTH, 10);
		resetDate.set(Calendar.HOUR_OF_DAY, 5);
		resetDate.set(Calendar.MINUTE, 0);
		resetDate.set(Calendar.SECOND, 0);
		resetDate.set(Calendar.MILLISECOND, 0);

		processCollects(collects, createDefaultDevice(), resetDate.getTime(), PKFCurrency.getInstance("XEU"));

		// Expected reconstituted flag: 0 only when this collect is the first one numbered in the
		// run (number 1), otherwise 1. Start number 1 and status 0 are expected either way.
		assertCollect(m_collectNumber, m_collectNumber, 0, 0, 0, (m_collectNumber <= 1) ? 0 : 1, 1);
	}

	/**
	 * Inserts three collects one after the other.
	 * <p>
	 * The first and the second collect are older than the reset date.
	 * <p>
	 * Before the third collect is inserted, the reset date is moved back so
	 * that the third collect is younger than it.
	 * 
	 * @throws Exception
	 */
	public void testProcessCollectionInsertionWithRazOlderThanCollect() throws Exception
	{
		// The first collect is older than the reset date

		Collect collect = createDefaultCollect(++m_collectNumber);
		Collection<Collect> collects = new ArrayList<Collect>();
		collects.add(collect);

		Calendar resetDate = Calendar.getInstance();
		resetDate.set(Calendar.YEAR, 2002);
		resetDate.set(Calendar.MONTH, Calendar.FEBRUARY);
		resetDate.set(Calendar.DAY_OF_MONTH, 10);
		resetDate.set(Calendar.HOUR_OF_DAY, 5);
		resetDate.set(Calendar.MINUTE, 0);
		resetDate.set(Calendar.SECOND, 0);
		resetDate.set(Calendar.MILLISECOND, 0);

		Calendar collectDate = Calendar.getInstance();
		collectDate.set(Calendar.YEAR, 2002);
		collectDate.set(Calendar.MONTH, Calendar.FEBRUARY);
		collectDate.set(Calendar.DAY_OF_MONTH, 1);
		collectDate.set(Calendar.HOUR_OF_DAY, 5);
		collectDate.set(Calendar.MINUTE, 0);
		collectDate.set(Calendar.SECOND, 0);
		collect.setDate(collectDate);

		processCollects(collects, createDefaultDevice(), resetDate.getTime(), PKFCurrency.getInstance("XEU"));

		assertCollect(m_collectNumber, m_collectNumber, 0, 0, 0, (m_collectNumber <= 1) ? 0 : 1, 1);

		// The second collect is still older than the reset date

		collect = createDefaultCollect(++m_collectNumber);
		collectDate.set(Calendar.DAY_OF_MONTH, 2);
		collect.setDate(collectDate);
		collects.clear();
		collects.add(collect);

		processCollects(collects, createDefaultDevice(), resetDate.getTime(), PKFCurrency.getInstance("XEU"));

		// Not reconstituted, the start number is the collect number
		assertCollect(m_collectNumber, m_collectNumber, 0, 0, 0, 0, m_collectNumber);

		// The third collect is younger than the moved reset date

		collect = createDefaultCollect(++m_collectNumber);
		collectDate.set(Calendar.DAY_OF_MONTH, 3);
		collect.setDate(collectDate);

		// Moves the reset date to 1 February 05:00, before the third collect's 3 February date.
		// This is the only change between the second and third calls.
		resetDate.set(Calendar.DAY_OF_MONTH, 1);
		collects.clear();
		collects.add(collect);

		processCollects(collects, createDefaultDevice(), resetDate.getTime(), PKFCurrency.getInstance("XEU"));

		// Reconstituted, the start number is back to 1
		assertCollect(m_collectNumber, m_collectNumber, 0, 0, 0, 1, 1);
	}

	public void testProcessCollectionInsertionWithDateInFuture() throws Exception
	{
		int increment = 15;
		Collect collect = createDefaultCollect(++m_collectNumber);

		Collection<Collect> collects = new ArrayList<Collect>();
		collects.add(collect);

		Calendar resetDate = Calendar.getInstance();
		resetDate.set(Calendar.YEAR, 2004);
		resetDate.set(Calendar.MONTH, 1);
		resetDate.set(Calendar.DAY_OF_MONTH, 10);
		resetDate.set(Calendar.HOUR_OF_DAY, 5);
		resetDate.set(Calendar.MINUTE, 0);
		resetDate.set(Calendar.SECOND, 0);
		resetDate.set(Calendar.MILLISECOND, 0);

		Calendar collectDate = Calendar.getInstance();
		// Sets the collect date 15 hours after the current time. The task is expected to store it
		// with status 4 instead of the 0 seen for past dates.
		collectDate.add(Calendar.HOUR, increment);
		collect.setDate(collectDate);

		processCollects(collects, createDefaultDevice(), resetDate.getTime(), PKFCurrency.getInstance("XEU"));

		assertCollect(m_collectNumber, m_collectNumber, 0, 0, 4, (m_collectNumber <= 1) ? 0 : 1, 1);
	}

	public void testProcessCollectionInsertionWithCollectOlderThanPrevious() throws Exception
	{
		Collection<Collect> collects = new ArrayList<Collect>();

		Calendar resetDate = Calendar.getInstance();
		resetDate.set(Calendar.YEAR, 2004);
		resetDate.set(Calendar.MONTH, 1);
		resetDate.set(Calendar.DAY_OF_MONTH, 10);
		resetDate.set(Calendar.HOUR_OF_DAY, 5);
		resetDate.set(Calendar.MINUTE, 0);
		resetDate.set(Calendar.SECOND, 0);
		resetDate.set(Calendar.MILLISECOND, 0);

		// Four collects go in one batch, all after the 10 February 2004 reset date, dated 10, 8, 9
		// and 11 October in that list order. The second and third are older than the first.
		Collect collect = createDefaultCollect(++m_collectNumber);
		Calendar collectDate = Calendar.getInstance();
		collectDate.set(Calendar.YEAR, 2004);
		collectDate.set(Calendar.MONTH, Calendar.OCTOBER);
		collectDate.set(Calendar.DAY_OF_MONTH, 10);
		collectDate.set(Calendar.HOUR_OF_DAY, 5);
		collectDate.set(Calendar.MINUTE, 0);
		collectDate.set(Calendar.SECOND, 0);
		collect.setDate(collectDate);
		collects.add(collect);

		int collectId_1 = m_collectNumber;

		collect = createDefaultCollect(++m_collectNumber);
		collectDate = Calendar.getInstance();
		collectDate.set(Calendar.YEAR, 2004);
		collectDate.set(Calendar.MONTH, Calendar.OCTOBER);
		collectDate.set(Calendar.DAY_OF_MONTH, 8);
		collectDate.set(Calendar.HOUR_OF_DAY, 5);
		collectDate.set(Calendar.MINUTE, 0);
		collectDate.set(Calendar.SECOND, 0);
		collect.setDate(collectDate);
		collects.add(collect);

		int collectId_2 = m_collectNumber;

		collect = createDefaultCollect(++m_collectNumber);
		collectDate = Calendar.getInstance();
		collectDate.set(Calendar.YEAR, 2004);
		collectDate.set(Calendar.MONTH, Calendar.OCTOBER);
		collectDate.set(Calendar.DAY_OF_MONTH, 9);
		collectDate.set(Calendar.HOUR_OF_DAY, 5);
		collectDate.set(Calendar.MINUTE, 0);
		collectDate.set(Calendar.SECOND, 0);
		collect.setDate(collectDate);
		collects.add(collect);

		int collectId_3 = m_collectNumber;

		collect = createDefaultCollect(++m_collectNumber);
		collectDate = Calendar.getInstance();
		collectDate.set(Calendar.YEAR, 2004);
		collectDate.set(Calendar.MONTH, Calendar.OCTOBER);
		collectDate.set(Calendar.DAY_OF_MONTH, 11);
		collectDate.set(Calendar.HOUR_OF_DAY, 5);
		collectDate.set(Calendar.MINUTE, 0);
		collectDate.set(Calendar.SECOND, 0);
		collect.setDate(collectDate);
		collects.add(collect);

		int collectId_4 = m_collectNumber;

		processCollects(collects, createDefaultDevice(), resetDate.getTime(), PKFCurrency.getInstance("XEU"));

		// Expected outcome by list position. The first gets status 0 and start number 1. The
		// second and third (8 and 9 October, older than the first) get status 2. The fourth (11
		// October) gets status 0 and a start number equal to the second collect's id.
		assertCollect(collectId_1, collectId_1, 0, 0, 0, collectId_1 <= 1 ? 0 : 1, 1);
		assertCollect(collectId_2, collectId_2, 0, 0, 2, 1, 1);
		assertCollect(collectId_3, collectId_3, 0, 0, 2, 1, 1);
		assertCollect(collectId_4, collectId_4, 0, 0, 0, 1, collectId_2);
	}

	public void testProcessCollectionInsertionWithRazDateExactlyOneHourOlderThanPrevious() throws Exception
	{
		// Shift -1 puts the second reset date at 04:00 and shift 1 at 06:00, 10 February 2006.
		// Both tests expect the same result.
		collectionInsertionWithShiftRazDate(-1);
	}

	public void testProcessCollectionInsertionWithRazDateExactlyOneHourYoungerThanPrevious() throws Exception
	{
		collectionInsertionWithShiftRazDate(1);
	}

	/**
	 * Inserts three collects with the same date, each one with its own reset
	 * date: the second reset date is the first one shifted by the given number
	 * of hours, the third one is the first one shifted by three hours. <br>
	 * The second collect is expected not to be reconstituted, the third one to
	 * be reconstituted.
	 * 
	 * @param shift
	 *            number of hours added to the first reset date for the second
	 *            collect
	 * @throws Exception
	 */
	private void collectionInsertionWithShiftRazDate(int shift) throws Exception
	{

		Calendar resetDate = Calendar.getInstance();
		resetDate.set(Calendar.YEAR, 2006);
		resetDate.set(Calendar.MONTH, 1);
		resetDate.set(Calendar.DAY_OF_MONTH, 10);
		resetDate.set(Calendar.HOUR_OF_DAY, 5);
		resetDate.set(Calendar.MINUTE, 0);
		resetDate.set(Calendar.SECOND, 0);
		resetDate.set(Calendar.MILLISECOND, 0);

		Calendar resetDate2 = (Calendar) resetDate.clone();
		// Each reset date is cloned from the first before adding hours, so with shift -1 the dates
		// are 05:00, 04:00 and 08:00 on 10 February 2006.
		resetDate2.add(Calendar.HOUR_OF_DAY, shift);

		Calendar resetDate3 = (Calendar) resetDate.clone();
		resetDate3.add(Calendar.HOUR_OF_DAY, 3);

		Collect collect1 = createDefaultCollect(++m_collectNumber);
		Calendar collectDate = Calendar.getInstance();
		collectDate.set(Calendar.YEAR, 2006);
		collectDate.set(Calendar.MONTH, Calendar.OCTOBER);
		collectDate.set(Calendar.DAY_OF_MONTH, 8);
		collectDate.set(Calendar.HOUR_OF_DAY, 5);
		collectDate.set(Calendar.MINUTE, 0);
		collectDate.set(Calendar.SECOND, 0);
		collect1.setDate(collectDate);

		Collect collect2 = createDefaultCollect(++m_collectNumber);
		// All three collects are given the same collectDate, 8 October 2006 05:00, so only the
		// reset date differs between the three calls.
		collect2.setDate(collectDate);
		int collectId_2 = m_collectNumber;

		Collect collect3 = createDefaultCollect(++m_collectNumber);
		collect3.setDate(collectDate);
		collect3.setDate(collectDate);
		int collectId_3 = m_collectNumber;

		Collection<Collect> collects = new ArrayList<Collect>();
		collects.add(collect1);

		// Each collect is sent in its own call with its own reset date, in order: collect1 with
		// the base date, collect2 shifted, collect3 three hours later.
		processCollects(collects, createDefaultDevice(), resetDate.getTime(), PKFCurrency.getInstance("XEU"));

		collects = new ArrayList<Collect>();
		collects.add(collect2);

		processCollects(collects, createDefaultDevice(), resetDate2.getTime(), PKFCurrency.getInstance("XEU"));

		collects = new ArrayList<Collect>();
		collects.add(collect3);

		processCollects(collects, createDefaultDevice(), resetDate3.getTime(), PKFCurrency.getInstance("XEU"));

		// Only the second and third collects are checked. The second keeps its own number as start
		// number and is not reconstituted. The third, with a reset moved three hours, is
		// reconstituted with start number 1.
		assertCollect(collectId_2, collectId_2, 0, 0, 0, 0, collectId_2);
		assertCollect(collectId_3, collectId_3, 0, 0, 0, 1, 1);

	}

	/**
	 * The date is set three times, and the last call (a new GregorianCalendar at the current time)
	 * is the one that remains. Tests that need a specific date call setDate again afterwards.
	 */
	private Collect createDefaultCollect(int number)
	{
		ACBanknotesCollect collect = new ACBanknotesCollect(Calendar.getInstance(), number);
		collect.setNumber(number);
		collect.setDate(Calendar.getInstance());
		// Each call builds its own F6Device with id "1", so every collect in a test refers to the
		// same device id.
		collect.setDevice(createDefaultDevice());
		collect.setDate(new GregorianCalendar());
		collect.setPaymentType(1);
		collect.setCollectCore(createDefaultCollectCore());
		buildChanelList(collect);
		return collect;
	}

	private CollectCore createDefaultCollectCore()
	{
		CollectCore collectCore = new CollectCore();
		collectCore.setCurrency(PKFCurrency.getInstance("XEU"));
		// Each of the six lists holds five entries, 0 to 4. The fine and refund fields are zero,
		// which is what assertCollect expects in its fine and remb checks when tests pass 0.
		collectCore.setAmount(createAmountList());
		collectCore.setTicketNumber(createNumberList());
		collectCore.setReloadingAmount(createAmountList());
		collectCore.setReloadingNumber(createNumberList());
		collectCore.setRecoverAmount(createAmountList());
		collectCore.setRecoverNumber(createNumberList());
		collectCore.setFineAmount(new BigInteger("0"));
		collectCore.setFineNumber(0);
		collectCore.setRembAmount(new BigInteger("0"));
		collectCore.setRembNumber(0);
		collectCore.setComments("");
		return collectCore;
	}

	private ArrayList<BigInteger> createAmountList()
	{
		ArrayList<BigInteger> amounts = new ArrayList<BigInteger>();
		// Builds the values 0, 1, 2, 3, 4 as BigInteger through their decimal strings.
		for (int i = 0; i < 5; i++)
		{
			amounts.add(new BigInteger("" + i));
		}
		return amounts;
	}

	private ArrayList<Integer> createNumberList()
	{
		ArrayList<Integer> number = new ArrayList<Integer>();
		for (int i = 0; i < 5; i++)
		{
			number.add(i);
		}
		return number;
	}

	@SuppressWarnings("unchecked")
	private void buildChanelList(ABanknotesCollect coinCollect)
	{
		// Adds 14 channels named "0" to "13", each with 1 and a third argument of 10 times its
		// index (0 to 130) in XEU. assertCollect expects 14 rows in PKF_FS_COLLECT_CH_NB.
		for (int i = 0; i < 14; i++)
		{
			coinCollect.addChannel("" + i, 1, 10 * i, PKFCurrency.getInstance("XEU"));
		}
	}

	private Device createDefaultDevice()
	{
		Device device = new F6Device();
		device.setId("1");
		return device;
	}

	private void assertCollect(int collectId, int collectNumber, int strAmount, int number, int status,
			int isReconstituted, int startNumber) throws Exception
	{
		// Loads the collect through DBABanknotesCollect by id before checking any table. Tests
		// pass the collect number as the id, so they rely on the stored id matching that number.
		Collect collect = (Collect) DBABanknotesCollect.getInstance().load(collectId, m_hostContext);
		assertNotNull(collect);
		ITable table = m_dbConnection.createQueryTable("result", "select * from "
				+ "PKF_FS_COLLECT_BANKNOTES where " + FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID.getField() + "=" + collectId);
		// Each table query counts the rows for this collect id. One banknotes row, 14 channel
		// rows, one collect row, five user detail rows (the length of the lists built above) and
		// one cumulated row are required.
		assertEquals("No row creating", 1, table.getRowCount());
		table = m_dbConnection.createQueryTable("result", "select * from " + "PKF_FS_COLLECT_CH_NB where "
				+ FinancialRepository.PKFF_FS_COLLECT_CH_NB.COLLECT_ID.getField() + "=" + collectId);
		assertEquals("No row creating", 14, table.getRowCount());
		table = m_dbConnection.createQueryTable("result", "select * from PKF_FS_COLLECT where " + FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getField()
				+ "=" + collectId);
		assertEquals("No row creating", 1, table.getRowCount());
		Object loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER.getField());
		// Expected values are wrapped in BigDecimal because assertEquals compares with equals, and
		// an Integer would never equal a BigDecimal read from the table.
		assertEquals("Wrong value for collect number table", new BigDecimal(collectNumber), loadValue);

		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT.getField());
		// strAmount serves as the expected value for both fine and refund amount, and number for
		// both counts, so one pair of arguments covers all four columns.
		assertEquals("Wrong value for fine amount table", new BigDecimal(strAmount), loadValue);

		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER.getField());
		assertEquals("Wrong value for fine number table", new BigDecimal(number), loadValue);

		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT.getField());
		assertEquals("Wrong value for remb amount table", new BigDecimal(strAmount), loadValue);

		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER.getField());
		assertEquals("Wrong value for remb number table", new BigDecimal(number), loadValue);

		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.COLLECT_START_NUMBER.getField());
		assertEquals("Wrong value in COLLECT_START_NUMBER", new BigDecimal(startNumber), loadValue);

		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.COLLECT_RECONSTITUTED.getField());
		assertEquals("Wrong value in COLLECT_RECONSTITUTED", new BigDecimal(isReconstituted), loadValue);

		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS.getField());
		assertEquals("Wrong value in COLLECT_STATUS", new BigDecimal(status), loadValue);

		table = m_dbConnection.createQueryTable("result", "select * from PKF_FS_COLLECT_USER_DETAIL where "
				+ FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.COLLECT_ID.getField() + "=" + collectId);
		assertEquals("No row creating", 5, table.getRowCount());

		table = m_dbConnection.createQueryTable("result", "select * from PKF_FS_COLLECT_C where " + FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID.getField()
				+ "=" + collectId);
		assertEquals("No row creating in cumulated collect", 1, table.getRowCount());

		// Reads the status from the cumulated row using the column name defined for
		// PKF_FS_COLLECT, and requires it to equal the status expected in the main collect row.
		loadValue = table.getValue(0, FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS.getField());
		assertEquals("Wrong value in Cumulated collect for field COLLECT_STATUS", new BigDecimal(status), loadValue);
	}

	private void processCollects(Collection<Collect> collects, Device device, Date resetDate, PKFCurrency currency) throws Exception
	{
		m_taskInsertCollect.processCollectInsertion(collects, device, resetDate, currency);
		// The task runs on the thread started in setUp, so this fixed 2-second pause after each
		// call gives its work time to finish before the assertions read the tables. Each call adds
		// two seconds to the test.
		Thread.sleep(2000);
	}
}
