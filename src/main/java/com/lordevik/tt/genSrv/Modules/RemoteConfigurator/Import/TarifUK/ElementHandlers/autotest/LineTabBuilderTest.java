package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TarifUK.TarifUKTypeLineTab;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.Line;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers.LineTabBuilder;

import junit.framework.TestCase;

/**
 * Builds a LineTabBuilder from fixed values and checks that createLineTab copies each value into a
 * TarifUKTypeLineTab. The amount and days come back as boxed numbers, the three times as the
 * seconds from ShortTime.getSeconds, and the tariff type as its enum ordinal.
 */
public class LineTabBuilderTest extends TestCase {

	private LineTabBuilder m_lineTab;

	private int m_amount;

	private ShortTime m_beginAvailablePeriod;

	private ShortTime m_endAvailablePeriod;

	private int m_numberDays;

	private ShortTime m_timeOrMessage;

	private Line.TypeTariff m_typeTariff;

	/* @see junit.framework.TestCase#setUp() */
	@Override
	protected void setUp() throws Exception {
		m_amount = 400;
		// The three times use different arguments, so a begin, end or time-or-message value stored
		// in the wrong slot is detected.
		m_beginAvailablePeriod = new TimeInDay(9, 10, 0);
		m_endAvailablePeriod = new TimeInDay(11, 12, 0);
		m_numberDays = 2;
		m_timeOrMessage = new TimeInDay(13, 14, 0);
		m_typeTariff = Line.TypeTariff.TARIF_FIXED_EXIT;
		// The constructor takes the tariff type before the time-or-message value, which is not the
		// order the fields are declared in.
		m_lineTab = new LineTabBuilder(m_amount, m_beginAvailablePeriod, m_endAvailablePeriod,
				m_numberDays, m_typeTariff, m_timeOrMessage);
	}

	/* @see junit.framework.TestCase#tearDown() */
	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testCreateLineTab() throws Exception {
		TarifUKTypeLineTab tariffLineTab = m_lineTab.createLineTab();
		assertEquals(m_amount, tariffLineTab.getAmount().intValue());
		// Times are compared by getSeconds rather than as objects, because the tab stores plain
		// seconds.
		assertEquals(m_beginAvailablePeriod.getSeconds(), tariffLineTab.getInPeriodBegin());
		assertEquals(m_endAvailablePeriod.getSeconds(), tariffLineTab.getInPeriodEnd());
		assertEquals(m_numberDays, tariffLineTab.getDays().intValue());
		assertEquals(m_timeOrMessage.getSeconds(), tariffLineTab.getInTimeorPeriod());
		// The tab stores the ordinal, so reordering the Line.TypeTariff constants changes the
		// stored option value.
		assertEquals(m_typeTariff.ordinal(), tariffLineTab.getInOptionTarif());
	}
}
