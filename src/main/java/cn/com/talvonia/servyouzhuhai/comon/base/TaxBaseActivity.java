/*
 * Base screen that builds its content view in code. A vertical root holds a title bar, made of an
 * optional image button and centred text, and below it the layout named by the subclass's
 * annotation. Subclasses must call super.onCreate before the title helpers, because the title
 * views are created there. onClick reacts only to the title button tagged "MENU_CLOSE", so
 * subclasses that register this as a listener call super.onClick and then test their own view ids.
 */
package cn.com.talvonia.servyouzhuhai.comon.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talvonia.servyouzhuhai.comon.base.title.TitleDirect;
import cn.com.talvonia.servyouzhuhai.comon.base.title.TitleType;
import cn.com.talvonia.servyouzhuhai.comon.tools.DialogUtil;

import com.app.baseframework.base.plugin.ActivityFinder;
import com.app.baseframework.util.activityswitch.AcFinishBean;

/**
 * Shows a title bar above the layout named by the subclass's @ActivityFinder.
 */
public class TaxBaseActivity extends Activity implements View.OnClickListener {

    /**
     * Tag that callers pass to onShowTitleButton to make the title button close the screen.
     */
    private static final String MENU_CLOSE = "MENU_CLOSE";

    private LinearLayout titleBar;
    private ImageView titleButton;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code so every subclass gets the same title bar without declaring it in its own
        // layout.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleButton = new ImageView(this);
        // The button stays hidden until onShowTitleButton sets an image, so screens without a
        // button show only the title.
        titleButton.setVisibility(View.GONE);
        titleButton.setOnClickListener(this);
        titleText = new TextView(this);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(18);
        titleBar.addView(titleButton);
        // Width 0 with weight 1 lets the text take all the space beside the button and centre
        // itself within it.
        titleBar.addView(titleText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleBar);
        // Without the annotation only the title bar is shown. With it, the layout is inflated as a
        // child of root, below the bar.
        ActivityFinder finder = getClass().getAnnotation(ActivityFinder.class);
        if (finder != null) {
            getLayoutInflater().inflate(finder.value(), root);
        }
        setContentView(root);
    }

    public void onShowCenterTitle(int titleRes) {
        titleText.setText(titleRes);
    }

    public void onShowTitleButton(int drawableRes, TitleDirect direct, TitleType type, String tag) {
        titleButton.setImageResource(drawableRes);
        titleButton.setTag(tag);
        titleButton.setVisibility(View.VISIBLE);
        // Removing and re-adding puts the button at index 0 for LEFT, or at index 1, after the
        // text, for any other direction. A second call moves the button rather than adding it
        // twice.
        titleBar.removeView(titleButton);
        titleBar.addView(titleButton, direct == TitleDirect.LEFT ? 0 : 1);
    }

    public void iShowLoading(boolean isShow) {
        DialogUtil.showLoading(this, isShow);
    }

    public void iShowDialog(String msg) {
        DialogUtil.showError(this, msg);
    }

    /**
     * The bean is ignored; each call simply finishes the activity.
     */
    public void finishActivity(AcFinishBean bean) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Both the view identity and the tag are checked, so other views carrying the same tag do
        // not close the screen.
        if (v == titleButton && MENU_CLOSE.equals(v.getTag())) {
            finish();
        }
    }
}
