package yivi.technology.dailycarnews.parser;

import yivi.technology.dailycarnews.cache.FileUtil;

// Stores the raw JSON response under the parser's cache key
class HomeCacheTask implements Runnable {
    private final String json;
    final HomeParser owner;

    HomeCacheTask(HomeParser owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        // Writes into the "dailycarnews/" folder, named by the owner's cache key. The false flag
        // is passed straight to FileUtil.writeText.
        FileUtil.writeText("dailycarnews/", owner.cacheKey, json, false);
    }
}
