/*
 * Checks that the financial server's private getTBasedIndexes method keeps waiting while the
 * t-based file task reports files still to process. The test swaps the server's m_taskTBasedFile
 * by reflection for an anonymous TaskInsertTBasedFile that reports pending files for the first 400
 * ms. It then calls getTBasedIndexes with a 2000 ms timeout and checks both the elapsed time and
 * the returned indexes. setUp, tearDown and the collect helpers follow the same pattern as the
 * other financial server tests: a saved connection, an F7Device "111" and a cleaned toto spool
 * folder.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.ParkObjectExporter.IParkObjectExporter;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertCollect;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertTBasedFile;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jmock.Mock;

public class DBFinancialServer5Test extends TaskTestAbstract {

    /**
     * Device code and park number used to build the F7DeviceId passed to getTBasedIndexes.
     */
    private static final String DEVICE_CODE = "5";
    private static final int PARK = 98;
    private Device m_device;
    private String m_tempPath = System.getProperty("java.io.tmpdir") + File.separator + "toto";

    private Connection m_originaldbConnection;

    /**
     * Static, so getIncrement keeps counting across the test methods of this class in one JVM run;
     * the first call returns 1.
     */
    private static int m_increment = 0;

    public Integer getIncrement() {
        m_increment++;
        return m_increment;
    }

    public DBFinancialServer5Test(String name) throws Exception {
        super(name);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        // Sauvegarde de la connection originale
        saveOriginalDbConnection();

        // cree un device
        m_device = new F7Device();
        m_device.setCode("");
        m_device.setId("111");
        m_device.setLabel("111");

        // Nettoyage du repertoire temporaire
        cleanTempDirectory();
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();

        // Nettoyage du repertoire temporaire
        cleanTempDirectory();
    }

    private TaskInsertCollect getTaskInsertCollect() throws IOException, FailedRequestException {
        
        // on instancie la classe que l'on veut tester
    	TaskInsertCollect task =  new TaskInsertCollect(m_financialServerTest, new AttributeManager());
    	// The spooler's directory is m_tempPath, which cleanTempDirectory empties around each
    	// test.
    	task.setSpooler(new Spooler(m_financialServerTest, getSpoolerConfig()));
    	
    	// appel de processCollectInsertion
    	task.processCollectInsertion(getCCollectToInsert(), m_device, PKFCurrency.getDefaultInstance());
        
        return task;
	}
    
    private SpoolerConfig getSpoolerConfig() {
        SpoolerConfig sconf = new SpoolerConfig();
        sconf.setDirectory(new File(m_tempPath));
        return sconf;
    }
    
    /**
     * One ACoinsCollect numbered 1 on m_device, with a core that holds an amount of 0 and a ticket
     * number of 0.
     */
    private List<Collect> getCCollectToInsert() {
    	// on rempli un CC
    	ACoinsCollect coll = new ACoinsCollect();
    	coll.setNumber(1);
    	coll.setDevice(m_device);
    	
    	CollectCore core  = new CollectCore();
    	
    	core.getAmount().add(new BigInteger("0"));
    	core.getTicketNumber().add(Integer.valueOf(0));
    	
    	coll.setCollectCore(core);
    	
    	ArrayList <Collect> collList = new ArrayList<Collect>();
    	collList.add(coll);
        
        return collList;
    }

    /**
     * Verifie que getTBasedIndexes attend tant que des fichiers t-based sont en cours de traitement.
     * @throws Exception
     */

    public void testGetIndexesWaitWhileExistsFilesUnderProcessing() throws Exception {
        // With a 400 ms delay and a 2000 ms timeout, the wait should end because the task stops
        // reporting files, well before the timeout; the upper check allows up to 2000 + 1000 =
        // 3000 ms.
        final int TIMEOUT_MS = 2000;
        final int DELAY_BEFORE_GET_INDEX_RESPONSE_MS = 400;
        
        // Both the fake task and the elapsed-time checks measure from this instant.
        Date startDate = new Date();       
        // A transaction from the server's database, passed as the last argument of
        // getTBasedIndexes.
        Transaction trs = m_financialServerTest.getDb().getTransaction();

        Mock mockAttribManager = new Mock(IAttributeManager.class);
        Mock mockFileExporter = new Mock(IParkObjectExporter.class);

        // Artificial task reporting files to process until the delay has elapsed
        TaskInsertTBasedFile mockTask = new TaskInsertTBasedFile(m_financialServerTest, (IAttributeManager) mockAttribManager.proxy(),
                (IParkObjectExporter) mockFileExporter.proxy()) {
            // Ignores the device id and returns true until more than 400 ms have passed since
            // startDate, then false.
            public boolean isAnyFileToProcess(Integer uniqueDeviceId) {
                if (new Date().getTime() - startDate.getTime() > DELAY_BEFORE_GET_INDEX_RESPONSE_MS)
                    return false;
                else
                    return true;
             }
               
        };
        // Replaces the server's task by reflection, so getTBasedIndexes asks the fake task whether
        // files are pending.
        AccessUtility.setField(m_financialServerTest, mockTask, new String[] { "m_taskTBasedFile" });

        // Prepare object for tested method
        F7DeviceId pndDevice = new F7DeviceId(DEVICE_CODE, PARK, "001V102B");

        // Call of tested method
        TBasedIndexes indexes = (TBasedIndexes) AccessUtility.call(m_financialServerTest, "getTBasedIndexes", 
                new Object[] {pndDevice, m_device, TIMEOUT_MS, trs});
        
        // The elapsed time must be over 400 ms, which shows the method waited for the pending
        // files, and under 3000 ms, which shows it did not run to the full timeout plus margin.
        Date endDate = new Date();
        long ltimesend = endDate.getTime() - startDate.getTime();
        assertTrue(ltimesend > DELAY_BEFORE_GET_INDEX_RESPONSE_MS);
        assertTrue(ltimesend < TIMEOUT_MS + 1000);
        // Each of the three indexes is expected to be 0.
        assertEquals(0, (int) indexes.getIndexes().get(TBasedIndexes.IndexType.BATCH_ID));
        assertEquals(0, (int) indexes.getIndexes().get(TBasedIndexes.IndexType.CHRONO_ID));
        assertEquals(0, (int) indexes.getIndexes().get(TBasedIndexes.IndexType.TRANSACTION_ID));
    }

    /* --------------------- FONCTIONS DE LA CLASSE DE TEST ----------------- */
    /**
     * Sauvegarder la connection originale
     */
    private void saveOriginalDbConnection() {
        m_originaldbConnection = m_financialServerTest.getDb().getDefaultQueryExecutor().getConnection();
    }

    /**
     * Nettoyer le repertoire temporaire par defaut des tests
     */
    private void cleanTempDirectory() {
        // Removes the folder's direct entries, then the folder, since File.delete only removes an
        // empty directory.
        File f = new File(m_tempPath);
        if (f.exists()) {
            for (File spool : f.listFiles()) {
                spool.delete();
            }
            f.delete();
        }
    }
}
