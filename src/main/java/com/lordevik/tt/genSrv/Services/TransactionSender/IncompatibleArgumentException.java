/*
 * Checked exception that IFileWriter methods may throw for input they cannot write. It only
 * carries a message.
 */
package com.lordevik.tt.genSrv.Services.TransactionSender;

/**
 * Bad input
 */
public class IncompatibleArgumentException extends Exception {
    
    private static final long serialVersionUID = 6755809659847005168L;

    /**
     * @param message
     */
    public IncompatibleArgumentException(String message) {
        super(message);
    }
  
}
