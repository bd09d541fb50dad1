/*
 * Builds a fixed temporary folder and drops three empty files into it twice, running an
 * ArchiveScheduler on a Timer after each batch with a February 2022 date.
 * ZIPManager.deflateZipDirectory is then called on the folder with 28/02/2022. The two tests
 * expect that sequence to leave exactly one entry, named 2022-2.zip. setUp runs before each test
 * and tearDown deletes the folder afterwards, so each test rebuilds the archives from an empty
 * start.
 */
package com.lordevik.tt.genSrv.Services.ParkObjectExporter.SAOArchive.autotest;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.SAOArchive.ArchiveScheduler;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.SAOArchive.ParamArchiveScheduler;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.SAOArchive.ZIPManager;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.FileUtils;

public class ArchiveSchedulerMonthTest extends PkfTestCase {
    public ArchiveSchedulerMonthTest(final String name) {
        super(name);
    }

    /**
     * Folder name under java.io.tmpdir; ArchiveSchedulerTest uses the same name, so the recursive
     * delete in tearDown is what keeps files from one test out of the next.
     */
    private final String DIR  = "archiveDirTest";
    /**
     * Milliseconds slept around each scheduler run; Timer.schedule returns at once and the task
     * runs on the timer's own thread, so these pauses are what let the task finish before the next
     * step starts.
     */
    private int waitTimeParam = 500;
    private IDebug paramDebugZipManager;
    private File testTempDirectory;

    @Override
    protected void setUp() throws Exception {
        Calendar firstDay = stringToCalendar("15/02/2022");
        Calendar secondDay = stringToCalendar("20/02/2022");
        Calendar archiveDate = stringToCalendar("28/02/2022");

        testTempDirectory = createTempFolder();

        archivingCreatedFiles(testTempDirectory, firstDay);
        archivingCreatedFiles(testTempDirectory, secondDay);

        ZIPManager zipManager = new ZIPManager(paramDebugZipManager);
        zipManager.deflateZipDirectory(testTempDirectory, archiveDate);
    }

    public void testSingleArchiveFile() {
        assertEquals(1, testTempDirectory.list().length);
    }

    public void testArchiveName() throws Exception {
        String zipFile = testTempDirectory.list()[0];

        assertEquals("2022-2.zip", zipFile);
    }

    private void archivingCreatedFiles(File directory, Calendar dateNameArchive)
            throws IOException, InterruptedException {
        addFilesToTempFolder(directory);
        Thread.sleep(waitTimeParam);

        // A delay of 0 runs the task as soon as the timer thread picks it up; dateNameArchive goes
        // into ParamArchiveScheduler together with the folder path.
        runArchiveScheduler(directory, 0, dateNameArchive);
        Thread.sleep(waitTimeParam);
    }

    private void runArchiveScheduler(File paramDir, long timeMs, Calendar dateNameArchive) {
        ParamArchiveScheduler paramArchiveScheduler = new ParamArchiveScheduler(paramDir.getPath(), dateNameArchive);
        TimerTask archiveScheduler  = new ArchiveScheduler(paramArchiveScheduler);
        Timer timer = new Timer("Archiving scheduler");
        timer.schedule(archiveScheduler, timeMs);
    }

    private void addFilesToTempFolder(File fullDirectory) throws IOException {
        new File(fullDirectory, "testFile1").createNewFile();
        new File(fullDirectory, "testFile2").createNewFile();
        new File(fullDirectory, "testFile3").createNewFile();
    }

    private File createTempFolder () {
        File fullDirectory = initTempDir();
        fullDirectory.mkdirs();
        return fullDirectory;
    }

    private File initTempDir () {
        return new File(new File (System.getProperty("java.io.tmpdir")), DIR);
    }


    private Calendar stringToCalendar (final String date) throws ParseException {
        // Parses in the default time zone, so "15/02/2022" becomes midnight on 15 February 2022
        // local time; a string not matching dd/MM/yyyy throws ParseException, which fails setUp.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        return dateToCalendar(df.parse(date));
    }

    private Calendar dateToCalendar (final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    @Override
    protected void tearDown() throws Exception {
        FileUtils.deleteDirectory(testTempDirectory);
    }
}
