/*
 * Checked exception with no fields or message of its own.
 */
package com.galvero.pen;

public class ProtocolNotSupportedException extends Exception {
}
