/*
 * Base for the finance mappers that extend it: it returns Boolean.FALSE from isRegistrable and
 * null for the config subset, valid date and sent config codes, so subclasses only supply the
 * object class, helper name and both conversions.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.AbstractMapper;

import java.sql.Timestamp;
import java.util.Collection;

public abstract class AbstractFinanceMapper extends AbstractMapper {
    
    @Override
    public Boolean isRegistrable() {
        return Boolean.FALSE;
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
