package unnamed;

final class ClearCacheCommand implements Task {
	public final void execute() {
		GameCanvas.cache = null; // Reset cache object
	}
}
