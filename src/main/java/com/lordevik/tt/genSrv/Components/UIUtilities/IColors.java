/*
 * Shared palette of java.awt.Color constants. As interface fields they are implicitly public,
 * static and final, so any class that implements the interface can use them without qualification.
 * Most are built from explicit RGB triples, and the rest reuse or derive from Color's own
 * constants.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import java.awt.Color;

/**
 * Util class where many predefined colors are listed.
 * 
 */
public interface IColors
{
  Color COLOR_aqua        = new Color(127,255,212);
  Color COLOR_beige       = new Color(245,245,220);
  Color COLOR_black       = Color.black;
  Color COLOR_blue        = new Color(0,0,222);
  Color COLOR_blue2       = new Color(207,240,255);
  Color COLOR_eblue       = Color.blue;
  Color COLOR_jfcblue     = new Color(204,204,255);
  Color COLOR_jfcblue2    = new Color(153,153,204);
  /**
   * darker() multiplies each channel by 0.7 and brighter() divides by 0.7, truncating each time.
   * So green (0,255,0) becomes (0,178,0) and then (0,254,0), not green again. forestgreen and
   * rustred stop after the darker step, giving (0,178,0) and (178,0,0).
   */
  Color COLOR_cybergreen  = Color.green.darker().brighter();
  Color COLOR_darkgreen   = new Color(0,100,75);
  Color COLOR_lightgreen  = new Color(97,225,109);
  Color COLOR_forestgreen = Color.green.darker();
  Color COLOR_gray        = Color.gray;
  Color COLOR_lightgray   = Color.lightGray;
  Color COLOR_green       = Color.green;
  Color COLOR_lightgreen2 = new Color(207,255,243);
  Color COLOR_orange      = new Color(255,165,0);
  Color COLOR_lightorange = new Color(255,245,235);
  Color COLOR_lightorange2= new Color(255,231,207);
  Color COLOR_purple      = new Color(160,32,240);
  Color COLOR_red         = Color.red;
  Color COLOR_red2        = new Color(255,64,64);
  Color COLOR_rustred     = Color.red.darker();
  Color COLOR_lightred    = new Color(255,230,230);
  Color COLOR_sunpurple   = new Color(100,100,255);
  Color COLOR_suspectpink = new Color(255,105,180);
  Color COLOR_turquoise   = new Color(0,255,255);
  Color COLOR_sea         = new Color(0,192,192);
  Color COLOR_violet      = new Color(238,130,238);
  Color COLOR_yellow      = Color.yellow;
  Color COLOR_lightyellow = new Color(255,255,192);
  Color COLOR_yellow2     = new Color(252,253,171);
  Color COLOR_white       = Color.white;
}
