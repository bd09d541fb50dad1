package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

/** A collection of files and their content streamed and byte-array representation.
 */
public interface FileCapsule
{
    /**
     * Callback for a write pass. Returning false from either method asks the writer to stop after
     * the current file.
     */
    public interface Monitor
    {
        /**
         * A file is to be written.
         *
         * @param name The file to be written.
         * @return Continue if true.
         */
        public boolean writeStart(String name);

        /**
         * A file has been written.
         *
         * @param name The file that was written.
         * @return Continue if true.
         */
        public boolean writeEnd(String name);
    }

    /** Returns true if the capsule is empty.
     * @return True if size() == 0.
     */
    public boolean isEmpty();

    /** Returns true if file &lt;name&gt; is in the capsule.
     * @param name The file to check.
     * @return True if file &lt;name&gt; is in the capsule.
     */
    public boolean contains(String name);

    /** Returns a new input stream from which the content of file &lt;name&gt; can be read.
     * @param name The name of the file to read.
     * @return See description.
     * @throws IOException If file is not found or other wrong character problems.
     */
    public InputStream getInputStream(String name) throws IOException;

    /** Returns an output stream for constructing file &lt;name&gt;.
     * @param name The name of the file to write.
     * @return Se description.
     * @param compress true: compress, false: don't compress.
     * @throws IOException If the file is not writable or other wrong character problems.
     */
    public OutputStream getOutputStream(String name, boolean compress) throws IOException;

    /** Get the User object of this FileCapsule.
     * @return The User object.
     */
    public Object getUserObject();

    /** Returns the number of files in the capsule.
     * @return See description.
     */
    public int size();

    /** Write the capsule to a file directory in the filesystem. Any directories which do not exists will be
     * created (equivalent to File.mkdirs()).
     * @param path The directory where files are to be written.
     * @exception IOException On I/O or configuration error.
     */
    public void write(File path) throws IOException;

    /** Write the capsule to a file directory in the filesystem and inform the monitor before writing each file.
     * Any directories which do not exists will be created (equivalent to File.mkdirs()).
     * @param path The directory where files are to be written.
     * @param monitor An object to be called before each file is written.
     * @exception IOException On I/O or configuration error.
     */
    public void write(File path, Monitor monitor) throws IOException;

    /** Get the list of files in the capsule.
     * @return The list of files in the capsule.
     */
    Collection<String> getFileList();

    /** Add the files as well as their attributes from a provided FileCapsule.
     * @param fc The FileCapsule to be added.
     * @exception IOException On data error.
     */
    public void addAll(FileCapsule fc) throws IOException;

    /** Add a file.
     * This is used to build a FileCapsule.
     * @param file The file to be added.
     * @param relName The relative name of the file to be added.
     * @exception IOException On I/O error.
     */
    public void addFile(File file, String relName) throws IOException;

    /** Add a file from a stream. The stream is closed.
     * This is used to build a FileCapsule.
     * @param inp The input stream.
     * @param name The name to assign to the data
     * @exception IOException On I/O error.
     */
    public void addFile(InputStream inp, String name) throws IOException;

    /**
     * Get the memory size of all files in the capsule.
     * @return The memory size of all files in the capsule.
     */
    public long getFilesSize();

    /**
     * Get the memory size of a given file in the capsule.
     * @param name The name of the wile.
     * @return The memory size of given file in the capsule.
     * @exception IOException If no file is named name in the capsule.
     */
    public long getFileSize(String name) throws IOException;

    /**
     * Get the biggest file in the capsule.
     * @return The FileItem data which represents the biggest file in the capsule.
     */
    public FileItem getBiggestFile();


    /**
     * Retrieve a copy of a file's content as a byte array.
     * @param name The name of the file whose content is to be retrieved.
     * @return The byte array with the file's content.
     * @exception IOException On IO error.
     */
    public byte[] getFileContent(String name) throws IOException;
}
