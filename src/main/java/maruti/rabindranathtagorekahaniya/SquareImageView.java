/*
 * An ImageView that forces its measured height to equal its measured width, so it is square at
 * whatever width the layout gives it. It also holds two static string helpers used in the key
 * chain behind StoryDatabase.buildAppKey.
 */
package maruti.rabindranathtagorekahaniya;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static String appendHaniya(String keyBase) {
		return keyBase.concat("haniya");
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SquareImageView(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/* Keeping the width and height same */
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height spec is ignored; for example, measured 300x120 becomes 300x300.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
	
	/**
	 * Starts from IndexActivity.defaultValue() and passes it through the HomeActivity,
	 * DescriptionActivity and AppHelper append helpers in that order; StoryDatabase.buildAppKey
	 * adds further fragments.
	 */
	public static String buildKeyBase() {
		return AppHelper.appendAnathta(DescriptionActivity.appendRabindrExtension(HomeActivity
				.appendMaruti(IndexActivity.defaultValue())));
	}
}
