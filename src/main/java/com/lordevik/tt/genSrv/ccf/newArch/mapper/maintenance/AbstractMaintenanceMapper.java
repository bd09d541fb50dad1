package com.lordevik.tt.genSrv.ccf.newArch.mapper.maintenance;

import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.AbstractMapper;

import java.sql.Timestamp;
import java.util.Collection;

/**
 * This class allows to specify common behaviours to all mappers
 * related to the maintenance service.
 */
public abstract class AbstractMaintenanceMapper extends AbstractMapper {


    /**
     * Every maintenance mapper is registrable, so subclasses need not override this.
     */
    @Override
    public Boolean isRegistrable(){
        return Boolean.TRUE;
    }

    /**
     * For getting the configuration subset id.
     * @return Null.
     */
    @Override
    public Integer getConfigSubsetId(ITDObject itdObject){
        return null;
    }

    /**
     * Maintenance objects carry no validity date, so null is returned for any object.
     */
    @Override
    public Timestamp getValidDate(ITDObject itdObject) {
        return null;
    }

    /**
     * For getting the sent configuration codes.
     * @return Null.
     */
    @Override
    public Collection<Integer> getSentConfigCodes() {
        return null;
    }
}
