/*
 * Java-to-text output: once a JavaToTextDictionary is set, each call hands the object and the
 * destination file to it and lets it do the writing.
 */
package com.lordevik.tt.cmmtool.translator;

import com.lordevik.tt.cmmtool.dictionary.IDictionary;
import com.lordevik.tt.cmmtool.dictionary.JavaToTextDictionary;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.File;

/**
 * Writes a Java object of the tool to a text file through its dictionary.
 */
public class JavaToTextTranslator
{
    private JavaToTextDictionary m_dictionary;

    public void setDictionary(IDictionary dictionary) throws InvalidDictionaryException
    {
        // A null dictionary is rejected here too.
        if (!(dictionary instanceof JavaToTextDictionary)) {
            throw new InvalidDictionaryException(dictionary + " is not a JavaToTextDictionary");
        }
        m_dictionary = (JavaToTextDictionary) dictionary;
    }

    public void translateToFile(Object data, File dest) throws InvalidDataException
    {
        // Both the data and the destination are set on the dictionary before writeDataToResult,
        // which works from them.
        m_dictionary.setData(data);
        m_dictionary.setResult(dest);
        m_dictionary.writeDataToResult();
    }
}
