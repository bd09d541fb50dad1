/*
 * Checks DesCalc's static 8-byte encrypt, decrypt and digest calls against fixed byte arrays under
 * one 8-byte key. Each test compares whole arrays with Arrays.equals, so one differing byte fails
 * it.
 */
package com.lordevik.tt.genSrv.Components.Utilities.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.DesCalc;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;

import java.util.Arrays;

/**
 * Unitary test for class <code>DesCalc</code>
 *
 */
public class DesCalcTest extends PkfTestCase {

    byte[] masterKey = { 0, 0, 0, 0, 0, 0, 0, 0 };

    byte[] data = { -69, 42, 89, -62, -85, -66, 7, -82 };

    byte[] cryptedData = { 4, 76, 4, -4, 42, 34, 63, -28 };

    /**
     * Holds 14 bytes, which is not a multiple of 8, so the digest test feeds input with a partial
     * final block and expects an 8-byte result.
     */
    byte[] dataFlow = { -69, 42, 89, -62, -85, -66, 7, -82, -85, -66, 7, -82, -85, -66 };

    byte[] desDigest = { -51, -103, -48, 123, -24, 58, 33, 86 };

    DesCalc m_desCalc = new DesCalc();

    public DesCalcTest(String name) {
        super(name);
    }

    /**
     * Left empty because the fixtures are instance fields, and JUnit 3 builds a new test instance
     * per test method.
     */
    @Override
    protected void setUp() throws Exception {
    }

    public void testCrypte8Bytes() throws Exception {
        assertTrue(Arrays.equals(DesCalc.crypte8Bytes(this.masterKey, this.data), this.cryptedData));
    }

    /**
     * Mirrors testCrypte8Bytes with the same two arrays swapped, so together the two tests check a
     * full round trip.
     */
    public void testDecrypte8Bytes() throws Exception {
        assertTrue(Arrays.equals(DesCalc.decrypte8Bytes(this.masterKey, this.cryptedData), this.data));
    }

    public void testGetDigest8Bytes() throws Exception {
        assertTrue(Arrays.equals(DesCalc.getDigest8Bytes(this.masterKey, this.dataFlow), this.desDigest));
    }
}
