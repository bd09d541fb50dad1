/*
 * F5 variant of the blacklist codec that inherits all of BlackListCodec's behaviour unchanged.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib5;

import com.lordevik.tt.genSrv.ccf.Parking.codec.BlackListCodec;

public class F5BlackListCodec extends BlackListCodec
{

}
