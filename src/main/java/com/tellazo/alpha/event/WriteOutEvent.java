/*
 * Empty marker event; receivers react to its type alone.
 */
package com.tellazo.alpha.event;

public class WriteOutEvent {
}
