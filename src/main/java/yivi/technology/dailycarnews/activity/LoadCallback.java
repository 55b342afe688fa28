/*
 * Result contract for background loads. onSuccess receives the loaded object and a cached flag;
 * onFailure signals a load that produced nothing usable.
 */
package yivi.technology.dailycarnews.activity;

public interface LoadCallback {

    void onSuccess(Object object, boolean isCached);

    void onFailure();
}
