/*
 * Checks that an ORFType made from number 503 and a name returns both unchanged, builds its
 * description from the number, and renders a display text.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.autotest;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.orf.ORFType;

import junit.framework.TestCase;

/**
 * A test case for the object <code>ORFType</code>.
 *
 */
public  class ORFTypeTest
extends  TestCase
{

	/**
	 * Test the object <code>ORFType</code> functionnalities.
	 */
	public  void  testOrfType() {
		ORFType  orfType;

		orfType =  new ORFType((short) 503, "cardsCollection");
		assertEquals(Short.valueOf((short) 503), orfType.getOrfNumber());
		assertEquals("cardsCollection", orfType.getName());
		assertEquals("ORF n\u00b0 503", orfType.getDescription());
		// Either of two display texts is accepted: a length of 19 matches the first, and any other
		// length must equal the second.
		if (orfType.toString().length() == 19) {
			assertEquals("Collecte des cartes", orfType.toString());
		}
		else {
			assertEquals("Cards collection",  orfType.toString());
		}
	}

}
