package unnamed;

public final class ItemSlot
{


    public ItemSlot()
    {
        count = 0;
        inBox = false;
    }

    public ItemSlot(int slotId)
    {
        count = 0;
        inBox = false;
        id = (byte)slotId;
    }

    /**
     * Linear search of ItemTables.bagSlots by id. Returns the first match, or null when there is
     * none.
     */
    public static ItemSlot findById(short id)
    {
        for(int i = 0; i < ItemTables.bagSlots.size(); i++)
        {
            ItemSlot inv = (ItemSlot)ItemTables.bagSlots.elementAt(i);
            if(inv.id == id)
            {
                return inv;
            }
        }

        return null;
    }

    /**
     * Same search, matching on code.
     */
    public static ItemSlot findByCode(short code)
    {
        for(int i = 0; i < ItemTables.bagSlots.size(); i++)
        {
            ItemSlot inv = (ItemSlot)ItemTables.bagSlots.elementAt(i);
            if(inv.code == code)
            {
                return inv;
            }
        }

        return null;
    }

    /**
     * Copies id, count, value and code into target and returns it. The inBox flag is left
     * untouched.
     */
    public static ItemSlot copyInto(ItemSlot source, ItemSlot target)
    {
        target.id = source.id;
        target.count = source.count;
        target.value = source.value;
        target.code = source.code;
        return target;
    }

    public short id;
    public short code;
    public int count;
    private int value;
    public boolean inBox;
}
