package com.lordevik.tt.cmmtool.gui.dialogs.tourCreation;

import com.lordevik.tt.cmmtool.gui.common.DefaultListModel;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class IntervTypeHoroListModel extends DefaultListModel {

  /**
   *  checks if a given horo finato (finato) 
   *  is already present in this model 
   * @param finato horo id to check
   * @return boolean if the Finato is already present in the model
   */
  public boolean containsHoroFinato(final String finato) {

    // Matches on the Finato alone, whatever its intervention type.
    final Enumeration elems = delegate.elements();
    boolean found = false;
    while (elems.hasMoreElements()) {

      // Every element of this model must be an IntervTypeHoroListData, or the cast fails.
      final IntervTypeHoroListData couple = (IntervTypeHoroListData) elems.nextElement();
      if (couple.getHoroFinato().equals(finato)) {
        found = true;
        break;
      }
    }
    return found;
  }

  /**
   * get all the couples (Intervention Type, Finato) associated in the Model
   * @return list of the couples (the elements of the model)
   */
  public List getAllElements() {

    // Returns a new list, so changing it does not change the model.
    final int size = getSize();
    final List elements = new ArrayList(size);
    for (int i = 0; i < size; i++) {
      elements.add(get(i));
    }
    return elements;
  }

  /**
   * get all the Finato associated in the Model
   * @return list of the Finatos (it s Strings, not IntervTypeHoroListData objects)
   */
  public List getAllFinatos() {

    final int size = getSize();
    final List elements = new ArrayList(size);
    for (int i = 0; i < size; i++) {
      elements.add(((IntervTypeHoroListData) get(i)).getHoroFinato());
    }
    return elements;
  }
}
