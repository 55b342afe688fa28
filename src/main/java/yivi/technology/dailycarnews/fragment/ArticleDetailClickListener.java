/*
 * Click listener that makes its ArticleDetailFragment run loadData again each time the attached
 * view is tapped.
 */
package yivi.technology.dailycarnews.fragment;

import android.view.View;

class ArticleDetailClickListener implements View.OnClickListener {

			private final ArticleDetailFragment fragment;
			ArticleDetailClickListener(ArticleDetailFragment fragment){
				this.fragment=fragment;
			}
			
			@Override
			public void onClick(View v) {
				fragment.loadData();
			}
		}
