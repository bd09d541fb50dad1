/*
 * A FileHandler whose settings come from LogPropertyReader keys prefixed with the class name. The
 * defaults are pattern "severe%u.log", no size limit, one file, overwrite rather than append,
 * level ALL and XMLFormatter. Every constructor ends in the four-argument one, which opens the
 * file through FileHandler and then applies level, filter, formatter and encoding. Any value not
 * passed as an argument is read from configuration.
 */
package com.lordevik.tt.cmmtool.utils;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.XMLFormatter;

public class SevereFileHandler extends FileHandler {
    private static String PATTERN="severe%u.log";
    
    /**
     * These fields keep their defaults because no constructor assigns them; the values in effect
     * are the ones handed to FileHandler.
     */
    protected String _pattern = PATTERN;
	protected int _limit = 0;
	protected int _count = 1;
	protected boolean _append = false;

    public SevereFileHandler() throws IOException, SecurityException {
        this(getPattern(),getLimit(),getCount(),isAppend());
    }
    
    public SevereFileHandler(String pattern) throws IOException, SecurityException {
        this(pattern,getLimit(),getCount(),isAppend());
    }
    
    public SevereFileHandler(String pattern,boolean append) throws IOException, SecurityException {
        this(pattern,getLimit(),getCount(),append);
    }
    
    public SevereFileHandler(String pattern, int limit, int count) throws IOException, SecurityException {
        this(pattern,limit,count,isAppend());
		configure();
    }
    
    public SevereFileHandler(String pattern, int limit, int count, boolean append) throws IOException, SecurityException {
        super(pattern,limit,count,append);
        configure();
    }
    
	private static String getPattern() {
		String cname = SevereFileHandler.class.getName();
		return LogPropertyReader.getStringProperty(cname + ".pattern", PATTERN);
	}

	private static int getLimit() {
		String cname = SevereFileHandler.class.getName();
		int limit = LogPropertyReader.getIntProperty(cname + ".limit", 0);
		// A negative limit becomes 0, which FileHandler treats as unlimited size.
		if (limit < 0) {
			limit = 0;
		}
		return limit;
	}

	private static int getCount() {
		String cname = SevereFileHandler.class.getName();
		int count = LogPropertyReader.getIntProperty(cname + ".count", 1);
		// A count of 0 or less becomes 1, since FileHandler needs at least one file.
		if (count <= 0) {
			count = 1;
		}
		return count;
	}

	private static boolean isAppend() {
		String cname = SevereFileHandler.class.getName();
		return LogPropertyReader.getBooleanProperty(cname + ".append", false);
	}
    
	private void configure() {
	    // Uses the runtime class name, so a subclass reads its own keys here, while the static
	    // getters always read this class's keys.
	    String cname = this.getClass().getName();
		setLevel(LogPropertyReader.getLevelProperty(cname + ".level", Level.ALL));
		setFilter(LogPropertyReader.getFilterProperty(cname + ".filter", null));
		setFormatter(LogPropertyReader.getFormatterProperty(cname + ".formatter", new XMLFormatter()));
		try {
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

}
