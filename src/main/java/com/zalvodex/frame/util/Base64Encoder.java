/*
 * Encodes bytes to Base64 by working out the exact output size from the encoder's padding and
 * newline flags. It then allocates the encoder's output buffer at that size and lets the encoder
 * fill it in one final pass.
 */
package com.zalvodex.frame.util;

/**
 * Utility class for Base64 encoding.
 */
public class Base64Encoder {

    private Base64Encoder() {
    }

    public static byte[] encode(byte[] input, int flags) {
        return encodeRange(input, 0, input.length, flags);
    }

    public static byte[] encodeRange(byte[] input, int inputOffset, int inputEnd, int flags) {
        Encoder encoder = new Encoder(flags, null);

        // Each full 3-byte group becomes 4 characters; e.g. inputEnd 10 gives 3 * 4 = 12 before
        // the remainder is added.
        int output_len = inputEnd / 3 * 4;

        // Account for padding
        if (encoder.do_padding) {
            if (inputEnd % 3 > 0) {
                output_len += 4;
            }
        } else {
            switch (inputEnd % 3) {
                case 1:
                    output_len += 2;
                    break;
                case 2:
                    output_len += 3;
                    break;
            }
        }

        // Account for newlines (one line break per 57 input bytes)
        if (encoder.do_newline && inputEnd > 0) {
            // One break per started 57-byte line, doubled when CR is also written; e.g. 58 bytes
            // give (57 / 57 + 1) = 2 breaks, or 4 bytes with CR.
            int newlines = ((inputEnd - 1) / 57 + 1)
                    * ((encoder.do_cr) ? 2 : 1);
            output_len += newlines;
        }

        encoder.output = new byte[output_len];
        encoder.process(input, inputOffset, inputEnd, true);

        assert encoder.op == output_len;

        return encoder.output;
    }

}
