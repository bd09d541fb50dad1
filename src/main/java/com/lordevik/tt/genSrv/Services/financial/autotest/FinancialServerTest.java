/*
 * Checks how processed T-based files are acknowledged and how a device's ack request prunes them.
 * The constructor builds a file task on jmock proxies, with the attribute manager answering every
 * getParkCurrencyCodeOfDevice call with the default currency's code. The test queues two files and
 * runs processTask twice. It checks that both files are ACK and kept as removable entries, then
 * injects the task into the server and sends an ack request naming only file "2". Afterwards file
 * "1" is missing from the reply, set to NACK and dropped from the removable entries, while "2"
 * stays ACK.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.IParkObjectExporter;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertTBasedFile;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAskForFileAck;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileReceived;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileStatus;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedPnDFilesStatuses;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.List;

import org.jmock.Mock;
import org.jmock.core.matcher.AnyArgumentsMatcher;

public class FinancialServerTest extends TaskTestAbstract {

    private TaskInsertTBasedFile m_taskTBasedFile = null;

    /**
     * Construct a test case with the specified name.
     * 
     * @param name
     *            test name.
     * @throws Exception on exception.
     */
    public FinancialServerTest(final String name) throws Exception {

        super(name);
        Mock mockExporter = mock(IParkObjectExporter.class);
        IParkObjectExporter fakeExporter = (IParkObjectExporter) mockExporter.proxy();

        Mock mockAttribManager = mock(IAttributeManager.class);
        // Matches any arguments, so every device id gets the default currency's code.
        mockAttribManager.expects(new AnyArgumentsMatcher())
        .method("getParkCurrencyCodeOfDevice")
        .will(returnValue(PKFCurrency.getDefaultInstance()
                .getFrib6CurrencyCode()));
        IAttributeManager fakeAttributeManager = (IAttributeManager) mockAttribManager
        .proxy();

        // Built on the inherited m_financialServerTest, but not linked into that server until
        // testAckFile writes it there.
        m_taskTBasedFile = new TaskInsertTBasedFile(m_financialServerTest,
                fakeAttributeManager, fakeExporter);
    }

    /**
     * Test the acknowledgement of processed files.
     * 
     * @throws Exception if an exception occurs.
     */
    public void testAckFile() throws Exception {

        TBasedFileReceived fileToProcess = createAValidTBasedFileNameReceived((F7DeviceId) m_devicePnd1,
                m_device1, m_devicePnd1, "1");
        TBasedFileReceived fileToProcess2 = createAValidTBasedFileNameReceived((F7DeviceId) m_devicePnd1,
                m_device1, m_devicePnd1, "2");

        m_taskTBasedFile.addFileToProcess(fileToProcess);
        m_taskTBasedFile.addFileToProcess(fileToProcess2);
        // Calls processTask by reflection twice, one call per queued file.
        AccessUtility.call(m_taskTBasedFile, "processTask");
        AccessUtility.call(m_taskTBasedFile, "processTask");

        TBasedFileStatus endingStatus = m_taskTBasedFile.getStatuses()
        .getPndFileStatus(DEVICE_ID_1_INT, "1");
        assertEquals(TBasedFileStatus.ACK, endingStatus);
        TBasedFileReceived file = m_taskTBasedFile.getRemoveFiles()
        .getPndFileRemove(DEVICE_ID_1_INT, "1");
        // Each file name maps to the very object that was queued, not to the other file.
        assertTrue(m_taskTBasedFile.isSameObject(file, fileToProcess));
        assertFalse(m_taskTBasedFile.isSameObject(file, fileToProcess2));

        endingStatus = m_taskTBasedFile.getStatuses().getPndFileStatus(
                DEVICE_ID_1_INT, "2");
        assertEquals(TBasedFileStatus.ACK, endingStatus);
        TBasedFileReceived file1 = m_taskTBasedFile.getRemoveFiles()
        .getPndFileRemove(DEVICE_ID_1_INT, "2");
        assertFalse(m_taskTBasedFile.isSameObject(file1, fileToProcess));
        assertTrue(m_taskTBasedFile.isSameObject(file1, fileToProcess2));

        List<String> list = new ArrayList<String>();
        list.add("2");
        TBasedAskForFileAck askForFileAck = new TBasedAskForFileAck(
                m_devicePnd1, list);
        // Writes this task into the server's m_taskTBasedFile field so the request below is
        // answered against the statuses built above.
        AccessUtility.setField(m_financialServerTest, m_taskTBasedFile,
        "m_taskTBasedFile");
        TBasedPnDFilesStatuses m_status = m_financialServerTest
        .getTBasedPnDFilesStatuses(askForFileAck);

        // File "1", left out of the request, gets no entry in the reply.
        assertNull(m_status.getStatus("1"));

        endingStatus = m_taskTBasedFile.getStatuses().getPndFileStatus(
                DEVICE_ID_1_INT, "1");
        // Inside the task, file "1" changes from ACK to NACK, and its removable entry is removed.
        assertEquals(TBasedFileStatus.NACK, endingStatus);
        file = m_taskTBasedFile.getRemoveFiles().getPndFileRemove(
                DEVICE_ID_1_INT, "1");
        assertNull(file);

        assertEquals(TBasedFileStatus.ACK, m_status.getStatus("2"));

        endingStatus = m_taskTBasedFile.getStatuses().getPndFileStatus(
                DEVICE_ID_1_INT, "2");
        assertEquals(TBasedFileStatus.ACK, endingStatus);
        file1 = m_taskTBasedFile.getRemoveFiles().getPndFileRemove(
                DEVICE_ID_1_INT, "2");
        // The entry kept for "2" is still not the first file's object.
        assertFalse(m_taskTBasedFile.isSameObject(file1, fileToProcess));
    }
}
