/*
 * Checks that StrElemMapper converts correctly between a StrElem_t and a RealTimeParkingCollect.
 * StrElem_t holds two int arrays and two short arrays; RealTimeParkingCollect holds the matching
 * long and int arrays. The one-way tests compare each mapped array with TypeConversion applied to
 * the other side. The round-trip tests require the doubly mapped object to equal the original.
 * Every array has five entries: random non-negative values in slots 1 to 4, and in slot 0 a fixed
 * value outside the signed range, negative on the StrElem_t side and above the signed maximum on
 * the other.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.RealTimeParkingCollect;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.StrElemMapper;

import java.util.Arrays;
import java.util.Collection;

public class StrElemMapperTest extends PkfTestCase {

    public StrElemMapperTest(String arg0) {
        super(arg0);
    }


    /**
     * Maps one StrElem_t and checks the single RealTimeParkingCollect. The pairs are amtStrDep to
     * getTotalDepotCaution, amtStrRec to getAmountSTRRecup, nbrStrDep to getNbrDepotCaution, and
     * nbrStrRec to getNbreSTRRecup.
     */
    public void testToObjects() {
        try {
            StrElem_t strElem = new StrElem_t();

            strElem.amtStrDep = new int[5];
            strElem.amtStrRec = new int[5];
            strElem.nbrStrDep = new short[5];
            strElem.nbrStrRec = new short[5];

            // One loop fills all four arrays using amtStrDep's length, so all four must be the
            // same size; slot 0 is skipped because it gets a fixed value below.
            for (int i = 1; i < strElem.amtStrDep.length; i++) {
                strElem.amtStrDep[i] = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                strElem.amtStrRec[i] = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                strElem.nbrStrDep[i] = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
                strElem.nbrStrRec[i] = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
            }
            // Read as unsigned, -3333 and -4444 are 4294963963 and 4294962852 in 32 bits, and
            // -1111 and -2222 are 64425 and 63314 in 16 bits.
            strElem.amtStrDep[0] = -3333;
            strElem.amtStrRec[0] = -4444;
            strElem.nbrStrDep[0] = -1111;
            strElem.nbrStrRec[0] = -2222;

            Collection<RealTimeParkingCollect> strElemMapper = new StrElemMapper()
                    .toObjects(strElem, null);

            assertNotNull(strElemMapper);
            assertTrue("to object should return only one element", strElemMapper.size() == 1);

            // next() is reached only after the size check, so an empty result fails with the
            // assertion message rather than a NoSuchElementException.
            RealTimeParkingCollect realTimeParkingCollectObj =  strElemMapper.iterator().next();

            assertTrue("bad amtStrDep", Arrays.equals(realTimeParkingCollectObj.getTotalDepotCaution(), TypeConversion.uintArrayToLongArray(strElem.amtStrDep)));
            assertTrue("bad amtStrRec", Arrays.equals(realTimeParkingCollectObj.getAmountSTRRecup(), TypeConversion.uintArrayToLongArray(strElem.amtStrRec)));
            assertTrue("bad nbrStrDep", Arrays.equals(realTimeParkingCollectObj.getNbrDepotCaution(), TypeConversion.ushortArrayToIntArray(strElem.nbrStrDep)));
            assertTrue("bad nbrStrRec", Arrays.equals(realTimeParkingCollectObj.getNbreSTRRecup(), TypeConversion.ushortArrayToIntArray(strElem.nbrStrRec)));
        }
        catch(Exception e) {
             e.printStackTrace();
             // Exceptions are printed and reported through fail() with no message.
             fail();
        }
    }

    /**
     * Builds a RealTimeParkingCollect from four arrays, maps it to StrElem_t, and widens the
     * result back for comparison.
     */
    public void testToIdlEntities() {
        try {
            long[] totalDepotCaution = new long[5];
            long[] amountSTRRecup = new long[5];
            int[] nbrDepotCaution = new int[5];
            int[] nbreSTRRecup = new int[5];

            for (int i = 1; i < totalDepotCaution.length; i++) {
                totalDepotCaution[i] = (long) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                amountSTRRecup[i] = (long) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                nbrDepotCaution[i] = (int) (Math.random() * Short.MAX_VALUE + 1 - 1);
                nbreSTRRecup[i] = (int) (Math.random() * Short.MAX_VALUE + 1 - 1);
            }

            // 3333333333 and 3333344444 lie between Integer.MAX_VALUE and 2^32, and 55555 and
            // 55566 lie between Short.MAX_VALUE and 65536, so each needs the unsigned range of the
            // narrower type.
            totalDepotCaution[0] = 3333333333l;
            amountSTRRecup[0] = 3333344444l;
            nbrDepotCaution[0] = 55555;
            nbreSTRRecup[0] = 55566;

            RealTimeParkingCollect realTimeParkingCollectObj = new RealTimeParkingCollect();

            realTimeParkingCollectObj.setTotalDepotCaution(totalDepotCaution);
            realTimeParkingCollectObj.setAmountSTRRecup(amountSTRRecup);
            realTimeParkingCollectObj.setNbrDepotCaution(nbrDepotCaution);
            realTimeParkingCollectObj.setNbreSTRRecup(nbreSTRRecup);

            Object strElemMapper = new StrElemMapper()
                    .toIdlEntities(realTimeParkingCollectObj, null);

            assertNotNull(strElemMapper);
            StrElem_t strElem = (StrElem_t) strElemMapper;

            // The expected side is the original wide array and the mapped narrow array is widened
            // back, so this passes only if narrowing kept the bits the helper reads.
            assertTrue("bad AmtStrDep", Arrays.equals(realTimeParkingCollectObj.getTotalDepotCaution(), TypeConversion.uintArrayToLongArray(strElem.amtStrDep)));
            assertTrue("bad AmtStrRec", Arrays.equals(realTimeParkingCollectObj.getAmountSTRRecup(), TypeConversion.uintArrayToLongArray(strElem.amtStrRec)));
            assertTrue("bad NbrStrDep", Arrays.equals(realTimeParkingCollectObj.getNbrDepotCaution(), TypeConversion.ushortArrayToIntArray(strElem.nbrStrDep)));
            assertTrue("bad NbrStrRec", Arrays.equals(realTimeParkingCollectObj.getNbreSTRRecup(), TypeConversion.ushortArrayToIntArray(strElem.nbrStrRec)));
         }
         catch(Exception e) {
             e.printStackTrace();
             fail();
         }
    }

    /**
     * Maps StrElem_t to RealTimeParkingCollect and back, so the negative slot-0 entries must pass
     * through the wider types and return intact.
     */
    public void testToObjectsToIdlEntities() {
        try {
            StrElem_t strElem = new StrElem_t();

            strElem.amtStrDep = new int[5];
            strElem.amtStrRec = new int[5];
            strElem.nbrStrDep = new short[5];
            strElem.nbrStrRec = new short[5];

            for (int i = 1; i < strElem.amtStrDep.length; i++) {
                strElem.amtStrDep[i] = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                strElem.amtStrRec[i] = (int) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                strElem.nbrStrDep[i] = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
                strElem.nbrStrRec[i] = (short) (Math.random() * Short.MAX_VALUE + 1 - 1);
            }

            strElem.amtStrDep[0] = -3333;
            strElem.amtStrRec[0] = -4444;
            strElem.nbrStrDep[0] = -1111;
            strElem.nbrStrRec[0] = -2222;

            Collection<RealTimeParkingCollect> strElemMapper1 = new StrElemMapper()
                    .toObjects(strElem, null);

            RealTimeParkingCollect strElem1 = strElemMapper1.iterator().next();

            Object strElemMapper2 = new StrElemMapper()
                    .toIdlEntities(strElem1, null);

            StrElem_t strElem2 =  (StrElem_t) strElemMapper2;
            // Equality here depends on how StrElem_t's equals compares its four array fields.
            assertEquals(strElem, strElem2);
        }
        catch (Exception e) {
             e.printStackTrace();
             fail();
        }
    }

    /**
     * Maps RealTimeParkingCollect to StrElem_t and back, so the slot-0 values above the signed
     * maxima must pass through the int and short arrays and return intact.
     */
    public void testToIdlEntitiesToObjects() {
        try {
            long[] totalDepotCaution = new long[5];
            long[] amountSTRRecup = new long[5];
            int[] nbrDepotCaution = new int[5];
            int[] nbreSTRRecup = new int[5];

            for (int i = 1; i < totalDepotCaution.length; i++) {
                totalDepotCaution[i] = (long) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                amountSTRRecup[i] = (long) (Math.random() * Integer.MAX_VALUE + 1 - 1);
                nbrDepotCaution[i] = (int) (Math.random() * Short.MAX_VALUE + 1 - 1);
                nbreSTRRecup[i] = (int) (Math.random() * Short.MAX_VALUE + 1 - 1);
            }

            totalDepotCaution[0] = 3333333333l;
            amountSTRRecup[0] = 3333344444l;
            nbrDepotCaution[0] = 55555;
            nbreSTRRecup[0] = 55566;

            RealTimeParkingCollect realTimeParkingCollectObj = new RealTimeParkingCollect();

            realTimeParkingCollectObj.setTotalDepotCaution(totalDepotCaution);
            realTimeParkingCollectObj.setAmountSTRRecup(amountSTRRecup);
            realTimeParkingCollectObj.setNbrDepotCaution(nbrDepotCaution);
            realTimeParkingCollectObj.setNbreSTRRecup(nbreSTRRecup);

            Object strElemMapper1 = new StrElemMapper()
                    .toIdlEntities(realTimeParkingCollectObj, null);

            StrElem_t strElem1 = (StrElem_t) strElemMapper1;

            Collection<RealTimeParkingCollect> strElemMapper2 = new StrElemMapper()
                    .toObjects(strElem1, null);

            RealTimeParkingCollect strElem2 = strElemMapper2.iterator().next();
            // Equality depends on RealTimeParkingCollect's equals, comparing the original with the
            // rebuilt object.
            assertEquals(realTimeParkingCollectObj, strElem2);

        }
        catch (Exception e) {
             e.printStackTrace();
             // Exceptions become a plain test failure after the stack trace is printed.
             fail();
        }
    }
}
