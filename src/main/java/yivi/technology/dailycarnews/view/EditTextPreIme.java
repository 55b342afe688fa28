package yivi.technology.dailycarnews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Toast;

public class EditTextPreIme extends EditText {
	public EditTextPreIme(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// The toast is shown before the input method sees the key, which still passes on unchanged.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			Toast.makeText(getContext(), "right", Toast.LENGTH_LONG).show();
		}
		return super.dispatchKeyEventPreIme(event);
	}

	public EditTextPreIme(Context context) {
		super(context);
	}

	public EditTextPreIme(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
