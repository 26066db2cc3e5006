package unnamed;

/**
 * The tabbed item-grid screen (inventory, storage, shop and the other grid tabs), one instance for
 * the whole client. Only the members the network code needs so far are here.
 */
public final class Player extends Screen {
   private static Player instance;
   /**
    * The value picked with SelectIndexAction (which also sends it in op 23). A unit list (op 24)
    * sends it for each type-3 entry; while it is -1, nothing has been picked and the entry carries
    * its template's default level instead.
    */
   public int shadowKind = -1;
   /**
    * The Item objects the open tab lists (the bag's items on the bag tab). Item.getDetails counts a
    * consumable's units here on top of the character's own count.
    */
   public java.util.Vector items = new java.util.Vector();

   public static Player getInstance() {
      return instance == null ? (instance = new Player()) : instance;
   }
}
