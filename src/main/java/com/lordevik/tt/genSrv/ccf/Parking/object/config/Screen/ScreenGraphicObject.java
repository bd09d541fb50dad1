/*
 * Graphic screen format identified by a type id, a language id and the inherited screen id, and
 * tied to a logo file name built from all three. getFileName writes the three numbers into a fixed
 * pattern, and setFileName parses such a name back, overwriting all three fields. Equality and
 * hash add the language and type ids to the screen id handled by ScreenFormatObject.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen;

import com.lordevik.tt.genSrv.ccf.Parking.object.ScreenException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScreenGraphicObject extends ScreenFormatObject
{
    /**
     * Attribut statique
     */
    private static final long serialVersionUID = -3771158323551841686L;
    /**
     * Prefix used both by getFileName and by the parsing pattern in setFileName; changing it
     * changes both the names written and the names accepted.
     */
    private static final String LOGO_HEADER    = new String("ls");
    private static final String LOGO_EXTENSION = new String("");
    /**
     * ATTRIBUTS
     */
    private Integer             m_typeId;
    private Integer             m_langueId;


    /**
     * CONSTRUCTEUR
     * par defaut
     */
    public ScreenGraphicObject(Integer screenId)
    {
        super(screenId);
        // The one-argument constructor sets type and language ids to 0, so getFileName gives
        // ls_t0_l0_n followed by the screen id and LOGO_EXTENSION.
        m_typeId = 0;
        m_langueId = 0;
    }


    /**
     * CONSTRUCTEUR
     */
    public ScreenGraphicObject(Integer screenId, Integer typeId, Integer langueId)
    {
        super(screenId);
        m_typeId = typeId;
        m_langueId = langueId;
    }


    /**
     * Traduction de l'objet pour l'affichage
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        //
        str.append("Screen Graphic :");
        str.append(" ScreenId = " + m_screenId + ";");
        str.append(" TypeId = " + m_typeId + ";");
        str.append(" LangueId = " + m_langueId + ";");
        str.append(" FileName = " + getFileName());
        //
        return str.toString();
    }


    @Override
    public int hashCode()
    {
        final int prime = 31;
        // Starts from the parent hash of the screen id, then mixes in the language and type ids
        // with prime 31, with null fields counting as 0.
        int result = super.hashCode();
        result = prime * result + ((m_langueId == null) ? 0 : m_langueId.hashCode());
        result = prime * result + ((m_typeId == null) ? 0 : m_typeId.hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // super.equals already returns false for null, another class or another screen id, so the
        // cast below is only reached for a ScreenGraphicObject.
        if (!super.equals(obj))
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        ScreenGraphicObject other = (ScreenGraphicObject) obj;
        //
        if (m_langueId == null)
        {
            if (other.m_langueId != null)
            {
                return false;
            }
        }
        else if (!m_langueId.equals(other.m_langueId))
        {
            return false;
        }
        //
        if (m_typeId == null)
        {
            if (other.m_typeId != null)
            {
                return false;
            }
        }
        else if (!m_typeId.equals(other.m_typeId))
        {
            return false;
        }
        //
        return true;
    }


    /**
     * ls_t#_l#_n#
     * 
     * ls : entete
     * # : type
     * # : langue
     * # : n°
     */
    public String getFileName()
    {
        // Example: typeId 2, langueId 1 and screenId 3 give ls_t2_l1_n3 followed by
        // LOGO_EXTENSION; a null field is written as the text null.
        StringBuffer fileName = new StringBuffer();
        fileName.append(LOGO_HEADER + "_");
        fileName.append("t" + m_typeId + "_");
        fileName.append("l" + m_langueId + "_");
        fileName.append("n" + m_screenId);
        fileName.append(LOGO_EXTENSION);
        //
        return fileName.toString();
    }


    public void setFileName(String fileName) throws ScreenException
    {
        // Each group matches one or more digits, so a file name built from a value of 10 or more
        // is read back by this parser.
        String motif = "^" + LOGO_HEADER + "_t(\\d+)_l(\\d+)_n(\\d+)";
        // matches() needs the whole name to fit the pattern, so any text after the screen number
        // makes the name rejected with ScreenException.
        Pattern p = Pattern.compile(motif);
        Matcher m = p.matcher(fileName);
        //
        if (m.matches())
        {
            if (m.groupCount() == 3)
            {
                // A group too large for an int makes parseInt throw NumberFormatException rather
                // than ScreenException, and fields parsed before it may already have changed.
                m_typeId = Integer.parseInt(m.group(1));
                m_langueId = Integer.parseInt(m.group(2));
                m_screenId = Integer.parseInt(m.group(3));
            }
            else
            {
                throw new ScreenException("Wrong number of parameter in fileName : " + fileName
                                          + " ScreenGraphic Logo.");
            }
        }
        else
        {
            throw new ScreenException("Unknown fileName : " + fileName + " ScreenGraphic Logo.");
        }
    }


    public Integer getLangueId()
    {
        return m_langueId;
    }


    public void setLangueId(Integer langueId)
    {
        m_langueId = langueId;
    }


    public Integer getTypeId()
    {
        return m_typeId;
    }


    public void setTypeId(Integer typeId)
    {
        m_typeId = typeId;
    }
}
