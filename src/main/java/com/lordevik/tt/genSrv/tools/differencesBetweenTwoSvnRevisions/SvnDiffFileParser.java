package com.lordevik.tt.genSrv.tools.differencesBetweenTwoSvnRevisions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Parses the classes update between two revisions of the project.
 * 
 */
public class SvnDiffFileParser {

    private ClassesDiffFileWriter classesWriter;
    private FilesDiffFileWriter filesWriter;
    private BufferedReader reader;

    /**
     * Constructor.
     * 
     * @param classesDiffPath
     *            The absolute file path and name of the project revision difference file.
     * @param filesDiffPath
     *            The absolute file path and name of the file that will contain the list of files modified between the
     *            two revisions.
     * @param projectOutputFile
     *            The absolute file path and name of the project output file.
     */
    public SvnDiffFileParser(String classesDiffPath, String filesDiffPath, String projectOutputFile) throws Exception {
        File svnDiffFile = new File(classesDiffPath);
        File filesDiffFile = new File(filesDiffPath);
        File classesDiffFile = new File(projectOutputFile);
        // If the diff file is missing, the reader and both writers stay null, and parse then fails
        // with a NullPointerException on close.
        if (svnDiffFile.exists()) {
            FileInputStream fis = new FileInputStream(svnDiffFile);
            reader = new BufferedReader(new InputStreamReader(fis));
            filesWriter = new FilesDiffFileWriter(filesDiffFile);
            classesWriter = new ClassesDiffFileWriter(classesDiffFile);
        }
    }

    /**
     * Parse the svn diff file for each modified or created file.
     */
    public void parse() {
        try {
            // ready() can be false before end of stream on some readers, so lines may be left
            // unread.
            while (reader.ready()) {
                String lineSvnDiff = reader.readLine();
                treatModifyFile(lineSvnDiff);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            filesWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            classesWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treat a modify file.
     * 
     * @param lineSvnDiff
     *            A line of the svn diff file, holding the path of the modified file.
     */
    private void treatModifyFile(String lineSvnDiff) throws Exception {
        String path = lineSvnDiff;
        // The first two characters hold the status column of a svn diff summary line, for example
        // "M ".
        path = path.substring(2);
        path = path.trim().replace('\\', '/');
        if (path.contains("source")) {
            int indexSrc = path.indexOf("source");
            // The first "source" is replaced by "classes" (6 characters), mapping a source path
            // onto the compiled output tree.
            path = path.substring(0, indexSrc) + "classes" + path.substring(indexSrc + 6);
            int indexJava = path.indexOf(".java");
            if (indexJava >= 0) {
                getClasses(path, indexJava);
            } else if (path.endsWith(".properties")) {
                // Property files are copied to the classes tree with an "I18N" directory level and
                // the separator after it removed. An I18N-less path is listed unchanged.
                int indexI18N = path.indexOf("I18N");
                // The files list keeps the I18N path, while the classes list gets the stripped
                // one.
                filesWriter.write(path);
                if (indexI18N >= 0) {
                    path = path.substring(0, indexI18N) + path.substring(indexI18N + 5);
                }
                classesWriter.write(path);
            } else if (new File(path).isFile()) {// add other resources.
                filesWriter.write(path);
                classesWriter.write(path);
            }
        }
    }

    /**
     * Get the generated classes for this .java class.
     * 
     * @param path
     *            The .java class path.
     * @param indexJava
     *            The index of the .java extension in the path.
     */
    private void getClasses(String path, int indexJava) throws Exception {
        int indexEndPath = path.lastIndexOf("/");
        final String className = path.substring(indexEndPath + 1, indexJava);
        String directoryPath = path.substring(0, indexEndPath);
        // Tools classes are left out of the patch, except those in the CurrencyUtilities
        // directory.
        if (directoryPath.contains("com/lordevik/tt/genSrv/tools")) {
            if (!directoryPath.endsWith("CurrencyUtilities")) {
                return;
            }
        }

        File file = new File(directoryPath);
        FileFilter fileFilter = new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                if (pathname.isFile()) {
                    if (pathname.getName().startsWith(className)) {
                        String suffix = pathname.getName().substring(className.length());
                        // Inner and anonymous classes match with "$", "_" matches generated
                        // companion classes, and a plain ".class" is the class itself. Other
                        // classes that start with the same name and continue differently are
                        // rejected.
                        if (suffix.equals(".class") || suffix.startsWith("$") || suffix.startsWith("_")) {
                            return true;
                        }
                    }
                }
                return false;
            }
        };

        File[] classes = file.listFiles(fileFilter);

        // listFiles returns null when the directory does not exist, in which case even the source
        // path is not recorded. An empty array still records it.
        if (classes != null) {
            filesWriter.write(path);
            for (File classe : classes) {
                classesWriter.write(classe.getPath());
            }
        }
    }

}
