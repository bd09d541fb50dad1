package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Simple filter that handles both FileFilter and FilenameFilter.  The textual filter
 * set with setFilter is a simple file name with optional wildcards (*).
 **/
public class GenericFileFilter implements FileFilter, FilenameFilter
{
    /** Filter criterion. **/
    protected String m_strFilter = null;

    /**
     * Saves the given filter in a local String.  The String
     * should be a valid file name with optional wildcards (*) denoting zero or more
     * characters and/or question marks (?) denoting exactly one character.
     *
     * @param strFilter Filter to apply.  If null, the filter accepts all files.
     **/
    public void setFilter ( String strFilter ) { m_strFilter = strFilter; }

    /** Returns the current filter. **/
    public String getFilter() { return m_strFilter; }

    /**
     * Simple accept method.  The following special characters are recognized
     * (besides regular characters).
     * <ul>
     *   <li> *         Any number of characters can follow here (zero or more)
     *   <li> ?         Exactly one character can follow (any character allowed)
     * </ul>
     *
     * @param pathName A pathName to check.
     * @return True if 'pathName' is accepted, and false otherwise.
     * @exception IllegalArgumentException if pathName is null.
     **/
    public boolean accept ( File pathName )
    {
        if ( pathName == null )
            throw new IllegalArgumentException( "Cannot pass in a null path name." );

        if ( m_strFilter == null )
            return true;

        return match( pathName.getName(), m_strFilter );
    }


    /**
     * Simple accept method.  The following special characters are recognized
     * (besides regular characters).
     * <ul>
     *   <li> *         Any number of characters can follow here (zero or more)
     *   <li> ?         Exactly one character can follow (any character allowed)
     * </ul>
     *
     * @param dir        A directory.
     * @param name       A String containing a file name to check.
     * @return True if 'name' is accepted, and false otherwise.
     * @exception IllegalArgumentException if either argument is null.
     **/
    public boolean accept ( File dir, String name )
    {
        if ( dir == null || name == null )
            throw new IllegalArgumentException( "Cannot pass in null arguments." );

        if ( m_strFilter == null )
            return true;

        return match( name, m_strFilter );
    }

    /**
     * Simple case-insensitive pattern matcher.  Supports the wildcard character '*'
     * (any chars, zero or more) and '?' (exactly one character).  Returns true if the
     * whole text input matches the pattern specified.
     *
     * @return True if the text and filter match; false otherwise.
     * @exception IllegalArgumentException if any arguments are null.
     **/
    protected boolean match ( String strText, String strPattern )
    {
        if ( strText == null || strPattern == null )
            throw new IllegalArgumentException( "Cannot pass in null arguments." );

        int nTextLen = strText.length();
        int nPattLen = strPattern.length();

        // Try to match against the current characters in each string.
        int pos = 0;
        // Compares the common prefix, where '?' matches any one char and letters match
        // case-insensitively, stopping at the first mismatch or '*'.
        for ( pos = 0; pos < nTextLen && pos < nPattLen; ++pos )
        {
            if ( strPattern.charAt( pos ) == '?' || Character.toUpperCase( strPattern.charAt( pos ) ) == Character.toUpperCase( strText.charAt( pos ) ) )
                continue;

            break;
        }

        //reached end of pattern without failure, string matches so far.
        if ( pos == nPattLen )
            return pos == nTextLen;

        // '*' in pattern matches zero or more characters in string
        return strPattern.charAt( pos ) == '*' && (    match( strText.substring( pos ), strPattern.substring( pos + 1 ) )
                                                    || (    (pos < nTextLen)
                                                         && match( strText.substring( pos + 1 ), strPattern.substring( pos ) )
                                                      )
                                                  );
    }

    /**
     * Returns File objects in listFiles order; a missing or unreadable directory gives an empty
     * list rather than null.
     */
    public List getFileFiltering ( String p_strDirectory )
    {
        java.util.List fileListAccepted = new ArrayList();
        File           folder           = new File( p_strDirectory );
        File           tab[]            = folder.listFiles();

        // listFiles returns null when the directory does not exist or cannot be read
        if ( tab == null ) return fileListAccepted;

        for ( int i = 0; i < tab.length; ++i ) {
            final File file = tab[ i ];
            // Directories are tested by name like files, so a matching directory is included.
            if ( accept( file ) ) fileListAccepted.add( file );
        }

        return fileListAccepted;
    }
}
