/*
 * Saves the currency with flag true, sets its close deadline, then updates it. Finally it clears
 * the movable field of the same object viewed as a MainScreen.
 */
package unnamed;

// Task that closes the screen after 2 seconds
final class DelayedCloseAction implements Task  {

    private Currency currency;
 
    DelayedCloseAction(Currency currency) {
        this.currency = currency;
    }

    public final void execute() {
        Currency.save(this.currency, true);
        // The deadline is in whole seconds: a clock of 10,500 ms gives 10 + 2 = 12.
        this.currency.closeTime = System.currentTimeMillis() / 1000 + 2;
        this.currency.update();
        ((MainScreen) this.currency).movable = null;
    }
}
