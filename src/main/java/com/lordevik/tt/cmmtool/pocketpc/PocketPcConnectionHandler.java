package com.lordevik.tt.cmmtool.pocketpc;

/**
 * starts the threads that handle the pings and the hello messages
 * from the pocket pcs
 * 
 */
public class PocketPcConnectionHandler
{
    private int m_helloServerPort;
    private int m_pingDelay;
    private int m_pingPort;
    private boolean m_started = false;
    private PingThread m_pingThread;
    private PPcConnectorThread m_conThread;
    private HelloServerThread helloThread;
    
    private boolean m_HelloServerSocketNotOK = false;

    /**
     * create a <code>PocketPcConnectionHandler</code>
     * 
     * @param helloServerPort the tcp/ip port for hello messages
     * @param pingDelay the delay between two pings
     * @param pingPort the port to reach to make the ping request
     */
    PocketPcConnectionHandler(
            int helloServerPort,
            int pingDelay,
            int pingPort)
    {
        m_helloServerPort = helloServerPort;
        m_pingDelay = pingDelay;
        m_pingPort = pingPort;
    }
    
    /**
     * start the threads, do nothing if this PocketPcConnectionHandler is 
     * already running
     */
    synchronized void start()
    {
        if (!m_started)
        {
            m_started = true;
            // The ping thread and the connector thread are started before the hello server, which
            // is given the connector thread to pass new connections to.
            m_pingThread = new PingThread(m_pingDelay, m_pingPort);
            m_pingThread.start();
            
            m_conThread = new PPcConnectorThread();
            m_conThread.start();

            helloThread = new HelloServerThread(
                    m_helloServerPort, m_conThread,
                    this);
            helloThread.start();
            // waiting for server socket to be setup properly
            synchronized(helloThread)
            {
                try
                {
                    helloThread.wait(2000);
                }
                catch (InterruptedException e)
                {
                }
                // retry if too slow
                if (m_HelloServerSocketNotOK)
                {
                    try
                    {
                        helloThread.wait();
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
            }
            PocketPCManagerImpl.LOG.info("PocketPcConnectionHandler started");
        }
    }
    
    /**
     * ask to wait only once more the other thread, 
     * this is used when the server socket can't be opened
     * but allows the other thread to detect it manually
     */
    void helloSeverSocketNoOk()
    {
        synchronized(helloThread)
        {
            // The flag is set under the hello thread monitor, so start() sees it once its timed
            // wait ends.
            m_HelloServerSocketNotOK = true;
            helloThread.notify();
        }
    }

    /**
     * to connect ot the pocket pc from their conf fils
     * 
     * <p>call only once</p> 
     */
    public void connectPocketsFromXmlFiles()
    {
        // Meant to be called only once; the manager enforces this with its initialized flag.
        m_conThread.connecPocketsFromXmlFiles();
    }
    public void addVirtualPocketConnexion(PPcConnectorThread.PpcConnectionInf conn)
    {
        m_conThread.addConnecction(conn);
    }
}
