package com.lordevik.tt.genSrv.tools.financialDataInjection.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.tools.financialDataInjection.FinancialDataInjection;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Class to test {@link FinancialDataInjection} class functionalities
 */
public class FinancialDataInjectionTest extends PkfTestCase
{
    /**
     * Rebuilt in setUp before every test, so no state passes from one test to the next.
     */
    FinancialDataInjection m_injector;
    /**
     * Default constructor.
     * 
     * @slbparam name
     *            The test case name.
     */
    public FinancialDataInjectionTest(String name)
    {
        super(name);
    }
    /*
     * (non-Javadoc)
     * 
     * @see junit.framework.TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception
    {
        super.setUp();
        m_injector = new FinancialDataInjection(null);
    } // setUp()
    /*
     * (non-Javadoc)
     * 
     * @see junit.framework.TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception
    {
        super.tearDown();        
    } // tearDown()
    /**
     * Tests for a cdr file
     * @throws Exception on errors
     */
    public void testCdrFile() throws Exception
    {
        File file = getFile("data/Park_PnD_Date_Time_TransSeq_t.cdr");
        // The private method is named by a string, so renaming isFileValid or changing its
        // parameter types breaks these tests only at run time.
        Boolean res = (Boolean)AccessUtility.call(m_injector, "isFileValid", new Object[]{file});
        assertTrue(res.booleanValue());
    } // testCdrFile()
    /**
     * Tests for a txt file
     * @throws Exception on errors
     */
    public void testTxtFile() throws Exception
    {
        File file = getFile("data/Park_PnD_Date_Time.txt");
        Boolean res = (Boolean)AccessUtility.call(m_injector, "isFileValid", new Object[]{file});
        // A .txt file from the same data folder must be rejected.
        assertFalse(res.booleanValue());
    } // testTxtFile()
    /**
     * Tests the functionality of getting files list from a data location
     * @throws Exception on errors
     */
    @SuppressWarnings("unchecked")
    public void testGetFiles() throws Exception
    {
        File file = getFile("data");
        Collection <File> res = (Collection <File>)AccessUtility.call(m_injector, "getFiles", new Object[]{file});
        // The data folder holds both files checked above, yet exactly one entry is expected back;
        // adding resources there changes this count.
        assertEquals(1, res.size());
    } // testGetFiles()
    /**
     * Tests the functionality of injectData method
     * @throws Exception on errors
     */
    public void testInjection() throws Exception
    {
        // The collection holds the data folder itself, not the files inside it.
        Collection<File> fileCol = getFileCollection("data");
        try
        {
            AccessUtility.call(m_injector, "injectData", new Object[]{fileCol});
        } 
        catch (Exception e)
        {
            // Any exception from injectData becomes a test failure carrying its message.
            fail(e.getMessage());
        }
    }
    /**
     * Returns a resource file
     * @param fileName
     * @return the file
     */
    private File getFile(String fileName)
    {
        return getResourceAsFile(fileName);
    } // getFile()
    /**
     * Returns a Collection of Files containing the given resource file
     * @param fileName
     * @return the file collection
     */
    private Collection<File> getFileCollection(String fileName)
    {
        File file = getResourceAsFile(fileName);
        // Capacity 1 matches the single element added.
        Collection<File> fileCol = new ArrayList<File>(1);
        fileCol.add(file);
        return fileCol;
    } // getFileCollection()

}
