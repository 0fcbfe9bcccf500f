/*
 * Single-method contract that maps an input object to an output object.
 */
package com.bogdwellers.pool;

public interface Transformer {

    public Object transform(Object input);
}
