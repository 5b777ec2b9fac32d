/*
 * Binds view_search_bar, a FrameLayout root holding a search EditText, a clear icon, a filter row
 * and a search button, to typed fields. inflate builds the tree and passes its root to bind. bind
 * looks up four children by id and takes layoutSearchBg from the root itself, and the first
 * missing child ends the search with a NullPointerException naming its id.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ViewSearchBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final ImageView ivSearchClean;

  @NonNull
  public final FrameLayout layoutSearchBg;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final QMUIRoundButton tvSearch;

  private ViewSearchBarBinding(@NonNull FrameLayout rootView, @NonNull EditText edSearch,
      @NonNull ImageView ivSearchClean, @NonNull FrameLayout layoutSearchBg,
      @NonNull LinearLayout llFilter, @NonNull QMUIRoundButton tvSearch) {
    this.rootView = rootView;
    this.edSearch = edSearch;
    this.ivSearchClean = ivSearchClean;
    this.layoutSearchBg = layoutSearchBg;
    this.llFilter = llFilter;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; addView below attaches, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run ed_search, iv_search_clean, ll_filter, tv_search. For example, if ll_filter is
    // absent, id is R.id.ll_filter at the break and tv_search is never looked up.
    missingId: {
      id = R.id.ed_search;
      EditText edSearch = rootView.findViewById(id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_clean;
      ImageView ivSearchClean = rootView.findViewById(id);
      if (ivSearchClean == null) {
        break missingId;
      }

      // No lookup, because the background layout is the root; a root that is not a FrameLayout
      // throws a ClassCastException here, before ll_filter and tv_search are checked.
      FrameLayout layoutSearchBg = (FrameLayout) rootView;

      id = R.id.ll_filter;
      LinearLayout llFilter = rootView.findViewById(id);
      if (llFilter == null) {
        break missingId;
      }

      id = R.id.tv_search;
      QMUIRoundButton tvSearch = rootView.findViewById(id);
      if (tvSearch == null) {
        break missingId;
      }

      return new ViewSearchBarBinding((FrameLayout) rootView, edSearch, ivSearchClean,
          layoutSearchBg, llFilter, tvSearch);
    }
    // Runs only after a break; the message names the first view in lookup order that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
