/*
 * Keeps an original name alongside the file's path, falling back to the file's own name when none
 * is given.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import java.io.File;

public class ExtendedFile extends File {
	private String m_strOriginalName;

	public void setOriginalName(String name) {
		if (name == null) {
			m_strOriginalName = getName();
		} else {
			m_strOriginalName = name;
		}
	}

	public String getOriginalName() {
		return m_strOriginalName;
	}

	public ExtendedFile(String pathname, String originalName) {
		super(pathname);
		setOriginalName(originalName);
	}

	public ExtendedFile(File parent, String originalName) {
		// The parent's absolute path becomes this file's whole path, not a directory for a child
		// entry.
		super(parent.getAbsolutePath());
		setOriginalName(originalName);
	}
}
