/*
 * Names the stack technologies as string constants; being interface fields, each is implicitly
 * public, static and final, so classes can share one spelling of each name.
 */
package com.lordevik.tt.Cgs.Utilities;

/** Overall dictionary of stack technologies.
**/

public interface StackNamesInterface
{
    String TcpStackName = "tcp";
    /**
     * The value of UdpStackName is "gprs", not "udp".
     */
    String UdpStackName = "gprs";
    String WifiStackName = "wifi";
    String MdotStackName = "mdot";
    String RtcStackName = "modem";

    String TransparentTransactionalStackName = "transparentTransactional";
    String VizioStackName = "vizio";
    String PkfsStackName = "pkfs";
    String IcsStackName = "ics";
    String EpsumStackName = "epsum";
    String ArchipelTransactionalStackName = "archipelTransactional";
    String ArchipelOcsStackName = "archipelOcs";
    String ExtApplicationStackName = "extAppli";
}
