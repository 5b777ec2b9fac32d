// Stand-in for circleDialog (com.mylhyl, not served): the DialogFragment that shows what a
// CircleDialog.Builder holds (title, text, body view, input, progress, items, buttons) and calls
// the caller back with the choice or the text entered.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.res.values.CircleColor;

import java.util.Arrays;

public class BaseCircleDialog extends DialogFragment {
    CircleDialog.Builder builder;
    private float density;
    private EditText inputView;
    private CircleViewHolder bodyHolder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        density = context.getResources().getDisplayMetrics().density;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createContent(context));
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * builder.width);
        params.gravity = builder.items != null ? Gravity.BOTTOM : Gravity.CENTER;
        window.setAttributes(params);
        if (builder.dialogParams.animStyle != 0) {
            window.setWindowAnimations(builder.dialogParams.animStyle);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (builder.cancelListener != null) {
            builder.cancelListener.onCancel(dialog);
        }
    }

    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    private View createContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(CircleColor.DIALOG_BACKGROUND);
        background.setCornerRadius(dp(builder.radiusDp));
        root.setBackground(background);
        if (builder.title != null) {
            TextView title = label(context, builder.title, 18, 0xFF333333);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(title);
        }
        if (builder.subTitle != null) {
            root.addView(label(context, builder.subTitle, 14, 0xFF999999));
        }
        if (builder.text != null) {
            root.addView(label(context, builder.text, 15, 0xFF333333));
        }
        if (builder.bodyView != null) {
            if (builder.bodyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.bodyView.getParent()).removeView(builder.bodyView);
            }
            root.addView(builder.bodyView);
            bodyHolder = new CircleViewHolder(builder.bodyView);
            if (builder.createBodyViewListener != null) {
                builder.createBodyViewListener.onCreateBodyView(bodyHolder);
            }
        }
        if (builder.input) {
            inputView = new EditText(context);
            inputView.setText(builder.inputText);
            inputView.setHint(builder.inputHint);
            root.addView(inputView, margined(dp(16), dp(8)));
        }
        if (builder.progress) {
            ProgressBar bar = builder.progressStyle == 0
                    ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                    : new ProgressBar(context);
            // The bar is always indeterminate here; circleDialog's progress dialog can show a set
            // progress out of a maximum.
            bar.setIndeterminate(true);
            root.addView(bar, margined(dp(16), dp(12)));
            if (builder.progressText != null) {
                root.addView(label(context, builder.progressText, 15, 0xFF333333));
            }
        }
        if (builder.items != null) {
            root.addView(createItems(context));
        }
        if (builder.positiveText != null || builder.negativeText != null) {
            root.addView(createButtons(context));
        }
        return root;
    }

    private LinearLayout.LayoutParams margined(int horizontal, int vertical) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontal, vertical, horizontal, vertical);
        return params;
    }

    private TextView label(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), dp(12), dp(16), dp(4));
        return view;
    }

    private StateListDrawable pressable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(builder.dialogParams.backgroundColorPress));
        drawable.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }

    private ListView createItems(Context context) {
        ListView list = new ListView(context);
        ListAdapter adapter;
        if (builder.items instanceof ListAdapter) {
            adapter = (ListAdapter) builder.items;
        } else {
            adapter = new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1,
                    Arrays.asList((Object[]) builder.items)) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setTextColor(builder.itemsParams.textColor);
                    view.setGravity(Gravity.CENTER);
                    return view;
                }
            };
        }
        list.setAdapter(adapter);
        list.setSelector(pressable());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (builder.itemClickListener == null
                        || builder.itemClickListener.onItemClick(parent, view, position, id)) {
                    dismiss();
                }
            }
        });
        return list;
    }

    private View createButtons(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        box.addView(row);
        if (builder.negativeText != null) {
            row.addView(button(context, builder.negativeText, builder.negativeParams, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (builder.negativeListener != null) {
                        builder.negativeListener.onClick(v);
                    }
                }
            }), new LinearLayout.LayoutParams(0, dp(48), 1));
        }
        if (builder.negativeText != null && builder.positiveText != null) {
            View divider = new View(context);
            divider.setBackgroundColor(0xFFE5E5E5);
            row.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (builder.positiveText != null) {
            row.addView(button(context, builder.positiveText, builder.positiveParams, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPositive(v);
                }
            }), new LinearLayout.LayoutParams(0, dp(48), 1));
        }
        return box;
    }

    private void onPositive(View v) {
        if (builder.positiveInputListener != null) {
            if (builder.positiveInputListener.onClick(inputView.getText().toString(), v)) {
                dismiss();
            }
        } else if (builder.positiveBodyCallback != null) {
            if (builder.positiveBodyCallback.onBindBodyView(bodyHolder)) {
                dismiss();
            }
        } else {
            dismiss();
            if (builder.positiveListener != null) {
                builder.positiveListener.onClick(v);
            }
        }
    }

    private TextView button(Context context, String text, ButtonParams params, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(params.textColor);
        view.setGravity(Gravity.CENTER);
        view.setBackground(pressable());
        view.setOnClickListener(listener);
        return view;
    }
}
