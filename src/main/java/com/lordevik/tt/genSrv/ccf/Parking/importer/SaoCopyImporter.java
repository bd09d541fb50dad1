/*
 * Passes SaoObjectCopy objects on to the inherited exporter logic, optionally rewriting their park
 * code first. preInit reads the patchParkCode switch and, when it is true, loads a map of park
 * code replacements. implImportObject applies that map before delegating to the superclass.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.Parking.object.SaoObjectCopy;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.importer.IImporterSession;

import java.util.HashMap;
import java.util.Map;

/**
 * This importer export the given object as a SAO on the middle.
 */
public class SaoCopyImporter extends ExportableObjectImporter
{
    private static final String IDINI_PATCH_PARK_CODE     = "patchParkCode";
    private static final String IDINI_PATCH_PARK_CODE_IN  = "patchParkCode.In.";
    private static final String IDINI_PATCH_PARK_CODE_OUT = "patchParkCode.Out.";
    
    private boolean m_CodeParkPatchedForLogiparc          = false;
    private Map<Integer,Integer> m_MapCodeParks;
    
	@Override
	protected void preInit
	(
			final PropertyReader rdr
	)
	throws PropertyException
	{	    
	    super.preInit(rdr);
        
	    m_CodeParkPatchedForLogiparc = rdr.getAsBoolean(IDINI_PATCH_PARK_CODE, m_CodeParkPatchedForLogiparc);
	    if (m_CodeParkPatchedForLogiparc) {
	        m_MapCodeParks = new HashMap<Integer, Integer>();
	        
	        // Pairs are read by increasing index from 1 (patchParkCode.In.1 with Out.1, then In.2
	        // with Out.2) until a key is missing. For example, In.1=12, Out.1=34 and In.2=56 with
	        // no Out.2 gives {12=34}, so the incomplete pair is dropped. A non-numeric value
	        // raises NumberFormatException, which this loop does not catch.
	        int i=1;
	        while (true) {
	            try {
	                Integer iCodeParkIn = Integer.valueOf(rdr.getAsString(IDINI_PATCH_PARK_CODE_IN+i));
	                Integer iCodeParkOut = Integer.valueOf(rdr.getAsString(IDINI_PATCH_PARK_CODE_OUT+i));
	                m_MapCodeParks.put(iCodeParkIn, iCodeParkOut);
	                i++;
	            } catch (MissingPropertyException e) {
	                break;
	            }
	        }
	        
	        debug("CodPark will be replaced using following map (actualCodPark=modifiedCodPark) : "
	                                                                +m_MapCodeParks);
	    }
	}
	
	@Override
	protected void implImportObject
	(
			final IImporterSession session,
			final ITDObject obj
	)
	throws Exception
	{
		debug("Send object " + obj.getClass() + " to the ParkObjectExporter.");
		SaoObjectCopy f6SaoObject = (SaoObjectCopy) obj;
		// The map exists only when patching is enabled, so this check keeps a null map from being
		// used.
		if (m_CodeParkPatchedForLogiparc) patchCodeParkForLogiparc(f6SaoObject);
		super.implImportObject(session, f6SaoObject);
	}

    private void patchCodeParkForLogiparc(final SaoObjectCopy obj) {
        int objectCodePark;
        Integer patchedCodePark;

	    objectCodePark = obj.getCodePark();
	    patchedCodePark = m_MapCodeParks.get(objectCodePark);
	    
	    // Park codes absent from the map are left unchanged. With {12=34}, code 12 becomes 34 and
	    // code 13 stays 13.
	    if (patchedCodePark != null)
	    {
	        debug( " Initial park code = " + objectCodePark + 
	                        " replaced by park code = " + patchedCodePark );
	        obj.setCodePark(patchedCodePark);
	    }
    }

}
