package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class FileUtilitiesEx 
{
	
	/** Compares the contents of two different text files returning true if they are identical. 
	 * @param refFile The reference File
	 * @param compFile The file to be compared to the reference file
	 * @return true if the contents, without line separators, are identical
	 * @throws IOException
	 */
	public static boolean compareFileContents(File refFile,File compFile) throws IOException
	{
		BufferedReader refReader = new BufferedReader(new FileReader(refFile));
	   	BufferedReader compReader = new BufferedReader(new FileReader(compFile));
	   	String line;
	   	StringBuffer refSb = new StringBuffer();
	   	while ((line = refReader.readLine()) != null)
	   	 refSb.append(line);
	   	
	   	StringBuffer compSb = new StringBuffer();
	   	while ((line = compReader.readLine()) != null)
	   	 compSb.append(line);
	   	
	   	refReader.close();
	   	compReader.close();
	   	
		// Both files are read fully into memory before the comparison.
		return refSb.toString().equals(compSb.toString());
	}
	
	/** Compares the contents minus the first offset characters of two different text files returning true if they are identical. 
	 * @param refFile The reference File
	 * @param compFile The file to be compared to the reference file
	 * @param offset The number of characters to remove from each file before performing the comparison.
	 * @return true if the remaining contents, without line separators, are identical
	 * @throws IOException
	 */
	public static boolean compareFileContents(File refFile,File compFile,int offset) throws IOException
	{
		
		BufferedReader refReader = new BufferedReader(new FileReader(refFile));
		        	BufferedReader compReader = new BufferedReader(new FileReader(compFile));
			        String line;
			        StringBuffer refSb = new StringBuffer();
			        while ((line = refReader.readLine()) != null)
			        	refSb.append(line);
			        	
			        StringBuffer compSb = new StringBuffer();
			        while ((line = compReader.readLine()) != null)
			        	compSb.append(line);
			       
			        refReader.close();
			        compReader.close();
			       	 
			        // An offset larger than either joined text throws
			        // StringIndexOutOfBoundsException.
			        String ref = (refSb.toString()).substring(offset);
			        String comp =  (compSb.toString()).substring(offset);
	
					return (ref.equals(comp));
	}
	
	/** Compares the contents of two text files starting from the position specified by the marker returning true if they are identical. 
	 * @param source The reference File
	 * @param dest The file to be compared to the reference file
	 * @param marker A String that identifies the position in each file from which to start the comparison.
	 * @return true if the contents from the marker on, without line separators, are identical
	 * @throws IOException
	 */
	public static boolean compareFileContents(File source,File dest,String marker) throws IOException
	{
		BufferedReader sourceReader = new BufferedReader(new FileReader(source));
		BufferedReader destReader = new BufferedReader(new FileReader(dest));
		String line;
		StringBuffer sourceBuffer = new StringBuffer();
		while ((line = sourceReader.readLine()) != null)
		{
			sourceBuffer.append(line);
		}
		
		StringBuffer destBuffer = new StringBuffer();
		while ((line = destReader.readLine()) != null)
		{
			destBuffer.append(line);
		}
		
		sourceReader.close();
		destReader.close();
		String sourceString = sourceBuffer.toString();
		// If the marker is absent, indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		sourceString = sourceString.substring(sourceString.indexOf(marker));
		String destString = destBuffer.toString();
		destString = destString.substring(destString.indexOf(marker));
		return (sourceString.equals(destString));
	}
	
	/**
	 * This method copies a file from a source to a destination.
	 *
	 * @param source the file to copy
	 * @param dest the file to create
	 * @throws IOException
	 */
	public static void copyFile(File source, File dest) throws IOException {
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try 
		{
			// Buffering keeps the byte-by-byte loop from making one system call per byte.
			bis = new BufferedInputStream(new FileInputStream(source));
			bos = new BufferedOutputStream(new FileOutputStream(dest));
			int b;
			while ((b = bis.read()) != -1)
				bos.write(b);
		} 
		finally 
		{
			// The output is closed first so its buffer is flushed. A close failure is rethrown
			// after the input has been closed.
			if (bos != null) 
			{
				try 
				{
					bos.close();
				} 
				catch (IOException ioe) 
				{
					if (bis != null)
						bis.close();
					throw ioe;
				}
			}
			
			if (bis != null)
				bis.close();
		}
	}
	
	/**
	 * This method copies a folder from a source to a destination.
	 *
	 * @param source the folder to copy
	 * @param dest the folder to copy into
	 * @throws Exception
	 */
	 public static void copyDir(File source, File dest) throws Exception 
	 {
		 // The destination is created first, so the directory check below can pass through dest
		 // alone.
		 if (!dest.exists()) 
			 dest.mkdirs();
	
		if (!source.isDirectory() && !dest.isDirectory())
			throw new Exception("Not a directory.");
	
		File[] sources = source.listFiles();
	
		for (int i = 0; i < sources.length; i++) 
		{
			File file = sources[i];
	
			// Subdirectories are copied recursively under the same names.
			if (file.isFile()) 
				copyFile(file, new File(dest + File.separator + file.getName()));
			else
				copyDir(file, new File(dest + File.separator + file.getName()));
		}
	 }
	
	 /**
	 * This method deletes a folder and its content.
	 *
	 * @param dir the folder to delete
	 * @return true if the folder itself was deleted
	 * @throws Exception
	 */
	 public static boolean deleteDir(File dir) throws Exception 
	 {
		if (!dir.isDirectory())
			throw new Exception("Not a directory.");
	
		boolean result = false;
		File[] sources = dir.listFiles();
	
		for (int i = 0; i < sources.length; i++) 
		{
			File file = sources[i];
			
			// The result of each delete inside the loop is overwritten on the next step.
			if (file.isFile()) 
				result = file.delete();
			else 
			{
				result = deleteDir(file);
				result = file.delete();
			}
		}
	
		// Only the final delete of dir decides the return value, and it fails if any entry could
		// not be removed.
		result = dir.delete();
	
		return result;
	 }
}
