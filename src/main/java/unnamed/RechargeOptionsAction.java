package unnamed;

import java.util.Vector;

/**
 * Task that either warns before a recharge by id, or, when the id is "-1", offers a menu of two
 * top-up kinds.
 * The SMS top-up and the link that the server gave at login follow them (WorldScreen.addTopUps).
 */
final class RechargeOptionsAction implements Task {
   private WorldScreen world;
   private final String rechargeId;
   private final String username;

   RechargeOptionsAction(WorldScreen world, String rechargeId, String username) {
      this.world = world;
      this.rechargeId = rechargeId;
      this.username = username;
   }

   public final void execute() {
      // Any id other than "-1" goes to the warning dialog; confirming passes the id itself to
      // OpenLinkAction.
      if(!this.rechargeId.equals("-1")) {
         GameCanvas.showConfirm("Game sẽ tự động thoát. Vui lòng đăng nhập lại sau ít phút sau khi nạp.", new OpenLinkAction(this.rechargeId), new ClearDialogCommand());
      } else {
         WorldScreen owner = this.world;
         String user = this.username;
         Vector options = new Vector();
         options.addElement(new MenuItem("Nạp lượng", new TopUpCommand(owner, user)));
         options.addElement(new MenuItem("Nạp xu", new CoinTopUpCommand(owner, user)));
         owner.addTopUps(options, user);
         GameCanvas.menu.show(options, 3);
      }
   }
}
