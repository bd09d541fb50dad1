package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter on one file extension, matched without regard to case; directories are
 * always shown so the user can browse.
 */
public class SimpleFileFilter extends FileFilter
{
    private final String m_extension;

    private final String m_description;

    /**
     * @param extension the extension, without the dot
     * @param description the text shown in the chooser
     */
    public SimpleFileFilter(String extension, String description)
    {
        m_extension = extension;
        m_description = description;
    }

    public boolean accept(File f)
    {
        // The dot is part of the match: with extension "png", "Photo.PNG" is accepted but a file
        // named just "png" is not.
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + m_extension.toLowerCase());
    }

    public String getDescription()
    {
        return m_description;
    }

    public String getExtension()
    {
        return m_extension;
    }
}
