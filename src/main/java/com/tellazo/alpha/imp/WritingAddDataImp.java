/*
 * Takes dots one at a time; the list form does nothing unless an implementer overrides it.
 */
package com.tellazo.alpha.imp;

import com.galvero.structure.AFDot;

import java.util.List;

public interface WritingAddDataImp {
    void addDto(AFDot dot);

    default void addDto(List<AFDot> dots) {
    }
}
