/*
 * Base for the e-ticket mappers: marks them registrable and returns null for config subset id,
 * valid date and sent config codes, so subclasses supply only class, helper and conversions.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT;

import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.AbstractMapper;

import java.sql.Timestamp;
import java.util.Collection;

/**
 * Extends {@link AbstractMapper} with the fact that the mapper is registrable.
 * 
 * 
 */
public abstract class AbstractETMapper extends AbstractMapper {

	@Override
	public Boolean isRegistrable() {
		return Boolean.TRUE;
	}

	@Override
	public Integer getConfigSubsetId(ITDObject obj) {
		return null;
	}

	@Override
	public Timestamp getValidDate(ITDObject obj) {
		return null;
	}

	@Override
	public Collection<Integer> getSentConfigCodes() {
		return null;
	}

}
