/*
 * Checks only that the UK tariff codec's static getModuleCode returns 4, printing a line before
 * and after the check.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.codec.TariffUKCodec;

/**
 * Tests for the UK tariff codec.
 */
public class TariffUKCodecTest extends PkfTestCase
{

   /**
    * Constructor for TariffUKCodecTest.
    * @param arg0
    */
   public TariffUKCodecTest(String arg0)
   {
      super(arg0);
   }

   public static void main(String[] args)
   {
   }
   
   public void testGetModuleCode()
   {
      System.out.println("start testGetApduId() test");
      // getModuleCode is called on the class itself, so no codec instance is created.
      assertTrue ("Wrong apdu id returned", 
            TariffUKCodec.getModuleCode() == 4);
      System.out.println("end testGetApduId() test");
   }
}
