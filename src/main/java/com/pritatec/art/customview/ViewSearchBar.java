/*
 * Composite search bar inflated from a layout, with a text field, a search button, a clear icon
 * and a filter view, all reporting to one OnSearchListener. The search button, the keyboard's done
 * action and the clear icon each go through startSearch, which hides the keyboard and skips
 * repeated searches on empty text. The filter view calls onFilter directly. A text watcher shows
 * the clear icon only while the field holds text.
 */
package com.pritatec.art.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.util.KeyboardUtils;
import com.pritatec.art.R;
import com.pritatec.art.utils.StringUtil;

public class ViewSearchBar extends RelativeLayout {
    private EditText edSearch;
    private TextView tvSearch;
    private ImageView ivClean;
    private View viewFilter;

    private OnSearchListener onSearchListener;

    public ViewSearchBar(@NonNull Context context) {
        super(context);
        init();
    }

    public ViewSearchBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewSearchBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    /**
     * True initially and whenever the last reported search was for empty text, so an empty search
     * fires only right after a non-empty one.
     */
    private boolean isCleanSearch = true;

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_search_bar, this);
        tvSearch = findViewById(R.id.tv_search);
        edSearch = findViewById(R.id.ed_search);
        ivClean = findViewById(R.id.iv_search_clean);
        viewFilter = findViewById(R.id.ll_filter);

        tvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startSearch();
            }
        });

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's done action searches; other actions return false and fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });


        ivClean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text and then searching lets the listener reset its results once,
                // through the isCleanSearch rule.
                edSearch.setText("");
                startSearch();
            }
        });
        edSearch.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() > 0) {
                    ivClean.setVisibility(VISIBLE);
                } else {
                    ivClean.setVisibility(GONE);
                }
            }
        });

        viewFilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchListener != null) {
                    onSearchListener.onFilter();
                }
            }
        });
    }

    private void startSearch() {
        KeyboardUtils.hideSoftInput(tvSearch);
        // Trace: an empty search at start returns at once; searching "ab" sets the flag false and
        // calls the listener; clearing then finds empty text with the flag false, so it sets the
        // flag true and calls the listener once; a second empty search returns without a call.
        if (StringUtil.isEmpty(getText())) {
            if (isCleanSearch) {
                return;
            } else {
                isCleanSearch = true;
            }
        } else {
            isCleanSearch = false;
        }

        if (onSearchListener != null) {
            onSearchListener.onSearch();
        }
    }


    /**
     * The text is trimmed, so a field holding only spaces counts as empty in startSearch.
     */
    public String getText() {
        return edSearch.getText().toString().trim();
    }

    public void setText(String text) {
        // setText also fires the text watcher, so the clear icon follows the new text.
        edSearch.setText(text);
        edSearch.clearFocus();//不获取焦点
    }

    public void setHint(CharSequence text) {
        edSearch.setHint(text);
    }


    public interface OnSearchListener {
        void onSearch();

        void onFilter();
    }

    /**
     * With the filter view gone, a tap can no longer trigger onFilter.
     */
    public void hideFilter() {
        viewFilter.setVisibility(GONE);
    }
}
