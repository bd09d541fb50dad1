/*
 * Holds the per-language reference character sets and tests the static
 * EventToSmsStreamCodec.transformForGSMCharacters. For each reference set, an
 * OutgoingTextShortMessage is built from the transformed text, so the test fails if that
 * construction throws. A separate test checks the exact replacement of accented Latin letters by
 * plain ones. The sets are public because DBEventToSmsStreamCodecTest checks database texts
 * against them.
 */
package com.lordevik.tt.genSrv.Services.messageService.autotest;

import com.lordevik.tt.atf.OutgoingTextShortMessage;
import com.lordevik.tt.atf.ShortMessageAddress;
import com.lordevik.tt.atf.ShortMessageException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.messageService.EventToSmsStreamCodec;

import java.util.Properties;

import junit.framework.TestCase;

public class EventToSmsStreamCodecTest extends TestCase {

    private ShortMessageAddress fakeAddress;
	/**
	 * Each set lists the characters allowed for one language, with the non-ASCII letters as
	 * escapes; callers test membership with contains, so order within a set does not matter.
	 */
	public static final String EN = " %'(),-./0123456789:<>ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
	public static final String FR = " \"%'(),-./0123456789:<>ABCDEFGHIJKLMNOPQRSTUVWXZ_abcdefghijklmnopqrstuvwxyz" + "\u00e0\u00e2\u00e7\u00e8\u00e9\u00ea\u00ee\u00f4";
	public static final String IT = " %'()+,-./0123456789:<>?ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz" + "\u00e0" + "\u00e8";
	public static final String ES = " %'()+,-./0123456789:<>?ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz" + "\u00ba\u00bf\u00e1\u00e9\u00ed\u00f1\u00f3\u00fa";
	public static final String AL = " %'()+,-./0123456789:<>?ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz" + "\u00c4\u00d6\u00dc\u00df\u00e4\u00f6\u00fc";
	public static final String PO = " %'()+,-./0123456789:<>?ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz" + "\u00a0\u00ba\u00df\u00e1\u00e2\u00e3\u00e7\u00e9\u00ea\u00ed\u00f3\u00f5\u00fa";
	public static final String HO = " %'()+,-./0123456789:<>?ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz" + "\u00a0\u00e3\u00e7\u00eb\u00ef";
	
	/**
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception {
        super.setUp();
        // The codec is initialised with the path of the special characters file; the tests below
        // call only the static transformForGSMCharacters.
        EventToSmsStreamCodec evt = new EventToSmsStreamCodec();
        Properties m_properties = new Properties();
        m_properties.put("smsSpecialCharsFileName", "runtime/data/sms_special_chars.ini");
        evt.init(new PropertyReader(m_properties));
    }
	
	public void testTransformForGSMCharacters() throws ShortMessageException {
		effectiveTestForLanguage("EN",EN);
		effectiveTestForLanguage("FR",FR);
		effectiveTestForLanguage("IT",IT);
		effectiveTestForLanguage("ES",ES);
		effectiveTestForLanguage("AL",AL);
		effectiveTestForLanguage("PO",PO);
		effectiveTestForLanguage("HO",HO);
	}
	
	private void effectiveTestForLanguage(String lang, String ref) throws ShortMessageException {
		String totest = EventToSmsStreamCodec.transformForGSMCharacters( ref );
		// The address is created on first use and reused for every language.
		if(null == fakeAddress) fakeAddress = new ShortMessageAddress("0303030303");
		 // Building the message is the check: a ShortMessageException from the address or message
		 // constructor propagates and fails the test, and the message itself is discarded.
		 new OutgoingTextShortMessage( fakeAddress, totest );
		System.out.println(lang + " reference   : " + ref);
		System.out.println(lang + " transformed : " + totest);
	}
	
	public void testFullyTransformForGSMCharacters() {
		// accented chars not allowed in SMS
		String strNotSms = "\u00c0\u00c1\u00c2\u00c3\u00c4\u00c5\u00c6\u00c7\u00c8\u00c9\u00ca\u00cb\u00cc\u00cd\u00ce\u00cf\u00d0\u00d1\u00d2\u00d3\u00d4\u00d5\u00d6\u00d8\u00d9\u00da\u00db\u00dc\u00dd\u00de\u00df\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00e6\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f0\u00f1\u014b\u00f2\u00f3\u00f4\u00f5\u00f6\u00f8\u00f9\u00fa\u00fb\u00fd\u00fd\u00fe\u00ff";
		// same to sms transform
		String strSms = "AAAAAAACEEEEIIIIDNOOOOOOUUUUYbsaaaaaaaceeeeiiiidnnoooooouuuyyby";
		assertEquals( strSms  , EventToSmsStreamCodec.transformForGSMCharacters( strNotSms ) );
	}
}
