// Stand-in for the ORO (NetComponents) FTP client: the commons-net client, whose closed-connection
// exceptions are handed on under the ORO name so that callers catching it see them.
package com.oroinc.net.ftp;

import java.io.IOException;

public class FTPClient extends org.apache.commons.net.ftp.FTPClient {

    public int getReply() throws IOException {
        try {
            return super.getReply();
        } catch (org.apache.commons.net.ftp.FTPConnectionClosedException e) {
            throw asOro(e);
        }
    }

    public int sendCommand(String command, String args) throws IOException {
        try {
            return super.sendCommand(command, args);
        } catch (org.apache.commons.net.ftp.FTPConnectionClosedException e) {
            throw asOro(e);
        }
    }

    private static FTPConnectionClosedException asOro(org.apache.commons.net.ftp.FTPConnectionClosedException e) {
        if (e instanceof FTPConnectionClosedException) {
            return (FTPConnectionClosedException) e;
        }
        FTPConnectionClosedException oro = new FTPConnectionClosedException(e.getMessage());
        oro.initCause(e);
        return oro;
    }
}
