// Stand-in for the ORO (NetComponents) FTP exception: the commons-net one, under the ORO name.
package com.oroinc.net.ftp;

public class FTPConnectionClosedException extends org.apache.commons.net.ftp.FTPConnectionClosedException {
    public FTPConnectionClosedException(String message) {
        super(message);
    }
}
