/*
 * A jMock test of how GsmIndicator sets the GSM rate state in an IndicatorsSet. setUp puts a fresh
 * login context into the global Main.g_login. The test then sets that context's expert-mode field
 * by reflection through AccessUtility. For each value, initGsmIndicatorWithValue pushes the value
 * through the indicator into the set. A mocked IIndicResultDisplayHost supplies the thresholds the
 * set works with.
 */
package com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.autotest;

import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IIndicResultDisplayHost;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicState;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicatorsSet;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.GsmIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class AbstractIndicatorTest extends MockObjectTestCase
{
	private Integer m_devId;

	protected void setUp() throws Exception
	{
		super.setUp();
		// Main.g_login is global, so each test starts from a new context rather than from state
		// left by an earlier test.
		Main.g_login = new SelririaLoginContext();
		m_devId = 1;
	}

	protected void tearDown() throws Exception
	{
		super.tearDown();
	}

	public void testDetermineGSMState() throws Exception
	{
		GsmIndicator gsmIndic = new GsmIndicator();
		// The set takes its thresholds from the mock's proxy. The mock's at-least-once expectation
		// is checked by MockObjectTestCase after the test.
		IndicatorsSet indicSet = new IndicatorsSet(m_devId, (IIndicResultDisplayHost) getIndicResultDisplayHostMock(m_devId).proxy());
		AccessUtility.setField((SelririaLoginContext) Main.g_login, true, new String[] { "m_useExpertMode" });
		// With expert mode on, the asserts expect 5 to be ERROR, 12 to be WARNING and 20 to be
		// NORMAL against the bounds 0, 15, 0 and 10 given in the mock.
		initGsmIndicatorWithValue(gsmIndic, indicSet, 5);
		assertEquals(IndicState.ERROR, indicSet.getGsmRate().getState());
		initGsmIndicatorWithValue(gsmIndic, indicSet, 12);
		assertEquals(IndicState.WARNING, indicSet.getGsmRate().getState());
		initGsmIndicatorWithValue(gsmIndic, indicSet, 20);
		assertEquals(IndicState.NORMAL, indicSet.getGsmRate().getState());
		// With expert mode off, the same three values must all come out NORMAL.
		AccessUtility.setField((SelririaLoginContext) Main.g_login, false, new String[] { "m_useExpertMode" });
		initGsmIndicatorWithValue(gsmIndic, indicSet, 5);
		assertEquals(IndicState.NORMAL, indicSet.getGsmRate().getState());
		initGsmIndicatorWithValue(gsmIndic, indicSet, 12);
		assertEquals(IndicState.NORMAL, indicSet.getGsmRate().getState());
		initGsmIndicatorWithValue(gsmIndic, indicSet, 20);
		assertEquals(IndicState.NORMAL, indicSet.getGsmRate().getState());
	}

	/**
	 * Imitates that the Gsm rate value is changed
	 * 
	 * @param gsmIndic a GsmIndicator
	 * @param indicSet a IndicatorsSet
	 * @param value the new GSM rate value
	 */
	private void initGsmIndicatorWithValue(GsmIndicator gsmIndic, IndicatorsSet indicSet, int value)
	{
		Timestamp serverDate = new Timestamp(new Date().getTime());
		// The same timestamp is passed for both date arguments.
		gsmIndic.init(serverDate, m_devId, serverDate, value);
		gsmIndic.updateIndicObjects(indicSet);
	}

	private Mock getIndicResultDisplayHostMock(Integer devId)
	{
		Map<IndicValueId, IndicStateThresholdValues> allIndicMap = new HashMap<IndicValueId, IndicStateThresholdValues>();
		allIndicMap.put(IndicValueId.GSM_RATE, new IndicStateThresholdValues(IndicValueId.GSM_RATE, devId, Integer.valueOf(0), Integer.valueOf(15), Integer.valueOf(0), Integer.valueOf(10)));
		Mock indicResultDisplayHostMock = mock(IIndicResultDisplayHost.class);
		// The same map is returned on every call.
		indicResultDisplayHostMock.expects(atLeastOnce()).method("getAllIndicThresholdValues").will(returnValue(allIndicMap));
		return indicResultDisplayHostMock;
	}
}
