package com.lordevik.tt.genSrv.ccf.newArch.codec;

import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The kinds of files exchanged with new architecture devices: the value stored in the
 * configuration objects, the IDL file type and the path of the file on the device.
 * A kind has either a directory prefix (the file name is appended to it) or a fixed name.
 */
public enum NewArchFileEnum
{
    /**
     * The numbers are the values kept in configuration objects and are looked up by
     * valueOf(Integer).
     */
    ETC_FILES(1, FileType_e.ETC_FILES),
    LOGO_STC(2, FileType_e.LOGO_STC),
    LOGO_PRT(3, FileType_e.LOGO_PRT),
    TICKET_PK(4, FileType_e.TICKET_PK),
    TICKET_PK_SAV(5, FileType_e.TICKET_PK_SAV),
    TICKET_COLL(6, FileType_e.TICKET_COLL),
    TICKET_PROG(7, FileType_e.TICKET_PROG),
    LOGO_IHM(8, FileType_e.LOGO_IHM),
    LOGO_MNT(9, FileType_e.LOGO_MNT),
    LOGO_SCREEN(10, FileType_e.LOGO_SCREEN),
    LOG_FILES(11, FileType_e.LOG_FILES),
    PNG_IHM(12, FileType_e.PNG_IHM),
    TIME_ZONE_FILE(13, FileType_e.TZ),
    /**
     * Prefix kind: getPathname("x") gives "pnd/tariff/x".
     */
    TARIFF_PPML_FILE(14, FileType_e.GENERIC, "pnd/tariff/", null),
    MESSAGES_FILES(15, FileType_e.MESSAGE),
    /**
     * Fixed-name kind: getPathname ignores the name and always gives "audioProj.bin".
     */
    AUDIO_FILES(16, FileType_e.GENERIC, null, "audioProj.bin"),
    /**
     * Its empty prefix matches every GENERIC path, so valueOf(FileType_e, String) returns this
     * kind alongside any more specific one, for example for "totalgaz/a".
     */
    GENERIC_FILE(17, FileType_e.GENERIC),
    TOTALGAZ_FILES(18, FileType_e.GENERIC, "totalgaz/", null),
    SCRIPT_NOW(19, FileType_e.SCRIPT_NOW),
    SCRIPT(20, FileType_e.SCRIPT),
    ROOT(21, FileType_e.ROOT),
    WHITELIST_FILE(22, FileType_e.GENERIC, null, "mcb_whitelist"),
    PERSO_FILES(23, FileType_e.PERSO),
    SURCHARGE_FILE(24, FileType_e.GENERIC, "surcharge/", null);

    private final Integer m_value;

    private final FileType_e m_fileType;

    /** directory prefix of the file names, "" for none */
    private final String m_prefix;

    /** fixed name of the file, or null when the name is given */
    private final String m_fixedName;

    private NewArchFileEnum(int value, FileType_e fileType)
    {
        this(value, fileType, "", null);
    }

    private NewArchFileEnum(int value, FileType_e fileType, String prefix, String fixedName)
    {
        m_value = Integer.valueOf(value);
        m_fileType = fileType;
        // A null prefix becomes "", so getPathname never prepends "null".
        m_prefix = prefix == null ? "" : prefix;
        m_fixedName = fixedName;
    }

    public Integer getValue()
    {
        return m_value;
    }

    public FileType_e getFileType()
    {
        return m_fileType;
    }

    /** @return the path on the device of the file of this kind with this name */
    public String getPathname(String name)
    {
        return m_fixedName != null ? m_fixedName : m_prefix + name;
    }

    /** @return the kind of this value, or null when none has it */
    public static NewArchFileEnum valueOf(Integer value)
    {
        // A null or unknown value matches nothing and gives null.
        for (NewArchFileEnum e : values())
        {
            if (e.m_value.equals(value))
            {
                return e;
            }
        }
        return null;
    }

    /** @return the kinds that a file of this IDL type and device path may be */
    public static Collection<NewArchFileEnum> valueOf(FileType_e fileType, String pathname)
    {
        Collection<NewArchFileEnum> result = new ArrayList<NewArchFileEnum>();
        for (NewArchFileEnum e : values())
        {
            // File types are compared by their value(). A fixed-name kind needs the exact path; a
            // prefix kind needs only a matching start.
            if (e.m_fileType.value() == fileType.value()
                    && (e.m_fixedName != null ? e.m_fixedName.equals(pathname) : pathname.startsWith(e.m_prefix)))
            {
                result.add(e);
            }
        }
        return result;
    }
}
