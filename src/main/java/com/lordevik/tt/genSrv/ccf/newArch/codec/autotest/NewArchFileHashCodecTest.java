/*
 * Checks that NewArchFileHashCodec converts between wire-level FileHash_t entries and
 * F7FileHashObject values in both directions. The fixtures pair each FileHash_t with the object
 * expected from it, and all of them are bound to the same DEVICE_ID. toObjects is fed one APDU
 * holding three hashes and must return a single list of four objects. toAPDUs is fed one list of
 * three objects and must return three APDUs whose hashes together match the original three.
 */
package com.lordevik.tt.genSrv.ccf.newArch.codec.autotest;

import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileEnum;
import com.lordevik.tt.genSrv.ccf.newArch.codec.NewArchFileHashCodec;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7FileHashIncomingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileHash_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7FileHashObject;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7FileHashObjectList;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import junit.framework.TestCase;

public class NewArchFileHashCodecTest extends TestCase {

    private static final F7DeviceId DEVICE_ID = new F7DeviceId("21", 4, "NEOPS");

    private static final FileHash_t LOG_FILE_HASH_T = new FileHash_t(new FileDesc_t(FileType_e.LOG_FILES, "myLogs"), 21000);

    private static final F7FileHashObject LOG_FILE_HASH_OBJECT = new F7FileHashObject(NewArchFileEnum.LOG_FILES, "myLogs", 21000, DEVICE_ID);

    private static final FileHash_t TZ_FILE_HASH_T = new FileHash_t(new FileDesc_t(FileType_e.TZ, "Europe/Paris"), 120);

    private static final F7FileHashObject TZ_FILE_HASH_OBJECT = new F7FileHashObject(NewArchFileEnum.TIME_ZONE_FILE, "Europe/Paris", 120, DEVICE_ID);

    /**
     * Its generic file type with a path under pnd/tariff is what lets one incoming hash produce
     * two objects, and the negative hash shows that signed values pass through unchanged.
     */
    private static final FileHash_t TARIFF_FILE_HASH_T = new FileHash_t(new FileDesc_t(FileType_e.GENERIC, "pnd/tariff/TariffPPML"), -45341);

    private static final F7FileHashObject TARIFF_FILE_HASH_OBJECT = new F7FileHashObject(NewArchFileEnum.TARIFF_PPML_FILE, "TariffPPML", -45341, DEVICE_ID);

    /**
     * Expected only from toObjects: the same tariff hash reported again as a generic file under
     * its full path, with the same hash and device.
     */
    private static final F7FileHashObject GENERIC_FILE_HASH_OBJECT = new F7FileHashObject(NewArchFileEnum.GENERIC_FILE, "pnd/tariff/TariffPPML", -45341, DEVICE_ID);

    private final NewArchFileHashCodec m_codec = new NewArchFileHashCodec();

    public void testToString() {
        assertEquals("NewArchFileHashCodec", m_codec.toString());
    }

    public void testToObjects() throws Exception {

        final Collection<F7FileHashObjectList> fileHashes = m_codec.toObjects(
                new F7FileHashIncomingApdu(Arrays.asList(new FileHash_t[]{LOG_FILE_HASH_T, TZ_FILE_HASH_T, TARIFF_FILE_HASH_T})),
                DEVICE_ID);

        // All hashes of one APDU land in a single list rather than in one list per hash.
        assertEquals(1, fileHashes.size());
        final F7FileHashObjectList fileHashObjectList = fileHashes.iterator().next();
        // Four objects, not three, because the tariff entry yields both TARIFF_FILE_HASH_OBJECT
        // and GENERIC_FILE_HASH_OBJECT.
        assertEquals(4, fileHashObjectList.getFileHashObjects().size());
        // The comparison is positional, so the expected order (log, time zone, tariff, generic) is
        // also asserted as the codec's output order.
        this.assertFileHashObjects(
                Arrays.asList(new F7FileHashObject[]{LOG_FILE_HASH_OBJECT, TZ_FILE_HASH_OBJECT, TARIFF_FILE_HASH_OBJECT, GENERIC_FILE_HASH_OBJECT}),
                fileHashObjectList.getFileHashObjects());
    }

    public void testToAPDUs() {

        final F7FileHashObjectList fileHashObjectList = new F7FileHashObjectList(
                Arrays.asList(new F7FileHashObject[]{LOG_FILE_HASH_OBJECT, TZ_FILE_HASH_OBJECT, TARIFF_FILE_HASH_OBJECT}));
        final Collection<F7FileHashIncomingApdu> apdus = m_codec.toAPDUs(Collections.singleton(fileHashObjectList), DEVICE_ID);

        // Here there is one APDU per object, unlike toObjects, which gathered everything into one
        // list.
        assertEquals(3, apdus.size());

        final Collection<FileHash_t> fileHashes = new Vector<FileHash_t>();
        for (final F7FileHashIncomingApdu apdu : apdus) {
            fileHashes.addAll(apdu.getFileHashes());
        }

        // contains relies on FileHash_t equality, so the order across APDUs does not matter. The
        // tariff object must map back to the generic type with its full path to match
        // TARIFF_FILE_HASH_T.
        assertEquals(3, fileHashes.size());
        assertTrue(fileHashes.contains(LOG_FILE_HASH_T));
        assertTrue(fileHashes.contains(TZ_FILE_HASH_T));
        assertTrue(fileHashes.contains(TARIFF_FILE_HASH_T));
    }

    private void assertFileHashObjects(final Collection<F7FileHashObject> expecteds, final Collection<F7FileHashObject> actuals) {
        // Checking the sizes first keeps itActual from running out while itExpected still has
        // elements.
        assertEquals(expecteds.size(), actuals.size());
        final Iterator<F7FileHashObject> itExpected = expecteds.iterator();
        final Iterator<F7FileHashObject> itActual = actuals.iterator();
        while (itExpected.hasNext()) {
            final F7FileHashObject expected = itExpected.next();
            final F7FileHashObject actual = itActual.next();
            // The fields are compared one by one rather than through equals on the objects
            // themselves.
            assertEquals(expected.getNewArchFileType(), actual.getNewArchFileType());
            assertEquals(expected.getName(), actual.getName());
            assertEquals(expected.getHash(), actual.getHash());
            assertEquals(expected.getDeviceId(), actual.getDeviceId());
        }
    }
}
