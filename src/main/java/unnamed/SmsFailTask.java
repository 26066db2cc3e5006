/*
 * Failure callback for SendSmsTask that shows a fixed message through GameCanvas.showMessage.
 */
package unnamed;

final class SmsFailTask implements Task {
    
    
    SmsFailTask() {}
    
    public final void execute() {
      GameCanvas.showMessage("C\u00f3 l\u1ed7i khi g\u1eedi tin nh\u1eafn n\u1ea1p. Xin h\u00e3y th\u1eed l\u1ea1i");
    }
}
