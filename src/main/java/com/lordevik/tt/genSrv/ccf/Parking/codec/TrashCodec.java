/*
 * Discards incoming APDUs whose ids come from configuration. implInit reads the numbered
 * properties acceptedIds.1, acceptedIds.2 and so on until the first one that cannot be read,
 * stores them in an int array, then runs the parent initialisation. getApduIdsArray returns that
 * array instead of a single id, and createInstance yields ToBeTrashedObject markers. implInit must
 * run before getApduIdsArray, which otherwise returns null.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.ToBeTrashedObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * TrashCodec : This codec trashes the APDUs it receives whose ids are listed in its configuration.
 */
public class TrashCodec extends EmptyCodec
{
  /**
   * Prefix of the numbered property keys, for example "acceptedIds.1".
   */
  private static final String IDINI_ACCEPTED_IDS_LIST = "acceptedIds";

  private int[] m_acceptedIds; // Automatically filled in implInit()

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.EmptyCodec#createInstance(com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId)
   */
  public PkgExchangedObject createInstance(PkgDeviceId deviceId)
  {
    return new ToBeTrashedObject(deviceId);
  }

  /** {@inheritDoc} */
  protected void implInit(PropertyReader rdr) throws PropertyException
  {
    List<Integer> acceptedIdsList = new ArrayList<Integer>();
    // Numbering starts at 1, so a key "acceptedIds.0" is never read.
    int i = 1;
    try
    {
      while(true)
      {
        // getAsLong throws PropertyException when a key cannot be read, and that ends the loop.
        // For example, keys .1=5 and .2=7 with no .3 give {5, 7}, while keys .1 and .3 without .2
        // stop at .2 and drop .3. Each long is narrowed to int.
        acceptedIdsList.add((int) rdr.getAsLong(IDINI_ACCEPTED_IDS_LIST + "." + i));
        i++;
      }
    }
    catch(PropertyException e)
    {
      // No more items in acceptedIds list
    }
    // With no configured ids the array is empty, not null.
    m_acceptedIds = new int[acceptedIdsList.size()];
    int index = 0;
    Iterator<Integer> iter = acceptedIdsList.iterator();
    while(iter.hasNext())
    {
      Integer ids = iter.next();
      m_acceptedIds[index++] = ids;
    }
    super.implInit(rdr);
  }

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.EmptyCodec#getApduId()
   */
  public int getApduId()
  {
    // A placeholder id of 0; the ids this codec actually handles come from getApduIdsArray.
    return 0;
  }

  /*
   *  (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.EmptyCodec#getApduIdsArray()
   */
  public int[] getApduIdsArray()
  {
    return m_acceptedIds;
  }
}
