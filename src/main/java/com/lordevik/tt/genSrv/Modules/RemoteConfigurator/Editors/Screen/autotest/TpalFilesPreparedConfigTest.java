package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test du tri des fichiers lors un configuration de type screens
 * 
 */
public class TpalFilesPreparedConfigTest extends PkfTestCase {

	public TpalFilesPreparedConfigTest(String name) {
		super(name);
	}

	/**
	 * @see com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception {
	}

	/**
	 * @see com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase#tearDown()
	 */
	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testExpressionReguliere() {
		// 1er test nominal classique avec tous les champs pas nuls
		String serveurFile = "11_TpalTariff_fr.1_TpalTariffScreenTPAL_SOAPasDict10.jpg";
		// Group 1 is the leading digits and group 2 is alphanumerics only, so the name stops at
		// the first underscore. Group 3 allows letters, digits, '-' and '.', and may be empty.
		// Group 4 takes everything after the next underscore.
		Pattern pattern = Pattern.compile("^(\\d+)_([0-9a-zA-Z]+)_([0-9a-zA-Z-\\.]*)_(.*)$");
		Matcher matcher = pattern.matcher(serveurFile);
		if(matcher.matches()){
			assertEquals("TpalTariff", matcher.group(2));
			// Group 4 keeps underscores after the third separator, because group 3 cannot hold one
			// and so stops at the first underscore after the name.
			assertEquals("TpalTariffScreenTPAL_SOAPasDict10.jpg", matcher.group(4));
			assertEquals("fr.1", matcher.group(3));
		}else{
			fail();
		}
		
		
		// 2eme test nominal classique avec tous les champs pas nuls
		serveurFile = "11_TpalTariff_en-US.2_TpalTariffScreenTPAL_SOAPasDict10.jpg";
		matcher = pattern.matcher(serveurFile);
		if(matcher.matches()){
			assertEquals("TpalTariff", matcher.group(2));
			assertEquals("TpalTariffScreenTPAL_SOAPasDict10.jpg", matcher.group(4));
			assertEquals("en-US.2", matcher.group(3));
		}else{
			fail();
		}
		
//		 3eme test cas ou la stringsuffixe comportant des "." et toujours formatée en fr.1 en_us.2 etc..
		serveurFile = "11_TpalTariff_en-US.2_.Tpal._.TariffScreenTPAL_SOAPasDict10.jpg";
		matcher = pattern.matcher(serveurFile);
		if(matcher.matches()){
			assertEquals("TpalTariff", matcher.group(2));
			// Dots at the start of the file part go to group 4, since group 3 has already stopped
			// at the underscore.
			assertEquals(".Tpal._.TariffScreenTPAL_SOAPasDict10.jpg", matcher.group(4));
			assertEquals("en-US.2", matcher.group(3));
		}else{
			fail();
		}
		
		
// 		 4eme test cas ou la stringsuffixe comportant des "." et toujours formatée en fr.1 en_us.2 etc..
		serveurFile = "11_TpalTariff_en-US.2__.Tpal._.TariffScreenTPAL_SOAPasDict10.jpg";
		matcher = pattern.matcher(serveurFile);
		if(matcher.matches()){
			assertEquals("TpalTariff", matcher.group(2));
			// A double underscore leaves the second underscore in group 4, because group 3 ends at
			// the first one.
			assertEquals("_.Tpal._.TariffScreenTPAL_SOAPasDict10.jpg", matcher.group(4));
			assertEquals("en-US.2", matcher.group(3));
		}else{
			fail();
		}
		
		
// 		 5eme test cas ou la stringsuffixe ne comporte plus de "."
		serveurFile = "11_TpalWakeup_fr_TpalTariffScreenTPAL_SOAPasDict10.jpg";
		matcher = pattern.matcher(serveurFile);
		if(matcher.matches()){
			assertEquals("TpalWakeup", matcher.group(2));
			assertEquals("TpalTariffScreenTPAL_SOAPasDict10.jpg", matcher.group(4));
			// The language part may have no dot-number suffix, for example plain "fr".
			assertEquals("fr", matcher.group(3));
		}else{
			fail();
		}
		
		
// 		 6eme test cas ou la stringsuffixe ne comporte plus de "."
		serveurFile = "11_TpalWakeup_en-US_.Tpal._.TariffScreenTPAL_SOAPasDict10.jpg";
		matcher = pattern.matcher(serveurFile);
		if(matcher.matches()){
			assertEquals("TpalWakeup", matcher.group(2));
			assertEquals(".Tpal._.TariffScreenTPAL_SOAPasDict10.jpg", matcher.group(4));
			assertEquals("en-US", matcher.group(3));
		}else{
			fail();
		}
		
//		 7eme test cas ou la stringsuffixe ne comporte plus de "." mais de nombreux caracteres
//		 qu'il  faut garder apres supression du fichier
		serveurFile = "11_TpalWakeup_en-US_/$\\TpalTariffScreenTPAL_SOAPasDict10.jpg";
		matcher = pattern.matcher(serveurFile);
		if(matcher.matches()){
			assertEquals("TpalWakeup", matcher.group(2));
			// Group 4 accepts any characters, including slashes, '$' and backslashes, and keeps
			// them unchanged.
			assertEquals("/$\\TpalTariffScreenTPAL_SOAPasDict10.jpg", matcher.group(4));
			assertEquals("en-US", matcher.group(3));
		}else{
			fail();
		}


//		 8eme test cas tres simple sans prefixe, le nom du fichier n'est que des caractères speciaux
		serveurFile = "11_TpalWakeup_en-US_ù^_-'.jpg";
		matcher = pattern.matcher(serveurFile);
		if(matcher.matches()){
			assertEquals("TpalWakeup", matcher.group(2));
			assertEquals("ù^_-'.jpg", matcher.group(4));
			assertEquals("en-US", matcher.group(3));
		}else{
			fail();
		}



		// 9eme test cas ou la stringsuffixe est vide
		serveurFile = "11_TpalStandby__TpalTariffScreenTPAL_SOAPasDict10.jpg";
		matcher = pattern.matcher(serveurFile);
		if(matcher.matches()){
			assertEquals("TpalStandby", matcher.group(2));
			assertEquals("TpalTariffScreenTPAL_SOAPasDict10.jpg", matcher.group(4));
			// Two consecutive underscores make group 3 match the empty string while the match
			// still succeeds.
			assertEquals("", matcher.group(3));
		}else{
			fail();
		}
		
		// 10eme test cas ou la stringsuffixe est vide mais les noms de fichiers barbares
		serveurFile = "11_TpalStandby__.__--..*ù$àè";
		matcher = pattern.matcher(serveurFile);
		if(matcher.matches()){
			assertEquals("TpalStandby", matcher.group(2));
			// With an empty group 3, everything after the double underscore, including non-ASCII
			// characters, lands in group 4.
			assertEquals(".__--..*ù$àè", matcher.group(4));
			assertEquals("", matcher.group(3));
		}else{
			fail();
		}
	}
}
