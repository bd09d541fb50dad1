/*
 * Converts screen configuration in both directions between an array of Screen_t unions and the
 * ScreenObject held in an F7ConfigObject. Decoding walks language codes, then screen types, then
 * per-language screen slots. Each slot points by index into one flat sequence of screen formats,
 * which become text or graphic objects. Encoding rebuilds the nested short arrays and, as it goes,
 * collects every non-default format into m_screenFormat_t with a running index. Because of that,
 * toScreenTypeSeq must run before toScreenFormatSeq, which turns the list into an array and clears
 * it. These instance fields make encoding stateful, so concurrent encodes on one instance would
 * share them.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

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
 * Mapping between IDL and CCF objects.
 * Manage screen files configuration (screen format, default screen id, display duration, ...).
 */
public class ScreenMapper extends AbstractTeleMapper
{
    /**
     * Flat format list gathered while encoding: created by toScreenTypeSeq, appended to in
     * toScreenElement_t, and turned into an array and set to null by toScreenFormatSeq.
     */
    private ArrayList<ScreenFormat_t> m_screenFormat_t = null;
    /**
     * Next position in m_screenFormat_t; it is written into the element arrays so that each slot
     * refers to its format by position.
     */
    private Integer m_screenIndex = null;

    public String getHelperName ()
    {
        return Screen_seqHelper.class.getName();
    }

    /**
     * Only entries whose union discriminator is the screen branch are decoded. If several match,
     * the last one wins because screenObj is overwritten. The result is always a one-element set,
     * and its config carries no screen object when nothing matched.
     */
    public Collection<F7ConfigObject> toObjects (Object idlEntity, IDeviceId deviceId) throws Exception
    {
        Screen_t[] idlEntityTbl = (Screen_t[])idlEntity;
        Screen_t test = new Screen_t();
        ScreenObject screenObj = null;
        F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId)deviceId);
        MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId)deviceId);
        for (int i = 0; i < idlEntityTbl.length; i++)
        {
            // Selecting the screen branch on a scratch union gives that branch's discriminator to
            // compare against, without hard-coding its value.
            test.screen(null);
            if (idlEntityTbl[i].discriminator() == test.discriminator())
            {
                StructScreen screen = idlEntityTbl[i].screen();
                ArrayList<ScreenLangueCodeObject> languesCode = toScreenLangueCodeObject(screen.languageCodeSeq);
                // The format sequence is passed alongside the types because element slots refer to
                // formats by index into it.
                ScreenTypeObject screenType = toScreenTypeObject(screen.screenTypeSeq, screen.screenFormatSeq);
                screenObj = new ScreenObject(screen.screenCode, screen.displayingDelay, screen.latenceDelay, (PkgDeviceId)deviceId);
                screenObj.setLanguesCode(languesCode);
                screenObj.setScreenType(screenType);
            }
        }
        if (screenObj != null) configObj.setScreenObj(screenObj);
        if (!miscConfigObj.getValueKeys().isEmpty()) configObj.setMiscConfigObj(miscConfigObj);
        return Collections.singleton(configObj);
    }

    /**
     * Returns an array holding at most one Screen_t, built only when the config reports a valid
     * screen object; otherwise returns null.
     */
    public Object toIdlEntities (ITDObject obj, IDeviceId deviceId) throws Exception
    {
        F7ConfigObject configObj = (F7ConfigObject)obj;
        List<Screen_t> idlEntityList = new ArrayList<Screen_t>();
        if (configObj.isOKScreenObj()) 
        {
            ScreenObject screenObj = configObj.getScreenObj();
            addSentConfigCode(ScreenObject.getConfigCode());
            String[] languageCodeSeq = new String[0];
            ScreenType_t[] screenTypeSeq = new ScreenType_t[0];
            ScreenFormat_t[] screenFormatSeq = new ScreenFormat_t[0];
            languageCodeSeq = toLangueCodeSeq(screenObj.getLanguesCode());
            // Order matters here: this call fills m_screenFormat_t and toScreenFormatSeq reads it.
            // Swapping the two calls would dereference a null or stale list.
            screenTypeSeq = toScreenTypeSeq(screenObj.getScreenType());
            screenFormatSeq = toScreenFormatSeq(screenObj.getScreenType());
            // The code and both delays are narrowed to short, so values outside -32768..32767 wrap
            // around.
            StructScreen structScreen = new StructScreen((short)screenObj.getScreenCode(), languageCodeSeq, (short)screenObj.getDisplayTime(), (short)screenObj.getLatenceTime(), screenTypeSeq, screenFormatSeq);
            Screen_t idlEntity = new Screen_t();
            idlEntity.screen(structScreen);
            idlEntityList.add(idlEntity);
        }
        if (configObj.isOKMiscConfigObj()) 
        {
            MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
        }
        if (!idlEntityList.isEmpty()) return idlEntityList.toArray(new Screen_t[0]);
        return null;
    }

    // CCF <- IDL
    
    private ArrayList<ScreenLangueCodeObject> toScreenLangueCodeObject(String[] languesCodeSeq)
    {
        // Produces one object per code and keeps the array order; an empty array gives an empty
        // list.
        ArrayList<ScreenLangueCodeObject> result = new ArrayList<ScreenLangueCodeObject>();
        for (int i = 0; i < languesCodeSeq.length; i++)
        {
            ScreenLangueCodeObject code = new ScreenLangueCodeObject(languesCodeSeq[i]);
            result.add(code);
        }
        return result;
    }

    private ScreenTypeObject toScreenTypeObject(ScreenType_t[] screenTypeSeq, ScreenFormat_t[] screenFormatSeq) throws Exception
    {
        ScreenTypeObject result = new ScreenTypeObject();
        for (int i = 0; i < screenTypeSeq.length; i++)
        {
            ScreenType_t screenType_t = screenTypeSeq[i];
            ScreenLangueObject screenLangue = toScreenLangueObject(screenType_t, screenFormatSeq);
            // Each type is keyed by its own screenType_e value, so decoding does not depend on the
            // order of the types in the sequence.
            result.addScreen((int)screenType_t.screenType_e, screenLangue);
        }
        return result;
    }

    private ScreenLangueObject toScreenLangueObject(ScreenType_t screenType_t, ScreenFormat_t[] screenFormatSeq) throws Exception
    {
        ScreenLangueObject result = new ScreenLangueObject();
        for (int i = 0; i < screenType_t.screenLangueSeq.length; i++)
        {
            ScreenElementObject screenElement = toScreenElementObject(screenType_t.screenLangueSeq[i], screenFormatSeq);
            // Languages are numbered from 1 in array order. toScreenLangue_t relies on this when
            // it writes row langueId-1.
            result.addScreen(i+1, screenElement);
        }
        return result;
    }

    /**
     * Slot i holds an index into screenFormatSeq and becomes screen number i+1. Negative values,
     * such as the -1 padding written by encoding, are skipped and leave gaps. Example: {3, -1,
     * 254} gives screen 1 as the format at index 3, no screen 2, and screen 3 as the default.
     */
    private ScreenElementObject toScreenElementObject(short[] screenLangue_t, ScreenFormat_t[] screenFormatSeq) throws Exception
    {
        ScreenElementObject result = new ScreenElementObject();
        for (int i = 0; i < screenLangue_t.length; i++)
        {
            int screenId = screenLangue_t[i];
            if (0 <= screenId)
            {
                ScreenFormatObject screenFormat = null;
                // ids from 0xFE upwards denote the default screen
                if (screenId >= 0xFE)
                {
                    screenId = 0;
                    // The default object receives the slot position i, not the id read from the
                    // array.
                    screenFormat = new ScreenDefaultObject(i);
                }
                else
                {
                    // The id must be below screenFormatSeq.length; otherwise an
                    // ArrayIndexOutOfBoundsException propagates.
                    screenFormat = toScreenFormatObject(i, screenFormatSeq[screenId]);
                }
                result.addScreen(i+1, screenFormat);
            }
        }
        return result;
    }

    /**
     * The body branch yields a ScreenTextObject and the fileName branch yields a
     * ScreenGraphicObject; any other discriminator returns null. The screenId argument is the slot
     * position passed in by the caller.
     */
    private ScreenFormatObject toScreenFormatObject(int screenId, ScreenFormat_t screenFormat) throws Exception
    {
        ScreenFormatObject result = null;
        ScreenFormat_t test = new ScreenFormat_t();
        // The scratch union is switched to each branch in turn only to learn that branch's
        // discriminator.
        test.body(null);
        if (test.discriminator() == screenFormat.discriminator())
        {
            ScreenTextObject screenText = new ScreenTextObject(screenId);
            for (int i = 0; i < screenFormat.body().length; i++)
            {    
                Integer mode = screenFormat.body()[i].isModeInverse ? ScreenLineObject.INVERSE_VIDEO_MODE : ScreenLineObject.NORMAL_MODE;
                String text = new String(screenFormat.body()[i].text, "UTF-8");
                // Normal-mode empty lines are dropped, which matches the padding toScreenFormat_t
                // writes for absent lines. A round trip therefore adds no empty lines, and kept
                // lines retain their 1-based number i+1.
                if (!(mode.equals(ScreenLineObject.NORMAL_MODE) && text.equals("")))
                {
                    ScreenLineObject line = new ScreenLineObject(text, mode);
                    screenText.addLine(i+1, line);
                }
            }
            result = screenText;
        }
        test.fileName(null);
        if (test.discriminator() == screenFormat.discriminator())
        {
            ScreenGraphicObject screenGraphic = new ScreenGraphicObject(screenId);
            screenGraphic.setFileName(screenFormat.fileName());
            result = screenGraphic;
        }
        return result; 
    }

    // CCF -> IDL
    
    private String[] toLangueCodeSeq(ArrayList<ScreenLangueCodeObject> languesCode)
    {
        String[] seq = new String[languesCode.size()];
        int index = 0;
        for (ScreenLangueCodeObject langue : languesCode) seq[index++] = langue.getCode();
        return seq;
    }

    private ScreenType_t[] toScreenTypeSeq(ScreenTypeObject screenTypeObj) throws Exception
    {
        // Resets the shared encoding state; toScreenFormatSeq can only run after this call.
        m_screenFormat_t = new ArrayList<ScreenFormat_t>();
        m_screenIndex = 0;
        int screenTypeNb = screenTypeObj.getTypeIdToScreenLangue().size();
        ScreenType_t[] screenTypeSeq = new ScreenType_t[screenTypeNb];
        int typeIndex = 0;
        for (Integer typeId : screenTypeObj.getTypeIdToScreenLangue().keySet())
        {
            screenTypeSeq[typeIndex] = toScreenType(typeId, (ScreenLangueObject)screenTypeObj.getTypeIdToScreenLangue().get(typeId));
            typeIndex++;
        }
        return screenTypeSeq;
    }

    private ScreenType_t toScreenType(Integer typeId, ScreenLangueObject screenLangueObj) throws Exception
    {
        ScreenType_t screenType_t = new ScreenType_t();
        // The type id is narrowed to short.
        screenType_t.screenType_e = (short)typeId.shortValue();
        screenType_t.screenLangueSeq = toScreenLangue_t(screenLangueObj);
        return screenType_t;
    }
    
    private short[][] toScreenLangue_t(ScreenLangueObject screenLangueObj) throws Exception
    {
        int screenLangue_tNb = screenLangueObj.getLangueIdToScreenElement().size(); 
        // Language ids must be exactly 1..n. For example, ids {1, 3} give length 2, and writing
        // row 2 throws ArrayIndexOutOfBoundsException.
        short[][] screenLangue_t = new short[screenLangue_tNb][];
        for (Integer langueId : screenLangueObj.getLangueIdToScreenElement().keySet())
        {
            screenLangue_t[langueId.intValue()-1] = toScreenElement_t((ScreenElementObject)screenLangueObj.getLangueIdToScreenElement().get(langueId));
        }
        return screenLangue_t;
    }

    private short[] toScreenElement_t(ScreenElementObject screenElementObj) throws Exception
    {
        // Sized by the highest screen number; missing numbers are sent as -1, which decoding skips.
        int screenElement_tNb = 0;
        for (Integer screenNb : screenElementObj.getScreenNbToScreenFormat().keySet()) screenElement_tNb = Math.max(screenElement_tNb, screenNb.intValue());
        short[] screenElement_t = new short[screenElement_tNb];
        // Example: screen numbers {1, 3} give length 3 with slot 2 left at -1.
        Arrays.fill(screenElement_t, (short)-1);
        for (Integer screenNb : screenElementObj.getScreenNbToScreenFormat().keySet())
        {
            ScreenFormatObject screenFormatObj = (ScreenFormatObject)screenElementObj.getScreenNbToScreenFormat().get(screenNb);
            if (screenFormatObj instanceof ScreenDefaultObject)
            {
                // This marker meets the decoder's >= 0xFE test and consumes no format index.
                screenElement_t[screenNb.intValue()-1] = (short)0xFE;
            }
            else
            {
                // The index is global across all types and languages of the screen. It must equal
                // the format's position in m_screenFormat_t, so the increment and the add stay
                // together.
                screenElement_t[screenNb.intValue()-1] = m_screenIndex.shortValue();
                m_screenIndex = m_screenIndex + 1;
                // A format that is neither text nor graphic is still added, as a union with no
                // branch set.
                m_screenFormat_t.add(toScreenFormat_t(screenFormatObj));
            }
        }
        return screenElement_t;
    }

    private ScreenFormat_t toScreenFormat_t(ScreenFormatObject screenFormatObj) throws Exception
    {
        ScreenFormat_t screenFormat_t = new ScreenFormat_t();
        if (screenFormatObj instanceof ScreenTextObject)
        {
            ScreenTextObject screenTextObj = (ScreenTextObject)screenFormatObj;
            // Lines up to getMaxLineNb are pre-filled with normal-mode empty text so that unset
            // lines are not null. Stored line numbers are 1-based and must not exceed
            // getMaxLineNb.
            ScreenTextLine_t[] lines = new ScreenTextLine_t[screenTextObj.getMaxLineNb()];
            for (int i = 0; i < screenTextObj.getMaxLineNb(); i++)
            {
                boolean mode = false;
                byte[] empty = new byte[0];
                lines[i] = new ScreenTextLine_t(mode, empty);
            }
            for (Integer lineNb : screenTextObj.getLines().keySet())
            {
                ScreenLineObject line = (ScreenLineObject)screenTextObj.getLines().get(lineNb);
                byte[] textUtf8 = line.getTextUtf8();
                boolean mode = line.getMode().equals(ScreenLineObject.INVERSE_VIDEO_MODE);
                ScreenTextLine_t line_t = new ScreenTextLine_t(mode, textUtf8);
                lines[lineNb.intValue()-1] = line_t;
            }
            screenFormat_t.body(lines);
        }
        else
        if (screenFormatObj instanceof ScreenGraphicObject)
        {
            ScreenGraphicObject screenGraphicObj = (ScreenGraphicObject)screenFormatObj; 
            screenFormat_t.fileName(screenGraphicObj.getFileName());
        }
        return screenFormat_t;
    }

    private ScreenFormat_t[] toScreenFormatSeq(ScreenTypeObject screenTypeObj) throws Exception
    {
        // Copies in insertion order, which matches the indices written by toScreenElement_t.
        ScreenFormat_t[] screenFormatSeq = new ScreenFormat_t[m_screenFormat_t.size()];
        int screenIndex = 0;
        Iterator<ScreenFormat_t> iter = m_screenFormat_t.iterator();
        while (iter.hasNext())
        {
            ScreenFormat_t screenFormat_t = (ScreenFormat_t)iter.next();
            screenFormatSeq[screenIndex] = screenFormat_t;
            screenIndex++;
        }
        // After this, a second call without a new toScreenTypeSeq throws NullPointerException at
        // size().
        m_screenFormat_t = null;
        return screenFormatSeq;
    }
}
