/*
 * Keeps a static table of background/foreground color pairs, read from the "fragType" groups of an
 * ini file, and turns a list of TypeFrags into a ColorMask of colored fragments. init fills the
 * shared static state. getColorMask reads the map and the parity keys. saveColorPref writes new
 * colors through m_prefManager and then calls init again, so init must run before saveColorPref.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.PreferenceManager;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ColorMaskProvider
{
    /**
     * Maps a String key (the group master value) to a Color[2] holding background at index 0 and
     * foreground at index 1.
     */
    private static HashMap m_map = new HashMap();
    private static HashSet m_parityCheckKeys = new HashSet();
    private static PreferenceManager m_prefManager; // needed to save the preferences
    /**
     * Kept so saveColorPref can rebuild the map from the same file after storing.
     */
    private static String m_iniFileName;
    
    public static void init(String iniFileName)
    {
        m_iniFileName = iniFileName;
        m_prefManager = new PreferenceManager(iniFileName);
        PropertyReader pr = m_prefManager.getPropertyReader();
        // defines keys for parity discriminated objects
        m_parityCheckKeys = new HashSet();
        // Types 4, 5 and 6 get a parity digit appended in getColorMask, so the ini must define
        // keys such as "40" and "41" for them.
        m_parityCheckKeys.add(new String("4"));
        m_parityCheckKeys.add(new String("5"));
        m_parityCheckKeys.add(new String("6"));
        m_map = new HashMap(10);
        PropertyReader.PropertyGroup[] prGroups = pr.getAsGroups("fragType");
        for(int i=0;i<prGroups.length;i++){
            PropertyReader subPr = prGroups[i].getPropertyReader();
            try{
                Color col[] = new Color[2];
                long r,g,b; 
                r = subPr.getAsLong("background.red", 0L, 255L);
                g = subPr.getAsLong("background.green", 0L, 255L);
                b = subPr.getAsLong("background.blue", 0L, 255L);
                col[0]=new Color((int)r, (int)g, (int)b);
                r = subPr.getAsLong("foreground.red", 0L, 255L);
                g = subPr.getAsLong("foreground.green", 0L, 255L);
                b = subPr.getAsLong("foreground.blue", 0L, 255L);
                col[1]=new Color((int)r, (int)g, (int)b);
                // A later group with the same master value overwrites an earlier one.
                m_map.put(prGroups[i].getMasterValue(), col); 
            }catch(Exception e){
                ApplicationContext.handleException(e,"problem while initializing ColorMaskProvider");
            }
        }
        ApplicationContext.debug(Log.DEBUG.getMask(),"ColorMaskProvider initialized from file " + iniFileName);
    }
    
    public static ColorMask getColorMask(List typeFrags)
    {
        ColorMask res = new ColorMask();
        Iterator it = typeFrags.iterator();
        TypeFrag tFrag;
        String key;
        // The parity starts even for each call, so the first type-6 fragment always maps to "60".
        boolean odd = false; // odd/even frame flag
        while(it.hasNext()){
            tFrag = (TypeFrag)it.next();
            key = Integer.toString(tFrag.getType());
            if(m_parityCheckKeys.contains(key)){
                if(odd) key += "1";
                else key += "0";
            }
            // The flip comes after the key is built, so a type-6 fragment takes the parity of the
            // frame it closes. Example: types 4,6,4,6 give keys "40","60","41","61".
            if(tFrag.getType()==6) odd = !odd;
            // Fragments whose key has no color entry are left out of the mask.
            if(m_map.containsKey(key)){
                Color []colArray = (Color[])m_map.get(key);
                // ColorFrag takes the foreground first, so the array order is swapped here.
                ColorFrag cFrag = new ColorFrag(colArray[1],colArray[0],
                                                                  tFrag.getOffset(),tFrag.getLength());
                res.addFragment(cFrag);
            }
        }
        return res;
    }
    
    public static void saveColorPref(Color[] fgColors, Color[] bgColors)
    {
        // Both arrays must hold exactly 11 colors; index i is written to group number i+1, so the
        // keys run from "1" to "11".
        if(fgColors.length==11 && bgColors.length==11){
            for(int i=0;i<fgColors.length;i++){
                m_prefManager.setProperty("fragType."+(String.valueOf(i+1))+".background.red", String.valueOf(bgColors[i].getRed()));
                m_prefManager.setProperty("fragType."+(String.valueOf(i+1))+".background.green", String.valueOf(bgColors[i].getGreen()));
                m_prefManager.setProperty("fragType."+(String.valueOf(i+1))+".background.blue", String.valueOf(bgColors[i].getBlue()));
                m_prefManager.setProperty("fragType."+(String.valueOf(i+1))+".foreground.red", String.valueOf(fgColors[i].getRed()));
                m_prefManager.setProperty("fragType."+(String.valueOf(i+1))+".foreground.green", String.valueOf(fgColors[i].getGreen()));
                m_prefManager.setProperty("fragType."+(String.valueOf(i+1))+".foreground.blue", String.valueOf(fgColors[i].getBlue()));
            }
            m_prefManager.store();
            ApplicationContext.debug(Log.DEBUG.getMask(),"ColorMaskProvider color properties written to file " + m_iniFileName);
            // Rebuilds the map and the preference manager from the stored file so the new colors
            // take effect in later getColorMask calls.
            init(m_iniFileName); // re-initialization of the map
        }
        else ApplicationContext.debug(Log.DEBUG.getMask(),"Impossible to save Color preferrences, bad argument passed to method saveColorPref in ColorMaskProvider.");
    }
}
