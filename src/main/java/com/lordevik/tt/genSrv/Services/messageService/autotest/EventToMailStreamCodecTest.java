/*
 * Tests EventToMailStreamCodec: that init stores the template read from a PropertyReader, and that
 * encode and encodeHTML both fill that template for an alarm event. setUp builds the codec with a
 * five-placeholder template and creates class mocks of the tree manager and alarm server
 * connections. testEncodeWithTemplate injects a ParkFinder over the tree manager mock, plus the
 * alarm server proxy, into the codec's private fields. It then compares the output with a string
 * made by substituting expected values into the same template. testTimezoneWithUtc only prints the
 * current time in several formats and asserts nothing.
 */
package com.lordevik.tt.genSrv.Services.messageService.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.VariableSubstitutor;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.AlarmEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.history.FakeMemberFactory;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.Services.messageService.EventToMailStreamCodec;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import org.jmock.Mock;
import org.jmock.cglib.MockObjectTestCase;

public class EventToMailStreamCodecTest extends MockObjectTestCase {
	
    /**
     * Property key from which init takes the template; testInitByPropertyReader reads
     * m_messageTemplate back to confirm it.
     */
    private static final String IDINI_MESSAGE_TEMPLATE = "messageTemplate";
    private EventToMailStreamCodec m_codec;
	private Integer m_uniqueDeviceId;
	private Mock m_treeManagerConnectionMock;
	private Mock m_asConnMock;
	private ParkFinder m_parkFinder;
	private int m_eventTypeId = 111;
    /**
     * Uses only evtCod, devCod, devDesc, parkDesc and evtDesc, so the servDate and parkCod values
     * set in encodewithTemplate do not appear in the expected text, and the current time never
     * enters the comparison.
     */
    private String m_template = "Event ${evtCod} / ${devCod}-${devDesc} (${parkDesc}) / (${evtDesc})";
	
	/**
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception {
    	m_codec = new EventToMailStreamCodec();
		m_uniqueDeviceId = 1;
		// Class mocks built through the (String, ServiceConnectionListener) and
		// (ServiceConnectionListener) constructors with placeholder arguments.
		m_treeManagerConnectionMock = mock(TreeManagerConnection.class, new Class[] { String.class , ServiceConnectionListener.class }, new Object[]{ "" , new ServiceConnectionAdapter() });
		m_asConnMock = mock(AlarmServerConnection.class, new Class[] { ServiceConnectionListener.class }, new Object[] { new ServiceConnectionAdapter() });
        Properties p = new Properties();
        p.put( IDINI_MESSAGE_TEMPLATE , m_template );
        PropertyReader rdr = new PropertyReader( p );
        // The template reaches the codec only through this init call.
        m_codec.init( rdr );
    }
    
	/**
     * @see junit.framework.TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        // JUnit 3 keeps test instances alive for the whole run, so the references are cleared
        // after each test.
        m_treeManagerConnectionMock = null;
        m_asConnMock = null;
        m_codec = null;
        super.tearDown();
    }
    
    /**
     * Tests that an {@link EventToMailStreamCodec} is correctly initialized with a {@link PropertyReader} 
     */
    public void testInitByPropertyReader() throws Exception {
        //test result
        String template = (String) AccessUtility.getField(m_codec, new String[]{ "m_messageTemplate"});
        assertEquals( template, m_template );
    }
    
    public void testTimezoneWithUtc() throws Exception {
        // Prints one instant in the default time zone, in UTC, and with a 12-hour pattern; with no
        // assertion, it fails only if formatting throws.
        Date localTime = new Date();
        System.out.println(localTime);
        String format = "yyyy/MM/dd HH:mm:ss Z";
        SimpleDateFormat sdf = new SimpleDateFormat( format);
        System.out.println(sdf.format( localTime ));
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcTime = sdf.format( localTime);
        System.out.println(utcTime);
        String formaten = "dd/MM/yyyy h:mm a Z"; 
        SimpleDateFormat sdfen = new SimpleDateFormat( formaten);
        System.out.println(sdfen.format( localTime ));
    }
	
	/**
	 * Tests that a message is correctly encoded by an {@link EventToMailStreamCodec} initialized with a message template  
	 */
	public void testEncodeWithTemplate() throws Exception {
		m_parkFinder = prepareParkFinderMock();
		// The park finder and the alarm server proxy are written into the codec's private fields
		// by reflection.
		AccessUtility.setField(m_codec, m_parkFinder, new String[]{ "m_parkFinder" });
		preareASConnMock();
		AccessUtility.setField(m_codec, m_asConnMock.proxy(), new String[]{ "m_asConn" });
		AbstractEvent event = new AlarmEvent();
		event.init( m_uniqueDeviceId, m_eventTypeId, new Timestamp( System.currentTimeMillis() )
                  , new Timestamp( System.currentTimeMillis() ), "MoreData", 1L, new EventState( 0 ), null );
		// The expected text is computed rather than hard-coded, so it follows whatever the French
		// bundle gives for unknownType.
		String expectedString = encodewithTemplate();
		StringBuffer buffer = new StringBuffer();
		// encode and encodeHTML are both expected to produce exactly the same text for this
		// template.
		m_codec.encode( event, Locale.FRANCE, buffer );
		assertEquals( expectedString, buffer.toString() );
		buffer = new StringBuffer();
		m_codec.encodeHTML(event , Locale.FRANCE, buffer);
		assertEquals( expectedString, buffer.toString() );
		// Reached only if both assertions pass.
		cleanParkFinderMock();
	}
	
	/**
     * @throws Exception 
     */
	private void cleanParkFinderMock() throws Exception {
	    // Sets the finder's m_memberId2ParkMap field to null by reflection before dropping the
	    // finder.
	    AccessUtility.setField(m_parkFinder, null, new String[]{"m_memberId2ParkMap"});
	    m_parkFinder = null;
        
    }

    private void preareASConnMock() {
        Map<Integer, String> map = new HashMap<Integer, String>(); 
        // Mapping type 111 to null gives no translation for it; encodewithTemplate accordingly
        // expects the unknownType bundle message as evtDesc.
        map.put(m_eventTypeId, null);
        m_asConnMock.expects( atLeastOnce() ).method( "getTranslatedEventTypes" ).with( eq( Locale.FRANCE ) ).will( returnValue( map ) ); 
    }

    /**
	 * test utility : 
     * encode the event to send with the template model following the locale
     * @return encoded string
     * @throws VariableSubstitutor.SubstitutionException 
     */
    private String encodewithTemplate() throws VariableSubstitutor.SubstitutionException {
        Map<String, String> map = new HashMap<String, String>();
	    DateAndTimeFormatter m_dateFormatter = new DateAndTimeFormatter( null , Locale.FRANCE );
        // The bundle is loaded for the codec's own class and the French locale, matching the
        // locale passed to encode.
        TranslatableBundle bundle = new TranslatableBundle( m_codec.getClass() , Locale.FRANCE );
        map.put( "evtCod" , m_eventTypeId + "" );
        map.put( "evtDesc" , bundle.getMessage( "unknownType" ) );
        map.put( "servDate" , m_dateFormatter.formatDateAndTime( new Date() ) );
        // devCod and devDesc match the "1" and "Neops" passed to createFakeF7Device in
        // prepareParkFinderMock.
        map.put( "devCod" , "1" );
        map.put( "devDesc" , "Neops" );
        map.put( "parkCod" , "-" );
        // The mocked park has only an id and a code, no description, and the expected parkDesc is
        // the unknownType message.
        map.put( "parkDesc" , bundle.getMessage( "unknownType" ));
         // With these values the result is "Event 111 / 1-Neops (U) / (U)", U being the
         // unknownType message.
         return VariableSubstitutor.substitute( m_template, map);
    }
    /**
     * Same setup as in AbstractEventStreamCodecTest: getMember is declared atLeastOnce for device
     * "1", while getAncestorsMap and setNodeEventListener are declared atMostOnce.
     */
    private ParkFinder prepareParkFinderMock() throws Exception {
	    //mock TreeManagerConnection
	    Device device = (F7Device) FakeMemberFactory.createFakeF7Device("" + m_uniqueDeviceId, "1", "Neops");
	    //prepare service connection mock to return only one device
        m_treeManagerConnectionMock.expects(atLeastOnce()).method("getMember"). with( eq("PARK"), eq(Device.class) , eq("" + m_uniqueDeviceId ) ).will( returnValue( device ) );
        
        // create ancestor map 
        Park park = new Park();
        park.setId( "99" );
        park.setCode( "999" );
        Map<Integer, Member> memberIdToPark = new HashMap<Integer, Member>() ;
        memberIdToPark.put(99, park);
        // Keys 99 and the device id both point at the one park.
        memberIdToPark.put(m_uniqueDeviceId, park);
        m_treeManagerConnectionMock.expects(atMostOnce()).method("getAncestorsMap"). with( eq("PARK"), eq(Park.class) ). will(returnValue(memberIdToPark));
        //expect nothing on setNodeEventListener
        m_treeManagerConnectionMock.expects(atMostOnce()).method("setNodeEventListener"). with(ANYTHING);
        return new ParkFinder( (TreeManagerConnection) m_treeManagerConnectionMock.proxy() );
    }
}
