package unnamed;

import java.util.Vector;

/**
 * Builds the info popup's menu; in any popup mode other than 0 it shows an empty menu.
 */
final class InfoMenuAction implements Task {

    final InfoPopup popupMenu;

    public final void execute() {
        Vector vector = new Vector();
        if (InfoPopup.getState(this.popupMenu) == 0) {
            // The slogan entry is offered only to the clan's leader (markerStyle 0).
            if (GameCanvas.world.player.markerStyle == 0) {
                vector.addElement(new MenuItem("Đặt slogan", new SloganAction(this)));
            }
            vector.addElement(new MenuItem("Danh sách thành viên", new ClanMemberListAction(this)));
        }
        GameCanvas.menu.show(vector, 0);
    }

    InfoMenuAction(InfoPopup popupMenu) {
        this.popupMenu = popupMenu;
    }
}
