/*
 * Models a pocket PC as a directory on the server, data\VirtualPocket\<name> plus ROOT_DIR, and
 * derives its content overview and state from the files found there. load copies consigne.cdr and
 * the tour's download directory into it, purge empties it, collect decodes consigne.cdr and writes
 * a report text file next to it, and unload copies everything to a given local directory. Load,
 * purge and unload bracket their work with startActivity/endActivity, and load and purge report
 * progress through the shared m_pmHandler, pausing between steps. connect turns the current
 * overview into a hello XML message and queues it with PPC_MAN, while disconnected removes the
 * instance from PPC_MAN.
 */
package com.lordevik.tt.cmmtool.pocketpc;

import com.lordevik.tt.cmmtool.data.MetaFile;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Consigne_t;
import com.lordevik.tt.cmmtool.dictionary.BinaryToJavaDictionary;
import com.lordevik.tt.cmmtool.dictionary.hello.HelloMessageJavaToXml;
import com.lordevik.tt.cmmtool.dictionary.meta.MetaB2JDictionary;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.activity.PPcActivity;
import com.lordevik.tt.cmmtool.process.LoadPattern;
import com.lordevik.tt.cmmtool.process.ProcessMonitor;
import com.lordevik.tt.cmmtool.process.ProcessMonitorHandler;
import com.lordevik.tt.cmmtool.process.ProcessMonitorWithGui;
import com.lordevik.tt.cmmtool.process.PurgePattern;
import com.lordevik.tt.cmmtool.process.UnloadPattern;
import com.lordevik.tt.cmmtool.translator.BinaryToJavaTanslator;
import com.lordevik.tt.cmmtool.translator.JavaToXmlTranslator;
import com.lordevik.tt.cmmtool.utils.CmmToolException;
import com.lordevik.tt.cmmtool.utils.FileUtilities;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Virtual Pocket PC.
 *  This class represents a call of a pocket PC for the server.
 */
public class VirtualPocketPC extends com.lordevik.tt.cmmtool.pocketpc.PocketPC  {

    private static final Logger LOG = 
        Logger.getLogger("com.lordevik.tt.cmmtool.pocketpc.VirtualPocketPC");
 
    /**
     * Shared progress handler whose current step is set during load, purge and unload; load holds
     * its monitor from getProcessMonitorRef until releaseLastProcessMonitor and synchronizes on
     * this object for the whole sequence.
     */
    protected ProcessMonitorHandler m_pmHandler = 
        new ProcessMonitorHandler();
    
    /** To Store Data inside my server */
    public static final String VP_PATH = 
        "data\\VirtualPocket"; //$NON-NLS-1$
    
    /** Path to the collect simulation directory */
    public static final String PATH_COLLECT_SIMUL =  
        "data\\collect_simulation"; //$NON-NLS-1$
    
    /** Relative Path to the collection directory */
    public static final String PATH_COLLECT_SIMUL_CR = 
        "data\\collect_simulation\\CR"; //$NON-NLS-1$

    /** Path to the upload directory */
    public static final String PATH_COLLECT_SIMUL_UPLOAD = 
        "data\\collect_simulation\\upload"; //$NON-NLS-1$
    
    
        
    
    /** Default Version */
    public static final String VERSION = "VirtualPocketVersion"; //$NON-NLS-1$
    
    /** Real Path of the Virtual Pocket PC */
    private String m_path;

   /** Creates a new instance of VirtualPocketPC
 * @throws IOException 
     */
    public VirtualPocketPC(String name, String ipaddress, boolean connected) 
        throws IOException 
    {
        // The overview starts as null here and is built from the directory below, so setPath must
        // run first: buildContentOveriew reads m_path.
        super(name,ipaddress,null);
        setPath(VP_PATH + File.separatorChar + name);
        this.m_disconnected = !connected;
        // Unlike load and collect, this uses setContentOverviewWithoutEvent, which only stores the
        // overview and derives m_state from it: EMPTY when the overview is null, otherwise the
        // overview's own state.
        setContentOverviewWithoutEvent(buildContentOveriew() );
        // Only an instance created as connected is registered with PPC_MAN at construction; a
        // disconnected one is registered later through connect().
        if (connected){
            PPC_MAN.addConnectedPPC(this);
        }
    }
    
   /** Creates a new instance of VirtualPocketPC
 * @throws IOException 
     */
    public VirtualPocketPC(String name, String ipaddress, PPCContentOverview ppcContent) 
        throws IOException 
    {
        // The supplied overview is used as given, without reading the directory, and the instance
        // is marked connected but not added to PPC_MAN here.
        super(name,ipaddress,ppcContent);
        setPath(VP_PATH + File.separatorChar + name);
        this.m_disconnected = false;
    }
    
    /**
     * Reads the tour name from the directory; on InvalidDataException it logs and passes a null
     * tour name, so an unreadable tour still yields an overview built from the directory's files.
     */
    private PPCContentOverview buildContentOveriew(){
        String tourname = null;
        try {
            tourname = getTourName(m_path+"");
        } catch (InvalidDataException e) {
            LOG.info("Tour name can't be read from " + m_path);
        }
        return PPCContentOverview.getContent(m_name,tourname,new File(m_path));
    }

    /** Return the state of the PPC
     * The possible values are
     * - operation ended (loading, purging, collect)
     * - in operation
     * - empty
     * @return the state of the PPC
     */
    public PocketPcState getState(){
        return this.m_state;
    }

    /** To set the PPC as disconnected */
    public void disconnected() {
        // The guard makes repeated calls harmless: PPC_MAN is told only on the transition from
        // connected to disconnected.
        if (!m_disconnected){
            m_disconnected = true;
            PPC_MAN.removeDisconnectedPPC(this);
        }
    }

    /** To set the PPC as connected */
    public void connect() {
        // Acts only on the transition to connected. The flag is cleared before the message is
        // built; if building it fails, only a user error is logged and no connection is queued.
        if (m_disconnected){
            m_disconnected = false;
            
            PPcConnectorThread.PpcConnectionInf conn = new PPcConnectorThread.PpcConnectionInf();
            conn.ipAdress = m_ipadress;
            try {
                conn.messageBuffer = createXMLConnexion();
                conn.virtualPocket = this;
                PPC_MAN.addVirtualPocketConnexion(conn);
            } catch (InvalidDictionaryException e) {
                UserLogger.LOGGER.userError("Echec de connexion du pocket virtuel");              
            } catch (InvalidDataException e) {
                UserLogger.LOGGER.userError("Echec de connexion du pocket virtuel");              
            }            
        }
    }

    
    /**
     * Rebuilds the overview from disk at call time rather than using the cached one, then
     * serializes it with the hello dictionary tagged VERSION into an in-memory byte array that
     * becomes the connection's message buffer.
     */
    private byte[] createXMLConnexion() 
        throws InvalidDictionaryException, InvalidDataException
    {
        PPCContentOverview content = buildContentOveriew();

        JavaToXmlTranslator j2xT = new JavaToXmlTranslator();
        HelloMessageJavaToXml j2xD = new HelloMessageJavaToXml(VERSION);
        j2xT.setDictionary(j2xD);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        j2xT.translateToStream(content,baos);
        return baos.toByteArray();
    }

    /** The reak path of this PPC
     * @return the real path of this PPC
     */
    public String getPath() {
        return this.m_path;
    }
    
    /** This method allows to set the directory used to store data on this host
     * inside the Server.
     * @param path path to the directory
     * @exception IOException
     */
    public void setPath(String path) 
     throws IOException 
    {
        File pat;
        // ROOT_DIR is appended only when the path does not already end with it, so passing back a
        // value from getPath() does not nest it twice; for example data\VirtualPocket\P1 becomes
        // data\VirtualPocket\P1 plus a separator and ROOT_DIR.
        if (!path.endsWith(com.lordevik.tt.cmmtool.pocketpc.VirtualPocketPC.ROOT_DIR)){
        pat = new File(path, com.lordevik.tt.cmmtool.pocketpc.VirtualPocketPC.ROOT_DIR);
        }else{
            pat = new File(path);
        }
        // Missing directories are created; the IOException is thrown only when the path is not a
        // directory and mkdirs fails, for instance when a plain file already occupies it.
        if (!pat.isDirectory() && !pat.mkdirs()) {
            throw new IOException(path + " is Not a Directory"); //$NON-NLS-1$
        }
        // store the absolute path ...
        this.m_path = pat.getAbsolutePath();
    }

    
    
    /** Returns the pocketPC reprensation
     *  @return the pocketPC representation
     */
    public String toString(){
        // Yields name@address:C :state, or NC when disconnected; the connected marker is padded
        // with a space so both markers have the same width.
        return 
            getName() +"@" + getAddress() + // machine's "address"
            ":" + (this.m_disconnected ? "NC":"C ")// Connexion State
            + ":" + getState();
    }

    /** Load Tour on the PPC
     * @param tourBinDir
     * @throws InvalidPocketPC
     * @throws IOException
     */
    public void load(File tourBinDir) 
        throws InvalidPocketPC,IOException 
    {
        // Called before the try so that the finally block's endActivity always pairs with it,
        // including when an exception leaves the method.
        startActivity(PPcActivity.LOADING);
        try{
            // sbfPath holds m_path plus a separator, and sbfLenth records that length so file and
            // directory names can be appended and then cut off again with setLength.
            StringBuffer sbfPath = new StringBuffer(this.m_path);
            sbfPath.append(File.separatorChar);
            int sbfLenth = sbfPath.length();
            synchronized(m_pmHandler){
                // checkConnected throws InvalidPocketPC, which the IOException handler below does
                // not catch, so that failure skips errorActivity but still reaches endActivity.
                checkConnected();
                m_pmHandler.getProcessMonitorRef();
                if (!tourBinDir.isDirectory()){
                    UserLogger.LOGGER.userError("Le répertoire des binaires de la tournée a été supprimé.");
                    throw new FileNotFoundException("Can't Load " + tourBinDir + " it is not a directory");
                }
                File consFile = new File(tourBinDir,"consigne.cdr"); //$NON-NLS-1$
                if (!consFile.isFile()){
                    UserLogger.LOGGER.userError("Le fichier consigne.cdr a été supprimé.");
                    // This message-less IOException is caught below, which logs it, marks the
                    // activity as failed and rethrows it.
                    throw new IOException();
                }
                // Copy the consigne file .
                m_pmHandler.setCurrentStep(LoadPattern.addPPCName(LoadPattern.LOAD1_WORKDIR, m_name));
                sleep(500);
                sbfPath.append(consFile.getName());
                FileUtilities.copyFileQuickly(consFile.getPath(),sbfPath.toString());
                String [] workingDir = new String[1];
                workingDir[0] = "consigne.cdr"; //$NON-NLS-1$
                // Resetting to the base path lets UPLOAD_DIR and DOWNLOAD_DIR be created as
                // siblings under the root; the base then becomes the download directory plus a
                // separator for the copy below.
                sbfPath.setLength(sbfLenth);
                new File(sbfPath.toString() + UPLOAD_DIR ).mkdirs();
                sbfPath.append(DOWNLOAD_DIR);
                new File(sbfPath.toString()).mkdirs();
                sbfPath.append(File.separatorChar);
                sbfLenth = sbfPath.length();

                // Download
                m_pmHandler.setCurrentStep(LoadPattern.addPPCName(LoadPattern.LOAD2_DOWNLOADDIR, m_name));
                sleep(500);
                File downloadDir = new File(tourBinDir, DOWNLOAD_DIR);
                // Files are copied only when the tour's download directory exists and is
                // non-empty; otherwise only consigne.cdr has been loaded and an info line is
                // logged.
                if (downloadDir.isDirectory() && 
                    downloadDir.list().length > 0)
                {
                    FileUtilities.copyDirContentAllFiles(downloadDir.getAbsolutePath(),sbfPath.toString(),true);
                    sbfPath.setLength(sbfLenth);
                }else{
                    PocketPCManagerImpl.LOG.log(Level.INFO, "No files to load except the tour file (consigne.cdr)"); //$NON-NLS-1$
                }
                // Upload
                m_pmHandler.setCurrentStep(LoadPattern.addPPCName(LoadPattern.LOAD3_UPLOADDIR, m_name));
                sleep(500);
                // Others
                m_pmHandler.setCurrentStep(LoadPattern.addPPCName(LoadPattern.LOAD4_OTHERS, m_name));
                sleep(250);               
                // Consigne
                m_pmHandler.setCurrentStep(LoadPattern.addPPCName(LoadPattern.LOAD5_CONSIGNE, m_name));
                sleep(250);
                // The overview is rebuilt from the freshly copied files, so state reflects the
                // loaded tour; releaseLastProcessMonitor is reached only when every step
                // succeeded.
                setContentOverview(buildContentOveriew());
                m_pmHandler.releaseLastProcessMonitor();
            }
        } catch (IOException e) {
            // The exception is logged and shown to the user, and errorActivity marks the loading
            // as failed before it is rethrown; the finally block still calls endActivity.
            PocketPCManagerImpl.LOG.log(Level.SEVERE, "IOException while loading " + tourBinDir + " on " + m_name, e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            UserLogger.LOGGER.userError("Erreur de transfert des fichiers de chargement");
            errorActivity(PPcActivity.LOADING);
            throw e;
        }finally{
            endActivity(PPcActivity.LOADING);
        }
    }

    /**
     * An interrupt only ends the pause early: the stack trace is printed and the caller carries on
     * with its next step.
     */
    private void sleep(long delay) {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the cached overview, not a fresh read of the directory, once checkConnected has
     * passed.
     */
    public PPCContentOverview getContentOverview() throws InvalidPocketPC {
        checkConnected();
        return m_contentOverview;
    }

    public void purge() throws InvalidPocketPC {
        checkConnected();
        ProcessMonitor pm = m_pmHandler.getProcessMonitorRef();
        // Only a GUI monitor gets a title message; other monitor types are used as they are.
        if (pm instanceof ProcessMonitorWithGui){
            ProcessMonitorWithGui pmwg = (ProcessMonitorWithGui)pm;
            pmwg.setTitleMessage("Portable " + m_name + " en cours de purge");
        }
        startActivity(PPcActivity.PURGING);
        // purge this pocket Pc
        com.lordevik.tt.genSrv.Components.Utilities.FileUtilities.emptyDirectory(m_path,true);
        setContentOverview(null);
        // These seven steps only report progress with pauses; they match the purge pattern's
        // phases, but the files were already removed above.
        m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE1_CONSIGNE, m_name));
        sleep(250);
        m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE2_DOWNLOADDIR, m_name));
        sleep(250);
        m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE3_UPLOADDIR, m_name));
        sleep(250);
        m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE4_WORKDIR, m_name));
        sleep(250);
        m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE5_MKDIR_ROOT, m_name));
        sleep(250);
        m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE6_MKDIR_DOWNLOAD, m_name));
        sleep(250);
        m_pmHandler.setCurrentStep(PurgePattern.addPPCName(PurgePattern.PURGE7_MKDIR_UPLOAD, m_name));
        sleep(250);
        endActivity(PPcActivity.PURGING);
    }

    /**
     * Does nothing beyond an info log when consigne.cdr is absent from the directory.
     */
    public void collect() throws CmmToolException, IOException {
        String pathConsignPocket = m_path + File.separator + "consigne.cdr";
        File consFile = new File(pathConsignPocket);
        if (consFile.exists()){
            // Decoding takes two passes over the same translator: the meta dictionary first yields
            // a MetaFile wrapper holding a digest and an inner payload, then a second dictionary
            // decodes that payload.
            BinaryToJavaTanslator binToJavaT = new BinaryToJavaTanslator();
            MetaB2JDictionary metaBinToJavaDico = new MetaB2JDictionary();
            binToJavaT.setDictionary(metaBinToJavaDico);
            MetaFile meta= (MetaFile) binToJavaT.translateFile(consFile);
            byte[] digest = meta.getDigest_data();
            // The hex form of the wrapper's digest becomes the CONSIGNE_SIGN line of the report.
            String digestS = MetaFile.convertDigestToHex(digest);
            // This dictionary keeps the decoded IDL object unchanged as its result, so
            // translateBytes returns the raw Consigne_t; setResult and setData are ignored.
            BinaryToJavaDictionary binToJavaDico = new BinaryToJavaDictionary(){
                Object result;
                public Object bindToDataObject(Object idlObject) {
                    result = idlObject;
                    return result;
                }
                public String getIdlObjectName() {
                    return Consigne_t.class.getName();
                }
                public Object getResult() {
                    return result;
                }
                public void setResult(Object data) {
                    // Nothing to do
                }
                public void setData(Object data) {
                    // Nothing to do
                }

            };
            binToJavaT.setDictionary(binToJavaDico);
            Consigne_t consign_t = (Consigne_t)
                binToJavaT.translateBytes(meta.getData());
            String machine;
            // When ordered_circuit is 0 a fixed identifier is used; otherwise the first circuit
            // entry names the machine, and that name prefixes the report file name.
            if (consign_t.options.ordered_circuit.value() == 0){
                machine = "03815667";
            }else{
                machine = consign_t.circuit[0];
            }
            String pathReport = m_path + File.separator + 
                machine + "-41b82e72-report.txt";
            File reportFile = new File(pathReport);
            StringBuffer report = new StringBuffer("CONSIGNE_SIGN         : " 
                + digestS + "\n"
                + "CONSIGNE_VER          : 01234567890" + "\n"
                + "CONSIGNE_VALIDITY_BEG : fffff1f0" + "\n"
                + "CONSIGNE_VALIDITY_END : 41b635f0" + "\n"
                + "TROLLEY               : NO" + "\n"
                + "SECURITY_COLLECTION   : YES" + "\n"
                + "CIRCUIT               : FREE" + "\n"
                + "END : FINISHED_OK");
            // Deleting and recreating the file ensures the report holds only the text written
            // below; if a file is present, the old one goes.
            reportFile.delete();
            reportFile.createNewFile();
            FileWriter fw = new FileWriter(reportFile);
            fw.write(report.toString());
            fw.close();
            // The tour name here is the consigne header's description rather than the value
            // getTourName would read, and the overview is rebuilt from the directory, which now
            // also holds the report.
            setContentOverview(PPCContentOverview.getContent(m_name,consign_t.header.description,new File(m_path)));
        }else{
            LOG.info("Not existing File on PPC : " + pathConsignPocket);
        }
    }

    public void unload(String localPath) throws 
        IOException 
    {
        startActivity(PPcActivity.UNLOADING);
        try{
            m_pmHandler.setCurrentStep(UnloadPattern.addPPCName(UnloadPattern.UNLOAD2_FILES,m_name));
            
            // Create destination directory
            File localDir = new File(localPath);
            // An existing destination is emptied first so it ends up holding only this pocket's
            // files; a missing one is created.
            if(!localDir.exists()){
                localDir.mkdirs();
            }else{
                com.lordevik.tt.genSrv.Components.Utilities.FileUtilities.emptyDirectory(localDir,true);
            }
            
            // Copy all files of the current dir
            File pocketDir = new File(m_path);
            // A missing pocket directory leaves the destination empty rather than raising an
            // error.
            if (pocketDir.exists()){
                FileUtilities.copyDirContentAllFiles(pocketDir,localDir,true);
            }
        } catch (IOException e) {
            LOG.log(Level.SEVERE,"Error of file",e);
            throw e;
        }
        endActivity(PPcActivity.UNLOADING);
    }

    protected void setContentOverviewWithoutEvent(PPCContentOverview ppcContent) {
        this.m_contentOverview = ppcContent;
        if (ppcContent != null){
            this.m_state = m_contentOverview.getPpcState();    
        }else{
            this.m_state = PocketPcState.EMPTY;
        }
    }
    

}
