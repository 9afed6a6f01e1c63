package app.parse;

/**
 * Immutable cost-tracking parse state. Every step returns a new state whose stream node links to
 * the previous one, so states can share history.
 */
public final class ParseState
{
    public final Source stream;

    // command currently being built on
    public final int type;

    // bytes in current run.
    public final int bytes;

    // total bits spent from start of stream.
    public final int bits;

    public ParseState(Source stream, int type, int bytes, int bitCount)
    {
        this.stream = stream;
        this.type = type;
        this.bytes = bytes;
        this.bits = bitCount;
    }

    public static final ParseState initial = new ParseState(Source.EMPTY, 0, 0, 0);

    /**
     * Adds the byte at pos to the open run. Types 4 and 2 are first switched to type 0.
     */
    public ParseState advance(int pos)
    {
        int type = this.type;
        int bits = this.bits;
        Source stream = this.stream;

        // types 4 and 2 switch to type 0 before a raw byte
        if (type == 4 || type == 2)
        {
            int value = CostTables.switchCodes[type][0];

            // upper half is the bit cost, lower half the code.
            int bitCount = value >> 16;

            stream = new LiteralNode(stream, value & 0xffff, bitCount);
            type = 0;
            bits += bitCount;
        }

        // emits a raw byte; its cost depends on the bytes already in the run.
        int bytes = this.bytes;

        // Cost depends on the run length before this byte: 0 or 31 costs 18 bits, 62 costs 9,
        // anything else 8. For example, a 3-byte run costs 18+8+8 = 34.
        int byteCost = 18;
        if (bytes != 31 && bytes != 0)
        {
            byteCost = 8;
            if (bytes == 62)
                byteCost = 9;
        }

        bytes++;
        bits += byteCost;

        // at the maximum run length, close the run right away
        if (bytes == 2078)
        {
            // pos + 1 is the end of the run that was just extended.
            return new ParseState(stream, type, bytes, bits)
                    .closeRun(pos + 1);
        }

        return new ParseState(stream, type, bytes, bits);
    }


    public ParseState closeRun(int end)
    {
        int bytes = this.bytes;
        if (bytes == 0)
        {
            return this;
        }

        // The run starts at end - bytes. For example, end 10 with 3 bytes covers positions 7 to 9.
        Source stream = new RunNode(this.stream, end - bytes, bytes);
        return new ParseState(stream, type, 0, bits);
    }

    /**
     * True when this state, after switching to end's type, costs no more bits than end.
     */
    public boolean canReach(ParseState end)
    {
        int bits = this.bits + (CostTables.switchCodes[type][end.type] >> 16);
        int end_bytes = end.bytes;

        // an open run in the other state costs 10 more bits,
        // unless this state has an open run that is not longer
        if (end_bytes > 0)
        {
            int bytes = this.bytes;
            if (bytes == 0 || bytes > end_bytes)
            {
                bits += 10;
            }
        }

        return bits <= end.bits;
    }

    /**
     * Switches to endType if needed, then appends value with the cost of that type.
     */
    public ParseState addCommand(int endType, int value)
    {
        int cost = bits;
        Source stream = this.stream;

        int type = this.type;
        if (endType != type)
        {
            int v = CostTables.switchCodes[type][endType];
            int extraCost = v >> 16;
            stream = new LiteralNode(stream, v & 0xffff, extraCost);
            cost += extraCost;
        }
        // Type 2 values take 4 bits and other types take 5.
        int extra = endType == 2 ? 4 : 5;
        stream = new LiteralNode(stream, value, extra);

        // The new state has no open run, so bytes restarts at 0.
        return new ParseState(stream, endType, 0, cost + extra);
    }

    /**
     * Appends the code for dist in the current type, then len in 5 bits.
     */
    public ParseState addCopy(int dist, int len)
    {
        Source stream = this.stream;
        int tCost = this.type == 2 ? 4 : 5;

        // commit argument value.
        int value = CostTables.copyCodes[this.type][dist];
        stream = new LiteralNode(stream, value, tCost);

        // commit extra length
        stream = new LiteralNode(stream, len, 5);

        // cost
        int cost = tCost + 5;
        // The type is kept and the open run count is reset.
        return new ParseState(stream, this.type, 0, bits + cost);
    }

    @Override
    public String toString()
    {
        return String.format("%s bits=%d bytes=%d", CostTables.typeNames[type], bits, bytes);
    }
}
