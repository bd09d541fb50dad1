package com.lordevik.tt.genSrv.tools.threadDumper;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * For debug purposes, this thread dumps the application, analysing which threads are running at a certain time.
 */
public class ThreadDumperUtil {
	/**
	 * SimpleDateFormat is not thread-safe, so concurrent calls to extractThreadDump share one
	 * unsynchronized formatter.
	 */
	final private static SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd-HHmmss"); 
	
    /**
     * Extracts a thread dump read from the local port 9999 and appends it to a file.
     * @param threadDumpDirectory the directory of the dump file.
     */
    public static void extractThreadDump(File threadDumpDirectory) {
    	String fileName = "threadDump-" +
                SIMPLE_DATE_FORMAT.format(new Date()) + ".txt";
    	System.out.println("-----------> ThreadDump saving in file: " + fileName);

    	// A null directory resolves the file against the working directory, which is what main
    	// relies on.
    	File loginTestsFile = new File(threadDumpDirectory, fileName);

		try (
				@SuppressWarnings("resource")
				Socket soc = new Socket("localhost", 9999);
				FileWriter outputStream = new FileWriter(loginTestsFile, true);
				) {
			outputStream.write("***********************************************\n");
			outputStream.write(new Date() + " Thread dump: \n");
			outputStream.write("***********************************************\n\n");
			// Gives the dump time to arrive on the socket
			Thread.sleep(1000);
			InputStream is = soc.getInputStream();
			// Reads until the dumper closes the connection after the whole dump, so a dump larger
			// than the socket's buffer is not cut short.
			byte[] dump = new byte[4000];
			int read;
			while ((read = is.read(dump)) > 0) {
				// Bytes are decoded with the platform charset, and a multi-byte character
				// split across two reads may be garbled.
				outputStream.write(new String(dump, 0, read));
			}
			outputStream.write("\n\n\n\n\n");
			outputStream.flush();
			System.out.println("-----------> ThreadDump done.");
		} catch (Exception e) {
			System.out.println("-----------> ThreadDump not possible, due to exception: " + e.getMessage());		
    	}
    }


    /**
     * Thread dump utility file.
     * @param args NOT USED
     */
    public static void main(String[] args) {
    	ThreadDumperUtil.extractThreadDump(null);
    }

}
