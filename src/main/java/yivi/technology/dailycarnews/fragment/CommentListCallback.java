/*
 * Binds a loaded comment list to the comment fragment's list view, building a new CommentAdapter
 * for each non-null result; load errors are ignored.
 */
package yivi.technology.dailycarnews.fragment;

import java.util.ArrayList;

import yivi.technology.dailycarnews.adapter.CommentAdapter;

class CommentListCallback implements LoadCallback{

	final CommentFragment fragment;
	CommentListCallback(final CommentFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onError() {
		
	}

	@Override
	public void onResult(Object result, boolean isNetResult) {
		showItems((ArrayList)result, isNetResult);
		
	}

	public void showItems(ArrayList result, boolean isNetResult) {
		// A null result leaves the current adapter in place.
		if (result != null) {
			CommentAdapter commentAdapter = new CommentAdapter(fragment.getActivity(),
					result);
			fragment.commentList.setAdapter(commentAdapter);
		}
		
	}

}
