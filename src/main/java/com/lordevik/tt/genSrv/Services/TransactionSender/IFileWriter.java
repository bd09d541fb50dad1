/*
 * Formats one output file: FtpOutboundFile calls writeHeader once, writeLine per line, then flush.
 */
package com.lordevik.tt.genSrv.Services.TransactionSender;

import java.io.IOException;

/**
 * Een filewriter
 */
public interface IFileWriter {
    
    void writeLine(ILine l) throws IOException, IncompatibleArgumentException;
    void writeHeader(IOutboundFile f) throws IOException, IncompatibleArgumentException;
    void flush() throws IOException;
}
