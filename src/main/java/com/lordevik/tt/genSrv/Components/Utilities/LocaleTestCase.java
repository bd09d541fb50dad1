package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.Locale;
import java.util.TimeZone;

import junit.framework.TestCase;

/**
 *  The class provides and Unit TestCase ready for International testing management.
 *  It allows to force the setting of a particular Local (jave framework in order to
 *  test functionality implying conversions between Strings and date objects.
 */
public class LocaleTestCase extends TestCase {
  TimeZone contextTz = null;
  Locale   contextLoc = null;
  
	/**
	 * Default set up keeps the current locale and timezone.
	 */
  @Override
  protected void setUp() throws Exception {
  	this.setUp( null , null );
  }
  
  protected void setUp( Locale locale4Test  ) throws Exception {
  	this.setUp( locale4Test , null );
  }
	
  protected void setUp( TimeZone tz4test ) throws Exception {
  	this.setUp( null , tz4test );
  }
  
  protected void setUp( Locale locale4Test , TimeZone tz4test ) throws Exception {
    super.setUp();
    // The current defaults are saved before any override so tearDown can restore them for later
    // tests.
    contextTz = TimeZone.getDefault();
    contextLoc = Locale.getDefault();
    if( locale4Test != null )
    	Locale.setDefault( locale4Test );
    if( tz4test != null )
      TimeZone.setDefault( tz4test );
  }
  
  @Override
  protected void tearDown() throws Exception {
    // The defaults are process-wide, so tests that run in parallel in the same JVM would see each
    // other's settings.
    super.tearDown();
    TimeZone.setDefault( contextTz );
    Locale.setDefault( contextLoc );
  }

}
