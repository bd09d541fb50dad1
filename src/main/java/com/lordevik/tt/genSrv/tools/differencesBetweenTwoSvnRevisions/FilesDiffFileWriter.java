package com.lordevik.tt.genSrv.tools.differencesBetweenTwoSvnRevisions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * Writes the files differencies between two revisions to a file.
 * 
 */
public class FilesDiffFileWriter {

    private BufferedWriter writer;

    /**
     * Constructor.
     * 
     * @param classesDiffFile
     *            The output file in which to write the list of modified files.
     */
    public FilesDiffFileWriter(File classesDiffFile) throws Exception {
        classesDiffFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(classesDiffFile);
        // The writer uses the platform default encoding.
        writer = new BufferedWriter(new OutputStreamWriter(fos));
    }

    /**
     * Write the path relative to the classes directory on its own line.
     * 
     * @param path
     *            The path of the modified file.
     */
    public void write(String path) throws Exception {
        String classesPath = "classes/";
        int indexClasses = path.indexOf(classesPath);
        // As in the classes writer, a path without "classes/" loses its first seven characters,
        // because indexOf returns -1.
        path = path.substring(indexClasses + classesPath.length());
        // Each entry ends with its own newline, so the file ends with a newline when at least one
        // path was written.
        writer.write(path + "\n");
    }

    /**
     * Close writer.
     */
    public void close() throws Exception {
        writer.close();
    }
}
