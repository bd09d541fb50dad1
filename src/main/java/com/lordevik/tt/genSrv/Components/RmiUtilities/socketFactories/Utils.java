/*
 * Holds the wire constants and the address-to-string helpers shared by the client and server
 * socket factories.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories;

public class Utils {
    /**
     * Opcodes REG, RET, REQ, PORT and K_A are each sent as an int, after this value or on a
     * registered channel.
     */
    public static final int MAGIC = 845217468;
    public static final int REG   = 0;
    public static final int RET   = 1;
    public static final int REQ   = 2;
    public static final int PORT  = 3;
    public static final int K_A   = 4;

    /**
     * Read limit given to mark before the magic is peeked.
     */
    public static final int MAX_LEN   = 50;         // length for mark before any socket reading

    public Utils() {
    }

    /**
     * The & 255 turns a signed byte into 0–255; for example, byte -64 becomes 192.
     */
    public static String getAddressString(byte[] address){
        return new StringBuffer().append((int)address[0]&255).append(".")
               .append((int)address[1]&255).append(".")
               .append((int)address[2]&255).append(".")
               .append((int)address[3]&255).toString();
    }

    public static String getDestinationString(String address, int port){
        return address + ":" + port;
    }
    /**
     * Produces the same "a.b.c.d:port" key as the String overload, so both map lookups match.
     */
    public static String getDestinationString(byte[] address, int port){
        return getDestinationString(getAddressString(address), port);
    }
}
