/*
 * Checks that ID lists stored with putVersions under a version key come back from getIdlVersions
 * in the same order and size. It also checks that lookups of an unknown key return null and that
 * exists reports only stored keys. No reflection reset is done here, so getOrCreateInstance may
 * return an instance another test in the same JVM already created; the test stores fresh keys
 * "100a" and "100b" before reading them.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.MiscService.MiscServiceConnection;
import com.lordevik.tt.genSrv.ccf.Parking.importer.SingletonFrib7IdlVersions;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class SingletonFrib7IdlVersionsTest extends PkfTestCase {
    private MiscServiceConnection fakecnx;

    public SingletonFrib7IdlVersionsTest(String arg0) {
        super(arg0);
    }

    public void testPutVersions() {
        
        SingletonFrib7IdlVersions singleton = null;
        try {
            singleton = SingletonFrib7IdlVersions.getOrCreateInstance(fakecnx);
        } catch (Exception e) {
            fail(e.toString());
        }
        
        assertNotNull(singleton);
        
        Collection<String> idls1 = new LinkedList<String>(); 
        idls1.add("test1");
        idls1.add("test2");
        idls1.add("test3");
        idls1.add("test4");
        singleton.putVersions("100a", idls1);
        
        Collection<String> idls2 = new LinkedList<String>(); 
        idls2.add("test1_1");
        idls2.add("test2_2");
        idls2.add("test3_2");
        singleton.putVersions("100b", idls2);
        
        // idls1 holds four entries, so the stored list must have size 4 and keep "test3" in its
        // place.
        Collection<String> idls_1 = singleton.getIdlVersions("100a");
        compareTwoCollections(idls1, idls_1);
        assertEquals(4, idls_1.size());
        assertTrue(idls_1.contains("test3"));
        
        Collection<String> idls_2 = singleton.getIdlVersions("100b");
        compareTwoCollections(idls2, idls_2);
        assertEquals(3, idls_2.size());
        assertTrue(idls_2.contains("test1_1"));
                
        // "100" is a prefix of both stored keys, yet the lookup returns null, so keys are matched
        // whole.
        Collection<String> idls = singleton.getIdlVersions("100");
        assertNull(idls);
        
        assertTrue(!singleton.exists("1000"));
        assertTrue(singleton.exists("100b"));
        
    }
    
    /**
     * Order-sensitive: equal sizes are asserted first, then elements are compared pairwise as both
     * iterators advance.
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
        super.setUp();
    }

    protected void tearDown() throws Exception {
        fakecnx = null;
        super.tearDown();
    }
}
