/*
 * Builds text thread dumps from the platform ThreadMXBean and delivers them to standard output, to
 * a file, or to any client that connects to a TCP port. As an init plugin, init reads the port,
 * binds a ServerSocket and starts a daemon thread that executes run. That loop accepts one
 * connection at a time, writes one fresh dump to it and closes it. init must come first, because
 * run uses the socket and debug uses the host it stores. main is a standalone entry point that
 * dumps once and then waits on standard input.
 */
package com.lordevik.tt.genSrv.management.jvm;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.InitPlugin;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.net.ServerSocket;
import java.net.Socket;

public class ThreadDumper implements InitPlugin, Runnable {
    private ServerSocket m_socket;
    private HostContext m_host;

    public ThreadDumper() {
    }


    /**
     * Takes a snapshot at the moment of the call and prints it with a trailing line separator.
     */
    public static void dumpThreadsToStdOut() {
        System.out.println(dumpThreadsToString());
    }

    /**
     * Creates or overwrites f. Closing pw in the finally block flushes its buffered text into fos,
     * even when printing throws. Closing fos afterwards is then harmless.
     */
    public static void dumpThreadsToFile(File f)
            throws IOException {
        FileOutputStream fos = new FileOutputStream(f);
        PrintWriter pw = new PrintWriter(fos);
        try {
            pw.print(dumpThreadsToString());
        } finally {
            pw.close();
            fos.close();
        }
    }

    /**
     * For every thread id known at call time, it appends the ThreadInfo summary, then each stack
     * frame indented by three spaces, then a blank line. Lines end with a literal newline whatever
     * the platform.
     */
    public static String dumpThreadsToString() {
        StringBuffer result = new StringBuffer();
        ThreadMXBean bean = ManagementFactory.getThreadMXBean();
        long[] threadIds = bean.getAllThreadIds();
        for (int i = 0; i < threadIds.length; i++) {
            // Integer.MAX_VALUE as the depth asks for the whole stack, so no frames are cut off.
            ThreadInfo info = bean.getThreadInfo(threadIds[i], Integer.MAX_VALUE);
            // null when the thread ended after getAllThreadIds: there is nothing left to dump
            if (info == null) {
                continue;
            }
            result.append(String.format("%s\n", info.toString()));
            StackTraceElement[] elements = info.getStackTrace();
            for (int j = 0; j < elements.length; j++) {
                StackTraceElement stackTraceElement = elements[j];
                result.append(String.format("   %s\n", stackTraceElement.toString()));
            }
            result.append("\n");
        }
        return result.toString();
    }



    /**
     * The "port" property is read as a long and narrowed to int. Any failure to read it, bind the
     * socket or start the thread is wrapped in ModuleLoadException, so the plugin fails to load.
     */
    @Override
    public void init(HostContext host, PropertyReader rdr)
            throws ModuleLoadException {
        m_host = host;
        try {
            int port = (int) rdr.getAsLong("port");
            debug("Initialising thread dumper on port " + port);
            m_socket = new ServerSocket(port);
            Thread t = new Thread(this, "ThreadDumper");
            // As a daemon, the listener never keeps the JVM alive once the other threads end.
            t.setDaemon(true);
            t.start();
        } catch (Exception ex) {
            throw new ModuleLoadException("thread dumper", ex);
        }
    }

    @Override
    public void run() {
        debug("Thread dumper thread running (vm=" +
                System.getProperty("java.version") + ")");
        Socket skt = null;
        BufferedWriter out = null;
        while (true) {
            try {
                // accept blocks until a client connects. The dump is taken only after that, so
                // each client sees the threads as they are at connection time.
                skt = m_socket.accept();
                debug("Thread dump requested");
                String dump = ThreadDumper.dumpThreadsToString();
                out = new BufferedWriter(new OutputStreamWriter(skt.getOutputStream()));
                // out.close in the finally block flushes the BufferedWriter, which sends the dump
                // to the client. An IOException from accept or the write is ignored and the loop
                // waits for the next client. Any other Throwable is rethrown and ends this thread.
                out.write(dump);
            } catch (IOException e) {
                //That's fine, just try again....
            } catch (Throwable e) {
                throw e;
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (skt != null) {
                        skt.close();
                    }

                } catch (IOException e) {
                    //Do nothing
                }
            }
        }
    }



    /**
     * Logs at level 1 through the host saved by init, so it must not be called before init.
     */
    private void debug(String s) {
        m_host.debug(1L, s);
    }


    /**
     * With no argument the dump goes to standard output; otherwise args[0] names the file to
     * write.
     */
    public static void main(String[] args) throws IOException {
        System.out.println("Before dump");
        if (args.length == 0) {
                dumpThreadsToStdOut();
            }
        else {
                dumpThreadsToFile(new File(args[0]));
            }
        System.out.println("After dump");
        try {
            // Blocks until one byte or end of input arrives on standard input, so the process
            // stays up after the dump.
            System.in.read();
        } catch (IOException e) {
            //Nothing
        }
        System.out.println("Exiting");
    }
}
