package com.zalvodex.frame.util;

/**
 * Base class holding the output state of a Base64 coder.
 */
abstract class Base64Coder {

    /**
     * Buffer the coder writes into; op is the next write index.
     */
    public byte[] output;
    public int op;

}
