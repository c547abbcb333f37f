/*
 * Base plugin interface; implementers report whether a named method is supported.
 */
package com.drarorex.sdk;

public interface IPlugin {

    boolean isSupportMethod(String methodName);
}
