/*
 * Tests how AlarmServer handles an alarm whose event code 12234 has no defined type yet. The tests
 * insert it before or after an event list file defines it, then check the category, the per-locale
 * translations and the log written during the update. They also check signature-based acceptance
 * of that file and its pickup from the data directory at startup. setUp builds a database with one
 * device row and a MyAlarmServer wired to it, and points the server's log at a temp file. Helpers
 * share the temp event list, signature and log files through fields. initProperties must run
 * before initFileOfEventList, because the file is written from m_propertyReader.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.DbUtilities.ValuesSet;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.FileUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReaderUTF8;
import com.lordevik.tt.genSrv.Components.Utilities.PropertySectionSet;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServer;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.OtherEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.NoCategoryException;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.AccessorSetId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import junit.framework.TestCase;

/**
 * Each test runs on a new instance, so every field is rebuilt by setUp for each test method.
 */
public class InsertUnknownAlarmTest extends TestCase {

    /**
     * Passed as the signature code in the signature-based tests; it is used as an opaque value and
     * is never parsed here.
     */
    public static final String GOOD_SIGNATURE = "J0-M3-C9-M3-S9-P4-D2-Q7-R9-O0";

    /**
     * A relative path, so it resolves against the JVM working directory rather than the temp
     * directory.
     */
    private static final String DATA_FAKE_DIRECTORY = "data";

    /**
     * Description expected for every locale while code 12234 is still undefined.
     */
    private static final String UNKNOWN_EVENT_DESC = "Unknown Event";

    /**
     * Set on the created alarm and asserted unchanged on the stored event.
     */
    private static final int AGENT_CODE = 12345;

    private AlarmServer m_alarmServer;

    private HSqlDBConnectionProvider m_db;

    private String m_deviceId;

    private PropertyReaderUTF8 m_propertyReader;

    private int m_otherCategoryId;

    /**
     * A single timestamp shared by createUnknownAlarm and the assertion, so the stored date must
     * equal it exactly.
     */
    private Timestamp m_dateTD;

    /**
     * Null until a test writes the event list; tearDown deletes the file only when this is set.
     */
    private File m_iniFileWithNewEvents = null;

    private File m_signatureFile;

    private File m_logFile;

    public InsertUnknownAlarmTest(String name) {
        super(name);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        System.out.println("Running test is " + getName());
        File dirData = new File(DATA_FAKE_DIRECTORY);
        if (dirData.exists()) {
            // Leftovers from an earlier failed run are listed and emptied, because File.delete
            // fails on a non-empty directory.
            if (dirData.listFiles().length != 0) {
                System.out.println("### List of files remaining in the directory data : " + Arrays.toString(dirData.list()));
                FileUtilities.emptyDirectory(dirData, true);
            }
            assertTrue(dirData.delete());
        }
        // Runs before the server is created, so the device row is committed when the server first
        // reads the database.
        initDbAndInsertDevice();
        m_alarmServer = new MyAlarmServer();
        ServiceContext serviceContext = new ServiceContext(null, new String[0], null, null, null);
        // The server is initialised first and then given the same context object explicitly.
        m_alarmServer.pkfServiceInit(serviceContext, null);
        m_alarmServer.setServiceContext(serviceContext);
        m_logFile = new File(System.getProperty("java.io.tmpdir"), "eventsUpdater.log");
        // Redirects the update log into the temp directory through the private field, so the log
        // checks read a known file.
        AccessUtility.setField(m_alarmServer, m_logFile, new String[] { "m_eventsDefinitionsLogFile" });
        // The category the server gives OtherEvent is where an undefined code is expected to land
        // before any update.
        m_otherCategoryId = m_alarmServer.getEventInfoProvider().getEventCategory(OtherEvent.class).getCategoryId();
        m_dateTD = new Timestamp(System.currentTimeMillis());
        initProperties();
        // Needs m_logFile, so it must stay after the assignment above, or it throws on the log
        // deletion.
        deleteTempFiles();
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
        // Shutting down the server before closing the connection keeps its work from running
        // against a closed database.
        m_alarmServer.shutdown();
        m_db.closeConnection();

        if (m_iniFileWithNewEvents != null) {
            m_iniFileWithNewEvents.delete();
        }
        if (m_signatureFile != null) {
            m_signatureFile.delete();
        }
        if (m_logFile != null) {
            m_logFile.delete();
        }
        m_db = null;
    }

    /**
     * Code path: unknown insert, then definition. The event sits in the OTHER category with
     * "Unknown Event" everywhere, and after the update the same current event moves to category 40
     * with the new texts.
     */
    public void testInsertAlarmBeforeUpdateOfEventsTypes() throws Exception {

        // Guards the premise: if 12234 were already defined, the rest of the test would not
        // exercise the unknown-code path.
        checkIfAlarmCodeIsReallyUnknown();

        m_alarmServer.insertAlarm(Collections.singleton(createUnknownAlarm()));
        waitForEventTaskInsertion();

        ValuesSet<IIntEvent> eventsList = m_alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null).retrieveAllData();

        checkIfTheCorrectEventIsReturned(eventsList, m_otherCategoryId);
        // Each locale below is checked because the fallback text must not depend on the locale
        // asked for.
        checkReturnedTranslationOfEvent(UNKNOWN_EVENT_DESC, new Locale("en", "GB"));
        checkReturnedTranslationOfEvent(UNKNOWN_EVENT_DESC, new Locale("fr", "FR"));
        checkReturnedTranslationOfEvent(UNKNOWN_EVENT_DESC, new Locale("it", "IT"));
        checkReturnedTranslationOfEvent(UNKNOWN_EVENT_DESC, new Locale("es", "ES"));
        checkReturnedTranslationOfEvent(UNKNOWN_EVENT_DESC, new Locale("de", "DE"));
        checkReturnedTranslationOfEvent(UNKNOWN_EVENT_DESC, new Locale("pt", "PT"));
        checkReturnedTranslationOfEvent(UNKNOWN_EVENT_DESC, new Locale("nl", "NL"));
        checkReturnedTranslationOfEvent(UNKNOWN_EVENT_DESC, new Locale("en", "US"));

        initFileOfEventList();
        // The private update method is reached by reflection with the properties and the file just
        // written from them.
        AccessUtility.call(m_alarmServer, "updateUnknownEventTypes", new Object[] { m_propertyReader, m_iniFileWithNewEvents });

        // The code already existed through the inserted alarm, so the log is expected to say
        // "Update" rather than "Insert".
        checkLinesInLogFileAfter("Update");

        eventsList = m_alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null).retrieveAllData();
        // Category 40 comes from the alarm.1.cat key written by initProperties.
        checkIfTheCorrectEventIsReturned(eventsList, 40);
        checkIfTheNewTranslationsAreReturned();
    }

    /**
     * Opposite order: once the file defines 12234 first, the log reports "Insert" and the later
     * alarm is stored straight into category 40.
     */
    public void testInsertAlarmAfterUpdateOfEventsTypes() throws Exception {

        initFileOfEventList();

        AccessUtility.call(m_alarmServer, "updateUnknownEventTypes", new Object[] { m_propertyReader, m_iniFileWithNewEvents });

        checkLinesInLogFileAfter("Insert");

        m_alarmServer.insertAlarm(Collections.singleton(createUnknownAlarm()));
        waitForEventTaskInsertion();

        ValuesSet<IIntEvent> eventsList = m_alarmServer.getCurrentEvents(new AcceptAllFdp(), new QueryOptions(), null).retrieveAllData();

        checkIfTheCorrectEventIsReturned(eventsList, 40);
        checkIfTheNewTranslationsAreReturned();

    }

    /**
     * Gives the server's background threads time to store the alarm. Each join returns when the
     * thread ends or after 200 ms, so the whole wait lasts at most about 1.2 s. The fields are
     * read again before every join, so a thread object replaced between rounds is still waited on.
     * An interrupt only cuts that one wait short.
     */
    private void waitForEventTaskInsertion() throws Exception {
        // waiting for the first task
        try {
            Thread t  = (Thread) AccessUtility.getField(m_alarmServer, new String[] { "m_taskInsertEvents" });
            t.join(200);
        } catch (InterruptedException e) {
            // ignore
        }

        // waiting for the plugin manager, first time
        try {
            Thread t  = (Thread) AccessUtility.getField(m_alarmServer, new String[] { "m_pluginMngr" });
            t.join(200);
        } catch (InterruptedException e) {
            // ignore
        }

        // waiting for the second task
        try {
            Thread t  = (Thread) AccessUtility.getField(m_alarmServer, new String[] { "m_taskInsertEvents" });
            t.join(200);
        } catch (InterruptedException e) {
            // ignore
        }

        // waiting for the plugin manager, second time
        try {
            Thread t  = (Thread) AccessUtility.getField(m_alarmServer, new String[] { "m_pluginMngr" });
            t.join(200);
        } catch (InterruptedException e) {
            // ignore
        }

        // waiting for the third task
        try {
            Thread t  = (Thread) AccessUtility.getField(m_alarmServer, new String[] { "m_taskInsertEvents" });
            t.join(200);
        } catch (InterruptedException e) {
            // ignore
        }

        // waiting for the plugin manager, third time
        try {
            Thread t  = (Thread) AccessUtility.getField(m_alarmServer, new String[] { "m_pluginMngr" });
            t.join(200);
        } catch (InterruptedException e) {
            // ignore
        }
    }

    /**
     * Without a signature file the server refuses the change. Once a signature file exists, both
     * codes used here are accepted.
     */
    public void testIfAlarmServerDoesNotUpdateEventTypesIfFileIsNotSignedOfSignatureCorrupted() throws Exception {
        initFileOfEventList();

        assertFalse(m_alarmServer.fireFileOfEventsChanged(m_iniFileWithNewEvents));

        initSignatureFile("Q1-E5-M8-Y2-S0-C9-S0-O1-W6-B0");
        assertTrue(m_alarmServer.fireFileOfEventsChanged(m_iniFileWithNewEvents));

        initSignatureFile(GOOD_SIGNATURE);
        assertTrue(m_alarmServer.fireFileOfEventsChanged(m_iniFileWithNewEvents));
    }

    public void testNewFileOfEventsChangedDetection() throws Exception {
        initFileOfEventList();
        System.out.println("### Events file is  here : " + m_iniFileWithNewEvents.getAbsolutePath());
        initSignatureFile(GOOD_SIGNATURE);
        System.out.println("### Events signature file is  here : " + m_signatureFile.getAbsolutePath());
        // copyFileToDataDir needs the directory to exist; FileWriter does not create parent
        // directories.
        new File(DATA_FAKE_DIRECTORY).mkdir();
        File eventsFileAfterCopy = copyFileToDataDir(m_iniFileWithNewEvents);
        System.out.println("### Events file after copy is  here : " + eventsFileAfterCopy.getAbsolutePath()
                + " Exists=" + eventsFileAfterCopy.exists() + " Lenght=" + eventsFileAfterCopy.length());
        File sigEventsFileAfterCopy = copyFileToDataDir(m_signatureFile);
        System.out.println("### Events signature file after copy is  here : " + sigEventsFileAfterCopy.getAbsolutePath()
                + " Exists=" + sigEventsFileAfterCopy.exists() + " Lenght=" + sigEventsFileAfterCopy.length());
        // The server is rebuilt so that its startup scan of the data directory is what defines
        // code 12234.
        m_alarmServer.shutdown();
        m_alarmServer = new MyAlarmServer();
        AccessUtility.setField(m_alarmServer, m_logFile, new String[] { "m_eventsDefinitionsLogFile" });
        // Unlike setUp, no service context is passed or set on this instance.
        m_alarmServer.pkfServiceInit(null, null);
        checkIfAlarmCodeIsKnown(12234);
        System.out.println("### Before assert, events file Exists=" + eventsFileAfterCopy.exists() + " Lenght="
                + eventsFileAfterCopy.length());
        System.out.println("### Before assert, signature events Exists=" + sigEventsFileAfterCopy.exists() + " Lenght="
                + sigEventsFileAfterCopy.length());
        System.out.println("### List of files remaining in the directory data : "
                + Arrays.toString((new File(DATA_FAKE_DIRECTORY)).list()));
        // File.delete only succeeds on an empty directory, so this passes only if the server
        // removed both copied files.
        assertTrue(new File(DATA_FAKE_DIRECTORY).delete());
    }

    /**
     * A second definition of 12234 replaces its translations, and a new code 12235 is added in the
     * same file. The log must then hold an insert block followed by an update-plus-insert block.
     */
    public void testIfTranslationOfEventIsOverrided() throws Exception {

        initFileOfEventList();

        AccessUtility.call(m_alarmServer, "updateUnknownEventTypes", new Object[] { m_propertyReader, m_iniFileWithNewEvents });
        m_alarmServer.insertAlarm(Collections.singleton(createUnknownAlarm()));
        // The first file's texts must be in place before the override, so that the later checks
        // prove a replacement.
        checkIfTheNewTranslationsAreReturned();
        //Now an alarm is inserted into a category
        String newDesc = "overridedDesc";

        Properties properties = new Properties();
        properties.put("alarm.1", "" + 12234);
        properties.put("alarm.1.cat", "40");
        properties.put("alarm.1.desc.1", newDesc + "1");
        properties.put("alarm.1.desc.2", newDesc + "2");
        properties.put("alarm.1.desc.3", newDesc + "3");
        properties.put("alarm.1.desc.4", newDesc + "4");
        properties.put("alarm.1.desc.5", newDesc + "5");
        properties.put("alarm.1.desc.6", newDesc + "6");
        properties.put("alarm.1.desc.7", newDesc + "7");
        properties.put("alarm.1.desc.8", newDesc + "8");

        properties.put("alarm.2", "" + 12235);
        properties.put("alarm.2.cat", "40");
        properties.put("alarm.2.desc.1", "Alarm 9");
        properties.put("alarm.2.desc.2", "Alarm 10");
        properties.put("alarm.2.desc.3", "Alarm 11");
        properties.put("alarm.2.desc.4", "Alarm 12");
        properties.put("alarm.2.desc.5", "Alarm 13");
        properties.put("alarm.2.desc.6", "Alarm 14");
        properties.put("alarm.2.desc.7", "Alarm 15");
        properties.put("alarm.2.desc.8", "Alarm 16");

        // Replacing the reader changes what initFileOfEventList writes; the same temp path is
        // overwritten.
        m_propertyReader = new PropertyReaderUTF8(properties);
        initFileOfEventList();

        AccessUtility.call(m_alarmServer, "updateUnknownEventTypes", new Object[] { m_propertyReader, m_iniFileWithNewEvents });

        checkReturnedTranslationOfEvent(newDesc + "1", new Locale("en", "GB"));
        checkReturnedTranslationOfEvent(newDesc + "2", new Locale("fr", "FR"));
        checkReturnedTranslationOfEvent(newDesc + "3", new Locale("it", "IT"));
        checkReturnedTranslationOfEvent(newDesc + "4", new Locale("es", "ES"));
        checkReturnedTranslationOfEvent(newDesc + "5", new Locale("de", "DE"));
        checkReturnedTranslationOfEvent(newDesc + "6", new Locale("pt", "PT"));
        checkReturnedTranslationOfEvent(newDesc + "7", new Locale("nl", "NL"));
        checkReturnedTranslationOfEvent(newDesc + "8", new Locale("en", "US"));
        checkLinesInLogFileAfterInsertAndUpdate();
    }

    /**
     * Expects two blocks, each made of a date line, one line per event and a blank line. The first
     * block holds the insert of 12234. The second holds the update of 12234 and then the insert of
     * 12235. Each event line quotes only the desc.1 text.
     */
    private void checkLinesInLogFileAfterInsertAndUpdate() throws Exception {

        assertTrue(m_logFile.exists());
        FileReader fr;
        fr = new FileReader(m_logFile);

        BufferedReader br = new BufferedReader(fr);
        String lineWithDateAndTime = br.readLine();
        String lineWithCodeAndCategoryOfInsertedAlarm = br.readLine();
        // The blank line closes the first update's block; a missing or extra line shifts every
        // later read.
        assertEquals("", br.readLine());

        DateAndTimeFormatter formatter = new DateAndTimeFormatter(null, Locale.getDefault());
        String formattedDate = formatter.formatDate(new Date());
        // Only the part before the first space of the formatted value is compared. For a value of
        // the form "day/month/year hour:minute", that is the day/month/year part. The log and the
        // check must therefore fall on the same calendar day.
        String dayMonthAndYear = formattedDate.split(" ")[0];
        assertTrue(lineWithDateAndTime.contains(dayMonthAndYear));
        assertEquals("\tInsert of event 12234 , in category 40, with following translation : " + "Alarm 1, peripheral is null.",
                lineWithCodeAndCategoryOfInsertedAlarm);

        lineWithDateAndTime = br.readLine();

        lineWithCodeAndCategoryOfInsertedAlarm = br.readLine();

        String lineWithCodeAndCategoryOfInsertedAlarm2 = br.readLine();

        assertEquals("", br.readLine());

        // End of file: no further blocks may have been logged.
        assertNull(br.readLine());

        assertTrue(lineWithDateAndTime.contains(dayMonthAndYear));
        assertEquals("\tUpdate of event 12234 , in category 40, with following translation : " + "overridedDesc1, peripheral is null.",
                lineWithCodeAndCategoryOfInsertedAlarm);
        assertEquals("\tInsert of event 12235 , in category 40, with following translation : Alarm 9, peripheral is null.",
                lineWithCodeAndCategoryOfInsertedAlarm2);

        fr.close();
        br.close();
    }

    /**
     * checks if there is couple lines in the file. first line should contains
     * date, day, month, and year. and a word which is localized in the machine.
     * 
     * @throws IOException
     */
    private void checkLinesInLogFileAfter(String action) throws IOException {
        assertTrue(m_logFile.exists());
        FileReader fr;
        fr = new FileReader(m_logFile);

        BufferedReader br = new BufferedReader(fr);
        String lineWithDateAndTime = br.readLine();
        String lineWithCodeAndCategoryOfInsertedAlarm = br.readLine();
        assertEquals("", br.readLine());
        // Exactly one block is allowed, so a second update run would fail here.
        assertNull(br.readLine());

        DateAndTimeFormatter formatter = new DateAndTimeFormatter(null, Locale.getDefault());
        String formattedDate = formatter.formatDate(new Date());
        String dayMonthAndYear = formattedDate.split(" ")[0];
        assertTrue(lineWithDateAndTime.contains(dayMonthAndYear));
        // The action word is the only variable part; the rest reflects alarm.1, its category and
        // desc.1.
        assertTrue(lineWithCodeAndCategoryOfInsertedAlarm.equals("\t" + action + " of event 12234 , in category 40, with " + "following translation : Alarm 1, peripheral is null."));
        fr.close();
        br.close();
    }

    /**
     * Copies character by character through FileReader and FileWriter, using the platform default
     * charset in both directions. Any existing file of the same name in the data directory is
     * overwritten.
     */
    private File copyFileToDataDir(File f) throws IOException {
        File outputFile = new File(DATA_FAKE_DIRECTORY, f.getName());

        FileReader in = new FileReader(f);
        FileWriter out = new FileWriter(outputFile);
        int c;

        while ((c = in.read()) != -1) {
            out.write(c);
        }

        in.close();
        out.close();
        return outputFile;
    }

    /**
     * Writes a [License] section with a Code entry to newEventsList.sig, which shares its base
     * name with the event list file.
     */
    private void initSignatureFile(String code) throws Exception {
        createSignatureFile();
        PropertySectionSet pss = new PropertySectionSet();
        pss.put("License", "Code", code);
        pss.store(m_signatureFile);
    }

    /**
     * Writes every key of m_propertyReader, unchanged, into the "Alarm List" section of
     * newEventsList.ini. Writing again replaces the previous content.
     */
    private void initFileOfEventList() throws Exception {
        createFileOfEventList();
        PropertySectionSet pss = new PropertySectionSet();
        for (Object key : m_propertyReader.getKeys()) {

            pss.put("Alarm List", (String) key, m_propertyReader.getAsString((String) key));
        }
        pss.store(m_iniFileWithNewEvents);
    }

    /**
     * Removes files left by earlier runs. The two file fields are then reset to null, so tearDown
     * deletes them only if the test created them again.
     */
    private void deleteTempFiles() throws Exception {
        createSignatureFile();
        if (m_signatureFile.exists()) {
            m_signatureFile.delete();
        }
        m_signatureFile = null;

        createFileOfEventList();
        if (m_iniFileWithNewEvents.exists()) {
            m_iniFileWithNewEvents.delete();
        }
        if (m_logFile.exists()) {
            m_logFile.delete();
        }
        m_iniFileWithNewEvents = null;
    }

    private void createFileOfEventList() throws Exception {
        m_iniFileWithNewEvents = new File(System.getProperty("java.io.tmpdir"), "newEventsList.ini");
    }

    private void createSignatureFile() throws Exception {
        m_signatureFile = new File(System.getProperty("java.io.tmpdir"), "newEventsList.sig");
    }

    /**
     * desc.1 to desc.8 map in order to en_GB, fr_FR, it_IT, es_ES, de_DE, pt_PT, nl_NL and en_US.
     * For example, it_IT must return "Alarm 3".
     */
    private void checkIfTheNewTranslationsAreReturned() throws FailedRequestException {
        checkReturnedTranslationOfEvent("Alarm 1", new Locale("en", "GB"));
        checkReturnedTranslationOfEvent("Alarm 2", new Locale("fr", "FR"));
        checkReturnedTranslationOfEvent("Alarm 3", new Locale("it", "IT"));
        checkReturnedTranslationOfEvent("Alarm 4", new Locale("es", "ES"));
        checkReturnedTranslationOfEvent("Alarm 5", new Locale("de", "DE"));
        checkReturnedTranslationOfEvent("Alarm 6", new Locale("pt", "PT"));
        checkReturnedTranslationOfEvent("Alarm 7", new Locale("nl", "NL"));
        checkReturnedTranslationOfEvent("Alarm 8", new Locale("en", "US"));
    }

    private void checkReturnedTranslationOfEvent(String descExpected, Locale locale) throws FailedRequestException {
        // 12234 is boxed to Integer, so the lookup only matches a map keyed by Integer.
        assertEquals(descExpected, m_alarmServer.getTranslatedEventTypes(locale).get(12234));
    }

    /**
     * Exactly one current event may exist. The category differs per phase: OTHER before the
     * update, 40 after.
     */
    private void checkIfTheCorrectEventIsReturned(ValuesSet<IIntEvent> eventsList, int catCode) {

        assertEquals(1, eventsList.size());

        IIntEvent eventCurrent = eventsList.get(0);
        assertEquals(catCode, eventCurrent.getEventCategoryId());
        assertEquals(12234, eventCurrent.getEventTypeId());
        assertEquals(AGENT_CODE, eventCurrent.getAgentCode());
        assertEquals(m_dateTD, eventCurrent.getDateTD());
    }

    /**
     * Keys follow alarm.N for the code, alarm.N.cat for the category and alarm.N.desc.1 to desc.8
     * for the texts. These are the keys the update reads back from the written file.
     */
    private void initProperties() {
        Properties properties = new Properties();
        properties.put("alarm.1", "" + 12234);
        properties.put("alarm.1.cat", "40");
        properties.put("alarm.1.desc.1", "Alarm 1");
        properties.put("alarm.1.desc.2", "Alarm 2");
        properties.put("alarm.1.desc.3", "Alarm 3");
        properties.put("alarm.1.desc.4", "Alarm 4");
        properties.put("alarm.1.desc.5", "Alarm 5");
        properties.put("alarm.1.desc.6", "Alarm 6");
        properties.put("alarm.1.desc.7", "Alarm 7");
        properties.put("alarm.1.desc.8", "Alarm 8");

        m_propertyReader = new PropertyReaderUTF8(properties);
    }

    /**
     * Only NoCategoryException counts as success; any other exception propagates and errors the
     * test.
     */
    private void checkIfAlarmCodeIsReallyUnknown() throws Exception {
        try {
            m_alarmServer.getIntAlarm(12234);
            fail("Event Id shouldn't exist yet, for this test");
        } catch (NoCategoryException nce) {
            // an exception is expected
        }
    }

    /**
     * Any exception, whatever its type, is turned into a test failure.
     */
    private void checkIfAlarmCodeIsKnown(int alarmCode) {
        try {
            m_alarmServer.getIntAlarm(alarmCode);
        } catch (Exception e) {
            fail("Event Id should exist");
        }

    }

    private IAlarmObject createUnknownAlarm() {
        // The device id is the "2" inserted into PKF_TM_ELEMENT, so the alarm refers to a device
        // that exists in the database.
        AlarmObject alarm = new AlarmObject(new F7DeviceId(m_deviceId, 0, "1"));
        alarm.setAgentCode(AGENT_CODE);
        alarm.setDateTD(m_dateTD);
        alarm.setEventId(12234);
        return alarm;
    }

    private void initDbAndInsertDevice() throws Exception {
        // The same value is used as element id and element code, and as the string id used by the
        // alarm and by getMember.
        int devId = 2;
        m_deviceId = "" + devId;

        // Schema and data scripts loaded to build the test database under the name
        // "AlarmServiceTest".
        String files[] = { "source/com/lordevik/tt/genSrv/Services/AlarmServer/database",
                "source/com/lordevik/tt/genSrv/Services/TreeManager/parking/database",
                "source/com/lordevik/tt/genSrv/Modules/RemoteConfigurator/Editors/Tarif/autotest/tarifdb/database" };

        m_db = new HSqlDBConnectionProvider("AlarmServiceTest", files);
        Transaction tr = m_db.getHSqlDbConnection().getTransaction();
        Object[] fields = new Object[] { ParkRepository.PkfTMElement.ELEMENT_ID, ParkRepository.PkfTMElement.CLASS_ID,
                ParkRepository.PkfTMElement.DELETED, ParkRepository.PkfTMElement.ELEMENT_CODE,
                ParkRepository.PkfTMElement.ELEMENT_DESC };

        // Values follow the order of the fields array; class id 6 and deleted 0 are stored as
        // given.
        Object[] values = new Object[] { devId, 6, 0, devId, "Frib7Test" };
        QueryBuilder queryBuilder = new QueryBuilder(m_alarmServer);
        String strQuery = queryBuilder.createInsert("PKF_TM_ELEMENT", fields, values);
        tr.executeUpdate(strQuery);
        // Committed so the row is visible on the connection the server later receives through
        // getDb.
        tr.commit();
    }

    /**
     * Replaces the server's outside dependencies. Logging goes to standard output, dispatched
     * events are dropped, and configuration is fixed. All database access goes to the test
     * connection, and every tree lookup returns the single test device.
     */
    private class MyAlarmServer extends AlarmServer {

        private static final long serialVersionUID = 1L;

        public MyAlarmServer() throws RemoteException {
            // nothing yet
        }

        @Override
        public void debug(String message) {
            System.out.println(message);
        }
        
        public void debug(long lLevel,  String s)
        { 
            System.out.println(s); 
        }
         
        public void debug(String message, LogLevel gravity, Object caller) {
            System.out.println(message);
        }

        public void logEvent(Throwable t) {
            System.out.println(t.getMessage());
        }

        @Override
        public ObservableConnection getDb() {
            return m_db.getHSqlDbConnection();
        }

        public void fireEvent(DispatchableEvent event) {
            // do nothing
        }

        /**
         * A new reader is built on each call, with sending to the filter service switched off and
         * the tree id set to PARK.
         */
        public PropertyReader getPropertyReader() {
            Properties prop = new Properties();
            prop.put("sendEventsToFilterService", "false");
            prop.put("tree.id", "PARK");
            return new PropertyReader(prop);
        }

        /**
         * Ignores the reference and returns a new device with the test device id, so every alarm
         * resolves to device 2.
         */
        public Member getMember(IExternalReference ref) {
            F7Device device = new F7Device();
            AccessorSetId.setId(device, m_deviceId);
            return device;
        }
        
        /**
         * Selects share the update connection, so rows committed by the test are seen by queries
         * without a second connection.
         */
        public ObservableConnection getDbForSelect() {
            return getDb();
        }
        
        /**
         * Left empty so no separate select connection is opened; getDbForSelect supplies the
         * shared one.
         */
        protected void initDbConnectionForSelect() {
            // do nothing
        }

    }
}
