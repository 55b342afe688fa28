package yivi.technology.dailycarnews.view;

/**
 * Asks Loading's handler for the next frame every FRAME_DELAY milliseconds while running is true;
 * ends once it turns false.
 */
class LoadingThread extends Thread {

	/** 每帧间隔(毫秒) */
	private static final int FRAME_DELAY = 100;

	final Loading loading;

	LoadingThread(Loading loading) {
		this.loading = loading;
	}

	@Override
	public void run() {
		// running is checked once per pass, so the loop ends up to one FRAME_DELAY after it turns
		// false.
		while (loading.running) {
			loading.handler.sendEmptyMessage(0);
			try {
				Thread.sleep(FRAME_DELAY);
			} catch (InterruptedException e) {
				// An interrupt ends the thread at once, even while running is still true.
				return;
			}
		}
	}
}
