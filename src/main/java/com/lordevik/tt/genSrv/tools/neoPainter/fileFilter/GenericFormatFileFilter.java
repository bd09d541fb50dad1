package com.lordevik.tt.genSrv.tools.neoPainter.fileFilter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accept all format name additionally to the info that it is about.
 */
public class GenericFormatFileFilter extends FileFilter {
    /**
     * The format name like "gif" for example.
     */
    private String m_name;
    /**
     * Create a filter that accepts all file that are like <code>*.theformatname</code>.
     * @param formatName
     *            The format name that identify the accepted filename.
     */
    public GenericFormatFileFilter(String formatName) {
        m_name = formatName;
    }
    /**
     * Say that all form are acceptable.
     * @param f
     *            The file.
     * @return <code>true</code> every time.
     */
    public boolean accept(File f) {
        // The filter does not check the name or the format, so every file and directory shows in
        // the chooser; only the description mentions the format.
        return true;
    }
    /**
     * All file that match the format name.
     * @return A human readable string that can be used for describe which file
     *         this filter accept.
     */
    public String getDescription() {
        // A null format name gives the text "*.null".
        return "*." + m_name;
    }
    /**
     * The format names treated by this filter.
     * @return the format name for which this filter is enabled.
     */
    public String getFormatName() {
        // Returned exactly as passed to the constructor, without any case change or trimming.
        return m_name;
    }
}
