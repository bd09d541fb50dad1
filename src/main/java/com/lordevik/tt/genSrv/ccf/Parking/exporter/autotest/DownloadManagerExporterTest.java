/*
 * Exercises an exporter that queues objects per device in a file-backed spool and hands part of
 * them back on each export. Each test queues objects through queueObject and checks which ones a
 * single export call returns. Setup configures the spool through properties, initialises the
 * exporter and builds one F7 and one F6 device id, and tearDown deletes the spool files so queued
 * items do not carry over between tests. The expectations pin down the selection rules: one config
 * subset per export in queue order, a later valid date taking priority, and for some F7 version
 * strings both subsets in one export.
 */
package com.lordevik.tt.genSrv.ccf.Parking.exporter.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.ccf.Parking.exporter.DownloadManagerExporter;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgSession;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.DpackSpace;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6aConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import junit.framework.TestCase;

/**
 * Test the functionality of DownloadManagerExporter.
 */
public class DownloadManagerExporterTest extends TestCase {
    
    /**
     * The path is relative to the working directory, and tearDown removes this directory after
     * every test.
     */
    private static final String SPOOL_PATH = "spool/downloadQueueNewarch"; //$NON-NLS-1$
    /**
     * Captured once when the class loads, so every test using NOW shares the same valid date.
     */
    private static final Calendar NOW = Calendar.getInstance();
    private static final String WELCOME_MSG = "hello world"; //$NON-NLS-1$
    private static final Object OUTOFORDER_MSG = "out of order"; //$NON-NLS-1$
    
    /** The object under test. */
    public DownloadManagerExporter m_exporter;
    /** The F7 deviceId */
    public PkgDeviceId m_F7deviceId;
    /** The F6 deviceId */
    public PkgDeviceId m_F6deviceId;

    /**
     * {@inheritDoc}
     */
    protected void setUp() throws Exception {
        
        m_exporter = new DownloadManagerExporter();
        
        Properties p = new Properties();
        // The spool settings cap the queue at 100000 items and the index at 1000000, and with
        // stopOnError false spool errors do not stop the exporter.
        p.put("spool.directory", SPOOL_PATH);
        p.put("spool.maxItems", "100000");
        p.put("spool.maxIndex", "1000000");
        p.put("spool.stopOnError", "false");
        PropertyReader rdr = new PropertyReader(p);
        
        // init must run before any queue or export call, because it hands the spool configuration
        // to the exporter.
        m_exporter.init(null, rdr);
        m_F7deviceId = getF7DeviceId("1", "NEOPS   001V200");
        m_F6deviceId = new F6DeviceId(2, 1, 1);
    }
    
    /**
     * {@inheritDoc}
     */
    protected void tearDown() throws Exception {
        super.tearDown();
        // empty any spool queue that had been saved.
        File spool = new File(SPOOL_PATH);
        // This relies on the spool directory existing, since File.listFiles returns null when it
        // does not.
        for (File file : spool.listFiles()) {
            file.delete();
        }
        // The directory is deleted only after its files, because File.delete removes only an empty
        // directory, and subdirectories are not handled.
        spool.delete();
    }
    
    /**
     * Test the one config subset with two configs queued for F7 device
     * returns all configs.
     * 
     * @throws Exception
     */
    public void testQueueOneConfigSubsetWithTwoConfigsForF7Device() throws Exception {
        // A single queued config object is expected back unchanged as the only exported item.
        F7ConfigObject f7ConfigObject = getF7ConfigObject(1, NOW, true, false);
        
        queueObject(f7ConfigObject, m_F7deviceId);
        
        // test
        Collection<PkgObject> c = m_exporter.export(new PkgSession(m_F7deviceId, new ProtocolSession()));
        assertEquals(1, c.size());
        assertTrue(c.contains(f7ConfigObject));
    }
    
    /**
     * Test two config subsets with one config each queued for F7 device
     * are exported one subset per export, in queue order.
     * 
     * @throws Exception
     */
    public void testQueueTwoConfigSubsetsWithOneConfigForF7Device() throws Exception {
        F7ConfigObject f7ConfigObject1 = getF7ConfigObject(1, NOW, true, false);
        F7ConfigObject f7ConfigObject2 = getF7ConfigObject(2, NOW, false, true);
        F7ConfigObject f7ConfigObject3 = getF7ConfigObject(3, NOW, true, false);
        F7ConfigObject f7ConfigObject4 = getF7ConfigObject(4, NOW, false, true);
        
        queueObject(f7ConfigObject1, m_F7deviceId);
        queueObject(f7ConfigObject2, m_F7deviceId);
        
        // test
        Collection<PkgObject> c = m_exporter.export(new PkgSession(m_F7deviceId, new ProtocolSession()));
        assertEquals(1, c.size());
        assertTrue(c.contains(f7ConfigObject1));
        
        queueObject(f7ConfigObject3, m_F7deviceId);
        queueObject(f7ConfigObject4, m_F7deviceId);
        
        // test
        c = m_exporter.export(new PkgSession(m_F7deviceId, new ProtocolSession()));
        assertEquals(1, c.size());
        assertTrue(c.contains(f7ConfigObject2));
        
    }
    
    /**
     * Test the two config subsets with different valid dates queued for F7 device returns newer config only.
     * @throws Exception
     */
    public void testQueueTwoConfigSubsetsWithOneConfigAndDifferentValidDateForF7Device() throws Exception {
        
        Calendar calendar = Calendar.getInstance();
        // Subset 1 becomes valid one year after NOW, later than subset 2, and the export returns
        // subset 1 alone.
        calendar.add(Calendar.YEAR, 1);
        F7ConfigObject f7ConfigObject1 = getF7ConfigObject(1, calendar, true, false);
        F7ConfigObject f7ConfigObject2 = getF7ConfigObject(2, NOW, false, true);
        
        queueObject(f7ConfigObject1, m_F7deviceId);
        queueObject(f7ConfigObject2, m_F7deviceId);

        // test
        Collection<PkgObject> c = m_exporter.export(new PkgSession(m_F7deviceId, new ProtocolSession()));
        assertEquals(1, c.size());
        assertTrue(c.contains(f7ConfigObject1));
    }
    
    /**
     * Test the one config subset with two configs queued for F6 device
     * returns all configs.
     * 
     * @throws Exception
     */
    public void testQueueOneConfigSubsetWithTwoConfigsForF6Device() throws Exception {
        // The F6 cases repeat the F7 expectations with F6aConfigObject and an F6 device id.
        F6aConfigObject f6ConfigObject = getF6ConfigObject(1, NOW, true, true);
        
        queueObject(f6ConfigObject, m_F6deviceId);
        
        // test
        Collection<PkgObject> c = m_exporter.export(new PkgSession(m_F6deviceId, new ProtocolSession()));
        assertEquals(1, c.size());
        assertTrue(c.contains(f6ConfigObject));
    }
    
    /**
     * Test two config subsets with one config each queued for F6 device
     * are exported one subset per export, in queue order.
     * 
     * @throws Exception
     */
    public void testQueueTwoConfigSubsetsWithOneConfigForF6Device() throws Exception {
        F6aConfigObject f6ConfigObject1 = getF6ConfigObject(1, NOW, true, false);
        F6aConfigObject f6ConfigObject2 = getF6ConfigObject(2, NOW, false, true);
        F6aConfigObject f6ConfigObject3 = getF6ConfigObject(3, NOW, true, false);
        F6aConfigObject f6ConfigObject4 = getF6ConfigObject(4, NOW, false, true);
        
        queueObject(f6ConfigObject1, m_F6deviceId);
        queueObject(f6ConfigObject2, m_F6deviceId);
        
        // test
        Collection<PkgObject> c = m_exporter.export(new PkgSession(m_F6deviceId, new ProtocolSession()));
        assertEquals(1, c.size());
        assertTrue(c.contains(f6ConfigObject1));
        
        queueObject(f6ConfigObject3, m_F6deviceId);
        queueObject(f6ConfigObject4, m_F6deviceId);
        
        // test
        c = m_exporter.export(new PkgSession(m_F6deviceId, new ProtocolSession()));
        assertEquals(1, c.size());
        assertTrue(c.contains(f6ConfigObject2));
        
    }
    
    /**
     * Test the two config subsets with different valid dates queued for F6 device returns newer config only.
     * @throws Exception
     */
    public void testQueueTwoConfigSubsetsWithOneConfigAndDifferentValidDateForF6Device() throws Exception {
        
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        F6aConfigObject f6ConfigObject1 = getF6ConfigObject(1, calendar, true, false);
        F6aConfigObject f6ConfigObject2 = getF6ConfigObject(2, NOW, false, true);
        
        queueObject(f6ConfigObject1, m_F6deviceId);
        queueObject(f6ConfigObject2, m_F6deviceId);

        // test
        Collection<PkgObject> c = m_exporter.export(new PkgSession(m_F6deviceId, new ProtocolSession()));
        assertEquals(1, c.size());
        assertTrue(c.contains(f6ConfigObject1));
    }
    
    
    /**
     * Test an alarm object and one config subset with two configs queued for F7 device
     * returns the alarm object only.
     * @throws Exception
     */
    public void testQueueAlamrObjectAndOneConfigSubsetWithTwoConfigsForF7Device() throws Exception {
        // The alarm is queued before the config subset, and the export returns the alarm alone.
        AlarmObject alarmObj = new AlarmObject(m_F7deviceId);
        queueObject(alarmObj, m_F7deviceId);
        
        F7ConfigObject f7ConfigObject = getF7ConfigObject(1, NOW, true, true);
        queueObject(f7ConfigObject, m_F7deviceId);
        
        Collection<PkgObject> c = m_exporter.export(new PkgSession(m_F7deviceId, new ProtocolSession()));
        assertEquals(1, c.size());
        assertTrue(c.contains(alarmObj));
    }
    
    /**
     * Test an alarm object and two config subsets with one config and different valid date queued for F7 device
     * returns the newer config subset only.
     * @throws Exception
     */
    public void testQueueAlarmObjectAndTwoConfigSubsetsWithOneConfigAndDifferentValidDateForF7Device() throws Exception {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        F7ConfigObject f7ConfigObject1 = getF7ConfigObject(1, calendar, true, false);
        F7ConfigObject f7ConfigObject2 = getF7ConfigObject(2, NOW, false, true);
        AlarmObject alarmObj = new AlarmObject(m_F7deviceId);

        // Here the alarm sits between two config subsets, and the export returns only the subset
        // with the later valid date, not the alarm.
        queueObject(f7ConfigObject1, m_F7deviceId);
        queueObject(alarmObj, m_F7deviceId);
        queueObject(f7ConfigObject2, m_F7deviceId);
        
        Collection<PkgObject> c = m_exporter.export(new PkgSession(m_F7deviceId, new ProtocolSession()));
        assertEquals(1, c.size());
        assertTrue(c.contains(f7ConfigObject1));
    }
    
    
	 /**
	  * Test two config subsets with one config each queued for VDP F7 devices
	  * of different versions.
	  * @throws Exception
  */
	 public void testQueueTwoConfigSubsetsWithOneConfigForVDPF7Device() throws Exception {
	 	// The same two subsets are queued for three VDP device ids that differ only in version
	 	// string, and in id for the third.
	 	F7DeviceId VDPF7deviceId = getF7DeviceId("1", "PARIS 008V200a");
		F7ConfigObject f7ConfigObject1 = getF7ConfigObject(1, NOW, true, false);
		F7ConfigObject f7ConfigObject2 = getF7ConfigObject(2, NOW, false, true);
 		queueObject(f7ConfigObject1, VDPF7deviceId);
		queueObject(f7ConfigObject2, VDPF7deviceId);

 		Collection<PkgObject> c = m_exporter.export(new PkgSession(VDPF7deviceId, new ProtocolSession()));
		// With version string PARIS 008V200a, one export returns both subsets together.
		assertEquals(2, c.size()); //should retrieve both configs
  	 	assertTrue(c.contains(f7ConfigObject1));
		assertTrue(c.contains(f7ConfigObject2));
		
		// The id "1" is reused with version string PARIS 008V180a, and the same two objects are
		// queued again for it.
		VDPF7deviceId = getF7DeviceId("1", "PARIS 008V180a");
		queueObject(f7ConfigObject1, VDPF7deviceId);
		queueObject(f7ConfigObject2, VDPF7deviceId);
  	 	c = m_exporter.export(new PkgSession(VDPF7deviceId, new ProtocolSession()));
  	 	// For this version string the export falls back to one subset per export, queue order
  	 	// first.
  	 	assertEquals(1, c.size());  //should retrieve only 1st config
  	 	assertTrue(c.contains(f7ConfigObject1));
  	 	
		VDPF7deviceId = getF7DeviceId("2", "PARIS 008V333j");
		queueObject(f7ConfigObject1, VDPF7deviceId);
		queueObject(f7ConfigObject2, VDPF7deviceId);
  	 	c = m_exporter.export(new PkgSession(VDPF7deviceId, new ProtocolSession()));
		// Id "2" with version string PARIS 008V333j again gets both subsets in one export.
		assertEquals(2, c.size()); //should retrieve both configs
  	 	assertTrue(c.contains(f7ConfigObject1));
  	 	assertTrue(c.contains(f7ConfigObject2));
	}
     
     /**
      * Test if there is queued config.
      * @throws Exception
      */
     public void testIfThereIsQueuedConfig() throws Exception {
         
         // With nothing queued, exportConfigsSize returns null, and after one config is queued it
         // returns a non-null DpackSpace.
         DpackSpace space = m_exporter.exportConfigsSize(new PkgSession(m_F7deviceId, new ProtocolSession()));
         assertNull(space);
         
         F7ConfigObject f7ConfigObject = getF7ConfigObject(1, NOW, false, true);
         queueObject(f7ConfigObject, m_F7deviceId);
         
         space = m_exporter.exportConfigsSize(new PkgSession(m_F7deviceId, new ProtocolSession()));
         assertNotNull(space);
     }

    
    private F7DeviceId getF7DeviceId(String id, String version) {
        // An anonymous subclass overrides isExportAllowed to always return true, and every F7 id
        // in these tests is built here.
        return new F7DeviceId(id, 1, version) {
            private static final long serialVersionUID = 1L;

            public boolean isExportAllowed() {
                return true;
            }
        };
    }

    private F7ConfigObject getF7ConfigObject(Integer id, Calendar calendar, boolean isWelcomeMessage, boolean isOutoforderMessage) {
        // The config object is always built with m_F7deviceId, whichever device it is later queued
        // for.
        F7ConfigObject f7ConfigObject = new F7ConfigObject(m_F7deviceId);
        f7ConfigObject.setConfigSubsetId(id);
        f7ConfigObject.setDateValid(new Timestamp(calendar.getTimeInMillis()));
        // The flags add a welcome message and an out-of-order message to the misc config
        // independently, so (true, true) sets both.
        if (isWelcomeMessage) {
            f7ConfigObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.WELCOME_MESSAGE, WELCOME_MSG);
        }
        if (isOutoforderMessage) {
            f7ConfigObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.OUT_OF_ORDER_MESSAGE, OUTOFORDER_MSG);
        }
        return f7ConfigObject;
     }
    
    private F6aConfigObject getF6ConfigObject(Integer id, Calendar calendar, boolean isWelcomeMessage, boolean isOutoforderMessage) {
        // Built with m_F6deviceId in every case, like the F7 helper, and the message flags work
        // the same way.
        F6aConfigObject f6ConfigObject = new F6aConfigObject(m_F6deviceId);
        f6ConfigObject.setConfigSubsetId(id);
        f6ConfigObject.setDateValid(new Timestamp(calendar.getTimeInMillis()));
        if (isWelcomeMessage) {
            f6ConfigObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.WELCOME_MESSAGE, WELCOME_MSG);
        }
        if (isOutoforderMessage) {
            f6ConfigObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.OUT_OF_ORDER_MESSAGE, OUTOFORDER_MSG);
        }
        return f6ConfigObject;
     }
     
     private void queueObject(PkgExchangedObject object, PkgDeviceId deviceId) {
         List<PkgObject> objects = new ArrayList<PkgObject>();
         // queue takes a List of PkgObject, so the argument is cast, and a PkgExchangedObject that
         // is not a PkgObject throws ClassCastException here.
         objects.add((PkgObject) object);
         List<PkgDeviceId> deviceIds = new ArrayList<PkgDeviceId>();
         deviceIds.add(deviceId);
         // Each call queues exactly one object for exactly one device.
         m_exporter.queue(deviceIds, objects);
     }


	
}
