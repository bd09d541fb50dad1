/*
 * Checks LockFile from the console. It prints whether a lock file exists for a path, then opens a
 * LockFile for that path. It asks five times for a new archive path under a directory and creates
 * each one as an empty file. Then it lists every archive with its date and finally calls store.
 * Any exception is printed, not rethrown.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.LockFile;

import java.io.File;
import java.io.IOException;

public class LockFileTest {

	public static void main(String[] args)
	{
		try
		{
		// The exception handler is installed before any LockFile call.
		ApplicationContext.setExceptionHandler(new ExceptionHandler());
		String s1="c:\\Richardson\\spool\\dir1\\obj1.ser";
		String dir="c:\\Richardson\\spool";
		System.out.println(LockFile.hasLockFile(s1));

		LockFile lock=new LockFile(s1);
		System.out.println(lock.getDateString());
		for(int i=0;i<5;i++)
			{
			String archName=lock.getNewArchivePathname(dir);
			System.out.println(archName);
			File archFile=new File(archName);
			try
				{
				// createNewFile returns false, rather than throwing, when the file already exists;
				// an IOException is ignored and the loop goes on.
				archFile.createNewFile();//crée le fichier s'il n'existe pas déja
				}
			catch(IOException e){}
			}
		System.out.println(lock.getArchiveNumber());
		for(int j=0;j<lock.getArchiveNumber();j++)
			{
			System.out.println("date of archive "+ lock.getArchivePathname(j) + " : "+ lock.getArchiveDateString(j));
			}
		lock.store();
		}
		catch(Exception e) { e.printStackTrace(); }
	}


}
