package com.lordevik.tt.cmmtool.pocketpc;

import com.lordevik.tt.cmmtool.dictionary.hello.HelloMessageJavaToXml;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.pocketpc.activity.IPPcActivityObserver;
import com.lordevik.tt.cmmtool.pocketpc.activity.PPcActivityEvent;
import com.lordevik.tt.cmmtool.translator.JavaToXmlTranslator;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;
import com.lordevik.tt.genSrv.Components.Utilities.FileUtilities;

import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * recevie hello messages and generates <code>PocketPc</code>s commands
 * this implementation is a singleton and its methods are thread safe
 * 
 */
public class PocketPCManagerImpl implements IPocketPCManager
{

    /** used to logoring */
    static final Logger LOG = Logger.getLogger(IPocketPCManager.class.getName());

    /**
     * default tcp/ip port for hello message used when
     * <code>setHelloServerPort(int)</code> has not been called
     * or with a negative value
     */
    static public final int HELLO_PORT = 50001;
    
    /**
     * default ping delay in second used if gieven value is not valid or
     * <code>setPingDella</code> has not been called
     * default to be used in ini.txt
     */
    static public final String PING_DELAY = "30";
    
    /**
     * default tcp/ip port for ping reques used when
     * <code>setPingPort/code> has not been called
     * or with a negative value
     */
    static public final int PING_PORT = 21;

    /** the unique instance */
    private static PocketPCManagerImpl m_instance;
    
    /** the port number where the hello thread will listen too */
    private static int m_helloServerPort = HELLO_PORT;
    /** the delay between two pings */
    private static int m_pingDelay =
        Integer.parseInt(Common.getAsString("POCKETPC.CONF.PINGINTERVAL", PING_DELAY));
    /** the port to reach to make the ping request */
    private static int m_pingPort = PING_PORT;
    /** the thread that handle the hello messages */
    private  PocketPcConnectionHandler m_pocketPcConHandler;
    /** the set of connected pocket pcs (match ip address and <code>PocketPc</code>) */
    private Hashtable m_connectedAddr = new Hashtable();
    /** the set of connected pocket pcs (match poctet pc name and <code>PocketPc</code>) */
    private Hashtable m_connectedName = new Hashtable();
    
    /** notify the <code>PPcEventObsrver</code>s  */
    private PPCEventDispactThread m_dispatchThread;

    /** used to avoid instanciation */
    private PocketPCManagerImpl()
    {
        // The dispatch thread is started before the connection handler, so events raised while the
        // handler starts have somewhere to go.
        m_dispatchThread = new PPCEventDispactThread();
        m_dispatchThread.start();
    }

    /**
     * to set a non default port number for the hello receiver
     * 
     * @param portNumer the port number, values under 0 cause
     *      the default port value to be used
     * @return <code>true</code> if possible,
     *      <code>false</code> if a connection with the pocket pcs is setup
     */
    public static boolean setHelloServerPort(int portNumer)
    {
        // Settings are only accepted before the singleton exists; after that the handler has
        // already been built with the old values, so the call returns false.
        boolean done = false;
        if (m_instance == null)
        {
            m_helloServerPort = portNumer;
            done = true;
        }
        return done;
    }
    
    /**
     * to set a non default ping delay
     * 
     * @param delay the ping delay, values under 0 cause
     *      the default value to be used
     * @return <code>true</code> if possible,
     *      <code>false</code> if a connection with the pocket pcs is setup
     */
    public static boolean setPingDelay(int delay)
    {
        boolean done = false;
        if (m_instance == null)
        {
            m_pingDelay = delay;
            done = true;
        }
        return done;
    }
    
    /**
     * to set a non default port for ping
     * 
     * @param portNumber the port number for ping, values under 0 cause
     *      the default port to be used
     * @return <code>true</code> if possible,
     *      <code>false</code> if a connection with the pocket pcs is setup
     */
    public static boolean setPingPort(int portNumber)
    {
        boolean done = false;
        if (m_instance == null)
        {
            m_pingPort = portNumber;
            done = true;
        }
        return done;
    }
    /**
     * @return the unique instance of the pocket pcs managers
     */
    public static IPocketPCManager getManager()
    {
        return getManagerImpl();
    }
    static synchronized PocketPCManagerImpl getManagerImpl()
    {
        if (m_instance == null)
        {
            // The whole method holds the class lock, so only one instance is ever created.
            m_instance = new PocketPCManagerImpl();
            // The handler is started after m_instance is assigned, because pocket pc code started
            // by it refers back to the manager through the static PPC_MAN.
            m_instance.initConnectionHandler();
        }
        return m_instance;
    }
    
    /**
     * init the connecion stuff -> launch hello server
     */
    private void initConnectionHandler()
    {
        m_pocketPcConHandler =  
            new PocketPcConnectionHandler(m_helloServerPort, m_pingDelay, m_pingPort);
        m_pocketPcConHandler.start();
    }

    /**
     * @return all connected pocket pcs (who have sent a hello message or 
     * have been put in the previous session by the application)
     */
    public synchronized PocketPC[] getConnectedPPCs()
    {
        // Only the address table is listed; it holds the same instances as the name table when
        // both are kept in step.
        return (PocketPC[]) m_connectedAddr.values().toArray(
                new PocketPC[m_connectedAddr.size()]);
    }
    
    /**
     * to obtain the pocket pc with this name
     * 
     * @param name the pocket pc name
     * @return <code>null</code> if no pocket pc with that name is
     *  currently connected
     */
    public synchronized PocketPC getPocketPC(String name)
    {
        return (PocketPC) m_connectedName.get(name);
    }
    /**
     * to obtain the pocket pc at this address
     * 
     * @param ipAddress the pocket pc IP address
     * @return <code>null</code> if no pocket pc at this address is
     *  currently connected
     */
    public synchronized PocketPC getPocketPCatAddress(String ipAddress)
    {
        return (PocketPC) m_connectedAddr.get(ipAddress);
    }

    /**
     *  {@inheritDoc} 
     */
    public void addPPCObserver(IPocketPcObserver ppcObs, boolean first)
    {
        m_dispatchThread.addPPCObserver(ppcObs, first);
    }

    /**
     *  {@inheritDoc} 
     */
    public void removePPCObserver(IPocketPcObserver ppcObs)
    {
        m_dispatchThread.removePPCObserver(ppcObs);
    }
    /**
     * to send the connection/disconnection event
     * 
     * @param evt the information to transmit to observers
     */
    void notifyPPcConnectionObservers(PPCEvent evt)
    {
        m_dispatchThread.postCnxEvent(evt);
    }
    
    /**
     * to send a state change event
     * 
     * @param evt the information to transmit to observers
     */
    void notifyPPcStateObservers(PPCEvent evt)
    {
        m_dispatchThread.postStateEvent(evt);
    }

    /**
     * add an activity observer, put at the end of the list
     * the activity observers are only told about connected pocketPCs
     * so if the <code>disconnected</code> method of the 
     * <code>PocketPCEvent</code> is true then nothing will get to this observer
     * 
     * @param activityObs the observer 
     */
    public void addActivityObs(IPPcActivityObserver activityObs)
    {
        m_dispatchThread.addActivityObs(activityObs);
    }

    /**
     * to remove an added obs
     * 
     * @param activityObs the obsever to remove
     */
    public void removeActivityObs(IPPcActivityObserver activityObs)
    {
        m_dispatchThread.removeActivityObs(activityObs);
    }

    /**
     * called subclasses of <code>PocketPc</code> when an activity from one
     * of their commands starts/stop/finsh wit an error
     * 
     * @param evt precise the nature of the event and te currently concerned ppc
     */
    void notifyPPcActivityObservers(PPcActivityEvent evt)
    {
        m_dispatchThread.postActivityEvent(evt);
    }
    /**
     * call each time a ppc is getting connected to the manager
     * 
     * @param connectedPPC newly added PPC
     */
    synchronized void addConnectedPPC(PocketPC connectedPPC)
    {
        // Only a pocket pc that is still connected is registered; a null or already disconnected
        // one is logged and dropped.
        if ((connectedPPC != null) && connectedPPC.isConnected())
        {

            // check if we have also to
            // remove a different ppc with the same address
            PocketPC ppcN =
                (PocketPC) m_connectedName.get(connectedPPC.getName());
            PocketPC ppcA =
                (PocketPC) m_connectedAddr.get(connectedPPC.getAddress());
            // we put the new instance in both tables
            // need also to be careful if another instance
            // present at the same name or at the same address
            if (ppcN != null)
            {
                // A new pocket pc with the same name replaces the old one, so the old instance is
                // flagged disconnected and its later calls fail the connected check.
                ppcN.disconnected();
            }
            // When the same old instance sits under both the name and the address it was already
            // flagged above, so this only catches a different one under the address.
            if ((ppcN != ppcA) && (ppcA != null))
            {
                ppcA.disconnected();
            }
            
            // Both tables are overwritten, so the one left behind is dropped without sending a
            // disconnection event.
            m_connectedName.put(connectedPPC.getName(), connectedPPC);
            m_connectedAddr.put(connectedPPC.getAddress(), connectedPPC);
            
            notifyPPcConnectionObservers(
                    new PPCEvent(connectedPPC, true, connectedPPC.m_state));
        }
        else
        {
            LOG.warning("PPC not added : " + connectedPPC);
        }
    }
    
    /**
     * call each time a ppc is getting disconnected from the manager
     * 
     * @param disconnectedPPC the pocket pc to be removed
     */
    synchronized void removeDisconnectedPPC(PocketPC disconnectedPPC)
    {
        // Only a pocket pc already flagged disconnected is removed; callers must call
        // disconnected() first.
        if (disconnectedPPC != null && !disconnectedPPC.isConnected())
        {
            // checking for error cases
            PocketPC ppcA = (PocketPC) m_connectedAddr.get(disconnectedPPC.getAddress());
            PocketPC ppcN = (PocketPC) m_connectedName.get(disconnectedPPC.getName());
            // removing that poketPC from th two tables
            if (ppcA == disconnectedPPC)
            {
                m_connectedAddr.remove(disconnectedPPC.getAddress());
            }
            else if (ppcA != null && disconnectedPPC.getName().equals(ppcA.getName()))
            {
                LOG.severe("ppc not removed from address Map : " + disconnectedPPC
                        + ", same ppc but different instance with this address : " + ppcA);
            }
            else
            {
                LOG.severe("ppc not removed from address Map : " + disconnectedPPC
                        + ", different ppc registred with this address : " + ppcA);               
            }
            
            if (ppcN == disconnectedPPC)
            {
                m_connectedName.remove(disconnectedPPC.getName());
            }
            else if (ppcN != null && disconnectedPPC.getAddress().equals(ppcN.getAddress()))
            {
                LOG.severe("ppc not removed from name Map : " + disconnectedPPC
                        + ", same ppc but different instance with this name : " + ppcN);
            }
            else
            {
                LOG.severe("ppc not removed from name Map : " + disconnectedPPC
                        + ", different ppc registred with this name : " + ppcN);               
            }

            // The disconnection event is sent even if neither table held this instance.
            notifyPPcConnectionObservers(
                    new PPCEvent(disconnectedPPC, false, disconnectedPPC.m_state));
        }
        else
        {
            LOG.warning("PPC not removed : " + disconnectedPPC);
        }
    }
    private boolean initialized = false;
    /**
     * to init the pocket pcs connected infos from the xml files
     * in "ini\\connectedPockets\\"
     * 
     */
    public synchronized void initPocketPCsFromXmlFiles()
    {
        // Later calls do nothing, so pocket pcs are loaded from the xml files only once per
        // manager.
        if (initialized) return;
        initialized = true;
        m_pocketPcConHandler.connectPocketsFromXmlFiles();
    }
    
    public synchronized void addVirtualPocketConnexion(PPcConnectorThread.PpcConnectionInf conn)
    {
        m_pocketPcConHandler.addVirtualPocketConnexion(conn);
    }
    
    /**
     * save the xml files for pocketPCs into "ini\\connectedPockets\\"
     * first writes the files in "ini\\connectedPockets.new\\", then moves the old dir aside,
     * renames "ini\\connectedPockets.new\\" to "ini\\connectedPockets\\" and deletes the old one
     */
    public synchronized void savePocketPCsToXmlFiles()
    {
        JavaToXmlTranslator j2xT = new JavaToXmlTranslator();
        HelloMessageJavaToXml j2xD = new HelloMessageJavaToXml();
        HelloMessageJavaToXml j2xDVirtualPockets = new HelloMessageJavaToXml("VirtualPocketVersion");
        try
        {
            Iterator iter = m_connectedAddr.keySet().iterator();
            // Files are written to a separate directory first, so a failure while writing leaves
            // the previous save untouched.
            File newDir = new File("ini/connectedPockets.new/");
            newDir.mkdirs();

            while (iter.hasNext())
            {
                String ipAdd = (String) iter.next();
                PocketPC ppc = (PocketPC) m_connectedAddr.get(ipAdd);
                // Only remote and virtual pocket pcs are written; other kinds are left out of the
                // save.
                if (ppc != null && (ppc instanceof RemotePocketPC || ppc instanceof VirtualPocketPC))
                {
                    boolean connected = true;
                    PPCContentOverview content = null;
                    try
                    {
                        content = ppc.getContentOverview();
                    }
                    catch (InvalidPocketPC e1)
                    {
                        // A pocket pc that becomes disconnected while saving is skipped, not
                        // written with stale content.
                        connected = false;
                        LOG.warning("InvalidPocketPC for " + ppc);
                    }
                    if (connected)
                    {
                        if (content == null)
                        {
                            // A connected pocket pc with no overview is still saved, using an
                            // empty overview under its name.
                            content = new PPCContentOverview(ppc.getName());
                        }
                        // Each file is named after the address key, for example 10.0.0.5.xml.
                        File ppcXmlFile = new File(newDir, ipAdd + ".xml");
                        
                        try
                        {
                            HelloMessageJavaToXml dicoToUse = j2xD;
                            if (ppc instanceof VirtualPocketPC)
                            {
                                // Virtual pocket pcs use a dictionary built with the
                                // VirtualPocketVersion argument so they are written differently
                                // from remote ones.
                                dicoToUse = j2xDVirtualPockets;
                            }
                            j2xT.setDictionary(dicoToUse);
                            j2xT.translateToFile(content, ppcXmlFile);
                            LOG.info(ppc.getName() + " saved to "
                                    + ppcXmlFile.getAbsolutePath());
                        }
                        catch (InvalidDataException e2)
                        {
                            LOG.log(Level.SEVERE, "Error writing Xml for " + ppc
                                    + " with " + content, e2);
                            UserLogger.LOGGER.userPopError(
                                "Ne peut sauvegarder le pocketPC connecté : " + ppc.getName());
                        }
                    }
                }
            }
            boolean saveFailed = true;
            File oldDir = new File("ini/connectedPockets/");
            
            File bakDir = new File("ini/connectedPockets.old/");
            FileUtilities.emptyDirectory(bakDir, true);
            bakDir.delete();
            // The old directory is moved aside before the rename, since the rename onto an
            // existing directory can fail.
            // If the old directory cannot be moved aside, the new files stay in connectedPockets.new
            // and the user is shown an error.
            if (oldDir.exists() && !oldDir.renameTo(bakDir))
            {
                LOG.warning("Could not rename " + oldDir + " to " + bakDir);
            }
            else
            {
                if (!newDir.renameTo(oldDir))
                {
                    LOG.warning("Could not rename " + newDir + " to " + oldDir);
                    bakDir.renameTo(oldDir);
                }
                else
                {
                    saveFailed = false;
                    FileUtilities.emptyDirectory(bakDir, true);
                    bakDir.delete();
                }
            }
            if (saveFailed)
            {
                UserLogger.LOGGER.userPopError("Ne peut sauvegarder les pocketPCs connectés");
            }
        }
        catch (InvalidDictionaryException e)
        {
            LOG.log(Level.SEVERE, "code bugged, could not save connected ppcs", e);
            UserLogger.LOGGER.userPopError("Ne peut sauvegarder les pocketPCs connectés");
        }
    }
}
