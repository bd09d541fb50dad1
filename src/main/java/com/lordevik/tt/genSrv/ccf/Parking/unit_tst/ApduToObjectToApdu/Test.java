/*
 * Replays captured parking frames from a directory through a local APDU handler that needs no
 * external connection. exec loads the configuration, initialises the shared static
 * LocalAPDUHandler with a HostTest, then passes each file accepted by SlbFilter to dump, which
 * reads it into a ProtocolBuffer and picks a frame parser. The parser reports events to MyHandler:
 * deviceIdParsed opens m_session, apduParsed forwards each APDU to the handler under that session,
 * and endOfDataReached writes the session's unsent APDUs to files and ends the JVM. Because these
 * callbacks share m_session, a device id must be parsed before any APDU.
 */
package com.lordevik.tt.genSrv.ccf.Parking.unit_tst.ApduToObjectToApdu;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;
import com.lordevik.tt.genSrv.Components.Utilities.HostTest;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.local.LocalAPDUHandler;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F5FrameParser;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6FrameParser;
import com.lordevik.tt.genSrv.ccf.Parking.frame.IFrameParser;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgSession;
import com.lordevik.tt.genSrv.ccf.Parking.utils.SlbFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.Iterator;

/**
 * Unit test for an Object which can work as Host
 * but has NO external connection (due to LocalAPDUHandler).
 */
public class Test
   extends HostContextDelegate {
	
	/**
	 * Current session
	 */
	private PkgSession m_session;
	/**
	 * Local handler
	 */
	private static LocalAPDUHandler m_locHnd;
	
	/**
	 * Parse a frame.
	 * @param fileName The file name to parse.
	 * @param rdr The property reader.
	 * @throws Exception if some error occure.
	 */
	private void dump(String fileName, PropertyReader rdr)
	   throws Exception {
		
		IFrameParser parser = null;
		
		File f = new File(fileName);
		// The buffer is sized from File.length(), cast to int, and filled by a single read call.
		byte data[] = new byte[(int)f.length()];
		FileInputStream fis = new FileInputStream(f);
		try {
			fis.read(data);
		} finally {
			fis.close();
		}
		ProtocolBuffer buffer = new ProtocolBuffer();
		buffer.initUp(data);
		
		HostContext host = null;
		// Byte 4 of the file chooses the parser: 0 selects F6FrameParser, any other value
		// F5FrameParser. A file shorter than 5 bytes throws here, and exec then exits with -2.
		if(data[4] == 0) {
			parser = new F6FrameParser(host, rdr);
		} else {
			parser = new F5FrameParser(host, rdr);
		}
		// Only ParseException is caught and logged, so the loop in exec goes on to the next file;
		// other exceptions reach exec.
		try {
			parser.parse(buffer, new MyHandler());
		} catch(ParseException e) {
			e.printStackTrace();
			logEvent(e);
		}
	}
	
	/**
	 * Debug message
	 * @param s The message.
	 */
	private void debug(String s) {
		if (getDebugDispatcher() == null ) {
			System.out.println(s);
		} else {
			debug(1L, s);
		}
	}
	
	/**
	 * Called from JVM.
	 * @param args Arguments.
	 */
	public static void main (String[] args) {
		
		// Two arguments are required, the frame directory and the configuration file. With fewer,
		// the usage is printed and the process exits with -1.
		if(args.length < 2) {
			System.out.println("arguments: directoryName {configFile}");
			System.exit(-1);
		}
		exec(args[0], args[1]);
	}
	
	public static void exec(String directoryName, String configFile){
		System.out.println("");
		System.out.println("===========================");
		System.out.println("");
		try {
			Test me = new Test();
			PropertyReader rdr = new PropertyReader(configFile);
			m_locHnd = new LocalAPDUHandler();
			HostTest host = new HostTest(rdr);
			// The static m_locHnd must be initialised here before any dump, because
			// MyHandler.apduParsed forwards to it.
			m_locHnd.init(host, rdr);
			System.out.println();
			System.out.println("===========================");
			System.out.println();
			File f = new File(directoryName);
			// File.listFiles returns null when the path is not a readable directory, which then
			// fails on files.length and exits with -2.
			File files[] = f.listFiles(new SlbFilter());
			
			for(int i = 0; i < files.length; i++) {
				System.out.println("");
				System.out.println("*****************************************************");
				System.out.println("Fichier: " + files[i].getName());
				System.out.println("");
				me.dump(files[i].getAbsolutePath(), rdr);
			}
			m_locHnd.end();
		} catch(Exception ex) {
			ex.printStackTrace();
			System.exit(-2);
		}
	}
	
	/**
	 * This class handles all parsing events
	 */
	class MyHandler
	   implements IFrameParser.ParseHandler {

		public void beginOfDataReached(ProtocolBuffer buff) {
		}
		
		public void moreDataToBeReceivedParsed(boolean moreDataToBeReceived){		
		}
		
		public void responseStatusParsed(int responseStatus){			
		}

		public void endOfDataParsed() {	
		}
		
		public void endOfSessionParsed() {
		}
		
		public void deviceIdParsed(PkgDeviceId deviceId, boolean handleIndicatorsAndAttributes){
			// Each parsed device id replaces the session, so later APDUs are attached to the
			// newest one.
			m_session = new PkgSession(deviceId, null);
		}
		
		public void apduParsed(PkgAPDU apdu) {
			m_locHnd.notifyInboundAPDU(m_session, apdu);
		}
		
		public void setTimeCorrection(long msOffset) {
		}
		
		public void setInitObjectRequired(boolean isRequired) {
		}
		
		public void endOfDataReached(IFrameParser frameParser, Object o) {
			try {
				Iterator iter = m_session.getUnsentAPDURefs().iterator();
				while(iter.hasNext()) {
					Integer ref = (Integer)iter.next();
					PkgAPDU apdu = (PkgAPDU)m_session.getAPDU(ref);
					// Output names are relative and use a backslash separator; for example,
					// session hash 12345 and ref 3 give finalItaFiles\ita-12345-ref3.tmp.
					String fileName = "finalItaFiles\\ita-" + 
					   m_session.hashCode() + "-ref" + ref + ".tmp";
					apdu.writeItaFile(fileName);
				}
			} catch(IOException e) {
				e.printStackTrace();
			}
			System.out.println("**************\nEnd of Test");
			// Exiting here stops the run at the first frame whose end of data is reached, so the
			// remaining files and m_locHnd.end() in exec run only if no parse gets this far.
			System.exit(0);
		}
	}	
}
