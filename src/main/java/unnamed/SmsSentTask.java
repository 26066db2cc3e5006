/*
 * Success callback for SendSmsTask, run after the send returns, that shows a fixed message.
 */
package unnamed;

final class SmsSentTask implements Task {
    
    
    SmsSentTask() {}
    
    public final void execute() {
      GameCanvas.showMessage("\u0110\u00e3 g\u1eedi tin. Xin ch\u1edd trong ch\u1ed1c l\u00e1t \u0111\u1ec3 nh\u1eadn tin nh\u1eafn ph\u1ea3n h\u1ed3i.");
    }
}
