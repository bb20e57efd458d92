/*
 * Declares no fields or methods, so instances carry only their type.
 */
package com.tellazo.alpha.bo;

public class SstartQueryCellBO {
}
