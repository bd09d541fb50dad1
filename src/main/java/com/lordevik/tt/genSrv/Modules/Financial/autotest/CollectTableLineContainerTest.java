/*
 * Checks that a collect table line container keeps the collect id, device database id, reference
 * date and status passed to its constructor. It also checks that the description starts empty and
 * that each setter's value comes back from its getter. getUniqueDeviceId and getDate are expected
 * to return the device id and the reference date.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLineContainer;

import java.util.Date;
import java.util.GregorianCalendar;

import junit.framework.TestCase;

public class CollectTableLineContainerTest extends TestCase {

    private CollectTableLineContainer m_collectTableLineContainer;
    /**
     * The device id and date are held in fields so that the same objects are passed in at setUp
     * and compared against later.
     */
    private Integer m_deviceDbId = 1;
    /**
     * Captured once per test instance, so the Date given to the constructor is the very value the
     * assertions expect back.
     */
    private Date m_refDate = new GregorianCalendar().getTime();

    /**
     * Constructor.
     * 
     * @param name the name
     */
    public CollectTableLineContainerTest(String name) {
        super(name);
    }

    /**
     * {@inheritDoc}
     */
    public void setUp() {
        // The arguments in order are collect id 1, the device id, the reference date and status 0.
        m_collectTableLineContainer = new CollectTableLineContainer(1, m_deviceDbId, m_refDate, 0);
    }

    /**
     * {@inheritDoc}
     */
    public void tearDown() {
        m_collectTableLineContainer = null;
    }

    /**
     * Test the CollectTableLineContainer() contructor.
     */
    public void testCollectTableLineContainer() {
        assertEquals(1, m_collectTableLineContainer.getCollectID());
        assertEquals(m_deviceDbId, m_collectTableLineContainer.getDeviceDBID());
        assertEquals(m_refDate, m_collectTableLineContainer.getRefDate());
        assertEquals(0, m_collectTableLineContainer.getStatus());
        // The description defaults to the empty string, not to null.
        assertEquals("", m_collectTableLineContainer.getDescription());
    }

    /**
     * Test getCollectId().
     */
    public void testGetCollectId() {
        m_collectTableLineContainer.setCollectID(2);
        assertEquals(2, m_collectTableLineContainer.getCollectID());
    }

    /**
     * Test getDeviceDbId().
     */
    public void testGetDeviceDbId() {
        m_collectTableLineContainer.setDeviceDBID(2);
        assertEquals(Integer.valueOf(2), m_collectTableLineContainer.getDeviceDBID());
    }

    /**
     * Test getRefDate().
     */
    public void testGetRefDate() {
        m_collectTableLineContainer.setRefDate(m_refDate);
        assertEquals(m_refDate, m_collectTableLineContainer.getRefDate());
    }

    /**
     * Test getDescription().
     */
    public void testGetDescription() {
        m_collectTableLineContainer.setDescription("Description");
        assertEquals("Description", m_collectTableLineContainer.getDescription());
    }

    /**
     * Test getUniqueDeviceId().
     */
    public void testGetUniqueDeviceId() {
        // The unique device id is expected to equal the device database id given at construction.
        assertEquals(m_deviceDbId, m_collectTableLineContainer.getUniqueDeviceId());
    }

    /**
     * Test getDate().
     */
    public void testGetDate() {
        // getDate is expected to return the reference date passed to the constructor.
        assertEquals(m_refDate, m_collectTableLineContainer.getDate());
    }
}
