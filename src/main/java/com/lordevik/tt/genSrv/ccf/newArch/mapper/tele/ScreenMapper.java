/*
 * Converts screen configuration in both directions between the Screen_t union sequence of the tele
 * interface and the F7ConfigObject model. Decoding walks each union entry. The screen branch
 * becomes a ScreenObject built down through type, language, element and format levels, and the
 * firstUserCode branch becomes the SCREEN_CODE value of a MiscConfigObject. Encoding reverses
 * this: it puts every non-default screen format into one shared table and writes each format's
 * table index into per-language short arrays. Two fields hold that table, which toScreenTypeSeq
 * resets and fills and toScreenFormatSeq copies and clears, so those two calls must run in that
 * order within one encode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenDefaultObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenElementObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenFormatObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenGraphicObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLangueCodeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLangueObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenLineObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenTextObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen.ScreenTypeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenFormat_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenType_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreen;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This is the mapping for screens.
 */
public class ScreenMapper extends AbstractTeleMapper {

    // ---------------------------------------------------------------------------------------------
    // 
    // Instance data.
    // 
    // ---------------------------------------------------------------------------------------------

    // Transient data.
    private ArrayList<ScreenFormat_t>  m_screenFormat_t  = null;
    /**
     * Next free position in the shared format table during an encode. It is reset to zero along
     * with the table and stays equal to the table's size, so the index written into an element
     * array points at the format appended in the same step.
     */
    private Integer                    m_screenIndex;
    
    
    
    
    // ---------------------------------------------------------------------------------------------
    // 
    // Construction.
    // 
    // ---------------------------------------------------------------------------------------------

    /**
     * Constructor.
     */
    public ScreenMapper() {
    }

    

    // ---------------------------------------------------------------------------------------------
    // 
    // Public methods.
    // 
    // ---------------------------------------------------------------------------------------------

    /**
     * @return the helper class name.
     */
    public String getHelperName() {
        return Screen_seqHelper.class.getName();
    }

    
    /**
     * @return the objects built from idl.
     */
    public Collection<F7ConfigObject> toObjects(Object idlEntity,
                                                IDeviceId deviceId) throws Exception {
        Screen_t[] idlEntityTbl = (Screen_t[])idlEntity;
        // The probe union only supplies branch discriminators: setting a branch on it sets the
        // matching discriminator, which is then compared with each incoming entry.
        Screen_t test = new Screen_t();
        ScreenObject screenObj = null;

        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId)deviceId);
        MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId)deviceId);
        // Each screen entry replaces screenObj, so when several screen entries arrive only the
        // last is kept; firstUserCode entries likewise write the same SCREEN_CODE key.
        for (int i=0; i<idlEntityTbl.length; i++) {
            // The probe is reset to the screen branch on each pass because the else branch below
            // switches it to firstUserCode.
            test.screen(null);
            if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                StructScreen screen = idlEntityTbl[i].screen();

                ArrayList<ScreenLangueCodeObject> languesCode = toScreenLangueCodeObject(screen.languageCodeSeq);
                ScreenTypeObject screenType = toScreenTypeObject(screen.screenTypeSeq,
                                                                 screen.screenFormatSeq);
                screenObj = new ScreenObject(screen.screenCode,
                                             screen.displayingDelay,
                                             screen.latenceDelay,
                                             (PkgDeviceId)deviceId);
                screenObj.setLanguesCode(languesCode);
                screenObj.setScreenType(screenType);

            } else {
                // Any byte selects the firstUserCode branch; the value 1 only serves to set the
                // discriminator.
                test.firstUserCode((byte)1);
                if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                    // The raw byte is converted with TypeConversion.byteToInt before it is stored
                    // as an Integer.
                    miscConfigObj.setValue(MiscConfigObject.SCREEN_CODE,
                                           new Integer(TypeConversion.byteToInt(idlEntityTbl[i].firstUserCode())));
                }
            }
            
        }

        // Each part is attached only when the input held it. An empty array therefore yields a
        // config object with neither screen nor misc data, still returned as a one-element
        // collection.
        if (screenObj != null) {
            configObj.setScreenObj(screenObj);
        }
        
        if (!miscConfigObj.getValueKeys().isEmpty()) {
            configObj.setMiscConfigObj(miscConfigObj);
        }
        
        return Collections.singleton(configObj);
    }

    
    /**
     * @return the idl struct built from object.
     */
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId)
        throws Exception {
        F7ConfigObject configObj = (F7ConfigObject)obj;

        List<Screen_t> idlEntityList = new ArrayList<Screen_t>();
        if (configObj.isOKScreenObj()) {
            ScreenObject screenObj = configObj.getScreenObj();

            // The config code is recorded through the base class before the struct is built.
            addSentConfigCode(ScreenObject.getConfigCode());
            // These empty arrays are replaced just below. Call order matters here because
            // toScreenTypeSeq fills the shared format table that toScreenFormatSeq then copies
            // out.
            String[] languageCodeSeq = new String[0];
            ScreenType_t[] screenTypeSeq = new ScreenType_t[0];
            ScreenFormat_t[] screenFormatSeq = new ScreenFormat_t[0];
            languageCodeSeq = toLangueCodeSeq(screenObj.getLanguesCode());
            screenTypeSeq = toScreenTypeSeq(screenObj.getScreenType());
            screenFormatSeq = toScreenFormatSeq(screenObj.getScreenType());

            // Screen code and both delays are narrowed to short, so values outside the short range
            // wrap.
            StructScreen structScreen = new StructScreen((short)screenObj.getScreenCode(),
                                                         languageCodeSeq,
                                                         (short)screenObj.getDisplayTime(),
                                                         (short)screenObj.getLatenceTime(),
                                                         screenTypeSeq,
                                                         screenFormatSeq);
            Screen_t idlEntity = new Screen_t();
            idlEntity.screen(structScreen);
            idlEntityList.add(idlEntity);
        }

        if (configObj.isOKMiscConfigObj()) {
            MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
            Object val = miscConfigObj.getValue(MiscConfigObject.SCREEN_CODE);
            if (val!=null) {
                addSentConfigCode(MiscConfigObject.SCREEN_CODE);
                Screen_t idlEntity = new Screen_t();
                // byteValue keeps only the low eight bits of the Integer; for example 200 is sent
                // as the byte -56.
                idlEntity.firstUserCode(((Integer)val).byteValue());
                idlEntityList.add(idlEntity);
            }
        }
        
        // Null rather than an empty array signals that neither part was present to send.
        if (!idlEntityList.isEmpty()) {
            return idlEntityList.toArray(new Screen_t[0]);
        }
        
        return null;
    }

    
    /**
     * Wraps each language code string in order; an empty sequence gives an empty list.
     */
    private ArrayList<ScreenLangueCodeObject> toScreenLangueCodeObject(String[] languesCodeSeq) {
        ArrayList<ScreenLangueCodeObject> result = new ArrayList<ScreenLangueCodeObject>();
        for (int i=0; i<languesCodeSeq.length; i++) {
            ScreenLangueCodeObject code = new ScreenLangueCodeObject(languesCodeSeq[i]);
            result.add(code);
        }
        return result;
    }

    
    private ScreenTypeObject toScreenTypeObject(ScreenType_t[] screenTypeSeq,
                                                ScreenFormat_t[] screenFormatSeq) throws Exception {
        ScreenTypeObject result = new ScreenTypeObject();
        for (int i=0; i<screenTypeSeq.length; i++) {
            ScreenType_t screenType_t = screenTypeSeq[i];
            ScreenLangueObject screenLangue = toScreenLangueObject(screenType_t, screenFormatSeq);
            // Every language's element array resolves its format indices against the same
            // screenFormatSeq, which all types share.
            result.addScreen(new Integer(screenType_t.screenType_e), screenLangue);
        }
        return result;
    }


    private ScreenLangueObject toScreenLangueObject(ScreenType_t screenType_t, 
                                                    ScreenFormat_t[] screenFormatSeq) throws Exception {
        ScreenLangueObject result = new ScreenLangueObject();
        for (int i=0; i<screenType_t.screenLangueSeq.length; i++) {
            ScreenElementObject screenElement = toScreenElementObject(screenType_t.screenLangueSeq[i],
                                                                      screenFormatSeq);
            // Languages are keyed from 1 by position, matching the langueId-1 placement used when
            // encoding.
            result.addScreen(new Integer(i+1), screenElement);
        }
        return result;
    }


    private ScreenElementObject toScreenElementObject(short[] screenLangue_t, 
                                                      ScreenFormat_t[] screenFormatSeq) throws Exception {
        ScreenElementObject result = new ScreenElementObject();
        for (int i=0; i<screenLangue_t.length; i++) {
            int screenId = screenLangue_t[i];
            // Negative slots are gaps that the encoder writes as -1. They produce no entry, so the
            // keys stay tied to each slot's 1-based position.
            if (screenId >= 0) {
                ScreenFormatObject screenFormat = null;
                // 254 and above mark a default screen, which has no format in the table. The
                // default object receives the 0-based slot i while its map key is i+1.
                if (screenId >= 254) {
                    screenId = 0;
                    screenFormat = new ScreenDefaultObject(i);
                } else {        
                    // Otherwise the value is an index into the shared format table. Example: slots
                    // [3, -1, 254] give key 1 from screenFormatSeq[3] with id 0, no key 2, and key
                    // 3 as a default with id 2.
                    screenFormat = toScreenFormatObject(i, screenFormatSeq[screenId]);
                }
                result.addScreen(new Integer(i+1), screenFormat);
            }
        }
        return result;
    }

    
    private ScreenFormatObject toScreenFormatObject(int screenId,
                                                    ScreenFormat_t screenFormat) throws Exception {
        ScreenFormatObject result = null;

        // body(null) on the probe selects the text branch and fileName(null) later selects the
        // graphic branch. If the entry matches neither, null is returned.
        ScreenFormat_t test = new ScreenFormat_t();
        test.body(null);
        if (test.discriminator() == screenFormat.discriminator()) {
            ScreenTextObject screenText = new ScreenTextObject(new Integer(screenId));
            for (int i=0; i<screenFormat.body().length; i++) {
                Integer mode = (screenFormat.body()[i].isModeInverse ?
                                ScreenLineObject.INVERSE_VIDEO_MODE : ScreenLineObject.NORMAL_MODE);
                // The charset-name String constructor can throw the checked
                // UnsupportedEncodingException, which the declared Exception covers.
                String text = new String(screenFormat.body()[i].text, "UTF-8");
                // A dropped line leaves a gap in the 1-based line keys. On encode, every line up
                // to getMaxLineNb is prefilled as a non-inverse empty line, so the gap is sent the
                // same way again.
                if (mode.equals(ScreenLineObject.NORMAL_MODE) && text.equals("")) {
                    // Pas de ligne vide en mode normal.
                } else {
                    ScreenLineObject line = new ScreenLineObject(text, mode);
                    screenText.addLine(new Integer(i+1), line);
                }
            }
            result = screenText;
        }
        
        test.fileName(null);
        if (test.discriminator() == screenFormat.discriminator()) {
            ScreenGraphicObject screenGraphic = new ScreenGraphicObject(new Integer(screenId));
            screenGraphic.setFileName(screenFormat.fileName());
            result = screenGraphic;
        }

        return result;
    }

    

    private String[] toLangueCodeSeq(ArrayList<ScreenLangueCodeObject> languesCode) {
        String[] seq = new String[languesCode.size()];
        int index = 0;
        for (ScreenLangueCodeObject langue : languesCode) {
            seq[index++] = langue.getCode();
        }
        return seq;
    }

    
    private ScreenType_t[] toScreenTypeSeq(ScreenTypeObject screenTypeObj) throws Exception {
        // A fresh table and a zero index are created here, so each encode's format indices start
        // at 0.
        m_screenFormat_t = new ArrayList<ScreenFormat_t>();
        m_screenIndex = new Integer(0);

        // The type array is sized from the map and filled in key iteration order. That order also
        // sets the order in which formats are appended, and therefore their indices.
        int screenTypeNb = screenTypeObj.getTypeIdToScreenLangue().size();
        ScreenType_t[] screenTypeSeq = new ScreenType_t[screenTypeNb];
        int typeIndex = 0;
        for (Integer typeId : screenTypeObj.getTypeIdToScreenLangue().keySet()) {
            screenTypeSeq[typeIndex] = toScreenType(typeId,
                                                    screenTypeObj.getTypeIdToScreenLangue().get(typeId));
            typeIndex += 1;
        }
        return screenTypeSeq;
    }
        
        
    private ScreenType_t toScreenType(Integer typeId,
                                      ScreenLangueObject screenLangueObj) throws Exception {
        ScreenType_t screenType_t = new ScreenType_t();
        screenType_t.screenType_e = typeId.shortValue();
        screenType_t.screenLangueSeq = toScreenLangue_t(screenLangueObj);
        return screenType_t;
    }


    private short[][] toScreenLangue_t(ScreenLangueObject screenLangueObj) throws Exception {
        int screenLangue_tNb = screenLangueObj.getLangueIdToScreenElement().size();
        short[][] screenLangue_t = new short[screenLangue_tNb][];
        for (Integer langueId : screenLangueObj.getLangueIdToScreenElement().keySet()) {
            // Language ids are taken as 1 to n for an n-entry map. An id above n throws
            // ArrayIndexOutOfBoundsException, and a missing id leaves a null row.
            screenLangue_t[langueId.intValue()-1] = 
                toScreenElement_t(screenLangueObj.getLangueIdToScreenElement().get(langueId));
        }
        return screenLangue_t;
    }


    private short[] toScreenElement_t(ScreenElementObject screenElementObj) throws Exception {
        int screenElement_tNb = 0;
        // An empty map leaves the length at 0 and yields an empty array.
        for (Integer screenNb : screenElementObj.getScreenNbToScreenFormat().keySet()) {
            screenElement_tNb = Math.max(screenElement_tNb, screenNb.intValue());
        }
        short[] screenElement_t = new short[screenElement_tNb];
        Arrays.fill(screenElement_t, (short)-1);
        // The array is sized by the highest screen number. Missing screen numbers are sent as
        // negative entries, which the decoder skips.
        for (Integer screenNb : screenElementObj.getScreenNbToScreenFormat().keySet()) {
            ScreenFormatObject screenFormatObj = screenElementObj.getScreenNbToScreenFormat().get(screenNb);
            if (screenFormatObj instanceof ScreenDefaultObject) {
                // Default screens are marked with 254, which the decoder turns back into a
                // ScreenDefaultObject, and they take no table slot.
                screenElement_t[screenNb.intValue()-1] = 254;
            } else {
                // Example: with m_screenIndex at 5 and a map {1: text, 3: default}, the array
                // becomes [5, -1, 254], the text format is appended as table entry 5, and the
                // index moves to 6.
                screenElement_t[screenNb.intValue()-1] = m_screenIndex.shortValue();
                m_screenIndex = new Integer(m_screenIndex.intValue() + 1);
                m_screenFormat_t.add(toScreenFormat_t(screenFormatObj));
            }
        }
        return screenElement_t;
    }


    private ScreenFormat_t toScreenFormat_t(ScreenFormatObject screenFormatObj) throws Exception {
        ScreenFormat_t screenFormat_t = new ScreenFormat_t();

        if (screenFormatObj instanceof ScreenTextObject) {
            ScreenTextObject screenTextObj = (ScreenTextObject)screenFormatObj;

            // Every line up to getMaxLineNb starts as a non-inverse empty line, so line numbers
            // absent from the map are still sent. This refills the gaps the decoder leaves when it
            // skips such lines.
            ScreenTextLine_t[] lines = new ScreenTextLine_t[screenTextObj.getMaxLineNb()];
            for (int i=0; i<screenTextObj.getMaxLineNb(); i++) {
                byte[] empty = new byte[0];
                lines[i] = new ScreenTextLine_t(false, empty);
            }
            for (Integer lineNb : screenTextObj.getLines().keySet()) {
                ScreenLineObject line = screenTextObj.getLines().get(lineNb);
                byte[] textUtf8 = line.getTextUtf8();
                boolean mode = line.getMode().equals(ScreenLineObject.INVERSE_VIDEO_MODE);
                ScreenTextLine_t line_t = new ScreenTextLine_t(mode, textUtf8);
                // Line numbers are 1-based; a number above getMaxLineNb throws
                // ArrayIndexOutOfBoundsException.
                lines[lineNb.intValue()-1] = line_t;
            }
            screenFormat_t.body(lines);
        } else if (screenFormatObj instanceof ScreenGraphicObject) {
            ScreenGraphicObject screenGraphicObj = (ScreenGraphicObject)screenFormatObj;
            screenFormat_t.fileName(screenGraphicObj.getFileName());
        }

        return screenFormat_t;
    }


    private ScreenFormat_t[] toScreenFormatSeq(ScreenTypeObject screenTypeObj) throws Exception {
        // Copies the table that toScreenTypeSeq built during this encode, in append order, so
        // position k holds the format whose index k was written into the element arrays.
        ScreenFormat_t[] screenFormatSeq = new ScreenFormat_t[m_screenFormat_t.size()];
        int screenIndex = 0;
        Iterator<ScreenFormat_t> iter = m_screenFormat_t.iterator();
        while (iter.hasNext()) {
            ScreenFormat_t screenFormat_t = iter.next();
            screenFormatSeq[screenIndex] = screenFormat_t;
            screenIndex += 1;
        }
        // Clearing the field ends this encode's table; the next encode rebuilds it in
        // toScreenTypeSeq.
        m_screenFormat_t = null;
        return screenFormatSeq;
    }

}
