package unnamed;

final class ClearCacheCommand implements Task {
	public final void execute() {
		GameCanvas.dialog = null; // Reset cache object
	}
}
