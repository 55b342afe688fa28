/*
 * Click handler for the original-articles fragment that opens the search screen, passing no
 * extras.
 */
package yivi.technology.dailycarnews.fragment;

import android.content.Intent;
import android.view.View;

import yivi.technology.dailycarnews.activity.SearchActivity;

class SearchClickListener implements View.OnClickListener {

	final OriginalFragment fragment;
	SearchClickListener(final OriginalFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
		fragment.startActivity(intent);
	}

}
