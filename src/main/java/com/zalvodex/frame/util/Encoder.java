/*
 * A Base64Coder whose process call encodes the given slice with android.util.Base64 in one pass
 * and appends the result to output at op. The three public flags are derived from the same flags
 * passed to Base64.encode.
 */
package com.zalvodex.frame.util;

import android.util.Base64;

/**
 * Base64 encoder state for Base64Encoder; the whole input is encoded in one finishing call.
 */
class Encoder extends Base64Coder {
    public final boolean do_padding;
    public final boolean do_newline;
    public final boolean do_cr;
    private final int flags;

    public Encoder(int flags, byte[] output) {
        this.flags = flags;
        this.output = output;
        // Padding is on unless NO_PADDING is set, line breaks are on unless NO_WRAP is set, and a
        // CR precedes each LF only when CRLF is set.
        do_padding = (flags & Base64.NO_PADDING) == 0;
        do_newline = (flags & Base64.NO_WRAP) == 0;
        do_cr = (flags & Base64.CRLF) != 0;
    }

    public boolean process(byte[] input, int offset, int len, boolean finish) {
        // finish is not read: each call encodes its slice on its own. output must have room for op
        // plus the encoded length, or arraycopy throws.
        byte[] encoded = Base64.encode(input, offset, len, flags);
        System.arraycopy(encoded, 0, output, op, encoded.length);
        op += encoded.length;
        return true;
    }
}
