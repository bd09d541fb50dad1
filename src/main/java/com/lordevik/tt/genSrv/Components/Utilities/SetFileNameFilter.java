package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.HashSet;

/**
 * Accepts only file names added to the set; with an empty set nothing is accepted.
 */
public class SetFileNameFilter implements FilenameFilter, Serializable {

	HashSet<String> m_list = new HashSet<String>();

	public void add(String fileName) { m_list.add(fileName); }
	/**
	 * Checks the fileName list to identify a file. <br>
	 * This matches the list's <i>name</i> with the test's <i>name</i>
	 * 
	 * @param dir directory of the file (not used)
	 * @param name File Name to accept/reject
	 * @return boolean acceptance
	 */
	public boolean accept(File dir, String name) {
		// Exact, case-sensitive match on the bare name; the directory is ignored.
		return m_list.contains(name);
	}

}
