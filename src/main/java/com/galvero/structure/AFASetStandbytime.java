/*
 * Plain holder of two short values, secStandby and minPowerdown.
 */
package com.galvero.structure;

public class AFASetStandbytime {
    public short secStandby;
    public short minPowerdown;
}
