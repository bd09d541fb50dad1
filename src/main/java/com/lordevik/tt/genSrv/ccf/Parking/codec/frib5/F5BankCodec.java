/*
 * F5 variant of the bank codec that inherits all of BankCodec's behaviour unchanged.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib5;

import com.lordevik.tt.genSrv.ccf.Parking.codec.BankCodec;

public class F5BankCodec extends BankCodec
{

}
