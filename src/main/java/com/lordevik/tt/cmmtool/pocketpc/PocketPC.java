package com.lordevik.tt.cmmtool.pocketpc;

import com.lordevik.tt.cmmtool.data.MetaFile;
import com.lordevik.tt.cmmtool.data.idl.CONSIGNE.Consigne_t;
import com.lordevik.tt.cmmtool.dictionary.BinaryToJavaDictionary;
import com.lordevik.tt.cmmtool.dictionary.meta.MetaB2JDictionary;
import com.lordevik.tt.cmmtool.pocketpc.activity.PPcActivity;
import com.lordevik.tt.cmmtool.pocketpc.activity.PPcActivityEvent;
import com.lordevik.tt.cmmtool.translator.BinaryToJavaTanslator;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;

/**
 * This class represents a <code>PocketPC</code> and gives access to files contained in the pocket pc
 * and provide a way to interact with the pocket pc
 * 
 */
public abstract class PocketPC
{
    /** directory where files are placed inside the pocketPC */
    public static final String ROOT_DIR = "PARIS".toUpperCase();
    /** where files are downloaded to to the ppc */
    public static final String DOWNLOAD_DIR = "DOWNLOAD".toUpperCase();
    /** where the files are uploaded to on the ppc */
    public static final String UPLOAD_DIR = "UPLOAD".toUpperCase();
    /** to access to the manager */
    protected static final PocketPCManagerImpl PPC_MAN = PocketPCManagerImpl.getManagerImpl();
    
    /** to know the current state of this pocket pc */
    protected PocketPcState m_state;
    /** current pocketpc name */
    protected String m_name;
    /** current pocketpc ip address */
    protected String m_ipadress;
    /** indicise that this pocket pc is disconnected */
    protected boolean m_disconnected;
    /** a view on the content */
    protected PPCContentOverview m_contentOverview;
    
    /**
     * protected constructor to avoid external instanciation
     * 
     * @param name the pocket pc name
     * @param ipaddress the ip address of this pocket pc
     */
    protected PocketPC(String name, String ipaddress)
    {
        // Delegates with no content view, so the state starts as EMPTY until an overview is set.
        this(name, ipaddress, null);
    }
    /**
     * protected constructor o avoid external instanciation
     * 
     * @param name the pocket pc name
     * @param ipaddress the ip address of this pocket pc
     * @param ppcContentView to get current files in the pocket pc
     */
    protected PocketPC(String name, String ipaddress, PPCContentOverview ppcContentView)
    {
        m_name = name;
        m_ipadress = ipaddress;
        m_disconnected = false;
        // The initial state follows the given overview; no overview means nothing has been loaded
        // yet, so EMPTY.
        if (ppcContentView == null)
        {
            m_state =  PocketPcState.EMPTY;
        }
        else
        {
            m_state = ppcContentView.getPpcState();
        }
        m_contentOverview = ppcContentView;
    }
    
    /**
     * 
     * @return <code>true</code> if the pocketCc is still connected to the application
     *      <code>false</code> otherwise
     */
    public boolean isConnected() { return !m_disconnected; }

    /**
     * @throws InvalidPocketPC if the pocket pc is disconnected
     */
    protected synchronized void checkConnected() throws InvalidPocketPC
    {
        // Once disconnected the flag is never reset here, so every later call through this check
        // fails; a reconnect has to come as a new instance.
        if (m_disconnected)
        {
            throw new InvalidPocketPC("PocketPC "+m_name+"@"+m_ipadress
                    +" has been disconnected");
        }
    }
    /**
     * indicate that the pocket pc is disconnected
     */
    protected void disconnected()
    {
        // Only sets the flag; removal from the manager tables and the disconnection event are done
        // by the manager's removeDisconnectedPPC.
        m_disconnected = true;
    }
    
    /**
     * 
     * @return the pocket pc ip address
     */
    public String getAddress() { return m_ipadress; }
    /**
     * 
     * @return the human friendly name of that pocket pc
     */
    public String getName() { return m_name; }
    /**
     * @return the current sate of that <code>PocketPc</code>
     * @throws InvalidPocketPC if the pocketpc is disconnected
     */
    public abstract PocketPcState getState() throws InvalidPocketPC;
    
    /**
     * to load a set of files to a pocket pc (destctory all previous files)
     * @param pathName the remotely accessible path name (locall path name in case of remote connections)
     * @throws FileNotFoundException if the file does not exist
     * @throws Exception if an exception occurs during the loading process
     * after this metho returns, <code>getState</code> indicates whether
     * there was hree kinds of issues : corrupted files, no tour found or state if the data has been corruped
     * 
     */
    public abstract void load(File pathName) throws FileNotFoundException, Exception;    
    
    /**
     * get the current content of this pocket pc
     * @return the overview of the PocketPc, call <code>getState</code> to have more detailed status
     * @throws InvalidPocketPC if the pocket pc is disconnected
     */
    public abstract PPCContentOverview getContentOverview() throws InvalidPocketPC;
    
    /**
     * to delete all files in that pocket pc
     * 
     * @throws InvalidPocketPC if the pocket pc is disconnected
     * @throws IOException in case of connection failing
     * @throws InterruptedException if interrupted while disconnection
     */
    public abstract void purge() throws InvalidPocketPC, IOException, InterruptedException;

    /**
     * move a file from <code>UPLOAD</code> directory to <code>DOWNLOAD</code>
     * 
     * @param fileName the file to move from one dir to the other
     * @throws InvalidPocketPC if the pocket pc is disconnected or the file does not exist in the upload dir
     * @throws IOException in case of connection delay expired
     * @throws InterruptedException if interrupted while disconnection
     */
    public abstract void unload(String fileName) throws InvalidPocketPC, IOException, InterruptedException;
    
    /**
     * @return a textual representation of this pocketpc
     */
    public String toString()
    {
        return "PocketPC : "+m_name+"@"+m_ipadress+" ,"+(m_disconnected?"disconnected":"connected")
            + " & " + m_state;
    }

    /**
     * @param dirPath the directory containing the consigne file
     * @return the name of the tour as present in the configuration file or <code>null</code> if not found
     * @throws InvalidDataException
     */
    protected String getTourName(String dirPath)
        throws InvalidDataException
    {
        // The tour name is read from consigne.cdr in the given directory; if the file is missing
        // the method logs a warning and returns null.
        File consFile = new File(dirPath, "consigne.cdr");
        String tourName = null;
        if (consFile.isFile())
        {
            // Translation is done in two passes with the same translator: first the meta
            // dictionary unwraps the file into a MetaFile, then its raw bytes are decoded as a
            // Consigne_t.
            BinaryToJavaTanslator b2jT = new BinaryToJavaTanslator();
            try
            {
                b2jT.setDictionary(new MetaB2JDictionary());
            }
            catch (InvalidDictionaryException e1)
            {
                // A dictionary that cannot be set is reported as a data error so callers handle a
                // single exception type.
                throw new InvalidDataException(e1.getMessage());
            }
            MetaFile mtF = (MetaFile) b2jT.translateFile(consFile);
            byte[] data = mtF.getData();
            
            try 
            {
                // This dictionary only pulls header.description out of the decoded Consigne_t;
                // that string is what the translator returns as the tour name.
                b2jT.setDictionary(new BinaryToJavaDictionary(){

                    public String getIdlObjectName()
                    {
                        return Consigne_t.class.getName();
                    }

                    public void setData(Object value)
                    {
                        // not used
                        
                    }

                    public Object bindToDataObject(Object idlObject) throws InvalidDataException
                    {
                        String res = null;
                        if( idlObject instanceof Consigne_t)
                        {
                            Consigne_t cons_t = (Consigne_t) idlObject;
                            res = cons_t.header.description;
                        }
                        else
                        {
                            // Any other decoded object is refused instead of returning null, so a
                            // wrong file type is not mistaken for a missing tour.
                            throw new InvalidDataException(idlObject+"is not a Consigne_t");
                        }
                        return res;
                    }

                    public Object getResult()
                    {
                        return null;
                    }

                    public void setResult(Object result)
                    {
                        // not used
                    }});
            }
            catch (InvalidDictionaryException e)
            {
                // The failure is only logged, and translateBytes below still runs with the meta
                // dictionary left in place.
                PocketPCManagerImpl.LOG.log(Level.SEVERE, "Bad Code Modification", e);
            }
            tourName = (String) b2jT.translateBytes(data);
        }
        else
        {
            PocketPCManagerImpl.LOG.warning("Can't find " + consFile);
        }
        return tourName;
    }
    /**
     * used by subclass to update their state (handles event)
     * 
     * @param state the new ppc state
     */
    protected void setState(PocketPcState state)
    {
        // Setting the same state again is a no-op, so observers only ever see real transitions.
        if (m_state != state)
        {
            m_state = state;
            // A disconnected pocket pc still records its new state but sends no event, because
            // observers were already told it left.
            if (isConnected())
            {
                PPC_MAN.notifyPPcStateObservers(new PPCEvent(this, isConnected(), m_state));
            }
        }
    }
    
    /**
     * Keeps the state in line with the overview; clearing the overview with null resets the state
     * to EMPTY.
     */
    protected void setContentOverview(PPCContentOverview ppcContent)
    {
        m_contentOverview = ppcContent;
        if (ppcContent != null)
        {
            setState(m_contentOverview.getPpcState());
        }
        else
        {
            setState(PocketPcState.EMPTY);
        }
    }
    
    // activity event types: 0 = start, 1 = end, -1 = error
    protected void startActivity(PPcActivity activity)
    {
        // The code 0 marks the start of the activity.
        PPC_MAN.notifyPPcActivityObservers(
            new PPcActivityEvent(m_name, activity, 0));
    }
    
    protected void endActivity(PPcActivity activity)
    {
        // The code 1 marks the end of the activity.
        PPC_MAN.notifyPPcActivityObservers(
            new PPcActivityEvent(m_name, activity, 1));
    }
    
    protected void errorActivity(PPcActivity activity)
    {
        // The code -1 marks that the activity ended with an error.
        PPC_MAN.notifyPPcActivityObservers(
            new PPcActivityEvent(m_name, activity, -1));
    }
}
