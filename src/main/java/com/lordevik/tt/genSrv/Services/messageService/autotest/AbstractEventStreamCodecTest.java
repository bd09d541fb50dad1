/*
 * Checks that the abstract codec's getDatePnD renders an event's device-side timestamp as a
 * French-style date with a UTC offset. An anonymous subclass with empty encode and accept stands
 * in for a concrete codec. Its m_parkFinder and m_asConn fields are filled by reflection: the
 * first with a ParkFinder backed by a mocked tree manager connection, the second with an alarm
 * server mock. prepareParkFinderMock registers every expectation before it hands the proxy to the
 * ParkFinder constructor.
 */
package com.lordevik.tt.genSrv.Services.messageService.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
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
import com.lordevik.tt.genSrv.Services.messageService.AbstractEventStreamCodec;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;

import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.jmock.Mock;
import org.jmock.cglib.MockObjectTestCase;

public class AbstractEventStreamCodecTest extends
		MockObjectTestCase {
	
	private AbstractEventStreamCodec eventStreamCodec;
	/**
	 * Serves as the event's device id and, as a string, as the member id the mocked getMember
	 * expects; the two must stay equal for the lookup to match.
	 */
	private Integer uniqueDeviceId = 1;
	private Mock treeManagerConnectionMock;
	private Mock asConnMock;
	private ParkFinder parkFinder;
	private int eventTypeId = 111;
	
	protected void setUp() throws Exception {
		eventStreamCodec = new AbstractEventStreamCodec() {
			public void encode(Object arg0, OutputStream arg1,
					IContactAddress arg2) {
			}

			public boolean accept(Object arg0, IContactAddress arg1) {
				return false;
			}
			
		};
		// TreeManagerConnection and AlarmServerConnection are mocked as classes, so the cglib mock
		// calls a constructor; the Class and Object arrays select the (String,
		// ServiceConnectionListener) and (ServiceConnectionListener) constructors and pass
		// placeholder arguments.
		treeManagerConnectionMock = mock(TreeManagerConnection.class, new Class[] { String.class , ServiceConnectionListener.class }, new Object[]{ "" , new ServiceConnectionAdapter() });
		asConnMock = mock(AlarmServerConnection.class, new Class[] { ServiceConnectionListener.class }, new Object[] { new ServiceConnectionAdapter() });
	}
	
	public void testGetDatePnDTimeZoneFrance() throws Exception {
		parkFinder = prepareParkFinderMock();
		AccessUtility.setField(eventStreamCodec, parkFinder, new String[]{ "m_parkFinder" });
		AccessUtility.setField(eventStreamCodec, asConnMock.proxy(), new String[]{ "m_asConn" });
		AbstractEvent event = new AlarmEvent();
		// GregorianCalendar months are zero-based, so month 1 is February: this is 15 Feb 2005
		// 17:43 in the JVM default time zone, expected back as day/month/year with a +0100 offset.
		Timestamp dateTD = new Timestamp(new GregorianCalendar(2005,1,15,17,43).getTimeInMillis());
		// The second timestamp falls on the 16th, so the expected "15/02" shows that the rendered
		// date comes from dateTD.
		Timestamp datePC = new Timestamp(new GregorianCalendar(2005,1,16).getTimeInMillis());
		event.init(uniqueDeviceId, eventTypeId, dateTD, datePC, "MoreData", 1L, new EventState(0), null );
		String datePnd = eventStreamCodec.getDatePnD(event, Locale.FRANCE);
		System.out.println(datePnd);
		String expectedString = "15/02/2005 17:43 (UTC+0100)";
		assertEquals(expectedString, datePnd);
		//TD en ete
		dateTD = new Timestamp(new GregorianCalendar(2005,4,15,17,45).getTimeInMillis());
		datePC = new Timestamp(new GregorianCalendar(2005,4,16).getTimeInMillis());
		event.init(uniqueDeviceId, eventTypeId, dateTD, datePC, "MoreData", 1L, new EventState(0), null );
		datePnd = eventStreamCodec.getDatePnD(event, Locale.FRANCE);
		System.out.println(datePnd);
		expectedString = "15/05/2005 17:45 (UTC+0200)";
		assertEquals(expectedString, datePnd);
	}
	
	/**
	 * prepare a park finder using a mocked tree manager connection
	 * @return a park finder using a mocked tree manager connection
	 */
	private ParkFinder prepareParkFinderMock() throws Exception {
	    //mock TreeManagerConnection
	    Device device = (F7Device) FakeMemberFactory.createFakeF7Device("" + uniqueDeviceId, "1", "Neops");
	    //prepare service connection mock to return only one device
        treeManagerConnectionMock.expects(atLeastOnce()).method("getMember").with( eq("PARK"), eq(Device.class), eq("" + uniqueDeviceId ) ).will( returnValue( device ) );
        
        // create ancestor map 
        Park park = new Park();
        park.setId( "99" );
        park.setCode( "999" );
        // Both the park's own id 99 and the device id 1 map to the one park with code 999.
        Map<Integer, Member> memberIdToPark = new HashMap<Integer, Member>() ;
        memberIdToPark.put(99, park);
        memberIdToPark.put(uniqueDeviceId, park);
        // atMostOnce lets the ParkFinder skip getAncestorsMap entirely, while getMember above is
        // declared atLeastOnce.
        treeManagerConnectionMock.expects(atMostOnce()).method("getAncestorsMap").with( eq("PARK"), eq(Park.class) ).will(returnValue(memberIdToPark));
        //expect nothing on setNodeEventListener
        treeManagerConnectionMock.expects(atMostOnce()).method("setNodeEventListener").with(ANYTHING);
        return new ParkFinder( (TreeManagerConnection) treeManagerConnectionMock.proxy() );
    }
}
