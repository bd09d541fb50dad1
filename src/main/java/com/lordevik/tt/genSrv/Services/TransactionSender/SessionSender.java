/*
 * Runs one outbound transfer. init loads the session, line factory and writer factory classes
 * named in the properties, and takes the database connection and its transaction from the host.
 * doTransfer opens the session, runs the file-parameters query and, for each row, builds and sends
 * one file through transferFile, tallying outcomes in a SessionCount. Each file is built,
 * registered and sent inside the shared transaction, which is committed when that file succeeds.
 * An exception in one file is logged, rolled back and counted as a failure instead of ending the
 * run.
 */
package com.lordevik.tt.genSrv.Services.TransactionSender;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostTest;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Verstuurt per file parameters een uitvoerfile binnen een uitvoersessie.
 */
public class SessionSender  {

    /**
     * Property key naming the session class. The session's init receives a PropertyReader built
     * from pr and this key, while both factories get pr itself.
     */
    public static final String IDINI_OUTBOUNDSESSION = "outboundSession";
    
    public static final String IDINI_LINE_FACTORY = "lineFactory";
    public static final String IDINI_WRITER_FACTORY = "writerFactory";

    private HostContext  m_host;
    
    private Transaction m_transaction;
    private ObservableConnection m_obConnection;
    
    private ILineFactory m_lineFactory;
	private IOutboundSession m_outboundSession;
	private IFileWriterFactory m_fileWriterFactory;

    /**
     * COnstructor
     */
    public SessionSender() {
    }
    
    /**
     * Prepare for a session
     * @param host
     * @param pr
     * @throws ModuleLoadException
     * @throws MissingPropertyException
     */
    public void init(HostContext host, PropertyReader pr)
       throws ModuleLoadException, MissingPropertyException
        {
        m_host = host;

        Class  outboundSessionClass ;
        try {
			outboundSessionClass = pr.getAsClass(IDINI_OUTBOUNDSESSION);
        } catch (ClassNotFoundException e) {
            // Every loading failure, whether a missing class, a failed cast or a failed init, is
            // reported as a ModuleLoadException.
            throw new ModuleLoadException(getClass().toString(), e);
        }

        try {
            // newInstance needs a public no-argument constructor on each configured class.
            m_outboundSession = (IOutboundSession)outboundSessionClass.newInstance();
            m_outboundSession.init(new PropertyReader(pr, IDINI_OUTBOUNDSESSION), host);

            Class lineFactoryClass = pr.getAsClass(IDINI_LINE_FACTORY);
            m_lineFactory = (ILineFactory)lineFactoryClass.newInstance();
            m_lineFactory.init(pr, host);

            Class writerFactoryClass = pr.getAsClass(IDINI_WRITER_FACTORY);
            m_fileWriterFactory = (IFileWriterFactory)writerFactoryClass.newInstance();
            m_fileWriterFactory.init(pr, m_host);
            m_obConnection = host.getDb();
            // One transaction serves every file: transferFile re-initialises it per file, and
            // dispose closes it.
            m_transaction = m_obConnection.getTransaction();
        } catch (Exception e) {
            throw new ModuleLoadException(getClass().toString(), e);
        }



    }
    
    /** 
     * Destroy...
     * @throws Exception
     */
    public void dispose() throws Exception {
        m_transaction.close();
    }
    
    /**
     * Debug
     * @param d
     */
    private void debug(String d) {
        m_host.debug(1,d);
    }

    public SessionCount doTransfer() throws Exception {
        String request = m_lineFactory.createFileParamsRequest();
        
        // startSession runs outside the try, so if connecting fails, endSession is not called and
        // the exception propagates.
        m_outboundSession.startSession();
        
        final SessionCount sessioncount = new SessionCount();
        debug("request : " + request);
        
        try {
            m_obConnection.executeQuery(request , null, new ResultIterator() {
                public boolean process(int iIndex, ResultSet result, Object obj)
                    throws Exception {
                    IFileParameters fp = m_lineFactory.createFileParams(result);
                    debug("Creating file:" + fp);
                    // inc throws on an unknown code; transferFile only returns the three codes
                    // defined below.
                    sessioncount.inc(transferFile(fp, m_outboundSession));     
                    // The parameters are disposed only after their file has been transferred.
                    fp.dispose();
                    return true;
                }
            });    
        } finally {
            m_outboundSession.endSession();
            debug("Session over: " + sessioncount);
        }
        return sessioncount;
    }
    
    /**
     * Counts successful and failed files; an empty file is counted in neither. toArray returns
     * success first, then fail.
     */
    public static class  SessionCount  {
        
        private int m_success = 0;
        private int m_fail = 0;
        
        public int getSuccess() {
            return m_success;
        }
        
        public int getFail() {
            return m_fail;
        }
        
        public Object[] toArray() {
            return (new Object[]{new Integer(m_success),new Integer(m_fail)});
        }
        
        /**
         * Increment ergens...
         * @param result
         */
        public void inc(int result) {
            // Example: the results OK, EMPTY and FAILED leave success 1 and fail 1, printed as
            // "success:1/fail:1".
            switch(result) {
                case TRANSFER_EMPTY : {
                    break;
                }
                case TRANSFER_OK : {
                    m_success++;      
                    break;
                }
                case TRANSFER_FAILED : {
                    m_fail++;      
                    break;
                }
                default: {throw new IllegalArgumentException("Unknown result type");}                
            }
        }
        
        public String toString() {
            return "success:" + m_success + "/fail:" + m_fail;
        }
    }

    public static final int TRANSFER_EMPTY = 0;
    public static final int TRANSFER_OK = 1;
    public static final int TRANSFER_FAILED = 2;
    

    protected int transferFile(

        IFileParameters fp,        
        IOutboundSession session)
                                throws SQLException {
        // Starts as failed, so any path that neither sets another code nor returns early reports a
        // failure.
        int success = TRANSFER_FAILED;
        try {
            // Each file starts a fresh unit of work on the shared transaction, so one file's flags
            // and registration are committed or rolled back together.
            m_transaction.initTransaction();
            
            final IOutboundFile obfile =
                m_outboundSession.createInstance(fp, m_fileWriterFactory,m_transaction,m_host);
    
            String request = m_lineFactory.createLineRequest(fp);
            
            m_obConnection.executeQuery(request, null, new ResultIterator() {
                public boolean process(int iIndex, ResultSet result, Object obj)
                    throws Exception {
                    ILine l = m_lineFactory.createLine(result);
    
                    obfile.addLine(l);
                    return true;
                }
            });
            
            // wrap must precede sending, because FtpOutboundFile.getDate throws until wrap has
            // stamped the date, and the writer may need it for the header.
            obfile.wrap();   
    
            if (!obfile.isEmpty()) {
                // Registration happens before sending, inside the same transaction, so if addFile
                // throws, the catch rolls back the registration too.
                m_lineFactory.registerFileId(obfile,m_transaction);
                session.addFile(obfile);
                success = TRANSFER_OK;    
            } else {
                // An empty file is not registered or sent, but the transaction is still committed.
                success = TRANSFER_EMPTY;      
            }
                

            m_transaction.commit();            
        
        } catch (Exception e) {
            // Any failure while building, registering, sending or committing ends here. The
            // exception is logged and the file's work rolled back; only an exception from rollback
            // itself leaves the method.
            m_host.logEvent(e);
            m_transaction.rollback();
            success = TRANSFER_FAILED;
        }
        
        
        return success;

     }
    

    

	/**
	 * Stand-alone run: argv[0] names the property file, and a test host supplies the database
	 * connection. Errors, including a missing argument, are printed, and the process exits with
	 * status 0 in every case.
	 */
	public static void main(String[] argv)  {
		try {
			PropertyReader pr = new PropertyReader(argv[0]);
			
			ObservableConnection ob = new ObservableConnection(pr,false);
			
			
			HostTest host = new HostTest();
			host.setDb(ob);
			
			SessionSender ts = new SessionSender();
			ts.init(host,pr);
			ts.doTransfer();
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.exit(0);



	}

}
