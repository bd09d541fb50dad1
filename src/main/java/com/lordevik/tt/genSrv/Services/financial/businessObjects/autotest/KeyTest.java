package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.Key;

import junit.framework.TestCase;

/**
 * Unit tests for Key. <br>
 * Use this class for unit tests of the class Key.
 */
public class KeyTest extends TestCase {

    /**
     * setUp
     * 
     * @throws java.lang.Exception
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    /**
     * tearDown
     * 
     * @throws java.lang.Exception
     */
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Create a new KeyTest with junit.framework test-name
     */
    public KeyTest(String name) {
        super(name);
    }

    /**
     * Test TYPE_ELECTRONIC and TYPE_CARD
     */
    public void testSetKeyTypeAndKeyNum() {

        // Always passes; it only marks the start of the test in the output.
        assertTrue("Start test setter and getter for KeyType", true);

        Key keyCoin = Key.getInstance("12345", Key.TYPE_ELECTRONIC);

        assertEquals("Test for KeyType failed", keyCoin.getType(), Key.TYPE_ELECTRONIC);
        // The key number is kept as the string given, with no parsing into a number.
        assertEquals("Test for KeyNum failed", keyCoin.getNum(), "12345");

        Key keyCard = Key.getInstance("12345", Key.TYPE_CARD);

        assertEquals("Test for KeyType failed", keyCard.getType(), Key.TYPE_CARD);
        assertEquals("Test for KeyNum failed", keyCard.getNum(), "12345");

        assertTrue("End test setter and getter for KeyType", true);
    }
}
