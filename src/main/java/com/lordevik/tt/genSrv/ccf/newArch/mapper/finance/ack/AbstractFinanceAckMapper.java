/*
 * Base class for the finance acknowledgement mappers: it marks them registrable and returns null
 * for the configuration subset, the validity date and the sent configuration codes, since these
 * messages carry none.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ack;

import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.AbstractMapper;

import java.sql.Timestamp;
import java.util.Collection;

public abstract class AbstractFinanceAckMapper extends AbstractMapper {

	public Boolean isRegistrable() {
		return Boolean.TRUE;
	}
	
	public Integer getConfigSubsetId(ITDObject obj) {
		return null; // No configuration subset
	}

	public Timestamp getValidDate(ITDObject obj) {
		return null; // Unnecessary
	}
	
	public Collection<Integer> getSentConfigCodes() {
		return null; // Not applicable for the finance ack IC
	}
	
}
