/*
 * Holds a single name string with a setter and a getter.
 */
package com.tellazo.alpha.model;

public class CategoryNameModel {

    String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
