/*
 * Text view that draws its own text, wrapped to the view width less 40 pixels, in place of the
 * TextView layout. onDraw measures the text with a paint whose colour and size are copied once at
 * construction, splits it greedily into lines and draws each at x=0, one line height plus leading
 * below the last.
 */
package yivi.technology.dailycarnews.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.Arrays;

@RemoteViews.RemoteView
public class MTextView extends TextView {
	private Paint paint;

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getCurrentTextColor());
		paint.setTextSize(getTextSize());
	}

	public MTextView(Context context) {
		super(context);
		initPaint();
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	/**
	 * Greedy wrap by prefix measurement: with width 100 and each character 30 wide, "abcdef" grows
	 * until "abcd" measures 120, which yields line "abc"; the rest ends as "def" at 90.
	 */
	private String[] splitLines(String content, Paint paint, float width) {
		int begin = 0;
		int index = 1;
		int length = content.length();
		String[] lines = null;
		float textWidth = paint.measureText(content);
		if (textWidth <= width) {
			lines = new String[] { content };
		} else {
			// Room for one line a character at most; slots left over stay null and the caller
			// skips them.
			lines = new String[length];
			int lineIndex = 0;
			while (index < length + 1) {
				String subString = content.substring(begin, index);
				// Once a prefix is too wide the line is cut before its last character, so each line
				// fits; a line holds one character at least.
				if (paint.measureText(subString) > width && index - 1 > begin) {
					lines[lineIndex++] = content.subSequence(begin, index - 1)
							.toString();
					begin = index - 1;
				}
				if (index == length) {
					lines[lineIndex] = content
							.subSequence(begin, index).toString();
					break;
				} else {
					index++;
				}
			}

		}
		return lines;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is never called, so only the lines drawn here appear.
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float lineHeight = fontMetrics.descent - fontMetrics.ascent;
		// The first baseline sits one full line height down so the first row's ascent falls inside
		// the view.
		float startOffset = lineHeight;
		String text = getText().toString();
		int length = text.length();
		if (length > 0) {
			String[] lines = splitLines(text, paint,
					getWidth() - 2 * 20);
			System.out.printf("line indexs: %s\n", Arrays.toString(lines));
			int len = lines.length;
			for (int i = 0; i < len; i++) {
				String line = lines[i];
				if (line != null) {
					canvas.drawText(line, 0, startOffset,
							paint);
				}
				startOffset += fontMetrics.leading + lineHeight;
			}
		}

	}

}
