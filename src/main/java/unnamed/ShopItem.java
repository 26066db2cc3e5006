package unnamed;

/**
 * Shop data of one consumable, by consumable index (the consumableIndex of a consumable Item): its
 * price and what using it does. Assets.shopItems holds them; Item.getDetails shows them.
 */
public final class ShopItem {
    /** Price in money ($). */
    public int price;
    /**
     * What it does: 80 or more raises the stat named by the consumable's title by that amount,
     * 0 is the scarf worn in fights, -1 teleports to the village.
     */
    public int effect;
}
