/*
 * XML-to-Java input runs after an XmlToJavaDictionary is set. A stream or a file is wrapped in an
 * InputSource and parsed with a SAX reader that uses the dictionary as its content handler and
 * DtdEntityResolver for entities. The dictionary's init runs before each parse and its getResult
 * is returned afterwards, so its state is shared by every call on this translator.
 */
package com.lordevik.tt.cmmtool.translator;

import com.lordevik.tt.cmmtool.dictionary.IDictionary;
import com.lordevik.tt.cmmtool.dictionary.XmlToJavaDictionary;
import com.lordevik.tt.cmmtool.utils.DtdEntityResolver;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Reads an XML document into a Java object of the tool: the dictionary receives the SAX events
 * and builds the object. DTDs are taken from the pc.path.confTool.dtdDir directory.
 */
public class XmlToJavaTranslator
{
    private XmlToJavaDictionary m_dictionary;

    public void setDictionary(IDictionary dictionary) throws InvalidDictionaryException
    {
        if (!(dictionary instanceof XmlToJavaDictionary)) {
            throw new InvalidDictionaryException(dictionary + " is not a XmlToJavaDictionary");
        }
        m_dictionary = (XmlToJavaDictionary) dictionary;
    }

    public Object translateInputStream(InputStream in) throws InvalidDataException
    {
        // No system ID is set for a stream, so error reports use the name "stream"; the caller
        // keeps the stream and must close it.
        return parse(new InputSource(in), "stream");
    }

    public Object translateFile(File src) throws InvalidDataException
    {
        try {
            InputStream in = new FileInputStream(src);
            try {
                InputSource is = new InputSource(in);
                // Using the file's URI as system ID lets the parser resolve relative references
                // against the file's own location.
                is.setSystemId(src.toURI().toString());
                return parse(is, src.toString());
            } finally {
                // Closed on both success and failure; an error from the close itself is reported
                // as a read error.
                in.close();
            }
        } catch (IOException e) {
            throw new InvalidDataException("cannot read " + src, src.toString(), e);
        }
    }

    public Object translate(File src) throws InvalidDataException
    {
        return translateFile(src);
    }

    private Object parse(InputSource source, String name) throws InvalidDataException
    {
        m_dictionary.init();
        try {
            XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            reader.setEntityResolver(new DtdEntityResolver());
            reader.setContentHandler(m_dictionary);
            reader.parse(source);
        } catch (Exception e) {
            throw new InvalidDataException("XML translation failed : " + e.getMessage(), name, e);
        }
        return m_dictionary.getResult();
    }
}
