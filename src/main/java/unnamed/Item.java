/*
 * Holds one item's state and turns it into the Vietnamese text the game shows for it, along with
 * static filters over the shared MapCharacter.items list and an icon painter. The text methods
 * look the item's UnitTemplate up by templateId through Assets.getTemplate. They combine template
 * fields (name, type, price, bonuses) with per-item fields such as enhanceLevel, tierIndex,
 * elementIndex and lineIndex, which also index the static name tables. getPriceLines,
 * getDescription and getDetails produce text only when balanceType is 3 (getDetails also when it
 * is 4 with isUsable set), while getShortDescription has no such check. Multi-line text is built
 * through wrapLines, which puts a prefix string such as the category number before every wrapped
 * line, and draw keeps a per-item animation phase in animFrame.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Item {

    /**
     * Rows are indexed by template.type 0..12 and feed the five-element hint in getDescription;
     * row 8 has four entries, where ringSide 1 uses entries 0 and 1 and any other ringSide uses
     * entries 2 and 3.
     */
    private static String[][] partNames = { {"Quần","Nhẫn dưới"}, {"Ngọc","Găng"}, {"áo","Dây chuyền"}, {"áo","Dây chuyền"}, {"áo","Dây chuyền"}, {"áo","Dây chuyền"}, {"áo","Dây chuyền"}, {"áo","Dây chuyền"}, {"Nón","Vũ khí", "Ngọc bội", "Găng"}, {"Nhẫn dưới","Quần"}, {"Nón","Vũ khí"}, {"Giày", "Nhẫn trên"}, {"Giày", "Nhẫn trên"} };
    /**
     * Indexed by elementIndex in the hint text; an elementIndex of -1 makes the lookup throw, and
     * getDescription's catch then drops the hint.
     */
    private static String[][] fiveElements = { {"Kim"}, {"Thủy"}, {"Mộc"}, {"Hỏa"}, {"Thổ"} };
    /**
     * Row i serves accessory template type 14 + i.
     */
    private static String[][] accessoryTypes = { {"Nón"}, {"Bàn đạp"}, {"Hộ uyển"}, {"Yên cương"}, {"Giáp"} };
    public byte[] bonusBytes = new byte[10];
    public byte[] skillBytes = new byte[15];
    public byte[] elementBytes = new byte[3];
    public String creatorName = "";
    public String auctionTitle;
    public String topBidder;
    /**
     * getPriceLines, getDescription and getDetails only build text when this is 3; getDetails also
     * handles 4 for usable consumables.
     */
    public byte balanceType = 3;
    public byte usageType = 0;
    public short sellTax;
    public short quantity;
    public short durabilityMax;
    public byte consumableIndex;
    public byte gemIndex;
    /**
     * -1 means none: the element suffix is left out of the name.
     */
    public byte elementIndex = -1;
    public byte qualityIndex = 0;
    /**
     * -1 leaves the grade out of the name; the five-element hint needs a value from 1 to 4.
     */
    public byte tierIndex = -1;
    /**
     * Indexes typeNames; the default 2 picks the empty entry, so the name only gains a trailing
     * space.
     */
    public byte typeIndex = 2;
    public short templateId;
    /** The id the server gave this item. */
    public short uid;
    public short enhanceLevel;
    public short[] statValues = new short[10];
    public short durability;
    public short wearLeft;
    /**
     * Non-zero marks a timed item: getDescription counts down from it using startMillis, and
     * listSellable and listEquippable skip such items.
     */
    public int remainingMinutes;
    public long startMillis;
    public short requiredLevel = -1;
    public boolean forSale = false;
    public boolean isUsable = false;
    public int sellPrice = 0;
    /**
     * 1 adds the locked line to the description; listSellable only takes items where this is 0.
     */
    public int locked = 0;
    /**
     * -1 means none; otherwise it indexes armorNames, Assets.lineNames and ElementTable.grid rows.
     */
    public byte lineIndex = -1;
    private static String[] statNames = {"Tấn công", "Thủ vật", "Né tránh", "Chính xác", "Chí mạng", "Sức khoẻ", "Thủ ma", "Chỉ số 7", "Chỉ số 8", "Chỉ số 9"};
    public short[] extraValues = null;
    /** Set once the item's details have been asked of the server (op 21), so they are asked once. */
    public boolean detailsRequested = false;
    /** Worn by the character (the item list's flag) rather than carried in the bag. */
    public boolean worn;
    /** In this player's offer of the trade open (Session, op 66 b 2); AddTradeItemCommand does not add it again. */
    public boolean pending;
    public short[] pendingValues;
    public Vector gems = new Vector();
    public byte subRank;
    public byte subType;
    /**
     * Concatenated as a decimal number in front of the item name and used as the wrapLines prefix
     * for it; the list filters also compare it.
     */
    public byte category;
    /**
     * Only read for template type 8, where 1 selects the first two partNames entries of row 8.
     */
    public byte ringSide;
    // which stats are shown for each item type
    private static boolean[][] statMask = {
        {false, true, true, true, false, false, true, false, false, false},
        {false, true, true, true, false, false, true, false, false, false},
        {false, true, true, true, false, false, true, false, false, false},
        {true, false, false, true, true, false, false, false, false, false},
        {true, false, false, true, true, false, false, false, false, false},
        {true, false, false, true, true, false, false, false, false, false},
        {true, false, false, true, true, false, false, false, false, false},
        {true, false, false, true, true, false, false, false, false, false},
        {true, false, false, true, false, false, false, false, false, false},
        {true, false, false, false, true, false, false, false, false, false},
        {false, true, true, false, false, false, true, false, false, false},
        {false, true, false, true, true, false, true, false, false, false},
        {false, false, false, true, true, true, false, false, false, false},
        {true, false, false, false, false, false, false, false, false, false},
        {false, true, false, false, false, false, true, false, false, false},
        {true, false, false, true, false, false, false, false, false, false},
        {false, true, false, false, false, false, true, false, false, false},
        {true, false, false, false, true, false, false, false, false, false},
        {false, true, false, false, false, false, true, false, false, false},
        {false, true, false, false, false, false, true, false, false, false}
    };
    /**
     * Indexed by lineIndex, as are the next tables by their own fields.
     */
    private static String[] armorNames = {"Giáp nhẹ","Giáp nặng","Giáp vải","Giáp nặng","Giáp nhẹ",""};
    /**
     * Entry 0 is empty, so tierIndex 0 adds only a space.
     */
    private static String[] gradeNames = {"", "nhất phẩm", "nhị phẩm", "tam phẩm", "tứ phẩm", "ngũ phẩm"};
    private static String[] elementNames = {"hệ thuỷ", "hệ mộc", "hệ hoả", "hệ thổ", "hệ kim"};
    private static String[] typeNames = {"ma pháp", "vật lý", ""};
    /**
     * Read by getDetails: 0 copies stat slot 1 into slot 6 and divides slot 1 by 10; any other
     * value puts slot 1 / 10 into slot 6 and leaves slot 1 as is.
     */
    public static byte displayMode = 2;
    /**
     * The starting phase comes from Assets.randomInt(68); draw advances it by 3 and wraps it to 0
     * once it passes 68.
     */
    private int animFrame= Assets.randomInt(68);
    public int bidPrice;
    public long auctionEndTime;
    public String auctionNote = "";
    /**
     * enhanceLevel 13, 14 and 15 pick entries 0, 1 and 2 in draw.
     */
    private static int[] effectColors = {7667443, 3334656, 16705024};

    /**
     * Used on template.bonuses[9]: a value of 1 sends getDescription down its short branch and
     * excludes the item from listSellable and listNonWeapons.
     */
    public static boolean isTypeOne(int value) { return value == 1; }
    /**
     * Template types 14 to 18 inclusive count as accessory types.
     */
    public static boolean isAccessoryType(int value) { return value >= 14 && value <= 18; }
    /**
     * Template types 0 to 12 count as basic.
     */
    private static boolean isBasicType(int value) { return value < 13; }

    /**
     * Returns three lines (name, sale price, bid price), all empty unless balanceType is 3.
     */
    public final String[] getPriceLines() {
        String[] result = { "", "", "" };
        if (this.balanceType == 3) {
            UnitTemplate template = Assets.getTemplate(this.templateId);
            String name = "";
            if (this.enhanceLevel > 0) { name += " +" + this.enhanceLevel; }

            name += " " + typeNames[this.typeIndex];
            // The byte category prints as digits before the name, e.g. category 2, name "Kiếm",
            // enhanceLevel 5 gives "2Kiếm +5".
            result[0] = this.category + template.name + ((this.enhanceLevel > 0) ? (" +" + this.enhanceLevel) : "");
            result[1] = "Giá bán: " + this.sellPrice + " xu";
            result[2] = "Giá bid: " + this.bidPrice + " xu";
        }
        return result;
    }

    /**
     * sellRecovery asks for the resale price line when the item is not listed for sale; returns ""
     * when balanceType is not 3.
     */
    public final String getDescription(boolean sellRecovery) {
        String desc = "";
        if (this.balanceType != 3) {
            return desc;
        }
        String gemName = "";
        UnitTemplate template = Assets.getTemplate(this.templateId);
        // Templates whose bonuses[9] is 1 take the else branch, which shows only the name, maker
        // and gems.
        if (!isTypeOne(template.bonuses[9])) {
            if (this.enhanceLevel > 0) { gemName += " +" + this.enhanceLevel; }
            gemName += " " + typeNames[this.typeIndex];
            if (this.tierIndex >= 0) { gemName += " " + gradeNames[this.tierIndex]; }
            if (this.elementIndex >= 0) { gemName += " " + elementNames[this.elementIndex]; }
            // E.g. enhanceLevel 3, typeIndex 1, tierIndex 1, elementIndex 0 yields "name +3 vật lý
            // nhất phẩm hệ thuỷ", with each wrapped line prefixed by the category digits.
            desc += wrapLines(template.name + gemName, this.category + "");
            // the name of the equipment's maker
            if (!this.creatorName.equals("")) {
                // The maker is lower-cased behind a "0" prefix, and " tạo" is appended unless the
                // name contains a hyphen.
                desc += "\n" + "0" + this.creatorName.toLowerCase() + ((this.creatorName.indexOf("-") >= 0) ? "" : " tạo");
            }
            // locked equipment
            if (this.locked == 1) {
                desc += "\n" + "Đã khoá";
            }
            // the equipment's armour kind
            if (this.lineIndex != -1 && template.type < 3 && template.type != 13 && !Item.isAccessoryType(template.type)) {
                desc += "\n" + armorNames[this.lineIndex];
            }
            // the line (class) the equipment is for
            if (this.lineIndex != -1 && template.type != 13 && template.type != 19 && !Item.isAccessoryType(template.type)) {
                desc += "\n" + Assets.lineNames[this.lineIndex];
            }
            // the equipment's price
            if (this.forSale) {
                // A listed price takes precedence; otherwise resale is template.price / 5 +
                // enhanceLevel * 1000, e.g. price 5000 at +3 gives 1000 + 3000 = 4000.
                desc += "\n" + "Giá bán: " + GameCanvas.formatMoney(this.sellPrice) + "~";
            } else if (sellRecovery) {
                desc += "\n" + "Giá bán lại: " + GameCanvas.formatMoney((template.price / 5) + (this.enhanceLevel * 1000)) + "~";
            }
            // the level required
            if (template.slot != -1) {
                desc += "\n" + "Yêu cầu lv: " + this.requiredLevel;
            }
            // the durability
            desc += "\n" + "Độ bền: " + this.durability;
            // the gems set in it
            Vector gemList = this.gems;
            // Each gem line is label plus value plus "%" for percent gems, wrapped with the gem's
            // kind as its prefix; qualityIndex 1 changes the kind passed.
            for (byte i = 0; i < gemList.size(); i++) {
                ItemStat gem = (ItemStat)gemList.elementAt(i);
                String unitLine = gem.getLabel(this.lineIndex) + gem.getValueText() + (gem.isPercent() ? "%" : "");
                desc += wrapLines(unitLine, gem.getKind(this.qualityIndex == 1) + "");
            }
            // the hint on the gem attributes and the five elements' generating cycle.
            try {
                boolean hasHint = false;
                String hint = "";
                // Needs tierIndex 1 to 4 and a basic template type; type 8 splits by ringSide.
                if (this.tierIndex > 0 && this.tierIndex < 5 && template.type != 13 && template.type < 13) {
                    if (template.type != 8) {
                        hasHint = true;
                        hint += "cần " + partNames[template.type][0] + " hoặc " + partNames[template.type][1] + " hệ " + fiveElements[this.elementIndex][0]+" để kích ngũ hành";
                    } else if (ringSide == 1) {
                        hasHint = true;
                        hint += "Nhẫn trên cần " + partNames[template.type][0] + " hoặc " + partNames[template.type][1] + " hệ " + fiveElements[this.elementIndex][0]+" để kích ngũ hành";
                    } else {
                        hasHint = true;
                        hint += "Nhẫn dưới cần " + partNames[template.type][2] + " hoặc " + partNames[template.type][3] + " hệ " + fiveElements[this.elementIndex][0]+" để kích ngũ hành";
                    }
                }
                // Accessory types get a one-part hint from accessoryTypes instead of partNames.
                if (this.tierIndex > 0 && this.tierIndex < 5 && Item.isAccessoryType(template.type)) {
                    hasHint = true;
                    // Accessory types 14..18 map to accessoryTypes rows 0..4.
                    hint += "cần " + accessoryTypes[template.type - 14][0] + " hệ " + fiveElements[this.elementIndex][0]+" để kích ngũ hành";
                }
                // The hint is only appended when one of the two cases above set it.
                if (hasHint)
                    desc += wrapLines(hint, "0");
            } catch (Exception er) {
            }
        } else {
            // Short form: no enhancement, grade, element or price details.
            desc += template.name;
            if (!this.creatorName.equals("")) {
                desc += "\n" + "0" + this.creatorName.toLowerCase() + ((this.creatorName.indexOf("-") >= 0) ? "" : " tạo");
            }
            Vector gemList = this.gems;
            for (byte i = 0; i < gemList.size(); i++) {
                ItemStat gem = (ItemStat)gemList.elementAt(i);
                String unitLine = gem.getLabel(this.lineIndex) + gem.getValueText() + (gem.isPercent() ? "%" : "");
                desc += wrapLines(unitLine, gem.getKind(this.qualityIndex == 1) + "");
            }
        }

        // Remaining minutes are the stored minutes less the whole minutes since startMillis; a
        // negative result shows as 1.
        if (this.remainingMinutes != 0) {
            // E.g. remainingMinutes 200 with 65 minutes elapsed gives 135, shown as "2h 15p";
            // exactly 60 shows "1h " with no minutes part.
            long x = this.remainingMinutes - (System.currentTimeMillis() - this.startMillis) / 60000L;
            if (x < 0L) x = 1L;
            desc += wrapLines("\n" + "Thời gian còn lại: " + (((x / 60L > 0L) ? (x / 60L + "h ") : "") + ((x % 60L > 0L) ? (x % 60L + "p") : "")), "0");
        }


        // Auction lines are only added when an end time is set; topBidder must then be non-null
        // because equals is called on it.
        if (this.auctionEndTime > 0L) {
            // the equipment's auction details
            desc += wrapLines(this.auctionTitle, "0");
            desc += wrapLines(this.auctionNote, "0");
            desc += wrapLines("Bid: " + this.bidPrice + " xu", "0");
            // An empty top bidder shows as "----".
            desc += wrapLines(this.topBidder.equals("") ? "----" : (this.topBidder + " bid"), "0");
            long u = this.auctionEndTime - System.currentTimeMillis();
            // At or past the end it reads "Hết giờ"; under a minute it shows seconds (45000 ms
            // gives 45 giây); otherwise whole minutes (150000 ms gives 2 phút).
            String str = u <= 0L ? "Hết giờ" : ((u > 0L && u / 60000L == 0L) ? ((u > 0L) ? ("Còn lại: " + u / 1000L + " giây") : "") : ((u > 0L) ? ("Còn lại: " + u / 60000L + " phút") : ""));
            desc += wrapLines(str, "0");
        }
        return desc;
    }

    /**
     * Splits str with the default font at width 95 and returns each piece on its own line behind
     * prefix, so the result starts with "\n" unless wrap returns no pieces.
     */
    public static String wrapLines(String str, String prefix) {
        String result = "";
        String[] lines = FontRenderer.defaultFont.wrap(str, 95);
        for (int i = 0; i < lines.length; i++) {
            result += "\n" + prefix + lines[i];
        }
        return result;
    }

    /**
     * Builds the shop-style detail text; any exception in the body leaves the text built so far as
     * the result.
     */
    public final String getDetails() {
        String desc = "";
        try {
            // This local table shadows the static armorNames and has five entries.
            String[] armorNames = {"Giáp nhẹ","Giáp nặng","Giáp vải","Giáp nặng","Giáp nhẹ"};
            if (this.balanceType == 3) {
                String components = "";
                UnitTemplate template = Assets.getTemplate(this.templateId);
                // Template ids 264 to 267 show only their four template bonuses instead of the
                // stat listing.
                if (templateId >= 264 && templateId <= 267) {
                    desc += template.name;
                    desc += "\n" + "Tấn công tăng: " + template.bonuses[0] + "%";
                    desc += "\n" + "Thủ tăng: " + template.bonuses[1] + "%";
                    desc += "\n" + "HP tăng: " + template.bonuses[2];
                    desc += "\n" + "MP tăng: " + template.bonuses[3];
                } else {
                    if (this.enhanceLevel > 0) {
                        components += "+" + this.enhanceLevel;
                    }
                    desc += "\n" + template.name;
                    desc += " " + components;
                    // Armour kind is shown only for accessory types whose template code lies
                    // outside 79..137.
                    if ((template.code < 79 || template.code > 137) && template.type != 13 && Item.isAccessoryType(template.type)) {
                        desc = desc + "\n" + armorNames[this.lineIndex];
                    }
                    // Template codes 114 to 137, except type 13, show the line name.
                    if (template.code > 113 && template.code <= 137 && template.type != 13) {
                        desc += "\n" + Assets.lineNames[this.lineIndex];
                    }
                    // Untimed templates cost price + enhanceLevel * 1000 xu, e.g. 2000 at +2 gives
                    // 4000; timed ones cost price + enhanceLevel in Lượng.
                    if (template.duration == 0) {
                        desc += "\n" + "Giá: " + GameCanvas.formatMoney(template.price + this.enhanceLevel * 1000) + " xu";
                    } else {
                        desc += "\n" + "Giá: " + GameCanvas.formatMoney(template.price + this.enhanceLevel) + " Lượng";
                    }
                    if (this.requiredLevel != -1) {
                        desc += "\n" + "Yêu cầu lv: " + this.requiredLevel;
                    }
                    desc += "\n" + "Độ bền: " + this.durability;
                    // A restriction of -1 or type 13 hides the class line.
                    if (template.restriction == -1 || template.type == 13) {
                    } else {
                        desc += "\n" + "Dành cho: " + ElementTable.grid[this.lineIndex][ElementTable.currentIndex].name;
                    }

                    // The returned array needs at least 10 slots for the loop below.
                    int[] stats = Assets.computeStats(this.gemIndex, this.templateId, template.type);
                    // Types 0, 1, 10, 11 and accessory types fill slot 6 from slot 1; in displayMode 0
                    // slot 1 is also divided by 10, e.g. 250 becomes 25 while slot 6 keeps 250.
                    if (template.type >= 2 && template.type != 10 && template.type != 11 && !Item.isAccessoryType(template.type)) {
                    } else {
                        if (displayMode == 0) {
                            stats[6] = stats[1];
                            stats[1] = stats[1] / 10;
                        } else {
                            // E.g. slot 1 of 250 stays 250 here while slot 6 becomes 25.
                            stats[6] = stats[1] / 10;
                        }
                    }
                    // Only stats whose statMask entry for this template type is true are listed.
                    for (int i = 0; i < 10; i++) {
                        if (statMask[template.type][i]) {
                            desc += "\n" + statNames[i] + ": " + stats[i];
                        }
                    }
                }
                // Timed templates add their duration in minutes.
                if (template.duration > 0) {
                    desc += wrapLines("\n" + "Thời hạn: " + template.duration + " Phút.", "0");
                }
            }
            // Consumables replace any text built above with the consumable's name, shop price and
            // effect.
            if (this.balanceType == 4 && this.isUsable) {
                desc = "" + ItemTables.consumables[this.consumableIndex].name;
                desc += "\n" + "Giá: " + GameCanvas.formatMoney(Assets.shopItems[this.consumableIndex].price) + "$";
                // Effects of 80 or more show as an increase; 0 and -1 have fixed lines, and other
                // values add no effect line.
                if (Assets.shopItems[this.consumableIndex].effect >= 80) {
                    desc += "\n" + "Tăng " + Assets.shopItems[this.consumableIndex].effect + " " + ItemTables.consumables[this.consumableIndex].title;
                } else if (Assets.shopItems[this.consumableIndex].effect == 0) {
                    desc += "\n" + "Khăn đeo dùng khi đánh nhau.";
                } else if (Assets.shopItems[this.consumableIndex].effect == -1) {
                    desc += "\n" + "Dịch chuyển tức thời về làng.";
                }
                // stored is the stored count; inBag takes the quantity of the last matching bag entry,
                // not a sum.
                int stored = GameCanvas.world.player.consumableCounts[this.consumableIndex];
                short inBag = 0;
                for (int i = 0; i < SlotPanel.getInstance().items.size(); i++) {
                    Item item = (Item)SlotPanel.getInstance().items.elementAt(i);
                    if (item.consumableIndex == this.consumableIndex) {
                        inBag = item.quantity;
                    }
                }
                // E.g. 5 stored with 3 in the bag shows "5+3 cái."
                if (inBag == 0)
                    desc += "\n" + "Đang có: " + stored + " cái.";
                else
                    desc += "\n" + "Đang có: " + stored + "+" + inBag + " cái.";
                // E.g. 990 stored plus 9 in the bag reaches 999 and adds "(tối đa)".
                if (stored + inBag >= 999) {
                    desc += "\n" + "(tối đa)";
                }
            }
        } catch (Exception ex) {
        }

        return desc;
    }

    /**
     * Like getDescription's full form, but with no balanceType check, the maker upper-cased with "
     * tạo" always appended, the line from ElementTable, gem kinds from getKind(false) and the
     * price when sellPrice is positive.
     */
    public final String getShortDescription() {
        String desc = "";
        String gemName = "";
        UnitTemplate template = Assets.getTemplate(this.templateId);
        if (this.enhanceLevel > 0) { gemName += " +" + this.enhanceLevel; }
        gemName += " " + typeNames[this.typeIndex];
        if (this.tierIndex >= 0) { gemName += " " + gradeNames[this.tierIndex]; }
        if (this.elementIndex >= 0) { gemName += " " + elementNames[this.elementIndex]; }
        desc += wrapLines(template.name + gemName, this.category + "");
        // the name of the equipment's maker
        if (!this.creatorName.equals("")) {
            desc += "\n" + "0" + this.creatorName.toUpperCase() + " tạo";
        }
        // the level required
        if (this.requiredLevel != -1) {
            desc += "\n" + "Yêu cầu lv: " + this.requiredLevel;
        }
        // the durability
        desc += "\n" + "Độ bền: " + this.durability;
        // the line (class) the equipment is for
        if (this.lineIndex != -1) {
            desc += "\n" + "Dòng: " + ElementTable.grid[this.lineIndex][ElementTable.currentIndex].name;
        }
        // the gems set in it
        Vector gemList = this.gems;
        for (byte i = 0; i < gemList.size(); i++) {
            ItemStat gem = (ItemStat)gemList.elementAt(i);
            String unitLine = gem.getLabel(this.lineIndex) + gem.getValueText() + (gem.isPercent() ? "%" : "");
            desc += wrapLines(unitLine, gem.getKind(false) + "");
        }
        if (this.sellPrice > 0) {
            desc += "\n" + "Giá bán:" + "\n" + "0" + GameCanvas.formatMoney(this.sellPrice);
            String s = this.sellPrice + " GIA BAN " + GameCanvas.formatMoney(this.sellPrice);
        }

        return desc;
    }

    /**
     * Collects the items in MapCharacter.items whose category equals the argument, in list order.
     */
    public static Vector listByCategory(int category) {
        Vector listItem = new Vector();
        for (int i = 0; i < MapCharacter.items.size(); i++) {
            Item item = (Item)MapCharacter.items.elementAt(i);
            if (item.category == category) {
                listItem.addElement(item);
            }
        }
        return listItem;
    }

    /**
     * The argument is not read; it keeps items with a non-zero category and a basic template type.
     */
    public static Vector listBasicItems(int category) {
        Vector listItem = new Vector();
        for (int i = 0; i < MapCharacter.items.size(); i++) {
            Item item = (Item)MapCharacter.items.elementAt(i);
            if (item.category != 0 && isBasicType(Assets.getTemplate(item.templateId).type)) {
                listItem.addElement(item);
            }
        }
        return listItem;
    }

    public static Vector listSpecialByCategory(int targetCategory) {
        Vector filtered = new Vector();
        for (int index = 0; index < MapCharacter.items.size(); ++index) {
            Item it = (Item)MapCharacter.items.elementAt(index);
            // Keeps only tier-1 accessory-type items of the given category.
            if (it.category != targetCategory || it.tierIndex != 1 || !Item.isAccessoryType(Assets.getTemplate(it.templateId).type)) continue;
            filtered.addElement(it);
        }
        return filtered;
    }

    /**
     * Keeps items whose template bonuses[9] is not 1, that are unlocked and that have no time
     * limit.
     */
    public static Vector listSellable() {
        Vector listItem = new Vector();
        for (int i = 0; i < MapCharacter.items.size(); i++) {
            Item item = (Item)MapCharacter.items.elementAt(i);
            if (!isTypeOne(Assets.getTemplate(item.templateId).bonuses[9]) && item.locked == 0 && item.remainingMinutes == 0) {
                listItem.addElement(item);
            }
        }
        return listItem;
    }

    /**
     * Keeps untimed basic-type items that have usageType 1 or a non-zero category.
     */
    public static Vector listEquippable() {
        Vector listItem = new Vector();
        for (int i = 0; i < MapCharacter.items.size(); i++) {
            Item item = (Item)MapCharacter.items.elementAt(i);
            if (isBasicType(Assets.getTemplate(item.templateId).type) && item.remainingMinutes == 0 && (item.usageType == 1 || item.category != 0)) {
                listItem.addElement(item);
            }
        }
        return listItem;
    }

    /**
     * Keeps every item whose template bonuses[9] is not 1.
     */
    public static Vector listNonWeapons() {
        Vector listItem = new Vector();
        for (int i = 0; i < MapCharacter.items.size(); i++) {
            Item item = (Item)MapCharacter.items.elementAt(i);
            if (!isTypeOne(Assets.getTemplate(item.templateId).bonuses[9])) {
                listItem.addElement(item);
            }
        }
        return listItem;
    }

    /**
     * Draws the template icon at x, y; above +12 it also draws a 17 by 17 effect offset by 9 up
     * and left.
     */
    public final void draw(Graphics g, int x, int y) {
        UnitTemplate template = Assets.getTemplate(this.templateId);
        Painter.drawImage(g, template.icon, x, y);
        if (this.enhanceLevel > 12) {
            Assets.drawEffect(g, x-9, y-9, 17, 17, this.animFrame, effectColors[this.enhanceLevel - 13], 0xFC0511);
            // The phase moves on each call, so the effect's speed follows how often draw runs.
            this.animFrame += 3;
            if (this.animFrame > 68) {
                this.animFrame = 0;
            }
        }
    }
}
