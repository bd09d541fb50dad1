package com.lordevik.tt.cmmtool.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility class to manage file.
 */
public class FileUtilities extends com.lordevik.tt.genSrv.Components.Utilities.FileUtilities
{
	private static final Logger LOG = Logger.getLogger(FileUtilities.class.getName());

	// ------------------------------------------------------------------
	//
  	/**
  	 * Copies a file quickly from src to dest.
  	 * 
  	 * Notes :
  	 * -------- * If dest rep does not exist so it is created * If dest file is
  	 * an existing one so it is overwritten
  	 * 
  	 * @param src
  	 * @param dest
  	 * @throws IOException
  	 */
	public static void copyFileQuickly(String src, String dest) throws IOException
	{
		copyFileQuickly(new File(src), new File(dest));

	}

	// ------------------------------------------------------------------
	//
	/**
	 * Copies a file quickly from src to dest.
	 * 
	 * Notes :
	 * -------- * If dest rep does not exist so it is created * If dest file is
	 * an existing one so it is overwritten
	 * 
	 * @param src
	 * @param dest
	 * @throws IOException
	 */
	public static void copyFileQuickly(File src, File dest) throws IOException
	{
		// The level check avoids building the message string when FINE logging is off.
		if (LOG.isLoggable(Level.FINE))
		{
			LOG.fine(new StringBuilder("copyFileQuickly : src=").append(src.getAbsolutePath()).append(", dest=")
					.append(dest.getAbsolutePath()).toString());
		}

		// Get channels
		FileInputStream fis = new FileInputStream(src);
		FileChannel in = fis.getChannel();

		// Create dest rep if it does not exist
		File parent = dest.getParentFile();
		if (parent != null)
		{
			// mkdirs must run before the FileOutputStream is opened, because opening fails if the
			// parent directory is missing.
			parent.mkdirs();
		}

		// Get a channel for dest
		FileChannel dstChannel = new FileOutputStream(dest).getChannel();

		// Transfer bytes from in to dest
		dstChannel.transferFrom(in, 0, in.size());

		// Close channels
		in.close();
		// Channels are closed only on success; if transferFrom throws, both streams stay open.
		dstChannel.close();

	}

	// ------------------------------------------------------------------
	//
	/**
	 * Copies all files of directory src into directory dest.
	 * 
	 * @param src
	 * @param dest
	 *            : both are directories names.
	 * @param recursive
	 *            : sub directories are copied too if true.
	 * @throws IOException
	 */
	public static void copyDirContentAllFiles(String src, String dest, boolean recursive) throws IOException
	{
		copyDirContentAllFiles(new File(src), new File(dest), recursive);
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Copies all files of directory dirSrc into directory destDir.
	 * 
	 * @param dirSrc
	 * @param destDir
	 *            : both are directories.
	 * @param recursive
	 *            : sub directories are copied too if true.
	 * @throws IOException
	 */
	public static void copyDirContentAllFiles(File dirSrc, File destDir, boolean recursive) throws IOException
	{
		if (LOG.isLoggable(Level.FINE))
		{
			LOG.fine(new StringBuilder("copyDirContentAllFiles : src=").append(dirSrc.getAbsolutePath()).append(", dest=")
					.append(destDir.getAbsolutePath()).append(", ").append(recursive ? "" : "not ").append("recursive")
					.toString());
		}

		destDir.mkdirs();

		// listFiles returns null when dirSrc is not a readable directory, which would make the
		// loop throw NullPointerException.
		File dirList[] = dirSrc.listFiles();
		for (int i = 0; i < dirList.length; i++)
		{
			File destTarget = new File(destDir, dirList[i].getName());
			if (dirList[i].isFile())
			{
				// A file is copied directly; a subdirectory is entered only when recursive is true
				// and is skipped otherwise.
				copyFileQuickly(dirList[i], destTarget);
			} 
			else if (recursive && dirList[i].isDirectory())
			{
				destTarget.mkdirs();
				copyDirContentAllFiles(dirList[i], destTarget, recursive);
			}
		}
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Compare file fileA & fileB
	 * 
	 * @param fileA
	 * @param fileB
	 * @return true if file are identical
	 * @throws IOException
	 */
	public static boolean areFilesIdentical(File fileA, File fileB) throws IOException
	{
		if (LOG.isLoggable(Level.FINE))
		{
			LOG.fine(new StringBuilder("areFilesIdentical : fileA=").append(fileA.getAbsolutePath()).append(", fileB=")
					.append(fileB.getAbsolutePath()).toString());
		}

		boolean ret = true; // true= Identical ; false= Not Identical

		if (fileA.length() == fileB.length())
		{
			// Buffers are indexed by int, so lengths above Integer.MAX_VALUE are rejected before
			// allocation.
			if (fileA.length() > Integer.MAX_VALUE)
			{
				throw new IOException("Fichier de capacité trop importante pour être comparé de cette manière");
			}

			// Raw bytes are read in full.
			byte bufA[] = getBytesFromFile(fileA);
			byte bufB[] = getBytesFromFile(fileB);

			// Reached only when the lengths are equal, so bufB is at least as long as bufA.
			for (int i = 0; i < bufA.length; i++)
			{
				if (bufA[i] != bufB[i])
				{
					ret = false;
					break;
				}

			}

		} else
		{
			ret = false;
		}

		if (LOG.isLoggable(Level.FINE))
		{
			LOG.fine(new StringBuilder("fileA=").append(fileA.getAbsolutePath()).append(" & fileB=")
					.append(fileB.getAbsolutePath()).append(" are ").append((ret ? "" : "not ")).append("Identical")
					.toString());
		}

		return ret;
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Compare file fileA & fileB <br />
	 * the lines 3 and 4 of files (DTD lines) are not tested. Return true if
	 * files are identical
	 * 
	 * @param fileA
	 * @param fileB
	 * @return true if file are identical except DTD lines.
	 * @throws IOException
	 */
	public static boolean areXMLFilesIdenticalExceptDTD(File fileA, File fileB) throws IOException
	{
		if (LOG.isLoggable(Level.FINE))
		{
			LOG.fine(new StringBuilder("areXMLFilesIdenticalExceptDTD : fileA=").append(fileA.getAbsolutePath())
					.append(", fileB=").append(fileB.getAbsolutePath()).toString());
		}

		boolean ret = true; // true= Identical ; false= Not Identical

		BufferedReader readerA = new BufferedReader(new FileReader(fileA));
		BufferedReader readerB = new BufferedReader(new FileReader(fileB));

		short cpt = 1;
		String lineA = readerA.readLine();
		String lineB = readerB.readLine();
		while ((lineA != null) && (lineB != null))
		{
			// Lines 3 and 4 are skipped on the assumption that they hold the DOCTYPE and entity
			// declarations.
			if ((cpt != 3) && (cpt != 4))// cpt=3 <=> DTD line cpt=4 <=> DTD
											// entity line
			{
				if (!(lineA.equals(lineB)))
				{
					ret = false;
				}
			}
			// Only the first lines need counting
			if (cpt < 5)
			{
				cpt++;
			}
			lineA = readerA.readLine();
			lineB = readerB.readLine();
		}

		// cpt starts at 1 and never falls below it, so the cpt == 0 test never holds; differing
		// line counts make the result false.
		if ((lineA != null) || (lineB != null) || (cpt == 0))
		{
			ret = false;
		}

		readerA.close();
		readerB.close();

		if (LOG.isLoggable(Level.FINE))
		{
			LOG.fine(new StringBuilder("fileA=").append(fileA.getAbsolutePath()).append(" & fileB=")
					.append(fileB.getAbsolutePath()).append(" are ").append(ret ? "" : "not ").append("Identical except DTD")
					.toString());
		}
		return ret;
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Move source to destination file.
	 * 
	 * @param source
	 * @param destination
	 * @return boolean
	 */
	public static boolean moveFile(File source, File destination)
	{
		boolean result = false;

		// File (or directory) with new name
		File file2 = destination;

		// An existing destination is never overwritten; the method returns false instead.
		if (!file2.exists())
		{
			// Rename file (or directory)
			result = source.renameTo(file2);

			if (!result)
			{
				// renameTo can fail across file systems, so the fallback copies the file and then
				// deletes the source.
				result = true;
				// Copy the source file to another disk
				try
				{
					copyFileQuickly(source, destination);
				} catch (IOException e)
				{
					result = false;
				}
				// Remove the file which has been copied
				if (result)
				{
					// The result is true only if the source was really deleted after the copy.
					result = source.delete();
				}
			}
		}

		return result;
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Copy File f into a Directory dirDest with same name.
	 * 
	 * @param f
	 * @param dirDest
	 * @throws Exception
	 */
	public static void copyFileWithSameNameDest(File f, File dirDest) throws Exception
	{
		FileInputStream fin = null;
		FileOutputStream fout = null;
		try
		{
			// init stream
			fin = new FileInputStream(f);
			fout = new FileOutputStream(new File(dirDest, f.getName()));

			// 512 K
			byte[] buffer = new byte[512 * 1024];

			int numRead = 0;
			while ((numRead = fin.read(buffer)) != -1)
			{
				fout.write(buffer, 0, numRead);
			}

		} catch (Exception e)
		{
			throw e;
		} finally
		{
			try
			{
				if (fin != null)
					fin.close();
			} catch (IOException ignored)
			{
			}
			try
			{
				if (fout != null)
					fout.close();
			} catch (IOException ignored)
			{
			}
		}
	}

	// ------------------------------------------------------------------
	//
	/**
	 * Binary file to byte array.
	 * 
	 * @param file
	 * @return byte[]
	 * @throws IOException
	 */
	public static byte[] getBytesFromFile(File file) throws IOException
	{
		InputStream is = new FileInputStream(file);

		// Get the size of the file
		long length = file.length();

		// You cannot create an array using a long type.
		// It needs to be an int type.
		// Before converting to an int type, check
		// to ensure that file is not larger than Integer.MAX_VALUE.
		if (length > Integer.MAX_VALUE)
		{
			// File is too large
			throw new IOException(new StringBuilder("File is too large : ").append(file).toString());
		}

		// Create the byte array to hold the data
		byte[] bytes = new byte[(int) length];

		// Read in the bytes
		int offset = 0;
		int numRead = 0;
		// Loops because read may return fewer bytes than requested; it stops at end of stream,
		// which returns -1.
		while ((offset < bytes.length) && ((numRead = is.read(bytes, offset, bytes.length - offset)) >= 0))
		{
			offset += numRead;
		}

		// Ensure all the bytes have been read in
		if (offset < bytes.length)
		{
			throw new IOException(new StringBuilder("Could not completely read file ").append(file.getName()).toString());
		}

		// Close the input stream and return bytes
		is.close();
		return bytes;
	}
}
