package com.lordevik.tt.cmmtool.pocketpc;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks that pocket PCs still answer: a TCP connection is opened to the given port (the FTP
 * port of the pockets) of each address.
 */
class Ping
{
    /** time allowed to each connection */
    private static final int TIMEOUT_MS = 3000;

    /**
     * @return for each address, "OK" when it accepted the connection, "KO" otherwise
     */
    static Map sendPing(int port, String[] addresses)
    {
        // HashMap keyed by address: a repeated address keeps one entry, holding the state of its
        // last attempt.
        Map res = new HashMap();
        for (int i = 0; i < addresses.length; i++) {
            Socket s = new Socket();
            String state = "OK";
            try {
                // Each address that does not answer can take up to TIMEOUT_MS, so 10 silent
                // addresses hold the caller about 30 s.
                s.connect(new InetSocketAddress(addresses[i], port), TIMEOUT_MS);
            } catch (IOException e) {
                state = "KO";
            } finally {
                try {
                    s.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
            res.put(addresses[i], state);
        }
        return res;
    }
}
