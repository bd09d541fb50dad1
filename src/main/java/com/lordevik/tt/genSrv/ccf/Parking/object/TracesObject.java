/*
 * Holds a block of trace bytes received for one device, together with a file name prefix and an
 * optional file type, and can append those bytes to a file. saveIntoFile builds the file name from
 * the device's park and PD codes, the object's date from getDatePC and the prefix. The file goes
 * under a directory relative to the working directory.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

/**
 * Classe TracesObject
 *
 */
public class TracesObject extends PkgExchangedObject implements IDbgInfoObject
{
    private static final long serialVersionUID = 8671311082706565325L;
    
    /**
     * Pads the park code with zeros to five digits and the PD code to eight, so 42 becomes 00042
     * and 123 becomes 00000123.
     */
    private static final NumberFormat g_formatter5 = new DecimalFormat("00000");
    private static final NumberFormat g_formatter8 = new DecimalFormat("00000000");
    /**
     * Shared by all instances; a time of 14:05:09.007 renders its time part as 14h05mn09s007ms.
     */
    private static final SimpleDateFormat g_formatterDate = new SimpleDateFormat(
            "yyyy-MM-dd-HH'h'mm'mn'ss's'SSS'ms'"); //$NON-NLS-1$

    private byte[] m_moreData;
    
    private String m_fileNamePrefix;
    
    private FileType_e m_type;

    /**
     * Constructeur de la classe <code>TracesObject</code>
     *
     * @param data
     * @param deviceId
     * @param fileNamePrefix
     */
    public TracesObject(byte[] data, PkgDeviceId deviceId, String fileNamePrefix)
    {
        super(deviceId);
        m_moreData = data;
        m_fileNamePrefix = fileNamePrefix;
    }
    
    public FileType_e getType()
    {
        return m_type;
    }
    
    public void setType(FileType_e type)
    {
        m_type = type;
    }
    
    public String getFileNamePrefix()
    {
        return m_fileNamePrefix;
    }

    public byte[] getMoreData()
    {
        return m_moreData;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#getDescription()
     */
    @Override
    public String getDescription()
    {
        return "Traces object"; //$NON-NLS-1$
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuffer str = new StringBuffer(super.toString());
        str.append(" moreDataSize = " + m_moreData.length); //$NON-NLS-1$
        str.append( "( " + m_fileNamePrefix + " )" );
        
        return str.toString();
    }
    
    /**
     * The argument is ignored; the result is the same as toString.
     */
    public String dump( int dummy )
    {
        return toString();
    }
    
    public void saveIntoFile( String path ) throws IOException
    {
        // The name parts are appended directly to this directory string, so the file lands inside
        // the directory only when path ends with a separator.
        StringBuffer pathOfFile = new StringBuffer(System.getProperty( "user.dir" ))
                .append(File.separator).append(path);
        
        File file = new File( pathOfFile.toString() );
        if( !file.exists() )
        {
            file.mkdirs();
        }
        
        pathOfFile.append( g_formatter5.format(m_deviceId.getParkCode()) + "-" + g_formatter8.format(Long.valueOf(m_deviceId.getPDCode()).longValue()) );
        pathOfFile.append( "-" + g_formatterDate.format(getDatePC()) );
        pathOfFile.append( "-" + getFileNamePrefix() );
        
        // Opened in append mode, so saving twice under the same name adds the bytes after the
        // existing content instead of replacing it.
        FileOutputStream fos = new FileOutputStream( new File( pathOfFile.toString() ), true );
        
        fos.write(getMoreData());
        fos.flush();
        fos.close();
    }

}
