/*
 * Plain holder of one integer value, updatesize, with no behaviour.
 */
package com.galvero.structure;

public class AFAUpdateFW {
    public int updatesize;
}
