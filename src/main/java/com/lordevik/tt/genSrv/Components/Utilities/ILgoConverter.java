package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.InputStream;
import java.io.Serializable;

/**
 * declares a generic interface for converting a windows ".BMP" file into
 * ".LGO" file (image with alpha-channel). 
 */
public interface ILgoConverter extends Serializable 
{
   /**
    * Converts a ".BMP" file into ".LGO" file (image with alpha-channel)
    */
   public byte[] bmp2lgo(InputStream bmpStream, String comment);
}
