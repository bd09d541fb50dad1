/*
 * RMI socket factory whose server sockets hand out BufferedSocket instances. Accepted connections
 * get a buffered input stream or, when the dataFlowAnalyser.activate property is true,
 * analyser-wrapped input and output streams given the peer address. Client sockets are plain
 * sockets. The flag is read when each connection is accepted, so init must run before connections
 * arrive; until then the field is false.
 */
package com.lordevik.tt.genSrv.Components.RmiUtilities;

import com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories.CustomSocketFactory;
import com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories.DataFlowAnalyserInputStream;
import com.lordevik.tt.genSrv.Components.RmiUtilities.socketFactories.DataFlowAnalyserOutputStream;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.rmi.server.RMISocketFactory;

public class DataFlowRMIMasterSocketFactory extends RMISocketFactory implements CustomSocketFactory {
  public static final String IDINI_DATA_FLOW_ANALYSER_ACTIVATE = "dataFlowAnalyser.activate";

  private static final boolean DATA_FLOW_ANALYSER_ACTIVATE_DEFAULT = false;

  private boolean m_bDataFlowAnalyser;

  public void init(PropertyReader rdr, HostContext host, long debugLevel) throws Exception {
    m_bDataFlowAnalyser = rdr.getAsBoolean(IDINI_DATA_FLOW_ANALYSER_ACTIVATE, DATA_FLOW_ANALYSER_ACTIVATE_DEFAULT);
  }

  private class DataFlowServerSocket extends ServerSocket {
    public DataFlowServerSocket(int port) throws IOException {
      super(port);
    }

    /**
     * Repeats the closed and bound checks of ServerSocket.accept, then lets implAccept connect the
     * custom unconnected socket, so every accepted connection uses the overridden stream methods.
     */
    public Socket accept() throws IOException {
      if (isClosed()) {
        throw new SocketException("Socket is closed");
      }
      if (!isBound()) {
        throw new SocketException("Socket is not bound yet");
      }
      // The flag is copied into each socket at accept time, so a later init only affects
      // connections accepted afterwards.
      Socket sock = new BufferedSocket(m_bDataFlowAnalyser);
      implAccept(sock);
      return sock;
    }
  }

  public ServerSocket createServerSocket(int port) throws IOException {
    return new DataFlowServerSocket(port);
  }

  public Socket createSocket(String host, int port) throws IOException {
    // Creates a client socket connected to the given host and port.
    return new Socket(host, port);
  }

  private static class BufferedSocket extends Socket {
    InputStream in;
    OutputStream out;
    private boolean _bDataFlowAnalyser;

    public BufferedSocket(boolean dataFlowAnalyser) {
      _bDataFlowAnalyser = dataFlowAnalyser;
    }

    /**
     * The wrapper is created once and cached, so repeated calls share one stream and bytes already
     * buffered are not lost.
     */
    public InputStream getInputStream() throws IOException {
      if (in == null) {
        if (_bDataFlowAnalyser) {
          in = new DataFlowAnalyserInputStream(getInetAddress(), super.getInputStream());
        } else {
          in = new BufferedInputStream(super.getInputStream());
        }
      }
      return in;
    }

    /**
     * Only the analyser path wraps and caches the output; otherwise the raw socket stream is
     * returned on every call without buffering.
     */
    public OutputStream getOutputStream() throws IOException {
      if (_bDataFlowAnalyser) {
        if (out == null) {
          out = new DataFlowAnalyserOutputStream(getInetAddress(), super.getOutputStream());
        }
        return out;
      } else {
        return super.getOutputStream();
      }
    }

    public synchronized void close() throws IOException {
      super.close();
    }
  }

}
