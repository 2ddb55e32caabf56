/*
 * An overlay panel with a message and three icon slots: a centre image plus left and right icons.
 * setInfoType picks which slot is visible from a drawable resource id.
 */
package polaris.downloader.tiktok.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R;

public class MediaInfoDialog extends RelativeLayout {

    public ImageView iconView, leftIcon, rightIcon;
    public TextView infoText;
    
    public MediaInfoDialog(Context context) {
        super (context);
        initViews (context);
    }

    public MediaInfoDialog(Context context, AttributeSet attrs) {
        super (context, attrs);
        initViews (context);
    }

    public MediaInfoDialog(Context context, AttributeSet attrs, int defStyle) {
        super (context, attrs, defStyle);
        initViews (context);
    }

    public final void initViews(Context context) {
        inflate (context, R.layout.bm, this);
        iconView = findViewById (R.id.h7);
        infoText = findViewById (R.id.h6);
        leftIcon = findViewById (R.id.h3);
        rightIcon = findViewById (R.id.h4);
    }
    
    public void setInfoText(String info) {
        infoText.setText (info);
    }
    
    /**
     * The type is a drawable id: db shows only the left icon, dc only the right, and any other id
     * is drawn in the centre slot with both side icons hidden. The centre slot uses GONE, which
     * frees its space, while the side slots use INVISIBLE, which keeps theirs.
     */
    public void setInfoType(int type) {
        if (type == R.drawable.db) {
            iconView.setVisibility (View.GONE);
            leftIcon.setVisibility (View.VISIBLE);
        } else if (type == R.drawable.dc) {
            iconView.setVisibility (View.GONE);
            leftIcon.setVisibility (View.INVISIBLE);
            rightIcon.setVisibility (View.VISIBLE);
            // Returns early so the shared last line does not hide the right icon just made
            // visible.
            return;
        } else {
            iconView.setImageResource (type);
            iconView.setVisibility (View.VISIBLE);
            leftIcon.setVisibility (View.INVISIBLE);
        }
        rightIcon.setVisibility (View.INVISIBLE);
    }

}
