/*
 * Type with no fields; Gson serializes it as an empty JSON object.
 */
package com.tellazo.alpha.bo;

public class ChannelBO {
}
