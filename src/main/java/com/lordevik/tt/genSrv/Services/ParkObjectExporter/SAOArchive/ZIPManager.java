package com.lordevik.tt.genSrv.Services.ParkObjectExporter.SAOArchive;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Services.saoDataInjector.SerializableFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 *
 * Utility class to deflate and inflate a file
 *
 */
public class ZIPManager implements IDebug
{
	
	/** The _debug. */
	IDebug		_debug;
	
	/** The m_inflate dir. */
	File m_inflateDir;


	/**
	 * Instantiates a new zIP manager.
	 * 
	 * @param debug
	 *            the debug
	 */
	public ZIPManager(IDebug debug)
	{
		// A null debug target is allowed; both debug methods then drop every message.
		_debug = debug;
	}

	/**
	 * Instantiates a new zIP manager.
	 * 
	 * @param debug
	 *            the debug
	 * @param inflateDir
	 *            the inflate dir
	 */
	public ZIPManager(IDebug debug, File inflateDir)
	{
		this (debug);
		// A null inflateDir makes inflateFile extract next to the zip file itself.
		m_inflateDir = inflateDir;
	}

	/**
	 * Convert a file into a zipped file.
	 * 
	 * @param inputFile
	 *            the input file
	 * @param zipName
	 *            the name without extension of the zip file to be created
	 * @return the compressed zip file
	 * @throws IOException
	 *             if an error occured
	 */
	public File deflateFile(File inputFile, String zipName) throws IOException
	{
		// Checked before opening so that an unreadable input fails with a message naming its path
		// rather than a bare stream error.
		if (!inputFile.canRead()) {
			throw new IOException("ZIPManager unable to read input file " + inputFile.getAbsolutePath());
		}

		FileInputStream inputStream = new FileInputStream(inputFile);
		String originalFileName = inputFile.getName();
		try {
			debug("ZIPManager is packing file " + originalFileName, Log.DEBUG, this);
			
			String outputFileName = zipName + ".zip";
			// The zip is written beside the input, and an existing file of that name is replaced.
			// For example, input /data/a.csv with zipName "a" gives /data/a.zip holding one entry
			// named "a.csv".
			File outputFile = new File(inputFile.getParentFile(), outputFileName);
			FileOutputStream outputStream = new FileOutputStream(outputFile);
			ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream);
			zipOutputStream.setLevel(Deflater.BEST_COMPRESSION);
			try {
				ZipEntry singleEntry = new ZipEntry(originalFileName);
				zipOutputStream.putNextEntry(singleEntry);
				byte buffer[] = new byte[1024 * 4];
				int read = inputStream.read(buffer);
				while (read != -1) {
					zipOutputStream.write(buffer, 0, read);
					read = inputStream.read(buffer);
				}
				zipOutputStream.closeEntry();
				// Closing the zip stream finishes the archive and also closes outputStream, so the
				// success path needs no separate close.
				zipOutputStream.close();
			} catch (IOException ex) {
				debug("Unexpected error while writing zip file " + outputFileName, Log.WARNING, this);
				zipOutputStream.close();
				outputStream.close();
				throw ex;
			}
			inputStream.close();
			return outputFile;
		} catch (IOException ex) {
			debug("Unexpected error while packing file " + originalFileName, Log.WARNING, this);
			debug(ex, Log.EXCEPTION, this);
			inputStream.close();
			throw ex;
		}
	}

	/**
	 * Read a zipped file and de-compress it.
	 * 
	 * @param inputFile
	 *            the input zip file
	 * @return the structured file contents
	 * @throws IOException
	 *             if an error occured
	 */
	public Collection<File> inflateFile(File inputFile) throws IOException
	{
		Collection<File> result = new Vector<File>();
		if (!inputFile.canRead()) {
			throw new IOException("ZIPManager unable to read input zip file " + inputFile.getAbsolutePath());
		}

		FileInputStream inputStream = new FileInputStream(inputFile);
		ZipInputStream zipInputStream = new ZipInputStream(inputStream);
		String zipFileName = inputFile.getName();
		String outputFileName = null;
		try {
			debug("ZIPManager is extracting zip file " + zipFileName, Log.DEBUG, this);

			ZipEntry entry = null;
			File outputFile = null;
			while ((entry = zipInputStream.getNextEntry()) != null) {
				outputFileName = entry.getName();
				File targetDir;
				if (m_inflateDir == null) {
					targetDir = inputFile.getParentFile();
				} else  {
					targetDir = m_inflateDir;	
				}
				outputFile = new File(targetDir, outputFileName);
				// Canonical paths resolve ".." and links, so an entry such as "../x" is rejected
				// before its file is written. Entries already extracted stay on disk when this
				// throws.
				if (!isInsideDirectory(targetDir, outputFile)) {
					throw new IOException("ZIPManager found entry " + outputFileName + " outside of the target directory in zip file " + zipFileName);
				}
				FileOutputStream outputStream = new FileOutputStream(outputFile);
				try {
					byte buffer[] = new byte[1024 * 4];
					int read = zipInputStream.read(buffer);
					while (read != -1) {
						outputStream.write(buffer, 0, read);
						read = zipInputStream.read(buffer);
					}
					zipInputStream.closeEntry();
					outputStream.close();
					
					SerializableFile serializableFile = new SerializableFile(outputFile);
					// we convert file into a byte array:
					// see SerializableFile definition
					serializableFile.getBuffer();
					result.add(serializableFile);
				} catch (IOException ex) {
					debug("Unexpected error while writing unpacked file " + outputFileName, Log.WARNING, this);
					outputStream.close();
					throw ex;
				}
			}
			zipInputStream.close();
			inputStream.close();
			return result;
		} catch (IOException ex) {
			debug("Unexpected error while unpacking zip file " + zipFileName, Log.WARNING, this);
			debug(ex, Log.EXCEPTION, this);
			inputStream.close();
			throw ex;
		}
	}

	/**
	 * Deflate zip directory.
	 * 
	 * @param f
	 *            the f
	 * @param tmpCalendar
	 *            the tmp calendar
	 * 
	 * @throws IOException
	 *             the iO exception
	 */
	public void deflateZipDirectory(File f,Calendar tmpCalendar) throws IOException {
		File outputfile = null;
		ZipOutputStream zos = null;
		
		// MONTH is zero-based, hence the +1, and no zero padding is added: March 2022 gives
		// "2022-3".
		final String zipName = tmpCalendar.get(Calendar.YEAR)+"-"+(tmpCalendar.get(Calendar.MONTH)+1);    
		// f must be a directory; list returns null otherwise.
		String[] zipList = f.list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				// The dash after the month keeps "2022-1-" from matching October's
				// "2022-10-5.zip". It also excludes the monthly "2022-1.zip" itself.
				return (name.startsWith(zipName+"-") && name.endsWith(".zip"));
			}
		});
		
		for (int i=0; i < zipList.length; i++)
		{
			File ff=new File(f,zipList[i]);
			if (ff.isDirectory())
				deflateZipDirectory(ff,tmpCalendar);
			else
			{
		
				// Opened lazily, so the monthly zip is neither created nor rewritten when no daily
				// zip matches.
				if (outputfile == null) {
					outputfile = new File(f.getAbsolutePath(), zipName+".zip");
					zos = openZipOutput(outputfile);
				}
				
				FileInputStream inputStream = new FileInputStream(ff);
				String originalFileName = ff.getName();
				try {
					debug("ZIPManager is packing file " + originalFileName, Log.DEBUG, this);
					
					
					try {
						ZipEntry singleEntry = new ZipEntry(originalFileName);
						zos.putNextEntry(singleEntry);
						byte buffer[] = new byte[1024 * 4];
						int read = inputStream.read(buffer);
						while (read != -1) {
							zos.write(buffer, 0, read);
							read = inputStream.read(buffer);
						}
						zos.flush();
					} catch (IOException ex) {
						zos.close();
						throw ex;
					}
				} catch (IOException ex) {
					debug("Unexpected error while packing file " + originalFileName, Log.WARNING, this);
					debug(ex, Log.EXCEPTION, this);
					inputStream.close();
					throw ex;
				} finally {
					inputStream.close();
				}
				// Each daily zip is stored whole as a nested entry and is removed only after its
				// bytes were written and its stream closed. The delete result is not checked.
				ff.delete();
			}
		}
		if (zos != null) {
			zos.close();
		}
		

	}


	/**
	 * Packs every non-zip file of a directory tree into a zip named after the given date,
	 * and on the first day of the month also merges that month's zips into one
	 * 
	 * @param dirpath
	 *            the full path file name of the directory
	 * 
	 * @throws IOException
	 *             the iO exception
	 */
	public void deflateDirectory(String dirpath,Calendar tmpCalendar) throws IOException {
		File f = new File(dirpath);
		File outputfile = null;
		ZipOutputStream zos = null;
		
		// Date parts are unpadded: 5 March 2022 gives "2022-3-5", which the monthly merge later
		// matches by its "2022-3-" prefix.
		final String zipName = tmpCalendar.get(Calendar.YEAR)+"-"+(tmpCalendar.get(Calendar.MONTH)+1)+"-"+tmpCalendar.get(Calendar.DAY_OF_MONTH);    

		if (!f.canRead()) {
			throw new IOException("ZIPManager unable to read input zip file " + f.getAbsolutePath());
		}


		String[] cdrList = f.list(new FilenameFilter() {
		    public boolean accept(File dir, String name) {
		        // Directories and every non-zip file pass, with ".zip" matched case-insensitively,
		        // so archives from earlier runs are never repacked. The list is taken before this
		        // run's zip exists.
		        return new File(dir, name).isDirectory() || ((! name.toLowerCase().endsWith(".zip")));
		    }
		});
		
		for (int i=0; i < cdrList.length; i++)
		{
			File ff=new File(f,cdrList[i]);
			if (ff.isDirectory())
				deflateDirectory(ff.getAbsolutePath(),tmpCalendar);
			else
			{
		
				if (outputfile == null) {
					// Each directory gets its own daily zip inside itself; subdirectories are
					// handled by the recursive call above.
					outputfile = new File(dirpath, zipName+".zip");
					zos = openZipOutput(outputfile);
				}
				
				FileInputStream inputStream;
				try {
					inputStream = new FileInputStream(ff);
				} catch (IOException ex) {
					zos.close();
					throw ex;
				}
				String originalFileName = ff.getName();
				try {
					debug("ZIPManager is packing file " + originalFileName, Log.DEBUG, this);
					
					
					try {
						ZipEntry singleEntry = new ZipEntry(originalFileName);
						zos.putNextEntry(singleEntry);
						byte buffer[] = new byte[1024 * 4];
						int read = inputStream.read(buffer);
						while (read != -1) {
							zos.write(buffer, 0, read);
							read = inputStream.read(buffer);
						}
						zos.flush();
					} catch (IOException ex) {
						zos.close();
						throw ex;
					}
				} catch (IOException ex) {
					debug("Unexpected error while packing file " + originalFileName, Log.WARNING, this);
					debug(ex, Log.EXCEPTION, this);
					inputStream.close();
					throw ex;
				} finally {
					inputStream.close();
				}
				ff.delete();
			}
		}
		if (zos != null) {
			zos.close();
		}
		
		// This checks today's real date, not tmpCalendar, while the merge uses tmpCalendar's
		// month. Recursive calls also merge within each subdirectory.
		if (isFirstDayofMonth())
			deflateZipDirectory(f,tmpCalendar);
	}
	
	/**
	 * Opens a zip output stream on a file, keeping the entries of an existing archive.
	 * 
	 * @param outputfile
	 *            the zip file to write
	 * @return the opened zip output stream
	 * @throws IOException
	 *             if an error occured
	 */
	private ZipOutputStream openZipOutput(File outputfile) throws IOException {
		File previous = null;
		// ZipOutputStream cannot append, so an existing archive is moved aside and its entries are
		// copied into the new one before any new entries are added.
		if (outputfile.exists()) {
			previous = File.createTempFile(outputfile.getName(), ".tmp", outputfile.getParentFile());
			// createTempFile only reserves a unique name; the empty file is deleted so that
			// renameTo can move the archive onto that name.
			previous.delete();
			if (!outputfile.renameTo(previous)) {
				throw new IOException("ZIPManager unable to rename existing zip file " + outputfile.getAbsolutePath());
			}
		}
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(outputfile));
		zos.setLevel(Deflater.BEST_COMPRESSION);
		if (previous != null) {
			try {
				ZipInputStream zis = new ZipInputStream(new FileInputStream(previous));
				try {
					byte buffer[] = new byte[1024 * 4];
					ZipEntry entry;
					while ((entry = zis.getNextEntry()) != null) {
						// Only the name is carried over, so each entry is recompressed at
						// BEST_COMPRESSION. Names copied here count as used, and adding a file
						// with the same name later makes putNextEntry throw ZipException.
						zos.putNextEntry(new ZipEntry(entry.getName()));
						int read;
						while ((read = zis.read(buffer)) != -1) {
							zos.write(buffer, 0, read);
						}
					}
				} finally {
					zis.close();
				}
			} catch (IOException ex) {
				zos.close();
				throw ex;
			}
			// Reached only when every entry was copied; if copying fails, the moved-aside archive
			// is left on disk.
			previous.delete();
		}
		return zos;
	}

	/**
	 * Checks that a file lies within a directory.
	 * 
	 * @param dir
	 *            the directory, or null for the current directory
	 * @param file
	 *            the file to check
	 * @return true if the file is located below the directory
	 * @throws IOException
	 *             if a path cannot be resolved
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String base = (dir == null ? new File("") : dir).getCanonicalPath();
		// The trailing separator stops "/data/out" from accepting "/data/outside/x".
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Checks if is first day month.
	 * 
	 * @return true if today is the first day of the month
	 */
	private boolean isFirstDayofMonth() {

		Calendar cal = Calendar.getInstance();
		// Read from the system clock in the default time zone.
		return cal.get(Calendar.DAY_OF_MONTH)==1;

	}


	/**
	 * Allows a debug info
	 * 
	 * @param message
	 *            The message to debug
	 * @param gravity
	 *            The gravity of the debug
	 * @param caller
	 *            The calling object
	 */
	public void debug(String message, LogLevel gravity, Object caller)
	{
		if (_debug != null) {
			_debug.debug(message, gravity, caller);
		}
	}

	/**
	 * Allows to debug an exception
	 * 
	 * @param e
	 *            The exception to debug
	 * @param gravity
	 *            The gravity of the exception
	 * @param caller
	 *            The calling object
	 */
	public void debug(Exception e, LogLevel gravity, Object caller)
	{
		if (_debug != null) {
			_debug.debug(e, gravity, caller);
		}
	}
}
