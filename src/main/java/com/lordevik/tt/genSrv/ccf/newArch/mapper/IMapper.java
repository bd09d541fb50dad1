package com.lordevik.tt.genSrv.ccf.newArch.mapper;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

import java.sql.Timestamp;
import java.util.Collection;

/**
 * Maps the objects of the back office to and from the IDL entities of one IDL type of the
 * new architecture. The MapperProvider wraps each registrable mapper in a NewArchCodec.
 */
public interface IMapper
{
    /** Reads the settings of the mapper (its group of the codecs ini) */
    void init(PropertyReader rdr) throws Exception;

    /** @return TRUE when the MapperProvider is to register this mapper */
    Boolean isRegistrable();

    /** @return the class name of the IDL helper of the mapped IDL type */
    String getHelperName();

    /** @return the class of the objects mapped */
    Class<?> getPkgObjectClass();

    /** @return the IDL entity for this object, or null when there is nothing to send */
    Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception;

    /** @return the objects for this IDL entity */
    Collection<?> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception;

    /** @return the date from which the object sent applies, or null */
    Timestamp getValidDate(ITDObject obj);

    /** @return the config codes sent by the last toIdlEntities, or null */
    Collection<Integer> getSentConfigCodes();

    /** @return the config subset of the object sent, or null */
    Integer getConfigSubsetId(ITDObject obj);
}
