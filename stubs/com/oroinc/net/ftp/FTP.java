// Stand-in for the ORO (NetComponents) FTP constants: hands on to commons-net.
package com.oroinc.net.ftp;

public class FTP {
    public static final int ASCII_FILE_TYPE = org.apache.commons.net.ftp.FTP.ASCII_FILE_TYPE;
    public static final int BINARY_FILE_TYPE = org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE;
}
