package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

/**
 * Marker interface for editors to be notified when a logo has been modified.
 */
public interface ILogoNotifiable {

}
