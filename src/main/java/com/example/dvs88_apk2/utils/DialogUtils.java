/*
 * Shows a modal confirmation dialog with a title, a scrollable message, an OK button and optional
 * cancel and close buttons, all from one inflated layout. Each static showDialog overload creates
 * a new Builder, sets its fields through chained setters and ends with buildAndShow. The Builder
 * inflates its views when it is constructed. buildAndShow copies the stored text and visibility
 * flags into those views, then places them in an AlertDialog on the current top activity. Every
 * button dismisses the dialog before it runs any listener.
 */
package com.example.dvs88_apk2.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.example.dvs88_apk2.R;

public final class DialogUtils {
    /**
     * Uses the default title and button texts and shows no cancel or close button, so OK is the
     * only way to close the dialog.
     */
    public static void showDialog(String content, View.OnClickListener onOkClickListener) {
        getBuilder().setContent(content).setOnOkListener(onOkClickListener).buildAndShow();
    }

    public static void showDialog(String content, String okTxt, View.OnClickListener onOkClickListener) {
        getBuilder().setContent(content).setOkText(okTxt).setOnOkListener(onOkClickListener).buildAndShow();
    }

    /**
     * Shows the cancel button with its default text next to OK, while the close button stays
     * hidden.
     */
    public static void showDialog(String content, View.OnClickListener onOkClickListener, View.OnClickListener onCancelClickListener) {
        getBuilder().setContent(content).setShowCancel(true).setOnOkListener(onOkClickListener).setOnCancelListener(onCancelClickListener).buildAndShow();
    }

    public static void showDialog(String content, String okTxt, String cancelTxt, View.OnClickListener onOkClickListener, View.OnClickListener onCancelClickListener, boolean showClose) {
        getBuilder().setContent(content).setCancelText(cancelTxt).setOkText(okTxt).setShowCancel(true).setShowClose(showClose).setOnOkListener(onOkClickListener).setOnCancelListener(onCancelClickListener).buildAndShow();
    }

    /**
     * A null or empty title or button text keeps the matching default, because the setters ignore
     * empty strings.
     */
    public static void showDialog(String title, String content, String okTxt, String cancelTxt, View.OnClickListener onOkClickListener, View.OnClickListener onCancelClickListener, boolean showClose) {
        getBuilder().setTitle(title).setContent(content).setCancelText(cancelTxt).setOkText(okTxt).setShowCancel(true).setShowClose(showClose).setOnOkListener(onOkClickListener).setOnCancelListener(onCancelClickListener).buildAndShow();
    }


    /**
     * Each call returns a new Builder with freshly inflated views, so two dialogs never share view
     * objects.
     */
    public static Builder getBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * These defaults are used whenever a setter receives a null or empty string.
         */
        private String okText = "Confirm";
        private String cancelText = "Cancel";
        private String title = "Tips";
        private String content = "";
        /**
         * Both extra buttons start hidden, and buildAndShow hides them unless these flags are set
         * to true.
         */
        private boolean showCancel = false;
        private boolean showClose = false;
        /**
         * initView fills these references once, and buildAndShow and the click handlers reuse
         * them.
         */
        private TextView tvTitle;
        private TextView tvContent;
        private TextView btnOk;
        private TextView btnCancel;
        private View contentView;
        private View vline;
        private ImageView btnClose;

        private Builder() {
            initView();
        }

        private void initView() {
            // Inflated with the application context and no parent, and later attached to the
            // dialog through setView.
            contentView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.dialog_common, null);
            tvTitle = contentView.findViewById(R.id.tvTitle);
            tvContent = contentView.findViewById(R.id.tvContent);
            // Lets a long message scroll inside the text view.
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            btnOk = contentView.findViewById(R.id.btnOk);
            vline = contentView.findViewById(R.id.vline);
            btnCancel = contentView.findViewById(R.id.btnCancel);
            btnClose = contentView.findViewById(R.id.btnClose);
        }

        private View.OnClickListener onOkClickListener;
        private View.OnClickListener onCancelClickListener;

        /**
         * Assigned in showDialog and set to null by each button handler after it dismisses the
         * dialog.
         */
        private AlertDialog alertDialog;

        public Builder setTitle(String title) {
            // StringUtils.isEmpty treats both null and "" as empty, so for example setTitle(null)
            // keeps "Tips".
            if (!StringUtils.isEmpty(title)) {
                this.title = title;
            }
            return this;
        }

        public Builder setContent(String content) {
            if (!StringUtils.isEmpty(content)) {
                this.content = content;
            }
            return this;
        }

        public Builder setOkText(String okText) {
            if (!StringUtils.isEmpty(okText)) {
                this.okText = okText;
            }
            return this;
        }

        public Builder setCancelText(String cancelText) {
            if (!StringUtils.isEmpty(cancelText)) {
                this.cancelText = cancelText;
            }
            return this;
        }

        /**
         * Only controls visibility; the cancel text is written to the button either way.
         */
        public Builder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        public Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }


        public Builder setOnOkListener(View.OnClickListener onOkClickListener) {
            this.onOkClickListener = onOkClickListener;
            return this;
        }

        public Builder setOnCancelListener(View.OnClickListener onCancelClickListener) {
            this.onCancelClickListener = onCancelClickListener;
            return this;
        }

        /**
         * Applies the stored fields to the views and then shows the dialog; the divider line is
         * hidden together with the cancel button.
         */
        public void buildAndShow() {
            if (!showCancel) {
                vline.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
            }
            if (!showClose) {
                btnClose.setVisibility(View.GONE);
            }
            btnOk.setText(okText);
            btnCancel.setText(cancelText);
            tvTitle.setText(title);
            tvContent.setText(content);
            // 开始计算内容宽高
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    if (tvContent.getLineCount() <= 1) {
                        tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
                    }

                }
            });
            showDialog();
        }

        private void showDialog() {
            try {
                // The dialog is attached to whichever activity is on top at this moment; any
                // exception in this block is only printed, and then no dialog appears.
                Activity topActivity = ActivityUtils.getTopActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(topActivity);
                // Back presses and outside touches do not close the dialog, so only its buttons
                // can.
                builder.setCancelable(false);
                alertDialog = builder.create();
                // The transparent background lets the layout's own background show, and the 40dp
                // side padding keeps the dialog away from the screen edges.
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                alertDialog.getWindow().getDecorView().setPadding(ConvertUtils.dp2px(40), 0, ConvertUtils.dp2px(40), 0);
                alertDialog.setView(contentView);
                alertDialog.show();
                // Listeners are attached after show. Each handler dismisses the dialog, clears the
                // field, and then calls the caller's listener only if one was given.
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        alertDialog = null;
                        if (onOkClickListener != null) {
                            onOkClickListener.onClick(v);
                        }
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        alertDialog = null;
                        if (onCancelClickListener != null) {
                            onCancelClickListener.onClick(v);
                        }
                    }
                });
                // The close button dismisses the dialog without calling either caller listener.
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
