package com.minonix.iportal;

import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public class SudyActivity extends SherlockFragmentActivity {
	protected SudyActivity activity = this;

	protected View.OnClickListener backListener = new View.OnClickListener() {
		public void onClick(View v) {
			onBackPressed();
		}
	};

	public void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** Applies a skin resource to the view; "background" is the attribute the screens use. */
	public void dynamicAddSkinEnableView(View view, String attr, int resId) {
		if ("background".equals(attr)) {
			view.setBackgroundResource(resId);
		}
	}
}
