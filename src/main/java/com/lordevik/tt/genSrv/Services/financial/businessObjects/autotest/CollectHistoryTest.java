package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory;

import java.util.Date;

import junit.framework.TestCase;

/**
 * This class is used like a Test Class for the CollectHistory Class
 * It is strongly link to the CollectHistory Class.
 */
public class CollectHistoryTest extends TestCase {

    /**
     * Recreated in setUp before each test, so no test sees state left by another.
     */
    private CollectHistory m_collectHistory;

    /**
     * The constructor
     *
     * @param name : The name of the test case
     */
    public CollectHistoryTest(final String name) {
        super(name);
    }

    /**
     * Initializes the test case.
     */
    public void setUp() {
        this.m_collectHistory = new CollectHistory();
    }

    /**
     * Cleanup method.
     */
    public void tearDown() {
        // Released after each test so the next setUp starts from a new instance.
        this.m_collectHistory = null;
    }

    /**
     * testCollectHistory tests the constructor
     */
    public void testCollectHistory() {
        // A freshly constructed CollectHistory has every reference field null and a state of 0;
        // equals in testEquals relies on this default.
        assertNull(m_collectHistory.getCollectCurrentDB_id());
        assertNull(m_collectHistory.getCollectOriginDB_id());
        assertNull(m_collectHistory.getHistoComments());
        assertNull(m_collectHistory.getDate());
        assertNull(m_collectHistory.getOperationNumber());
        assertNull(m_collectHistory.getOriginCollectStatus());
        assertNull(m_collectHistory.getOperation());
        assertNull(m_collectHistory.getUserName());
        // State is a primitive, so its default is compared against 0 rather than null.
        assertEquals(0, m_collectHistory.getState());
    }

/**
 * * Test the getStorableObject method.
 */
    public void testGetStorableObject() {
        // TODO Implement getStorableObject().
    }

/**
 * * Test the generateHistoryLine method.
 */
    public void testGenerateHistoryLine() {
        // TODO Implement generateHistoryLine().
    }


 /**
 * * Test the setCurrentDb_id method.
 */
    public void testCurrentDbId() {
        //TODO Implement setCurrentDb_id().
    }

    /**
     * Test the equals method.
     */
    public void testEquals() {
        // Test the null.
        assertFalse(m_collectHistory.equals(null));
        // Test an object of another type.
        assertFalse(m_collectHistory.equals(Integer.valueOf(1)));
        // Test a different object.
        assertFalse(m_collectHistory.equals(new CollectHistory(
                Integer.valueOf(2),
                Integer.valueOf(1),
                "",
                new Date(),
                Integer.valueOf(0),
                Integer.valueOf(0),
                Integer.valueOf(0),
                "")));
        // Test the same object.
        assertTrue(m_collectHistory.equals(m_collectHistory));
        // Test a similar object.
        assertTrue(m_collectHistory.equals(new CollectHistory()));
    }
}
