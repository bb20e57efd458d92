/*
 * Empty marker event; its type alone is the message.
 */
package com.tellazo.alpha.event;

public class LoginedEvent {
}
