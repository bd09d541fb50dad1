// Stand-in for the ORO (NetComponents) FTP reply codes: hands on to commons-net.
package com.oroinc.net.ftp;

public final class FTPReply {
    private FTPReply() {
    }

    public static boolean isPositiveCompletion(int reply) {
        return org.apache.commons.net.ftp.FTPReply.isPositiveCompletion(reply);
    }
}
