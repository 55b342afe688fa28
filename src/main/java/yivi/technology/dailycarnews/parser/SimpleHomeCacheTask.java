package yivi.technology.dailycarnews.parser;

import yivi.technology.dailycarnews.cache.FileUtil;

// Stores the raw JSON response under the parser's cache key
class SimpleHomeCacheTask implements Runnable {
    private final String json;
    final SimpleHomeParser owner;

    SimpleHomeCacheTask(SimpleHomeParser owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        // Runs in place of the caller, with no thread of its own. The file name comes from the
        // owner's cache key as it is at run time.
        FileUtil.writeText("dailycarnews/", this.owner.cacheKey, this.json, false);
    }
}
