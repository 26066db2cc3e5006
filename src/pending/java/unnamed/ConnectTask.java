package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

final class ConnectTask implements Runnable
{
	ConnectTask(NetworkSession netConnection, String url) {
        this.session = netConnection;
        this.address = url;
	}

    public final void run() {
        // Clears the flag before the watchdog starts, so a later true value comes from elsewhere
        // and the error path then returns quietly.
        NetworkSession.isRunning = false;
        new Thread(new Watchdog(this)).start();

        // 将状态设置为“正在连接”
        this.session.connecting = true;
        // Both flags are set together; only connecting is cleared on success.
        this.session.connected = true;

        try
        {
            // 打开socket连接
            NetworkSession.setConnection(this.session, (SocketConnection) Connector.open(this.address));
            // 获取socket连接的输出流
            NetworkSession.setOutput(this.session, ((OutputConnection) NetworkSession.getConnection(this.session)).openDataOutputStream());
            // 获取socket连接的输入流
            this.session.input = ((InputConnection) NetworkSession.getConnection(this.session)).openDataInputStream();

            // 开启发送线程
            new Thread(NetworkSession.createSender(this.session)).start();
            // 开启接收线程
            this.session.readerThread = new Thread(new MessageReader(this.session));
            this.session.readerThread.start();

            // 初始化时间戳
            this.session.lastActivity = System.currentTimeMillis();
            // 发送连接请求包
            NetworkSession.send(this.session, new ConnectionRequest((byte) -40));
            // 将状态设置为“连接完成”
            this.session.connecting = false;

            // 监听器 - 连接
            GameConstants.onConnected();

            return;
        } catch (Exception e) {
            try {
                // Waits 500 ms so a concurrent isRunning change can be seen before the error is
                // shown.
                Thread.sleep(500L);
            }
            catch (InterruptedException e1)
            {

            }

            if (NetworkSession.isRunning) {
                return;
            }

            // The error is shown only if a connection had been opened; a failed open leaves it
            // null and the failure stays silent.
            if (this.session.connection != null) {
                this.session.close();
                GameCanvas.display.showError();
            }
            return;
        }
    }

    private final String address;
	final NetworkSession session;
}
