package com.lordevik.tt.genSrv.Services.TransactionSender;

/**
 * Bepaalt de tijdelijke en definitieve naam van een file op de ftp server.
 */
public interface IFtpFileNameFormatter {
    /**
     * The name under which the file ends up after the rename.
     */
    public String getFinalRemoteName(IOutboundFile of);
    
    /**
     * The name used during upload, before the rename.
     */
    public String getTempRemoteName(IOutboundFile of);
}
