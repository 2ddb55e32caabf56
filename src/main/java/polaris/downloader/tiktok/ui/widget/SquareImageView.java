/*
 * An ImageView that makes itself square when the parent fixes only one of its two sides.
 */
package polaris.downloader.tiktok.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);

        // When only the width is EXACTLY, both sides take it: a 300 px width with a wrap-content
        // height measures 300 by 300. The height case mirrors this. When both or neither side is
        // exact, ImageView's normal measurement applies, so the view need not be square then.
        if (modeW == MeasureSpec.EXACTLY && modeH != MeasureSpec.EXACTLY) {
            setMeasuredDimension(sizeW, sizeW);
        } else if (modeH == MeasureSpec.EXACTLY && modeW != MeasureSpec.EXACTLY) {
            setMeasuredDimension(sizeH, sizeH);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

}
