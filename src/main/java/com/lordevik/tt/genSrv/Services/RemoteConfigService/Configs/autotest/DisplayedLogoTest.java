package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.autotest;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.DisplayedLogo;

import java.util.Collection;
import java.util.Iterator;

import junit.framework.TestCase;

/**
 * Montre comment utiliser les tests unitaires.
 *
 */
public class DisplayedLogoTest extends TestCase {
	/**
	 * La méthode testStaticParameters vérifie le passage
	 * des variables statiques.
	 */
	public void testStaticParameters() {
		// These values are pinned, so changing any constant in DisplayedLogo breaks this test on
		// purpose; disabled, forced and enabled are 1, 2 and 3, and the column count is 4.
		assertEquals(DisplayedLogo.CUST_LOGO_COL_COUNT,4);
		assertEquals(DisplayedLogo.CUST_LOGO_DISABLED,1);
		assertEquals(DisplayedLogo.CUST_LOGO_ENABLED,3);
		assertEquals(DisplayedLogo.CUST_LOGO_FORCED,2);
	}

	/**
	 * La méthode testParams vérifie les accesseurs sur une liste de parameters(getParams, AddParam...).
	 */
	public void testParams() {
		DisplayedLogo logo = new DisplayedLogo();
		
		// This print has no bearing on any assertion and only writes to standard output.
		System.out.println(28.000000000000004);
		
		// Params are kept as one string with ';' separating entries, and getParams must return it
		// exactly as set.
		logo.setParams("a;b;c;d1;5;6");
		String param = logo.getParams();
		assertEquals("a;b;c;d1;5;6",param);

		// addParam appends with a single ';' separator, so six entries become seven with "toto"
		// last.
		logo.addParam("toto");
		param = logo.getParams();
		assertEquals("a;b;c;d1;5;6;toto",param);
		
		Collection<String> col;
		col = logo.getCollectionParams();
		// Splitting the stored string must keep order and duplicates-free count: six set entries
		// plus one added gives 7.
		assertEquals(7,col.size());
		Iterator<String> it = col.iterator();
		assertEquals("a",it.next().toString());
		assertEquals("b",it.next().toString());
		assertEquals("c",it.next().toString());
		assertEquals("d1",it.next().toString());
		assertEquals("5",it.next().toString());
		assertEquals("6",it.next().toString());
		assertEquals("toto",it.next().toString());
	}
	
	/**
	 * La méthode testLogoIds vérifie les accesseurs sur une liste d'ID de logos(getLogoIds, AddLogoId...).
	 * ainsi que la conversion String <--> Integer.
	 */
	public void testLogoIds() {
		DisplayedLogo logo = new DisplayedLogo();
		
		// Logo ids use the same ';' separated form as params, but each entry is read back as an
		// Integer.
		logo.setLogoIds("1;2;3;4;5;6");
		String logoIds = logo.getLogoIds();
		assertEquals("1;2;3;4;5;6",logoIds);

		// addLogoId takes an int and must write it in decimal after a ';', giving "1;2;3;4;5;6;7".
		logo.addLogoId(7);
		logoIds = logo.getLogoIds();
		assertEquals("1;2;3;4;5;6;7",logoIds);
		
		Collection<Integer> col;
		// The collection must parse every entry to an Integer in stored order, so a non-numeric
		// entry would break this conversion.
		col = logo.getCollectionLogoIds();
		assertEquals(7,col.size());
		Iterator<Integer> it = col.iterator();
		assertEquals(1,it.next().intValue());
		assertEquals(2,it.next().intValue());
		assertEquals(3,it.next().intValue());
		assertEquals(4,it.next().intValue());
		assertEquals(5,it.next().intValue());
		assertEquals(6,it.next().intValue());
		assertEquals(7,it.next().intValue());
	}
}
