package unnamed;

public final class MenuCommand {

    short itemId;
    private short value;

    public MenuCommand(final short itemId, final short value) {
        this.itemId = itemId;
        this.value = value;
    }

    /**
     * Kind 1 becomes 2 when the flag is set; other kinds are returned unchanged.
     */
    public final byte getKind(final boolean b) {
        byte kind;
        // Templates are looked up by the decimal string of itemId, and every method here casts the
        // result to StatInfo.
        if ((kind = ((StatInfo) UnitTemplate.statInfos.get(String.valueOf(this.itemId))).kind) == 1) {
            if (b) {
                kind = 2;
            }
        }
        return kind;
    }

    public final String getLabel(final int n) {
        String s = ((StatInfo) UnitTemplate.statInfos.get(String.valueOf(this.itemId))).label;
        // Ids 43 to 57 take their names from the skillNames row n, at index itemId - 43.
        if (this.itemId >= 43 && this.itemId <= 57) {
            s = SkillCalc.skillNames[n][this.itemId - 43];
        }
        return String.valueOf(s) + ": ";
    }

    public final boolean isUsable() {
        final byte type;
        return (type = ((StatInfo) UnitTemplate.statInfos.get(String.valueOf(this.itemId))).type) == 1 || type == 2;
    }

    public final String getValueText() {
        // Ids 33 and 34 are shown multiplied by 1000.
        String value = String.valueOf((this.itemId == 33 || this.itemId == 34) ? (this.value * 1000) : this.value);
        if (((StatInfo) UnitTemplate.statInfos.get(String.valueOf(this.itemId))).type == 2) {
            // Type 2 values are shown in tenths: 125 becomes "12.5".
            value = String.valueOf(this.value / 10) + "." + this.value % 10;
        }
        return value;
    }
}
