package com.lordevik.tt.genSrv.tools.properties.unit_test;

import com.lordevik.tt.genSrv.Components.Utilities.FileUtilitiesEx;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.tools.properties.UpgradeProperties;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Checks the three-way merge of properties: the old version (v1), the client's copy of it, and the
 * new version (v2) go in, and the client's v2 comes out.
 */
public class TestUpgradeProperties extends PkfTestCase
{
    private File m_v1;
    private File m_v2;
    private File m_vClient;
    private Properties m_propV1;
    private Properties m_propV2;
    private Properties m_propVClient;
    
    /**
     * Constructor.
     * @param name name of the test case
     */
    public TestUpgradeProperties(String name) 
    {
        super(name);
    }
    
    /**
     * Build fixture.
     */
    protected void setUp() throws Exception 
    {
        super.setUp();
        m_v1 = getResourceAsFile("data/v1.properties");
        m_v2 = getResourceAsFile("data/v2.properties");
        m_vClient = getResourceAsFile("data/vclient.properties");
        m_propV1 = new Properties();
        m_propV2 = new Properties();
        m_propVClient = new Properties();
        m_propV1.load(new FileInputStream(m_v1));
        m_propV2.load(new FileInputStream(m_v2));
        m_propVClient.load(new FileInputStream(m_vClient));
        
        // delete the destination directory if it exists
        File dir = getResourceAsFile("data/betaBis");
        // File.delete only removes an empty directory, so a betaBis left full by an earlier run
        // survives and its files can hide a failure of upgradeDir.
        dir.delete();
    }
    
    /** 
     * Release any resources allocated.
     *
     */
    protected void tearDown() throws Exception 
    {
        // nothing to be done, only calling superclass
        super.tearDown();
    }
    
    /**
     * Test all the differents cases in the upgrade from V1 to V2 on properties.
     *
     */
    public void testUpgradeWithProperties()
    {
        // Arguments run old version, client version, new version; swapping them changes which
        // values win.
        Properties vDiff = UpgradeProperties.upgrade(m_propV1, m_propVClient, m_propV2);
        // The same twelve expected values recur for each file form, so the data files under data
        // and data/alpha, alphaBis, beta, betaBis must stay consistent with one another.
        assertEquals("valueA", vDiff.get("a"));
        assertEquals("valueB+", vDiff.get("b"));
        // Keys c, f, g and i are absent from the result, so they are dropped by the upgrade.
        assertEquals(null, vDiff.get("c")); // property not in final file
        assertEquals("valueD*", vDiff.get("d"));
        assertEquals("valueE*", vDiff.get("e"));
        assertEquals(null, vDiff.get("f")); // property not in final file
        assertEquals(null, vDiff.get("g")); // property not in final file
        assertEquals("valueH+", vDiff.get("h"));
        assertEquals(null, vDiff.get("i")); // property not in final file
        assertEquals("valueJ", vDiff.get("j"));
        assertEquals("valueK+", vDiff.get("k"));
        assertEquals("valueL", vDiff.get("l"));
    }
    
    public void testUpgradeWithFiles()
    {
        try
        {
            // this property file won't exist, it will be created by method upgradeFile
            File m_v2Client = getResourceAsFile("data/v2client.properties");
            UpgradeProperties.upgradeFile(m_v1, m_vClient, m_v2, m_v2Client);
            
            // load the v2client property file in the property result to compare
            Properties result = new Properties();
            result.load(new FileInputStream(m_v2Client));
            assertEquals("valueA", result.get("a"));
            assertEquals("valueB+", result.get("b"));
            assertEquals(null, result.get("c")); // property not in final file
            assertEquals("valueD*", result.get("d"));
            assertEquals("valueE*", result.get("e"));
            assertEquals(null, result.get("f")); // property not in final file
            assertEquals(null, result.get("g")); // property not in final file
            assertEquals("valueH+", result.get("h"));
            assertEquals(null, result.get("i")); // property not in final file
            assertEquals("valueJ", result.get("j"));
            assertEquals("valueK+", result.get("k"));
            assertEquals("valueL", result.get("l"));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            fail(e.getMessage());
        }
    }
    
    public void testUpgradeWithDirs()
    {
        // files of the original version
        File alphaDir = getResourceAsFile("data/alpha");
        // client files of the original version
        File alphaBisDir = getResourceAsFile("data/alphaBis");
        // files of the new version
        File betaDir = getResourceAsFile("data/beta");
        // where files are to be created
        File betaBisDir = getResourceAsFile("data/betaBis");

        // now call the main method which sole parametters are dirs
        // a first test with .ini files
        try
        {
            // Each file is matched by relative path across the three source directories,
            // subdirectories included; the expected output depends on which of the three trees
            // holds the file.
            UpgradeProperties.upgradeDir(alphaDir, alphaBisDir, betaDir, betaBisDir);
            
            // now verify the datas in betaBis
            Properties abcProp = new Properties();
            abcProp.load(new FileInputStream(getResourceAsFile("data/betaBis/abc.ini")));
            assertEquals("valueA", abcProp.get("a"));
            assertEquals("valueB+", abcProp.get("b"));
            assertEquals(null, abcProp.get("c")); // property not in final file
            assertEquals("valueD*", abcProp.get("d"));
            assertEquals("valueE*", abcProp.get("e"));
            assertEquals(null, abcProp.get("f")); // property not in final file
            assertEquals(null, abcProp.get("g")); // property not in final file
            assertEquals("valueH+", abcProp.get("h"));
            assertEquals(null, abcProp.get("i")); // property not in final file
            assertEquals("valueJ", abcProp.get("j"));
            assertEquals("valueK+", abcProp.get("k"));
            assertEquals("valueL", abcProp.get("l"));
            
            // check the file ab.ini doesn't exist
            File ab = getResourceAsFile("data/betaBis/ab.ini");
            // ab.ini, a.ini and b.ini must not be produced in betaBis; only files that end up in
            // the new version are written.
            assertEquals(false, ab.exists());
            
            // check the content of file ac.ini
            File acFinal = getResourceAsFile("data/betaBis/ac.ini");
            File acBeta = getResourceAsFile("data/beta/ac.ini");
            // ac.ini and c.ini must come out byte for byte equal to their beta copies, not just
            // equal key by key.
            boolean assertEquals = FileUtilitiesEx.compareFileContents(acFinal, acBeta);
            assertTrue(assertEquals);
            
            // check the file a.ini doesn't exist
            File a = getResourceAsFile("data/betaBis/a.ini");
            assertEquals(false, a.exists());
            
            // check the complete content of file bc.ini
            Properties bcProp = new Properties();
            bcProp.load(new FileInputStream(getResourceAsFile("data/betaBis/bc.ini")));
            assertEquals("valueA", bcProp.get("a"));
            assertEquals("valueB+", bcProp.get("b"));
            // Unlike abc.ini, bc.ini keeps c, f and g, so the result for a key depends on which
            // versions held the file, not only the key.
            assertEquals("valueC", bcProp.get("c"));
            assertEquals("valueD", bcProp.get("d"));
            assertEquals("valueE+", bcProp.get("e"));
            assertEquals("valueF*", bcProp.get("f"));
            assertEquals("valueG", bcProp.get("g"));
            assertEquals("valueH+", bcProp.get("h"));
            assertEquals(null, bcProp.get("i")); // property not in final file
            assertEquals("valueJ", bcProp.get("j"));
            assertEquals("valueK+", bcProp.get("k"));
            assertEquals("valueL", bcProp.get("l"));

            // check the file b.ini doesn't exist
            File b = getResourceAsFile("data/betaBis/b.ini");
            assertEquals(false, b.exists());
            
            // check the content of file c.ini
            File cFinal = getResourceAsFile("data/betaBis/c.ini");
            File cBeta = getResourceAsFile("data/beta/c.ini");
            assertEquals = FileUtilitiesEx.compareFileContents(cFinal, cBeta);
            assertTrue(assertEquals);
            
            // now check the content of file dir/abc.ini
            File dirAbc = getResourceAsFile("data/betaBis/dir/abc.ini");
            assertEquals(true, dirAbc.exists());
            
            // check the file c.ini exists in the sub directory dir/dir2
            File dirDirC = getResourceAsFile("data/betaBis/dir/dir2/c.ini");
            assertEquals(true, dirDirC.exists());
            
            // abcProp is reused without clearing; a key missing from dir/abc.ini would keep its
            // value from the first abc.ini, so the null checks below cannot fail by themselves.
            abcProp.load(new FileInputStream(getResourceAsFile("data/betaBis/dir/abc.ini")));
            assertEquals("valueA", abcProp.get("a"));
            assertEquals("valueB+", abcProp.get("b"));
            assertEquals(null, abcProp.get("c")); // property not in final file
            assertEquals("valueD*", abcProp.get("d"));
            assertEquals("valueE*", abcProp.get("e"));
            assertEquals(null, abcProp.get("f")); // property not in final file
            assertEquals(null, abcProp.get("g")); // property not in final file
            assertEquals("valueH+", abcProp.get("h"));
            assertEquals(null, abcProp.get("i")); // property not in final file
            assertEquals("valueJ", abcProp.get("j"));
            assertEquals("valueK+", abcProp.get("k"));
            assertEquals("valueL", abcProp.get("l"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail(e.getMessage());
        }
    }
    
    /**
     * No assertions: this passes when upgradeDir finishes on the data2 set without throwing.
     */
    public void testRealUpgrade()
    {
        // files of the original version
        File alphaDir = getResourceAsFile("data2/alpha");
        // client files of the original version
        File alphaBisDir = getResourceAsFile("data2/alphaBis");
        // files of the new version
        File betaDir = getResourceAsFile("data2/beta");
        // where files are to be created
        File betaBisDir = getResourceAsFile("data2/betaBis");

        try
        {
            UpgradeProperties.upgradeDir(alphaDir, alphaBisDir, betaDir, betaBisDir);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail(e.getMessage());
        }
    }
}
