/*
 * Carries one typed binary payload together with its date, its comment and two digest arrays, all
 * as plain fields. equalsExceptDate compares every field except the date, and convertDigestToHex
 * turns a digest array into lowercase hex text.
 */
package com.lordevik.tt.cmmtool.data;

import java.util.Arrays;
import java.util.Date;

public class MetaFile
{
    private String _typeId;
    private byte[] _data;
    /**
     * Starts as the moment the object is built; setDate replaces it.
     */
    private Date _date=new Date();
    /**
     * Both digest fields start as new 16-byte arrays; the setters store whatever array they are
     * given, of any length.
     */
    private byte[] _digest_data=new byte[16];
    private byte[] _digest_cmd=new byte[16];
    private String _comment;

    public String getTypeId()
    {
        return _typeId;
    }
    public void setTypeId(String typeId)
    {
        _typeId=typeId;
    }
    public byte[] getData()
    {
        return _data;
    }
    public void setData(byte[] data)
    {
        _data=data;
    }
    public Date getDate()
    {
        return _date;
    }
    public void setDate(Date date)
    {
        _date=date;
    }
    public byte[] getDigest_cmd()
    {
        return _digest_cmd;
    }
    public void setDigest_cmd(byte[] digest_cmd)
    {
        _digest_cmd=digest_cmd;
    }
    public byte[] getDigest_data()
    {
        return _digest_data;
    }
    public void setDigest_data(byte[] digest_data)
    {
        _digest_data=digest_data;
    }
    public String getComment()
    {
        return _comment;
    }
    public void setComment(String comment)
    {
        _comment=comment;
    }
    
    public String toString()
    {
        StringBuffer sbf= new StringBuffer(10);
        return sbf.append(" MetaFile : \n")
                  .append(" typeId=").append(_typeId)
                  .append(", comment=").append(_comment)
                  .append(", date=").append(_date)
                  .append(", digestData=").append(_digest_data)
                  .append(", digestCmd=").append(_digest_cmd)
                  .toString();
    }
    
    /**
     * The date is ignored. Byte arrays are compared by content through Arrays.equals, which also
     * counts two null arrays as equal, and strings are compared with equals.
     */
    public boolean equalsExceptDate(MetaFile meta)
    {        
        if (_typeId.equals(meta._typeId) 
                && Arrays.equals(_digest_data, meta._digest_data)
                && Arrays.equals(_digest_cmd, meta._digest_cmd) 
                && _comment.equals(meta._comment)
                && Arrays.equals(_data, meta._data))
            return true;
        else
            return false;   
    }
    
    public static String convertDigestToHex(byte[] digest)
    {
        StringBuffer buff = new StringBuffer( digest.length * 2 );
        for (int i = 0; i < digest.length; i++)
        {
            // Masking with 0xFF stops negative bytes from sign-extending, so -1 becomes 255 and
            // prints "ff" rather than "ffffffff".
            int eachInt = digest[ i ] & 0xFF;
            String eachIntStr = Integer.toHexString( eachInt );
            // Single-digit values get a leading zero so each byte takes exactly two characters;
            // for example 10 gives "a", which is written as "0a".
            if ( eachIntStr.length() == 1)
            {
                buff.append( '0' );
            }
            buff.append( eachIntStr );
        }
        return buff.toString();
    }
    
}
