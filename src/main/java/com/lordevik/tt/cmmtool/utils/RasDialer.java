/*
 * Manages a dial-up connection by running the external "RasDial" command with a connection name.
 * It reads the command's output and shows a dialog only when that output, or an exception's stack
 * trace, contains "error" or "erreur". connectRas keeps its process so that disconnectRas can
 * destroy it after running the disconnect command. main connects, waits ten seconds, then
 * disconnects and exits.
 */
package com.lordevik.tt.cmmtool.utils;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class RasDialer {

	private Process connectionProc = null;
	private Logger _log = Logger.getLogger("com.lordevik.tt.cmmtool.utils.RasDialer");
	private String _connectionName = "DialogTool";
	private Component _parentComp = null;

	public RasDialer(String connectionName, Component parentComp) {
		// A null or blank name keeps the "DialogTool" default and also leaves the parent component
		// null, so any dialog then has no owner.
		if (connectionName != null && connectionName.trim().length() != 0) {
			_connectionName = connectionName;
			_parentComp = parentComp;
		}
		_log.info("New RasDialer for connection " + _connectionName);
	}

	public void connectRas() {
		String cmd = "RasDial " + _connectionName;
		_log.info("CMD: " + cmd);
		try {
			connectionProc = Runtime.getRuntime().exec(cmd);
			// Blocks until the command's standard output reaches end of stream, so connectRas
			// returns only after RasDial has stopped writing.
			manageOutPutStream(connectionProc);
		} catch (Exception e) {
			showMessage(e);
		}
	}

	public void disconnectRas() {
		String cmd = "RasDial " + _connectionName + " /disconnect";
		_log.info("CMD: " + cmd);
		try {
			Process deconProc = Runtime.getRuntime().exec(cmd);
			manageOutPutStream(deconProc);
			if (connectionProc != null) {
				connectionProc.destroy();
				_log.info("Connect process exit value : " + connectionProc.exitValue());
				connectionProc = null;
			}
			deconProc.destroy();
			_log.info("Disconnect process exit value : " + deconProc.exitValue());
		} catch (Exception e) {
			showMessage(e);
		}
	}

	private void manageOutPutStream(Process proc) throws IOException {
		InputStreamReader ioRead = new InputStreamReader(proc.getInputStream());
		char[] buf = new char[50];
		StringBuffer outPut = new StringBuffer();
		int val;
		while ((val = ioRead.read(buf)) != -1) {
			if (val != 0) {
				outPut.append(buf, 0, val);
			} else {
				showMessage(outPut.toString());
				outPut.setLength(0);
			}
		}
		// Output is collected in reads of up to 50 characters and is passed on as one message at
		// end of stream.
		if (outPut.length() > 0) {
			showMessage(outPut.toString());
		}
	}

	private void showMessage(String msg) {
		_log.info("Message=" + msg);
		String lowMsg = msg.toLowerCase();
		// The lowered copy makes the match case-insensitive. Output without either word is only
		// logged.
		if (lowMsg.indexOf("error") != -1 || lowMsg.indexOf("erreur") != -1) {
			JOptionPane.showConfirmDialog(_parentComp, msg, "Dialog Tool RAS Connection", JOptionPane.DEFAULT_OPTION);
		}

	}

	private void showMessage(Throwable thr) {
		try {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			thr.printStackTrace(pw);
			pw.close();
			showMessage(sw.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void main(String[] args) {
		RasDialer rasD = new RasDialer(args[0], null);
		rasD.connectRas();

		try {
			Thread.sleep(10000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		rasD.disconnectRas();
		System.exit(0);
	}
}
