/*
 * Shows a fixed message saying that sending the registration message failed.
 */
package unnamed;

final class ShowRegisterErrorAction implements Task {
   public final void execute() {
      GameCanvas.showMessage("Có lỗi khi gửi tin nhắn đăng ký. Xin hãy thử lại");
   }
}
