/*
 * Reads a record laid out in a ByteBuffer, where an int at the record's position gives the
 * distance back to a table of 16-bit field offsets. init must run before fieldOffset.
 */
package table;

import java.nio.ByteBuffer;
import shared.TableDefaults;

public class ByteTable {

    public int position;
    public ByteBuffer buffer;
    public int vtable;
    public int vtableLength;

    public ByteTable() {
        if (TableDefaults.defaults == null) {
            TableDefaults.defaults = new TableDefaults();
        }
    }

    /**
     * Offsets outside the table give 0; otherwise a short is read from the table. For example,
     * with vtable 88 and vtableLength 8, fieldOffset(4) reads the short at 92.
     */
    public final int fieldOffset(int offset) {
        return offset < vtableLength ? buffer.getShort(vtable + offset) : 0;
    }

    public final void init(int offset, ByteBuffer buffer) {
        this.buffer = buffer;
        if (buffer != null) {
            position = offset;
            // The int at the position is subtracted from it, e.g. position 100 holding 12 places
            // the table at 88; the first short there is the table's length in bytes.
            vtable = position - buffer.getInt(position);
            vtableLength = buffer.getShort(vtable);
        } else {
            position = 0;
            vtable = 0;
            vtableLength = 0;
        }
    }
}
