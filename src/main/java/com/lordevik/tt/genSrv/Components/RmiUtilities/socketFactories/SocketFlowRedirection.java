/*
 * Joins two sockets by copying bytes in both directions, with one thread per direction. Each
 * thread stops at end of stream or on an IOException, then closes its input and output streams.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SocketFlowRedirection {
    Socket socket1;
    Socket socket2;

    private class RedirectionThread extends Thread {
        InputStream  in;
        OutputStream out;

        /**
         * Copies one byte at a time and flushes after each, so data passes through at once.
         */
        public void run() {
                            int val = 0;
         try {
            while (val != -1) {
                val = in.read();
                if (val != -1) {
                    out.write(val);
                    out.flush();
                }
            }
            out.close();
            in.close();
        } catch (IOException e) {
            try {
                out.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        }

        RedirectionThread(InputStream in, OutputStream out){
            this.in = in;
            this.out = out;
        }
    }

    /**
     * Starts both threads and returns at once; the threads keep the streams, not the sockets.
     */
    public SocketFlowRedirection(Socket socket1, Socket socket2) throws IOException {
        new RedirectionThread(socket1.getInputStream(), socket2.getOutputStream()).start();
        new RedirectionThread(socket2.getInputStream(), socket1.getOutputStream()).start();

    }
}
