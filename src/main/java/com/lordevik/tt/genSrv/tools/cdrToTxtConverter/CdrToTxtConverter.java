package com.lordevik.tt.genSrv.tools.cdrToTxtConverter;

import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDRInputStream;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.MapperProvider;
import com.lordevik.tt.genSrv.ccf.Parking.object.IdlObjectWrapper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.FileTB_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.FileTB_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.NewArchCodec;
import com.lordevik.tt.genSrv.tools.zip.StreamZZipper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Tool designed for a quick converting of cdr files to txt files<br/>
 * 
 * 
 */
public class CdrToTxtConverter
{

    /** The data path. */
    private static final String PATH_CDR_FILES = "cdrFiles";

    /** The extensions of files to manage */
    private static final String[] EXTENSIONS = { "File_t_TRBASED.cdr", "ColCoinSeq_t.cdr", "ColCardSeq_t.cdr", "TransSeq_t.cdr" };

    /** used to create and manage the correct MAPPER */
    private static MapperProvider m_mapperProvider;

    /**
     * Main.
     * 
     * @param args
     *            unused
     */
    public static void main(final String[] args)
    {

        try
        {
            // be sure the mapperProvider is loaded with mapper factories
            m_mapperProvider = new MapperProvider();
            // The mapper factories must be registered before any file is read, because
            // readIdlEntity asks this provider for a codec for every idlId other than
            // "File_t_TRBASED".
            m_mapperProvider.registerMapper(new PropertyReader("data/handlerNewArch.ini"));

            CdrToTxtConverter me = new CdrToTxtConverter();
            me.startDeserialization();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @SuppressWarnings("unused")
    private void startJustTxtConversion(final String fileName) throws IOException
    {
        File file = new File(fileName);
        FileTB_t f = FileTB_tHelper.read(new CDRInputStream(new FileInputStream(file)));

        FileWriter fw = new FileWriter(new File(file.getAbsolutePath() + ".txt"));
        fw.write(convert(f.toString()));
        if (fw != null)
        {
            fw.flush();
            fw.close();
        }
    }

    /**
     * Start deserialization.
     */
    public void startDeserialization()
    {
        File[] filesToDeserialize = getLisfOfFiles(PATH_CDR_FILES, EXTENSIONS);
        System.out.println("DESERIALIZE all files located here : " + PATH_CDR_FILES + " having one of these extensions : " + Arrays.toString(EXTENSIONS));
        for (File file : filesToDeserialize)
        {
            try
            {
                System.out.println("Processing " + file);
                deserializeIt(file);
            }
            catch (Exception e)
            {
                // A failure on one file is printed and the loop moves on, so a single bad file
                // never stops the rest of the directory from being converted.
                e.printStackTrace();
            }
        }
    }

    /**
     * Deserialize a CDR file.
     * 
     * @param file
     *            the file.
     * @throws Exception
     *             the exception
     */
    public void deserializeIt(final File file) throws Exception
    {
        ObjectInputStream is = new ObjectInputStream(new FileInputStream(file));

        // Each input file holds one serialized IdlObjectWrapper. Its idlId decides how the binary
        // payload is decoded.
        IdlObjectWrapper wrapper = (IdlObjectWrapper) is.readObject();
        byte[] data = wrapper.getIdlbinary();

        //// SAVE BINARY : ZIPPED
        saveBinary(file.getAbsolutePath() + "-ZIPPED.Z", data);

        // The zipped copy above is written before decoding, so the raw payload is kept on disk
        // even when decoding throws or the idlId is not handled.
        IDLEntity idlEntity = readIdlEntity(file, wrapper, data);

        if (idlEntity != null)
        {
            FileWriter fw = new FileWriter(new File(file.getAbsolutePath() + ".txt"));
            fw.write(convert(idlEntity.toString()));
            if (fw != null)
            {
                fw.flush();
                fw.close();
            }
        }
        else
        {
            // Only a null entity reaches this branch. A codec that throws propagates the exception
            // to startDeserialization instead.
            System.out.println("CANNOT PROCESS FILE " + file + "  , wrapper not managed : " + wrapper.getIdlId());

        }

        is.close();
    }

    /**
     * Read the wrapped data as an IDLEntity object. The MapperProvider is used to provide the correct codec for the
     * conversion, see the mapping file "data/handlerNewArch.ini" for more information. The "File_t_TRBASED" idlId is
     * unzipped and decoded locally.
     * 
     * @param file
     *            the file
     * @param wrapper
     *            the wrapper giving the idlId
     * @param data
     *            the data that contain the information
     * @return the idl entity
     * @throws Exception
     *             the exception
     */
    private IDLEntity readIdlEntity(final File file, final IdlObjectWrapper wrapper, final byte[] data) throws Exception
    {
        IDLEntity idlEntity = null;
        switch (wrapper.getIdlId())
        {
        // SPECIFIC IdlID => management for the PTB case
            case "File_t_TRBASED":
                // Only this idlId carries a zipped payload that must be unzipped before it can be
                // read as CDR. Every other idlId is passed to its codec as stored.
                byte[] unzippedData = new StreamZZipper().zunzip(data);
                // SAVE BINARY : UNZIPPED
                saveBinary(file.getAbsolutePath() + "-UNZIPPED-BINARY.bin", unzippedData);
                CDRInputStream cdrInputStream = new CDRInputStream(unzippedData);
                idlEntity = FileTB_tHelper.read(cdrInputStream);
                break;
            // ALL THE OTHER CASES
            default:
                // The codec is looked up by idlId in the mappings loaded from handlerNewArch.ini.
                NewArchCodec codec = m_mapperProvider.getNewArchCodec(wrapper.getIdlId());
                idlEntity = (IDLEntity) codec.toIdlEntity(data);
                break;
        }
        return idlEntity;
    }

    /**
     * Save binary : save the data in a file.
     * 
     * @param fileName
     *            the file name
     * @param data
     *            the data
     * @throws IOException
     *             the IO exception
     */
    private void saveBinary(final String fileName, final byte[] data) throws IOException
    {
        File destFile = new File(fileName);
        destFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(destFile);
        fos.write(data);
        fos.close();
    }

    /**
     * Gets the lisf of files. all files (one level only) whose name ends with one of the extensions : recursivity not yet implemented
     * 
     * @param dirOfFiles
     *            the dir of files. all files (one level only) that have one of the extension
     * @param extensions
     *            the extensions.
     * @return the all files that have one of the extension
     */
    private File[] getLisfOfFiles(final String dirOfFiles, final String[] extensions)
    {
        File rep = new File(dirOfFiles);
        FilenameFilter filter = new FilenameFilter()
        {
            @Override
            public boolean accept(final File dir, final String name)
            {
                boolean ret = false;
                for (String acceptedExt : extensions)
                {
                    // Matching ignores case and checks only the end of the name, so
                    // "x.FILE_T_TRBASED.CDR" is accepted too.
                    if (name.toLowerCase().endsWith(acceptedExt.toLowerCase()))
                    {
                        ret = true;
                        break;
                    }
                }
                return ret;
            }
        };
        // listFiles returns null when the directory does not exist or cannot be read, and the loop
        // in startDeserialization would then fail on it.
        return rep.listFiles(filter);
    }

    /**
     * Format str compliant to indentation.
     * 
     * @param str
     *            the string to indent
     * @return the indented message
     */
    private String convert(final String str)
    {
        // Re-indents the output of toString by nesting depth, two spaces per level.
        final String tab = "  ";
        int nb = 0;
        String[] lines = str.split("\n");

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < lines.length; i++)
        {
            for (int j = 0; j < nb; j++)
            {
                buf.append(tab);
            }
            buf.append(lines[i]).append("\n");

            // A line is indented at the current depth before depth changes, so the opening line
            // stays at its parent's level and its children go one level deeper. For example, "a
            // {", "b", "}" gives indents of 0, 2 and 2 spaces.
            if (lines[i].endsWith(" {") || lines[i].endsWith("={"))
            {
                nb++;
            }
            else if (lines[i].equals("},") || lines[i].equals("}"))
            {
                // Depth is clamped at zero, so an unmatched closing brace cannot make it negative.
                nb = nb < 1 ? 0 : nb - 1;
            }
        }
        return buf.toString();
    }
}
