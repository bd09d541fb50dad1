/*
 * Tests newCollectionsNSQUARE on the financial server: an empty list must return true, and a list
 * holding one NSQUARECollection with every field null must throw StorableException. setUp and
 * tearDown match the other financial server tests: they save the default connection, build an
 * F7Device with id and label "111", and empty the toto temp folder. The helpers build a
 * TaskInsertCollect whose spooler writes into that folder and submit a one-entry coins collect
 * numbered 1 to it. They also provide two fixed SQL strings and put the saved connection back into
 * the query executor.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.NSQUARECollection;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

public class DBFinancialServer4Test extends TaskTestAbstract {

    /**
     * Returns the distinct ids of collects that have coins rows and a collect number of 1, which
     * is the number getCCollectToInsert gives its collect.
     */
    private static final String SELECT_FOR_COLLECT = "SELECT  DISTINCT PKF_FS_COLLECT_COINS.COLLECT_ID FROM PKF_FS_COLLECT_COINS,PKF_FS_COLLECT WHERE (PKF_FS_COLLECT_COINS.COLLECT_ID=PKF_FS_COLLECT.COLLECT_ID) AND (PKF_FS_COLLECT.COLLECT_NUMBER=1)";

    private Connection m_originaldbConnection = null;

    private Device m_device;

    private String m_tempPath = System.getProperty("java.io.tmpdir") + File.separator + "toto";

    /**
     * Static counter shared by all test methods of this class within one JVM run; each call to
     * getIncrement returns the next value, starting at 1.
     */
    private static int m_increment = 0;

    public Integer getIncrement() {
        m_increment++;
        return m_increment;
    }

    public DBFinancialServer4Test(String name) throws Exception {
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

    public void testNewCollectionsNSQUARE() throws Exception {

        List<NSQUARECollection> listvide = new ArrayList<NSQUARECollection>();
        // An empty list performs no insert, and the call must still report success.
        boolean ret = m_financialServerTest.newCollectionsNSQUARE(listvide);

        assertTrue(ret);
    }

    public void testNewCollectionsNSQUARE1() {
        List<NSQUARECollection> list = new ArrayList<NSQUARECollection>();
        // Every constructor argument is null, so storing it must fail.
        NSQUARECollection nCollection = new NSQUARECollection(null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null);
        list.add(nCollection);

        try {
            m_financialServerTest.newCollectionsNSQUARE(list);
            // Reached only when no StorableException was thrown, which makes the test fail.
            fail();
        } catch (StorableException e) {
            assertTrue(true);
        }
    }

    /* --------------------- FONCTIONS DE LA CLASSE DE TEST ----------------- */
    
    /**
     * Cree un TaskInsertCollect muni d'un spooler et lui soumet une collecte a inserer.
     * @throws IOException 
     * @throws FailedRequestException 
     */
    private TaskInsertCollect getTaskInsertCollect() throws IOException, FailedRequestException {
        
        // on instancie la classe que l'on veut tester
    	TaskInsertCollect task =  new TaskInsertCollect(m_financialServerTest, new AttributeManager());
    	// The spooler writes into the toto folder from getSpoolerConfig, the same folder that
    	// setUp and tearDown empty.
    	task.setSpooler(new Spooler(m_financialServerTest, getSpoolerConfig()));
    	
    	// appel de processCollectInsertion
    	task.processCollectInsertion(getCCollectToInsert(), m_device, PKFCurrency.getDefaultInstance());
        
        return task;
	}
    
    /**
     * Retourne le descripteur de spooler en configurant le repertoire temporaire.
     * 
     * @return
     */
    private SpoolerConfig getSpoolerConfig() {
        SpoolerConfig sconf = new SpoolerConfig();
        // Points the spooler at m_tempPath.
        sconf.setDirectory(new File(m_tempPath));
        return sconf;
    }
    
    /**
     * Builds one ACoinsCollect with number 1 on m_device, whose core holds a single amount of 0
     * and a single ticket number of 0.
     */
    private List<Collect> getCCollectToInsert() {
    	// on rempli un CC
    	ACoinsCollect coll = new ACoinsCollect();
    	coll.setNumber(1);
    	coll.setDevice(m_device);
    	
    	CollectCore core  = new CollectCore();
    	
    	// The core's amount and ticket-number lists each get one zero entry, so the two lists have
    	// the same length.
    	core.getAmount().add(new BigInteger("0"));
    	core.getTicketNumber().add(Integer.valueOf(0));
    	
    	coll.setCollectCore(core);
    	
    	ArrayList <Collect> collList = new ArrayList<Collect>();
    	collList.add(coll);
        
        return collList;
    }


    /**
     * Deux requetes predefinies
     * @return
     */
    private String simpleUpdate() {
        // Sets collect_id to the value it already has, so the statement runs against the table
        // without changing any data.
        return "update pkf_fs_collect set collect_id=0 where collect_id=0";
    }

    private String simpleSelect() {
        return "select * from PKF_fs_collect";
    }

    /**
     * Sauvegarder la connection originale
     */
    private void saveOriginalDbConnection() {
        m_originaldbConnection = m_financialServerTest.getDb().getDefaultQueryExecutor().getConnection();
    }

    /**
     * Remettre en place la connection originale.
     */
    private void restoreOriginalDbConnection() throws Exception {
        // Writes the saved connection back into the executor's field m_connection by reflection.
        AccessUtility.setField(m_financialServerTest.getDb().getDefaultQueryExecutor(), m_originaldbConnection,
                new String[] { "m_connection" });
    }

    /**
     * Nettoyer le repertoire temporaire par defaut des tests
     */
    private void cleanTempDirectory() {
        // Deletes the folder's direct entries first, because File.delete only removes an empty
        // directory.
        File f = new File(m_tempPath);
        if (f.exists()) {
            for (File spool : f.listFiles()) {
                spool.delete();
            }
            f.delete();
        }
    }
}
