/*
 * Returns the text a local service sends on a configurable port, with the peer's IP address
 * appended. The port is read once, at class load, from the "POCKETPC.CONF.NTP_PORT" setting, with
 * 13 as the fallback. getTime opens a new socket on each call and returns null if it cannot
 * connect or the read fails.
 */
package com.lordevik.tt.cmmtool.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NTPserverUtil {

	private static final Logger _log = Logger.getLogger(NTPserverUtil.class.getName());

	/**
	 * Computed once during class initialisation, so later changes to the setting are not seen.
	 */
	public static final int NTP_PORT = getPort();

	private static int getPort() {
		int ret=13;
		String s = Common.getAsString("POCKETPC.CONF.NTP_PORT", "13");
		try {
			ret = Integer.parseInt(s);
		} catch (NumberFormatException e) {
			_log.log(Level.WARNING, "NTP port set to default 13, not "+s, e);
			ret = 13;
		}
		return ret;
	}
	
	public static String getTime() {
		Socket echoSocket = null;
		String line=null;
		try {
			echoSocket = new Socket("localhost", NTP_PORT);
			} catch (UnknownHostException e) {
				_log.log(Level.SEVERE, "socket error on localhost:" + NTP_PORT,e);
			}
			catch (IOException e) {
				_log.log(Level.SEVERE,"service NTP non demarr\u00e9 au port : "+NTP_PORT,e);
			}
		
		if (echoSocket != null) {

			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(echoSocket.getInputStream()));
				StringBuffer buf = new StringBuffer();
				while ((line = in.readLine()) != null) {
					buf.append(line);
				}
				// The address is appended with no separator and lines are joined without line
				// breaks, so "Mon 10:00" becomes "Mon 10:00127.0.0.1".
				buf.append(echoSocket.getInetAddress().getHostAddress());
				in.close();
				echoSocket.close();
				line=buf.toString();
				_log.info(line);
				return line;
			} catch (IOException e) {
				line=null;
				_log.log(Level.SEVERE,"Couldn't getTime ",e);
			}
		}		
		return line;
	}	
}
