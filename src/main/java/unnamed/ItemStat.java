package unnamed;

public final class ItemStat {

    short statId;
    private short value;

    public ItemStat(final short statId, final short value) {
        this.statId = statId;
        this.value = value;
    }

    /**
     * Kind 1 becomes 2 on a highlighted item; other kinds are returned unchanged.
     */
    public final byte getKind(final boolean highlighted) {
        // Every statId must be a key in statInfos. A missing one makes get return null, and the
        // field read throws.
        byte kind;
        // Templates are looked up by the decimal string of statId, and every method here casts the
        // result to StatInfo.
        if ((kind = ((StatInfo) UnitTemplate.statInfos.get(String.valueOf(this.statId))).kind) == 1) {
            if (highlighted) {
                kind = 2;
            }
        }
        return kind;
    }

    public final String getLabel(final int line) {
        String s = ((StatInfo) UnitTemplate.statInfos.get(String.valueOf(this.statId))).label;
        // Ids 43 to 57 take their names from the skillNames row of the line, at index statId - 43.
        if (this.statId >= 43 && this.statId <= 57) {
            // line must be a valid row of skillNames.
            s = SkillCalc.skillNames[line][this.statId - 43];
        }
        // String.valueOf turns a null label into "null".
        return String.valueOf(s) + ": ";
    }

    public final boolean isPercent() {
        final byte type;
        // Types 1 and 2 count as percentages. Type 2 also gets the tenths format in getValueText.
        return (type = ((StatInfo) UnitTemplate.statInfos.get(String.valueOf(this.statId))).type) == 1 || type == 2;
    }

    public final String getValueText() {
        // Ids 33 and 34 are shown multiplied by 1000.
        String value = String.valueOf((this.statId == 33 || this.statId == 34) ? (this.value * 1000) : this.value);
        // This replaces the scaled text, so a type-2 stat 33 or 34 shows tenths, not thousands.
        if (((StatInfo) UnitTemplate.statInfos.get(String.valueOf(this.statId))).type == 2) {
            // Type 2 values are shown in tenths: 125 becomes "12.5".
            value = String.valueOf(this.value / 10) + "." + this.value % 10;
        }
        return value;
    }
}
