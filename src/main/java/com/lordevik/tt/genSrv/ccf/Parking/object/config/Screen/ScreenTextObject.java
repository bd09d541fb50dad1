/*
 * Text screen format: a map of ScreenLineObject lines keyed by line number, on top of the screen
 * id from ScreenFormatObject. Equality and hash add the line map to the screen id.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen;

import java.util.Map;
import java.util.TreeMap;

public class ScreenTextObject extends ScreenFormatObject
{
    /**
     * Attribut statique
     */
    private static final long serialVersionUID = -3771158323551841686L;
    // nombre max lignes
    public static final int MAX_LINE_NB = 6;
    // n° des lignes
    public static final Integer LINE_1       = 1;
    public static final Integer LINE_2       = 2;
    public static final Integer LINE_3       = 3;
    public static final Integer LINE_4       = 4;
    public static final Integer LINE_5       = 5;
    public static final Integer LINE_6       = 6;
    /**
     * ATTRIBUTS
     */
    private Map<Integer, ScreenLineObject>       m_lines;


    /**
     * CONSTRUCTEUR
     */
    public ScreenTextObject(Integer screenId)
    {
        super(screenId);
        m_lines = new TreeMap<Integer, ScreenLineObject>();
    }


    /**
     * CONSTRUCTEUR
     */
    public ScreenTextObject(Integer screenId, Map<Integer, ScreenLineObject> lines)
    {
        super(screenId);
        // The map is kept as given, not copied, so it stays shared with the caller.
        m_lines = lines;
    }


    /**
     * Traduction de l'objet pour l'affichage
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        //
        str.append("Screen Text :");
        str.append(" ScreenId = " + m_screenId); str.append(";");
        str.append(" Lines = " + m_lines.toString());
        //
        return str.toString();
    }


    @Override
    public int hashCode()
    {
        final int prime = 31;
        // Starts from the parent's screen id hash and mixes in the line map with prime 31.
        int result = super.hashCode();
        result = prime * result + ((m_lines == null) ? 0 : m_lines.hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        // super.equals already rejects null, another class and another screen id, so only the
        // lines remain to compare.
        if (!super.equals(obj))
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        ScreenTextObject other = (ScreenTextObject) obj;
        //
        if (m_lines == null)
        {
            if (other.m_lines != null)
            {
                return false;
            }
        }
        else if (!m_lines.equals(other.m_lines))
        {
            return false;
        }
        //
        return true;
    }


    public void addLine(Integer lineNb, ScreenLineObject line)
    {
        // Adding under an existing number replaces that line; addLine stores any Integer key it is
        // given.
        m_lines.put(lineNb, line);
    }


    public ScreenLineObject getLine(Integer lineNb)
    {
        return m_lines.get(lineNb);
    }


    public int getMaxLineNb()
    {
        // Returns the constant 6 without looking at how many lines the map holds.
        return MAX_LINE_NB;
    }


    public Map<Integer, ScreenLineObject> getLines()
    {
        return m_lines;
    }
}
