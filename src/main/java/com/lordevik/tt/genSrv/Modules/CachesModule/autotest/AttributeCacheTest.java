/*
 * Checks AttributesCache. A parameter-attribute map stored under a class-name key must come back
 * from getAttributesMap for that key. Per-member lookups of address, currency, tariff type and
 * alphanumeric code must return the value set on the attribute with id 1 for a device whose id is
 * "1". The network-type test fills the id-to-label map and reads it back through the label list
 * and the reverse label-to-id map. Each test builds its own cache, so no state is shared between
 * tests.
 */
package com.lordevik.tt.genSrv.Modules.CachesModule.autotest;

import com.lordevik.tt.genSrv.Modules.CachesModule.AttributesCache;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class AttributeCacheTest extends TestCase {

    /**
     * F6Device subclass that lets a test set m_id, the field getId returns, so the device id can
     * be made equal to an attribute id.
     */
    public class TestDevice extends F6Device {
        private static final long serialVersionUID = 1L;

        /**
         * Stores the int as its decimal string, so id 1 becomes "1".
         */
        public void setTestId(int id) {
            m_id = String.valueOf(id);
        }

        @Override
        public String getId() {
            return m_id;
        }
    }

    /**
     * test userParamAttr mapping.
     */
    public void testUserParamAttr() {
        // A fresh cache in each test keeps maps stored by other tests out of this one.
        AttributesCache cache = new AttributesCache();
        UserParamAttr param = new UserParamAttr();
        param.setId(1);
        Map<Integer, IAttributes> mapattr = new HashMap<Integer, IAttributes>();
        mapattr.put(1, param);
        // The key is the Class toString form, "class " followed by the full class name, which is
        // the same key the getter below uses.
        cache.setMemberIdToParamAttrCache(UserParamAttr.class.toString(), mapattr);
        try {
            // Map equality compares entries, so this passes for an equal map as well as for the
            // same map object.
            assertTrue(cache.getAttributesMap(UserParamAttr.class.toString()).equals(
                    mapattr));
        } catch (Exception e) {
            fail("userParamAttrTest failed with exception");
        }
    }

    /**
     * test F6statusParamAttr mapping.
     */
    public void testF6statusParamAttr() {
        AttributesCache cache = new AttributesCache();
        F6StatusDeviceParamAttr param = new F6StatusDeviceParamAttr();
        param.setId(1);
        Map<Integer, IAttributes> mapattr = new HashMap<Integer, IAttributes>();
        mapattr.put(1, param);
        // Same store-and-read round trip as above, here with the F6StatusDeviceParamAttr key.
        cache.setMemberIdToParamAttrCache(F6StatusDeviceParamAttr.class.toString(), mapattr);
        try {
            assertTrue(cache.getAttributesMap(F6StatusDeviceParamAttr.class.toString()).equals(mapattr));
        } catch (Exception e) {
            fail("testF6statusParamAttr failed with exception");
        }
    }

    /**
     * test GenericParamAttr mapping.
     */
    public void testGenericParamAttr() {
        AttributesCache cache = new AttributesCache();
        GenericDeviceParamAttr param = new GenericDeviceParamAttr();
        param.setId(1);
        Map<Integer, IAttributes> mapattr = new HashMap<Integer, IAttributes>();
        mapattr.put(1, param);
        cache.setMemberIdToParamAttrCache(GenericDeviceParamAttr.class.toString(), mapattr);
        try {
            assertTrue(cache.getAttributesMap(GenericDeviceParamAttr.class.toString()).equals(mapattr));
        } catch (Exception e) {
            fail("testGenericParamAttr failed with exception");
        }
    }

    /**
     * test MixParamAttr mapping.
     */
    public void testMixParamAttr() {
        AttributesCache cache = new AttributesCache();
        MixParamAttr param = new MixParamAttr();
        param.setId(1);
        Map<Integer, IAttributes> mapattr = new HashMap<Integer, IAttributes>();
        mapattr.put(1, param);
        cache.setMemberIdToParamAttrCache(MixParamAttr.class.toString(), mapattr);
        try {
            assertTrue(cache.getAttributesMap(MixParamAttr.class.toString()).equals(
                mapattr));
        } catch (Exception e) {
            fail("testMixParamAttr failed with exception");
        }
    }

    /**
     * test getAdress.
     */
    public void testGetAdress() {
        AttributesCache cache = new AttributesCache();
        UserParamAttr param = new UserParamAttr();
        param.setId(1);
        param.setAddress("adress");
        Map<Integer, IAttributes> mapattr = new HashMap<Integer, IAttributes>();
        mapattr.put(1, param);
        cache.setMemberIdToParamAttrCache(UserParamAttr.class.toString(), mapattr);

        // The member lookups take a device, so the test needs a device whose id it controls.
        TestDevice testDevice = new TestDevice();
        testDevice.setTestId(1);
        // The device id "1" matches the id of the UserParamAttr stored under that class key, which
        // is where the address is expected to come from.
        assertTrue(cache.getAdressForMember(testDevice).equals("adress"));
    }

    /**
     * test getCurrency.
     */
    public void testGetCurrency() {
        AttributesCache cache = new AttributesCache();
        F6StatusDeviceParamAttr param = new F6StatusDeviceParamAttr();
        param.setId(1);
        param.setCurrency("XXX");
        Map<Integer, IAttributes> mapattr = new HashMap<Integer, IAttributes>();
        mapattr.put(1, param);
        cache.setMemberIdToParamAttrCache(F6StatusDeviceParamAttr.class.toString(), mapattr);

        TestDevice testDevice = new TestDevice();
        testDevice.setTestId(1);
        // Currency is expected from the F6StatusDeviceParamAttr map, the only map stored in this
        // cache.
        assertTrue(cache.getCurrencyForMember(testDevice).equals("XXX"));
    }

    /**
     * test getTarifType.
     */
    public void testGetTarifType() {
        AttributesCache cache = new AttributesCache();
        F6StatusDeviceParamAttr param = new F6StatusDeviceParamAttr();
        param.setId(1);
        param.setTarifType("UK");
        Map<Integer, IAttributes> mapattr = new HashMap<Integer, IAttributes>();
        mapattr.put(1, param);
        cache.setMemberIdToParamAttrCache(F6StatusDeviceParamAttr.class.toString(), mapattr);

        TestDevice testDevice = new TestDevice();
        testDevice.setTestId(1);
        // Tariff type comes from the same kind of F6StatusDeviceParamAttr map, matched for device
        // "1".
        assertTrue(cache.getTarifTypeForMember(testDevice).equals("UK"));
    }

    /**
     * test getAlphanumericCode.
     */
    public void testGetAlphanumericCode() {
        AttributesCache cache = new AttributesCache();
        F6StatusDeviceParamAttr param = new F6StatusDeviceParamAttr();
        param.setId(1);
        param.setAlphanumericCode("A12Y");
        Map<Integer, IAttributes> mapattr = new HashMap<Integer, IAttributes>();
        mapattr.put(1, param);
        cache.setMemberIdToParamAttrCache(F6StatusDeviceParamAttr.class.toString(), mapattr);

        TestDevice testDevice = new TestDevice();
        testDevice.setTestId(1);
        // As above, the code set on the attribute with id 1 must come back for the device with id
        // "1".
        assertTrue(cache.getAlphaNumericCodeForMember(testDevice).equals("A12Y"));
    }

    /**
     * test for network type.
     */
    public void testNetworkType() {
        AttributesCache cache = new AttributesCache();

        // Id-to-label map in which key 1 is put twice.
        Map<Integer, String> mapNetworkType = new HashMap<Integer, String>();
        mapNetworkType.put(1, "SMS");
        mapNetworkType.put(2, "MOBITEX");
        // Reusing key 1 replaces "SMS", so the map passed in is {1=GSM, 2=MOBITEX}.
        mapNetworkType.put(1, "GSM");
        cache.setNetworkTypeIdToLabelMap(mapNetworkType);
        // GSM is expected in the label list because it replaced SMS under key 1.
        assertTrue(cache.getNetworkTypeList().contains("GSM"));
        // The reverse map turns label MOBITEX back into id 2, and the forward map turns id 2 into
        // MOBITEX.
        assertEquals(cache.getNetworkTypeLabelToIdMap().get("MOBITEX"), Integer.valueOf(2));
        assertEquals(cache.getNetworkTypeIdToLabelMap().get(Integer.valueOf(2)), "MOBITEX");

    }

}
