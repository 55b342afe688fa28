package yivi.technology.dailycarnews.parser;

import yivi.technology.dailycarnews.cache.FileUtil;

// Stores the raw JSON response under the parser's cache key
class VideoCacheTask implements Runnable {
    private final String json;
    final VideoListParser owner;

    VideoCacheTask(VideoListParser owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        // Synchronous write of the raw JSON under the owner's cache key.
        FileUtil.writeText("dailycarnews/", this.owner.cacheKey, this.json, false);
    }
}
