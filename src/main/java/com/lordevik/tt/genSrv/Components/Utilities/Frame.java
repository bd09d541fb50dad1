/*
 * Reads a bracketed text format into nested HashMap and Vector objects and writes such objects
 * back as text. A Frame owns one StringTokenizer over the whole source; parse() looks for the
 * first '{' or '[' and hands the tokenizer to the recursive parse(Object, StringTokenizer). That
 * method fills a HashMap with slot:value pairs or a Vector with values, descending into nested
 * brackets on the same tokenizer and into other resources named after '@'. Scalar values come back
 * as Strings, the bare word null gives a null entry, and '#' starts a comment up to the end of the
 * line. The static toString and write methods go the other way, quoting and escaping strings in
 * the same syntax.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.ParseException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Need a special structure to move data around for the Generic Server.
 */
public class Frame
{
    /**
     * States of parse(Object, StringTokenizer): SLOT while a map key is expected, VALUE while a
     * value is being collected.
     */
    private static final int           SLOT                         = 1;
    private static final int           VALUE                        = 2;
    /**
     * One tokenizer is shared by the whole parse, including every nested call. Each read passes
     * its own delimiter set to nextToken, because that call also replaces the tokenizer's
     * delimiters for all later reads, so the set left behind by skipComment or a nested level
     * never carries over.
     */
    private StringTokenizer            m_st;
    /**
     * Used only while the file constructor reads the resource, and closed before that constructor
     * returns.
     */
    private InputStreamReader          m_reader;

    /** When parsing the FRAME, do not stop on blancs characters while parsing something that isn't a string */
    private static final String        TYPE_DELIMITERS              = "{[]}#";
    /** Delimiters used while reading a slot name */
    private static final String        SLOT_DELIMITERS              = ",{:[]}#@\\\"";
    /** Translate this String to strip line feed, for comments */
    private static final String        IN_COMMENT_DELIMITERS        = "\n\r";
    /** Translate this String to strip off comma, for filenames */
    private static final String        FILENAME_DELIMITERS          = ",\n\r";
    /**
     * Delimiters for normal values (i.e., not quoted).
     */
    private static final String        NON_QUOTED_VALUE_DELIMITERS  = ":@,{} []\"\\#\n\r\t";
    /** Delimiters for quoted values (this includes escape) */
    private static final String        QUOTED_VALUE_DELIMITERS      = "\\\"";
    /** when reading, "null" stands for null values */
    private static final String        NULL_VALUE                   = "null";

    /**
     * Rolling window of the last 160 characters consumed, put in front of each ParseException
     * message so the error shows where reading stopped.
     */
    private String                     trace                        = "";

    /**
     * Parses the resource named by the first argument and prints it twice: first with
     * (vector)/(HashMap) type tags, then in the plain form that write produces. Any failure,
     * including a missing argument, prints only the exception message.
     */
    public static void main(String[] args)
    {
        try
        {
            Object o = parseFile(args[0]);
            System.out.println(toString(o));
            System.out.println("---------");
            System.out.println(toString("", o));
        }
        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Loads the whole resource into memory and prepares a tokenizer that splits on the bracket and
     * comment characters and returns them as tokens.
     */
    private Frame(String fileName) throws IOException
    {
        try
        {
            InputStream is = ResourcePointers.getResourceAsStream(fileName);
            m_reader = new InputStreamReader(is);
            // Reads until the end of the stream, since available() and a single read call may
            // report fewer chars than the resource holds.
            int len = is.available();
            // The extra slot keeps the array non-empty when available() returns 0, so read is
            // never asked for zero characters, which would return 0 forever instead of -1.
            char[] array = new char[len + 1];
            StringBuffer buffer = new StringBuffer();
            int n;
            while ((n = m_reader.read(array, 0, array.length)) != -1)
            {
                buffer.append(array, 0, n);
            }
            String source = buffer.toString();
            m_st = new StringTokenizer(source, TYPE_DELIMITERS, true);
        }
        finally
        {
            // m_reader is null only when opening the resource failed; a failure to close is
            // ignored so it cannot replace the constructor's own result or exception.
            if (m_reader != null)
            {
                try
                {
                    m_reader.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }

    /**
     * Used for the top-level call and for '@' includes, so an included resource is parsed by a
     * fresh Frame with its own tokenizer and trace.
     */
    public static Object parseFile(String resourceName) throws IOException,
            ParseException
    {
        return new Frame(resourceName).parse();
    }

    private Frame(StringTokenizer st)
    {
        m_st = st;
    }

    /**
     * Parses in-memory text by the same rules as parseFile; returns null when the text holds no
     * '{' or '['.
     */
    public static Object parseString(String source) throws Exception
    {
        Frame f = new Frame(new StringTokenizer(source, TYPE_DELIMITERS, true));
        return f.parse();
    }

    /**
     * @return Object either HashMap or Vector for this frame, or null if none was found
     * @throws ParseException
     */
    private Object parse() throws ParseException
    {
        String tokenDelimiter = TYPE_DELIMITERS;
        Object result;

        while (m_st.hasMoreTokens())
        {
            // Whitespace is not a delimiter here, so blank runs before the first bracket arrive as
            // their own tokens and are skipped below; any other text of two or more characters is
            // an error.
            String token = m_st.nextToken(tokenDelimiter);
            String tToken = new String(token).trim();
            addTrace(token);
            int tokenLen = token.length();
            if (tToken.length() == 0)
            {
                continue;
            }
            // Only the first bracketed value is parsed; whatever follows its closing bracket is
            // left unread, so a trailing comma after the top-level value is ignored.
            if (tokenLen == 1)
            {
                result = null;
                char delim = token.charAt(0);
                switch (delim)
                {
                case ('['):
                    result = parse(new Vector(), m_st);
                    return result; // recursion
                case ('{'):
                    result = parse(new HashMap(), m_st);
                    return result; // recursion
                case (']'):
                case ('}'):
                    throw new ParseException(getTrace() + "Expected '{', '[' or '#', found '" + tToken
                            + "' instead", 0);
                // A comment before the first bracket is skipped to its line end and the search
                // goes on.
                case ('#'):
                    skipComment();
                    continue;
                }
                // Any other single character yields no frame.
                return result;
            }
            throw new ParseException(getTrace() + "Expected '{', '[' or '#', found '" + tToken + "' instead", 0);
        }
        return null;
    }

    private String getTrace()
    {
        return "Reading \"..." + trace.trim() + "<<<<\n";
    }

    private void addTrace(String token)
    {
        // Keeps only the last 160 characters; for example, a 150-character trace plus a
        // 20-character token becomes 170 characters, and the first 10 are dropped.
        trace += token;
        int i = trace.length();
        if (i > 160)
        {
            trace = trace.substring(i - 160, i);
        }
    }

    private void skipComment()
    {
        String token;
        while (m_st.hasMoreTokens())
        {
            // Reads up to and including a line break token. This replaces the tokenizer delimiters
            // with line breaks, which is why every caller names its delimiters on its next read. A
            // comment with no line break after it runs to the end of the text.
            token = m_st.nextToken(IN_COMMENT_DELIMITERS);
            addTrace(token);
            if (token.length() == 1)
            {
                char delim = token.charAt(0);
                switch (delim)
                {
                case ('\n'):
                case ('\r'):
                    return;
                default:
                    // do nothing
                }
            }
        }
        return;
    }

    /**
     * @param result HashMap or Vector
     * @param st StringTokenizer
     * @return Object Original object passed to the method filled with the
     *         parsed content
     * @throws ParseException
     */
    private Object parse(Object result, StringTokenizer st) throws ParseException
    {
        // Per-entry state, reset after each stored value: slot is the pending map key, value the
        // text or nested object collected so far, skipNext marks a pending backslash escape,
        // inString is true between an opening and closing quote, isQuoted records that the value
        // was quoted (quoted text is not trimmed), isNull that the bare word null was read.
        String slot = null;
        Object value = null;
        boolean skipNext = false;
        boolean inString = false;
        boolean putValue = false;
        boolean isQuoted = false;
        boolean isNull = false;
        int waitFor;
        String tokenDelimiter;
        // A Vector holds values only, so it starts in VALUE. A HashMap starts by expecting a key,
        // read with delimiters that exclude whitespace so a key may contain inner spaces; the key
        // is trimmed at its ends.
        if (result instanceof Vector)
        {
            waitFor = VALUE;
            isQuoted = false;
            tokenDelimiter = NON_QUOTED_VALUE_DELIMITERS;
        }
        else
        {
            waitFor = SLOT;
            tokenDelimiter = SLOT_DELIMITERS;
        }

        while (st.hasMoreTokens())
        {
            String token = st.nextToken(tokenDelimiter);
            addTrace(token);
            String tToken = new String(token).trim();
            switch (waitFor)
            {
            case SLOT:
                if (tToken.length() == 0)
                {
                    continue;
                }
                if (token.length() == 1)
                {
                    char delim = token.charAt(0);
                    switch (delim)
                    {
                    case '{':
                    case '"':
                    case '[':
                    case '\\':
                    case '@':
                        throw new ParseException(getTrace() + "Expected a name, found '" + tToken
                                + "' instead", 0);

                    // A comment in key position is skipped; like every other key token, it then
                    // meets the end-of-text check below.
                    case('#'):
                    skipComment();
                    break;
                    
                    // A comma is handled in the VALUE state after a value, so here it means an
                    // empty entry or a key without ':'.
                    case (','):
                        if (slot == null)
                        {
                            throw new ParseException(getTrace() + "Expected a name, found ',' instead", 0);
                        }
                        throw new ParseException(getTrace() + "Expected ':', found ',' instead", 0);

                    case (':'):
                        if (slot == null)
                        {
                            throw new ParseException(getTrace() + "Expected a name, found ':' instead", 0);
                        }
                        waitFor = VALUE;
                        isQuoted = false;
                        putValue = false;
                        tokenDelimiter = NON_QUOTED_VALUE_DELIMITERS;
                        break;

                    case ']':
                        throw new ParseException(getTrace() + "Expected '}', found ']' instead", 0);

                    // With no pending key, '}' closes the map; this covers both an empty map and a
                    // trailing comma, as in {a:1,}.
                    case ('}'):
                        if (slot != null)
                        {
                            throw new ParseException(getTrace() + "Expected ':', found '" + tToken
                                    + "' instead", 0);
                        }
                        return result;

                    default:
                        // single character slot name
                        if (slot != null)
                        {
                            throw new ParseException(getTrace() + "Expected ':', found '" + tToken + "' instead", 0);
                        }
                        slot = tToken;
                    }
                }
                else
                {
                    // A key of several characters; two keys in a row without ':' between them are
                    // rejected.
                    if (slot != null)
                    {
                        throw new ParseException(getTrace() + "Expected ':', found '" + tToken + "' instead", 0);
                    }
                    slot = tToken;
                }
                // A map cannot end right after a key or a comment in key position, so running out
                // of text here is an error rather than a silent drop.
                if (!st.hasMoreTokens())
                {
                    throw new ParseException(getTrace() + "Unexpected end of string at '" + tToken + "'", 0);
                }
                continue;

            case VALUE:
                // A backslash came just before: the first character of this token is taken
                // literally, whatever it is, and the rest of the token is processed as usual. For
                // a quote preceded by a backslash inside a quoted string, the quote is appended to
                // the value instead of ending it.
                if (skipNext)
                {
                    if (value == null)
                    {
                        value = "";
                    }
                    value += token.substring(0, 1);
                    skipNext = false;
                    token = token.substring(1);
                    if (token.length() == 0)
                    {
                        continue;
                    }
                    tToken = new String(token).trim();
                }
                // Whitespace before a value starts is skipped; once a value has started,
                // whitespace tokens are kept so unquoted values keep their inner spaces.
                if ((value == null) && (tToken.length() == 0))
                {
                    continue;
                }
                if (tToken.length() == 1)
                {
                    char delim = tToken.charAt(0);
                    // true when the character is to be taken as part of the value
                    boolean appendToken = false;
                    switch (delim)
                    {
                    case '\t':
                        appendToken = (value != null);
                        break;

                    // The comma only marks the entry for storing; the store happens at the bottom
                    // of the loop, so [1,,2] fails there with "Waiting for a value".
                    case (','):
                        putValue = true;
                        break;

                    case ('#'):
                        skipComment();
                        break;

                    case ('\"'):
                        // An opening quote is only valid as the first part of a value; after
                        // unquoted text it is appended as a literal character.
                        if (!inString)
                        {
                            if (value != null)
                            {
                                if (isQuoted)
                                {
                                    throw new ParseException(getTrace()
                                            + "Unexpected delimiter with quoted value : '" + token + "'", 0);
                                }
                                else
                                {
                                    if (value instanceof String)
                                    {
                                        value += token;
                                    }
                                    else
                                    {
                                        throw new ParseException(getTrace()
                                                + "Unexpected delimiter with non string value : '" + token + "'", 0);
                                    }
                                }
                            }
                            else
                            {
                                inString = true;
                                isQuoted = true;
                                tokenDelimiter = QUOTED_VALUE_DELIMITERS;
                            }
                        }
                        else
                        {
                            // Closing quote: an empty pair of quotes yields the empty string
                            // rather than a missing value.
                            if (value == null)
                            {
                                value = "";
                            }
                            inString = false;
                            tokenDelimiter = NON_QUOTED_VALUE_DELIMITERS;
                        }
                        break;

                    case '\\':
                        if (skipNext)
                        {
                            throw new ParseException(getTrace() + "Unexpected escape char : '\\'", 0);
                        }
                        skipNext = true;
                        break;

                    // A nested value consumes the tokenizer up to and including its closing
                    // bracket; parsing then continues here with this level's comma or closing
                    // bracket.
                    case '[':
                        value = parse(new Vector(), st);
                        break;

                    case '{':
                        value = parse(new HashMap(), st);
                        break;

                    // Closing a map stores the pending entry directly, since no comma precedes it;
                    // unquoted text is trimmed, so spaces before the brace are dropped.
                    case '}':
                        if (!(result instanceof HashMap))
                        {
                            throw new ParseException(getTrace() + "Expecting ']', found '}' instead", 0);
                        }
                        if ((value == null) && (!isNull))
                        {
                            throw new ParseException(getTrace() + "Waiting for a value", 0);
                        }
                        if (((HashMap) result).containsKey(slot))
                        {
                            throw new ParseException(getTrace() + "Duplicate key '" + slot + "' in object", 0);
                        }
                        if ((value instanceof String) && (!isQuoted))
                        {
                            value = ((String) value).trim();
                        }
                        ((HashMap) result).put(slot, value);
                        return result;

                    case (']'):
                        if (!(result instanceof Vector))
                        {
                            throw new ParseException(getTrace() + "Expected '}', found ']' instead", 0);
                        }
                        // A close bracket with nothing pending adds no element, so [] gives an
                        // empty Vector and [a,] gives one element.
                        if ((value != null) || (isNull))
                        {
                            if ((value instanceof String) && (!isQuoted))
                            {
                                value = ((String) value).trim();
                            }
                            ((Vector) result).add(value);
                        }
                        return result;

                    case('@'):
                    // Everything up to the next comma or line break is taken as the resource name,
                    // untrimmed, and that resource is parsed as a whole frame to become the value.
                    // A closing bracket on the same line is therefore read as part of the name.
                    if (value == null)
                    {
                        token = st.nextToken(FILENAME_DELIMITERS);
                        try
                        {
                            value = parseFile(token);
                        }
                        catch (IOException ex)
                        {
                            addTrace(token);
                            throw new ParseException(getTrace() + ex.getMessage(), 0);
                        }
                        catch (ParseException ex)
                        {
                            addTrace(token);
                            throw new ParseException(getTrace() + ex.getMessage(), 0);
                        }
                    }
                    else
                    {
                        throw new ParseException(getTrace() + "Unexpected character '@'", 0);
                    }
                    break;

                    default: // process below
                        appendToken = true;
                    }
                    if (appendToken)
                    {
                        if (value == null)
                        {
                            value = tToken;
                        }
                        else
                        {
                            // A delimiter of the current set that arrives after a value has
                            // started is rejected, such as the second ':' in a:b:c. Inside quotes
                            // these characters are not delimiters and are appended.
                            if (tokenDelimiter.indexOf(delim) >= 0)
                            {
                                throw new ParseException(getTrace() + "Unexpected character '" + token + "'", 0);
                            }
                            if (value instanceof String)
                            {
                                value += token;
                            }
                        }
                    }
                }
                else
                {
                    // First text of a value: inside quotes it is kept untrimmed. Otherwise the
                    // bare word null sets isNull so a null is stored, while a quoted null stays
                    // the string.
                    if (value == null)
                    {
                        if (inString)
                        {
                            value = token;
                        }
                        else if (tToken.equals(NULL_VALUE))
                        {
                            isNull = true;
                        }
                        else
                            value = tToken;
                    }
                    else
                    {
                        // After a closing quote, only whitespace may come before the comma or
                        // bracket.
                        if (isQuoted)
                        {
                            if ((!inString) && (tToken.length() != 0))
                            {
                                throw new ParseException(getTrace() + "Unexpected value '" + tToken
                                        + "' after quoted value", 0);
                            }
                        }
                        // Unquoted text accumulates along with its whitespace tokens; for example,
                        // hello, a space and world give hello world. Nested HashMap or Vector
                        // values are never appended to.
                        if ((value instanceof String) && ((!isQuoted) || (inString)))
                        {
                            value = value + token;
                        }
                    }
                }
                // Running out of text stores the pending value, so the last entry of an
                // unterminated frame is still kept.
                if (!st.hasMoreTokens())
                {
                    putValue = true;
                }
                if (putValue)
                {
                    if ((value == null) && (!isNull))
                    {
                        throw new ParseException(getTrace() + "Waiting for a value", 0);
                    }
                    if ((value instanceof String) && (!isQuoted))
                    {
                        value = ((String) value).trim();
                    }
                    if (result instanceof HashMap)
                    {
                        if (((HashMap) result).containsKey(slot))
                        {
                            throw new ParseException(getTrace() + "Duplicate key '" + slot + "' in object", 0);
                        }
                        ((HashMap) result).put(slot, value);
                        // After a map entry, the next token must be a key; a Vector stays in
                        // VALUE.
                        waitFor = SLOT;
                        tokenDelimiter = SLOT_DELIMITERS;
                    }
                    else
                    {
                        ((Vector) result).add(value);
                        waitFor = VALUE;
                        tokenDelimiter = NON_QUOTED_VALUE_DELIMITERS;
                    }
                    isNull = false;
                    isQuoted = false;
                    value = null;
                    slot = null;
                    putValue = false;
                }
            }
        }
        // Reached only when the text ends before this level's closing bracket.
        return result;
    }

    /**
     * Display form with (vector) and (HashMap) tags, which the parser would reject as text before
     * the first bracket.
     */
    public static String toString(Object object)
    {
        String ident = " ";
        return toFormattedString(ident, object);
    }

    /**
     * Each nesting level adds two spaces of indentation.
     */
    private static String toFormattedString(String ident, Object object)
    {
        if (object == null)
            return "null,\n";

        if (object instanceof Vector)
            return typedVectorToString(ident + "  ", (Vector) object);

        if (object instanceof HashMap)
            return typedHashMapToString(ident + "  ", (HashMap) object);

        return stringToString(object);
    }

    private static String toString(String ident, Object object)
    {
        if (object == null)
            return "null,\n";

        if (object instanceof Vector)
            return vectorToString(ident + "  ", (Vector) object);

        if (object instanceof HashMap)
            return hashMapToString(ident + "  ", (HashMap) object);

        return stringToString(object);
    }

    private static String stringToString(Object object)
    {
        String text = object.toString();
        StringBuffer s = new StringBuffer();
        boolean prefersQuoted;

        // A value is quoted when it is empty, equals null, or contains a delimiter. Backslash,
        // quote and space are mapped to '{' so that they alone do not force quotes, since they are
        // escaped below or kept inside unquoted text. For example, x,y splits into three tokens
        // and is written quoted, while hello world is written bare.
        String checkDelims = NON_QUOTED_VALUE_DELIMITERS.replace('\\', '{').replace('\"', '{').replace(' ', '{');
        prefersQuoted = (text.length() == 0) || text.equals(NULL_VALUE)
                || (new StringTokenizer(text, checkDelims, true).countTokens() > 1);
        if (prefersQuoted)
        {
            s.append("\"");
        }
        // Each backslash or quote is prefixed with a backslash, which the parser's skipNext
        // handling takes off again.
        StringTokenizer st = new StringTokenizer(text, QUOTED_VALUE_DELIMITERS, true);
        String token;
        while (st.hasMoreTokens())
        {
            token = st.nextToken();
            if (QUOTED_VALUE_DELIMITERS.indexOf(token) >= 0)
            {
                s.append("\\");
            }
            s.append(token);
        }
        if (prefersQuoted)
        {
            s.append("\"");
        }
        s.append(",\n");
        return s.toString();
    }

    private static String typedVectorToString(String ident, Vector v)
    {
        return new StringBuffer().append("(vector) ").append(vectorToString(ident, v)).toString();
    }

    private static String vectorToString(String ident, Vector v)
    {
        StringBuffer s = new StringBuffer("[\n");
        for (int i = 0; i < v.size(); i++)
        {
            s.append(ident);
            s.append(toString(ident, v.elementAt(i)));
        }
        // ident is always at least two spaces long here, because callers add two spaces per level,
        // so substring(2) gives the parent's indentation for the closing bracket.
        s.append(ident.substring(2));
        s.append("],\n");
        return s.toString();
    }

    private static String typedHashMapToString(String ident, HashMap m)
    {
        return new StringBuffer().append("(HashMap) ").append(hashMapToString(ident, m)).toString();
    }

    private static String hashMapToString(String ident, HashMap m)
    {
        StringBuffer s = new StringBuffer("{\n");
        // Keys are written as they are, unquoted and in HashMap iteration order; the cast requires
        // every key to be a String.
        Object[] v = m.keySet().toArray();
        String l;
        for (int i = 0; i < v.length; i++)
        {
            l = (String) v[i];
            s.append(ident);
            s.append(l);
            s.append(" : ");
            s.append(toString(ident, m.get(l)));
        }
        s.append(ident.substring(2));
        s.append("},\n");
        return s.toString();
    }

    public static void write(Object o, String fileName) throws IOException
    {
        OutputStreamWriter writer;
        OutputStream stream = null;
        // Creates or overwrites the file and writes the plain, untagged form in the platform
        // default charset.
        stream = new FileOutputStream(new File(fileName));
        writer = new OutputStreamWriter(stream);

        String s = toString("", o);
        writer.write(s, 0, s.length());
        writer.close();
    }
}
