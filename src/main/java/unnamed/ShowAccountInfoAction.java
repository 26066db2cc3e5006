/*
 * Shows a message that the account is registered, quoting the password box text as it stands when
 * execute runs, not when the action was built.
 */
package unnamed;

final class ShowAccountInfoAction implements Task {
   private final String account;

   ShowAccountInfoAction(String account) {
      this.account = account;
   }

   public final void execute() {
      ChatInputBox passwordBox = GameCanvas.loginScreen.passBox;
      GameCanvas.showMessage("Tài khoản " + this.account + " với M.Khẩu: " + passwordBox.text + " đã được đăng ký.Vui lòng thoát game và chờ trong ít phút.");
   }
}
