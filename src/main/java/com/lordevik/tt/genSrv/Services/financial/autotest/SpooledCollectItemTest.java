package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.financial.SpooledCollectItem;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import junit.framework.TestCase;

/**
 * Tests for SpooledCollectItem.
 */
public class SpooledCollectItemTest extends TestCase {

    /**
     * One device serves as both the item's device and the owner of every default collect.
     */
    private Device m_device = new F6Device();
    private Calendar m_resetDate;
    private List<Collect> m_collects;
    private SpooledCollectItem m_spooledCollectItem;

    /**
     * Construct a test case with the specified name.
     * @param name
     *            name.
     * @throws Exception on exception.
     */
    public SpooledCollectItemTest(final String name) throws Exception {

        super(name);

        m_device.setId("1");
        m_resetDate = Calendar.getInstance();
        // Collects are built once in the constructor, so every setUp wraps the same list instance.
        m_collects = createDefaultCollects();
    }

    /**
     * Set up a fixture for each test.
     *
     * @exception Exception
     *                if an exception occurs.
     */
    @Override
    public void setUp() throws Exception {

        super.setUp();
        m_spooledCollectItem = new SpooledCollectItem(m_collects, m_device,
                m_resetDate.getTime(), PKFCurrency.getDefaultInstance());
    }

    /**
     * Tear down the fixture for each test.
     *
     * @exception Exception if an exception occurs.
     */
    @Override
    public void tearDown() throws Exception {

        m_spooledCollectItem = null;

        super.tearDown();
    }

    /**
     * test the SpooledCollectItem constructor.
     *
     * @throws Exception if an exception occurs.
     */
    public void testSpooledCollectItem()
            throws Exception {

        // Checks that the constructor stores each argument as given.
        assertEquals(m_collects, m_spooledCollectItem.getCollects());
        assertEquals(m_device, m_spooledCollectItem.getDevice());
        assertEquals(m_resetDate.getTime(), m_spooledCollectItem.getResetDate());
        assertEquals(PKFCurrency.getDefaultInstance(),
                m_spooledCollectItem.getCurrency());
    }

    /**
     * test the setCollects methods.
     *
     * @throws Exception if an exception occurs.
     */
    public void testCollects()
            throws Exception {

        List<Collect> collects = createDefaultCollects();
        m_spooledCollectItem.setCollects(collects);
        assertEquals(collects, m_spooledCollectItem.getCollects());
    }

    /**
     * test the setDevice methods.
     *
     * @throws Exception if an exception occurs.
     */
    public void testDevice()
            throws Exception {

        Device device = new F7Device();
        device.setId("1");
        m_spooledCollectItem.setDevice(device);
        assertEquals(device, m_spooledCollectItem.getDevice());
    }

    /**
     * test the setResetDate methods.
     *
     * @throws Exception if an exception occurs.
     */
    public void testResetDate()
            throws Exception {

        Calendar resetDate = Calendar.getInstance();
        m_spooledCollectItem.setResetDate(resetDate.getTime());
        assertEquals(resetDate.getTime(), m_spooledCollectItem.getResetDate());
    }

    /**
     * test the setCurrency methods.
     *
     * @throws Exception if an exception occurs.
     */
    public void testCurrency()
            throws Exception {

        PKFCurrency currency = PKFCurrency.getInstance("EUR");
        m_spooledCollectItem.setCurrency(currency);
        assertEquals(currency, m_spooledCollectItem.getCurrency());
    }

    /**
     * A single coin collect with identifier and number 1, dated when it is created.
     */
    private List<Collect> createDefaultCollects() {

        List<Collect> collects = new ArrayList<Collect>();
        ACoinsCollect coinCollect = new ACoinsCollect();
        coinCollect.setIdentifier(Integer.valueOf(1));
        coinCollect.setNumber(1);
        coinCollect.setDevice(m_device);
        coinCollect.setDate(Calendar.getInstance());
        collects.add(coinCollect);
        return collects;
    }
}
