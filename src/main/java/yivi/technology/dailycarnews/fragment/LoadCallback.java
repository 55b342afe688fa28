/*
 * Contract for receiving a load's result or its failure.
 */
package yivi.technology.dailycarnews.fragment;

public interface LoadCallback {
	
	//查询到结果时回调方法
	public void onResult(Object result,boolean isNetResult);
	
	//查询数据源失败或出现错误后回调方法
	public void onError();

}
