/*
 * Sends log records to standard output, with settings read through LogPropertyReader under keys
 * prefixed with this class name. The defaults are level INFO, a filter that passes only records
 * below SEVERE, and SimpleFormatter. Each record is flushed as soon as it is published, and close
 * only flushes, so System.out stays open.
 */
package com.lordevik.tt.cmmtool.utils;

import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

public class OutConsoleHandler extends StreamHandler {
    
    public OutConsoleHandler() {
        super();
		configure();
		setOutputStream(System.out);
    }
    
    private void configure() {
        String cname = OutConsoleHandler.class.getName();
		setLevel(LogPropertyReader.getLevelProperty(cname + ".level", Level.INFO));
		setFilter(LogPropertyReader.getFilterProperty(cname + ".filter",
			new Filter() {
				/* (non-Javadoc)
				 * @see java.util.logging.Filter#isLoggable(java.util.logging.LogRecord)
				 */
				public boolean isLoggable(LogRecord record) {
					// Compares numeric level values, so a WARNING record passes while a SEVERE
					// record is dropped.
					if (record.getLevel().intValue() <
						Level.SEVERE.intValue()) {
						return true;
					}
					return false;
				}
			}
		));
		setFormatter(LogPropertyReader.getFormatterProperty(cname + ".formatter", new SimpleFormatter()));
		try {
		    // A null encoding means the platform default; an unsupported name throws, and the
		    // catch then retries with null.
		    setEncoding(LogPropertyReader.getStringProperty(cname + ".encoding", null));
	    } 
	    catch (Exception ex) {
            try {
                setEncoding(null);
            } catch (Exception ex2) {
                // doing a setEncoding with null should always work.
            }
	    }
    }
    
    public void publish(LogRecord record) {
		super.publish(record);
		flush();
	}

	public void close() {
		flush();
	}
}
