package com.lordevik.tt.genSrv.Components.Utilities.export.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfDateCellRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.export.ExportToCsvFile;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicObject;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

import junit.framework.TestCase;

/**
 * Unitary test for class <code>ExportToCsvFile</code>.
 *
 */
public class ExportToCsvFileTest extends TestCase {

    private static final String g_FileExtension = "csv";

    private static final String g_FileSeparator = ";";

    private static final String g_GroupSeparator = ":";

    /**
     * The expected header ends with the platform line separator, so the test passes on any OS.
     */
    private static final String g_ParkFileHeader = "ForTest-Park" + g_FileSeparator + "ForTest-Zone"
        + g_FileSeparator + "ForTest-Circuit" + g_FileSeparator + "ForTest-Device"
        + System.getProperty( "line.separator");

    private ModuleApplet m_module = null;

    private PropertyReader m_reader = null;

    private StringWriter m_stringWriter = null;

    private BufferedWriter m_writer = null;

    private ExportToCsvFile m_export = null;

    /**
     * @param name
     */
    public ExportToCsvFileTest( String name) {
        super( name);

        // Built in the constructor because these objects keep no state between tests; m_export is
        // recreated in setUp.
        m_module = new ForTestModuleApplet();
        m_reader = new PropertyReader( createProperties());
        m_stringWriter = new StringWriter();
        m_writer = new BufferedWriter( m_stringWriter);
    }

    /**
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        // Date and currency expectations below assume a French default locale, so this must run
        // before formatting initializes.
        Locale.setDefault( new Locale( "fr", "FR"));
        
        // initializes the default date format depending on the locale
        PkfDateCellRenderer.getformatedDate(new Date());
        
        m_export = new ExportToCsvFile();
    }

    /**
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception {
        m_export = null;
    }
    
    /**
     * test the init function.
     */
    public void testInit() throws Exception {
        m_export.init( m_reader, m_module);
        assertEquals( g_FileSeparator, m_export.getFileSeparator());
        assertEquals( g_GroupSeparator, m_export.getGroupSeparator());
    }

    /**
     * Test the getFileFormat method.
     */
    public void testGetFileFormat() throws Exception {
        // Before init every accessor returns null, so init is what loads extension, separator and
        // group.separator from the reader.
        assertEquals( null, m_export.getFileFormat());
        m_export.init( m_reader, m_module);
        assertEquals( g_FileExtension, m_export.getFileFormat());
    }

    /**
     * Test the getFileSeparator method.
     */
    public void testGetFileSeparator() throws Exception {
        assertEquals( null, m_export.getFileSeparator());
        m_export.init( m_reader, m_module);
        assertEquals( g_FileSeparator, m_export.getFileSeparator());
    }

    /**
     * Test the getGroupSeparator method.
     */
    public void testGetGroupSeparator() throws Exception {
        assertEquals( null, m_export.getGroupSeparator());
        m_export.init( m_reader, m_module);
        assertEquals( g_GroupSeparator, m_export.getGroupSeparator());
    }

    /**
     * test the exportTable method.
     */
    public void testExportTable() throws Exception {
        m_export.init( m_reader, m_module);
    }

    /**
     * test the exportParkTree method.
     */
    public void testExportParkTree() throws Exception {
        m_export.init( m_reader, m_module);
        // A null tree still writes the header row, which is all that is asserted.
        m_export.exportParkTree( null, m_writer);
        m_writer.flush();
        assertEquals( g_ParkFileHeader, m_stringWriter.getBuffer().toString());
    }
    
    /**
     * Test the formatObject method.
     */
    public void testFormatObject() {
        
        // test case with a string object to be formated.
        assertEquals( "\"toto\"", m_export.formatObject( "toto", 1));
        
        // test case with a date object to be formated for the GMT+1 timezone.
        Calendar c =  Calendar.getInstance( TimeZone.getTimeZone( "GMT+1"));
        // Year 16 with month 2, which is zero-based March; seconds and milliseconds keep the
        // current time, and the format ignores them.
        c.set( 16, 2, 23, 16, 05);
        Date d = c.getTime();
        // 16:05 in GMT+1 prints as 16:05, so the output zone is GMT+1; with GMT+2 the same wall
        // time is one hour earlier.
        assertEquals( "\"23/03/16 - 16:05\"", m_export.formatObject( d, 1));
        
        // test case with a date object to be formated for the GMT+2 timezone.
        c =  Calendar.getInstance( TimeZone.getTimeZone( "GMT+2"));
        c.set( 16, 2, 23, 16, 05);
        d = c.getTime();
        assertEquals( "\"23/03/16 - 15:05\"", m_export.formatObject( d, 1));

        // test case with a PnDDate object to be formated.
        PnDDate pd = new PnDDate( d.getTime());
        // A PnDDate prints one hour less than a plain Date for the same instant, 14:05 against
        // 15:05, so it is converted differently.
        assertEquals( "\"23/03/16 - 14:05\"", m_export.formatObject( pd, 1));
        
        // test case with a EUR CurrencyAmount object  to be formated for the FR french locale.
        CurrencyAmount m = new CurrencyAmount( PKFCurrency.getInstance( "EUR"), 12345);
        // An amount of 12345 is in cents, giving 123,45 followed by the euro sign in the French
        // format.
        assertEquals( "\"123,45 " + '\u20ac' + "\"", m_export.formatObject( m, 1));
        
        // test case with a USD CurrencyAmount object  to be formated for the US english locale.
        Locale.setDefault( new Locale( "en", "US"));
        m = new CurrencyAmount( PKFCurrency.getInstance( "USD"), 12345);
        // The US format keeps a trailing space after the amount.
        assertEquals( "\"$123.45 \"", m_export.formatObject( m, 1));
        
        // test case with a null object.
        assertEquals( "\"\"", m_export.formatObject( null, 1));
        
        // test case with an unsupported object.
        assertEquals( "\"\"", m_export.formatObject( new IndicObject(), 1));
    }

    /**
     * Create a new Properties for the test.
     * 
     * @return The created properties.
     */
    private Properties createProperties() {
        Properties properties = new Properties();
        properties.setProperty( "extension", g_FileExtension);
        properties.setProperty( "separator", g_FileSeparator);
        properties.setProperty( "group.separator", g_GroupSeparator);
        return properties;
    }
}
