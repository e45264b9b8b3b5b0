package unnamed;

/**
 * Entry of the singly linked list kept by {@link MemberTable}. Holds access flags and two
 * string indexes of the table and writes them out as a fixed-size record.
 */
final class MemberEntry implements TaskAction {
    // ------------------------------------------------------------------------
    // Instance fields
    // ------------------------------------------------------------------------

    /**
     * The access flags written with the record.
     */
    private final int access;

    /**
     * The table index of the entry's name.
     */
    private final int nameIndex;

    /**
     * The table index of the entry's type.
     */
    private final int typeIndex;

    /**
     * The next entry of the table's list.
     */
    MemberEntry next;

    // ------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------

    /**
     * Constructs a new {@link MemberEntry} and appends it to the table's list.
     *
     * @param table  the table that owns the entry.
     * @param access the entry's access flags.
     * @param name   the entry's name.
     * @param type   the entry's type.
     */
    MemberEntry(
            final MemberTable table,
            final int access,
            final String name,
            final String type) {
        // Adds this entry to the list of 'table'.
        if (table.firstEntry == null) {
            table.firstEntry = this;
        } else {
            table.lastEntry.next = this;
        }
        table.lastEntry = this;

        this.access = access;
        this.nameIndex = table.stringIndex(name);
        this.typeIndex = table.stringIndex(type);
    }

    @Override
    public void execute() {

    }

    /**
     * Writes an 8-byte record as four shorts: masked flags, name index, type index, then zero.
     */
    void write(final PacketWriter output) {
        int access = this.access;
        // Drops bits 0x20000 and 0x40000, and also 0x1000 when 0x40000 is set.
        int mask = 0x60000 | (access & 0x40000) / 64;
        int flag = ~mask & access;
        output
                .writeShort(
                        flag)
                .writeShort(nameIndex)
                .writeShort(typeIndex);
        output.writeShort(0);
    }

    /**
     * Always 8, matching the four 2-byte shorts in write. Change both together.
     */
    int getSize() {
        return 8;
    }
}
