package com.lordevik.tt.cmmtool.pkflistener;

/**
 * Cette exception definit le cas ou le serveur parktool est occupé
 */
public class BusyException extends Exception{

    /**
  	 * identifiant de sérialisation
  	 */
  	private static final long serialVersionUID = 5326822474909703053L;

}
