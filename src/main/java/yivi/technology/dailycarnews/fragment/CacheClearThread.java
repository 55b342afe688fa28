/*
 * Background thread that deletes the contents of the fragment's cache directory. Passing false
 * keeps the directory itself. It then starts a CacheSizeThread so the shown size is measured
 * again.
 */
package yivi.technology.dailycarnews.fragment;

class CacheClearThread extends Thread {

		private final SelfFragment fragment;
		CacheClearThread(SelfFragment fragment){
			this.fragment=fragment;
		}
		@Override
		public void run() {
			super.run();
			try {
				fragment.deleteFiles(fragment.cacheDir.getAbsolutePath(), false);
				new CacheSizeThread(fragment).start();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
