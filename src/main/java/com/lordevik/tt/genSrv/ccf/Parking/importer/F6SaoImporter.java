/*
 * Sends F6SaoObject instances to the exporter through the parent class, optionally replacing their
 * park code first. preInit reads a flag, false by default. When the flag is set, it also reads
 * numbered In/Out property pairs into a map. implImportObject then looks up each object's park
 * code and replaces it only when the map has an entry for it.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6SaoObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is the implementation of the existing F6SaoImporter.
 * <br>Add the patched park code mecanism.
 */
public class F6SaoImporter extends ExportableObjectImporter
{
    private static final String IDINI_PATCH_PARK_CODE = "patchParkCode";
    private static final String IDINI_PATCH_PARK_CODE_IN = "patchParkCode.In.";
    private static final String IDINI_PATCH_PARK_CODE_OUT = "patchParkCode.Out.";
    /**
     * Stays false when the property is absent, and then no map is built.
     */
    private boolean m_CodeParkPatchedForLogiparc = false;

    /**
     * Created only when patching is enabled; patchCodeParkForLogiparc is called only in that case,
     * so it never sees a null map.
     */
    private Map<Integer, Integer> m_MapCodeParks;

    @Override
    protected void preInit(PropertyReader rdr) throws PropertyException
    {
        super.preInit(rdr);

        // For logiparc specific hack of parkCode, we add an option in order to patch if needed this parkCode
        m_CodeParkPatchedForLogiparc = rdr.getAsBoolean(IDINI_PATCH_PARK_CODE, m_CodeParkPatchedForLogiparc);
        if (m_CodeParkPatchedForLogiparc)
        {
            m_MapCodeParks = new HashMap<Integer, Integer>();
            // Pair numbering starts at 1.
            int i = 1;
            try
            {
                // Reads numbered pairs until the first missing property
                while (true)
                {
                    // For example, In.1=12, Out.1=34, In.2=56, Out.2=78 and no In.3 give {12=34,
                    // 56=78}. A gap in numbering, or an In without its Out, ends reading there. A
                    // repeated In value overwrites the earlier mapping. A non-numeric value throws
                    // a NumberFormatException, which this method does not catch.
                    Integer iCodeParkIn = Integer.valueOf(rdr.getAsString(IDINI_PATCH_PARK_CODE_IN + i));
                    Integer iCodeParkOut = Integer.valueOf(rdr.getAsString(IDINI_PATCH_PARK_CODE_OUT + i));
                    m_MapCodeParks.put(iCodeParkIn, iCodeParkOut);
                    i++;
                }
            }
            catch (MissingPropertyException e)
            {
                // This catch is the loop's normal exit; it logs the map that was built.
                debug("CodPark will be replaced using following map (actualCodPark=modifiedCodPark) : " + m_MapCodeParks);
            }
        }
    }

    @Override
    protected void implImportObject(IImporterSession session, ITDObject obj) throws Exception
    {

        debug("Send object " + obj.getClass() + " to the ParkObjectExporter.");
        // Assumes the object is an F6SaoObject; any other type fails the cast.
        F6SaoObject f6SaoObject = (F6SaoObject) obj;

        if (m_CodeParkPatchedForLogiparc)
        {
            // Patching happens before delegation, so the exporter receives the replaced code.
            patchCodeParkForLogiparc(f6SaoObject);
        }

        super.implImportObject(session, f6SaoObject);
    }

    /**
     * Private method used for an hack at the level of park code of Logiparc F6SaoObject.
     */
    private void patchCodeParkForLogiparc(F6SaoObject obj)
    {

        int objectCodePark = obj.getCodePark();
        Integer patchedCodePark = m_MapCodeParks.get(objectCodePark);
        // Park codes with no entry in the map are left unchanged.
        if (patchedCodePark != null)
        {
            debug(" Initial park code = " + objectCodePark + " replaced by park code = " + patchedCodePark.longValue());
            obj.setCodePark(patchedCodePark);
        }
    }

}
