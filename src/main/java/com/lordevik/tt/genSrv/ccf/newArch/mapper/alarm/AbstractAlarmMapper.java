/*
 * Supplies defaults shared by alarm mappers: they are registrable, and they return null for the
 * config subset id, the valid date and the sent config codes.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.alarm;

import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.AbstractMapper;

import java.sql.Timestamp;
import java.util.Collection;

public abstract class AbstractAlarmMapper extends AbstractMapper {

	//============ To change in sub class ============//

	@Override
	public Integer getConfigSubsetId(ITDObject pkgObject) {
		return null;
	}

	@Override
	public Boolean isRegistrable() {
		return true;
	}

	//===== Validity support  ====================//
	
	@Override
	public Timestamp getValidDate(ITDObject pkgObject) {
		return null;
	}

	//============ To override if necessary ============//

	@Override
	public Collection<Integer> getSentConfigCodes() {
		return null;
	}
}
