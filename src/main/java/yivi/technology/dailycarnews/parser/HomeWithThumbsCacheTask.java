package yivi.technology.dailycarnews.parser;

import yivi.technology.dailycarnews.cache.FileUtil;

// Stores the raw JSON response under the parser's cache key
class HomeWithThumbsCacheTask implements Runnable {
    private final String json;
    final HomeWithThumbsParser owner;

    HomeWithThumbsCacheTask(HomeWithThumbsParser owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        // Writes the complete raw response under "dailycarnews/", using the owner's current cache
        // key.
        FileUtil.writeText("dailycarnews/", this.owner.cacheKey, this.json, false);
    }
}
