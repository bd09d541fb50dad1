package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceConnection;
import com.lordevik.tt.genSrv.ccf.Parking.importer.SingletonFrib7IdlVersions;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SingletonFrib7IdlVersions2Test extends PkfTestCase {
    private MiscServiceConnection fakecnx;

    public SingletonFrib7IdlVersions2Test(String arg0) {
        super(arg0);
    }

    /**
     * Any exception from the singleton methods fails the test with its text instead of erroring
     * out.
     */
    public void testgetInstance() {
        try {
            //test if there is no singleton before its creation
            SingletonFrib7IdlVersions singleton = SingletonFrib7IdlVersions.getCreatedInstance();
            assertNull("singleton should be null until its creation",singleton);
            
            //test if creating singleton's instance is possible
            singleton = SingletonFrib7IdlVersions.getOrCreateInstance(fakecnx);
            assertNotNull("singleton should be created with this method", singleton);
            
            //test if one instance only has been created with both methods
            SingletonFrib7IdlVersions singleton2 = SingletonFrib7IdlVersions.getCreatedInstance();
            SingletonFrib7IdlVersions singleton3 = SingletonFrib7IdlVersions.getOrCreateInstance(fakecnx);

            assertEquals("only one instance has to be produced",singleton2, singleton);
            assertEquals("only one instance has to be produced",singleton3, singleton);
        } catch (Exception e) {
            fail(e.toString());
        }
    }

    /**
     * Sizes are compared first, so the paired walk in iteration order cannot run past the end of
     * col2.
     */
    private void compareTwoCollections(final Collection<?> col1, final Collection<?> col2) {
        assertEquals(col1.size(), col2.size());
        Iterator<?> it1 = col1.iterator();
        Iterator<?> it2 = col2.iterator();
        while (it1.hasNext()) {
            assertEquals(it1.next(), it2.next());
        }
    }
    
    protected void setUp() throws Exception {
        try {
            
            // The anonymous subclass overrides linkService with an empty body, so building it does
            // not link to a real service.
            fakecnx = new MiscServiceConnection() {

                protected void linkService(String strInstanceId) {
                }              
              
                public void insertFrib7Versions(final String frib7Version, final Collection<String> idls) {

                }
                
                public Map<String, Collection<String>> getAllFrib7Versions() {
                   return new HashMap<String, Collection<String>>();
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The singleton is static: drop the instance that an earlier test of this JVM created.
        Field singletonField = SingletonFrib7IdlVersions.class.getDeclaredField("m_singleton");
        singletonField.setAccessible(true);
        singletonField.set(null, null);
        // The base setUp runs only after the static field has been cleared.
        super.setUp();
    }

    protected void tearDown() throws Exception {
        fakecnx = null;
        super.tearDown();
    }
}
