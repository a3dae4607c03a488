/*
 * Empty class with only a public no-argument constructor.
 */
package com.galmevio.shifu;

public class DataBindingInfo {

    public DataBindingInfo() {
    }
}
