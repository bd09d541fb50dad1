package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.autotest;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.DailyTable;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.Line;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.User;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.autotest.ImportTestUtils;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayOpenPreparedConfig;

import java.sql.Time;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Feeds the TarifUK import handlers the way a SAX parser would: attributes are built into an
 * AttributesImpl, passed to start, and then end is called. DailyTable shares one User handler with
 * the test. Users added before a table are gathered into a list that the table captures, and the
 * User's pending list is then empty. The tests check that the table's getters round-trip the
 * times, that the open-period config lists open/close pairs in seconds, and that successive tables
 * accumulate user lists.
 */
public class DailyTableTest extends ImportTestUtils {
	/**
	 * Each of the six times uses different createTime arguments, so an attribute mapped to the
	 * wrong field makes an assertion fail.
	 */
	private Time m_closeBanknoteEntry = createTime(7, 6);

	private Time m_closeCardEntry = createTime(5, 4);

	private Time m_closeCoinsEntry = createTime(3, 2);

	DailyTable m_dailyTable;

	private String m_label = "Foo";

	private Time m_openBanknoteEntry = createTime(1, 2);

	private Time m_openCardEntry = createTime(3, 4);

	private Time m_openCoinsEntry = createTime(0, 1);

	private User m_user;

	/* @see junit.framework.TestCase#setUp() */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		m_user = new User();
		// The User handler kept in m_user is the one the table takes its user lists from, which is
		// what lets testWithUserNames check both sides.
		m_dailyTable = new DailyTable(m_user, new Line());
	}

	public void testStart() throws Exception {
		createOpenPeriod();

		// The getters do not return Time objects, so each result is passed through createTime
		// before it is compared with the Time that was sent in.
		assertEquals(m_closeBanknoteEntry, createTime(m_dailyTable.getCloseBanknoteEntry()));
		assertEquals(m_closeCardEntry, createTime(m_dailyTable.getCloseCardEntry()));
		assertEquals(m_closeCoinsEntry, createTime(m_dailyTable.getCloseCoinsEntry()));
		assertEquals(m_label, m_dailyTable.getLabel(0));
		assertEquals(m_openBanknoteEntry, createTime(m_dailyTable.getOpenBanknoteEntry()));
		assertEquals(m_openCardEntry, createTime(m_dailyTable.getOpenCardEntry()));
		assertEquals(m_openCoinsEntry, createTime(m_dailyTable.getOpenCoinsEntry()));
	}

	private void createOpenPeriod() throws SAXException {
		AttributesImpl atts = new AttributesImpl();
		addAttribute(atts, "close_banknote_entry", m_closeBanknoteEntry);
		addAttribute(atts, "close_card_entry", m_closeCardEntry);
		addAttribute(atts, "close_coins_entry", m_closeCoinsEntry);
		addAttribute(atts, "label", m_label);
		addAttribute(atts, "open_banknote_entry", m_openBanknoteEntry);
		addAttribute(atts, "open_card_entry", m_openCardEntry);
		addAttribute(atts, "open_coins_entry", m_openCoinsEntry);
		// end must follow start, as an element close does; the open-period config and the
		// user-list handoff are checked only after both calls.
		m_dailyTable.start(atts);
		m_dailyTable.end();
	}

	public void testCreateOpenPeriod() throws Exception {
		createOpenPeriod();

		// One createOpenPeriod run yields the config at index 0.
		TarifUKTimeDayOpenPreparedConfig config = m_dailyTable.getOpenPeriodConfigs().get(0);

		Collection<String> openTimes = config.getTimeOpen();
		Iterator<String> it = openTimes.iterator();

		// beware that getTime() gives a value in ms so we need to divide
		assertEquals(m_openCoinsEntry.getTime() / 1000L + "", it.next());
		// The order is coins, card, banknote, each as open then close. For example, a time of
		// 3600000 ms must appear as the string "3600".
		assertEquals(m_closeCoinsEntry.getTime() / 1000L + "", it.next());

		assertEquals(m_openCardEntry.getTime() / 1000L + "", it.next());
		assertEquals(m_closeCardEntry.getTime() / 1000L + "", it.next());

		assertEquals(m_openBanknoteEntry.getTime() / 1000L + "", it.next());
		assertEquals(m_closeBanknoteEntry.getTime() / 1000L + "", it.next());

		// The built config is then passed to the base class's testInsert.
		testInsert(config);
	}

	public void testWithUserNames() throws Exception {
		// Creates the first user list
		String userName1 = "Bidule";
		String userName2 = "Toto";
		addUser(userName1);
		addUser(userName2);
		createOpenPeriod();

		// Checks we created one list and we have this list in the lists in file
		List<List<String>> userNameLists = m_dailyTable.getUserListsInFile();
		// Two users followed by one table produce exactly one list, holding the names in the order
		// they were added.
		assertEquals(1, userNameLists.size());
		List<String> userNames = userNameLists.get(0);
		assertEquals(2, userNames.size());
		assertEquals(userName1, userNames.get(0));
		assertEquals(userName2, userNames.get(1));

		// Checks the user list has been cleared after the DailyTable creation
		assertEquals(0, m_user.createAndResetUserListInFile().size());

		// Creates the second user list
		String userName3 = "Foo";
		String userName4 = "Bar";
		addUser(userName3);
		addUser(userName4);
		createOpenPeriod();

		// Checks we created a second list and we have both lists in the lists in file
		assertEquals(2, userNameLists.size());
		userNames = userNameLists.get(0);
		assertEquals(2, userNames.size());
		assertEquals(userName1, userNames.get(0));
		assertEquals(userName2, userNames.get(1));
		userNames = userNameLists.get(1);
		assertEquals(2, userNames.size());
		assertEquals(userName3, userNames.get(0));
		assertEquals(userName4, userNames.get(1));

		// Checks the user list has been cleared after the DailyTable creation
		assertEquals(0, m_user.createAndResetUserListInFile().size());
	}

	/**
	 * Every user gets the same times, overpayment true and OPTION_FIXED_EXIT; only the label
	 * differs, and the label is what the list tests compare.
	 */
	private void addUser(String userName) throws Exception {
		AttributesImpl atts = new AttributesImpl();
		addAttribute(atts, "label", userName);
		addAttribute(atts, "begin_charging_period", createTime(1, 2));
		addAttribute(atts, "double_issue", createTime(3, 4));
		addAttribute(atts, "end_charging_period", createTime(5, 6));
		addAttribute(atts, "exit_time", createTime(8, 9));
		addAttribute(atts, "overpayment", true);
		addAttribute(atts, "tariff_option", User.TariffOption.OPTION_FIXED_EXIT);
		m_user.start(atts);
		m_user.end();
	}
}
