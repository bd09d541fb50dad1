/*
 * Callbacks an implementor supplies for a screen transition: prepare the next screen, reset the
 * current one, and handle completion.
 */
package com.sun.animation.transitions;

public interface TransitionTarget {

   public void setupNextScreen();
   public void resetCurrentScreen(); 
   public void transitionComplete(); 
}
