package com.lordevik.tt.genSrv.Services.StackManager;

import com.lordevik.tt.genSrv.Components.Utilities.ThreadPool;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Reads a byte stream (a socket, a modem...) and injects what it reads into a layer of the stack,
 * as data coming up in a session.
 * <p>
 * A reader (a thread of its own, or a job of a thread pool) calls {@link #readData(byte[])} until
 * it returns a negative count or the injector is stopped, and queues each block read; an injector
 * thread passes the queued blocks up, in order, from the layer set with
 * {@link #setLayer(AbstractProtocolLayer)}, in the session set with
 * {@link #setSession(ProtocolSession)}.
 */
public abstract class AbstractByteStreamInjector
{
	private static final int DEFAULT_BUFFER_SIZE = 4096;

	/**
	 * The buffer is allocated once per reader, so a new size only applies to readers started
	 * afterwards.
	 */
	private int m_bufferSize = DEFAULT_BUFFER_SIZE;

	private volatile ProtocolSession m_session;

	private volatile AbstractProtocolLayer m_layer;

	private volatile boolean m_running;

	/** Blocks read and not yet passed up */
	private final LinkedList<ProtocolBuffer> m_queue = new LinkedList<ProtocolBuffer>();

	/** true while a block taken from the queue is being passed up */
	private boolean m_injecting;

	/**
	 * Reads data from the stream.
	 * @param buf the buffer to fill
	 * @return the number of bytes read, negative at the end of the stream
	 */
	protected abstract int readData(byte[] buf);

	/**
	 * Called by the reader when it starts, before the first read.
	 */
	protected void readThreadEntry()
	{
	}

	protected void debug(String s)
	{
		AbstractProtocolLayer layer = m_layer;
		if (layer != null)
		{
			layer.debug(s);
		}
	}

	public void setBufferSize(int size)
	{
		m_bufferSize = size;
	}

	public void setSession(ProtocolSession session)
	{
		m_session = session;
	}

	/**
	 * @return the number of readers waiting for a thread of the pool
	 */
	protected static int getQueuedSessionCount(ThreadPool pool)
	{
		return pool.getQueueLength();
	}

	public void setLayer(AbstractProtocolLayer layer)
	{
		m_layer = layer;
	}

	/**
	 * Starts the reader on a thread of its own.
	 */
	public void start()
	{
		// The injector is started first because it sets m_running. Otherwise the reader's loop
		// would see false and end at once.
		startInjector();
		Thread reader = new Thread(new Runnable() {
			public void run()
			{
				readLoop();
			}
		}, "ByteStreamReader");
		// Daemon, so a blocked read does not keep the JVM alive.
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Starts the reader as a job of the thread pool.
	 */
	public void start(ThreadPool pool)
	{
		startInjector();
		pool.submitAsync(new ThreadPool.Job() {
			public int getWeight()
			{
				return 0;
			}

			public void run(int iIndex)
			{
				readLoop();
			}
		});
	}

	/**
	 * Stops reading; the blocks already read are still passed up.
	 */
	public void stop()
	{
		synchronized (m_queue)
		{
			// Done under the queue lock with notifyAll, so a waiting injector wakes. It then
			// passes up the remaining blocks and exits.
			m_running = false;
			m_queue.notifyAll();
		}
	}

	/**
	 * Waits until the blocks read are passed up.
	 * @param timeout maximum wait, in ms
	 * @return true when every block read was passed up
	 */
	public boolean flushBuffer(long timeout)
	{
		// The deadline is fixed once, so the total wait stays within the timeout across wakeups.
		long end = System.currentTimeMillis() + timeout;
		synchronized (m_queue)
		{
			// m_injecting covers a block already removed from the queue but not yet passed up.
			// Without it, the flush could return while that block is still in transit.
			while (!m_queue.isEmpty() || m_injecting)
			{
				long left = end - System.currentTimeMillis();
				if (left <= 0)
				{
					return false;
				}
				try
				{
					m_queue.wait(left);
				}
				catch (InterruptedException e)
				{
					return false;
				}
			}
		}
		return true;
	}

	private void startInjector()
	{
		m_running = true;
		Thread injector = new Thread(new Runnable() {
			public void run()
			{
				injectLoop();
			}
		}, "ByteStreamInjector");
		injector.setDaemon(true);
		injector.start();
	}

	private void readLoop()
	{
		readThreadEntry();
		byte[] buf = new byte[m_bufferSize];
		while (m_running)
		{
			int nb = readData(buf);
			// The end of the stream does not clear m_running. The injector keeps waiting until
			// stop() is called.
			if (nb < 0)
			{
				break;
			}
			if (nb > 0)
			{
				ProtocolBuffer block = new ProtocolBuffer();
				// Copied because buf is refilled by the next read.
				block.initUp(Arrays.copyOf(buf, nb));
				synchronized (m_queue)
				{
					m_queue.addLast(block);
					m_queue.notifyAll();
				}
			}
		}
		debug("end of stream reading");
	}

	private void injectLoop()
	{
		while (true)
		{
			ProtocolBuffer block;
			synchronized (m_queue)
			{
				while (m_queue.isEmpty() && m_running)
				{
					try
					{
						m_queue.wait();
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
				// Reached only after stop(), once every queued block has been passed up.
				if (m_queue.isEmpty())
				{
					return;
				}
				block = m_queue.removeFirst();
				m_injecting = true;
			}
			try
			{
				ProtocolSession session = m_session;
				AbstractProtocolLayer layer = m_layer;
				// A block read before both the session and the layer are set is dropped.
				if (session != null && layer != null)
				{
					layer.passUpData(session, block);
				}
			}
			catch (Exception ex)
			{
				AbstractProtocolLayer layer = m_layer;
				if (layer != null)
				{
					// Logged and not rethrown, so one failing block does not end the injector.
					layer.logEvent(ex);
				}
			}
			finally
			{
				// In finally, so flushBuffer is woken even when passUpData throws.
				synchronized (m_queue)
				{
					m_injecting = false;
					m_queue.notifyAll();
				}
			}
		}
	}
}
