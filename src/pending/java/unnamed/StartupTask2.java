package unnamed;

public final class StartupTask2 implements Runnable {
	public final void run() {
		try {
			SaveManager.initActionBarB();
			GameCanvas.reset();
			GameCanvas.world.start();
			GameCanvas.menu.active = false;
		} catch (Exception e) {
		}

	}
}
