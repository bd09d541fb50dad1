/*
 * Reproduces a T-based file insertion that is killed after its status has been recorded but before
 * the call finishes, and checks what the device is then told. The constructor builds a fresh test
 * financial server wired to the host database, a file task on jmock proxies, and a statuses object
 * whose setStatus parks the calling thread on g_myLock after notifying. The test runs
 * insertTBasedFile in a worker thread, waits for that notification and stops the worker. It then
 * expects getTBasedPnDFilesStatuses to report NACK and the task to hold nothing to process.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.IParkObjectExporter;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertTBasedFile;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAllStatuses;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAskForFileAck;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileReceived;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileStatus;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedPnDFilesStatuses;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.jmock.Mock;

/**
 * executer pour des tests sur une connexion m_hSqlProvider
 */
public class FilesLossTest extends TaskTestAbstract {

    private final static String FILE_NAME_1 = "MonFichier";
    private TaskInsertTBasedFile m_task;
    /**
     * Minute:second:millisecond pattern used only to stamp the console trace of the returned
     * statuses.
     */
    private SimpleDateFormat m_datef = new SimpleDateFormat("mm:ss:SSS");
    /**
     * Monitor shared by the test thread and the worker parked inside setStatus for their
     * handshake.
     */
    private static final Object g_myLock = new Object();

    /**
     * Construct a test case with the specified name.
     *
     * @param name
     *            name.
     * @throws Exception on exception.
     */
    public FilesLossTest(final String name) throws Exception {

        super(name);
        TestFinancialServer financialServer = new TestFinancialServer();
        // Replaces the inherited m_financialServerTest by reflection, then points both its insert
        // and select connections at the host context's database.
        AccessUtility.setField(this, financialServer, "m_financialServerTest");
        AccessUtility.setField(m_financialServerTest,
                m_hostContext.getDb(), "m_financialDbConnection");
        AccessUtility.setField(m_financialServerTest,
                m_hostContext.getDb(), "m_financialDbConnectionForSelect");
        // Select requests go through a context whose getDb returns the server's getDbForRequest
        // connection.
        AccessUtility.setField(m_financialServerTest, new HostContextDelegate(
                m_financialServerTest) {
            @Override
            public ObservableConnection getDb() {
                return m_financialServerTest.getDbForRequest();
            }
        }, "m_contextForSelect");

        Mock mockAttribManager = new Mock(IAttributeManager.class);
        Mock mockFileExporter = new Mock(IParkObjectExporter.class);
        m_task = new TaskInsertTBasedFile(m_financialServerTest,
                (IAttributeManager) mockAttribManager.proxy(),
                (IParkObjectExporter) mockFileExporter.proxy()) {
        };
        // Statuses subclass that turns setStatus into a pause point for the worker thread.
        TBasedAllStatuses statuses = new TBasedAllStatuses(financialServer) {
            /**
             * Comment for <code>serialVersionUID</code>.
             */
            private static final long serialVersionUID = 1L;

            @Override
            public synchronized void setStatus(final Integer uniqueDeviceID,
                    final String fileName, final TBasedFileStatus status) {
                // notify the test thread that the status has been set
                synchronized (g_myLock) {
                    super.setStatus(uniqueDeviceID, fileName, status);
                    g_myLock.notify();
                    // wait for me to be killed externally
                    try {
                        g_myLock.wait();
                    } catch (InterruptedException e) {
                        // the thread will be killed in the meantime
                    }
                }
            }
        };
        // Injects these statuses into the task and the task into the server's m_taskTBasedFile
        // field, so the server works with this task.
        AccessUtility.setField(m_task, statuses, "m_statuses");
        AccessUtility.setField(m_financialServerTest,
                m_task, "m_taskTBasedFile");
        // Sets the server's limit of T-based files to process to 10000.
        AccessUtility
        .setField(m_financialServerTest, 10000,
                "m_maximumNbOfTbasedFilesToProcess");

    }


    public void testThatIfInsertFileThreadIsStoppedBetweenStatusAddAndFileInsertThenGetPndStatusReturnsNackAndNotDelete() throws Exception {
        final TBasedFileReceived file = createAValidTBasedFileNameReceived(
                (F7DeviceId) m_devicePnd1, m_device1, m_devicePnd1, FILE_NAME_1);

        //add the file in a thread

        Thread mythread = new Thread(
               new Runnable() {
                    @Override
                    public void run() {
                        try {
                            m_financialServerTest.insertTBasedFile(file);
                        } catch (FailedRequestException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        // The worker is started while the test holds g_myLock, so it cannot reach the notify
        // inside setStatus until the test's wait releases the lock; otherwise a notify sent before
        // the wait would be lost and the test would block forever.
        synchronized (g_myLock) {
            mythread.start();
            try {
            	g_myLock.wait();
            } catch (InterruptedException e) { }
            // Both calls happen while the worker is blocked in wait, after its status was set and
            // before insertTBasedFile returns.
            mythread.interrupt();
            mythread.stop();
            g_myLock.notify();  // insert methods wait AFTER the notify
        }

        TBasedPnDFilesStatuses statuses = m_financialServerTest.getTBasedPnDFilesStatuses(new TBasedAskForFileAck(m_devicePnd1, Collections.singletonList(FILE_NAME_1)));
        System.out.println( m_datef.format(new Date())+" => statuses returned to pnd = " + statuses);
        // A device asking about a file whose insertion was cut short must get NACK.
        assertEquals(TBasedFileStatus.NACK, statuses.getStatus( FILE_NAME_1 ));

        // We expect the m_task to be empty because it was stopped
        assertEquals(0, m_task.countObjectsToProcess());
    }

}
