package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 *  Set of Properties grouped by sections, as found in initialization files where a section
 *  is defined by a text delimited as follow [Section Name], the text between
 *  brackets being the text which identifies the section.
 *  Keys found before any section belong to the null section. This null section is only
 *  available when it has been accepted, e.g. with the constructor
 *  PropertySectionSet(File aFile, boolean acceptNullSection) or setAcceptNullSection(true);
 *  otherwise reading such keys raises an IllegalArgumentException.
 *  Lines starting with one of the comment characters are ignored.
 *  The class contains also several methods to access data:
 *  <ul>
 *  <li> sectionIterator() allows to get the list of all section names.</li>
 *  <li> put(sectionName, properties) sets the properties of the given section</li>
 *  <li> put(sectionName, key, value) adds a new entry into the given section</li>
 *  </ul>
 */
public class PropertySectionSet
{
    /**
     * Maps each named section to its Properties; the null section is kept apart in m_nullSection
     * because it has no name to map.
     */
    private HashMap m_map = new HashMap();
    private char[] m_commentStart;
    private boolean m_accept = false;
    private Properties m_nullSection = null;
    private String m_encoding = "8859_1";
    
    public PropertySectionSet()
    {
        // These four characters open a comment line unless another set is given.
        this(";!#*");
    }
    
    public PropertySectionSet(InputStream is) throws IOException
    {
        this();
        readProperty(is);
    }
    
    public PropertySectionSet(File f) throws IOException 
    {
        this();
        readProperty(f);
    }
    
    public PropertySectionSet(String commentStart)
    {
        setCommentStart(commentStart);
    }
    
    public PropertySectionSet(File f, String commentStart) throws IOException
    {
        this(commentStart);
        readProperty(f);
    }

    public PropertySectionSet(File f, boolean acceptNullSection) throws IOException
    {
        this();
        setAcceptNullSection(acceptNullSection);
        readProperty(f);
    }
    
    public PropertySectionSet(File f, String commentStart, boolean acceptNullSection) throws IOException
    {
        this(commentStart);
        setAcceptNullSection(acceptNullSection);
        readProperty(f);
    }
    
    public PropertySectionSet(InputStream is, String commentStart) throws IOException
    {
        this(commentStart);
        readProperty(is);
    }
    
    public PropertySectionSet(InputStream is, String commentStart, boolean acceptNullSection) throws IOException
    {
        this(commentStart);
        setAcceptNullSection(acceptNullSection);
        readProperty(is);
    }
    
    public void setCommentStart(String commentStart)
    {
        // Sorting is required because readProperty looks up the first character with
        // Arrays.binarySearch, which needs a sorted array.
        m_commentStart = commentStart.toCharArray();
        Arrays.sort(m_commentStart);
    }
    
    public void setEncoding(String enc)
    {
        m_encoding = enc;
    }
    
    public String getEncoding()
    {
        return m_encoding;
    }
    
    public void setAcceptNullSection(boolean accept)
    {
        m_accept = accept;
    }
    
    /**
     * Default method to create Properties, so that any sub class implementation only implement
     * implementation of this method to have its sections created when needed with the new
     * derived Properties class type.
     * @return A Properties instance
     */
    protected Properties createProperties()
    {
        return new Properties();
    }
    
    public void readProperty(File f) throws IOException
    {
        readProperty(f, false);
    }
    
    /**
     * With inverseKeyValue true, each "a=b" line is stored with key b and value a.
     */
    public void readProperty(File f, boolean inverseKeyValue) throws IOException
    {
        FileInputStream fileIn=null;
        try
        {
            fileIn = new FileInputStream(f);
            readProperty(fileIn, inverseKeyValue);
        }
        finally
        {
            // A failure to close is ignored so that it never hides an exception thrown while
            // reading.
            if(fileIn!=null)
            {
                try
                {
                    fileIn.close();
                }
                catch(IOException e)
                {}
            }
        }
    }

    public Iterator sectionIterator()
    {
        return new SectionIterator();
    }

    public Collection sectionCollection()
    {
        return new AbstractSet()
        {
            public Iterator iterator()
            {
                return new SectionIterator();
            }

            public int size()
            {
                return m_map.size();
            }

            public boolean contains(Object o)
            {
                return m_map.containsKey(o);
            }

            public boolean remove(Object o)
            {
                return m_map.remove(o)!=null;
            }

            public void clear()
            {
                m_map.clear();
            }
        };
    }

    /**
     * Walks the section names, first yielding null for the null section when it is accepted and
     * set, then the map keys.
     */
    class SectionIterator implements Iterator
    {
        private Iterator m_hashIterator;
        private boolean m_lastNull = false;

        SectionIterator()
        {
            // A null inner iterator marks that the null section has not been yielded yet.
            if ((m_accept) && (m_nullSection != null))
            {
                m_hashIterator = null;
            } else
            {
                m_hashIterator = m_map.keySet().iterator();
            }
        }
        
        public boolean hasNext()
        {
            if (m_hashIterator == null)
            {
                // The pending null section always counts as one more element.
                return true;
            } else
            {
                return m_hashIterator.hasNext();
            }
        }
        
        public Object next()
        {
            Object result=null;
            
            if (m_hashIterator == null)
            {
                result=null;
                // After the null section is handed out, later calls go to the map key iterator.
                m_hashIterator = m_map.keySet().iterator(); //next call will work with hash tab
                m_lastNull = true;
            }
            else
            {
                result=m_hashIterator.next();
                m_lastNull = false;
            }
            return result;
        }

        public void remove()
        {
            if (m_hashIterator == null)
            {
                // The null section can be removed before next() or right after next() returned it.
                m_nullSection = null;
            }
            else if (m_lastNull)
            {
                m_nullSection = null;
                m_lastNull = false;
            }
            else
            {
                m_hashIterator.remove();
            }
        }
    }

    public void readProperty(InputStream is, boolean swapKeyValue) throws IOException
    {
        String currentSection = null;
        // Lines are decoded with the current encoding, so setEncoding must be called before
        // reading.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, m_encoding));
        boolean stop = false;
        while (!stop)
        {
            String line = reader.readLine();
            if (line == null)
            {
                stop = true;
            } else
            {
                // Empty lines and lines whose first character is a comment character are skipped;
                // an empty comment set disables comments.
                if ((line.length() != 0)
                        && (!((m_commentStart.length > 0) && (Arrays.binarySearch(m_commentStart, line.charAt(0)) >= 0))))
                {
                    if (isSection(line))
                    {
                        // Keys read until the first section line go to the null section, which
                        // throws unless it is accepted.
                        currentSection = readSection(line);
                    } else if (swapKeyValue) 
                    {
                        scanPutAndInvert(currentSection, line);
                    } else
                    {
                        scanPut(currentSection, line);
                    }
                }
            }
        }
        // The reader is closed only when reading ends normally, and closing it also closes the
        // given stream.
        reader.close();
    }
    
    public void readProperty(InputStream is) throws IOException
    {
        readProperty(is, false);
    }
    
    private void scanPut(String section, String line)
    {
        // Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c"; no trimming is
        // done, so spaces around '=' stay in the key or value.
        int eqPosition = line.indexOf('=');
        String value;
        String key;
        // A line without '=' becomes a key with an empty value.
        if (eqPosition < 0)
        {
            value = "";
            key = line;
        } else
        {
            value = line.substring(eqPosition + 1, line.length());
            key = line.substring(0, eqPosition);
        }
        put(section, key, value);
    }
    
    private void scanPutAndInvert(String section, String line)
    {
        int eqPosition = line.indexOf('=');
        // In swapped mode a line without '=' is dropped instead of stored.
        if (eqPosition >= 0)
        {
            String key = line.substring(eqPosition + 1, line.length());
            String value = line.substring(0, eqPosition);
            put(section, key, value);
        }
    }
    
    /**
     * Determines whether the parameter seems to be a section entry: 
     * e.g. [SECTION_NAME]
     * @param line Input section declaration to be checked
     * @return true if the first character is an opening bracket and if there is a closing one.
     */
    private boolean isSection(String line)
    {
        if (line.length() == 0)
        {
            return false;
        } else if ((line.charAt(0) == '[') && (line.indexOf(']') > 0))
        {
            return true;
        }
        return false;
    }
    
    /**
     * For a given section line, the method returns the section name, i.e. the text between the
     * first character and the first closing bracket. Returns null if the line is null.
     * @param sectionName input line declaring a section
     * @return Section name if line looks like [TEXT]
     */
    private String readSection(String sectionName)
    {
        if (sectionName == null)
        {
            return null;
        }
        // Only the text up to the first ']' is kept, so "[A]tail" names section "A".
        return sectionName.substring(1, sectionName.indexOf(']'));
    }
    
    public final Properties setSection(String strSection, Properties p)
    {
        if (strSection == null)
        {
            if (m_accept)
            {
                m_nullSection = p;
                // For the null section the new Properties is returned, not the previous one as the
                // map branch does.
                return m_nullSection;
            }
            else
            {
                throw new IllegalArgumentException("Attempt to get Null section");
            }
        } 
        else
        {
            // Returns the Properties previously stored under this name, or null.
            return (Properties) m_map.put(strSection, p);
        }
    }
    
    public Properties put(String strSection, Properties p)
    {
        return setSection(strSection, p);
    }
    
    /**
     * Returns the Properties of the section, creating it when it does not exist yet. Default
     * implementation calls createProperties() method for a new section. But if implementation
     * need to perform more treatment, and just for a section, then overloading this method is easier
     * than rewriting everything. 
     * @param strSection Section name or null for the null section
     * @return A not null properties instance.
     */
    protected Properties getSectionInstance(String strSection)
    {
        // Throws IllegalArgumentException for a null section name when the null section is not
        // accepted.
        Properties prop = getSection(strSection);
    	if (prop == null)
    	{
    		prop = createProperties();
            setSection(strSection, prop);
    	}
    	return prop;
    }
    
    public String put(String strSection, String strKey, String strValue)
    {
        Properties prop = getSectionInstance(strSection);
        // Returns the previous value of the key, or null if it was new.
        return (String)prop.setProperty(strKey, strValue);
    }
    
    /**
     * Return the key value and raise a runtime error if it does not exist.
     * Note that it will be impossible to return a null value.
     * @param strSection An existing section name. Should have been registered
     * using setSection or put, or read from input file.
     * @param strKey The key which value has to be obtained. Key should not be null.
     * @return value where section points on key
     * @throws UnknownKeyException if section does not exist, or key has not been found
     */
    public String getValue(String strSection, String strKey)
    {
        String result=null;
        
        Properties prop = getSection(strSection);
        if(prop!=null)
        {
            result=prop.getProperty(strKey);
        }
        // A missing section and a missing key both end in the same exception.
        if(result==null)
        {
            throw new UnknownKeyException("Unknown key " + strKey + " in section " + strSection);
        }
        return result;
    }
    
    /**
     * Returns the section indicated by parameter, or null if the section was not found.
     * A null section name throws an exception if m_accept is false, otherwise returns the null section.
     * @param strSection Section name where property file (.ini file) key must be searched in.
     * @return not null section if section exists
     * @throws IllegalArgumentException if section is null and m_accept is false
     */
    public Properties getSection(String strSection)
    {
        if (strSection == null)
        {
            if (m_accept)
            {
                return m_nullSection;
            } 
            else
            {
                throw new IllegalArgumentException ("Attempt to get Null section");
            }
        } 
        else
        {
            return (Properties) m_map.get(strSection);
        }
    }
    
    public void store(OutputStream out) throws IOException
    {
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, m_encoding));
        // write sections
        Iterator it = sectionIterator();
        while(it.hasNext())
        {
            // The first name may be null for the null section; formatSection turns it into an
            // empty header line.
            String section=(String)it.next();
            writeln(writer, formatSection(section));
            writer.flush();
            Properties prop = getSection(section);
            writeSection(writer, prop);
        }
        // The stream is flushed but left open for the caller.
        writer.flush();
    }
    
    protected String formatSection(String section)
    {
        if(section==null)
        {
            return "";
        }
        return "[" + section + "]";
    }
    
    private static void writeSection(BufferedWriter writer, Properties prop) throws IOException
    {
        if(prop!=null)
        {
            Enumeration e=prop.keys();
            while (e.hasMoreElements())
            {
                String key = (String) e.nextElement();
                String val = (String) prop.get(key);
                // Keys and values are written as they are, with no escaping, and in hash order
                // rather than file order.
                writeln(writer, key + "=" + val);
            }
        }
    }
    
    protected static void writeln(BufferedWriter bw, String s) throws IOException
    {
        bw.write(s);
        bw.newLine();
    }
    
    public void store(File f) throws IOException
    {
        FileOutputStream fileOut=null;
        try
        {
            fileOut=new FileOutputStream(f);
            store(fileOut);
        }
        finally
        {
            if(fileOut!=null)
            {
                // Unlike readProperty, a failure to close here is thrown to the caller.
                fileOut.close();
            }
        }
    }
}
