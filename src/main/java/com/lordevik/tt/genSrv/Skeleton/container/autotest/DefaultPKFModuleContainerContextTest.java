package com.lordevik.tt.genSrv.Skeleton.container.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.FileUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Skeleton.container.DefaultPKFModuleContainerContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;

/**
 * The autotest of the DefaultPKFModuleContainerContext class
 * @see DefaultPKFModuleContainerContext
 */
public class DefaultPKFModuleContainerContextTest extends PkfTestCase {

    /**
     * Relative path, resolved against the working directory the tests are started from.
     */
    private static final String DATA_FAKE_DIRECTORY = "data";

    public DefaultPKFModuleContainerContextTest(String name) {
        super(name);
    }


    /**
     * Any data directory left by an earlier run would change which file getInputFile finds, so it
     * is emptied and removed before each test.
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        final File dirData = new File(DATA_FAKE_DIRECTORY);
        if(dirData.exists()){
            // List remaining files in the directory data
            if (dirData.listFiles().length != 0){
                System.out.println("### List of files remaining in the directory data : "+Arrays.toString(dirData.list()));
                // If the directory is not empty, empty it
                FileUtilities.emptyDirectory(dirData, true);
            }
            // Fails the test at once if the leftover directory cannot be removed, rather than
            // running against stale files.
            assertTrue(dirData.delete());
        }
    }


    /**
     * Test the behavior of the <code>getInputFile</code> method of the
     * <code>DefaultPKFModuleContainerContext</code> class in this case :
     * a file <b>modulesUniverses.xml</b> is present in the local data directory.
     * @throws Exception
     */
    public void testGetInputFileReturnUniverseDescriptionIfFileInLocalDataDirectory()
            throws Exception {
        // Get the content of a modulesUniverses.xml file from the test resources.
        InputStream ist = new FileInputStream(getResourceAsFile(DATA_FAKE_DIRECTORY+"/modulesUniverses.xml"));
        // Put it in the subdirectory data/ (and create it if necessary)
        final File dir = new File(DATA_FAKE_DIRECTORY);
        System.out.println("### Beginning, List of files remaining in the directory data : "+Arrays.toString(dir.list()) + ". Test = testGetInputFileReturnUniverseDescriptionIfFileInLocalDataDirectory");
        // mkdir only creates the last level; the parent is the working directory, which already
        // exists.
        if(!dir.exists()){
            dir.mkdir();
        }
        // The copy closes the source stream, so the later close of ist is a second close.
        assertTrue(copyFile(dir, "modulesUniverses.xml", ist));

        DefaultPKFModuleContainerContext my = new DefaultPKFModuleContainerContext();

        // Test if the input file returned by method getInputFile is the
        // content of the ./data/modulesUniverses.xml from the test directory.
        final InputStream is = my.getInputFile();
        assertNotNull(is);

        // Check if returned info is correct : the content is the one
        // of the local data file.
        BufferedReader buffReader = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder stringBuilder = new StringBuilder();
        while ((line = buffReader.readLine()) != null){
            stringBuilder.append(line);
        }
        String data = stringBuilder.toString();
        // The local copy holds the parking universe and not the runtime one, which proves the
        // local file was read.
        assertTrue(data.contains("<universe name=\"parking\" "));
        assertFalse(data.contains("<universe button=\"btnActivityOverview\""));

        ist.close();
        is.close();

        // The file and directory are removed at the end so the other test, and setUp, start
        // without them.
        final File fic = new File(dir,"modulesUniverses.xml");
        System.out.println("### List of files remaining in the directory data : "+Arrays.toString(dir.list()) + ". Test = testGetInputFileReturnUniverseDescriptionIfFileInLocalDataDirectory");
        assertTrue("### File cannot be deleted : "+fic.getAbsolutePath(),fic.delete());
        assertTrue("### Directory cannot be deleted : "+dir.getAbsolutePath(),dir.delete());
    }

    /**
     * Test the behavior of the <code>getInputFile</code> method of the
     * <code>DefaultPKFModuleContainerContext</code> class in this case :
     * a file modulesUniverses.xml is present in the classloader where the
     * <code>DefaultPKFModuleContainerContext</code> class is.
     * @throws Exception
     */
    public void testGetInputFileTakesUniverseDescriptionFirstlyInClassLoaderIfPresent()
            throws Exception {
        // Get the content of a modulesUniverses.xml file from the runtime/data directory.
        InputStream is = new FileInputStream(new File("runtime/data/modulesUniverses.xml"));
        // Put it in the subdirectory data/ (and create it if necessary)
        final File dir = new File(new File(getClassLocationDefaultPKFModuleContainerContext().getFile()).getParentFile(), "data");
        if(!dir.exists()){
            dir.mkdir();
        }
        System.out.println("### Beginning, List of files remaining in the directory data : "+Arrays.toString(dir.list()) + ". Test = testGetInputFileTakesUniverseDescriptionFirstlyInClassLoaderIfPresent");
        assertTrue(copyFile(dir,"modulesUniverses.xml", is));

        DefaultPKFModuleContainerContext my = new DefaultPKFModuleContainerContext();

        // Test if the input file returned by method getInputFile is the
        // content of the ./data/modulesUniverses.xml from the classloader.
        final InputStream its = my.getInputFile();
        assertNotNull(its);

        // Check if returned info is correct : the content is the one
        // of the runtime data file.
        BufferedReader buffReader = new BufferedReader(new InputStreamReader(its));
        String line;
        StringBuilder stringBuilder = new StringBuilder();
        while ((line = buffReader.readLine()) != null){
            stringBuilder.append(line);
        }
        String data = stringBuilder.toString();
        // Content must match the runtime file, not the local test resource, so the class loader
        // location takes priority.
        assertTrue(data.contains("<universeList>"));
        assertFalse(data.contains("<universe name=\"parking\" "));
        assertTrue(data.contains("<universe button=\"btnActivityOverview\""));

        is.close();
        its.close();

        final File fic = new File(dir,"modulesUniverses.xml");
        System.out.println("### List of files remaining in the directory data : "+Arrays.toString(dir.list()) + ". Test = testGetInputFileTakesUniverseDescriptionFirstlyInClassLoaderIfPresent");
        assertTrue("### File cannot be deleted : "+fic.getAbsolutePath(),fic.delete());
        assertTrue("### Directory cannot be deleted : "+dir.getAbsolutePath(),dir.delete());


    }

    /**
     * Looks up the .java file, not the .class file, so the source must be reachable through the
     * same class loader; otherwise getResource returns null and the caller fails.
     */
    private URL getClassLocationDefaultPKFModuleContainerContext() {
        final String classLocation = DefaultPKFModuleContainerContext.class.getName()
                .replace('.', '/') + ".java";
        final ClassLoader loader = DefaultPKFModuleContainerContext.class.getClassLoader();
        return loader.getResource(classLocation);
    }

    /**
     * Returns false without writing anything if the stream is null; otherwise copies one byte at a
     * time and closes both streams.
     */
    private static boolean copyFile(final File path, final String name, final InputStream is) throws Exception {
        if (is == null){
            return false;
        }
        int oneByte;
        FileOutputStream os = new FileOutputStream(new File(path,name));

        while ((oneByte = is.read()) != -1) {
            os.write(oneByte);
        }
        is.close();
        os.close();
        return true;
    }
}
