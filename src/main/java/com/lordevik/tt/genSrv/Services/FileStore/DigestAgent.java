/*
 * Computes a message digest of a file's whole content by reading it in 1024-byte blocks, and
 * returns the digest bytes as the Agent result. The algorithm name is kept as a field so the
 * digest engine, which is not serialized, can be rebuilt on first use after deserialization.
 */
package com.lordevik.tt.genSrv.Services.FileStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestAgent implements Agent, Serializable
{
    static final long serialVersionUID = -6991894751990424634L;
    
    /**
     * Transient, so it is null after deserialization; invoke rebuilds it from m_strAlgorithm.
     */
    private transient MessageDigest m_digest = null;
    private String m_strAlgorithm;
    
    public DigestAgent()
    {
       this("MD5");
    }
    
    public DigestAgent(String strAlgorithm) throws IllegalArgumentException
    {
        try
        {
            m_digest = MessageDigest.getInstance(strAlgorithm);
        }
        catch (NoSuchAlgorithmException ex)
        {
            // An unknown algorithm name surfaces as IllegalArgumentException carrying that name.
            throw new IllegalArgumentException(strAlgorithm);
        }
        m_strAlgorithm = strAlgorithm;
    }
    
    public Object invoke(File f) throws IOException
    {
        byte[] b = new byte[1024];
        
        if (m_digest == null)
        {
            try
            {
                m_digest = MessageDigest.getInstance(m_strAlgorithm);
            }
            catch (NoSuchAlgorithmException ex)
            {
                throw new IllegalStateException();
            }
        }
        FileInputStream fis = new FileInputStream(f);
        try
        {
            int iRead;
            while ((iRead = fis.read(b)) != -1)
            {
                m_digest.update(b, 0, iRead);
            }
            // digest() also resets the engine, so the next invoke starts fresh.
            byte[] ret = m_digest.digest();
            for (int i = 0; i < ret.length; i++)
            {
                System.out.println(ret[i]);
            }
            return ret;
        }
        finally
        {
            fis.close();
        }
    }


}
