package unnamed;

/**
 * The form of "Chọn giao thẻ" (CardGiveToggle), shown by ScreenSwitchAction: the names the
 * toggle skips (ServerConfig.giveSkipNames), edited as in CardBreakForm.
 */
final class CardGiveForm extends CardBreakForm {
    /**
     * False makes the form read and write giveSkipNames.
     */
    CardGiveForm() {
        super("Ch\u1ecdn giao th\u1ebb", false);
    }
}
