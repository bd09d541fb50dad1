package com.lordevik.tt.cmmtool.translator;

import com.lordevik.tt.cmmtool.dictionary.IDictionary;
import com.lordevik.tt.cmmtool.dictionary.JavaToXmlDictionary;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

/**
 * Writes a Java object of the tool as an XML document: the dictionary, a SAX reader, emits the
 * events of the object and a transformer serialises them.
 */
public class JavaToXmlTranslator
{
    /**
     * Written by hand and ending in a newline; the transformer is told below to omit its own
     * declaration, so there is only one.
     */
    private static final String PROLOG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

    private JavaToXmlDictionary m_dictionary;

    public void setDictionary(IDictionary dictionary) throws InvalidDictionaryException
    {
        if (!(dictionary instanceof JavaToXmlDictionary)) {
            throw new InvalidDictionaryException(dictionary + " is not a JavaToXmlDictionary");
        }
        m_dictionary = (JavaToXmlDictionary) dictionary;
    }

    /**
     * Writes the document to the stream, starting with the XML declaration on its own line.
     */
    public void translateToStream(Object data, OutputStream out) throws InvalidDataException
    {
        // The dictionary is the SAX source of the transform, so it must hold the data before
        // transform runs; the empty InputSource only satisfies SAXSource.
        m_dictionary.setData(data);
        try {
            out.write(PROLOG.getBytes("UTF-8"));
            Transformer tr = TransformerFactory.newInstance().newTransformer();
            tr.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            tr.transform(new SAXSource(m_dictionary, new InputSource()), new StreamResult(out));
            // Flushed, not closed: the caller owns the stream.
            out.flush();
        } catch (Exception e) {
            throw new InvalidDataException("XML translation of " + data + " failed", e);
        }
    }

    /**
     * Writes the document to dest, then hands dest to the dictionary as its result.
     */
    public Object translateToFile(Object data, File dest) throws InvalidDataException
    {
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                translateToStream(data, out);
            } finally {
                // Closed even when translation fails, which then leaves a partial file behind.
                out.close();
            }
        } catch (IOException e) {
            throw new InvalidDataException("cannot write " + dest, dest.toString(), e);
        }
        // The dictionary only gets dest once the file is complete and closed.
        m_dictionary.setResult(dest);
        return m_dictionary.getResult();
    }
}
