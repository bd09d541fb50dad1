/*
 * Checks the CRC that F7ObjOutgoingApdu computes for an ObjectTimed_t by comparing it with a CRC32
 * rebuilt here. Which form is expected depends on the device's version string. For the
 * name-and-number versions the CRC covers the CDR-encoded date followed by the data. For the plain
 * string "version" it covers the data alone. Only the version string and the object vary between
 * tests.
 */
package com.lordevik.tt.genSrv.ccf.newArch.frame.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDRByteArrayOutputStream;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ObjOutgoingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectTimed_t;

import java.util.zip.CRC32;

import junit.framework.TestCase;

public class F7ObjOutgoingApduTest extends TestCase {
    public void testGetCrcWithVdpDeviceAndCard_seq() {
        final byte[] data = new byte[]{6, 0, 0, 0, 113, 4, 0, 0, -24, 3, 0, 0, 65, 5, 0, 0, 0, 0, 0, 0, -111, 32, 0, 0, -56, 0, 0, 0, 44, 1, 0, 0, -12, 1, 0, 0, 88, 2, 0, 0, -24, 3, 0, 0, -110, 32,
                0, 0, -16, 110, 66, 64, -109, 32, 0, 0, 112, -94, 35, 66, 113, 33, 0, 0, -24, 3, 0, 0};
        final int date = 1298934000;
        final ObjectTimed_t objectTimed_t = new ObjectTimed_t(date, "IDL:tele/Card_seq:1.0", data);
        final F7ObjOutgoingApdu apdu = new F7ObjOutgoingApdu(objectTimed_t, null, null, getDeviceId("PARIS 008V200A"));
        assertEquals(getExpectedCRC(date, data, true), apdu.getCrc());
    }

    public void testGetCrcWithVdpDeviceAndMess_seq() {
        final byte[] data = new byte[]{1, 0, 0, 0, 1, -16, 0, 0, 16, 0, 0, 0, 66, 73, 69, 78, 86, 69, 78, 85, 69, 32, 32, 32, 32, 32, 0, 0};
        final int date = 1078095600;
        final ObjectTimed_t objectTimed_t = new ObjectTimed_t(date, "IDL:tele/Mess_seq:1.0", data);
        final F7ObjOutgoingApdu apdu = new F7ObjOutgoingApdu(objectTimed_t, null, null, getDeviceId("PARIS 008V200B"));
        assertEquals(getExpectedCRC(date, data, true), apdu.getCrc());
    }

    public void testGetCrcWithVdpDeviceAndCalend_seq() {
        final byte[] data = new byte[]{2, 0, 0, 0, -111, 2, 1, 2, 3, 6, 2, 3, 4, 5, 3, 4, 5, 6, 4, 5, 6, 7, 5, 6, 7, 8, 1, 3, 1, 2, 3, 6, 2, 3, 4, 5, 3, 4, 5, 6, 4, 5, 6, 7, 5, 6, 7, 8};
        final int date = 1330556400;
        final ObjectTimed_t objectTimed_t = new ObjectTimed_t(date, "IDL:tele/Calend_seq:1.0", data);
        final F7ObjOutgoingApdu apdu = new F7ObjOutgoingApdu(objectTimed_t, null, null, getDeviceId("PARIS 008V200A"));
        assertEquals(getExpectedCRC(date, data, true), apdu.getCrc());
    }

    public void testGetCrcWithVdpDeviceAndAlphaNumId_t() {
        final byte[] data = new byte[]{9, 0, 0, 0, 48, 49, 50, 51, 52, 53, 54, 55, 0};
        final int date = 1078095600;
        final ObjectTimed_t objectTimed_t = new ObjectTimed_t(date, "IDL:tele/AlphaNumId_t:1.0", data);
        // This version lacks the trailing letter that F7EncodingVersionTest requires for
        // compatibility, yet the expected CRC still includes the date.
        final F7ObjOutgoingApdu apdu = new F7ObjOutgoingApdu(objectTimed_t, null, null, getDeviceId("PARIS 008V300"));
        assertEquals(getExpectedCRC(date, data, true), apdu.getCrc());
    }

    public void testGetCrcWithNotVdpDeviceAndAlphaNumId_t() {
        final byte[] data = new byte[]{9, 0, 0, 0, 48, 49, 50, 51, 52, 53, 54, 55, 0};
        final int date = 1078095600;
        final ObjectTimed_t objectTimed_t = new ObjectTimed_t(date, "IDL:tele/AlphaNumId_t:1.0", data);
        // A version string without the name-and-number form selects the data-only CRC.
        final F7ObjOutgoingApdu apdu = new F7ObjOutgoingApdu(objectTimed_t, null, null, getDeviceId("version"));
        assertEquals(getExpectedCRC(date, data, false), apdu.getCrc());
    }

    /**
     * Every test uses the same device identifiers and changes only the version string.
     */
    private F7DeviceId getDeviceId(final String version) {
        return new F7DeviceId("11", 1, version);
    }

    /**
     * Rebuilds the expected CRC from its inputs, so the tests do not depend on fixed checksum
     * constants.
     */
    private int getExpectedCRC(final int date, final byte[] data, final boolean isVdp) {
        final CRC32 crc = new CRC32();
        if (isVdp) {
            // write_long encodes the int date through the CDR stream, so its byte layout follows
            // that stream's encoding. The CRC then continues over the data without being reset, so
            // the date bytes come first.
            final CDRByteArrayOutputStream cdr = new CDRByteArrayOutputStream();
            cdr.write_long(date);
            crc.update(cdr.toByteArray());
        }
        crc.update(data);
        // CRC32.getValue returns an unsigned 32-bit value in a long, and the cast keeps its low 32
        // bits as a signed int. For example, 0xFFFFFFFF becomes -1, so the value can be compared
        // as an int.
        return (int) crc.getValue();
    }
}
