/*
 * A one-screen intro whose layout and button are looked up by name. Pressing the enter button
 * finishes it, which returns to the activity that launched it.
 */
package com.syvimex.valrotra.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class FirstActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("first_show", "layout", getPackageName()));

		//点击进入按钮关闭当前界面
		Button enterbutton = (Button) findViewById("bt_enter_vr");
		enterbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
