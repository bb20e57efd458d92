/*
 * Two public PointF ends, from and to; both are null until assigned.
 */
package com.tellazo.alpha.model;

import android.graphics.PointF;

public class ErrorPointDataModel {
    public PointF from;
    public PointF to;
}
