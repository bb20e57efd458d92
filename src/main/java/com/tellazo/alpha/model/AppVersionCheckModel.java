/*
 * Has no fields or methods; it serves only as a type.
 */
package com.tellazo.alpha.model;

public class AppVersionCheckModel {
}
