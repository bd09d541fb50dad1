package com.lordevik.tt.genSrv.ccf.Parking.importer;

/**
 * This enumeration is used to type the different operation types to which an object belong.
 * 
 * The type are :
 *  <ul>
 *   <li> REGISTER : Registration of a new eticket </li>
 *   <li> QUOTATION : Price calculation during a validation transaction </li>
 *   <li> CONFIRM : Confirmation of a validation transaction </li>
 *   <li> CANCEL : Cancellation of a validation transaction </li>
 *  </ul>
 *
 */
public enum EtfOperationType
{
    /**
     * The declaration order sets ordinal() and values(), so reordering changes both.
     */
    REGISTER, QUOTATION, CONFIRM, CANCEL
}
