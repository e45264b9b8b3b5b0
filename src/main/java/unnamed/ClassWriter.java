/*
 * Builds a JVM class file in memory. Each pool method fills a reusable scratch key and looks it up
 * in a chained hash table. Only on a miss does it append bytes to the pool and take the next
 * index, so a repeated constant adds no bytes. setHeader records the class, super and interface
 * indices. toByteArray then sums the header size, the field and method writers reachable from
 * firstField and firstMethod, and the pool, and writes everything in class-file order.
 */
package unnamed;

public class ClassWriter {

    static final byte[] codeTable;
    int version;
    String name;
    private int access;
    private int nameIndex;
    private int superNameIndex;
    private int interfaceCount;
    private int[] interfaces;
    /**
     * Next free pool index. It starts at 1 because pool indices are 1-based, so after n entries it
     * equals n + 1, the count toByteArray writes.
     */
    int nextIndex = 1;
    final PacketWriter pool = new PacketWriter();
    PoolKey[] table = new PoolKey[256];
    /**
     * With 256 buckets this starts at 192; addItem recomputes it after each growth.
     */
    int threshold = (int) (0.75d * ((double) this.table.length));
    /**
     * Scratch keys. Each builder uses a different key from the builders it calls: classItem fills
     * stringKeyItem while its nested utf8Index fills keyItem. A nested call therefore never
     * overwrites the key still needed to create the outer entry.
     */
    final PoolKey keyItem = new PoolKey();
    final PoolKey stringKeyItem = new PoolKey();
    /**
     * Used only by fieldItem and methodItem, whose nested classIndex and nameAndTypeIndex calls
     * touch the other two keys.
     */
    final PoolKey tripleKeyItem = new PoolKey();
    /**
     * Singly linked through next. toByteArray counts and writes fields and methods in this list
     * order.
     */
    FieldWriter firstField;
    FieldWriter lastField;
    MethodWriter firstMethod;
    MethodWriter lastMethod;

    static {
        int i;
        byte[] bArr = new byte[220];
        for (i = 0; i < bArr.length; i++) {
            bArr[i] = (byte) (""
                    .charAt(i) - 65);
        }
        codeTable = bArr;
    }

    public ClassWriter() {
        this(0);
    }

    private ClassWriter(int flags) {
    }

    public int classIndex(String name) {
        return classItem(name).slot;
    }

    public int nameAndTypeIndex(String name, String desc) {

        return nameAndTypeItem(name, desc).slot;

    }

    public int utf8Index(String utf8) {
        //清空keyItem对象的属性数据
        keyItem.setStrings(1, utf8, null, null);

        PoolKey result = findItem(keyItem);

        if (result == null) {//该对象是新建的
            // Tag 1 marks a UTF-8 entry. The bytes go into the pool before the index is taken with
            // nextIndex++, so the first entry of an empty pool gets 1.
            pool.writeByte(1);
            pool.writeAsciiString(utf8);
            result = new PoolKey(nextIndex++, keyItem);
            //缓存该数据
            addItem(result);
        }
        return result.slot;
    }

    /**
     * Returns the field-reference entry (tag 9), creating it together with its class and
     * name-and-type entries when absent.
     */
    PoolKey fieldItem(String owner, String name, String type) {
        tripleKeyItem.setStrings(9, owner, name, type);

        PoolKey out = findItem(tripleKeyItem);

        if (out == null) {//该字段未存在缓存set中
            // Both index arguments are evaluated before putBytes writes, so nested entries take
            // lower indices. In an empty pool: owner UTF-8 1, class 2, name 3, type 4,
            // name-and-type 5, field reference 6.
            putBytes(9, classIndex(owner), nameAndTypeIndex(name, type));
            out = new PoolKey(nextIndex++, tripleKeyItem);
            addItem(out);
        }

        return out;
    }

    PoolKey methodItem(String owner, String name, String type, boolean itf) {
        // Tag 11 is an interface method reference and 10 a class method reference; otherwise this
        // works like fieldItem.
        int key = itf ? 11 : 10;

        tripleKeyItem.setStrings(key, owner, name, type);

        PoolKey out = findItem(tripleKeyItem);
        if (out == null) {
            putBytes(key, classIndex(owner), nameAndTypeIndex(name, type));
            out = new PoolKey(nextIndex++, tripleKeyItem);
            addItem(out);
        }

        return out;
    }

    /**
     * A class entry (tag 7) holds only the index of its name's UTF-8 entry, which utf8Index
     * creates first when needed.
     */
    PoolKey classItem(String name) {
        stringKeyItem.setStrings(7, name, null, null);

        PoolKey result = findItem(stringKeyItem);
        if (result == null) {
            pool.writeByteAndShort(7, utf8Index(name));

            result = new PoolKey(nextIndex++, stringKeyItem);
            addItem(result);
        }
        return result;
    }

    PoolKey nameAndTypeItem(String name, String type) {
        stringKeyItem.setStrings(12, name, type, null);

        PoolKey result = findItem(stringKeyItem);
        if (result == null) {
            // The name is resolved before the type, so in an empty pool the name gets the lower
            // index.
            putBytes(12, utf8Index(name), utf8Index(type));
            result = new PoolKey(nextIndex++, stringKeyItem);

            addItem(result);
        }
        return result;
    }

    public TaskAction newField(
            final int access, final String name, final String type) {

        return new FieldWriter(this, access, name, type);
    }

    PoolKey integerItem(int value) {
        keyItem.setIntValue(value);

        PoolKey result = findItem(keyItem);
        if (result == null) {
            pool.writeByte(3);
            pool.writeInt(value);

            result = new PoolKey(nextIndex++, keyItem);

            addItem(result);

        }
        return result;
    }

    /**
     * Integer maps to a tag-3 entry, String to a tag-8 string entry and TypeRef to a class entry.
     * Anything else, null included, throws IllegalArgumentException.
     */
    PoolKey itemFor(Object cst) {
        PoolKey result;
        if (cst instanceof Integer) {
            result = integerItem(((Integer) cst).intValue());
        } else if (cst instanceof String) {
            result = stringItem((String) cst);
        } else if (cst instanceof TypeRef) {

            TypeRef t = (TypeRef) cst;
            // A TypeRef of sort 10 is stored by internal name; any other sort is stored by its
            // descriptor.
            result = classItem(
                    t.getSort() == 10 ? t.getInternalName() : t.getDescriptor());

        } else {
            throw new IllegalArgumentException("value " + cst);
        }

        return result;
    }

    public ViewController newMethod(
            final int access, final String name, final String type, final String signature, final String[] exceptions) {

        return new MethodWriter(this, access, name, type, signature, exceptions);
    }

    /**
     * Call before toByteArray; a fresh writer leaves nameIndex and superNameIndex at 0.
     */
    public void setHeader(int version, int access, String name, String superName, String[] interfaces) {
        this.version = version;
        this.access = access;
        this.nameIndex = classIndex(name);
        this.name = name;

        // A null super name stores index 0 instead of creating an entry.
        this.superNameIndex = superName == null ? 0 : classIndex(superName);
        // A null or empty array leaves interfaceCount unchanged, so a fresh writer writes zero
        // interfaces.
        if (interfaces != null && interfaces.length > 0) {
            this.interfaceCount = interfaces.length;
            this.interfaces = new int[this.interfaceCount];

            //假如接口数量不为空，继续处理接口信息
            for (int i = 0; i < this.interfaceCount; ++i) {
                this.interfaces[i] = classIndex(interfaces[i]);
            }
        }
    }


    public byte[] toByteArray() {
        // The 24 bytes are magic 4, version 4, then pool count, access, this, super, and the
        // interface, field, method and attribute counts at 2 each. Three interfaces give 30 before
        // fields, methods and pool.
        int size = 24 + 2 * interfaceCount;
        int nbFields = 0;
        FieldWriter fb = firstField;
        while (fb != null) {
            ++nbFields;
            size += fb.getSize();
            fb = fb.next;
        }
        int nbMethods = 0;
        MethodWriter mb = firstMethod;
        while (mb != null) {
            ++nbMethods;
            size += mb.getSize();
            mb = mb.next;
        }

        size += pool.position;

        PacketWriter out = new PacketWriter(size);

        out.writeInt(0xCAFEBABE).writeInt(version);
        // nextIndex is exactly the class-file pool count, entries plus one.
        out.writeShort(nextIndex).writeBytes(pool.buffer, 0, pool.position);

        // Clears bits 0x20000 and 0x40000, plus 0x1000 when 0x40000 was set, since (access &
        // 0x40000) / 64 is 0 or 0x1000. For example, 0x41001 is written as 0x0001.
        out.writeShort(~(0x60000 | (access & 0x40000) / 64) & access)
                .writeShort(nameIndex)
                .writeShort(superNameIndex);

        out.writeShort(interfaceCount);

        for (int i = 0; i < interfaceCount; ++i) {
            out.writeShort(interfaces[i]);
        }

        out.writeShort(nbFields);
        fb = firstField;
        while (fb != null) {
            fb.write(out);

            fb = fb.next;
        }

        out.writeShort(nbMethods);

        mb = firstMethod;
        while (mb != null) {
            mb.put(out);
            mb = mb.next;
        }

        // Zero class attributes.
        out.writeShort(0);

        return out.buffer;
    }

    private void putBytes(final int b, final int b1, final int b2) {
        pool.writeByteAndShort(b, b1).writeShort(b2);
    }

    private void addItem(final PoolKey key) {
        if (nextIndex > threshold) {//当前表的数据量 大于阈值
            int ll = table.length;//当前表长度
            // Growing to 2n + 1 buckets turns 256 into 513, with the new threshold 384.
            int nl = ll * 2 + 1;//重新定义表的长度
            PoolKey[] newTable = new PoolKey[nl];
            for (int l = ll - 1; l >= 0; --l) {
                PoolKey e = table[l];
                while (e != null) {
                    // Entries are relinked rather than recreated, so PoolKey objects already
                    // returned to callers stay valid.
                    int index = e.hash % newTable.length;
                    PoolKey next = e.next;
                    e.next = newTable[index];

                    newTable[index] = e;
                    e = next;
                }
            }

            table = newTable;
            threshold = (int) (nl * 0.75);
        }
        //事数据再次写入缓存散列集
        int index = key.hash % table.length;

        // New keys go to the head of their chain.
        key.next = table[index];
        table[index] = key;
    }

    /**
     * A string entry (tag 8) points to the UTF-8 entry holding the text, so the same text used as
     * a name shares that UTF-8 entry.
     */
    private PoolKey stringItem(String value) {
        stringKeyItem.setStrings(8, value, null, null);

        PoolKey result = findItem(stringKeyItem);

        if (result == null) {
            pool.writeByteAndShort(8, utf8Index(value));
            result = new PoolKey(nextIndex++, stringKeyItem);

            addItem(result);
        }
        return result;

    }

    //从缓存数据中获取
    private PoolKey findItem(final PoolKey key) {
        // Returns the first chained entry with the same type for which matchesKey holds, or null.
        // The caller's scratch key is never stored here.
        PoolKey i = table[key.hash % table.length];//获得一个单向链表
        while (i != null) {
            if (i.type == key.type && key.matchesKey(i)) {
                break;
            }
            i = i.next;
        }
        return i;
    }
}
