/*
 * Base for offline-service mappers that marks each subclass as registrable and answers null for
 * config subset id, valid date and sent config codes, so subclasses supply only the conversions
 * and their helper and object classes.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.offline;

import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.AbstractMapper;

import java.sql.Timestamp;
import java.util.Collection;

public abstract class AbstractOfflineMapper extends AbstractMapper {

    @Override
    public Boolean isRegistrable() {
        return Boolean.TRUE;
    }

    @Override
    public Integer getConfigSubsetId(ITDObject itdObject) {
        return null;
    }

    @Override
    public Timestamp getValidDate(ITDObject itdObject) {
        return null;
    }

    @Override
    public Collection<Integer> getSentConfigCodes() {
        return null;
    }

}
