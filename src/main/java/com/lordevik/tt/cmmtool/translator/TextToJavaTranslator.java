/*
 * Text-to-Java input: once a TextToJavaDictionary is set, translateFile passes the file to it as
 * its data and returns what it builds.
 */
package com.lordevik.tt.cmmtool.translator;

import com.lordevik.tt.cmmtool.dictionary.IDictionary;
import com.lordevik.tt.cmmtool.dictionary.TextToJavaDictionary;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.File;

/**
 * Reads a text file into a Java object of the tool through its dictionary.
 */
public class TextToJavaTranslator
{
    private TextToJavaDictionary m_dictionary;

    public void setDictionary(IDictionary dictionary) throws InvalidDictionaryException
    {
        // A null dictionary fails the instanceof test and is rejected.
        if (!(dictionary instanceof TextToJavaDictionary)) {
            throw new InvalidDictionaryException(dictionary + " is not a TextToJavaDictionary");
        }
        m_dictionary = (TextToJavaDictionary) dictionary;
    }

    public Object translateFile(File src) throws InvalidDataException
    {
        // The File itself is handed over, not its content; this class never opens it.
        m_dictionary.setData(src);
        return m_dictionary.getResult();
    }
}
