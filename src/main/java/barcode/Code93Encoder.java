/*
 * Turns each message character into one small code value and packs the values into blocks of
 * three. encode reads characters through the shared PermissionManager, advancing its position, and
 * hands each one to encodeChar. Whenever three values are buffered, it calls flushBlock and asks
 * Guards.lookAheadMode whether to stay in this mode. finish then moves the position back over any
 * unflushed values and may write the value 254.
 */
package barcode;

import encoding.AbstractEncoder;

import util.Guards;

public final class Code93Encoder extends AbstractEncoder {
    @Override // encoding.AbstractEncoder
    public final int getBlockSize() {
        return 3;
    }

    @Override // encoding.AbstractEncoder
    public final void encode(PermissionManager permissionManager) {
        StringBuilder builder = new StringBuilder();
        while (permissionManager.hasMoreCharacters()) {
            char current = permissionManager.currentChar();
            permissionManager.position++;
            encodeChar(current, builder);
            // Every three values form a full block.
            if (builder.length() % 3 == 0) {
                AbstractEncoder.flushBlock(permissionManager, builder);
                // Any answer other than 3 ends this mode, and nextEncoding is set to 0 for
                // whichever encoder comes next.
                if (Guards.lookAheadMode(permissionManager.position, 3, permissionManager.message) != 3) {
                    permissionManager.nextEncoding = 0;
                    break;
                }
            } else {
                continue;
            }
        }
        finish(permissionManager, builder);
    }

    @Override // encoding.AbstractEncoder
    public final void finish(PermissionManager permissionManager, StringBuilder builder) {
        permissionManager.updateSymbolCount(permissionManager.remainingCodewords());
        int remainingCodewords = permissionManager.symbolInfo.capacity - permissionManager.remainingCodewords();
        int length = builder.length();
        // Values still in the builder were never flushed, so the position moves back by their
        // count; for example, two buffered values move it back 2.
        permissionManager.position -= length;
        // Writes 254 unless the characters left and the codewords left are equal and both at most
        // 1.
        if (permissionManager.message.length() - permissionManager.trailingSkip - permissionManager.position > 1 || remainingCodewords > 1 || permissionManager.message.length() - permissionManager.trailingSkip - permissionManager.position != remainingCodewords) {
            permissionManager.writeChar((char) 254);
        }
        if (permissionManager.nextEncoding < 0) {
            permissionManager.nextEncoding = 0;
        }
    }

    @Override // encoding.AbstractEncoder
    public final int encodeChar(char c, StringBuilder builder) {
        // Maps \r to 0, * to 1, > to 2, space to 3, digits to 4–13 and A–Z to 14–39; for example,
        // '7' gives 7+4=11 and 'C' gives 2+14=16.
        if (c != '\r') {
            if (c != ' ') {
                if (c != '*') {
                    if (c != '>') {
                        if (c >= '0' && c <= '9') {
                            builder.append((char) ((c - '0') + 4));
                        } else if (c < 'A' || c > 'Z') {
                            Guards.rejectCharacter(c);
                            throw null;
                        } else {
                            builder.append((char) ((c - 'A') + 14));
                        }
                    } else {
                        builder.append((char) 2);
                    }
                } else {
                    builder.append((char) 1);
                }
            } else {
                builder.append((char) 3);
            }
        } else {
            builder.append((char) 0);
        }
        return 1;
    }
}
