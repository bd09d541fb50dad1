/*
 * Keeps one persistent connection to a host and port: the constructor opens it, sends a REG frame
 * with this machine's address and starts a daemon keep-alive thread, but the caller must still
 * call start() to run the reader loop. The reader waits for MAGIC, REQ and a port number. It then
 * connects to that port on the local address and opens a fresh connection to the same host and
 * port. SocketFlowRedirection joins the two sockets, and a RET frame goes out on the fresh one.
 * Both threads share the stop flag, and m_writeLock keeps their writes on the command stream from
 * interleaving.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * CommandChannel 
 * 
 * This class allow the ReverseRmiSocketFactory to communicate throw an attached server command channel 
 */
class CommandChannel extends Thread
{
    private HostContext m_hostContext;
    
    private long m_debuglevel;
    
    /**
     * Serializes writes on m_outputstream between the keep-alive thread and writeRmiExportPort
     * callers, so a PORT opcode and its port value are never split by a K_A.
     */
    private Object m_writeLock;
    
	private String m_host;

	private int m_port;

	private Socket m_socket;

	private DataInputStream m_inputstream;

	private DataOutputStream m_outputstream;

	private KeepAliveThread m_keepAliveThread;

	private boolean m_bStop = false;

	private byte[] m_localAddresses; // provided by the client to the server to identify it

	public CommandChannel(HostContext hostContext, long debuglevel, String host, int port, int keepAliveDelay) throws IOException
	{
	    m_hostContext = hostContext;
	    m_debuglevel = debuglevel;
	    m_writeLock = new Object();
		m_host = host;
		m_port = port;
		m_socket = new Socket(host, port);
		m_inputstream = new DataInputStream(m_socket.getInputStream());
		m_outputstream = new DataOutputStream(m_socket.getOutputStream());
		m_localAddresses = InetAddress.getLocalHost().getAddress();
		// REG is sent before the keep-alive thread exists, so no other thread can be writing yet
		// and the lock is not taken.
		writeREG();

		m_keepAliveThread = new KeepAliveThread(keepAliveDelay);
		m_keepAliveThread.start();
	}

	private class KeepAliveThread extends Thread
	{
		private long _delay;

		public KeepAliveThread(long delay)
		{
			_delay = delay;
			// Daemon, so a channel that is never stopped does not keep the JVM running.
			setDaemon(true);
		}

		public void run()
		{
			// An interrupt from requireStop wakes the sleep; the empty catch then falls back to
			// this test, which sees the stop flag and ends the loop.
			while (!isStopRequired())
			{
				try
				{
					Thread.sleep(_delay);
					writeKeepAlive();
				}
				catch (InterruptedException e)
				{
				}
				catch (IOException e)
				{
				    debug("exception writing KEEP ALIVE");
				    logEvent(e);
					// A failed keep-alive stops the whole channel; the socket close in requireStop
					// also ends the blocked read in run.
					if (!isStopRequired())
					{
						requireStop();
					}
				}
			}
		}
	}

	public synchronized void requireStop()
	{
		// Idempotent, since both threads and outside callers may request a stop; later calls
		// neither log nor close again.
		if (m_bStop)
			return;
		debug("<STOP required>");
		m_bStop = true;

		m_keepAliveThread.interrupt();

		try
		{
			// Closing the socket makes a readInt blocked in run throw IOException, which is how
			// the reader loop wakes up and exits.
			m_socket.close();
		}
		catch (IOException e)
		{
		    logEvent(e);
		}
	}

	public synchronized boolean isStopRequired()
	{
		return m_bStop;
	}

	public void run()
	{
		int opcode;
		int localPort;
		int magic;
		Socket localSocket = null;

		while (!isStopRequired())
		{
			try
			{
				debug("reading magic...");
				magic = m_inputstream.readInt();
				// Only one int is dropped on a bad magic, so the next int read is tried as magic;
				// the stream is scanned four bytes at a time until a match.
				if (magic != Utils.MAGIC)
				{
					debug("BAD MAGIC NUMBER: will ignore " + magic);
					logEvent(new Exception("Bad magic number"));
					continue;
				}
				debug("magic read ok");

				debug("reading opcode...");
				opcode = m_inputstream.readInt();
				// After a wrong opcode the loop expects magic again, so the next int read is
				// treated as magic.
				if (opcode != Utils.REQ)
				// we already said that we are expecting only REQ opcode
				{
					debug("BAD opcode Expected REQ (" + Utils.REQ + ") got " + opcode);
					logEvent(new Exception("Bad OPCODE"));
					continue;
				}
				debug("OPCODE is REQ");

				// was a REQ so we have to process it
				debug("reading localport...");
				localPort = m_inputstream.readInt();
				debug("localport read= " + localPort);

				// we open a socket to the local port
				localSocket = null;
				try
				{
					// A failed local connect drops only this request and keeps the channel open,
					// unlike the remote connect below, whose IOException reaches the outer catch
					// and stops the channel.
					localSocket = new Socket(Utils.getAddressString(m_localAddresses), localPort);
				}
				catch (IOException ioexception)
				{
					debug("can not create socket to local port [IGNORE]");
					logEvent(ioexception);
					continue;
				}

				// we open also a new socket to host and port
				Socket remoteSocket = new Socket(m_host, m_port);

				// allocate the flow redirection
				new SocketFlowRedirection(localSocket, remoteSocket);

				// we write the RET to the host and port of the relevant server and stream: write raw bytes on the remote
				// socket
				DataOutputStream remoteOut = new DataOutputStream(remoteSocket.getOutputStream());
				// RET goes on the new remote connection, not the command stream, so it needs no
				// write lock.
				writeRET(localPort, m_localAddresses, remoteOut);
			}
			catch (IOException e)
			{
				// Once a stop is requested, the IOException from the closed socket is expected and
				// is neither logged nor acted on.
				if (!isStopRequired())
				{
					logEvent(e);
					requireStop();
				}
			}
		} // end while
	}

	private void writeREG() throws IOException, UnknownHostException
	{
        debug("writing REG for " + Utils.getAddressString(m_localAddresses));
		// REG frame: MAGIC int, REG int, then the raw local address bytes, flushed at once.
		m_outputstream.writeInt(Utils.MAGIC);
		m_outputstream.writeInt(Utils.REG);
		m_outputstream.write(m_localAddresses); // 4 bytes address
        m_outputstream.flush();
	}

	private void writeKeepAlive() throws IOException
	{
	    synchronized (m_writeLock)
	    {
			debug("writing Keep alive");
			// Keep-alive frames carry only the K_A int, with no MAGIC before it.
			m_outputstream.writeInt(Utils.K_A);
	        m_outputstream.flush();
	    }
	}

	/**
	 * Called by GensrvClientSocketFactory to send the port it listens on, framed as the PORT int
	 * and then the port int.
	 */
	void writeRmiExportPort(int port) throws IOException 
	{
		synchronized(m_writeLock)
		{
			debug("writing PORT " + port);
			m_outputstream.writeInt(Utils.PORT);
			m_outputstream.writeInt(port);
			m_outputstream.flush();
			debug("PORT written " + port);
		}
	}

	private void writeRET(int localPort, byte[] localAddress, DataOutputStream remoteOut) throws IOException
	{
		// write magic :int , OPCODE_RET :int, address[4] :bytes port:int

        debug("writing RET port="+localPort+" address="+Utils.getAddressString(localAddress));
		// RET frame: MAGIC int, RET int, raw address bytes, then the local port as an int.
		remoteOut.writeInt(Utils.MAGIC);
		remoteOut.writeInt(Utils.RET);
		remoteOut.write(localAddress); // 4 bytes address
		remoteOut.writeInt(localPort);
		remoteOut.flush();
	}
	
    /**
     * Sends a debug message to the message handler
     * 
     * @param message
     */
    private void debug(String message)
    {
        String text = "[*** CHANNEL  *** "+Thread.currentThread().getName()+"] " + message;
        
        // Falls back to the global ApplicationContext when no host context was given.
        if (m_hostContext != null)
        {
            m_hostContext.debug(m_debuglevel, text);
        }
        else
        {
            ApplicationContext.debug(m_debuglevel, text);
        }
    }

    private void logEvent(Exception ex)
    {
        if (m_hostContext != null)
        {
            m_hostContext.logEvent(ex);
        }
        else
        {
            ApplicationContext.printStackTrace(m_debuglevel, ex);
        }
    }
}
