/*
 * Fills a fixed temporary folder with three empty files, runs an ArchiveScheduler once on a Timer
 * with the current date, and checks that the folder then holds exactly one entry whose name ends
 * in .zip. The timer task runs on its own thread, so setUp and the extension lookup both sleep for
 * waitTimeParam before the folder is read. tearDown deletes the folder after each test.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter.SAOArchive.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.SAOArchive.ArchiveScheduler;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.SAOArchive.ParamArchiveScheduler;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.FileUtils;

public class ArchiveSchedulerTest extends PkfTestCase{

    public ArchiveSchedulerTest(final String name) {
        super(name);
    }

    private final String DIR  = "archiveDirTest";
    private int waitTimeParam = 500;
    private File testTempDirectory;

    @Override
    protected void setUp() throws Exception {
        testTempDirectory = createTempFolder();
        addFilesToTempFolder(testTempDirectory);

        ParamArchiveScheduler paramArchiveScheduler = new ParamArchiveScheduler(testTempDirectory.getPath(), Calendar.getInstance());
        runArchivingSchedule(paramArchiveScheduler);
    }


    private void runArchivingSchedule (final ParamArchiveScheduler paramArchiveScheduler) throws InterruptedException {
        TimerTask archiveScheduler  = new ArchiveScheduler(paramArchiveScheduler);
        Timer timer = new Timer("Archiving scheduler");
        timer.schedule(archiveScheduler, 0);
        // Gives the timer thread time to run the task before setUp returns and the test inspects
        // the folder.
        Thread.sleep(waitTimeParam);
    }

    public void testSingleArchiveFile() {
        assertEquals(1, testTempDirectory.list().length);
    }

    public void testArchiveExtension() throws Exception {
        String extension = getFirstFileExtension(testTempDirectory);

        assertEquals(".zip", extension);
    }

    private String getFirstFileExtension (final File directory) throws InterruptedException {
        Thread.sleep(waitTimeParam);
        // An empty folder makes list() return a zero-length array, so index 0 throws
        // ArrayIndexOutOfBoundsException.
        String zipFile = directory.list()[0];
        // Takes everything from the last dot, e.g. archive.zip gives .zip; a name without a dot
        // makes lastIndexOf return -1, and substring then throws StringIndexOutOfBoundsException.
        return zipFile.substring(zipFile.lastIndexOf("."));
    }

    private void addFilesToTempFolder(final File fullDirectory) throws IOException {
        new File(fullDirectory, "testFile1").createNewFile();
        new File(fullDirectory, "testFile2").createNewFile();
        new File(fullDirectory, "testFile3").createNewFile();
    }

    private File createTempFolder () {
        File testDirectory = new File(new File (System.getProperty("java.io.tmpdir")), DIR);
        testDirectory.mkdirs();

        return testDirectory;
    }

    @Override
    protected void tearDown() throws Exception {
        FileUtils.deleteDirectory(testTempDirectory);
    }
}
