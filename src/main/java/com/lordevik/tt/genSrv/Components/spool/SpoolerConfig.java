package com.lordevik.tt.genSrv.Components.spool;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;

/**
 * Configuration for a {@link Spooler Spooler}
 */
public class SpoolerConfig {
	private final static String IDINI_directory = "directory";
	private final static String IDINI_maxItems = "maxItems";
	private final static String IDINI_maxIndex = "maxIndex";
	private final static String IDINI_stopOnError = "stopOnError";
	
	private File directory;
	private int maxItems = 100;
	private int maxIndex = 1000;
	private boolean stopOnError = true;
	
	public SpoolerConfig(PropertyReader rdr) throws PropertyException {
		directory = new File(rdr.getAsFileName(IDINI_directory));
		// The value is read as a long and cast to int, so values above the int range wrap around.
		maxItems = (int)rdr.getAsLong(IDINI_maxItems, maxItems);
		maxIndex = (int)rdr.getAsLong(IDINI_maxIndex, maxIndex);
		stopOnError = rdr.getAsBoolean(IDINI_stopOnError, stopOnError);
	}
	
	public SpoolerConfig(SpoolerConfig parent, PropertyReader rdr) throws PropertyException {
		// A missing directory falls back to the parent's, while the other settings fall back to
		// the parent's values as their defaults.
		String dirName = rdr.getAsFileName(IDINI_directory, null);
		if (dirName == null)
			directory = parent.getDirectory();
		else
			directory = new File(dirName);
		maxItems = (int)rdr.getAsLong(IDINI_maxItems, parent.getMaxItems());
		maxIndex = (int)rdr.getAsLong(IDINI_maxIndex, parent.getMaxIndex());
		stopOnError = rdr.getAsBoolean(IDINI_stopOnError, parent.isStopOnError());
	}
	
	public SpoolerConfig(SpoolerConfig parent) {
		directory = parent.getDirectory();
		maxItems = parent.getMaxItems();
		maxIndex = parent.getMaxIndex();
		stopOnError = parent.isStopOnError();
	}
	
	/**
	 * Leaves the directory null, so isValid fails until setDirectory is called.
	 */
	public SpoolerConfig() {
	}


	/**
	 * Check if the <code>SpoolerConfig</code> is valid.<br>
	 * @exception	IllegalArgumentException	if not valid
	 */
	public void isValid() throws IllegalArgumentException {
		if (directory == null)
			throw new IllegalArgumentException("directory not set");
	}
	
	/**
	 * Set the actual spool directory.<br>
	 * @param dir	directory for spooling
	 */
	public void setDirectory(File dir) {
		this.directory = dir;
	}
	
	/**
	 * Get the actual spool directory.<br>
	 */
	public File getDirectory() {
		return directory;
	}

	/**
	 * Set the maximum number of spooled items.<br>
	 * @param iMax	maximum items spooled
	 */
	public void setMaxItems(int iMax) {
		this.maxItems = iMax;
	}
	
	/**
	 * Get the maximum number of spooled items.<br>
	 * @return iMax	maximum items spooled
	 */
	public int getMaxItems() {
		return maxItems;
	}

	/**
	 * Set the maximum index of any single item in the spooler.<br>
	 * @param iMax	maximum index
	 */
	public void setMaxIndex(int iMax) {
		this.maxIndex = iMax;
	}
	
	/**
	 * Get the maximum index of any single item in the spooler.<br>
	 * @return iMax	maximum index
	 */
	public int getMaxIndex() {
		return maxIndex;
	}

	/**
	 * Set whether to stop processing at first error while processing
	 * entries.
	 */
	public void setStopOnError(boolean stop) {
		this.stopOnError = stop;
	}
	
	/**
	 * Get whether to stop processing at first error while processing
	 * entries.
	 */
	public boolean isStopOnError() {
		return stopOnError;
	}
}
