package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * <p>
 * Property reader handles retrieving values from a <code>Properties</code>
 * instance, or perhaps by loading a file.
 * </p>
 * <p>
 * <code>PropertyReader</code> does two things -- first, it parses out
 * non-String fields - <code>boolean</code>s and <code>int</code>s and in
 * particular <code>Radix</code> numbers, as well as <code>String</code>s
 * with a list of valid values. Secondly, if a <i>prefix</i> parameter is set,
 * it appends this to all keys requested from the Properties instance.
 * </p>
 * <p>
 * <code>PropertyReader</code> allows the use of sectioned property files,
 * where different sections can be selected by passing a <code>section</code>
 * string to the constructor.
 * </p>
 * <p>
 * This makes it very easy for the parsing class to support defaulting to a
 * known instance, and the use of prefixes allows the parsing class to use a
 * single property reader to get out its keys and any optional sub-keys. An
 * example is that of simulated equipment, where a single component may have
 * multiple instances, each with different options. In the first instance, a
 * class like
 * </p>
 * <p>
 * <code>X25SimModem</code> would reference the keys
 * <code>X25SimModem.0.IP_ADDR</code> and <code>X25SimModem.0.IP_PORT</code>
 * for the first one.
 * </p>
 * <p>
 * To support multiple instances of this interface, the idea would be to append
 * something to the prefix, something that could still be easily mapped back to
 * the base instance. So, <code>X25SimModem.0</code> could get the single
 * interface, whereas for two you might use
 * 
 * <pre>
 * X25SimModem.0.0.IP_ADDR
 * X25SimModem.0.0.IP_PORT
 * </pre>
 * 
 * and
 * 
 * <pre>
 * X25SimModem.0.1.IP_ADDR
 * X25SimModem.0.1.IP_PORT
 * </pre>
 * 
 * or simpler
 * 
 * <pre>
 * X25SimModem.0.A.IP_ADDR
 * X25SimModem.0.A.IP_PORT
 * </pre>
 * 
 * and
 * 
 * <pre>
 * X25SimModem.0.B.IP_ADDR
 * X25SimModem.0.B.IP_PORT
 * </pre>
 * </p>
 * <p>
 * Passing in prefixes is useful, but a complication occurs if you want to do
 * more than one level of parsing in the same set of parameters.
 * Specifically, use
 * {@link #PropertyReaderUTF8(PropertyReaderUTF8, String) PropertyReader(PropertyReader, String)}
 * instead, with the prefix value. The new instance gets a <i>copy</i> of the
 * old one, and sub-parsing can be turned as needed.
 * </p>
 */

public class PropertyReaderUTF8 {
	// Event ids for the property reader.
    /** Event id - missing value */
    static final int IDEVENT_MISSING_PROPERTY=1;
    /** Event id - invalid value */
    static final int IDEVENT_INVALID_PROPERTY=2;

    private static final String ID_BOOLEAN = "boolean";
    private static final String ID_NUMBER = "number";
    private static final String ID_LONG = "long";
    private static final String ID_INT = "int";
    private static final String ID_SHORT = "short";
    private static final String ID_STRING = "String";
    private static final String ID_CLASS = "Class";
    private static final String ID_CHOICE = "Choice";
	private static final String ID_LOCALE = "Locale";
	private static final String ID_FILE = "File";
	private static final String ID_INET = "InetAddress";
	
	private static final String KEY_SEP = ".";
	private static final String KEY_IGNORE = "ignore";
	
	/** known alternate file separators */
    public static final char[] KNOWN_FILE_SEPARATORS = new char[]{ '/', '\\' };
	/** known alternate file path separators */
    public static final char[] KNOWN_FILE_PATH_SEPARATORS = new char[]{ ';', ':' };

	private Properties m_properties;
	/** String to prefix keys passed in to getValue(). */
	private String m_strPrefix = null;
	/** If a key is not found, look here for the value. */
	private PropertyReaderUTF8 m_defaultReader = null;
	/** File name for initialization */
	private String m_fileStr = null;
	/** Section name for initialization */
	private String m_section = null;
	/** Default reader of the parent this instance was copied from.  getValue
	 * consults it, using m_parentDefaultPrefix, before this instance's own
	 * default reader. */
	private PropertyReaderUTF8 m_parentDefault;
	private String m_parentDefaultPrefix;
	private File m_file;
	private SectionInputStreamUTF8 m_fis;

	// The event factory. Used by derived classes too, use getEventFactory.
    private static LogEventFactory g_eventFactory = new LogEventFactory(PropertyReaderUTF8.class);
	
    private static SysPropSubstitutor g_sysPropSubstitutor = null;
    static {
    	// Any failure while building the substitutor is swallowed. getValue then returns values
    	// without SYSPROP substitution.
    	try {
    		g_sysPropSubstitutor = new SysPropSubstitutor();
    	}
    	catch (Throwable t) {}
    }
    
	/**
	 *  Returns the static event factory to be used by derived classes.
	 */
	public static LogEventFactory getEventFactory() {
		return g_eventFactory;
	}
	
	/***
	 * Creates a property reader object from the specified file.
	 * @param strFileName The file to load properties from.
	 * @exception IOException Will be thrown if there is a problem reading the
	 *            file or it is corrupt.
	 */
	public PropertyReaderUTF8(String strFileName) throws IOException {
		this(strFileName,(File) null,(String) null);
	}
	
	/***
	 * Create a property reader object from the specified file, selecting
	 * a named section. Using this property reader will return values from
	 * the selected section.
	 * @param strFileName Properties file to load.
	 * @param strSection Section to select.
	 */
	public PropertyReaderUTF8(String strFileName,String strSection) throws IOException{
		this(strFileName,(File) null,strSection);
	}
	
	/***
	 * Create a property reader object from the specified file.
	 * @param f File to load properties from.
	 */
	public PropertyReaderUTF8(File f) throws IOException{
		this((String) null,f,(String) null);
	}
	
	/***
	 * Create a property reader object from the specified file and section.
	 * @param f File to load properties from.
	 * @param strSection Section to select.
	 */
	public PropertyReaderUTF8(File f,String strSection) throws IOException{
		this((String) null,f,strSection);
	}
	
	/**
	 * Create a property reader from the specified file or location.
	 * @param fileName file or resource name; if null, the path of f is used.
	 * @param f File to load properties from.
	 * @param strSection Section to select.
	 * @throws IOException if there is a problem reading the file or it is corrupt.
	 */
	private PropertyReaderUTF8(String fileName,File f,String strSection) throws IOException {
		// If fileName is null, f must be non-null, otherwise this throws NullPointerException.
		this.m_fileStr = fileName==null ? f.getAbsolutePath() : fileName;
		this.m_section = strSection;
		this.m_file = f;
		reload();
	}
	
	public void reload() throws IOException {
		InputStream is = ResourcePointers.getResourceAsStream(m_fileStr);

		// The local shadows the field. The field is replaced only after load succeeds, so a failed
		// reload keeps the previous properties.
		Properties m_properties = new Properties();
		m_fis = new SectionInputStreamUTF8(m_file,is,m_section);
		try {
			m_properties.load(m_fis);
			this.m_properties = m_properties;
		} finally {
			// The section stream is closed even when load throws.
			m_fis.close();
		}
	}
	
	/**
	 * A convenient form of {@link #PropertyReaderUTF8(Properties,String)
	 * PropertyReader(Properties, String)} with a null prefix value.
	 */
	public PropertyReaderUTF8(Properties p) {
		this(p,null);
	}
	
	/**
	 * Property reader object that gets properties from the given Properties
	 * instance, with keys being created by prepending the given string with a
	 * "." separator.
	 * @param p Properties instance to load values from.
	 * @param strPrefix Prefix to prepend to keys - if null or empty, has no
	 *                  effect.
	 */
	public PropertyReaderUTF8(Properties p,String strPrefix) {
		this.m_properties = p;
		// An empty prefix is treated as no prefix, so no leading "." is ever produced.
		if((strPrefix != null) && (strPrefix.length()>0)){
			m_strPrefix = strPrefix;
		}
	}

	/**
	 * Create a copy of the given parent property reader, with an
	 * optional prefix to all its keys.
	 * 
	 * <p>Can be used for parsing an inner group with the same property reader
	 * as that of the parent object. This is generally achieved by creating a
	 * copy of the parent property reader with an (optional prefix). The
	 * inner prefix is appended to the outer prefix.</p>
	 * 
	 * <p>The file and section names are copied from the parent.</p>
	 * 
	 * @param parent property reader to copy from
	 * @param strPrefix optional prefix field
	 */
	public PropertyReaderUTF8(PropertyReaderUTF8 parent,String strPrefix) {
		// The Properties instance is shared, not copied, so a reload or a change through either
		// reader is seen by both. m_file and m_fis are not copied, so reload() on a copy uses a
		// null File.
		this.m_properties = parent.m_properties;
		this.m_strPrefix = parent.m_strPrefix;
		this.m_fileStr = parent.m_fileStr;
		this.m_section = parent.m_section;
		
		if (strPrefix!=null && strPrefix.length()>0) {
			// makeKey still sees the parent's prefix copied just above, so prefixes nest. For
			// example, parent "X25SimModem.0" with strPrefix "A" gives "X25SimModem.0.A".
			m_strPrefix = makeKey(strPrefix);
		}
		// This is the parent's default reader, not the parent itself. A lookup that misses falls
		// back to it with the relative strPrefix. A null or empty strPrefix with a non-null parent
		// default leaves m_parentDefaultPrefix null, so keys are looked up there unprefixed.
		m_parentDefault = parent.m_defaultReader;
		if (m_parentDefault != null) {
			m_parentDefaultPrefix = strPrefix;
		}
	}

	/**
	 * Use this reader as a default reader for
	 * any keys that may not be present in the original reader, or it's prefix level.
	 */
	public void setDefaultReader(PropertyReaderUTF8 r) {
		m_defaultReader = r;
	}
	
	/**
	 * @returns this instance's default reader or null if not set.   Can be used to pass on
	 * default reader configuration in initializations that create multiple levels of property readers.
	 */
	public PropertyReaderUTF8 getDefaultReader() {
		return m_defaultReader;
	}
	
	/***
	 * Returns a string representing this object as a string.
	 * @return Prefix string, as appended to keys.
	 */
	public String toString(){
		return ((m_strPrefix==null) ? "" : m_strPrefix);
	}

	/**
	 * @returns {@link java.util.Set Set} of all key names defined by this instance
	 * including the key names of the default readers.
	 * Where a prefix is set, only the keys under "m_strPrefix." are included,
	 * with the string "m_strPrefix." removed.
	 */
	public Set getKeyNames() {
		Set set = new HashSet();
		if( m_defaultReader!=null ) {
			// The default reader's key set is used directly as the result, so the keys from the
			// other sources are added into that returned set.
			set = m_defaultReader.getKeyNames();
		}
		if( m_parentDefault != null ) {
			// If m_parentDefaultPrefix is null, the prefix becomes "null.".
			mergePrefixedKeys(set, m_parentDefault.getKeyNames(),
								(m_parentDefaultPrefix + KEY_SEP));
		}
		if( m_strPrefix != null ) {
			mergePrefixedKeys(set, m_properties.keySet(), (m_strPrefix + KEY_SEP));
		} else {
			set.addAll( m_properties.keySet() );
		}
		return set;
	}
	
	/**
	 * Adds the keys starting with prefix to mergeSet, trimmed of the prefix.
	 */
	private void mergePrefixedKeys( Set mergeSet, Set keys, String prefix ) {
		// Sorting lets the scan start at the first key not less than the prefix and stop at the
		// first key that does not start with it.
		SortedSet sorted = new TreeSet(keys);
		SortedSet tail = sorted.tailSet(prefix);
		Iterator iter = tail.iterator();
		while( iter.hasNext() ) {
			String key = (String)iter.next();
			if( !key.startsWith(prefix) ) {
				break;
			} else if( key.length() == prefix.length() ) {
				break;
			}
			mergeSet.add( key.substring(prefix.length()) );
		}
	}
	
	/**
	 * @returns {@link Set} of defined keys
	 */
	public Set getKeys() {
		return m_properties.keySet();
	}
	
	/**
	 * @returns String containing the key value pairs of this instance
	 */
	public String getContentsString() {
		return m_properties.toString();
	}

	/**
	 * Get a boolean from the given key.
	 * @param strKey String to retrieve, not null, not empty
	 * @param boolDefault Default boolean to use if key not found
	 */
	public boolean getAsBoolean(String strKey,boolean boolDefault) throws InvalidPropertyUTF8Exception {
		String strValue = getValue(strKey,(String) null);
		if(strValue == null){
			return boolDefault;
		}
		
		return(parseBoolean(strKey,strValue));
	}
	
	/**
	 * Gets a boolean from the given key and optional prefix.
	 * @param strKey String key to lookup.
	 * @return <b>true</b> if anything starting with 't' or 'y' or '1'
	 *  (upper or lower case); <b>false</b> if anything starting
	 *  with 'f' or 'n' or '0'.
	 * @exception PropertyExceptionUTF8 Thrown if key not found.
	 * @exception InvalidPropertyUTF8Exception Thrown if value is not a start of a
	 *  boolean-looking value.
	 */
	public boolean getAsBoolean(String strKey) throws PropertyExceptionUTF8 {
		String strValue = getMandatoryValue(strKey, ID_BOOLEAN);
		return(parseBoolean(strKey,strValue));
	}

	/**
	 * Parses boolean from string - called after retrieval from m_properties.
	 * @param strKey String key.
	 * @param strValue String value to parse.
	 * @return Boolean value, <b>true</b> if anything starting with 't' or
	 *  'y' or '1' (upper or lower case); <b>false</b> if anything
	 *  starting with 'f' or 'n' or '0'.
	 * @exception InvalidPropertyUTF8Exception Thrown if value is not a start of a
	 *  boolean-looking value.
	 */
	protected boolean parseBoolean(String strKey,String strValue) throws InvalidPropertyUTF8Exception {
		// An empty value counts as present but invalid. It is not treated as missing, so no
		// default is applied.
		if (strValue.length() < 1) {
			throw new InvalidPropertyUTF8Exception(this,strKey,ID_BOOLEAN,"Value is \"\"");
		}
		// Only the first character is checked, so "yes", "Yellow" and "10" all give true.
		// Surrounding whitespace is not trimmed, and a leading space is rejected.
		switch(strValue.charAt(0)){
			case 't':
			case 'T':
			case 'y':
			case 'Y':
			case '1':
				return true;
			
			case 'f':
			case 'F':
			case 'n':
			case 'N':
			case '0':
				return false;
			
			default:
				throw new InvalidPropertyUTF8Exception(this,strKey,ID_BOOLEAN,strValue);
		}
	}
	
	/***
	 * Gets a String that is expected to represent a class that is capable of
	 * being created, and attempts to find the class using the Java interpreter's
	 * default class loader.
	 * @param strKey String key to lookup.
	 * @return Tokenized value, represented as a Class object.
	 * @exception PropertyExceptionUTF8 Thrown if key not found.
	 * @exception ClassNotFoundException Thrown if the class represented
	 *             cannot be found by the current class loader.
	 */
	public Class getAsClass(String strKey) throws PropertyExceptionUTF8,ClassNotFoundException {
		String strValue = getMandatoryValue(strKey, ID_CLASS);
		return(Class.forName(strValue));
	}
	
	/***
	 * Gets a String that is expected to represent a class that is capable of
	 * being created, and attempts to find the class using the Java interpreter's
	 * default class loader.
	 * @param strKey String key to lookup.
	 * @param strDefault value to use if no class was keyed for the strKey
	 * @return Tokenized value, represented as a Class object.
	 */
	public Class getAsClass(String strKey,String strDefault) throws ClassNotFoundException {
		String strValue = getValue(strKey,strDefault);
		
		if (strValue != null) {
			return(Class.forName(strValue));				
		}
		else {
			return null;
		}
	}
	
	/***
	 * Gets a String - this is a done via default, but is provided for completeness.
	 * @param strKey String key to lookup.
	 * @return String value.
	 * @exception PropertyExceptionUTF8 Thrown if key not found.
	 */
	public String getAsString(String strKey) throws PropertyExceptionUTF8 {
		return getMandatoryValue(strKey, ID_STRING);
	}

	/***
	 * Gets a String - this is a done via default, but is provided for completeness.
	 * @param strKey String key to lookup.
	 * @param strDefault String value to use if key not found
	 * @return String value, default substituted if key not found.
	 */
	public String getAsString(String strKey,String strDefault) {
		return(getValue(strKey,strDefault));
	}

	/***
	 * Gets a String that is expected to represent a locale that is capable of
	 * being created from a ISO language code and an ISO country code,
	 * and... oh, and an optional variant.
	 * @param strKey String key to lookup.
	 * @return Locale based on the key value
	 * @exception PropertyExceptionUTF8 Thrown if key not found.
	 */
	public Locale getAsLocale(String strKey) throws PropertyExceptionUTF8 {
	    String strValue = getMandatoryValue(strKey, ID_LOCALE);
		return parseLocale(strKey,strValue);
	}

	/***
	 * Gets a String that is expected to represent a locale that is capable of
	 * being created from a ISO language code and an ISO country code,
	 * and... oh, and an optional variant.
	 * @param strKey String key to lookup.
	 * @param defaultLocale Locale value to use if key not found
	 * @return Locale based on the key value
	 */
	public Locale getAsLocale(String strKey, Locale defaultLocale) throws PropertyExceptionUTF8 {
		String strValue = getValue(strKey, null);
		if (strValue!=null) {
	    	return parseLocale(strKey, strValue);
		}
		return defaultLocale;
	}
	
	protected Locale parseLocale(String strKey, String strValue) throws PropertyExceptionUTF8 {
		// Any of space, tab, '_', '-', ':', ',' or ';' separates the parts. For example, "en_US"
		// gives language "en" and country "US". Tokens beyond the third are ignored.
		StringTokenizer st = new StringTokenizer( strValue, " \t_-:,;" );
		if( st.countTokens() < 2 ) {
			throw new InvalidPropertyUTF8Exception(this,strKey,ID_LOCALE,strValue);
		} else if( st.countTokens() == 2 ) {
 			return new Locale( st.nextToken(), st.nextToken() );
 		} else {
 			return new Locale( st.nextToken(), st.nextToken(), st.nextToken() );
		}
	}
 
	/**
	 * Get a long value within the long min and max values.
	 */
	public long getAsLong(String strKey) throws PropertyExceptionUTF8 {
		String strValue = getMandatoryValue(strKey, ID_LONG);
		return parseLong(strKey,strValue,Long.MIN_VALUE,Long.MAX_VALUE, 0);
	}
	
	/**
	 * @param strKey
	 * @param lMin
	 * @param lMax
	 * @return get a value from the given key
	 * @exception PropertyExceptionUTF8 Thrown if key not found.
	 */
	public long getAsLong(String strKey,long lMin,long lMax ) throws PropertyExceptionUTF8 {
		String strValue = getMandatoryValue(strKey, ID_LONG);
		return parseLong(strKey,strValue, lMin, lMax, 0);
	}

	/**
	 * Gets a long integer within a default value.
	 * @param strKey String key to retrieve, not null, not empty
	 * @param lDefault Default long value to use if key not found.
	 */
	public long getAsLong(String strKey,long lDefault) throws InvalidPropertyUTF8Exception {
		String strValue = getValue(strKey,(String) null);
		return(parseLong(strKey,strValue,Long.MIN_VALUE,Long.MAX_VALUE, lDefault));
	}

	/**
	 * Gets a long value from the given key within the given min and max values, with a default value.
	 * @param strKey String key to retrieve, not null, not empty
	 * @param lMin Min long
	 * @param lMax Max long
	 * @param defaultValue Long value to use if key not found.
	 */
	public long getAsLong(String strKey, long lMin, long lMax, long defaultValue ) throws InvalidPropertyUTF8Exception {
		String strValue = getValue(strKey, null);
		return parseLong(strKey, strValue,lMin,lMax, defaultValue);
	}

	/**
	 * Parses long from a string within range and default value.
	 * @param strKey String key, used in the exception.
	 * @param strValue String value to parse.
	 * @param lMin Min long
	 * @param lMax Max long
	 * @param lDefault Long value to use if strValue null
	 * @return Long value
	 * @exception InvalidPropertyUTF8Exception Thrown if value is not a number or not in range.
	 */
	protected long parseLong(String strKey,String strValue,long lMin,long lMax,long lDefault) throws InvalidPropertyUTF8Exception {
		// do we even have a value to interpret ?
		if (strValue != null ) {
			// yes got a vlaue - check is a number
			StringBuffer sb = new StringBuffer(strValue);
			
			// splitRadix reads the radix from the buffer and may edit it, so parsing uses the
			// buffer and not strValue. The exceptions still report the original text.
			int iRadix = Radix.splitRadix(sb);
			
			try{
				// Values outside the long range throw NumberFormatException and are reported as an
				// invalid number, not as out of range.
				long lVal = Long.parseLong(sb.toString(),iRadix);
				if((lVal < lMin) ){
					throw new InvalidPropertyUTF8Exception(this,strKey,ID_NUMBER + "( < " + lMin + ")",strValue);
				}
				if((lVal > lMax) ){
					throw new InvalidPropertyUTF8Exception(this,strKey,ID_NUMBER + "( > " + lMax + ")",strValue);
				}
				
				return(lVal);
			}
			catch(NumberFormatException e){
				throw new InvalidPropertyUTF8Exception(this,strKey,ID_NUMBER,strValue);
			}
		}
		else {
			// nope - return the default
			return(lDefault);
		}
	}
	
	/**
	 * Get a integer within the integer min and max values.
	 */
	public int getAsInteger(String strKey) throws PropertyExceptionUTF8 {
		String strValue = getMandatoryValue(strKey, ID_INT);
		return parseInteger(strKey,strValue,Integer.MIN_VALUE,Integer.MAX_VALUE,0);
	}

	/**
	 * Get a integer within the given values.
	 */
	public int getAsInteger(String strKey,int iMin,int iMax ) throws PropertyExceptionUTF8 {
		String strValue = getMandatoryValue(strKey, ID_INT);
		return parseInteger(strKey,strValue, iMin, iMax,0);
	}

	/**
	 * Gets an integer within a default value.
	 * @param strKey String key to retrieve, not null, not empty
	 * @param iDefault Default integer value to use if key not found.
	 */
	public int getAsInteger(String strKey,int iDefault) throws InvalidPropertyUTF8Exception {
		String strValue = getValue(strKey,(String) null);
		return(parseInteger(strKey,strValue,Integer.MIN_VALUE,Integer.MAX_VALUE,iDefault));
	}

	/**
	 * Gets an integer within both a range and default value.
	 * @param strKey String key to retrieve, not null, not empty
	 * @param iMin Minimum integer
	 * @param iMax Maximum integer
	 * @param iDefault Default integer value to use if key not found.
	 */
	public int getAsInteger(String strKey, int iMin, int iMax, int iDefault) throws InvalidPropertyUTF8Exception {
		String strValue = getValue(strKey, null);
		return parseInteger(strKey, strValue,iMin,iMax, iDefault);
	}

	/**
	 * Gets a comma or semicolon separated list of integers.
	 */
	public List getAsIntegerList(String strKey) throws PropertyExceptionUTF8 {
		List l = getAsStringList(strKey);
		List result = new LinkedList();
		Iterator iter = l.iterator();
		while( iter.hasNext() ) {
			String strVal = (String)iter.next();
			// Each element is parsed with the list key in any error. An empty list, such as ",;",
			// gives an empty result rather than an error.
			result.add(Integer.valueOf(parseInteger(strKey,strVal,Integer.MIN_VALUE,Integer.MAX_VALUE,0)));
		}
		return result;
	}

	/**
	 * Gets a comma or semicolon separated list of trimmed, non-empty strings.
	 */
	public List getAsStringList(String strKey) throws PropertyExceptionUTF8 {
		List result = new LinkedList();
		String str = getAsString(strKey);
		// Consecutive separators produce no tokens, and blank tokens are dropped after trimming.
		StringTokenizer tok = new StringTokenizer(str, ",;");
		while( tok.hasMoreTokens() ) {
			String strVal = tok.nextToken().trim();
			if( strVal.length() > 0 ) {
				result.add(strVal);
			}
		}
		return result;
	}

	/**
	 * Parses integer from a string within range and default value.
	 * @param strKey String key, used in the exception.
	 * @return Integer value
	 */
	protected int parseInteger(String strKey,String strValue,int iMin,int iMax,int iDefault) throws InvalidPropertyUTF8Exception {
		// do we even have a value to interpret ?
		if (strValue != null ) {
			// yes got a vlaue - check is a number
			StringBuffer sb = new StringBuffer(strValue);
			
			int iRadix = Radix.splitRadix(sb);
			
			try{
				// Values outside the int range fail in parseInt and are reported as an invalid
				// number rather than out of range.
				int iVal = Integer.parseInt(sb.toString(),iRadix);
				if((iVal < iMin) ){
					throw new InvalidPropertyUTF8Exception(this,strKey,ID_NUMBER + "( < " + iMin + ")", strValue);
				}
				if((iVal > iMax) ){
					throw new InvalidPropertyUTF8Exception(this,strKey,ID_NUMBER + "( > " + iMax + ")", strValue);
				}
				
				return(iVal);
			}
			catch(NumberFormatException e){
				throw new InvalidPropertyUTF8Exception(this,strKey,ID_NUMBER,strValue);
			}
		} else {
			// nope - return the default
			return(iDefault);
		}
	}
	
	/**
	 * Get a Short within the Short min and max values.
	 */
	public short getAsShort(String strKey) throws PropertyExceptionUTF8 {
		String strValue = getMandatoryValue(strKey, ID_SHORT);
		return parseShort(strKey,strValue,Short.MIN_VALUE,Short.MAX_VALUE,(short) 0);
	}

	/**
	 * Get a Short within the given min and max values.
	 */
	public short getAsShort(String strKey,short iMin,short iMax ) throws PropertyExceptionUTF8 {
		String strValue = getMandatoryValue(strKey, ID_SHORT);
		return parseShort(strKey,strValue, iMin, iMax,(short) 0);
	}

	/**
	 * Gets an Short within a default value.
	 * @param strKey String key to retrieve, not null, not empty
	 * @param iDefault Default Short value to use if key not found.
	 */
	public short getAsShort(String strKey,short iDefault) throws InvalidPropertyUTF8Exception {
		String strValue = getValue(strKey,(String) null);
		return(parseShort(strKey,strValue,Short.MIN_VALUE,Short.MAX_VALUE,iDefault));
	}

	/**
	 * Gets a Short within both a range and default value.
	 * @param strKey String key to retrieve, not null, not empty
	 * @param iMin Minimum Short
	 * @param iMax Maximum Short
	 * @param iDefault Default Short value to use if key not found.
	 */
	public short getAsShort(String strKey,short iMin,short iMax,short iDefault) throws InvalidPropertyUTF8Exception {
		String strValue = getValue(strKey,null);
		return parseShort(strKey,strValue,iMin,iMax, iDefault);
	}

	/**
	 * Parses Short from a string within range and default value.
	 * @param strKey String key, used in the exception.
	 * @return Short value
	 */
	protected short parseShort(String strKey,String strValue,short iMin,short iMax,short iDefault) throws InvalidPropertyUTF8Exception {
		// do we even have a value to interpret ?
		if (strValue != null ) {
			// yes got a vlaue - check is a number
			StringBuffer sb = new StringBuffer(strValue);
			
			int iRadix = Radix.splitRadix(sb);
			
			try{
				// Values outside the short range fail in parseShort and are reported as an invalid
				// number.
				short iVal = Short.parseShort(sb.toString(),iRadix);
				if((iVal < iMin) ){
					throw new InvalidPropertyUTF8Exception(this,strKey,ID_NUMBER + "( < " + iMin + ")", strValue);
				}
				if((iVal > iMax) ){
					throw new InvalidPropertyUTF8Exception(this,strKey,ID_NUMBER + "( > " + iMax + ")", strValue);
				}
				
				return(iVal);
			}
			catch(NumberFormatException e){
				throw new InvalidPropertyUTF8Exception(this,strKey,ID_NUMBER,strValue);
			}
		} else {
			// nope - return the default
			return(iDefault);
		}
	}
	
	/**
	 * Get the index of the object related to the key - if no correlation, then throw.
	 */
	public int getAsChoice(String strKey,Object[] choices,boolean isCaseSensitive) throws PropertyExceptionUTF8 {
		return getAsChoice( strKey, choices, isCaseSensitive, -1);
	}

	/**
	 * Get the index of the object related to the key - if no correlation, then throw.
     * If the default index is not negative and the key is not found, return the
     * default index; a negative default index makes the key mandatory.
	 */
	public int getAsChoice(String strKey,Object[] choices,boolean isCaseSensitive, int iDefaultIndex) throws PropertyExceptionUTF8 {
		String strValue;
		// A negative default index makes the key mandatory. A non-negative one is returned as is,
		// even if it is outside choices.
		if (iDefaultIndex < 0) {
		    strValue = getMandatoryValue(strKey, ID_CHOICE);
		} else {
		    strValue = getValue(strKey, null);
		    if (strValue == null) {
		        return iDefaultIndex;
		    }
		}
		
		for(int i=0; i<choices.length; i++){
			if (isCaseSensitive) {
				// Comparison uses toString() of each choice. The first match wins if choices
				// repeat.
				if(strValue.equals(choices[i].toString())){
					return(i);
				}
			}
			else {
				if(strValue.equalsIgnoreCase(choices[i].toString())){
					return(i);
				}
			}
		}
		
		throw new InvalidPropertyUTF8Exception(this,strKey,ID_CHOICE,strValue);
	}

	/**
	 * Get a list of the elements associated with the root key.
	 * <p>Useful when you have all the data bundled up in the files, but
	 * have a use for a called object that wants an array of String.
	 * @return List that may contain 0 or more items.
	 */
	public List getAsList(String strKeyRoot) {
		List list = new ArrayList();
		StringBuffer sbRoot = new StringBuffer(strKeyRoot);
		sbRoot.append(".");
		int rootLen = sbRoot.length();
		int i = 1;
		try {
			while( true ) {
				sbRoot.append(i);
				// The list ends at the first missing index. For example, with keys k.1, k.2 and
				// k.4, the result is [v1, v2].
				String strParams = getAsString(sbRoot.toString());
				list.add(strParams);
				sbRoot.setLength(rootLen);
				i++;
			}
		}
		catch( PropertyExceptionUTF8 e ) {
			// ok - should only happen once since first failure of getAsString causes throw
		}
		return list;
	}
	
	/**
	 * The first index in the set must be 1 and the indices sequential.
	 */
	public PropertyGroupUTF8[] getAsGroups( String strKeyRoot ) {
		return getAsGroups( strKeyRoot, this );
	}

	/**
	 * Like getAsGroups, but each master value is read from the given UTF-8 file.
	 */
	public PropertyGroupUTF8[] getAsGroupsUFT8( String idiniAlarmDesc, File file ) throws IOException {
		return getAsGroupUTF8( idiniAlarmDesc, file, this );
	}

	/**
	 * <p>Several groups of related properties can be set in a single {@link
	 * PropertyReaderUTF8} as long as each block of properties gets a numeric key
	 * appended to their root. This method returns a <code>PropertyGroup</code>
	 * for each such block in an array of groups.
	 * 
	 * <p>Example base properties:
	 * <pre>
	 * #define two parameters
	 * param.1 = 27,76
	 * param.2 = 100,2
	 * </pre>
	 * 
	 * <p>In the example, calling getAsGroups("param")
	 * would return <code>2</code> group instances.
	 * 
	 * <p>You can exclude any group by including an "ignore" key with a true value, ie:
	 * <pre>
	 * param.3.ignore = true
	 * </pre>
	 * This is useful for users to exclude a group in a file without removing
	 * any other properties.
	 * 
	 * @param strKeyRoot is the prefix, grouped by numeric suffices, that cover a range of 
	 * groupings
	 * @param dfltRdr default reader set on each group's reader
	 * @returns array of all the top level properties with the given key root
	 */
	public PropertyGroupUTF8[] getAsGroups( String strKeyRoot, PropertyReaderUTF8 dfltRdr ) {
		List list = new ArrayList();
		StringBuffer sbRoot = new StringBuffer(strKeyRoot);
		sbRoot.append(".");
		int rootLen = sbRoot.length();
		int i = 1;
		try {
			while( true ) {
				sbRoot.append(i);
				String strPrefix = sbRoot.toString();
				// The loop stops at the first index with no master value. For example, with keys
				// param.1, param.2 and param.4, only 1 and 2 are returned. An ignored group still
				// counts as present, so the scan continues past it.
				String strMasterVal = getAsString(strPrefix);
				PropertyReaderUTF8 grpRdr = new PropertyReaderUTF8(this,strPrefix);
				boolean ignore = false;
				try {
					// The ignore flag is read through the group reader, so "root.N.ignore" is
					// used, along with any parent default reader. The group's default reader is
					// set only afterwards, so dfltRdr is not consulted for ignore.
					ignore = grpRdr.getAsBoolean(KEY_IGNORE, false);
				} catch (InvalidPropertyUTF8Exception ex) {
					// an invalid ignore value excludes the group
					ignore = true;
				}
				if (!ignore) {
					grpRdr.setDefaultReader(dfltRdr);
					PropertyGroupUTF8 g = new PropertyGroupUTF8( strPrefix, strMasterVal, grpRdr);
					list.add(g);
				}
				sbRoot.setLength(rootLen);
				i++;
			}
		}
		catch( PropertyExceptionUTF8 e ) {
			// ok - should only happen once since first failure of getAs* causes throw
		}
		// An empty list gives a zero-length array, never null.
		final PropertyGroupUTF8[] res = new PropertyGroupUTF8[list.size()];
		if( list.size() > 0 ) {
			list.toArray( res );
		}
		return res;
	}

	/**
	 * <p>Same as {@link #getAsGroups(String, PropertyReaderUTF8)}, but the master
	 * value of each group that is not ignored is read from the given UTF-8 file,
	 * from the first line starting with the default reader's prefix, "." and the
	 * group key.
	 * 
	 * @param strKeyRoot is the prefix, grouped by numeric suffices, that cover a range of 
	 * groupings
	 * @param file UTF-8 file the master values are read from
	 * @param dfltRdr default reader set on each group's reader
	 * @returns array of all the top level properties with the given key root
	 */
	public PropertyGroupUTF8[] getAsGroupUTF8( String strKeyRoot, File file, PropertyReaderUTF8 dfltRdr ) throws IOException {
		List list = new ArrayList();
		StringBuffer sbRoot = new StringBuffer(strKeyRoot);
		sbRoot.append(".");
		int rootLen = sbRoot.length();
		int i = 1;
		try {
			while( true ) {
				sbRoot.append(i);
				String strPrefix = sbRoot.toString();
				// The property master value is needed only to detect the end of the sequence. For
				// groups that are kept it is replaced from the file.
				String strMasterVal = getAsString(strPrefix);
				PropertyReaderUTF8 grpRdr = new PropertyReaderUTF8(this,strPrefix);
				boolean ignore = false;
				try {
					ignore = grpRdr.getAsBoolean(KEY_IGNORE, false);
				} catch (InvalidPropertyUTF8Exception ex) {
					// an invalid ignore value excludes the group
					ignore = true;
				}
				if (!ignore) {
					grpRdr.setDefaultReader(dfltRdr);
					// The search text uses dfltRdr.toString(), which is that reader's prefix, or
					// "" if it has none, giving a search string starting with ".". A null dfltRdr
					// gives "null.". A line that is not found gives a null master value.
					strMasterVal = getdescUTF8( dfltRdr + "." + strPrefix, file );
					PropertyGroupUTF8 g = new PropertyGroupUTF8( strPrefix, strMasterVal, grpRdr);
					list.add(g);
				}
				sbRoot.setLength(rootLen);
				i++;
			}
		}
		catch( PropertyExceptionUTF8 e ) {
			// ok - should only happen once since first failure of getAs* causes throw
		}
		final PropertyGroupUTF8[] res = new PropertyGroupUTF8[list.size()];
		if( list.size() > 0 ) {
			list.toArray( res );
		}
		return res;
	}

	/**
	 * Returns the trimmed text after the first "=" of the first line of the
	 * UTF-8 file that starts with strSearch, or null if there is none.
	 */
	public String getdescUTF8(String strSearch, File inifile) throws IOException{
		InputStreamReader file = null;
		BufferedReader _bufferRdr = null;
		try {
			file = new InputStreamReader(new FileInputStream(inifile), "UTF-8");
			_bufferRdr = new BufferedReader(file);
			String strLine;
			while( (strLine = _bufferRdr.readLine()) != null ) {
				// This is a prefix match, so searching "a.1" also matches a line starting "a.10".
				// The first such line in the file wins.
				if( strLine.trim().startsWith(strSearch) ){
					String res = strLine.trim();
					// If the line has no "=", indexOf gives -1 and the whole trimmed line is
					// returned.
					res = res.substring(res.indexOf("=")+1);
					res = res.trim();
					return res;
				}
			}
		}
		finally {
			if( file!=null ) {
				file.close();
			}
			if( _bufferRdr!=null ) {
				_bufferRdr.close();
			}
		}
		return null;
	}
	
	/**
	 * <p>A sparse group is like PropertyGroup but does not require an
	 * unbroken sequence of numbered keys. Every key made of the root, "."
	 * and a name without a further "." gives a group.
	 * 
	 * <p>Example:
	 * <pre>
	 * crossover.1 = channel : 1, step: 10, amp : 0, power : 5
	 * crossover.2 = channel : 2, step: 20
	 * crossover.5 = channel : 2
	 * </pre>
	 * 
	 * <p>In the example, calling getAsSparseGroups("crossover") on the above 
	 * set of properties would return 3 groups.
	 * 
	 * @param strKeyRoot is the prefix of the group keys
	 * @returns array of all the top level properties with the given key root
	 */
	public PropertyGroupUTF8[] getAsSparseGroups( String strKeyRoot ) {
		return getAsSparseGroups( strKeyRoot, this );
	}
	
	/**
	 * <p>A sparse group is like PropertyGroup but does not require an
	 * unbroken sequence of numbered keys. Every key made of the root, "."
	 * and a name without a further "." gives a group.
	 * 
	 * @param strKeyRoot is the prefix of the group keys
	 * @param dfltRdr default reader set on each group's reader
	 * @returns array of all the top level properties with the given key root
	 */
	public PropertyGroupUTF8[] getAsSparseGroups( String strKeyRoot, PropertyReaderUTF8 dfltRdr ) {
		List list = new ArrayList();
		final Set keys = getKeyNames();
		final String expPrefix = strKeyRoot + ".";
		final int expSepIndex = expPrefix.length()-1;
		
		final Iterator it = keys.iterator();
		while( it.hasNext() ) {
			String key = (String)it.next();
			// Every key seen is printed to standard output.
			System.out.println( key );
			// Keys come from getKeyNames, so they are already relative to this reader's prefix and
			// include keys from the default readers. The HashSet gives them in no fixed order, so
			// the group order is unspecified.
			if( key.startsWith( expPrefix ) ) {
				// Keys with a further "." after the root are sub-keys of a group, not groups. For
				// example, "crossover.1.ignore" is skipped while "crossover.1" is kept.
				if( key.lastIndexOf(KEY_SEP) > expSepIndex ) {
					continue;
				}
				// The master value may be null when the key exists only as a prefix through the
				// default readers.
				String masterVal = getAsString(key,null);
				PropertyReaderUTF8 grpRdr = new PropertyReaderUTF8(this,key);
				boolean ignore = false;
				try {
					ignore = grpRdr.getAsBoolean(KEY_IGNORE, false);
				} catch (InvalidPropertyUTF8Exception ex) {
					// an invalid ignore value excludes the group
					ignore = true;
				}
				if (!ignore) {
					grpRdr.setDefaultReader(dfltRdr);
					PropertyGroupUTF8 g = new PropertyGroupUTF8( key, masterVal, grpRdr);
					list.add(g);
				}
			}
		}

		final PropertyGroupUTF8[] res = new PropertyGroupUTF8[list.size()];
		if( list.size() > 0 ) {
			list.toArray( res );
		}
		return res;
	}
	
	/**
	 * Holds one group's key, its master value and a reader whose prefix is the group key.
	 */
	public static class PropertyGroupUTF8 {
	    private String _key;
	    private String _master;
	    private PropertyReaderUTF8 _rdr;
		private PropertyGroupUTF8( String key, String master, PropertyReaderUTF8 rdr ) {
			_key = key;
			_master = master;
			_rdr = rdr;
		}
		
		/**
		 * @returns the key idetifyiung this group
		 */
		public String getKey() {
			return _key;
		}
		
		/**
		 * @returns the master value associated with the key in the parent
		 * property reader
		 */
		public String getMasterValue() {
			return _master;
		}
		
		/**
		 * @returns the master value as a Class
		 */
		public Class getMasterValueAsClass() throws ClassNotFoundException {
			// The master value may be null, for example from getAsSparseGroups or from a search
			// that found nothing in the file. Class.forName then throws NullPointerException.
			return Class.forName(_master);
		}
		
		/**
		 * @returns the property reader for this group
		 */
		public PropertyReaderUTF8 getPropertyReader() {
			return _rdr;
		}
	}

	/**
	 * Gets a file from the key given; a relative value is resolved against the parent.
	 */
	public File getAsFile(String key, File parent) throws PropertyExceptionUTF8 {
		String value = getMandatoryValue(key, ID_FILE);
	    return buildFile(parent, value);
	}
	
	/**
	 * Gets a file from the key given, or if not found, from the default fileName;
	 * a relative value is resolved against the parent.
	 */
	public File getAsFile(String key, File parent, String fileNameDefault) {
        String value = getValue(key, fileNameDefault);
	    return buildFile(parent, value);
	}
	
	private File buildFile(File parent, String value) {
	    if (value == null) return null;
        File f = new File(value);
        // An absolute value ignores parent. A relative one with a null parent is resolved by File
        // against the working directory.
        if (f.isAbsolute()) return f;
        return new File(parent, value);
	}

	/**
	 * Gets a filename from the key and optional prefix.
	 * Replaces known file separators with java value.
	 */
	public String getAsFileName(String key) throws PropertyExceptionUTF8 {
		String value = getMandatoryValue(key, ID_FILE);
	    return parseFileName(key, value);
	}
	
	/**
	 * Gets a filename from the key and optional prefix with a default.
	 * Replaces known file separators with java value.
	 */
	public String getAsFileName(String key, String fileNameDefault) {
        String value = getValue(key, null);
        if (value != null) return parseFileName(key, value);
	    return parseFileName(key, fileNameDefault);
	}
	
	/**
	 * unifies the file names to the Java String value.
	 * Replaces known file separators with java value.
	 */
	protected String parseFileName(String key, String fileName) {
	    if (fileName==null) return null;
        for (int i=0; i<KNOWN_FILE_SEPARATORS.length; i++) {
            // The platform separator itself is skipped. For example, on Unix "a\b/c" becomes
            // "a/b/c".
            if (File.separatorChar != KNOWN_FILE_SEPARATORS[i]) {
                fileName = fileName.replace(KNOWN_FILE_SEPARATORS[i], File.separatorChar);
            }
        }
        return fileName;
	}
	
	/**
	 * Gets a pathname for the key and optional prefix.
	 * Replaces known file separators with java value.
	 * Replaces known file path separators with java value.
	 */
	public String getAsFilePathName(String key) throws PropertyExceptionUTF8 {
		String value = getMandatoryValue(key, ID_FILE);
	    return parseFilePathName(key, value);
	}
	
	/**
	 * Gets a pathname from the key and optional prefix with a default.
	 * Replaces known file separators with java value.
	 * Replaces known file path separators with java value.
	 */
	public String getAsFilePathName(String key, String pathNameDefault) {
        String value = getValue(key, null);
        if (value != null) return parseFilePathName(key, value);
	    return parseFilePathName(key, pathNameDefault);
	}
	
	/**
	 * Replaces known file separators with java value.
	 * Replaces known file path separators with java value.
	 */
    protected String parseFilePathName(String key, String pathName) {
	    if (pathName == null) return null;
        // On Unix ';' becomes ':', and on Windows ':' becomes ';'. That also changes a drive
        // letter colon such as "C:\x".
        for (int i=0; i<KNOWN_FILE_PATH_SEPARATORS.length; i++) {
            if (File.pathSeparatorChar != KNOWN_FILE_PATH_SEPARATORS[i]) {
                pathName = pathName.replace(KNOWN_FILE_PATH_SEPARATORS[i], File.pathSeparatorChar);
            }
        }
        // Path separators are converted first, then file separators.
        return parseFileName(key, pathName);
	}
	
	/**
	 * @param key property key whose value is maped to a sub directory from root
     * @param root from which this file is made
     * @param deflt if not null, is used if a file name is not found under the key
     * @param create if true, will try to make the diectory of it does not exist
     * Replaces known file separators with java value.
     * @returns File as a directory 
     * @throws PropertyExceptionUTF8 if the key is missing without default, or the
     * directory does not exist and cannot be created
     */
    public File getDirectory(String key, File root, String deflt, boolean create) throws PropertyExceptionUTF8 {
        String dir = null;
        try {
            // This is a mandatory lookup, so only a missing key falls back to deflt. The default
            // is used without separator conversion.
            dir = getAsFileName(key);
        } catch (PropertyExceptionUTF8 e) {
            if (deflt == null) throw e;
            dir = deflt;
        }
        File f = buildFile(root, dir);
        // A path that exists as a plain file fails both here and in mkdirs, so it ends in the
        // exception.
        if (!f.isDirectory()) {
            boolean ok = false;
            if (create) {
                ok = f.mkdirs();
            }
            if (!ok) throw new PropertyExceptionUTF8(this,key,"directory","can not create or bad directory = "+f.getAbsolutePath());
        }
        return f;
	}
	
	/**
	 * Get an {@link InetAddress} from the given key.
	 * @param key
	 * @throws PropertyExceptionUTF8 when the key is not set
	 */
	public InetAddress getAsInetAddress( String key ) throws PropertyExceptionUTF8 {
		final String strAddr = getMandatoryValue( key, ID_INET );
		return parseInetAddress( key, strAddr );
	}
	
	
	/**
	 * Get an {@link InetAddress} from the given key
	 */
	public InetAddress getAsInetAddress( String key, InetAddress defaultAddr ) throws PropertyExceptionUTF8 {
		final String strAddr = getValue( key, null );
		if( strAddr == null ) {
			return defaultAddr;
		}
		return parseInetAddress( key, strAddr );
	}
	
	/**
	 * parse and {@link InetAddress} from the given string
	 */
	private InetAddress parseInetAddress( String key, String strValue ) throws InvalidPropertyUTF8Exception {
		try {
			// getByName may do a DNS lookup for a host name. A literal address is parsed without
			// one.
			return InetAddress.getByName( strValue );
		}
		catch( UnknownHostException ex ) {
			throw new InvalidPropertyUTF8Exception( this, key, ID_INET, strValue );
		}
	}
	
	/***
	 * Prepends this instance's prefix, if any, to the key.
	 * @param strKey String key without prefix.
	 * @return the full key.
	 */
	private String makeKey(String strKey) {
	    if (m_strPrefix != null) {
	        return m_strPrefix + KEY_SEP + strKey;
	    }
	    return strKey;
	}
	
	/***
	 * Prepends the given prefix, if not null, to the key.
	 * @param prefix String key prefix.
	 * @param strKey String key without prefix.
	 * @return the full key.
	 */
	private String makeKey(String prefix, String strKey) {
	    if (prefix != null) {
	        return prefix + KEY_SEP + strKey;
	    }
	    return strKey;
	}
	
	
	/**
	 * when set, subsequent values read are captured in the supplied Properties
	 */
	private Properties m_initPublishableProperties;
	/**
	 * starts capturing the values read into prp
	 */
	public void startInitOfPublishableProperties( Properties prp ) {
		m_initPublishableProperties = prp;
	}
	public void stopInitOfPublishableProperties() {
		m_initPublishableProperties = null;
	}

	
	/***
	 * Lookup value from key specified, using prefixes if available.
	 * @param strKey String key without prefix.
	 * @return String result from final lookup, containing substitutions for the dynamic sysprop
     * substitutor.
	 */
	private String getValue(String strKey,String strDefault) {
		// Lookup order: own properties under the full prefixed key, then the parent's default
		// reader under the child prefix, then this reader's own default reader with the bare key,
		// then strDefault. The first non-null value wins.
		String strValue = m_properties.getProperty(makeKey(strKey));
		if( strValue==null && m_parentDefault!=null ) {
			// The parent's default reader is asked for the key under the prefix given to the copy
			// constructor. That prefix is relative to the parent, not the full m_strPrefix. For
			// example, child prefix "A" and key "IP_PORT" looks up "A.IP_PORT" there.
			strValue = m_parentDefault.getValue(makeKey(m_parentDefaultPrefix, strKey), null );
		}
		if( strValue==null && m_defaultReader!=null ) {
			// The default reader gets the key without this instance's prefix and applies its own
			// prefix, if it has one.
			strValue = m_defaultReader.getValue(strKey, null);
		}
		if( strValue==null ) {
			strValue = strDefault;
		}
        // Substitution also applies to strDefault, so a caller's default may itself contain a
        // SYSPROP pattern.
        if (strValue != null && g_sysPropSubstitutor != null) {
            strValue = g_sysPropSubstitutor.substituteSysProp(strValue);
        }
    	if( m_initPublishableProperties!=null && strValue!=null ) {
    		// The value is captured under the unprefixed key after substitution, so two readers
    		// with different prefixes that share one Properties can overwrite each other's
    		// entries.
    		m_initPublishableProperties.put( strKey, strValue );
    	}
        return strValue;
	}
	
	/***
	 * Wrapper for mandatory values, throws exception if null returned.
	 * @param strKey String key without prefix.
     * @param idKeyType ID string to use in exception if needed.
	 * @return String result from final lookup.
	 * @throws PropertyExceptionUTF8 if there is no value for this key
	 */
	private String getMandatoryValue(String strKey, String idKeyType) throws PropertyExceptionUTF8 {
	    String strValue = getValue(strKey, null);
	    if (strValue == null) {
	        // The exception reports the unprefixed key.
	        throw new PropertyExceptionUTF8(this, strKey, idKeyType, "MISSING");
	    }
	    return strValue;
	}
	
	/**
	 * Used internally to perform dynamic replacement of system properties.
	 * This allowes users to insert system properties into property strings
	 * and create platform independent values like %SYSPROP{"HOME","default_dir"}%, where
	 * the system property HOME would be used if it exists and "default_dir" would be
	 * used if HOME was not defined as a system property.  Note that usage required
	 * the "\" to be escaped with another "\".
	 */
	private static class SysPropSubstitutor {
	    /**
	     * Group 1 is the system property name and group 2 the optional default. Because of the
	     * repeated non-capturing group, only the last of several quoted defaults is kept in group
	     * 2. Quotes inside names are not supported.
	     */
	    private Pattern _pattern = Pattern.compile("%SYSPROP\\{\\s*\"([^\"]*)\"\\s*(?:,\\s*\"([^\"]*)\"\\s*)*?\\}%");
	    
	    SysPropSubstitutor() {
	    }
	    
	    String substituteSysProp(String val) {
	        Matcher m = _pattern.matcher(val);
	        boolean found = m.find();
	        if (found) {
		        StringBuffer sb = new StringBuffer();
	            while (found) {
		            String key = m.group(1);
		            String dflt = m.group(2);
		            // With no default given, dflt is null, and a missing property becomes ""
		            // below.
		            String replace = System.getProperty(key, dflt);
		            if (replace==null) {
		                replace = "";
		            }
		            // appendReplacement treats '$' and '\' in the replacement text specially, so
		            // property values containing them are not inserted literally.
		            m.appendReplacement(sb, replace);
	                found = m.find();
	            }
		        m.appendTail(sb);
		        return sb.toString();
	        }
	        return val;
	    }
	}
	
	public static void main(String[] arg){
		if(arg.length == 0){
			System.err.println("Usage: java com.lordevik.tt.genSrv.Components.Utilities.PropertyReader file [section]");
			System.exit(1);
		}
		String file = arg[0];
		String section = null;
		
		if(arg.length>1){
			section = arg[1];
		}
		
		try {
			PropertyReaderUTF8 reader = new PropertyReaderUTF8(file,section);
			// This lists only the section loaded into the properties. SYSPROP patterns are shown
			// unsubstituted, because substitution happens only in getValue.
			reader.m_properties.list(System.out);
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
