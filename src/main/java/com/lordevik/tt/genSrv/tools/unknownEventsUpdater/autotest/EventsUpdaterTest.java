/*
 * Tests that EventsUpdater copies a chosen definitions file and its signature into a data
 * directory, using a jMock mock of its display manager. Each test writes an INI list and a
 * signature file into a temp directory, sets the mock's expectations, builds the updater with the
 * mock proxy and the data directory, then calls startImportChooser and checks which files appear
 * in the data directory. setUp creates both directories and a fresh mock. tearDown deletes the
 * produced files and directories, then verifies that every expected mock call was made.
 */
package com.lordevik.tt.genSrv.tools.unknownEventsUpdater.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.PropertySectionSet;
import com.lordevik.tt.genSrv.tools.unknownEventsUpdater.EventsUpdater;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JFileChooser;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class EventsUpdaterTest extends MockObjectTestCase {

	/**
	 * Code stored under section License, key Code, next to the alarm list; with it the tests
	 * expect the success message.
	 */
	private static final String GOOD_SIGNATURE = "R3-E9-Q9-L4-K1-R0-F3-Y4-W3-B3";
	public static final int CODE_OF_UNKNOWN_EVENT = 12234;
	public static final int CODE_OF_UNKNOWN_EVENT2 = 12235;
	public static final int KNOWN_CATEGORY_CODE = 40;
    public static final String EVENT_DESC = "Alarm ";
    public static final int CODE_OF_UNKNOWN_GROUP = 19;
    public static final String GROUP_DESC = "Group 19 UPD ";
    public static final int CODE_OF_UNKNOWN_OSP = 912;
    public static final String OSP_DESC = "Osp 912 ";

	/**
	 * Both directories sit under the system temp directory. The data directory is the updater's
	 * target, and the temp directory holds the input files.
	 */
	private File m_dataDir = new File(System.getProperty("java.io.tmpdir"), "data");
    private File m_tempDir = new File(System.getProperty("java.io.tmpdir"), "temp");
	private File m_eventsFile = new File(m_tempDir, "alarmDefTest.ini");
    private File m_signatureFile = new File(m_tempDir, "alarmDefTest.sig");
	/**
	 * Files the updater is expected to create in the data directory; tearDown deletes them after
	 * every test.
	 */
	private File m_dataEventsFile = new File(m_dataDir, "newEventsList.ini");
	private File m_dataEventsSignatureFile = new File(m_dataDir, "newEventsList.sig");
	private File m_dataStatusFile = new File(m_dataDir, "newStatusList.ini");
	private File m_dataStatusSignatureFile = new File(m_dataDir, "newStatusList.sig");
	private EventsUpdater.IDisplayManager m_mockDisplayManager;
	private Mock m_displayManagerMock;
	private EventsUpdater m_eventsUpdater;

	public EventsUpdaterTest(String name) throws Exception {
		super(name);
	}

	public void testMainWithOnlyEvents() throws Exception {
		initFileOfEventList();
		initSignatureFile(GOOD_SIGNATURE);
		initMockOfDisplayManager();

		m_eventsUpdater.startImportChooser();

		assertTrue(m_dataEventsFile.canRead());
		assertTrue(m_dataEventsSignatureFile.canRead());
	}

	public void testMainWithOnlyStatus() throws Exception {
		initFileOfStatusList();
        // The status list is paired with its own code, not GOOD_SIGNATURE.
        initSignatureFile("A1-D0-J8-J3-U2-C1-D0-L6-T5-J0");
        initMockOfDisplayManager();

		m_eventsUpdater.startImportChooser();

		assertTrue(m_dataStatusFile.canRead());
		assertTrue(m_dataStatusSignatureFile.canRead());
	}

	/**
	 * A definitions file is placed in the data directory beforehand. The mock expects
	 * displayDefinitionFileAlreadyExists but neither getDefinitionsFile nor a success message, so
	 * the test passes only if the updater stops at the existing-file message.
	 */
	public void testIfAnOldAlarmsDefinitionAlreadyExists() throws Exception {
		initFileOfEventList();
		initSignatureFile(GOOD_SIGNATURE);
		initMockOfDisplayManagerWhenAnOldDefinitionFileExists();
        // Must run after initFileOfEventList, because the copy reads m_eventsFile.
        copyEventsDefinitionFileToDataDir();

		m_eventsUpdater.startImportChooser();
	}

    public void testIfDirectoriesAreShown() throws Exception {
        // create subdirectory in temp folder
        File tempSubDir = new File(m_tempDir, "tempSub");
        tempSubDir.mkdir();

        // collect resources
        m_eventsUpdater = new EventsUpdater();
        // Uses the no-argument constructor, then sets the private field m_pkfolioDataDirectory and
        // reads m_display by reflection, so the real display manager and its chooser are tested.
        AccessUtility.setField(m_eventsUpdater, m_tempDir, new String[]{"m_pkfolioDataDirectory"});
        EventsUpdater.IDisplayManager displayManager = (EventsUpdater.IDisplayManager) AccessUtility.getField(m_eventsUpdater,
                new String[]{"m_display"});
        JFileChooser chooser = (JFileChooser) AccessUtility.call(displayManager, "getChooser");


        // executing and assertions
        assertTrue(chooser.getFileFilter().accept(m_eventsFile));
        assertTrue(chooser.getFileFilter().accept(tempSubDir));

        // destroy resources
        tempSubDir.delete();
        chooser = null;
        displayManager = null;
        tempSubDir = null;
    }

	protected void setUp() throws Exception {
		super.setUp();
		m_dataDir.mkdir();
        m_tempDir.mkdir();
		m_displayManagerMock = new Mock(EventsUpdater.IDisplayManager.class);
	}

	protected void tearDown() throws Exception {
		super.tearDown();
		m_dataEventsFile.delete();
		m_dataEventsSignatureFile.delete();
		m_dataStatusFile.delete();
		m_dataStatusSignatureFile.delete();
		m_dataDir.delete();
		m_eventsFile.delete();
        m_signatureFile.delete();
        m_tempDir.delete();
		// Runs after the files are removed and checks that each once() expectation was actually
		// called.
		m_displayManagerMock.verify();
		m_displayManagerMock = null;
	}

	private void copyEventsDefinitionFileToDataDir() throws IOException {
		copyFileToDataDir(m_dataEventsFile);
	}

	/**
	 * Copies m_eventsFile character by character into the given destination, overwriting it if
	 * present.
	 */
	private void copyFileToDataDir(File destinationFile) throws FileNotFoundException, IOException {
		FileReader in = new FileReader(m_eventsFile);
		FileWriter out = new FileWriter(destinationFile);
		int c;
		while ((c = in.read()) != -1)
			out.write(c);
		in.close();
		out.close();
	}

	private void initMockOfDisplayManager() {
		m_displayManagerMock.expects(once()).method("displaySuccessFullMessage");
		initCommmonMock();
	}

	/**
	 * getDefinitionsFile returns m_eventsFile, which points the updater at the test input in place
	 * of a user choice. The expectations must be set before initEventsUpdater takes the proxy.
	 */
	private void initCommmonMock() {
		m_displayManagerMock.expects(once()).method("setBundle");
		m_displayManagerMock.expects(once()).method("getDefinitionsFile").will(returnValue(m_eventsFile));
		initEventsUpdater();
	}

	private void initMockOfDisplayManagerWhenAnOldDefinitionFileExists() {
		m_displayManagerMock.expects(once()).method("setBundle");
		m_displayManagerMock.expects(once()).method("displayDefinitionFileAlreadyExists");
		initEventsUpdater();
	}

	private void initEventsUpdater() {
		// The proxy routes the updater's display calls to the mock, which checks them against the
		// expectations.
		m_mockDisplayManager = (EventsUpdater.IDisplayManager) m_displayManagerMock.proxy();
		m_eventsUpdater = new EventsUpdater(m_mockDisplayManager, m_dataDir);
	}

	private void initSignatureFile(String code) throws Exception {
        // Writes a single section, License, whose Code key holds the given value, into
        // m_signatureFile.
        PropertySectionSet pss = new PropertySectionSet();
        pss.put("License", "Code", code);
        pss.store(m_signatureFile);
	}

	/**
	 * One alarm entry: code 12234 (CODE_OF_UNKNOWN_EVENT), category 40 (KNOWN_CATEGORY_CODE) and
	 * eight description lines.
	 */
	private PropertyReader createAlarmProperties() {
		final Properties properties = new Properties();
		properties.put("alarm.1", "12234");
		properties.put("alarm.1.cat", "40");
		properties.put("alarm.1.desc.1", "Alarm 1");
		properties.put("alarm.1.desc.2", "Alarm 2");
		properties.put("alarm.1.desc.3", "Alarm 3");
		properties.put("alarm.1.desc.4", "Alarm 4");
		properties.put("alarm.1.desc.5", "Alarm 5");
		properties.put("alarm.1.desc.6", "Alarm 6");
		properties.put("alarm.1.desc.7", "Alarm 7");
		properties.put("alarm.1.desc.8", "Alarm 8");
		return new PropertyReader(properties);
	}

	/**
	 * One status entry: code 555, category 1, start alarm 555 and stop alarm 666, with eight
	 * description lines.
	 */
	private PropertyReader createStatusProperties() {
		final Properties properties = new Properties();
		properties.put("status.1", "555");
		properties.put("status.1.cat", "1");
		properties.put("status.1.startAlarmID", "555");
		properties.put("status.1.stopAlarmID", "666");
		properties.put("status.1.desc.1", "Status desc, ln 1");
		properties.put("status.1.desc.2", "Status desc, ln 2");
		properties.put("status.1.desc.3", "Status desc, ln 3");
		properties.put("status.1.desc.4", "Status desc, ln 4");
		properties.put("status.1.desc.5", "Status desc, ln 5");
		properties.put("status.1.desc.6", "Status desc, ln 6");
		properties.put("status.1.desc.7", "Status desc, ln 7");
		properties.put("status.1.desc.8", "Status desc, ln 8");
        return new PropertyReader(properties);
	}

	private void initFileOfEventList() throws Exception {
        PropertySectionSet pss = new PropertySectionSet();
        PropertyReader propertyReader = createAlarmProperties();
		// Copies every key into the section "Alarm List", then writes the set to m_eventsFile.
		for (Object element : propertyReader.getKeys()) {
			String key = (String) element;
            pss.put("Alarm List", key, propertyReader.getAsString(key));
		}
        pss.store(m_eventsFile);
	}

	private void initFileOfStatusList() throws Exception {
        PropertySectionSet pss = new PropertySectionSet();
        PropertyReader propertyReader = createStatusProperties();
		// Same as the alarm list but under "Status List", and it writes to the same m_eventsFile
		// path.
		for (Object element : propertyReader.getKeys()) {
			String key = (String) element;
            pss.put("Status List", key, propertyReader.getAsString(key));
		}
        pss.store(m_eventsFile);
	}
}
