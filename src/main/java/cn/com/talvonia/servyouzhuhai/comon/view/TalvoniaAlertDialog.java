/*
 * Builds a title-less dialog in code: a message on top and a right-aligned button row with a
 * hidden cancel button to the left of confirm. The setters return this so calls can chain before
 * show(). Each button runs its listener, if one is set, and then dismisses the dialog. Listeners
 * are read at click time, so setting one after show() still takes effect.
 */
package cn.com.talvonia.servyouzhuhai.comon.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.servyouappzhuhai.R;

/**
 * A message with a confirm button, and a cancel button once setCancelText is called.
 */
public class TalvoniaAlertDialog extends Dialog {

    private final int style;
    private final TextView content;
    private final Button confirm;
    private final Button cancel;
    /**
     * Run by confirm; when null, confirm only closes the dialog.
     */
    private OnTalvoniaDialogClick listener;
    /**
     * Run by cancel through the same onClickPositive method; when null, cancel only closes the
     * dialog.
     */
    private OnTalvoniaDialogClick cancelListener;

    public TalvoniaAlertDialog(Context context, int style) {
        super(context);
        this.style = style;
        // Window features must be requested before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding values are pixels, not dp.
        root.setPadding(48, 48, 48, 24);
        content = new TextView(context);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancel = new Button(context);
        // Hidden until setCancelText, so a dialog without it shows only confirm.
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClickPositive();
            }
            dismiss();
        });
        confirm = new Button(context);
        confirm.setText(R.string.appbase_confirm);
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickPositive();
            }
            dismiss();
        });
        // Cancel is added first, so with Gravity.END it sits to the left of confirm.
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }

    public TalvoniaAlertDialog setContent(String text) {
        content.setText(text);
        return this;
    }

    public TalvoniaAlertDialog setConfrimText(String text) {
        confirm.setText(text);
        return this;
    }

    public TalvoniaAlertDialog setCancelText(String text) {
        cancel.setText(text);
        cancel.setVisibility(View.VISIBLE);
        return this;
    }

    public TalvoniaAlertDialog setNoCancelable() {
        // Neither the back key nor an outside touch closes the dialog, so only the buttons do.
        setCancelable(false);
        return this;
    }

    public TalvoniaAlertDialog setNoCanceledOnTouchOutside() {
        setCanceledOnTouchOutside(false);
        return this;
    }

    public TalvoniaAlertDialog setOnTalvoniaDialogClickListener(OnTalvoniaDialogClick listener) {
        this.listener = listener;
        return this;
    }

    public TalvoniaAlertDialog setOnCancelClickListener(OnTalvoniaDialogClick cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public interface OnTalvoniaDialogClick {
        void onClickPositive();
    }
}
