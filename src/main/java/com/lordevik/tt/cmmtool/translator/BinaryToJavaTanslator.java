/*
 * Binary-to-Java translation works in two steps. A caller first sets a BinaryToJavaDictionary,
 * then reads a file or a byte array. IdlHelper reads the bytes through the helper class that the
 * dictionary's IDL object name points to, and the dictionary binds the resulting IDL value to the
 * tool's object.
 */
package com.lordevik.tt.cmmtool.translator;

import com.lordevik.tt.cmmtool.dictionary.BinaryToJavaDictionary;
import com.lordevik.tt.cmmtool.dictionary.IDictionary;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Decodes binary (CDR) data into the IDL type that the dictionary names, then lets the dictionary
 * turn it into the tool's Java object.
 */
public class BinaryToJavaTanslator
{
    private BinaryToJavaDictionary m_dictionary;

    public void setDictionary(IDictionary dictionary) throws InvalidDictionaryException
    {
        // A null dictionary also fails this test, so it is rejected with
        // InvalidDictionaryException rather than stored.
        if (!(dictionary instanceof BinaryToJavaDictionary)) {
            throw new InvalidDictionaryException(dictionary + " is not a BinaryToJavaDictionary");
        }
        m_dictionary = (BinaryToJavaDictionary) dictionary;
    }

    public Object translateFile(File src) throws InvalidDataException
    {
        try {
            return translateBytes(Files.readAllBytes(src.toPath()));
        } catch (IOException e) {
            throw new InvalidDataException("cannot read " + src, src.toString(), e);
        }
    }

    public Object translateBytes(byte[] data) throws InvalidDataException
    {
        // setDictionary must have been called first; without a dictionary this line throws
        // NullPointerException.
        Object idlValue = new IdlHelper(m_dictionary.getIdlObjectName()).read(data);
        return m_dictionary.bindToDataObject(idlValue);
    }
}
