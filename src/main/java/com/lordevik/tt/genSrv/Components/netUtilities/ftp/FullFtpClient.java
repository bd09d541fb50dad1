/*
 * Speaks a line-based FTP command protocol over an Apache Commons Net TelnetClient connection.
 * Each command is written as one CRLF-terminated line, and the first three characters of the next
 * reply line are parsed as the reply code. Connecting through a host constructor or openServer
 * wraps the socket streams in a buffered reader and writer that readUntil, login and sendCommand
 * share. Registered protocol listeners hear about each sent command. Optional logging writes
 * timestamped lines to standard output, a PrintWriter and a hook. Each instance gets an id and a
 * separate log counter from synchronized static counters.
 */
package com.lordevik.tt.genSrv.Components.netUtilities.ftp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.ProtocolCommandSupport;
import org.apache.commons.net.ftp.FTPCommand;
import org.apache.commons.net.telnet.TelnetClient;

 /**
  * FTP client.
  * /!\ Very essentially used to feed an Ftp Server.
  *
  */
public class FullFtpClient extends TelnetClient {

    //
    // ID Generator
    //

    /** Next ID number to hand out. */
    private static long m_lCounter = 0;

    /**
     * Synchronized so concurrent constructions never share an id. Ids start at 0.
     */
    private static synchronized long nextId() {
        return m_lCounter++;
    }

    /**
     * Connects to the client's default port before any field is set. If connect throws, the
     * constructor fails.
     */
    public FullFtpClient(String host) throws IOException{
		connect(host);
        m_strHost = host;
        m_id = FullFtpClient.nextId();
        m_commandSupport = new ProtocolCommandSupport(this);
        m_buffReader = new BufferedReader(new InputStreamReader(getInputStream()));
        m_buffWriter = new BufferedWriter(new OutputStreamWriter(getOutputStream()));
    }

    public FullFtpClient(String host, int port) throws IOException{
        connect(host, port);
        m_strHost = host;
        m_id = FullFtpClient.nextId();
        m_commandSupport = new ProtocolCommandSupport(this);
        m_buffReader = new BufferedReader(new InputStreamReader(getInputStream()));
        m_buffWriter = new BufferedWriter(new OutputStreamWriter(getOutputStream()));
    }

    /**
     * openServer must run before login or any command, because the buffered reader and writer
     * exist only after connecting.
     */
    public FullFtpClient() {
        m_id = FullFtpClient.nextId();
        m_commandSupport = new ProtocolCommandSupport(this);
    }

    /**
     * Waits for each prompt text, then answers with a CRLF-terminated line. An IOException is
     * printed and ends the exchange without reaching the caller.
     */
    public void login(String login, String password) {
        try {
            readUntil("login: ");
            write(login + "\r\n");
            readUntil("Password: ");
            write(password + "\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * These timeouts apply when a socket is opened, so after a host constructor they only affect a
     * later openServer.
     */
    public void setDefaultSoTimeout(int soTimeout) {
        setDefaultTimeout(soTimeout);
    }

    public void setDefaultConnectTimeout(int connectTimeout) {
        setConnectTimeout(connectTimeout);
    }

    public long getId() {
        return m_id;
    }

	/**
	 * Reconnects and rebuilds the buffered streams. The id and log counter stay the same.
	 */
	public void openServer( String host, int iPort )
		throws IOException
	{
                connect(host, iPort);
        m_strHost = host;
        m_buffReader = new BufferedReader(new InputStreamReader(getInputStream()));
        m_buffWriter = new BufferedWriter(new OutputStreamWriter(getOutputStream()));
	}

    public void cdup() throws IOException {
        sendCommand( FTPCommand.CDUP, null);
    }


    public void binary()
    {
        m_binaryMode = true;
    }

    public void ascii()
    {
        m_binaryMode = false;
    }


	/**
	 * The reply code comes from a single line: "250 OK" gives 250. It is returned, not checked, so
	 * callers that care must inspect it. A non-numeric prefix rethrows NumberFormatException. A
	 * reply shorter than three characters, or a closed stream giving a null line, fails with a
	 * different runtime exception.
	 */
	public int sendCommand(String cmd, String args)
		throws IOException
	{
		StringBuffer	message = new StringBuffer(cmd);
		if (args != null) {
			message.append(' ');
			message.append(args);
		}
        getOutputStream().write((message.toString() + "\r\n").getBytes());
        getOutputStream().flush();

        // Listeners receive the bare command and the full message including arguments.
        m_commandSupport.fireCommandSent(cmd, message.toString());

		String		strReply = m_buffReader.readLine();

		try {
			String			strCode = strReply.substring( 0, 3 );
			return Integer.parseInt( strCode );
		}
		catch( NumberFormatException e ) {
			throw new NumberFormatException( "Could not parse response code.\nServer Reply: " + e.getMessage() );
		}
	}


    public int sendCommand(int command, String args)
            throws IOException
    {
        // Maps an FTPCommand index, such as FTPCommand.CDUP, to its command text.
        return sendCommand(FTPCommand.getCommand(command), args);
    }


    public InputStream ls() throws IOException{
        return ls(null);
    }

    /**
     * A null or empty pattern sends NLST with no argument.
     */
    public InputStream ls(String strFileMatch) throws IOException{
        if (strFileMatch == null || strFileMatch.length() == 0) {
            sendCommand( FTPCommand.NLST, null );
        }
        else {
            sendCommand( FTPCommand.NLST, strFileMatch );
        }
        return getInputStream();
    }

    public InputStream list1() throws IOException{
        return list1(null);
    }

    public InputStream list1(String strFileMatch) throws IOException{
        if (strFileMatch == null || strFileMatch.length() == 0) {
            sendCommand( FTPCommand.LIST, null );
        }
        else {
            sendCommand( FTPCommand.LIST, strFileMatch );
        }
        return getInputStream();
    }

    public OutputStream put1(String remoteFileName) throws IOException{
        if (remoteFileName != null && remoteFileName.length() != 0) {
            sendCommand( FTPCommand.STOR, remoteFileName);
        } else {
            sendCommand(FTPCommand.STOR , null);
        }
        return getOutputStream();
    }


    public void cd(String dir) throws IOException{
        if (dir != null && dir.length() != 0) {
            sendCommand( FTPCommand.CWD, dir);
        } else {
            sendCommand( FTPCommand.CWD , null);
        }
    }

	public void mkdir(String directory ) throws IOException{
		try {
			System.out.println( "MKD:---" + directory + "---" );
			sendCommand( FTPCommand.MKD, null );
		}
		catch( IOException ex ) {
				// Automated make path
			StringTokenizer				tok = new StringTokenizer( directory, "/" );
			StringBuffer				buf = new StringBuffer( "." );

			while( tok.hasMoreTokens() ) {
				String					dir = tok.nextToken();
				System.out.println("try to make directory:---" + dir + "---" );

				if( dir.equals( "." ) )
					continue;
				else if( dir.equals( ".." ) ) {
					cd("..");
					continue;
				}

				try {
					cd( dir );
				}
				catch( IOException ex2 ) {
					sendCommand( FTPCommand.MKD, dir );
					cd( dir );
				}
				buf.append( "/.." );
			}
			cd( buf.toString() );
		}
	}


    public void rmdir(String d) throws IOException{
        sendCommand( FTPCommand.RMD, d);
    }

    public void delete(String f) throws IOException{
        sendCommand( FTPCommand.DELE,f);
    }

    /**
     * RNTO is sent even when the RNFR reply code is an error, since neither code is checked.
     */
    public void rename(String src, String dest) throws IOException{
        sendCommand(FTPCommand.RNFR,src);
        sendCommand(FTPCommand.RNTO,dest);
    }

    public void touch(String f) throws IOException{
    }

    public String pwd() throws IOException
    {
        sendCommand( FTPCommand.PWD, null );
        return getOutputStream().toString();
    }

	/**
	 * Logs the command with a "< " prefix, only when logging is on, then sends it with no separate
	 * arguments.
	 */
	public int issueCommand( String cmd ) throws IOException {
		println( "< " + cmd );
		return sendCommand( cmd, null );
	}


    /**
     * Set the stream to place logged communications with the server
     */
    public void setLogStream( PrintWriter pw )
    {
        m_pwLog = pw;

    }

    /**
     * Sets a hook for logging all communications
     */
    public void setLogHook( LogHook lh )
    {
        m_hookLog = lh;
    }

    /**
     * This turns logging on/off.  By default, it is off.
     */
    public void setLogging( boolean flg )
    {
        m_logging = flg;
    }


    /**
     * With logging on, a line reads "<short date> <medium time>, 3 (host) < NOOP" in the default
     * locale's format. Every sink gets the same text.
     */
    public void println( String s )
    {
        if( m_logging ) {
    String strLog = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.MEDIUM ).format( new java.util.Date() )
                + ", " + m_counter + " (" + m_strHost + ") " + s;
            System.out.println( strLog );
            if( m_pwLog != null )
                m_pwLog.println( strLog );
            if( m_hookLog != null )
                m_hookLog.log( strLog );
        }
    }


    /**
     * These are for debugging purposes only.
     */
    private static int g_counter = 0;

    /**
     * Separate from the id counter: it numbers instances only for log lines.
     */
    private synchronized static int getCounter()
    {
        return g_counter++;
    }


    private boolean			m_binaryMode = true;
    private boolean 		m_logging = false;

    /** The hostname of the remote ftp server this client is connected to. */
    private String			m_strHost;

    private PrintWriter 		m_pwLog;		// The optional print writer used for logging communication
    private LogHook 			m_hookLog;
    /**
     * Assigned by the field initializer before the constructor body runs.
     */
    private int					m_counter = getCounter();		// Instance number shown in log lines

    /**
     * Allows callers to hook into the event by which log messages
     *   are output.
     */
    public interface LogHook
    {
        /**
         * Receives each formatted line from println, only while logging is on.
         */
        public void log( String s );
    }

	/** The Listener which support jakarta-common protocol */
	protected ProtocolCommandSupport m_commandSupport;
    private long m_id;

    /**
     * Shared by readUntil and sendCommand, so text buffered while waiting for a prompt is seen by
     * the next reply read.
     */
    private BufferedReader m_buffReader;
    private BufferedWriter m_buffWriter;

    /**
     * sendCommand is the only place that fires events, and it fires them only for sent commands.
     */
    public void addProtocolCommandListener(ProtocolCommandListener listener) {
        m_commandSupport.addProtocolCommandListener(listener);
    }

    public void removeProtocolCommandistener(ProtocolCommandListener listener) {
        m_commandSupport.removeProtocolCommandListener(listener);
    }

    /**
     * Reads char by char and tests endsWith only when a char matches the pattern's last one. The
     * pattern "login: " over "Welcome\r\nlogin: " returns "Welcome\r\n". End of stream returns
     * null, and an empty pattern throws StringIndexOutOfBoundsException.
     */
    private String readUntil(String pattern) throws IOException
    {
        char lastChar = pattern.charAt(pattern.length() - 1);
        StringBuilder sb = new StringBuilder();
        int c;

        while ((c = m_buffReader.read()) != -1)
        {
            char ch = (char)c;
            sb.append(ch);
            if (ch == lastChar)
            {
                String str = sb.toString();

                if (str.endsWith(pattern))
                {
                    return str.substring(0, str.length() - pattern.length());
                }
            }
        }

        return null;
    }

    /**
     * Flush is attempted even if the write fails. Both failures are printed and swallowed.
     */
    private void write(String value)
    {
        try
        {
            m_buffWriter.write(value);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        try
        {
            m_buffWriter.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private String getParameter(String parameter, Map<String,String> parameters) throws Exception {
        String value = parameters.get(parameter);
        if(value==null){
            throw new Exception("No '" + parameter +  "' plug-in parameter found.");
        }
        return value;
    }
    public InputStream get(String remotepath) throws IOException{
        InputStream is = null;
        cd(remotepath);
        is = getInputStream();
        return is;
    }


}
