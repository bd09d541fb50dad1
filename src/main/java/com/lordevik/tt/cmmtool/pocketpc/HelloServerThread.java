package com.lordevik.tt.cmmtool.pocketpc;

import com.lordevik.tt.cmmtool.CmmTool;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

/**  
 * Class HelloServerThread - this thread will start a server socket and listen
 * for socket connections and will place each connect PPC in a PpcConnectionsList 
 * for PPCConnectorThread to process
 *
 */
class HelloServerThread extends Thread
{
	/**
	 * LOG Logger
	 */
	private static final Logger LOG = Logger.getLogger("com.lordevik.tt.cmmtool.pocketpc.HelloServerThread");

	//-----------------------------------------------------
	// VARIABLE
	//--------------------------------------------------

	/**
	 * server port
	 */
	private int m_port;


	/**
	 * flag to keep server connected and listening
	 */
    private boolean m_keepListening = true;
    
    /**
	 * PPcConnectorThread instance
	 */
	private PPcConnectorThread          m_ppcConnector;

	/**
	 * PocketPcConnectionHandler instance
	 */
	private PocketPcConnectionHandler	m_ppcConHandler;

	/**
	 * listening server socket
	 */
	private ServerSocket m_serverSocket;
 

    /**
     * constructor
     * @param portNumber
     * @param ppcConnector
     * @param ppcConHandler
     */
    HelloServerThread(int portNumber, PPcConnectorThread ppcConnector,
                      PocketPcConnectionHandler ppcConHandler) 
    {
        super("HelloServerThread");
        m_port = portNumber;
        m_ppcConnector = ppcConnector;
        m_ppcConHandler = ppcConHandler;    
    }

    /**
     *  Stops listening and will stop this thread
     */
    synchronized void stopListening()
    {
        m_keepListening = false;
        // An interrupt alone does not wake a thread blocked in accept(); closing the server socket
        // below makes accept() throw, which ends the loop.
        this.interrupt();
        if (m_serverSocket != null)
        {
            try
            {
                m_serverSocket.close();
            }
            catch (IOException e)
            {
                LOG.log(Level.SEVERE, "Could not close socket on port" + m_port, e);
            }
        }
    }    
    
   
    //-------------------------------------------------
    // RUN
    //------------------------------------------------

	/**
	 * activate method 
	 */
	public void run() 
	{
        LOG.info("HelloServerThread started");
	    ServerSocket serverSocket = null;

	    try
	    {
	        // Binding the port can fail; in that case the handler and the user are told, and the
	        // whole process ends with System.exit(0).
	        serverSocket = new ServerSocket(m_port);
	        synchronized (this)
	        {
	            // Published under this monitor so that stopListening, which is synchronized, can
	            // see the socket and close it from another thread.
	            m_serverSocket = serverSocket;
	        }
	    }
	    catch (IOException e)
	    {
	        //-- 
	        //-- truncate if we cannot open the socket
	        m_ppcConHandler.helloSeverSocketNoOk();
	        
	        //-- need a UserLog
	        TranslatableBundle bundle = new TranslatableBundle(CmmTool.class);
		    UserLogger.LOGGER.userPopError(bundle.getMessage("initHelloSeverError") + " " + m_port);
			System.exit(0);
	    }
	    
	    if(serverSocket != null)
	    {
	        try
	        {
	            boolean keepListen = true;
	    	    for(;keepListen;)
	    	    {
	    	        // Connections are served one at a time on this thread, so a slow client holds
	    	        // up the next one for as long as the 30000 ms read timeout allows.
	    	        Socket incoming = serverSocket.accept();
	    	        // set read timeout
	    	        incoming.setSoTimeout(30000);
	    	        LOG.info("HelloServerThread socket accepted connection");
	    	        // A read timeout surfaces as an IOException inside bufferHelloMessage, where
	    	        // it is logged and the message is dropped; listening then goes on.
	    	        bufferHelloMessage(incoming.getInputStream(), incoming.getInetAddress().getHostAddress());
	    	        // check if we keep listen
	    	          synchronized (this)
                      {
	    	            // The flag is only read after a connection has been handled, so without a
	    	            // close a stop request waits for the next client.
	    	            keepListen = m_keepListening;
                      }
	    	    }
	        }
	        catch(Exception e)
	        {
	            // Closing the socket from stopListening ends here too, and it is logged at SEVERE
	            // like any other failure.
	            LOG.log(Level.SEVERE, "Error listening socket on port" + m_port, e);
	        }
	        finally
	        {	            
	            if(serverSocket != null)
	            {
		            try
	                {
		                serverSocket.close();
	                }
	                catch (IOException e)
	                {
	                    LOG.log(Level.SEVERE, "Could not close socket on port" + m_port, e);
	                }          
		            serverSocket = null;
	            }
	            
	        }
	    }    
	}
	
	
	//
	/**
	 * buffer hello message corresonding to a PPC socket connection in PPCConnectionList
	 * @param ins input stream
	 * @param ipAddress ppc ipAddress
	 */
	private void bufferHelloMessage(InputStream ins, String ipAddress) 
	{
	    LOG.info("HelloServerThread bufferHelloMessage from " + ipAddress);
	    BufferedInputStream bins = new BufferedInputStream(ins);
	    
		int bufSize         = 8192;
		byte[] buf          = new byte[bufSize];
		int totalRead       = 0;
		int count = -1;
		try {
			
		    // Reads until end of stream, so the message is complete only when the client closes
		    // its side.
		    count = bins.read(buf, 0, bufSize);
	
		    while (count != -1) 
		    {
		        totalRead += count;
				// The buffer is doubled as soon as it is full, so the next read never asks for
				// zero bytes. For example, 8192 bytes read grows it to 16384 before reading at
				// offset 8192.
				if (totalRead >= buf.length) 			// need to grow up the buffer
		        {
					buf = doubleBufferSize(buf);
		        }
				count = bins.read(buf, totalRead, buf.length - totalRead);
		    }
		    // construct info and notify PPCConnector
		    PPcConnectorThread.PpcConnectionInf conn = new PPcConnectorThread.PpcConnectionInf();
		    conn.ipAdress = ipAddress;
		    // Copies exactly totalRead bytes. An empty message still gives a zero-length array and
		    // is queued.
		    conn.messageBuffer = trimBuffer(buf, totalRead);;
		    m_ppcConnector.addConnecction(conn);      
		  } 
		catch (IOException e) 
		{
		    LOG.log(Level.SEVERE, "exception bufferingHelloMessage", e);
		}
		finally 
		{
			if (bins != null)
			{
			    try 
			    {
					// Closing this stream also closes the socket's input stream, and with it the
					// socket.
					bins.close();
			    } 
			    catch (IOException e)
			    {
                    // NOP
                }
			}
		}
	}

	/**
	 * copy buffer to a shorter buffer
	 * @param buffer buffer to read
	 * @param size number of characters to be read by this method
	 * @return buffer
	 */
	private byte[] trimBuffer(byte[] buffer, int size)
	{
	    byte[] res = new byte[size];
	    System.arraycopy(buffer, 0, res, 0, size);    
	    return res;
	}

	/**
	 * double buffer size
	 * @param buffer to be read
	 * @return buffer double size
	 */
	private byte[] doubleBufferSize(byte[] buffer) 
	{
		// Every existing byte is copied into the front half, and the rest stays zero.
		byte[] doubleBuf = new byte[buffer.length * 2];
		System.arraycopy(buffer, 0, doubleBuf, 0, buffer.length);
		return doubleBuf;
	}
}
