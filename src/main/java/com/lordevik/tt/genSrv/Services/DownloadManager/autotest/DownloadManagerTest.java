/*
 * Exercises DownloadManager with a hand-built recording queue and stubbed collaborators. setUp
 * builds a manager that maps every device to park code "1", prints debug messages, and fails the
 * test on any logged event. It registers the recording queue for F6DeviceId and injects a tree
 * connection that finds no members. testDownload pushes a config subset with special days and a
 * timestamp value to fifty F6 devices, then checks those values are unchanged afterwards. The two
 * PBS tests register a jMock queue and expect one queue call per code passed.
 */
package com.lordevik.tt.genSrv.Services.DownloadManager.autotest;

import com.selriria.paybyspace.core.entity.Park;
import com.selriria.paybyspace.core.entity.Profile;
import com.selriria.paybyspace.core.entity.Space;
import com.selriria.paybyspace.core.entity.SpaceEntityAssignment;
import com.selriria.paybyspace.core.entity.SpaceRange;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManager;
import com.lordevik.tt.genSrv.Services.DownloadManager.IDownloadQueue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.CommercialDaysPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.SpecialDaysPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.TimestampSingleValueType;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.AccessorSetId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6bConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialDays;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import junit.framework.Assert;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class DownloadManagerTest extends MockObjectTestCase {

	/**
	 * Manager under test, rebuilt by setUp before each test method.
	 */
	private DownloadManager my = null;

	/**
	 * Recording queue registered for F6DeviceId; testDownload reads back what download stored in
	 * it.
	 */
	private MyDownloadQueue qu = null;

	protected void setUp() throws Exception {
		qu = new MyDownloadQueue();
		my = new DownloadManager() {
			// Every device gets park code "1", the same code testDownload passes to getPkgDeviceId
			// to find a queued entry.
			protected String getParkCode(Device dev) {
				return "1"; //string unique sist
			}

			public void debug(String message, LogLevel gravity, Object caller) {
				System.out.println(message);
			}

			// Any event logged during a test is printed with its stack trace and then fails the
			// test, so an exception caught inside DownloadManager still surfaces.
			public void logEvent(Throwable t) {
				System.out.println(t.getMessage());
				t.printStackTrace(System.out);
				Assert.fail();
			}
		};
		// Registered against F6DeviceId so that downloads for the F6 devices built in testDownload
		// land in qu.
		my.registerDownloadQueue(qu, F6DeviceId.class);
		// force no parentTree
		TreeManagerConnection treeMng = new TreeManagerConnection() {
			protected void linkService(String strInstanceId) {
			}
			// getMember answers null for any tree and reference, and linkService does nothing, so
			// no service is contacted.
			public Member getMember(String tree, IExternalReference ref) {
				return null;
			}
		};
		// The stub is written into the manager's field named m_treeMng through AccessUtility
		// rather than through a public method.
		AccessUtility.setField(my, treeMng, new String[] { "m_treeMng" });		
	}

	protected void tearDown() throws Exception {
		my = null;
	}

    /**
     * Test the dispatching of properties to mduls
     */    
	public void testDownload() throws Exception {
		TimeShiftContext.setTestMode(true);
		
		SpecialDays el = getSpecialDays4Test();
		OnTheFlySingleValue val = getLifeAlarmConfig4Test();
		
		// Reference strings are taken before download, so the later assertions detect any change
		// download makes to the shared special days or timestamp objects.
		String ref1 = el.getSpecialDay(1).getDateDebut().toString();
		String ref2 = el.getSpecialDay(2).getDateDebut().toString();
		String ref3 = el.getSpecialDay(3).getDateDebut().toString();
		String ref4 = el.getSpecialDay(4).getDateDebut().toString();
		String la = ((Timestamp) val.getValue()).toString();

		ConfigSubSet ob = getOneConfigSubSet(el, val);

		// Ids and codes run from "1" to "50".
		List<Member> members = getOneListOf50F6Device();
		my.download(members, ob);
		
		// Prints the miscellaneous config queued for the fiftieth device, looked up by its package
		// id for park "1"; nothing is asserted on it.
		System.out.println(qu.m_queue.get(((F6Device) members.get(49)).getPkgDeviceId("1")).getMiscConfigObj() );
		System.out.println(getDateDebutAsString(ob, 1));
		System.out.println(getDateDebutAsString(ob, 4));
		
		assertEquals(ref1, getDateDebutAsString(ob, 1));
		assertEquals(ref2, getDateDebutAsString(ob, 2));
		assertEquals(ref3, getDateDebutAsString(ob, 3));
		assertEquals(ref4, getDateDebutAsString(ob, 4));

		// Index 1 of the subset's configs is the OnTheFlyConfig added second by
		// getOneConfigSubSet, and its first single value is the life alarm timestamp.
		assertEquals(la, ((OnTheFlyConfig)ob.getConfigs().get(1)).getSingleValues().get(0).getValue().toString());
		
	}
	
	/**
     * Test the sending of PBS V2 config
     */  
	public void testSendPbsV2Config() throws Exception {
        //create park
        Park park = new Park("polop",1,"pkf","online");
        //create profile
        Profile profile = new Profile("pilip","desc", new Date());
        profile.setPark(park);
        //create assignements 
        Collection<SpaceEntityAssignment> spacesAssignements = new ArrayList<SpaceEntityAssignment>();
        //create assignment of 9 spaces
        for (int i = 1; i < 10; i++) {
            Space space = new Space(i);
            SpaceEntityAssignment assign = new SpaceEntityAssignment(
                    1, profile,space);
            spacesAssignements.add(assign);
        }
        //create spaceRange
        SpaceRange spaceRange = new SpaceRange(11, 20, 2);
        // A tenth assignment covers a space range rather than a single space.
        SpaceEntityAssignment assign = new SpaceEntityAssignment(1, profile,spaceRange);
        spacesAssignements.add(assign);

        //expects one call to queue per pnd code
        int[] pndCodes = new int[]{1,2,3};        
        Mock pbsImporterMock = mock(IDownloadQueue.class);        
        // MockObjectTestCase verifies the mock when the test ends, so anything other than exactly
        // three queue calls, one per code, fails the test.
        pbsImporterMock.expects(exactly(pndCodes.length)).method("queue");
        
        //set the importer in test mode
        my.registerPBSExporter((IDownloadQueue)pbsImporterMock.proxy());        
        
        //call the pbs importer
        my.sendPbsV2Config(profile, pndCodes);
	}
	
	/**
     * Test for sending PBS enforcement data
     */  
	public void testSendPbsV2Enforcement() throws Exception {        
        
        //expects one call to queue per pnd code
        int[] pndCodes = new int[]{1,2,3};
        Mock pbsImporterMock = mock(IDownloadQueue.class);        
        pbsImporterMock.expects(exactly(pndCodes.length)).method("queue");
        
        //set the importer in test mode
        my.registerPBSExporter((IDownloadQueue)pbsImporterMock.proxy());        
        
        //call the pbs importer
        my.sendPbsV2Enforcement(1, true, 20, pndCodes);
	}
	
    /**
     * Fills slots 1 to 4 with one-day special days whose start and end are the same instant;
     * Calendar months are zero-based, so month 3 is April and month 10 is November.
     */
    private SpecialDays getSpecialDays4Test() {
            SpecialDays el = new SpecialDays();
            Calendar c = Calendar.getInstance();

            c.set(2006, 3, 13);
            
            System.out.println(c.getTime());

            // The same Calendar is reused, and set only changes year, month and day, so every date
            // keeps the time of day at which the test runs.
            el.setSpecialDay(new SpecialDay(c.getTime(), c.getTime()), 1);
            
            c.set(2006, 3, 14);
            el.setSpecialDay(new SpecialDay(c.getTime(), c.getTime()), 2);
            
            c.set(2006, 4, 15);
            el.setSpecialDay(new SpecialDay(c.getTime(), c.getTime()), 3);

            c.set(2006, 10, 9);
            
            System.out.println(c.getTime());
            
            el.setSpecialDay(new SpecialDay(c.getTime(), c.getTime()), 4);
            return el;
        }

    private OnTheFlySingleValue getLifeAlarmConfig4Test() {
        OnTheFlySingleValue val = new OnTheFlySingleValue();
        val.setType(new TimestampSingleValueType());
        // A Timestamp 10000 milliseconds after the epoch, typed through TimestampSingleValueType.
        val.setValue(new Timestamp(10000));
        System.out.println("LifeAlarm at : " + val.getValue());
        return val;
    }

    private List<Member> getOneListOf50F6Device() {
            List<Member> members = new ArrayList<Member>();
            for (int i = 1; i < 51; i++) {
                F6Device d = new F6Device();
                // The id is assigned through AccessorSetId, and the same string is used as the
                // device code.
                AccessorSetId.setId(d,"" + i);
                d.setCode("" + i);
                members.add(d);
            }
            return members;
        }

    private ConfigSubSet getOneConfigSubSet(SpecialDays el,
                    OnTheFlySingleValue val) throws RemoteException {
            // Both bounds are the current time; the prepared config must be added before the
            // on-the-fly one, because the assertions read them back by index 0 and 1.
            ConfigSubSet ob = new ConfigSubSet(new Date(), new Date());
            // Each server stub answers null from getDb, so any database access through it would
            // get null.
            ob.setServer(new RemoteConfigService() {
            	// Should not be used in this convdition
    			public ObservableConnection getDb() {
    				return null;
    			}
    		});
            ob.addConfig(getPreparedConfig(el));
            ob.addConfig(getOnTheFlyConfig(val));
            return ob;
        }

    private PreparedConfig getPreparedConfig(SpecialDays el) {
            CommercialDaysPreparedConfig obj = new CommercialDaysPreparedConfig();
            obj.setSpecialDays(el);
            // A RemoteException from setServer is only printed, and the config is returned
            // regardless.
            try {
				obj.setServer(new RemoteConfigService() {
					// Should not be used in this convdition
					public ObservableConnection getDb() {
						return null;
					}
				});
			} catch (RemoteException e) {
				e.printStackTrace();
			}
            return obj;
        }

    private OnTheFlyConfig getOnTheFlyConfig(OnTheFlySingleValue val) {
            OnTheFlyConfig obj = new OnTheFlyConfig();
            obj.addSingleValue(val);
            try {
				obj.setServer(new RemoteConfigService() {
					// Should not be used in this convdition
					public ObservableConnection getDb() {
						return null;
					}
				});
			} catch (RemoteException e) {
				e.printStackTrace();
			}
            return obj;
        }

    private String getDateDebutAsString(ConfigSubSet ob, int day) {
            // Assumes config 0 is a SpecialDaysPreparedConfig, as the one built by
            // getPreparedConfig is expected to be, and reads the start date of the given slot.
            return ((SpecialDaysPreparedConfig) ob.getConfigs().get(0))
                            .getSpecialDays().getSpecialDay(day).getDateDebut()
                            .toString();
        }

	/**
	 * Keeps, per device id, the first object of each queue call; a later call for the same device
	 * overwrites the earlier entry. remove and removeForMigration do nothing and return false.
	 */
	protected class MyDownloadQueue implements IDownloadQueue {
	    
		public HashMap<F6DeviceId, F6bConfigObject> m_queue = new HashMap<F6DeviceId, F6bConfigObject>();

		public MyDownloadQueue() {
		}

		public void queue(List<PkgDeviceId> deviceIds,
				List<? extends PkgObject> objectsToDownload) {
			
			Iterator<PkgDeviceId> iter = deviceIds.iterator();
			while (iter.hasNext()) {
				// Each id and the first object are cast without checks, so an id of another type
				// or an empty object list throws.
				F6DeviceId element = (F6DeviceId) iter.next();
				m_queue.put(element, (F6bConfigObject) objectsToDownload.get(0));
			}
		}

		public boolean remove(List<PkgDeviceId> deviceIds, List<? extends PkgObject> objectsToCancel) {
			return false;
		}
		
		public boolean removeForMigration(PkgDeviceId deviceId) {
			return false;
		}
	}	
}
