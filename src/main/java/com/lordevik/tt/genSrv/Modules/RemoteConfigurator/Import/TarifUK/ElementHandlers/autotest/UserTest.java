/*
 * Checks that the User element handler turns one set of SAX attributes into a prepared user
 * payment config whose times, tariff option and flags match the inputs. setUp gives each test a
 * new handler. userCreationForTest builds the attributes with the inherited addAttribute overloads
 * and feeds them through start then end. The tests then read the result through getUsers and
 * createAndResetUserListInFile. Finally testInsert writes the config to an in-memory HSQL
 * database.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.autotest;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.User;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.autotest.ImportTestUtils;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKTimeDayUserPaymentPreparedConfig;

import java.sql.Time;

import org.xml.sax.helpers.AttributesImpl;

public class UserTest extends ImportTestUtils
{
	User m_user;
	
	/**
	 * Times are built in GMT from midnight of the epoch day, so createTime(1, 2) is 3720000 ms;
	 * the assertions divide by 1000 and expect 3720 seconds from the config.
	 */
	private Time m_beginChargingPeriod = createTime(1, 2);
	private boolean m_doubleIssue = false;
	private Time m_endChargingPeriod = createTime(3, 4);
	private Time m_exitTime = createTime(5, 6);
	private String m_label = "blah de blah";
	private boolean m_overpayment = true;
	/**
	 * The handler receives this option by its constant name, but the config is expected to hold
	 * its ordinal.
	 */
	private User.TariffOption m_tariffOption = User.TariffOption.OPTION_FIXED_EXIT;
	
//===================================================================	
	
	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
		m_user = new User();
	}

//===================================================================
	
	private void userCreationForTest() throws Exception
	{
		AttributesImpl atts = new AttributesImpl();
		
		addAttribute(atts, "begin_charging_period", m_beginChargingPeriod);
		addAttribute(atts, "double_issue", m_doubleIssue);
		addAttribute(atts, "end_charging_period", m_endChargingPeriod);
		addAttribute(atts, "exit_time", m_exitTime);
		addAttribute(atts, "label", m_label);
		addAttribute(atts, "overpayment", m_overpayment);
		addAttribute(atts, "tariff_option", m_tariffOption);
		
		// A call to start with the attributes, followed by a call to end, forms one complete
		// element for the handler.
		m_user.start(atts);
		m_user.end();
	}
	
//===================================================================	

	public void testCreateUsers() throws Exception
	{
		userCreationForTest();
		
		TarifUKTimeDayUserPaymentPreparedConfig config = m_user.getUsers().iterator().next();
		assertEquals(m_beginChargingPeriod.getTime()/1000, config.getPeriodFromValue());
		assertEquals(m_endChargingPeriod.getTime()/1000, config.getPeriodToValue());
		assertEquals(m_tariffOption.ordinal(), config.getOptionTariffValue());
		assertEquals(m_exitTime.getTime()/1000, config.getExitTimeValue());
		assertEquals(m_doubleIssue ? 1 : 0, config.getOptionPrintValue());
		assertEquals(m_overpayment ? 1 : 0, config.getOptionOverPaymentValue());
		
		// The call is named as a reset, so it comes after the checks on getUsers have read the
		// config.
		assertEquals(1, m_user.createAndResetUserListInFile().size());
		
		testInsert(config);
	}
	
	/**
	 * Two identical elements are fed to the same handler.
	 */
	public void testDoubleUser() throws Exception
	{
		userCreationForTest();
		userCreationForTest();
		
		// getUsers is expected to hold a single entry for the two identical elements.
		assertEquals(1, m_user.getUsers().size());
		TarifUKTimeDayUserPaymentPreparedConfig config = m_user.getUsers().iterator().next();
		
		assertEquals(m_beginChargingPeriod.getTime()/1000, config.getPeriodFromValue());
		assertEquals(m_endChargingPeriod.getTime()/1000, config.getPeriodToValue());
		assertEquals(m_tariffOption.ordinal(), config.getOptionTariffValue());
		assertEquals(m_exitTime.getTime()/1000, config.getExitTimeValue());
		assertEquals(m_doubleIssue ? 1 : 0, config.getOptionPrintValue());
		assertEquals(m_overpayment ? 1 : 0, config.getOptionOverPaymentValue());
		
		// The file list is expected to keep both elements, unlike getUsers.
		assertEquals(2, m_user.createAndResetUserListInFile().size());
		
		testInsert(config);
		
	}
}
