package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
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
 * Typed access to properties, optionally restricted to a section of a file
 * and to a key prefix, with fallback to default readers.
 */
public class PropertyReader
{
    /** Event id for a missing property. */
    static final int IDEVENT_MISSING_PROPERTY = 1;

    /** Event id for an invalid property. */
    static final int IDEVENT_INVALID_PROPERTY = 2;


    //
    // Identifiers of valid types to which properties can be parsed.
    //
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

    /** Special property - record ignored for given file consumer */
    private static final String KEY_IGNORE = "ignore";


    /** Known file name separators, converted to the platform separator. */
    public static final char[] KNOWN_FILE_SEPARATORS = new char[] {'/','\\'};
    /** Known file path separators */
    public static final char[] KNOWN_FILE_PATH_SEPARATORS = new char[] {';', ':'};

    private Properties m_properties;

    private String m_strPrefix = null;
    private PropertyReader m_defaultReader = null;

    private String m_fileStr = null;
    private String m_section = null;

    // the default file property reader of parent reader
    private PropertyReader m_parentDefault;

    // the prefix for parent's default file
    private String m_parentDefaultPrefix;

    private static LogEventFactory g_eventFactory =
            new LogEventFactory(PropertyReader.class);

    /** System Property Substitutor, null if it could not be created. */
    private static SysPropSubstitutor g_sysPropSubstitutor = null;

    /** When getValue is called make the return value available in here. */
    private Properties m_initPublishableProperties;

    /**
     * Retrieve the Log Event Factory with which log events belonging to a single
     * Event ID Family can be created. This is a static class (i.e. one instance
     * per classloader).
     *
     * @return  the Log Event Factory specifically for the class.
     */
    public static LogEventFactory getEventFactory()
    {
        return g_eventFactory;
    }

    // initialise static substitutor; failures leave it null
    static
    {
        // Any failure, including Errors, leaves the substitutor null, and values are then returned
        // without substitution.
        try
        {
            g_sysPropSubstitutor = new SysPropSubstitutor();
        }
        catch (final Throwable t)
        {
            //Ignored
        }
    }

    /**
     * Construct a property reader based on file.
     *
     */
    public PropertyReader(final String strFileName)
        throws IOException
    {
        this(strFileName, null, null);
    }

    /**
     * Construct a property reader based on file and section within
     * that file.
     *
     */
    public PropertyReader(final String strFileName, final String strSection)
        throws IOException
    {
        this(strFileName,null,strSection);
    }

    /**
     * Construct a property reader based on file.
     *
     */
    public PropertyReader(final File f)
        throws IOException
    {
        this(null, f, null);
    }

    /**
     * Construct a property reader based on file and section within
     * that file.
     *
     */
    public PropertyReader(final File f, final String strSection)
        throws IOException
    {
        this(null, f, strSection);
    }

    private PropertyReader(final String strFileName, final File f,
                           final String strSection)
        throws IOException
    {
        // A file name takes precedence, and the File form is used only when no name is given.
        m_fileStr = strFileName == null ? f.getAbsolutePath() : strFileName;
        m_section = strSection;
        reload();
    }

    /**
     * Reload entire properties file.
     */
    public void reload() throws IOException
    {
        // The name is resolved through ResourcePointers, not necessarily as a plain file path.
        final InputStream is = ResourcePointers.getResourceAsStream(m_fileStr);
        final Properties p = new Properties();
        // Only the lines of the given section reach Properties.load, or the whole stream when the
        // section is null.
        final SectionInputStream fis = new SectionInputStream(is, m_section);
        try
        {
            p.load(fis);
            // The current properties are replaced only after a successful load. On failure the
            // previous set stays and the stream is still closed.
            m_properties = p;
        }
        finally
        {
            fis.close();
        }
    }

    /**
     * Construct a property reader based on the set of properties
     * passed in.
     *
     * @param   p               the properties from which to read values.
     */
    public PropertyReader(final Properties p)
    {
        this(p, null);
    }

    /**
     * Construct a property reader based on the set of properties
     * passed in.
     *
     * @param   p               the properties from which to read values.
     * @param   strPrefix       a prefix to be appended to all keys.
     */
    public PropertyReader(final Properties p, final String strPrefix)
    {
        m_properties = p;
        // An empty prefix is treated like no prefix, so keys are not given a leading ".".
        if (strPrefix != null && strPrefix.length() > 0)
            m_strPrefix = strPrefix;
    }

    /**
     * Construct a property reader based upon another property reader with
     * a different prefix to be used.
     *
     * @param   parent          the parent reader whose properties are shared.
     * @param   strPrefix       a prefix to be appended to all keys.
     */
    public PropertyReader(final PropertyReader parent, final String strPrefix)
    {
        // The Properties object is shared, not copied. reload() on the parent replaces only the
        // parent's reference, so this reader keeps the old contents.
        m_properties = parent.m_properties;
        m_strPrefix = parent.m_strPrefix;
        m_fileStr = parent.m_fileStr;
        m_section = parent.m_section;
        if (strPrefix != null && strPrefix.length() > 0)
            m_strPrefix = makeKey(strPrefix);

        // If the parent has a default reader, use it with the new prefix ...
        m_parentDefault = parent.m_defaultReader;
        if (m_parentDefault!=null)
            m_parentDefaultPrefix = strPrefix;
    }

    /**
     * Set a default property reader to be used when the evaluation of
     * a property in the top level fails.
     *
     * @param   r               an instance of PropertyReader to continue with
     *                          if the current property reader is unable to
     *                          resolve a key.
     */
    public void setDefaultReader(final PropertyReader r)
    {
        m_defaultReader = r;
    }

    /**
     * Get default property reader if it is set
     *
     * @return  default reader, null if no default reader set
     */
    public PropertyReader getDefaultReader()
    {
        return m_defaultReader;
    }

    /**
     * Get the current prefix of the property reader.
     *
     * @return  the current prefix of the property reader.
     */
    @Override
    public String toString()
    {
        return m_strPrefix == null ? "" : m_strPrefix;
    }

    /**
     * Get the set of key names that are accessible to the property in the
     * current property reader. The key names are relative to the property
     * reader.
     *
     * @return  a set of key names.
     */
    public Set getKeyNames()
    {
        Set set = new HashSet();
        // The default reader's names form the base set, and names from this reader are added on
        // top. Duplicates collapse because the result is a Set.
        if (m_defaultReader!=null)
            set = m_defaultReader.getKeyNames();

        // if specified merge parents keys - careful they must be converted
        // into combination of prefix reader key;-)
        if (m_parentDefault != null)
            mergePrefixedKeys(set, m_parentDefault.getKeyNames(), m_parentDefaultPrefix + KEY_SEP);

        // With a prefix only keys below it are exposed, stripped of the prefix. Without one, every
        // key in the Properties is exposed as is.
        if (m_strPrefix != null)
            mergePrefixedKeys(set, m_properties.keySet(), m_strPrefix + KEY_SEP);
        else
            set.addAll(m_properties.keySet());

        return set;
    }

    private void mergePrefixedKeys(final Set mergeSet, final Set keys, final String prefix)
    {
        // The keys are sorted so that all keys starting with the prefix are contiguous from
        // tailSet(prefix) on. The loop can therefore stop at the first key that does not extend
        // the prefix. Every key must be a String for the sort and the cast.
        final SortedSet sorted = new TreeSet(keys);
        final SortedSet tail = sorted.tailSet(prefix);
        final Iterator iter = tail.iterator();
        while (iter.hasNext())
        {
            final String key = (String)iter.next();
            // A key longer than the prefix is stored relative to it, for example "db.url" under
            // prefix "db." becomes "url".
            if (key.startsWith(prefix) && key.length() != prefix.length())
                mergeSet.add(key.substring(prefix.length()));
            else
                break;
        }
    }

    /**
     * Gets a set of keys from the properties. The complete set of keys is
     * returned, irrespective of the prefix used by the PropertyFile. This
     * method provides direct access to the properties.
     *
     * @return  a set of keys.
     */
    public Set getKeys()
    {
        return m_properties.keySet();
    }

    /**
     * Get a String which represents all the properties of the
     * PropertyReader.
     *
     * @return  a String containing the property values.
     */
    public String getContentsString()
    {
        return m_properties.toString();
    }

    /**
     * Retrieve a property as a boolean using a default value if
     * undefined.
     *
     * @param strKey        the key to retrieve.
     * @param boolDefault   the default to be used if no property exists.
     * @return  the property converted to a boolean value.
     * @throws  InvalidPropertyException if the value does not start with one
     *          of 0fFnN1tTyY.
     */
    public boolean getAsBoolean(final String strKey, final boolean boolDefault)
        throws InvalidPropertyException
    {
        final String strValue = getValue(strKey, null);

        if (strValue == null)
            return boolDefault;

        return parseBoolean(strKey, strValue);
    }

    /**
     * Retrieve a property as a boolean.
     *
     * @param strKey        the key to retrieve.
     * @return  the property converted to a boolean value.
     * @throws  InvalidPropertyException if the value does not start with one
     *          of 0fFnN1tTyY.
     */
    public boolean getAsBoolean(final String strKey)
        throws PropertyException
    {
        final String strValue = getMandatoryValue(strKey, ID_BOOLEAN);

        return parseBoolean(strKey, strValue);
    }

    /**
     * Private method to actually parse the textual String representation of
     * a boolean, returning <code>true</code> if the string starts with
     * 'y','Y','t','T' or '1', and <code>false</code> if the String starts
     * with 'n','N','f','F' or '0'.
     *
     * @param strKey        the key to retrieve.
     * @param strValue      the string to be parsed to a boolean.
     * @return              the boolean value found in the string.
     * @throws  InvalidPropertyException if the value does not start with one
     *          of 0fFnN1tTyY.
     */
    protected boolean parseBoolean(final String strKey, final String strValue)
        throws InvalidPropertyException
    {
        // An empty value is an error here, not a reason to fall back to the default.
        if (strValue.length() < 1)
            throw new InvalidPropertyException(this, strKey, ID_BOOLEAN, "Value is \"\"");

        // Deal with the character values
        switch (strValue.charAt(0))
        {
            // Only the first character decides, so "yes", "true" and "10" are true, while "no",
            // "false" and "0x" are false. Anything else, such as "on", throws.
            case 'Y': case 'y': case '1':
            case 'T': case 't':
                return true;
            default:
                throw new InvalidPropertyException(this, strKey, ID_BOOLEAN, strValue);
            case 'N': case 'n': case '0':
            case 'F': case 'f':
                return false;
        }
    }

    /**
     * Retrieve a property as a Class.
     *
     * @param strKey        the key to retrieve.
     * @return  the property converted to a Class.
     * @throws  ClassNotFoundException if the class name is invalid.
     */
    public Class getAsClass(final String strKey)
        throws MissingPropertyException, ClassNotFoundException
    {
        final String strValue = getMandatoryValue(strKey, ID_CLASS);

        return Class.forName(strValue);
    }

    /**
     * Retrieve a property as a Class.
     *
     * @param strKey        the key to retrieve.
     * @param strDefault    the default to be used if no property exists.
     * @return  the property converted to a Class.
     * @throws  ClassNotFoundException if the class name is invalid.
     */
    public Class getAsClass(final String strKey, final String strDefault)
        throws ClassNotFoundException
    {
        final String strValue = getValue(strKey, strDefault);

        if (strValue!=null)
            return Class.forName(strValue);
        else
            return null;
    }

    /**
     * Retrieve a property as a String.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a String.
     * @throws  MissingPropertyException if no property exists of this name.
     */
    public String getAsString(final String strKey)
        throws MissingPropertyException
    {
        return getMandatoryValue(strKey, ID_STRING);
    }

    /**
     * Retrieve a property as a String.
     *
     * @param strKey        the key to retrieve.
     * @param strDefault    the default to be used if no property exists.
     * @return  the property as a String.
     */
    public String getAsString(final String strKey, final String strDefault)
    {
        return getValue(strKey, strDefault);
    }

    /**
     * Get the property as a Locale object.
     *
     * @param   strKey          the key name of the property.
     * @return  a locale object.
     */
    public Locale getAsLocale(final String strKey)
        throws PropertyException
    {
        return parseLocale(strKey, getMandatoryValue(strKey, ID_LOCALE));
    }

    /**
     * Get the property as a Locale object.
     *
     * @param   strKey          the key name of the property.
     * @param   localeDefault   a locale to return if there is no property.
     * @return  a locale object.
     */
    public Locale getAsLocale(final String strKey, final Locale localeDefault)
        throws PropertyException
    {
        final String strValue = getValue(strKey, null);
        if (strValue != null)
            return parseLocale(strKey, strValue);
        else
            return localeDefault;
    }

    /**
     * Parse the values defining a locale and from it return a locale
     * object.
     */
    protected Locale parseLocale(final String strKey, final String strValue)
        throws PropertyException
    {
        final StringTokenizer st =
            new StringTokenizer(strValue, " \t_-:,;");
        // Tokens are split on space, tab, '_', '-', ':', ',' and ';'. "en_US" gives Locale("en",
        // "US") and "en_US_WIN" adds a variant. Tokens beyond the third are ignored, and a single
        // token is rejected.
        if (st.countTokens() < 2)
            throw new InvalidPropertyException(this, strKey, ID_LOCALE, strValue);
        else if (st.countTokens() == 2)
            return new Locale(st.nextToken(), st.nextToken());
        else
            return new Locale(st.nextToken(), st.nextToken(), st.nextToken());
    }

    /**
     * Retrieve a property as a long.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a long.
     * @throws  PropertyException if no property exists of this name,
     *          or the property value is not a number.
     */
    public long getAsLong(final String strKey)
        throws PropertyException
    {
        final String strValue = getMandatoryValue(strKey, ID_LONG);

        // The default of 0 is never used here, because getMandatoryValue never returns null.
        return parseLong(strKey, strValue, Long.MIN_VALUE, Long.MAX_VALUE, 0);
    }

    /**
     * Retrieve a property as a long, whilst range checking the data.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a long.
     * @throws  PropertyException if no property exists of this name,
     *          or the property value is not a number in the range {lMin,lMax}.
     */
    public long getAsLong(final String strKey, final long lMin, final long lMax)
        throws PropertyException
    {
        final String strValue = getMandatoryValue(strKey, ID_LONG);

        return parseLong(strKey, strValue, lMin, lMax, 0);
    }

    /**
     * Retrieve a property as a long.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a long, or the supplied default if no
     *          property exists of this name.
     * @throws  InvalidPropertyException if the property value is not a
     *          number.
     */
    public long getAsLong(final String strKey, final long lDefault)
        throws InvalidPropertyException
    {
        final String strValue = getValue(strKey, null);
        // A missing key returns lDefault without any range check, so the default may lie outside
        // the range.
        return parseLong(strKey, strValue, Long.MIN_VALUE, Long.MAX_VALUE,
                         lDefault);
    }

    /**
     * Retrieve a property as a long, whilst range checking the data.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a long, or the supplied default if no
     *          property exists of this name.
     * @throws  InvalidPropertyException if the property value is not a
     *          number in the range {lMin,lMax}.
     */
    public long getAsLong(final String strKey, final long lMin, final long lMax,
                          final long lDefault)
        throws InvalidPropertyException
    {
        final String strValue = getValue(strKey, null);
        return parseLong(strKey, strValue, lMin, lMax, lDefault);
    }

    /**
     * Parse a long value from the string value and, if null is passed, return
     * the default.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a long, or the supplied default if no
     *          property exists of this name.
     * @throws  InvalidPropertyException if the property value is not a
     *          number in the range {lMin,lMax}.
     */
    protected long parseLong(final String strKey, final String strValue,
                             final long lMin, final long lMax,
                             final long lDefault)
        throws InvalidPropertyException
    {
        if (strValue != null)
        {
            final StringBuffer sb = new StringBuffer(strValue);
            // Radix.splitRadix receives the buffer, and the radix it returns is used to parse
            // whatever the buffer holds afterwards.
            final int iRadix = Radix.splitRadix(sb);
            try
            {
                final long lVal = Long.parseLong(sb.toString(), iRadix);
                // The bounds are inclusive. The type's own range is enforced by Long.parseLong,
                // whose overflow surfaces as a plain "number" error below.
                if      (lVal < lMin)
                    throw new InvalidPropertyException(this, strKey, ID_NUMBER + "( < " + lMin + ")", strValue);
                else if (lVal > lMax)
                    throw new InvalidPropertyException(this, strKey, ID_NUMBER + "( > " + lMax + ")", strValue);
                else
                    return lVal;
            }
            catch (final NumberFormatException nfe)
            {
                // Malformed text and overflow both map to InvalidPropertyException. The original
                // text is reported, not the text left after the radix split.
                throw new InvalidPropertyException(this, strKey, ID_NUMBER, strValue);
            }
        }
        else
            return lDefault;
    }

    /**
     * Retrieve a property as an int.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a int.
     * @throws  PropertyException if no property exists of this name,
     *          or the property value is not a number.
     */
    public int getAsInteger(final String strKey)
        throws PropertyException
    {
        final String strValue = getMandatoryValue(strKey, ID_INT);

        return parseInteger(strKey, strValue,
                            Integer.MIN_VALUE, Integer.MAX_VALUE, 0);
    }

    /**
     * Retrieve a property as an int, whilst range checking the data.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a int.
     * @throws  PropertyException if no property exists of this name,
     *          or the property value is not a number in the range {iMin,iMax}.
     */
    public int getAsInteger(final String strKey, final int iMin, final int iMax)
        throws PropertyException
    {
        final String strValue = getMandatoryValue(strKey, ID_INT);

        return parseInteger(strKey, strValue, iMin, iMax, 0);
    }

    /**
     * Retrieve a property as an int.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a int, or the supplied default if no
     *          property exists of this name.
     * @throws  InvalidPropertyException if the property value is not a
     *          number.
     */
    public int getAsInteger(final String strKey, final int iDefault)
        throws InvalidPropertyException
    {
        final String strValue = getValue(strKey, null);
        return parseInteger(strKey, strValue,
                            Integer.MIN_VALUE, Integer.MAX_VALUE, iDefault);
    }

    /**
     * Retrieve a property as an int, whilst range checking the data.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a int, or the supplied default if no
     *          property exists of this name.
     * @throws  InvalidPropertyException if the property value is not a
     *          number in the range {iMin,iMax}.
     */
    public int getAsInteger(final String strKey, final int iMin, final int iMax,
                            final int iDefault)
        throws InvalidPropertyException
    {
        final String strValue = getValue(strKey, null);
        return parseInteger(strKey, strValue, iMin, iMax, iDefault);
    }

    /**
     * Retrieve a property as a list of int.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a list of int.
     * @throws  PropertyException if no property exists of this name,
     *          or the property value is not a list of numbers.
     */
    public List getAsIntegerList(final String strKey)
            throws PropertyException
    {
        final List l = getAsStringList(strKey);

        final List result = new LinkedList();
        final Iterator iter = l.iterator();
        while (iter.hasNext())
        {
            final String strVal = (String)iter.next();
            // Each element is parsed separately with the radix rules. The first bad element throws
            // and discards the whole list.
            result.add(Integer.valueOf(
                    parseInteger(strKey, strVal, Integer.MIN_VALUE, Integer.MAX_VALUE, 0)));
        }
        return result;
    }

    /**
     * Retrieve a property as a list of String, split at ',' and ';'.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a list of String.
     * @throws  PropertyException if no property exists of this name.
     */
    public List getAsStringList(final String strKey)
            throws PropertyException
    {
        final List result = new LinkedList();
        final String str = getAsString(strKey);
        // Empty and blank entries are dropped, so "a,,b; " gives [a, b]. A value with only
        // separators gives an empty list, not an exception.
        final StringTokenizer tok = new StringTokenizer(str, ",;");
        while (tok.hasMoreTokens())
        {
            final String strVal = tok.nextToken().trim();
            if (strVal.length() > 0)
                result.add(strVal);
        }
        return result;
    }

    /**
     * Parse an integer value from the string value and, if null is passed,
     * return the default.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a int, or the supplied default if no
     *          property exists of this name.
     * @throws  InvalidPropertyException if the property value is not a
     *          number in the range {iMin,iMax}.
     */
    protected int parseInteger(final String strKey, final String strValue,
                               final int iMin, final int iMax,
                               final int iDefault)
        throws InvalidPropertyException
    {
        if (strValue != null)
        {
            final StringBuffer sb = new StringBuffer(strValue);
            final int iRadix = Radix.splitRadix(sb);
            try
            {
                // The same radix handling as parseLong applies. Values beyond the int range fail
                // in parseInt and are reported as "number".
                final int iVal = Integer.parseInt(sb.toString(), iRadix);
                if      (iVal < iMin)
                    throw new InvalidPropertyException(this, strKey, ID_NUMBER + "( < " + iMin + ")", strValue);
                else if (iVal > iMax)
                    throw new InvalidPropertyException(this, strKey, ID_NUMBER + "( > " + iMax + ")", strValue);
                else
                    return iVal;
            }
            catch (final NumberFormatException nfe)
            {
                throw new InvalidPropertyException(this, strKey, ID_NUMBER, strValue);
            }
        }
        else
            return iDefault;
    }

    /**
     * Retrieve a property as a short.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a short.
     * @throws  PropertyException if no property exists of this name,
     *          or the property value is not a number.
     */
    public short getAsShort(final String strKey)
        throws PropertyException
    {
        final String strValue = getMandatoryValue(strKey, ID_SHORT);

        return parseShort(strKey, strValue, Short.MIN_VALUE, Short.MAX_VALUE, (short)0);
    }

    /**
     * Retrieve a property as a short, whilst range checking the data.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a short.
     * @throws  PropertyException if no property exists of this name,
     *          or the property value is not a number in the range {iMin,iMax}.
     */
    public short getAsShort(final String strKey, final short iMin, final short iMax)
        throws PropertyException
    {
        final String strValue = getMandatoryValue(strKey, ID_SHORT);

        return parseShort(strKey, strValue, iMin, iMax, (short)0);
    }

    /**
     * Retrieve a property as a short.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a short, or the supplied default if no
     *          property exists of this name.
     * @throws  InvalidPropertyException if the property value is not a
     *          number.
     */
    public short getAsShort(final String strKey, final short iDefault)
        throws InvalidPropertyException
    {
        final String strValue = getValue(strKey, null);
        return parseShort(strKey, strValue, Short.MIN_VALUE, Short.MAX_VALUE, iDefault);
    }

    /**
     * Retrieve a property as a short, whilst range checking the data.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a short, or the supplied default if no
     *          property exists of this name.
     * @throws  InvalidPropertyException if the property value is not a
     *          number in the range {iMin,iMax}.
     */
    public short getAsShort(final String strKey, final short iMin, final short iMax,
                            final short iDefault)
        throws InvalidPropertyException
    {
        final String strValue = getValue(strKey, null);
        return parseShort(strKey, strValue, iMin, iMax, iDefault);
    }

    /**
     * Parse a short value from the string value and, if null is passed, return
     * the default.
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a short, or the supplied default if no
     *          property exists of this name.
     * @throws  InvalidPropertyException if the property value is not a
     *          number in the range {iMin,iMax}.
     */
    protected short parseShort(final String strKey, final String strValue,
                               final short iMin, final short iMax,
                               final short iDefault)
        throws InvalidPropertyException
    {
        if (strValue != null)
        {
            final StringBuffer sb = new StringBuffer(strValue);
            final int iRadix = Radix.splitRadix(sb);
            try
            {
                // Values beyond the short range fail in parseShort and are reported as "number".
                final short iVal = Short.parseShort(sb.toString(), iRadix);
                if      (iVal < iMin)
                    throw new InvalidPropertyException(this, strKey, ID_NUMBER + "( < " + iMin + ")", strValue);
                else if (iVal > iMax)
                    throw new InvalidPropertyException(this, strKey, ID_NUMBER + "( > " + iMax + ")", strValue);
                else
                    return iVal;
            }
            catch (final NumberFormatException nfe)
            {
                throw new InvalidPropertyException(this, strKey, ID_NUMBER, strValue);
            }
        }
        else
            return iDefault;
    }

    /**
     * Retrieve a property value as one of a set of possible choices.
     */
    public int getAsChoice(final String strKey, final Object[] choices,
                           final boolean isCaseSensitive)
        throws PropertyException
    {
        return getAsChoice(strKey, choices, isCaseSensitive, -1);
    }

    /**
     * Retrieve a property value as one of a set of possible choices, with
     * a default choice defined as the index within the set of the default
     * choice.
     */
    public int getAsChoice(final String strKey, final Object[] choices,
                           final boolean isCaseSensitive,
                           final int iDefaultIndex)
        throws PropertyException
    {
        final String strValue;
        // A negative default index makes the property mandatory. A missing key then throws
        // MissingPropertyException instead of returning the index.
        if (iDefaultIndex < 0)
            strValue = getMandatoryValue(strKey, ID_CHOICE);
        else
        {
            strValue = getValue(strKey, null);
            if (strValue == null)
                return iDefaultIndex;
        }

        // Choices are compared by toString(), and the first match wins when choices repeat.
        for (int i = 0; i < choices.length; i++)
        {
            if (isCaseSensitive)
            {
                if (strValue.equals(choices[i].toString()))
                    return i;
            }
            else
            {
                if (strValue.equalsIgnoreCase(choices[i].toString()))
                    return i;
            }
        }
        // A present value that matches no choice always throws, even when a default index was
        // given.
        throw new InvalidPropertyException(this, strKey, ID_CHOICE, strValue);
    }

    /**
     * This function gets a list of values under a particular key.
     * Values are read from the keys strKeyRoot + ".1", strKeyRoot + ".2", ...
     * until the first missing key.
     * <P>
     * So, if the PropertyReader contains the following keys:
     * <PRE>
     *      rule.1=image
     *      rule.2=forwards
     *      rule.3=backwards
     * </PRE>
     * calling
     * <PRE>
     *      getAsList("rule")
     * </PRE>
     * returns the values listed under the "rule" heading, in order.
     *
     * @param   strKeyRoot      the key root from which to read.
     * @return  an ordered list of all parameter string entries under a root key.
     */
    public List getAsList(final String strKeyRoot)
    {
        final List list = new ArrayList();
        final StringBuffer sbRoot = new StringBuffer(strKeyRoot);
        sbRoot.append(KEY_SEP);
        final int rootLen = sbRoot.length();
        // Reading stops at the first missing index. With rule.1 and rule.3 only rule.1 is
        // returned, and without rule.1 the list is empty.
        for (int i = 1;; i++)
        {
            sbRoot.append(i);
            String strParams = null;
            try
            {
                strParams = getAsString(sbRoot.toString());
            }
            catch (final MissingPropertyException mpe)
            {
                return list;
            }
            list.add(strParams);
            // The buffer is cut back to "root." so the next index replaces the previous one
            // instead of appending to it.
            sbRoot.setLength(rootLen);
        }
    }

    /**
     * This function gets a list of property groups from under a particular key.
     * Groups are read from the keys strKeyRoot + ".1", strKeyRoot + ".2", ...
     * until the first missing key. Each group holds the value of its key and a
     * reader prefixed with that key; groups whose "ignore" property is true or
     * invalid are skipped.
     * <PRE>
     *      file.1=foo
     *      file.1.param=bar
     *      file.2=mayflower
     *      file.2.param=kitten
     * </PRE>
     *
     * @param   strKeyRoot      the key root from which to read.
     * @return  an ordered array of the property groups under a root key.
     */
    public PropertyGroup[] getAsGroups(final String strKeyRoot)
    {
        return getAsGroups(strKeyRoot, this);
    }

    /**
     * This function gets a list of property groups from under a particular key,
     * as {@link #getAsGroups(String)}, but using the given reader as the default
     * reader of each group.
     *
     * @param   strKeyRoot      the key root from which to read.
     * @param   dfltRdr         the default reader set on each group reader.
     * @return  an ordered array of the property groups under a root key.
     */
    public PropertyGroup[] getAsGroups(final String strKeyRoot, final PropertyReader dfltRdr)
    {
        final List list = new ArrayList();
        final StringBuffer sbRoot = new StringBuffer(strKeyRoot);
        sbRoot.append(KEY_SEP);
        final int rootLen = sbRoot.length();
        for (int i = 1;; i++)
        {
            sbRoot.append(i);
            final String strPrefix = sbRoot.toString();
            final String strMasterVal;
            final PropertyReader grpRdr;
            final PropertyGroup g;

            try
            {
                strMasterVal = getAsString(strPrefix);
                // The group reader shares this reader's Properties, and its prefix is nested below
                // this reader's prefix.
                grpRdr = new PropertyReader(this, strPrefix);

                // handle the KEY_IGNORE (config ignored if present)
                boolean ignore=false;
                try
                {
                    // "ignore" is read before the default reader is set. An ignore key in dfltRdr
                    // therefore cannot hide the group, while one inherited through this reader's
                    // own default reader can.
                    ignore=grpRdr.getAsBoolean(KEY_IGNORE, false);
                }
                catch (final InvalidPropertyException ipe)
                {
                    // here: means ignore was specified but has weird arguments
                    // so it can not be false;-). well, this parsing is not the
                    // job of the reader...
                    ignore=true;
                }

                // An ignored group still consumes its index, so file.2 is still examined after an
                // ignored file.1.
                if (!ignore)
                {
                    grpRdr.setDefaultReader(dfltRdr);
                    g = new PropertyGroup(strPrefix, strMasterVal, grpRdr);

                    list.add(g);
                }
            }
            catch (final MissingPropertyException mpe)
            {
                // A missing first index yields an empty array, never null.
                final PropertyGroup[] res = new PropertyGroup[list.size()];
                if (list.size() > 0)
                    list.toArray(res);
                return res;
            }
            sbRoot.setLength(rootLen);
        }
    }

    /**
     * This function returns the PropertyGroups for all keys of the form
     * strKeyRoot + '.' + [^.]+
     *
     * example:
     * <code>camel.afrika.legs=4</code>
     * <code>camel.jumps=actor.jumps</code>
     *
     * <code>prp.getAsSparseGroups("camel")</code>
     * returns an array containing camel.jumps, but not camel.afrika.legs
     *
     * @param   strKeyRoot      the key root from which to read.
     * @return  an array of the property groups under a root key.
     */
    public PropertyGroup[] getAsSparseGroups(final String strKeyRoot)
    {
        return getAsSparseGroups(strKeyRoot, this);
    }

    /**
     * This function returns the PropertyGroups for all keys of the form
     * strKeyRoot + '.' + [^.]+ as {@link #getAsSparseGroups(String)}, but
     * using the given reader as the default reader of each group.
     *
     * @param   strKeyRoot      the key root from which to read.
     * @param   dfltRdr         the default reader set on each group reader.
     * @return  an array of the property groups under a root key.
     */
    public PropertyGroup[] getAsSparseGroups(final String strKeyRoot,
                                             final PropertyReader dfltRdr)
    {
        final List list = new ArrayList();

        // collect and filter possible keys
        final Set keys = getKeyNames();
        final String expPrefix = strKeyRoot + KEY_SEP;
        // This is the index of the dot that ends the prefix. A later dot means a deeper key. For
        // root "camel" the index is 5, and "camel.afrika.legs" has its last dot at 12, so it is
        // rejected.
        final int expSepIndex = expPrefix.length()-1;

        // The key set is a HashSet, so the groups come back in no particular order.
        for (final Iterator it = keys.iterator(); it.hasNext();)
        {
            final String key = (String)it.next();
System.out.println(key);
            // A key equal to "root." also passes this test.
            if (key.startsWith(expPrefix)
                && key.lastIndexOf(KEY_SEP)<=expSepIndex)
            {
                // got one of our keys
                final String masterVal = getAsString(key, null);
                final PropertyReader grpRdr = new PropertyReader(this, key);

                // handle the KEY_IGNORE (config ignored if present)
                boolean ignore=false;
                try
                {
                    ignore=grpRdr.getAsBoolean(KEY_IGNORE, false);
                }
                catch (final InvalidPropertyException ipe)
                {
                    // here: means ignore was specified but has weird arguments
                    // so it can not be false;-). well, this parsing is not the
                    // job of the reader...
                    ignore=true;
                }

                // As in getAsGroups, an invalid "ignore" value counts as true and skips the group.
                if (!ignore)
                {
                    grpRdr.setDefaultReader(dfltRdr);
                    final PropertyGroup g = new PropertyGroup(key, masterVal, grpRdr);

                    list.add(g);
                }
            }
        }

        final PropertyGroup[] res = new PropertyGroup[list.size()];
        if (list.size() > 0)
            list.toArray(res);

        return res;
    }

    /**
     * Holds one group: its full key, the value at that key, and a reader prefixed with that key.
     */
    public static class PropertyGroup
    {
        private String _key;
        private String _master;
        private PropertyReader _rdr;

        private PropertyGroup(final String key, final String master,
                              final PropertyReader rdr)
        {
            _key = key;
            _master = master;
            _rdr = rdr;
        }

        public String getKey()
        {
            return _key;
        }

        public String getMasterValue()
        {
            return _master;
        }

        public Class getMasterValueAsClass()
        throws ClassNotFoundException
        {
            return Class.forName(_master);
        }

        public PropertyReader getPropertyReader()
        {
            return _rdr;
        }
    }

    /**
     * Retrieve a property as File.
     *
     * @param strKey        the key to retrieve.
     * @param parent        the parent for relative file objects
     * @return  the property as a File.
     * @throws  MissingPropertyException if no property exists of this name.
     */
    public File getAsFile(final String strKey, final File parent)
            throws MissingPropertyException
    {
        return buildFile(parent, getMandatoryValue(strKey, ID_FILE));
    }

    /**
     * Retrieve a property as File.
     *
     * @param strKey        the key to retrieve.
     * @param parent        the parent for relative file objects
     * @param fileNameDefault   the default to be used if no property exists.
     * @return  the property as a File.
     */
    public File getAsFile(final String strKey, final File parent,
                          final String fileNameDefault)
    {
        return buildFile(parent, getValue(strKey, fileNameDefault));
    }

    private File buildFile(final File parent, final String value)
    {
        if (value == null)
            return null;

        final File f = new File(value);
        // An absolute value ignores the parent, and a relative one is resolved against it.
        if (f.isAbsolute())
            return f;
        else
            return new File(parent, value);
    }

    /**
     * Retrieve a property as File name, all known separators converted
     * into OS specific file separator character !
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a file name
     * @throws  MissingPropertyException if no property exists of this name.
     */
    public String getAsFileName(final String strKey)
            throws MissingPropertyException
    {
        return parseFileName(strKey, getMandatoryValue(strKey, ID_FILE));
    }

    /**
     * Retrieve a property as File and if not present return default, please read
     * comments regarding conversion of separators into OS specific char.
     *
     * @param strKey        the key to retrieve.
     * @param fileNameDefault   the default to be used if no property exists.
     * @return  the property as a filename
     */
    public String getAsFileName(final String strKey,
                                final String fileNameDefault)
    {
        final String strValue = getValue(strKey, null);

        // The default goes through the same separator conversion as a read value.
        if (strValue != null)
            return parseFileName(strKey, strValue);
        else
            return parseFileName(strKey, fileNameDefault);
    }

    /**
     * Replace likely filename separators (<CODE>/</CODE> and <CODE>\</CODE>) found in <CODE>fileName</CODE>
     * by correct ones as used in OS system we are running in.
     *
     * @param fileName the file name which separators will be replaced
     * @return the converted file name
     */
    protected String parseFileName(final String strKey, String fileName)
    {
        if (fileName == null)
            return null;

        for (int i = 0; i < KNOWN_FILE_SEPARATORS.length; i++)
        {
            // A separator equal to the platform's own is left alone. On Windows '/' becomes '\',
            // elsewhere '\' becomes '/'.
            if (File.separatorChar!=KNOWN_FILE_SEPARATORS[i])
                fileName = fileName.replace(KNOWN_FILE_SEPARATORS[i], File.separatorChar);
        }
        return fileName;
    }

    /**
     * Retrieve a property as File pathname. This value is expected to contain
     * one or more file names separated by one of the KNOWN_FILE_PATH_SEPARATORS
     * separators. The file name separators are replaced the same way as for
     * <CODE>getAsFileName()</CODE>
     *
     * @param strKey        the key to retrieve.
     * @return  the property as a file name
     * @throws  PropertyException if no property exists of this name.
     */
    public String getAsFilePathName(final String strKey)
        throws PropertyException
    {
        return parseFilePathName(strKey, getMandatoryValue(strKey, ID_FILE));
    }

    /**
     * Retrieve a property as File path and if not present return default,
     * please read comments regarding conversion of separators into OS specific
     * char.
     *
     * @param strKey        the key to retrieve.
     * @param pathNameDefault   the default to be used if no property exists.
     * @return  the property as a filename
     */
    public String getAsFilePathName(final String strKey,
                                    final String pathNameDefault)
    {
        final String strValue = getValue(strKey, null);

        if (strValue != null)
            return parseFilePathName(strKey, strValue);
        else
            return parseFilePathName(strKey, pathNameDefault);
    }

    /**
     * Convert the file name separators found in <CODE>pathName</CODE> as
     * <CODE>parseFileName()</CODE> does.
     *
     * @param pathName the path name which separators will be replaced
     * @return the converted path name
     */
    protected String parseFilePathName(final String strKey, String pathName)
    {
        if (pathName == null)
            return null;

        for (int i = 0; i < KNOWN_FILE_PATH_SEPARATORS.length; i++)
        {
            if (File.pathSeparatorChar!=KNOWN_FILE_PATH_SEPARATORS[i])
                pathName = pathName.replace(KNOWN_FILE_PATH_SEPARATORS[i], File.pathSeparatorChar);
        }

        return parseFileName(strKey, pathName);
    }

    /**
     * Resolve a directory below <code>root</code> from a property, falling
     * back to <code>deflt</code> and optionally creating it.
     */
    public File getDirectory(final String key, final File root,
                             final String deflt, boolean create)
        throws PropertyException
    {
        String dir = null;
        try
        {
            dir = getAsFileName(key);
        }
        catch (final MissingPropertyException mpe)
        {
            // Without a default the missing-property error propagates. With one, the default is
            // used as the directory name.
            if (deflt==null)
                throw mpe;
            dir=deflt;
        }

        // The directory is resolved below root. A null root means the directory is relative to the
        // working directory, and an absolute dir overrides root.
        final File f = buildFile(root, dir);
        boolean ok = f.isDirectory();
        if (!ok)
        {
            ok = false;
            if (create)
                ok = f.mkdirs();

            // A path that exists but is not a directory always fails, even when create is true.
            if (!ok)
                throw new PropertyException(this, key, "directory", "can not create or bad directory = " + f.getAbsolutePath());
        }

        return f;
    }

    /**
     * Resolve an IP address from a String representing a unique host name
     *
     * @param strKey        the key to retrieve.
     * @return  InetAddress the resolved address
     * @throws  PropertyException if the property is missing or its value is
     *          not resolvable
     */
    public InetAddress getAsInetAddress(final String strKey)
        throws PropertyException
    {
        return parseInetAddress(strKey, getMandatoryValue(strKey, ID_INET));
    }

    public InetAddress getAsInetAddress(final String strKey, final InetAddress defaultAddr)
        throws PropertyException
    {
        final String strAddr = getValue(strKey, null);
        if (strAddr == null)
            return defaultAddr;
        return parseInetAddress(strKey, strAddr);
    }

    /***
     * Method parseInetAddress.
     * @param strKey
     * @param strValue
     * @return InetAddress
     */
    private InetAddress parseInetAddress(final String strKey, final String strValue)
        throws InvalidPropertyException
    {
        try
        {
            // A host name may cause a name-service lookup, while a literal IP address is accepted
            // without one.
            return InetAddress.getByName(strValue);
        }
        catch (final UnknownHostException ex)
        {
            throw new InvalidPropertyException(this, strKey, ID_INET, strValue);
        }
    }

    /***
     * Method makeKey.
     * @param strKey
     * @return String
     */
    private String makeKey(final String strKey)
    {
        // With prefix "db" the key "url" becomes "db.url".
        if (m_strPrefix != null)
            return m_strPrefix + KEY_SEP + strKey;
        else
            return strKey;
    }

    /***
     * Make a derivative key from a reader which could be based on some parent.
     *
     * @param prefix the parent used
     * @param strKey the key for which to find a pointer
     * @return String
     */
    private String makeKey(final String prefix, final String strKey)
    {
        if (prefix != null)
            return prefix + KEY_SEP + strKey;
        else
            return strKey;
    }

    /**
     * Start to record all values returned for accessed keys into
     * <code>prp</code>. It is assumed that only one thread uses this facility.
     * Call <code>stopInitOfPublishableProperties()</code> when done.
     */
    public void startInitOfPublishableProperties(final Properties prp)
    {
        // The properties are held by reference and filled on each successful getValue until stop
        // is called. No synchronization is done.
        m_initPublishableProperties = prp;
    }

    /**
     * Stop pushing known values of published properties to the keeper. The
     * keeper is not told anything anymore.
     */
    public void stopInitOfPublishableProperties()
    {
        m_initPublishableProperties = null;
    }

    /* INTERNAL METHODS HERE TO FETCH PROPERTIES */

    /***
     * Method getValue.
     * @param strKey
     * @param strDefault
     * @return String
     */
    private String getValue(final String strKey, final String strDefault)
    {
        // Lookup order is: this reader's own prefixed key, then the parent's default reader under
        // the prefix this reader was derived with, then this reader's own default reader with the
        // unprefixed key, then the caller's default. The first non-null value wins.
        String strValue = m_properties.getProperty(makeKey(strKey));
        if (strValue == null && m_parentDefault != null)
            strValue = m_parentDefault.getValue(makeKey(m_parentDefaultPrefix,strKey), null);
        if (strValue == null && m_defaultReader != null)
            strValue = m_defaultReader.getValue(strKey, null);
        if (strValue == null)
            strValue = strDefault;

        // Substitution also applies to caller-supplied defaults. A value from a default reader has
        // already been substituted there and is substituted again here.
        if (strValue != null && g_sysPropSubstitutor != null)
            strValue = g_sysPropSubstitutor.substituteSysProp(strValue);

        // if init for publishables, save all properties accessed
        // here when they resolved to something (defaults included)
        if (m_initPublishableProperties != null && strValue != null)
            m_initPublishableProperties.put(strKey, strValue);

        return strValue;
    }

    private String getMandatoryValue(final String strKey,
                                     final String strExceptionType)
            throws MissingPropertyException
    {
        final String strValue = getValue(strKey, null);
        if (strValue == null)
            throw new MissingPropertyException(this, strKey, strExceptionType);

        return strValue;
    }

    /**
     * A little class that does System Property substitution in a string.
     */
    private static class SysPropSubstitutor
    {
        // matches %SYSPROP{"key"}% or %SYSPROP{"key", "default"}%
        private Pattern _pattern;

        SysPropSubstitutor()
        {
            // double quotes define start and end of a token; the optional
            // quoted elements after the key are captured as the default (the last one wins)
            _pattern = Pattern.compile("%SYSPROP\\{\\s*\"([^\"]*)\"\\s*(?:,\\s*\"([^\"]*)\"\\s*)*?\\}%");
        }

        /**
         * Substitute all properties. The <code>val</code> will be searched for
         * <code>"%SYSPROP{"xyz"}%"</code> values, where the placeholder will be
         * substituted with the system property value <code>xyz</code>.  If no
         * such system property was defined the placeholder is replaced by the
         * given default, or removed if there is none.
         *
         * @param val the value to be changed.
         * @return val with all placeholders substituted with
         *            the corresponding system property values.
         */
        String substituteSysProp(final String val)
        {
            final Matcher m = _pattern.matcher(val);
            boolean found = m.find();
            if (found)
            {
                // got one ;-)
                final StringBuffer sb = new StringBuffer();
                do
                {
                    final String key = m.group(1);
                    final String dflt = m.group(2);
                    // When the placeholder has no default, group 2 is null, so an unset property
                    // yields null here.
                    String replace = System.getProperty(key, dflt);
                    if (replace==null)
                    {
                        // An unset property with no default removes the placeholder entirely
                        // rather than leaving it in the text.
                        replace = "";
                    }
                    // quoteReplacement makes '$' and '\' in a property value literal. Without it
                    // appendReplacement would read them as group references or escapes and could
                    // throw.
                    m.appendReplacement(sb, Matcher.quoteReplacement(replace));

                    found = m.find();
                }
                while (found);
                // Text after the last placeholder is copied unchanged.
                m.appendTail(sb);
                return sb.toString();
            }

            return val;
        }
    }

    /**
     * Lists the properties of the named file, optionally restricted to a
     * section, on standard output.
     */
    public static void main(final String[] arg)
    {
        if (arg.length == 0)
        {
            System.err.println("Usage: java com.lordevik.tt.genSrv.Components.Utilities.PropertyReader file [section]");
            System.exit(1);
        }

        final String file = arg[0];
        String section = null;
        if (arg.length > 1)
            section = arg[1];

        try
        {
            // A load or parse failure is printed, and the exit status is unchanged.
            new PropertyReader(file, section).m_properties.list(System.out);
        }
        catch (final Throwable t)
        {
            t.printStackTrace();
        }
    }
}
