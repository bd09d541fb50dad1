/*
 * Converts between an array of Mess_t IDL union entries and the welcome, out-of-order and
 * closest-terminal message strings held in the MiscConfigObject of an F7ConfigObject. toObjects
 * finds each entry's branch and stores its string under the matching MiscConfigObject key.
 * toIdlEntities goes the other way and emits one union entry for each key that has a value. It
 * records each emitted key through the inherited clearSentConfigCode and addSentConfigCode calls,
 * and the record is reset at the start of each call.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Mess_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Mess_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Mapping between Mess_t IDL entities and the message settings of an F7ConfigObject.
 */
public class MessMapper extends AbstractTeleMapper {

    @Override
    public String getHelperName() {
        return Mess_seqHelper.class.getName();
    }


    @Override
    public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
    	Mess_t[] idlEntityTbl = (Mess_t[]) idlEntity;
    	// Calling a branch setter on an IDL union sets its discriminator, so this scratch instance
    	// only supplies the discriminator of each branch for comparison, and its null payloads are
    	// never read.
    	Mess_t test = new Mess_t();
    	F7ConfigObject  configObj =  new F7ConfigObject((PkgDeviceId)deviceId);
    	MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId)deviceId);
    	// Entries are handled in array order, and the branches are tested in the order welcome,
    	// out of order, then closest terminal.
    	for(int i=0; i<idlEntityTbl.length; i++){  

    		test.welcomMess(null);
    		if (idlEntityTbl[i].discriminator()== test.discriminator()){
    			miscConfigObj.setValue(MiscConfigObject.WELCOME_MESSAGE,   idlEntityTbl[i].welcomMess());
    		} else {
    			test.outOfOrderMess(null);
    			if (idlEntityTbl[i].discriminator()== test.discriminator()){
    				miscConfigObj.setValue(MiscConfigObject.OUT_OF_ORDER_MESSAGE,   idlEntityTbl[i].outOfOrderMess());
    			} else {
    				test.addressMess(null);
    				if (idlEntityTbl[i].discriminator()== test.discriminator()){
    					miscConfigObj.setValue(MiscConfigObject.CLOSEST_TERMINAL,   idlEntityTbl[i].addressMess());
    				}
    			}

    		}
    	}

    	// The misc object is attached only if at least one key was set, but the singleton
    	// F7ConfigObject is returned in every case, including for an empty input array.
    	if(!miscConfigObj.getValueKeys().isEmpty()) {
    		configObj.setMiscConfigObj(miscConfigObj);
    	}
    	return Collections.singleton(configObj);
    }
    
     

    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception{
        F7ConfigObject configObj = (F7ConfigObject) obj;
        List<Mess_t> idlEntityList = new ArrayList<Mess_t>();
        Object val; 
        // Resets the sent-code record so that it lists only the keys emitted by this call.
        clearSentConfigCode();
        if (configObj.isOKMiscConfigObj()) {
            MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
            val =  miscConfigObj.getValue(MiscConfigObject.WELCOME_MESSAGE);
            if (val != null) {
            	addSentConfigCode(MiscConfigObject.WELCOME_MESSAGE);
                Mess_t idlEntity = new Mess_t();
                // The stored value must be a String; any other type throws ClassCastException at
                // this cast, and the same holds for the two branches below.
                idlEntity.welcomMess((String) val);
                idlEntityList.add(idlEntity);
            }
           
            val =  miscConfigObj.getValue(com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject.OUT_OF_ORDER_MESSAGE);
            if (val != null) {
            	addSentConfigCode(MiscConfigObject.OUT_OF_ORDER_MESSAGE);
                Mess_t idlEntity = new Mess_t();
                idlEntity.outOfOrderMess((String) val);
                idlEntityList.add(idlEntity);
            }
            val =  miscConfigObj.getValue(com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject.CLOSEST_TERMINAL);
            if (val != null) {
            	addSentConfigCode(MiscConfigObject.CLOSEST_TERMINAL);
                Mess_t idlEntity = new Mess_t();
                idlEntity.addressMess((String) val);
                idlEntityList.add(idlEntity);
            }
            
        }
        // Returns null rather than an empty array when no key has a value or isOKMiscConfigObj is
        // false; otherwise entries come in welcome, out-of-order, closest-terminal order.
        return idlEntityList.isEmpty() ? null : idlEntityList.toArray(new Mess_t[0]);
    }


}
