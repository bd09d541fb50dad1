/*
 * Checks jar files against stored signatures, or records those signatures. init reads the service
 * properties, loads a SecurityStorage class by reflection and then runs the check once, or starts
 * a daemon thread that repeats it after each delay. Each check pairs aliases with jar files by
 * position, opens each jar with verification enabled and reads its META-INF/<ALIAS>.DSA entry,
 * which is Base64-encoded into text. In set mode that text is stored and the process exits. In
 * verify mode it is compared with the stored value. Every failure goes through abort, which either
 * ends the process or only logs, depending on the abort property.
 */
package com.lordevik.tt.genSrv.Services.ConfigVerifier;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Service that should be the first one to start and
 * verify that the jar files have not changed.
 * - compute signature of jarfiles
 * - check signatures against stored values
 * 
 * This service uses an external storage class to store
 * the computed information.
 * 
 * Service properties:
 * <Name of this service>.storage=<name of storage class>
 * <Name of this service>.action=[set|verify]
 * <Name of this service>.delay=<delay between checks, 0 for a single check>
 * <Name of this service>.alias=<list of aliases>
 * <Name of this service>.jarfile=<list of jar files>
 * <Name of this service>.abort=[true|false]
 * ex:
 * SecurityChecker.storage=com.lordevik.tt.genSrv.Services.ConfigVerifier.Database
 */

public class SecurityChecker extends RemoteService
{
	/**
	 * Property keys read from this service's PropertyReader.
	 */
	private final static String IDINI_STORAGE =	"storage";
	private final static String IDINI_ACTION =	"action";
	private final static String IDINI_DELAY = 	"delay";
	private final static String IDINI_ALIAS =	"alias";
	private final static String IDINI_JARFILE =	"jarfile";
	private final static String IDINI_ABORT =	"abort";

	private final static String ACTION_SET =	"set";
	private final static String ACTION_VERIFY =	"verify";

	/**
	 * Internal codes for the action; m_action is SET or VERIFY after a successful init.
	 */
	private final static int SET =		0;
	private final static int VERIFY =	1;

	private final static String DEFAULT_STORAGE = "com.lordevik.tt.genSrv.Services.ConfigVerifier.Database";

	private List		m_aliases;
	private List		m_jarfiles;
	private SecurityStorage 	m_storage;
	private CheckThread	m_thread;
	private int 	  	m_action;
	private boolean		m_abort;

	/**
	 * Constructor for SecurityChecker
	 * @throws java.rmi.RemoteException
	 */
	public SecurityChecker() throws RemoteException
	{
	}


	/**
	 * @see com.lordevik.tt.genSrv.ServiceManager.RemoteService#init(com.lordevik.tt.genSrv.ServiceManager.ServiceContext, RemoteService)
	 */
	public void init(ServiceContext context, RemoteService parent) 
	throws ServiceInitialisationException
	{
        super.init(context, parent);

		try
		{
			PropertyReader rdr = context.getPropertyReader();

			String storage = rdr.getAsString (IDINI_STORAGE, DEFAULT_STORAGE);

			// The named class must implement SecurityStorage and have a no-argument constructor;
			// it is initialised with this checker before any signature is read or stored.
			m_storage = (SecurityStorage) Class.forName (storage).newInstance();
			m_storage.init (this);

			String actionString = rdr.getAsString (IDINI_ACTION);
			m_action = -1;
			// Matching is exact, so only the lowercase words set and verify are accepted; anything
			// else fails init.
			if (actionString.equals(ACTION_SET))
				m_action = SET;

			else if (actionString.equals(ACTION_VERIFY))
				m_action = VERIFY;

			else 
				throw new IllegalArgumentException("Invalid action: " + actionString);

			long delay = rdr.getAsLong (IDINI_DELAY, 0);
			m_aliases = rdr.getAsList(IDINI_ALIAS);
			m_jarfiles = rdr.getAsList(IDINI_JARFILE);
			m_abort = rdr.getAsBoolean(IDINI_ABORT, false);

			// With a delay of 0 the check runs once during init. The storage is kept for later
			// calls to check().
			if (delay == 0)
			{
				_check ();
			}
			else
			{
				// SET is allowed only as a single check, because it ends the process after
				// storing.
				if (m_action == SET)
					throw new IllegalStateException ("Unexpected delay for SET action");
				m_thread = new CheckThread (delay);
				m_thread.start();
			}

			setId ("SecurityChecker");

		}
		catch (Throwable t)
		{
			// Any failure, including an unknown storage class or a bad action, ends here; with
			// abort false init then returns normally after logging.
			t.printStackTrace ();
			abort ("Could not init Signature service.");
		}
	}



	/**
	 * Without a thread the check runs now on the caller's thread; otherwise interrupting the
	 * thread cuts its sleep short so its loop checks again at once.
	 */
	public void check()
	{
		if (m_thread == null)
		{
			_check ();
		}
		else
		{
			m_thread.interrupt ();
		}
	}


	void _check ()
	{
		try
		{
			logEvent (0, 1, "Checking signatures");
			// Aliases and jar files are paired by position: with three aliases and two jars, two
			// pairs are processed and the third alias raises the size-mismatch error.
			Iterator i_alias = m_aliases.iterator();
			Iterator i_jarfile = m_jarfiles.iterator();
			
			while (i_alias.hasNext())
			{
				if (!i_jarfile.hasNext())
					throw new IllegalStateException("Aliases and Jarfiles list sizes don't match");
				String alias = i_alias.next().toString();
				String jarfile =  i_jarfile.next().toString();
				
				
				switch (m_action)
				{
					case SET:
						set (alias, jarfile);
						break;
					case VERIFY:
						verify (alias, jarfile);
						break;
					default:
						throw new IllegalStateException ("Should not have been here, action=" + m_action);
				}
			}
			if (i_jarfile.hasNext())
				throw new IllegalStateException("Aliases and Jarfiles list sizes don't match");

			// SET exits with status 0 once every pair is stored, so only VERIFY reaches the final
			// log line.
			switch (m_action)
			{
				case SET:
					System.exit (0);
					break;
				case VERIFY:
					break;
				default:
					return;
			}

			logEvent (0, 1, "Signatures match.");
		}
		catch (Throwable t)
		{
			t.printStackTrace ();
			abort ("Could not init Signature service.");
		}
	}

	class CheckThread extends Thread
	{
		private long _delay;

		public CheckThread (long delay)
		{
			_delay = delay;
			// As a daemon the thread does not keep the JVM alive on its own.
			setDaemon (true);
			setPriority (Thread.MAX_PRIORITY);
		}

		public void run()
		{
			while (true)
			{
				// The loop never ends; an interrupt only ends the current sleep early.
				_check ();
				try
				{
					sleep (_delay);
				}
				catch (InterruptedException e)
				{
				}
			}
		}
	}

	private void set (String alias, String jarfile) throws Exception
	{
		storeSignature (alias, verifyIntegrity (jarfile));
	}


	private void verify (String alias, String jarfile) throws Exception
	{
		verifySignature (alias, verifyIntegrity (jarfile));
	}

	/**
	 * The second JarFile argument turns on signature verification when entries are read; if
	 * opening fails, abort is called and null is returned.
	 */
	private JarFile verifyIntegrity (String jarfile)
	{
		JarFile result = null;

		try
		{
			result = new JarFile (jarfile, true);
		}
		catch (Throwable t)
		{
			abort ("An error occurred while verifying the integrity of " + jarfile + "\n" + t);
		}
		return result;
	}
	
	
	private void verifySignature (String alias, JarFile jar)
	{
		try
		{
			System.err.println ("*\n*\n* Verifying signature\n* alias = " + alias +
								"\n* jar file = " + jar.getName() + "\n*\n*");

			String sig = getSignature (alias, jar);
			String sigDB = m_storage.getSignature (jar.getName(), alias);

			// unknownAlias and sigMismatch go through abort, so with abort false they only log and
			// execution continues.
			if (sigDB.length() == 0)
			{
				unknownAlias (alias, "database");
			}

			if (!sigDB.equals(sig))
			{
				sigMismatch();
			}

			System.err.println("* (ok)\n");


		}
		catch (Throwable t)
		{
			abort ("An error occurred while verifying the signature of " + 
				   jar.getName() + "\n" + t);
		}
	}



	private void storeSignature (String alias, JarFile jar)
	{
		try
		{
			System.err.println ("*\n*\n* Storing signature\n* alias = " + alias +
								"\n* jar file = " + jar.getName() + "\n*\n*");

			// Aliases longer than 8 characters are rejected before anything is stored.
			if (alias.length() > 8)
				throw new IllegalArgumentException ("Alias too long; 8 characters max.");

			String sig = getSignature (alias, jar);

			m_storage.setSignature (jar.getName(), alias, sig);

			System.err.println("* (ok)\n");
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			abort ("An error occurred while storing the signature of " + 
				   jar.getName() + "\n" + t);
		}
	}

	private String getSignature (String alias, JarFile jar) throws Exception
	{
		// The entry name is built from the upper-cased alias: alias abc reads META-INF/ABC.DSA.
		ZipEntry sigfile = jar.getEntry("META-INF/" + alias.toUpperCase() + ".DSA");

		if (sigfile == null)
		{
			unknownAlias (alias, jar.getName());
		}

		InputStream sigIS = jar.getInputStream (sigfile);
		// The buffer is sized from available() and filled by a single read before the bytes are
		// encoded.
		byte[] sig = new byte [sigIS.available()];
		sigIS.read (sig);
		sigIS.close();
		return byteToString (sig);
	}


	private void sigMismatch()
	{
		abort ("The signature of the jar does not match the one in the database.");
	}

	private void unknownAlias (String alias, String from)
	{
		abort ("Unknown alias " + alias + " in " + from);
	}


	private void abort (String message)
	{
		// With abort true the process exits with status 1; otherwise the message is only logged
		// and the caller carries on.
		if (m_abort)
		{
			System.err.println (message);
			System.err.println ("Exiting now.");
			System.exit(1);
		}
		else
		{
			logEvent (0, 2, message);
		}
	}



	/**
	 * Reused for every encoding and guarded by synchronized, since both init and the check thread
	 * can call byteToString.
	 */
	private StringBuffer b2sBuffer = new StringBuffer();

	private String byteToString (byte[] sig)
	{
		synchronized (b2sBuffer)
		{
			// state cycles 0, 1, 2 with each byte, and save keeps the low bits not yet written.
			// Bytes 0x4D 0x61 0x6E give 19, 22, 5 and 46, that is TWFu.
			int state = 0;
			int current = 0;
			int save = 0;
			StringBuffer b = b2sBuffer;

			b.setLength(0);
			for (int i = 0; i < sig.length; i++)
			{
				switch (state)
				{
					case 0:	// 6 high bits from first byte
						current = sig[i] >>> 2;
						save = sig[i] & 0x03;
						b.append (toBase64(current));
						break;
					case 1:
						current = (save << 4) | (sig[i] >>> 4);
						save = sig[i] & 0x0F;
						b.append(toBase64(current));
						break;
					case 2:
						current = (save << 2) | (sig[i] >>> 6);
						save = sig[i] & 0x3F;
						b.append(toBase64(current)).append(toBase64(save));
				}

				state = (state + 1) % 3;
			}
			// Leftover bits are written as one more character, then padded with == after one
			// trailing byte or = after two.
			if (state != 0)
			{
				b.append(toBase64(save));
				if (state == 1)
					b.append("==");
				else if (state == 2)
					b.append('=');
			}
			return b.toString();
		}
	}


	private char toBase64 (int b)
	{
		// Only the low 6 bits count: 0-25 map to A-Z, 26-51 to a-z, 52-61 to 0-9, 62 to + and 63
		// to /; for example 30 gives e.
		b &= 0x3F;
		char result;
		
		if (b < 26)
		{
			result = (char)('A' + b);
		}
		else if (b < 52)
		{
			result = (char)('a' + b - 26);
		}
		else if (b < 62)
		{
			result = (char)('0' + b - 52);
		}
		else if (b == 62)
		{
			result = '+';
		}
		else
		{
			result = '/';
		}
		return result;
	}

	/**
	 * getDispatcher - Returns the IRemoteEventDispatcher.
	 *
	 * @return IRemoteEventDispatcher  The component, or null if it does not have one.
	 */
	public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException
	{
		return null;
	}

}
