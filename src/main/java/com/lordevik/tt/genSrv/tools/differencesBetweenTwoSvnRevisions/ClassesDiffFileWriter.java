package com.lordevik.tt.genSrv.tools.differencesBetweenTwoSvnRevisions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * Writes the comma separated list of class files and resources to a file.
 */
public class ClassesDiffFileWriter {

    private BufferedWriter writer;
    private boolean firstLine = true;

    /**
     * Constructor.
     * 
     * @param classesDiffFile
     *            The output file in which to write the list of class files and resources.
     */
    public ClassesDiffFileWriter(File classesDiffFile) throws Exception {
        // An existing file is left in place here, but the stream below truncates it, so earlier
        // content is always replaced.
        classesDiffFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(classesDiffFile);
        writer = new BufferedWriter(new OutputStreamWriter(fos));
    }

    /**
     * Write the path relative to the classes directory, separated from the previous one by a comma.
     * 
     * @param path
     *            The path of the class file or resource.
     */
    public void write(String path) throws Exception {
        String classesPath = "classes/";
        int indexClasses = path.indexOf(classesPath);
        // If "classes/" is absent, indexOf gives -1 and the substring starts at index 7, dropping
        // the first seven characters.
        path = path.substring(indexClasses + classesPath.length());
        // Only the first entry is written without a leading separator, so the output is a list
        // separated by a comma and newline, with no trailing comma.
        if (firstLine) {
            writer.write(path);
            firstLine = false;
        } else {
            writer.write(",\n" + path);
        }
    }

    /**
     * Close writer.
     */
    public void close() throws Exception {
        writer.close();
    }
}
