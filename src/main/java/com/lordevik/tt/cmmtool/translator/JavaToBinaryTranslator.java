/*
 * Java-to-binary translation runs after a JavaToBinaryDictionary is set. The dictionary converts
 * the tool's object to its IDL value, IdlHelper encodes that value through the named helper, and
 * translateToFile stores the bytes.
 */
package com.lordevik.tt.cmmtool.translator;

import com.lordevik.tt.cmmtool.dictionary.IDictionary;
import com.lordevik.tt.cmmtool.dictionary.JavaToBinaryDictionary;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Lets the dictionary turn a Java object of the tool into its IDL type, then encodes that as
 * binary (CDR) data.
 */
public class JavaToBinaryTranslator
{
    private JavaToBinaryDictionary m_dictionary;

    public void setDictionary(IDictionary dictionary) throws InvalidDictionaryException
    {
        // A null dictionary fails this test too and is rejected.
        if (!(dictionary instanceof JavaToBinaryDictionary)) {
            throw new InvalidDictionaryException(dictionary + " is not a JavaToBinaryDictionary");
        }
        m_dictionary = (JavaToBinaryDictionary) dictionary;
    }

    public byte[] translateToBytes(Object data) throws InvalidDataException
    {
        Object idlValue = m_dictionary.bindToIdlEntity(data);
        return new IdlHelper(m_dictionary.getIdlObjectName()).write(idlValue);
    }

    public void translateToFile(Object data, File dest) throws InvalidDataException
    {
        // Encoding runs before the file is touched, so a value that cannot be encoded leaves dest
        // as it was; Files.write then creates or truncates the file.
        byte[] bytes = translateToBytes(data);
        try {
            Files.write(dest.toPath(), bytes);
        } catch (IOException e) {
            throw new InvalidDataException("cannot write " + dest, dest.toString(), e);
        }
    }
}
