package com.lordevik.tt.genSrv.Components.Utilities.fileArchiver;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;

/**
 * Criteria used to decide of a file must be archived or not
 *
 */
public interface ArchiveCriteria
{
	/**
	 * Called after instance creation, responsible of the criteria initialization<br>
	 * Knowing this method is called just after the criteria creation, all implement must implement a creator
	 * with no parameter
	 * @param rdrProp PropertyReader containing all properties required to initialize the given Criteria
	 */
	public void init(PropertyReader rdrProp) throws Exception;


	/**
	 * @param file File to test
	 * @return true if the given file must be archive, false else
	 */
	public boolean mustArchive(File file);
}
