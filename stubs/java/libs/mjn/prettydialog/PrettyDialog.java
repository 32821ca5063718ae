/*
 * Stand-in for PrettyDialog (the library is not served here): a dialog with an icon, a message and
 * one button a call to addButton, each in its own colours and running its own callback. Its colours
 * pdlg_color_* are in stubs/res.
 */
package libs.mjn.prettydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows an icon and a message in a vertical dialog. Each addButton call appends a full-width
 * button, coloured from resources, that runs its callback. The setters return the dialog so calls
 * chain.
 */
public class PrettyDialog extends Dialog {

    private final LinearLayout layout;
    private final ImageView icon;
    private final TextView message;

    public PrettyDialog(Context context) {
        super(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(32, 32, 32, 32);
        icon = new ImageView(context);
        message = new TextView(context);
        message.setPadding(0, 24, 0, 24);
        layout.addView(icon);
        layout.addView(message);
        setContentView(layout);
    }

    public PrettyDialog setIcon(int iconRes) {
        icon.setImageResource(iconRes);
        return this;
    }

    public PrettyDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public PrettyDialog addButton(String text, int textColorRes, int backgroundColorRes, final PrettyDialogCallback callback) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(getContext().getResources().getColor(textColorRes));
        button.setBackgroundColor(getContext().getResources().getColor(backgroundColorRes));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 8;
        layout.addView(button, params);
        return this;
    }
}
