package com.galvero.pen;

/**
 * The controller that owns a transport (DPenCtrl).
 */
public interface IPenCtrl {
}
