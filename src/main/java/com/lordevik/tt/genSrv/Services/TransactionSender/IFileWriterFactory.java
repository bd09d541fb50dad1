package com.lordevik.tt.genSrv.Services.TransactionSender;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.OutputStream;

/**
 * maakt en initialiseert een filewriter
 */
public interface IFileWriterFactory {
    /**
     * 
     * @param pr
     * @param host <code>HostContext</code> global host information
     */
    void init(PropertyReader pr, HostContext host) ;
    
    /**
     * creates an implementation of <code>IFileWriter</code>
     * @param o
     */
    IFileWriter createWriter(OutputStream o) ;

}
