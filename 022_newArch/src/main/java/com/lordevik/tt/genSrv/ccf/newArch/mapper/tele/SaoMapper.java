/*
 * Converts SAO transfer settings between the CORBA union array SAO_t[] and the SaoConfig entries
 * stored in a MiscConfigObject inside an F7ConfigObject. toObjects reads each union element and
 * stores a standard or special SaoConfig under its own key. toIdlEntities does the reverse,
 * building one union per key that is present and recording the sent config codes. Both directions
 * share toSaoConfig and toSAOModules_t to translate the per-module transfer fields.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfig;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAOModules_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.SpecialTransfer_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.SAO_tPackage.StandardTransfer_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SaoMapper extends AbstractTeleMapper {

	@Override
	public String getHelperName() {
		return SAO_seqHelper.class.getName();
	}

	@Override
	//TODO traiter ramp, rapportPeriodique, rapportContinu, rapportCloture
	public Collection toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
		// The input must be an SAO_t array, and deviceId must be a PkgDeviceId, or the casts throw
		// ClassCastException.
		SAO_t[] idlEntityTbl = (SAO_t[]) idlEntity;
		// Scratch union used only to learn the discriminator value that belongs to each branch.
		SAO_t test = new SAO_t();
		F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
		MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);
		for (int i = 0 ; i < idlEntityTbl.length ; i++) {

			// Selecting a branch on the scratch union sets its discriminator, so the comparison
			// tells which branch an element holds before its accessor is called; a generated union
			// accessor throws BAD_OPERATION when called on the wrong branch.
			test.standardTfr(null);
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				StandardTransfer_t standardTransfer = idlEntityTbl[i].standardTfr();
				SaoConfig saoConfig = toSaoConfig(standardTransfer.modules);
				// Only 0, 1 and 2 are copied; any other value leaves the SaoConfig default
				// untouched.
				switch (standardTransfer.modemTransfer) {
				case 0:{saoConfig.setModemTransfer((short) 0);break;}
				case 1:{saoConfig.setModemTransfer((short) 1);break;}
				case 2:{saoConfig.setModemTransfer((short) 2);break;}
				default:break;
				}
				miscConfigObj.setValue(MiscConfigObject.SAO_STANDARD, saoConfig);
			} else {
				test.specialTfr(null);
				if (idlEntityTbl[i].discriminator() == test.discriminator()) {
					SpecialTransfer_t  specialTransfer = idlEntityTbl[i].specialTfr();
					SaoConfig saoConfig = toSaoConfig(specialTransfer.modules);
					// Marks the config as exceptional so that toSAOModules_t writes the
					// exceptional module codes when this entry is sent back.
					saoConfig.setTransferExceptional(true);
					saoConfig.setModemImmediate(specialTransfer.immediatTransfer);
					miscConfigObj.setValue(MiscConfigObject.SAO_SPECIAL, saoConfig);
				} 
			}
		}
		// The misc object is attached only when at least one entry was mapped, yet a one-element
		// collection is returned even for an empty input array.
		if (!miscConfigObj.getValueKeys().isEmpty()) {
			configObj.setMiscConfigObj(miscConfigObj);
		}
		return Collections.singleton(configObj);
	}

	@Override
	//TODO traiter ramp, rapportPeriodique, rapportContinu, rapportCloture
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		F7ConfigObject configObj = (F7ConfigObject) obj;
		List<SAO_t> idlEntityList = new ArrayList<SAO_t>();
		// Resets the sent-code list so it reflects only the entries built by this call.
		clearSentConfigCode();
		if (configObj.isOKMiscConfigObj()) {
			MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
			Object val = miscConfigObj.getValue(MiscConfigObject.SAO_STANDARD);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.SAO_STANDARD);
				// A standard entry registers two codes, the special entry only one.
				addSentConfigCode(MiscConfigObject.SAO_STANDARD_TRANSAC);
				StandardTransfer_t standardTransfer = new StandardTransfer_t();
				standardTransfer.modules = toSAOModules_t((SaoConfig) val);
				// As on input, only modem transfer values 0 to 2 are carried over; others keep the
				// field's default.
				switch (((SaoConfig) val).getModemTransfer()) {
				case 0:{standardTransfer.modemTransfer=(short)0;break;}
				case 1:{standardTransfer.modemTransfer=(short)1;break;}
				case 2:{standardTransfer.modemTransfer=(short)2;break;}
				default:break;
				}
				SAO_t idlEntity = new SAO_t();
				idlEntity.standardTfr(standardTransfer);
				idlEntityList.add(idlEntity);
			} 
			val = miscConfigObj.getValue(MiscConfigObject.SAO_SPECIAL);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.SAO_SPECIAL);
				SpecialTransfer_t specialTransfer = new SpecialTransfer_t();
				specialTransfer.modules = toSAOModules_t((SaoConfig) val);
				specialTransfer.immediatTransfer = ((SaoConfig) val).isModemImmediate();
				SAO_t idlEntity = new SAO_t();
				idlEntity.specialTfr(specialTransfer);
				idlEntityList.add(idlEntity);
			}
			
		}
		// Returns null rather than an empty array when neither key had a value.
		if (!idlEntityList.isEmpty()) {
			return idlEntityList.toArray(new SAO_t[0]);
		} 
		return null;
	}


	/**
	 * Any non-zero module field counts as enabled, so a 4 and a -1 both become true; the
	 * current-element flag is already a boolean and is copied unchanged.
	 */
	private SaoConfig toSaoConfig(SAOModules_t saoModules) {
		SaoConfig saoConfig = new SaoConfig();

		saoConfig.setModuleCollect(saoModules.collectTransfer != 0);
		saoConfig.setModuleCurrent(saoModules.curElemTransfer);
		saoConfig.setModulePeriodic(saoModules.closingTransfer != 0);
		saoConfig.setModuleTransaction(saoModules.transacTransfer != 0);

		return saoConfig;
	}
	private SAOModules_t toSAOModules_t(SaoConfig saoConfig) {
		SAOModules_t saoModules = new SAOModules_t();
		// For each enabled module, the exceptional flag selects a fixed per-module code, otherwise
		// (int) 0xFFFFFFFF, which is -1 with all bits set; a disabled module is 0. For example,
		// collect enabled on an exceptional config gives 4, on a standard one -1.
		if (saoConfig.isModuleCollect()) {
			if (saoConfig.isTransferExceptional())
				saoModules.collectTransfer = 0x0004;
			else
				saoModules.collectTransfer = (int) 0xFFFFFFFF;
		}
		else {
			saoModules.collectTransfer = 0;
		}

		saoModules.curElemTransfer = saoConfig.isModuleCurrent();

		if (saoConfig.isModulePeriodic()) {
			if (saoConfig.isTransferExceptional())
				saoModules.closingTransfer = 0x0000000C;
			else
				saoModules.closingTransfer = (int) 0xFFFFFFFF;
		}
		else {
			saoModules.closingTransfer = 0;
		}

		if (saoConfig.isModuleTransaction()) {
			if (saoConfig.isTransferExceptional())
				saoModules.transacTransfer = 0x0001;		
			else
				saoModules.transacTransfer = (int) 0xFFFFFFFF;
		}
		else {
			saoModules.transacTransfer = 0;
		}

		return saoModules;

	}

}
