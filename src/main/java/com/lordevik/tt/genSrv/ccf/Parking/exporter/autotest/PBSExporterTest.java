package com.lordevik.tt.genSrv.ccf.Parking.exporter.autotest;

import com.selriria.paybyspace.core.entity.Park;
import com.selriria.paybyspace.core.entity.Profile;
import com.lordevik.tt.genSrv.ccf.APDUHandler.DummySession;
import com.lordevik.tt.genSrv.ccf.Parking.exporter.PBSExporter;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.payBySpace.PBSV2ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.payBySpace.PBSV2EnforcementObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import junit.framework.TestCase;

/**
	this test checks that frames queuing work as expected.
	In PBSExporter.queue, some operations are done, and we have to be sure that they work fine.
 * @see PBSExporter
 *
 */
public class PBSExporterTest extends TestCase {
    /**
     * One shared timestamp so profiles built by separate profileObject calls compare equal in the
     * contains checks.
     */
    private static final Date DATE = new Date();
    /**
     * queue is done on this exporter
     */
    public PBSExporter m_exporter = null;
    /**
     * device targeted when queuing objects to {@link #m_exporter}
     */
    public PkgDeviceId m_deviceId = null;

    /**
	 * creates the exporter and the device allowed to export
	 * @throws Exception
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception {
        m_exporter = new PBSExporter();
        m_exporter.init(null, null);
        // The anonymous subclass forces isExportAllowed to true, so export does not drop queued
        // objects for this device.
        m_deviceId = new F7DeviceId("1", 1, "1") {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isExportAllowed() {
                return true;
            }
        };
    }

    /**
	 * if two enforcement objects are sent successively, the exporter keeps only one in the list (so that only the last one will be sent)
	 * @throws Exception
	 */
	public void testOnlyKeepsTheLatestPbsEnforcementObjectInQueue() throws Exception
    {
		queueObject(startEnforcementConf());
		queueObject(stopEnforcementConf());

		// Each assertion builds fresh objects with the same content, so contains relies on
		// PBSV2ConfigObject equality by value, not identity.
		Collection<PBSV2ConfigObject> c = m_exporter.export(new DummySession(getDeviceId()));
		// Start then stop leaves one entry, the stop, so the later enforcement object replaces the
		// earlier one instead of adding to it.
		assertEquals(1, c.size());
        assertTrue(c.contains(stopEnforcementConf()));
    }

	/**
	 * if two enforcement objects are sent successively, the exporter keeps only one in the list (so that only the last one will be sent)<br />
	 * same as previous test, but for start and stop sent in different order<br />
	 * @throws Exception
	 */
    public void testOnlyKeepsTheLatestPbsEnforcementObjectInQueue_2() throws Exception
    {
		// Reversed order of the previous test, so the replacement depends on queue order and not
		// on whether enforcement is started or stopped.
		queueObject(stopEnforcementConf());
		queueObject(startEnforcementConf());

		Collection<PBSV2ConfigObject> c = m_exporter.export(new DummySession(getDeviceId()));
		assertEquals(1, c.size());
        assertTrue(c.contains(startEnforcementConf()));
    }

	/**
	 * check that 3 configuration frames are stacked in exporter queue
	 * @throws Exception
	 */
	public void testStacksConfigObjectInQueue() throws Exception
    {
		queueObject(profileObject("1"));
		queueObject(profileObject("2"));
		queueObject(profileObject("3"));

        // Three distinct profiles queued one by one stay as three entries, so only enforcement
        // objects replace each other.
        Collection<PBSV2ConfigObject> c = m_exporter.export(new DummySession(getDeviceId()));
        assertEquals(3, c.size());
        assertTrue(c.contains(profileObject("1")));
        assertTrue(c.contains(profileObject("2")));
        assertTrue(c.contains(profileObject("3")));
    }

	/**
	 * check that two config configuration frames are stacked in exporter queue even if enforcement conf is queued in the middle
	 * @throws Exception
	 */
	public void testDontRemoveProfileWhenQueueingEnforcement() throws Exception
    {
		queueObject(profileObject("1"));
		queueObject(profileObject("2"));
		queueObject(startEnforcementConf());
		queueObject(profileObject("3"));

        // on export, tous les objets sont retournes
        Collection<PBSV2ConfigObject> c = m_exporter.export(new DummySession(getDeviceId()));
        // Four entries: the enforcement object in the middle neither replaces nor removes the
        // profiles queued before or after it.
        assertEquals(4, c.size());
		assertTrue(c.contains(profileObject("1")));
		assertTrue(c.contains(profileObject("2")));
		assertTrue(c.contains(profileObject("3")));
		assertTrue(c.contains(startEnforcementConf()));
    }

	/**
	 * create a PBSConfigObject from profile named 'name'
	 * @param name
	 * @return
	 */
	public PBSV2ConfigObject profileObject(String name)
    {
		// Every profile uses the same park, date and empty assignments, so only the name tells two
		// objects apart.
		PBSV2ConfigObject result = new PBSV2ConfigObject(getDeviceId());
		Profile profile = new Profile(name, "-", DATE);
		profile.setPark(new Park("p1", 1, "-", "-"));
		profile.setAssignments(new ArrayList<>());

		result.setProfile(profile);
		return result;
    }

	/**
	 * queue a single object in the exporter
	 * @param confObject
	 */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void queueObject(PBSV2ConfigObject confObject)
    {
	    List<PkgObject> confObjs = new ArrayList<PkgObject>();
		// added through the raw list type
		((List) confObjs).add(confObject);
		// Each call queues a one-element list for the single test device, so every object goes
		// through its own queue step.
		m_exporter.queue(getDeviceIds(), confObjs);
    }

    private List<PkgDeviceId> getDeviceIds()
    {
    	List<PkgDeviceId> ids = new ArrayList<PkgDeviceId>();
    	ids.add(getDeviceId());
    	return ids;
    }

	private PkgDeviceId getDeviceId()
    {
    	return m_deviceId;
    }

	private PBSV2ConfigObject startEnforcementConf()
    {
    	return getEnforcementConf(true);
    }

	private PBSV2ConfigObject stopEnforcementConf()
    {
    	return getEnforcementConf(false);
    }

	private PBSV2ConfigObject getEnforcementConf(boolean startEnf)
    {
    	PBSV2EnforcementObject enfObj = new PBSV2EnforcementObject();
    	enfObj.setToggleSurv(startEnf);
    	// Start and stop objects differ only in the toggle flag, so any difference seen in the
    	// tests comes from that flag.
    	enfObj.setTMaxKeepAlive(2000);

    	PBSV2ConfigObject result = new PBSV2ConfigObject(getDeviceId());
    	result.setEnforcementObject(enfObj);

    	return result;
    }
}
