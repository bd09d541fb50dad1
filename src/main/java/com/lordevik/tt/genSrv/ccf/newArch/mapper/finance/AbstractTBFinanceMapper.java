/*
 * Base for finance mappers that differs from AbstractFinanceMapper only in returning Boolean.TRUE
 * from isRegistrable; the config subset, valid date and sent config codes still come back null
 * whatever object is passed.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.AbstractMapper;

import java.sql.Timestamp;
import java.util.Collection;

public abstract class AbstractTBFinanceMapper extends AbstractMapper {

    @Override
    public Boolean isRegistrable() {
        return Boolean.TRUE;
    }
    
    @Override
    public Integer getConfigSubsetId(final ITDObject _obj) {
        return null;
    }

    @Override
    public Timestamp getValidDate(final ITDObject _obj) {
        return null;
    }

    @Override
    public Collection<Integer> getSentConfigCodes() {
        return null;
    }
}
