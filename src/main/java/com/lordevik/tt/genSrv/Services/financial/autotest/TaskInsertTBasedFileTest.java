package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.IParkObjectExporter;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertTBasedFile;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileReceived;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileStatus;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.jmock.Mock;
import org.jmock.core.matcher.AnyArgumentsMatcher;

public class TaskInsertTBasedFileTest extends TaskTestAbstract {

    private TaskInsertTBasedFile m_task = null;

    /**
     * Constructor.
     * 
     * @param name
     *            the test case name
     */
    public TaskInsertTBasedFileTest(String name) throws Exception {
        super(name);

        // mock the IParkObjectExporter because we want to now if his method exportObject is called once
        Mock mockExporter = mock(IParkObjectExporter.class);
        // Exactly one export is expected over the whole test; jMock fails on a second call, and a
        // missing call shows only if the mock is verified.
        mockExporter.expects(once()).method("exportObject");
        IParkObjectExporter fakeExporter = (IParkObjectExporter) mockExporter.proxy();

        // Mock mockAttributeManager.
        Mock mockAttribManager = mock(IAttributeManager.class);
        // we want the method "getParkCurrencyCodeOfDevice" to return the default val of the currency.
        mockAttribManager.expects(new AnyArgumentsMatcher()).method("getParkCurrencyCodeOfDevice").will(
                returnValue(PKFCurrency.getDefaultInstance().getFrib6CurrencyCode()));
        // get the fake Attribute Manager
        IAttributeManager fakeAttributeManager = (IAttributeManager) mockAttribManager.proxy();

        // set a new task for mapping.
        m_task = new TaskInsertTBasedFile(m_financialServerTest, fakeAttributeManager, fakeExporter);
    }

    /*
     * @see TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    /*
     * @see TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    
    /**
     * Compress the data gzip.
     * 
     * @param data
     *            data to compress
     * @return compressed data
     * @throws IOException
     *             this exception denotes an IO Exception
     */
    public byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        GZIPOutputStream out = new GZIPOutputStream(os);
        // As with the other test class, close has to run before the bytes are read so the gzip
        // trailer is written.
        out.write(data);
        out.close();
        return os.toByteArray();
    }

    /* BAD_FILE : test file unzip */
    /**
     * Check that a file which can not be unzipped is not inserted and that its status is updated to delete in case of
     * permanent exception.
     * 
     * @throws Exception
     *             throws any exception
     */
    public void testProcessFileWithPermanentExceptionWhenUnzipCheckSetStatusToDelete() throws Exception {

        // An empty byte array cannot be unzipped, so the file has to be rejected before any insert
        // happens.
        TBasedFileReceived fileToProcess = new TBasedFileReceived(new byte[0], m_devicePnd1, new FileDesc_t(FileType_e.TRBASED, "monFichier.Z"));
        fileToProcess.setDeviceBatchSender(m_device1);
        // add the created file to the process in ManagerTask
        m_task.addFileToProcess(fileToProcess);

        AccessUtility.call(m_task, "processTask");

        // get the status of the added file, we expect a delete status
        TBasedFileStatus endingStatus = m_task.getStatuses().getPndFileStatus(DEVICE_ID_1_INT, "monFichier.Z");
        // check the status of the file
        assertEquals(TBasedFileStatus.DELETE, endingStatus);

        // A rejected file must also be queued for removal, and it must be the very same object
        // that was submitted.
        TBasedFileReceived file = m_task.getRemoveFiles().getPndFileRemove(DEVICE_ID_1_INT, "monFichier.Z");

        assertTrue(m_task.isSameObject(file, fileToProcess));

        assertTrue(m_task.getMessage().contains("[BAD FILE]"));
        assertTrue(m_task.getCause().equals("BAD_FILE"));
        assertNull(m_task.getSqlState());
        // An unreadable file counts as a permanent failure with no SQL state, which is why its
        // status becomes DELETE and is not retried.
        assertTrue(m_task.isPermanent().booleanValue());

    }

    /**
     * Check that a file which can not be read (empty lzw archive) is not inserted and that its status is updated to
     * delete in case of permanent exception.
     * 
     * @throws Exception
     *             throws any exception
     */
    public void testProcessFileWithPermanentExceptionWhenReadingCheckSetStatusToDelete() throws Exception {

        // the header of an empty lzw zip file.
        byte[] emptyLzwZip = { 0x1f, (byte) 0x9d, 8 };
        // These bytes hold only the header of an empty archive, so unzipping gets past the header
        // and reading then fails, which still counts as a BAD FILE.
        TBasedFileReceived fileToProcess = new TBasedFileReceived(emptyLzwZip, m_devicePnd1, new FileDesc_t(FileType_e.TRBASED, "monFichier.Z"));
        fileToProcess.setDeviceBatchSender(m_device1);
        // add the created file to the process in ManagerTask
        m_task.addFileToProcess(fileToProcess);

        AccessUtility.call(m_task, "processTask");

        // get the status of the added file, we expect a delete status
        TBasedFileStatus endingStatus = m_task.getStatuses().getPndFileStatus(DEVICE_ID_1_INT, "monFichier.Z");
        // check the status of the file
        assertEquals(TBasedFileStatus.DELETE, endingStatus);

        TBasedFileReceived file = m_task.getRemoveFiles().getPndFileRemove(DEVICE_ID_1_INT, "monFichier.Z");

        assertTrue(m_task.isSameObject(file, fileToProcess));

        assertTrue(m_task.getMessage().contains("[BAD FILE]"));
        assertTrue(m_task.getCause().equals("BAD_FILE"));
        assertNull(m_task.getSqlState());
        assertTrue(m_task.isPermanent().booleanValue());

    }

    /**
     * Check that insert of multiple file from the same batchSender , but with a device different from the previous ones (park different) generate a PERMANENT
     * EXCEPTION and update the table STATUS with DELETE.
     * 
     * @throws Exception
     *             throws any exception
     */
    public void testPndSenderHasAParkDifferentThanInBatchCheckSetStatusToDelete() throws Exception {

        // create two files for two different pnd
        TBasedFileReceived fileToProcess = createAValidTBasedFileReceived((F7DeviceId)m_devicePnd1, m_device1, m_devicePnd1);
        // Both files name m_devicePnd1 as the batch sender, but the second comes from a device in
        // another park.
        TBasedFileReceived fileToProcessDifferentPark = createAValidTBasedFileReceived((F7DeviceId)m_devicePnd2, m_device2, m_devicePnd1);

        // add the created file to the process in ManagerTask
        m_task.addFileToProcess(fileToProcess);
        // Files are handled in the order they are queued, so the valid one is processed first.
        m_task.addFileToProcess(fileToProcessDifferentPark);

        AccessUtility.call(m_task, "processTask"); // ok
        // Each processTask call handles one queued file; the second call is the one that must fail
        // on the park mismatch.
        AccessUtility.call(m_task, "processTask"); // failed due to park's differences

        // get the status of the first added file, we expect a ACK status
        TBasedFileStatus endingStatus = m_task.getStatuses().getPndFileStatus(DEVICE_ID_1_INT, FILE_NAME);
        // check the status of the file
        assertEquals(TBasedFileStatus.ACK, endingStatus);
        // Both the accepted and the rejected file end up in the remove list, each under its own
        // device number.
        TBasedFileReceived file = m_task.getRemoveFiles().getPndFileRemove(DEVICE_ID_1_INT, FILE_NAME);
        assertTrue(m_task.isSameObject(file, fileToProcess));
        assertFalse(m_task.isSameObject(file, fileToProcessDifferentPark));

        // get the status of the second added file, we expect a DELETE status
        endingStatus = m_task.getStatuses().getPndFileStatus(DEVICE_ID_2_INT, FILE_NAME);
        // check the status of the file
        assertEquals(TBasedFileStatus.DELETE, endingStatus);
        TBasedFileReceived file1 = m_task.getRemoveFiles().getPndFileRemove(DEVICE_ID_2_INT, FILE_NAME);
        assertFalse(m_task.isSameObject(file1, fileToProcess));
        assertTrue(m_task.isSameObject(file1, fileToProcessDifferentPark));

        // compare messages
        assertTrue(m_task.getMessage().contains("[BAD FILE]"));
        assertTrue(m_task.getCause().equals("BAD_FILE"));
        assertNull(m_task.getSqlState());
        assertTrue(m_task.isPermanent().booleanValue());
    }

}
