package com.lordevik.tt.genSrv.ccf.newArch.mapper.config;

import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.AbstractMapper;

import java.sql.Timestamp;
import java.util.Collection;

/**
 * This class avoid {@link AbstractMapper} to implement all method when mapper is related with getting config from equipement.
 *
 */
public abstract class AbstractConfigMapper extends AbstractMapper {

	/**
	 * Every configuration mapper is registrable.
	 */
	@Override
	public Boolean isRegistrable() {
		return Boolean.TRUE;
	}

	/**
	 * Configuration mappers have no config subset, valid date or sent config codes, so these three
	 * overrides always return null.
	 */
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
