/*
 * Checks the defaults of a fresh CardTypeParams and which fields its equals takes into account,
 * using a fixture recreated in setUp and dropped in tearDown.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import junit.framework.TestCase;

public class CardTypeParamsTest extends TestCase {

	private CardTypeParams	m_cardTypeParams;
	
	@Override
	public void setUp() throws Exception {
		super.setUp();
	
		m_cardTypeParams = new CardTypeParams();
	}

	@Override
	public void tearDown() throws Exception {
		m_cardTypeParams = null;
		super.tearDown();
	}

	public void testCardTypeParams() throws Exception {
		assertNotNull(m_cardTypeParams);
		assertEquals(0, m_cardTypeParams.getCapCode());
		assertNull(m_cardTypeParams.getWording());
		assertNull(m_cardTypeParams.getDescription());
	}

	public void testEquals() {
		CardTypeParams cardTypeParams = new CardTypeParams();
		cardTypeParams.setCapCode((short)1);
		cardTypeParams.setWording("Wording");
		
		assertFalse(m_cardTypeParams.equals(null));
		assertFalse(m_cardTypeParams.equals(Integer.valueOf(1)));	// wrong object
		assertFalse(m_cardTypeParams.equals(cardTypeParams));	// capcode and wording differents
		assertTrue(m_cardTypeParams.equals(m_cardTypeParams));	// same reference
		// Two default instances must be equal, so equals has to cope with null wording on both
		// sides.
		assertTrue(m_cardTypeParams.equals(new CardTypeParams()));	// null value
		
		m_cardTypeParams.setCapCode((short)1);
		m_cardTypeParams.setWording("Wording2");
		// These are equal although the wordings differ ("Wording2" vs "Wording"), so wording is
		// not part of equality; the cap codes are now 1 and 1.
		assertTrue(m_cardTypeParams.equals(cardTypeParams));
		
		cardTypeParams.setCardType(12);
		assertFalse(m_cardTypeParams.equals(cardTypeParams));	// cardtype differents
		
		m_cardTypeParams.setCardType(12);
		m_cardTypeParams.setCapCode((short)6);
		// With card type 12 on both, cap codes 6 and 1 no longer prevent equality.
		assertTrue(m_cardTypeParams.equals(cardTypeParams));
	}
}
