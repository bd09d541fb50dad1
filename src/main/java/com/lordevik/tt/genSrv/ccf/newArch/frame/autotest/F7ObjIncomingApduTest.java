/*
 * Checks that F7ObjIncomingApdu unpacks an Object_t according to a suffix on its type_id. With no
 * suffix the data is kept as is, "-zip" reads it as a zip archive and "-z" as gzip. In every case
 * the stored type_id loses its suffix. Both compressed arrays must unpack to DATA byte for byte.
 */
package com.lordevik.tt.genSrv.ccf.newArch.frame.autotest;

import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ObjIncomingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t;

import java.util.Arrays;

import junit.framework.TestCase;

public class F7ObjIncomingApduTest extends TestCase {

    /**
     * Yields DATA only when passed with the "-z" suffix; under "-zip" the same bytes give an empty
     * array.
     */
    private static final byte[] GZIP_DATA = new byte[]{31, -117, 8, 0, 0, 0, 0, 0, 0, 0, 99, 101, 96, 96, -32, -7, -64, -54, -96, -56, -62, -56, 16, -56, -54, -59, 16, -60, -54, -64, 96, 18, -23,
            -24, -112, -56, -54, 8, 0, -22, 27, -8, -60, 27, 0, 0, 0};

    /**
     * Yields DATA only under the "-zip" suffix; under "-z" it gives an empty array.
     */
    private static final byte[] ZIP_DATA = new byte[]{80, 75, 3, 4, 20, 0, 8, 0, 8, 0, 50, -128, 100, 57, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 22, 0, 0, 0, 73, 68, 76, 58, 116, 101, 108, 101, 47, 65, 108,
            97, 114, 109, 95, 115, 101, 113, 58, 49, 46, 48, 99, 101, 96, 96, -32, -7, -64, -54, -96, -56, -62, -56, 16, -56, -54, -59, 16, -60, -54, -64, 96, 18, -23, -24, -112, -56, -54, 8, 0, 80,
            75, 7, 8, -22, 27, -8, -60, 29, 0, 0, 0, 27, 0, 0, 0, 80, 75, 1, 2, 20, 0, 20, 0, 8, 0, 8, 0, 50, -128, 100, 57, -22, 27, -8, -60, 29, 0, 0, 0, 27, 0, 0, 0, 22, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 73, 68, 76, 58, 116, 101, 108, 101, 47, 65, 108, 97, 114, 109, 95, 115, 101, 113, 58, 49, 46, 48, 80, 75, 5, 6, 0, 0, 0, 0, 1, 0, 1, 0, 68, 0, 0, 0, 97, 0,
            0, 0, 0, 0};

    /**
     * Uncompressed payload that the plain case passes through unchanged, and that both compressed
     * arrays must unpack to.
     */
    private static final byte[] DATA = new byte[]{5, 0, 0, 0, 12, -16, 5, 0, 33, 4, 1, 0, 81, 5, 10, 0, 82, 5, 0, 0, 52, 89, 65, 64, 97, 5, 1};

    private static final String TYPE_ID = "IDL:tele/Alarm_seq:1.0";

    private static final String ZIP_SUFFIX = "-zip";

    private static final String GZIP_SUFFIX = "-z";

    public void testF7ObjIncomingApdu() {
        final Object_t obj = new Object_t(TYPE_ID, DATA);
        final F7ObjIncomingApdu f7Obj = new F7ObjIncomingApdu(obj);

        assertEquals(TYPE_ID, f7Obj.getObj().type_id);
        assertTrue(Arrays.equals(DATA, f7Obj.getObj().data));
    }

    /**
     * The suffix is removed from type_id and the payload is unpacked in the same construction
     * step.
     */
    public void testF7ObjIncomingApduZip() {
        final Object_t obj = new Object_t(TYPE_ID + ZIP_SUFFIX, ZIP_DATA);
        final F7ObjIncomingApdu f7Obj = new F7ObjIncomingApdu(obj);

        assertEquals(TYPE_ID, f7Obj.getObj().type_id);
        assertTrue(Arrays.equals(DATA, f7Obj.getObj().data));
    }

    /**
     * A suffix that does not match the payload's format does not throw. The object still strips
     * the suffix but ends up with empty data.
     */
    public void testF7ObjIncomingApduZipWithGZIPSuffix() {
        final Object_t obj = new Object_t(TYPE_ID + GZIP_SUFFIX, ZIP_DATA);
        final F7ObjIncomingApdu f7Obj = new F7ObjIncomingApdu(obj);

        assertEquals(TYPE_ID, f7Obj.getObj().type_id);
        assertTrue(Arrays.equals(new byte[0], f7Obj.getObj().data));
    }

    public void testF7ObjIncomingApduGZip() {
        final Object_t obj = new Object_t(TYPE_ID + GZIP_SUFFIX, GZIP_DATA);
        final F7ObjIncomingApdu f7Obj = new F7ObjIncomingApdu(obj);

        assertEquals(TYPE_ID, f7Obj.getObj().type_id);
        assertTrue(Arrays.equals(DATA, f7Obj.getObj().data));
    }

    /**
     * The same mismatch in the other direction, with the same empty result.
     */
    public void testF7ObjIncomingApduGZipWithZipSuffix() {
        final Object_t obj = new Object_t(TYPE_ID + ZIP_SUFFIX, GZIP_DATA);
        final F7ObjIncomingApdu f7Obj = new F7ObjIncomingApdu(obj);

        assertEquals(TYPE_ID, f7Obj.getObj().type_id);
        assertTrue(Arrays.equals(new byte[0], f7Obj.getObj().data));
    }
}
