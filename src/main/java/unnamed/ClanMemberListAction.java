package unnamed;

/**
 * The clan popup's "Danh sách thành viên": asks the server for the clan's member list.
 *
 * 
 */
final class ClanMemberListAction implements Task {

    /**
     * Only its popupMenu is read, to find the emblem that the member-list request carries.
     */
    private InfoMenuAction info;

    /**
     * Takes the popup's menu task, whose popup holds the clan's emblem.
     */
    ClanMemberListAction(InfoMenuAction info) {
        this.info = info;
    }

    /**
     * Closes the menu and sends the request.
     */
    public final void execute() {
        // The menu closes before the clan's emblem (the popup's icon) is sent with b 0 (op -7).
        GameCanvas.closeMenu();

        PacketSender.getInstance().sendOpMinus7ByteShort(InfoPopup.getIconIndex(info.popupMenu),
                (byte) 0);
    }
}
