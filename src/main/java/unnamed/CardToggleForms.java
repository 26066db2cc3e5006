package unnamed;

/**
 * The forms of the target toggles' skip lists, made once: breakForm (CardBreakToggle, shown by
 * AltScreenSwitchAction) and giveForm (CardGiveToggle, shown by ScreenSwitchAction).
 */
final class CardToggleForms {
    /**
     * Made once, when the class is first used. Both forms keep their field text between openings.
     */
    static final CardBreakForm breakForm = new CardBreakForm();
    static final CardGiveForm giveForm = new CardGiveForm();
}
