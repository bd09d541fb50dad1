/*
 * Collects the lines of one output file in memory and writes them through an IFileWriter made by
 * the given factory. The same factory also names the remote file, so it must also implement
 * IFtpFileNameFormatter, or the constructor fails with a ClassCastException. The caller adds lines
 * with addLine, calls wrap to stamp the creation date, then calls write, because getDate throws
 * until wrap has run. write marks each line as sent through updateRead, using the Transaction
 * given to the constructor, so the flags are committed or rolled back with that transaction.
 */
package com.lordevik.tt.genSrv.Services.TransactionSender;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Een uitvoerfile die via ftp verstuurd wordt.
 */  
public class FtpOutboundFile implements  IOutboundFile {

    protected IFileWriterFactory m_fileWriterFactory;
    protected IFtpFileNameFormatter m_ftpFileNameFormatter;
    protected IFileParameters m_fileparams;

    protected Date m_date = null;
    protected HostContext m_host;
    private Transaction m_transaction;
    protected Integer m_id;          
    private QueryBuilder m_qb;

    protected List m_lines = new ArrayList(256);
    /**
     * Largest line id seen by addLine. Starting at -1, it is replaced by the first line whose id
     * exceeds -1.
     */
    private int m_firstId =  -1;
    

	public FtpOutboundFile(         
        IFileParameters fp,
        IFileWriterFactory fwfactory,
        Transaction t,
        HostContext host) throws IOException {

        m_fileparams = fp;
        m_transaction = t;
        m_fileWriterFactory = fwfactory;
        m_ftpFileNameFormatter = (IFtpFileNameFormatter) fwfactory;
        
        m_host = host;
        m_qb = new QueryBuilder(host);
	}

    public void addLine(ILine l) {
        m_lines.add(l);        
        if (l.getId().intValue() > m_firstId) m_firstId = l.getId().intValue() ;  
    }
    
    public int size() {
        return m_lines.size();      
    }
    
    public boolean isEmpty() {
        return m_lines.isEmpty();
    }
    
	public IFileParameters getParams() {
		return m_fileparams;
	}

    public void wrap() {
        m_date = new Date();        
    }
        
    public void write(OutputStream outputStream) throws Exception {       
        // An empty file produces no output at all, not even a header, and no line is flagged.
        if (isEmpty()) return;
        
        IFileWriter fw = m_fileWriterFactory.createWriter(outputStream);        
        fw.writeHeader(this);       
        Iterator i = m_lines.iterator();
	    while (i.hasNext()) {
	        ILine x = (ILine)i.next();
	        fw.writeLine(x);
            // Flags each line right after it is written, using the file parameters' id and the
            // shared QueryBuilder. If a later line throws, the earlier flags remain in the
            // transaction for the caller to commit or roll back.
            x.updateRead(getId(),m_transaction,m_qb);
	    }       
        fw.flush();      
    }
    
    public java.util.Date getDate() {        
        if (m_date == null) throw new IllegalStateException();
        return m_date;
    }  
         
    public Integer getId() {
        return m_fileparams.getId();
    }
    
    /**
     * haal highest id op
     */
    public Integer getFirstId() {
        // The maximum kept by addLine only exists once a line was added, so an empty file throws
        // instead of returning -1.
        if (isEmpty()) throw new IllegalArgumentException();
        return new Integer(m_firstId);
    }
    
    public String getFinalRemoteName() {
        return m_ftpFileNameFormatter.getFinalRemoteName(this);
    }
    
    public String getTempRemoteName() {
        return m_ftpFileNameFormatter.getTempRemoteName(this);
    }
}
