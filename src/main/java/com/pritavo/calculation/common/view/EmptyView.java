/*
 * Builds a placeholder view from the view_empty layout with a tips text, an error area and a retry
 * button. Callers place the view returned by getView into their screen and toggle the error area
 * through hideError and setErrorVisible. Button clicks go through EmptyViewClickListener to the
 * RetryListener given at construction.
 */
package com.pritavo.calculation.common.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.byengineering.calculation.R;

public class EmptyView {
    private final View rootView;
    private final View errorView;
    private TextView tipsText;
    private Button doneButton;
    /**
     * Stays null when no retry listener is passed, and in that case the button is hidden and gets
     * no click handler.
     */
    RetryListener listener;

    public EmptyView(Context context, RetryListener retryListener) {

        rootView = View.inflate(context, R.layout.view_empty, null);

        errorView = rootView.findViewById(R.id.view_error);
        tipsText = (TextView) rootView.findViewById(R.id.text_tips);
        doneButton = (Button) rootView.findViewById(R.id.btn_done);
        if (retryListener != null) {
            doneButton.setVisibility(View.VISIBLE);
            listener = retryListener;
            doneButton.setOnClickListener(new EmptyViewClickListener(this));
        } else {
            doneButton.setVisibility(View.GONE);
        }
    }

    public void hideError() {
        // INVISIBLE keeps the error area's space in the layout, unlike GONE.
        errorView.setVisibility(View.INVISIBLE);
    }

    public void setTipsText(String content) {
        if (tipsText != null)
            tipsText.setText(content);
    }

    public void setErrorVisible(boolean visible) {
        // The flag only decides whether the retry button shows; the error area itself is shown for
        // both true and false.
        doneButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return rootView;
    }

}
