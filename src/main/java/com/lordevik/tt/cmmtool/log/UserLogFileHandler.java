package com.lordevik.tt.cmmtool.log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.ErrorManager;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

public class UserLogFileHandler extends StreamHandler
{

	protected static final Logger LOG= Logger.getLogger(UserLogFileHandler.class
			.getName());

	// Output stream counting the number of bytes written
	private class MeteredStream extends OutputStream
	{
		OutputStream out;

		int written;

		MeteredStream(OutputStream out, int written)
		{
			this.out= out;
			this.written= written;
		}

		public void write(int b)
		  throws IOException
		{
			out.write(b);
			written++;
		}

		public void write(byte buff[])
		  throws IOException
		{
			out.write(buff);
			written+= buff.length;
		}

		public void write(byte buff[], int off, int len)
		  throws IOException
		{
			out.write(buff, off, len);
			written+= len;
		}

		public void flush()
		  throws IOException
		{
			out.flush();
		}

		public void close()
		  throws IOException
		{
			out.close();
		}

		public int getWritten()
		{
			return written;
		}

	}

	private String _path;

	private int _limit;// the max filesize in bytes in a file

	private int _indexGeneration= 0;// the current generation number

	private String _currentPattern;

	private FileOutputStream _currentFileOutputStream;

	private MeteredStream _meter;

	private static UserLogFileHandler _instance;

	// Private method to open the given output file, appending to it
	// if it already exists.
	private void openStream(File fname)
	  throws IOException
	{
		int len= 0;
		boolean append= false;

		if(fname.exists())
		{
			// Counting starts at the existing size, so an appended file reaches the limit sooner
			// and rotation stays size-accurate.
			len= (int)fname.length();
			append= true;
		}

		_currentFileOutputStream= new FileOutputStream(fname.toString(), append);
		BufferedOutputStream bout= new BufferedOutputStream(
		  _currentFileOutputStream);
		// Every write goes through the meter so publish can compare the byte count against the
		// limit.
		_meter= new MeteredStream(bout, len);
		setOutputStream(_meter);
	}

	private void configure()
	{
		// A limit of zero means no rotation; negatives are treated as zero.
		if(_limit < 0)
		{
			_limit= 0;
		}

		setLevel(Level.ALL);
		setFilter(null);
		setFormatter(new FileTextFormater(true));

		try
		{
			// The null encoding selects the platform default charset.
			setEncoding(null);
		}
		catch(Exception ex2)
		{
			try
			{
				setEncoding(null);
			}
			catch(Exception ex3)
			{
			}
		}

	}

	/**
	 * Initialize a handler writing log files into the given directory. When
	 * (approximately) the given limit has been written to one file, another
	 * file will be opened.
	 * 
	 * @param path
	 *          the path location where put generated log files
	 * @param limit
	 *          the maximum number of bytes to write to any one file, zero for
	 *          no limit
	 * @exception SecurityException
	 *              if a security manager exists and if the caller does not have
	 *              <tt>LoggingPermission("control"))</tt>.
	 * @exception IllegalArgumentException
	 *              if limit is negative.
	 */
	private UserLogFileHandler(String path,
	    int limit)
	  throws SecurityException
	{
		// check for limits
		if(limit < 0)
		{
			throw new IllegalArgumentException();
		}

		// Throws SecurityException when a security manager denies LoggingPermission control.
		LogManager manager= LogManager.getLogManager();
		manager.checkAccess();
		// Configuration runs before the stream opens so the formatter and level apply to the first
		// file.
		configure();
		_path= path;
		_limit= limit;
		createNewLogFile();
	}

	/**
	 * Singleton
	 * 
	 * @param path
	 *          the path of the directory where put the log file
	 * @param limit
	 *          the max size in bytes the log file can reach
	 * @return the singleton instance
	 * @exception SecurityException
	 */
	public static UserLogFileHandler getInstance(String path,
	    int limit)
	  throws SecurityException
	{
		// Later calls return the first instance and ignore their path and limit arguments; the
		// check is not synchronized.
		if(_instance == null)
		{
			_instance= new UserLogFileHandler(path, limit);
		}

		return _instance;
	}

	// Returns the singleton instance, or null if not yet created
	public static UserLogFileHandler getInstanceInitialized()
	{
		return _instance;
	}

	/**
	 * Create a new file associate to the tool
	 */
	public void createNewLogFile()
	{
		// Closes the previous file first; on the first call no stream exists yet.
		close();
		_currentPattern= this.changePattern();
		// Each new date-based name restarts numbering, so the first file is CmmTool0.
		_indexGeneration= 0;
		try
		{
			this.generateFile();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			LOG.severe("Be careful cannot create new file.");
		}
	}

	/**
	 * Method which compute name of new file which is based on Current date and
	 * time
	 * 
	 */
	private String changePattern()
	{
		Calendar cal= new GregorianCalendar();
		// Example: 5 March 2024 at 09:07:03 gives 20240305_090703_CmmTool%g.txt.
		String pattern= this.formatDate(Integer.toString(cal.get(Calendar.YEAR)))
		  + this.formatDate(Integer.toString(cal.get(Calendar.MONTH) + 1))
		  + this.formatDate(Integer.toString(cal.get(Calendar.DAY_OF_MONTH))) + "_"
		  + this.formatDate(Integer.toString(cal.get(Calendar.HOUR_OF_DAY)))
		  + this.formatDate(Integer.toString(cal.get(Calendar.MINUTE)))
		  + this.formatDate(Integer.toString(cal.get(Calendar.SECOND)))
		  + "_"
		  + "CmmTool"
		  + "%g.txt";
		return pattern;
	}

	/**
	 * Construct a file based on the instance _currentPattern.
	 * 
	 * @throws IOException
	 */
	private File generateFile()
	  throws IOException
	{
		LogManager manager= LogManager.getLogManager();
		manager.checkAccess();

		if(_limit < 0)
		{
			_limit= 0;
		}

		// A temporary error manager captures failures from openStream so they can be rethrown as
		// exceptions.
		InitializationErrorManager em= new InitializationErrorManager();
		setErrorManager(em);

		// Generate file name
		String fileName= _path + _currentPattern;
		// The path is joined by plain concatenation, so it must end with a separator.
		File file= generateWithIndex(fileName);

		// try to open file
		openStream(file);

		// Did we detect any exceptions during initialization?
		Exception ex= em.lastException;
		if(ex != null)
		{
			if(ex instanceof IOException)
			{
				throw (IOException)ex;
			}
			else if(ex instanceof SecurityException)
			{
				throw (SecurityException)ex;
			}
			else
			{
				throw new IOException("Exception: " + ex);
			}
		}

		// Install the normal error manager.
		setErrorManager(new ErrorManager());
		return file;
	}

	/**
	 * Method to generate file name with specific generation number
	 * 
	 * @param pattern
	 *          original file name
	 */
	private File generateWithIndex(String pattern)
	{
		File file= null;
		String word= "";
		int ix= 0;
		while(ix < pattern.length())
		{
			char ch= pattern.charAt(ix);
			ix++;
			char ch2= 0;
			if(ix < pattern.length())
			{
				ch2= Character.toLowerCase(pattern.charAt(ix));
			}
			// Only '/' splits directories; each segment is nested under the one before.
			if(ch == '/')
			{
				if(file == null)
				{
					file= new File(word);
				}
				else
				{
					file= new File(file, word);
				}
				word= "";
				continue;
			}
			else if(ch == '%')
			{
				// %g becomes the generation number and %% a literal percent; any other % is kept
				// as is.
				if(ch2 == 'g')
				{
					word= word + _indexGeneration;
					ix++;
					continue;
				}
				else if(ch2 == '%')
				{
					word= word + "%";
					ix++;
					continue;
				}
			}

			word= word + ch;
		}
		if(word.length() > 0)
		{
			if(file == null)
			{
				file= new File(word);
			}
			else
			{
				file= new File(file, word);
			}
		}
		return file;
	}

	/**
	 * Cycle through to a new file.
	 */
	private synchronized void rotate()
	{
	    Level oldLevel = getLevel();
		// Logging is turned off while swapping files so no record reaches a closed stream.
		setLevel(Level.OFF);

		close();

		_indexGeneration++;

		try
		{
			File file= generateFile();
			// generateFile already opened this file, so the stream is opened a second time.
			openStream(file);
		}
		catch(IOException er)
		{
			reportError(null, er,  ErrorManager.OPEN_FAILURE);
		}

		setLevel(oldLevel);
	}

	/**
	 * Format and publish a <tt>LogRecord</tt>, then rotate to a new file when
	 * the size limit is reached.
	 * <p>
	 * 
	 * @param record
	 *          description of the log event. A null record is silently ignored
	 *          and is not published
	 */
	public synchronized void publish(LogRecord record)
	{
		if(!isLoggable(record))
		{
			return;
		}
		super.publish(record);
		// Flushing after each record keeps the metered count matching bytes on disk.
		flush();

		// Example: limit 1000 with 990 bytes written; a 50-byte record is written whole, then
		// rotation starts.
		if(_limit > 0
		    && _meter.written >= _limit)
		{
			AccessController.doPrivileged(new PrivilegedAction()
			{
				public Object run()
				{
					rotate();
					return null;
				}
			});
		}
	}

	/**
	 * Close the current file.
	 * 
	 * @exception SecurityException
	 *              if a security manager exists and if the caller does not have
	 *              <tt>LoggingPermission("control")</tt>.
	 */
	public synchronized void close()
	  throws SecurityException
	{
		super.close();

		try
		{
			// super.close already closes the stream chain; this close covers the underlying file
			// as well.
			if(_currentFileOutputStream != null)
			{
				_currentFileOutputStream.close();
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			LOG.severe("Cannot close file output stream.");
		}
	}

	private static class InitializationErrorManager extends ErrorManager
	{
		Exception lastException;

		public void error(String msg,
		    Exception ex,
		    int code)
		{
			// Only the last reported exception is kept.
			lastException= ex;
		}
	}

	private String formatDate(String date)
	{
		String zero= "0";
		// Pads single digits, e.g. "7" becomes "07"; longer strings are returned unchanged.
		if(date.length() == 1)
		{
			return zero.concat(date);
		}
		return date;
	}
}
