package com.lordevik.tt.genSrv.Components.Utilities.fileArchiver;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;

/**
 * 
 * @see ArchiveCriteria
 */
public class FileLengthCriteria implements ArchiveCriteria
{
	/**
	 * Maximum size in Kb, default to 200Kb
	 * @see #init(PropertyReader)
	 */
	public static final String IDINI_MAXSIZE = "maxsize";

	/**
	 * Maximum file size 
	 * @see #IDINI_MAXSIZE
	 */
	private long m_lMaxSize = 200 * 1024;
	
	/**
	 * Creates a new Criteria
	 */
	public FileLengthCriteria() {}

	/**
	 * This criteria is initialized with 1 property (if missing defaults value is used)
	 * <ul>
	 * <li>{@link #IDINI_MAXSIZE} defaulted to 200 (maximum file size in Kb)</li>
	 * </ul>
	 */
	public void init(PropertyReader rdr) throws Exception
	{
		// The property is in Kb; 200 gives 204800 bytes. A value of 0 or less disables this
		// criteria.
		m_lMaxSize = rdr.getAsLong(IDINI_MAXSIZE, 200L) * 1024;	
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean mustArchive(File file)
	{
		// File.length() is 0 for a missing file, so a missing file is never archived here.
		return m_lMaxSize > 0 && file.length() > m_lMaxSize;
	}
}
