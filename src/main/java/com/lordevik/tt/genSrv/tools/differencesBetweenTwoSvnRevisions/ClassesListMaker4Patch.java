package com.lordevik.tt.genSrv.tools.differencesBetweenTwoSvnRevisions;

/**
 * Generate a list of classes for both revisions between which a svn diff file has been produced. I.e. list the .java
 * and .class files as well as other resources required for a patch.
 * 
 */
public class ClassesListMaker4Patch {

    /**
     * <ol>
     * <li>Parse a svn diff files old revision - new revision.</li>
     * <li>Make a list of diff files for both revisions.</li>
     * <li>Make a list of generated class files for each diff file, as well as needed resources for each revision.</li>
     * 
     * </ol>
     * 
     * @param args
     *            The name and path for the svn diff file - the path and name of the "diff" files list - the path and
     *            name of the output file.
     */
    public static void main(String[] args) {
        // Exactly three arguments are expected, in this order: fewer ends in
        // ArrayIndexOutOfBoundsException before the try block.
        String svnDiffFilePath = args[0];
        String filesDiffFilePath = args[1];
        String classesDiffFilePath = args[2];

        // Parse failures are printed and swallowed, so the process still exits normally.
        try {
            new SvnDiffFileParser(svnDiffFilePath, filesDiffFilePath, classesDiffFilePath).parse();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
