/*
 * Builds query strings and the objects made from their result rows. createFileParamsRequest and
 * createFileParams yield one IFileParameters per output file, createLineRequest and createLine
 * give that file's lines, and registerFileId receives a filled file with the caller's transaction
 * before it is sent.
 */
package com.lordevik.tt.genSrv.Services.TransactionSender;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Factory voor lijnen en file parameters
 */
public interface ILineFactory {
    void init(PropertyReader pr, HostContext host) throws Exception ;  
    String createLineRequest(IFileParameters fp);
    /**
     * Een lijn uit de resultset produceren
     * @param rs
     */
    ILine createLine(ResultSet rs) throws SQLException;
    
    String createFileParamsRequest();
    IFileParameters createFileParams(ResultSet rs)  throws SQLException;
    void registerFileId(IOutboundFile obFile, Transaction t) throws Exception;
}
