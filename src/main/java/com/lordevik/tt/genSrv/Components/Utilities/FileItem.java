/*
 * Holds one named file's content in memory as a byte array. The array is filled by writing to the
 * stream from getOutputStream and closing it. It is then read back as a stream, written to another
 * stream, or written to disk under a root directory. The append flag, set at construction, decides
 * whether the disk write extends an existing file or replaces it.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Arrays;

public class FileItem implements Serializable {

    static final long serialVersionUID = 7817824675937987166L;
    private String m_strName;
    private boolean m_isAppend;
    private byte[] m_data;

    FileItem(String strName, boolean append) {
        m_strName = strName;
        m_isAppend = append;
    }

    OutputStream getOutputStream() {
        return new FileCapsuleOutputStream();
    }

    InputStream getInputStream() {
        return new ByteArrayInputStream(m_data);
    }

    void write(OutputStream os) throws IOException {
        os.write(m_data);
    }

    /**
     * A false answer from writeStart skips the file. writeEnd runs in the finally block even when
     * the write fails, and its answer is what is returned.
     */
    boolean write(File root, FileCapsule.Monitor monitor) throws IOException {
        boolean bContinue = true;
        if (monitor != null)
            bContinue = monitor.writeStart(m_strName);
        if (bContinue) {
            File f = new File(root, m_strName);
            File fparent = f.getParentFile();
            if (fparent != null)
                fparent.mkdirs(); // Ensure subdir exists before we create the file
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f.toString(),m_isAppend);
                fos.write(m_data);
            } finally {
                if (fos != null)
                    fos.close();
                if (monitor != null)
                    bContinue = monitor.writeEnd(m_strName);
            }
        }
        return bContinue;
    }

    /**
     * Stays zero until an output stream from this item has been closed, because the data is set
     * only then.
     */
    public long getSize() {
        return m_data == null ? 0L : m_data.length;
    }

    public String getName() {
        return m_strName;
    }

    /**
     * Equality is by name and byte content; the append flag is not compared.
     */
    public boolean equals(Object obj) {
        return obj instanceof FileItem &&
            ((FileItem) obj).m_strName.equals(m_strName) &&
            Arrays.equals(((FileItem) obj).m_data,m_data);
    }

    // Collects the written bytes and stores them as the item's data on close
    class FileCapsuleOutputStream extends ByteArrayOutputStream {
        public void close() throws IOException {
            // Each close replaces the item's data with every byte written to this stream so far.
            m_data = toByteArray();
            super.close();
        }
    }
}
