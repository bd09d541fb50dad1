package com.lordevik.tt.genSrv.Services.TransactionSender;

import java.io.OutputStream;
import java.util.Date;

/**
 * Een uitvoerfile.
 */
public interface IOutboundFile {
    /**
     * Vul lijnen...
     * @param l
     */
    void addLine(ILine l)throws Exception;
    
    /**
     * Ben ik leeg?
     */
    boolean isEmpty();
    
    /**
     * Schrijf stream.
     * Dit ding zet ook die uvc flags
     */
    void write(OutputStream o)throws Exception;
    
    /**
     * Finalize, bijvoorbeeld trailers.
     */
    void wrap() throws Exception;
    
    /**
     * Aantal lijnen
     */
    int size();

    /**
     * De creation datum van de file
     */
    java.util.Date getDate();
    
	/**
	 * Geeft ID's parameters van een outboundFile
	 * @return <code>IFileParameters</code>
	 */
	IFileParameters getParams();
	
    /**
     * Hoogste id die gebruikt wordt, wordt gebruikt voor
     * registratie
     */
    Integer getFirstId();
}
