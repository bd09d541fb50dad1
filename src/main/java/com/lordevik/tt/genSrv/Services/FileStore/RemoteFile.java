/*
 * Holds a name and a directory flag for filters; isFile is the negation of isDirectory, so each
 * entry is exactly one of the two, and toString gives, for example, dir logs.
 */
package com.lordevik.tt.genSrv.Services.FileStore;

/*** immutable ***/
public class RemoteFile {

	private boolean m_isDir;
	private String m_name;

	public RemoteFile( String name, boolean isDir ) {
		m_name = name;
		m_isDir = isDir;
	}

	public boolean isDirectory() {
		return m_isDir;
	}

	public boolean isFile() {
		return ! m_isDir;
	}

	public String getName() {
		return m_name;
	}

	@Override
	public String toString() {
		return ( m_isDir ? "dir " : "file " ) + m_name;
	}

}
