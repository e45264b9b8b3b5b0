package unnamed;

class MethodWriter implements ViewController
{
    final ClassWriter classWriter;

    int exceptionCount;

    int[] exceptions;

    MethodWriter next;

    private int access;

    private final int nameIndex;

    private final int descriptorIndex;

    private PacketWriter code = new PacketWriter();

    private int maxStack;

    private int maxLocals;

    private boolean hasUnresolvedJumps;

    MethodWriter(ClassWriter classWriter, int access, String name, String desc, String signature,
            String[] exceptions)
    {
        if (classWriter.firstMethod == null)
        {
            classWriter.firstMethod = this;
        }
        else
        {
            classWriter.lastMethod.next = this;
        }
        classWriter.lastMethod = this;
        this.classWriter = classWriter;
        this.access = access;
        nameIndex = classWriter.utf8Index(name);
        descriptorIndex = classWriter.utf8Index(desc);
        if (exceptions != null && exceptions.length > 0)
        {
            exceptionCount = exceptions.length;
            this.exceptions = new int[exceptionCount];
            for (int i = 0; i < exceptionCount; ++i)
            {
                this.exceptions[i] = classWriter.classIndex(exceptions[i]);
            }
        }
    }

    @Override
    public void reset()
    {

    }

    /**
     * Visits a zero operand instruction.
     * 
     * @param opcode
     *            the opcode of the instruction to be visited.
     */
    @Override
    public void setMode(final int opcode)
    {
        code.writeByte(opcode);
    }

    /**
     * Visits an instruction with a single byte operand.
     * 
     * @param opcode
     *            the opcode of the instruction to be visited.
     * @param operand
     *            the operand of the instruction to be visited.
     */
    @Override
    public void setPair(final int opcode, final int operand)
    {
        code.writeBytePair(opcode, operand);
    }

    /**
     * Visits a type instruction.
     * 
     * @param opcode
     *            the opcode of the type instruction to be visited.
     * @param type
     *            the internal name of an object or array class.
     */
    @Override
    public void setLabel(final int opcode, final String type)
    {
        PoolKey key = classWriter.classItem(type);
        code.writeByteAndShort(opcode, key.slot);
    }

    /**
     * Visits a field instruction.
     * 
     * @param opcode
     *            the opcode of the field instruction to be visited.
     * @param owner
     *            the internal name of the field's owner class.
     * @param name
     *            the field's name.
     * @param desc
     *            the field's descriptor.
     */
    @Override
    public void setContactFields(final int opcode, final String owner, final String name,
            final String desc)
    {
        PoolKey key = classWriter.fieldItem(owner, name, desc);
        code.writeByteAndShort(opcode, key.slot);
    }

    /**
     * Visits a jump instruction. A jump instruction is an instruction that may jump to another instruction.
     * 
     * @param opcode
     *            the opcode of the jump instruction to be visited.
     * @param label
     *            the operand of the instruction to be visited. This operand is a label that designates the
     *            instruction to which the jump instruction may jump.
     */
    @Override
    public void setPageItem(final int opcode, final BranchFixups label)
    {
        if ((label.flags & 2) != 0)
        {
            if (label.offset - code.position < Short.MIN_VALUE)
            {
                throw new UnsupportedOperationException();
            }

            code.writeByte(opcode);
        }
        else
        {
            code.writeByte(opcode);
        }
        label.putBranchOffset(this, code, code.position - 1);
    }

    /**
     * Visits a constant instruction.
     * 
     * @param cst
     *            the constant to be loaded on the stack.
     */
    @Override
    public void setValue(Object cst)
    {
        // LDC, LDC_W or LDC2_W depending on the constant's type and index
        PoolKey key = classWriter.itemFor(cst);
        int index = key.slot;
        if (key.type == 5 || key.type == 6)
        {
            code.writeByteAndShort(20, index);
        }
        else if (index >= 256)
        {
            code.writeByteAndShort(19, index);
        }
        else
        {
            code.writeBytePair(18, index);
        }
    }

    final void put(final PacketWriter out)
    {
        final int mask = 393216;
        int attributeCount = 0;
        out.writeShort(access & ~(mask | (access & 262144) / 64)).writeShort(nameIndex)
                .writeShort(descriptorIndex);
        if (code.position > 0)
        {
            ++attributeCount;
        }
        if (exceptionCount > 0)
        {
            ++attributeCount;
        }
        out.writeShort(attributeCount);
        if (code.position > 0)
        {
            int size = 12 + code.position + 2 * 0 + 8 * 0;
            out.writeShort(classWriter.utf8Index("Code")).writeInt(size);
            out.writeShort(maxStack).writeShort(maxLocals);
            out.writeInt(code.position).writeBytes(code.buffer, 0, code.position);
            // Handler count
            out.writeShort(0);
            // Attribute count
            out.writeShort(0);
        }
        if (exceptionCount > 0)
        {
            out.writeShort(classWriter.utf8Index("Exceptions")).writeInt(2 + 2 * exceptionCount);
            out.writeShort(exceptionCount);
            for (int i = 0; i < exceptionCount; ++i)
            {
                out.writeShort(exceptions[i]);
            }
        }

    }

    @Override
    public void setPage(final BranchFixups label)
    {
        hasUnresolvedJumps |= label.resolveReferences(this, code.position, code.buffer);
    }

    final int getSize()
    {
        if (hasUnresolvedJumps)
        {
            throw new UnsupportedOperationException();
        }
        int size = 8;
        if (code.position > 0)
        {
            classWriter.utf8Index("Code");
            size += 18 + code.position + 2 * 0 + 8 * 0;
        }
        if (exceptionCount > 0)
        {
            classWriter.utf8Index("Exceptions");
            size += 8 + 2 * exceptionCount;
        }
        return size;
    }

    /**
     * Visits a local variable instruction. A local variable instruction is an instruction that loads or
     * stores the value of a local variable.
     * 
     * @param opcode
     *            the opcode of the local variable instruction to be visited.
     * @param var
     *            the operand of the instruction to be visited. This operand is the index of a local
     *            variable.
     */
    @Override
    public void updateStatus(final int opcode, final int var)
    {
        if (var < 4 && (opcode != 169))
        {
            int opt;
            if (opcode < 54)
            {
                // 26=0x1a ,21=0x15 ,iload的操作码
                opt = 26 + ((opcode - 21) << 2) + var;
            }
            else
            {
                opt = 59 + ((opcode - 54) << 2) + var;
            }
            code.writeByte(opt);
        }
        else if (var >= 256)
        {
            code.writeByte(196).writeByteAndShort(opcode, var);
        }
        else
        {
            code.writeBytePair(opcode, var);
        }
    }

    /**
     * Visits a method instruction. A method instruction is an instruction that invokes a method.
     * 
     * @param opcode
     *            the opcode of the method instruction to be visited.
     * @param owner
     *            the internal name of the method's owner class.
     * @param name
     *            the method's name.
     * @param desc
     *            the method's descriptor.
     */
    @Override
    public void updateContactFields(final int opcode, final String owner, final String name,
            final String desc)
    {
        boolean itf = opcode == 185;
        PoolKey methodWr = classWriter.methodItem(owner, name, desc, itf);
        int argSize = methodWr.intValue;
        if (itf)
        {
            // invokeinterface.
            if (argSize == 0)
            {
                argSize = DescriptorUtil.getArgumentsAndReturnSizes(desc);
                methodWr.intValue = argSize;
            }
            code.writeByteAndShort(185, methodWr.slot).writeBytePair(argSize >> 2, 0);
        }
        else
        {
            code.writeByteAndShort(opcode, methodWr.slot);
        }
    }

    /**
     * Visits an IINC instruction.
     * 
     * @param var
     *            index of the local variable to be incremented.
     * @param increment
     *            amount to increment the local variable by.
     */
    @Override
    public void clearStatus(final int var, final int increment)
    {
        // IINC
        if (var <= 255 && increment <= 127 && increment >= -128)
        {
            code.writeByte(132).writeBytePair(var, increment);
        }
        else
        {
            code.writeByte(196).writeByteAndShort(132, var).writeShort(increment);
        }
    }

    /**
     * Visits the maximum stack size and the maximum number of local variables of the method.
     * 
     * @param maxStack
     *            maximum stack size of the method.
     * @param maxLocals
     *            maximum number of local variables for the method.
     */
    @Override
    public void removeItem(final int maxStack, final int maxLocals)
    {
        this.maxStack = maxStack;
        this.maxLocals = maxLocals;
    }

}
