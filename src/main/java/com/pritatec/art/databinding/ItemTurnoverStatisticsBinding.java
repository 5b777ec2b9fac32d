/*
 * Binds the item_turnover_statistics layout, giving typed access to a round-cornered image view
 * and three text views under a LinearLayout root. Both inflate overloads end in bind, which looks
 * the four views up in a fixed order and stops at the first one missing. The constructor is
 * private, so every instance comes from bind with all four fields found.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemTurnoverStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivTeacherHead;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final TextView tvTurnoverAmount;

  @NonNull
  public final TextView tvTurnoverPuserNum;

  /**
   * Takes views already found and checked by bind; it does no lookups of its own.
   */
  private ItemTurnoverStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView ivTeacherHead, @NonNull TextView tvTeacherName,
      @NonNull TextView tvTurnoverAmount, @NonNull TextView tvTurnoverPuserNum) {
    this.rootView = rootView;
    this.ivTeacherHead = ivTeacherHead;
    this.tvTeacherName = tvTeacherName;
    this.tvTurnoverAmount = tvTurnoverAmount;
    this.tvTurnoverPuserNum = tvTurnoverPuserNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTurnoverStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTurnoverStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_turnover_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTurnoverStatisticsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each search, so on a break it names exactly the view that failed; with
      // both tvTeacherName and tvTurnoverAmount absent, only tvTeacherName is reported because it
      // is checked first.
      id = R.id.ivTeacherHead;
      // The result is cast to the variable type, so a view with this id but another class throws
      // ClassCastException rather than reaching the missing-id message.
      QMUIRadiusImageView ivTeacherHead = rootView.findViewById(id);
      if (ivTeacherHead == null) {
        break missingId;
      }

      id = R.id.tvTeacherName;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tvTurnoverAmount;
      TextView tvTurnoverAmount = rootView.findViewById(id);
      if (tvTurnoverAmount == null) {
        break missingId;
      }

      id = R.id.tvTurnoverPuserNum;
      TextView tvTurnoverPuserNum = rootView.findViewById(id);
      if (tvTurnoverPuserNum == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed, so a missing child
      // is reported before a wrong root type.
      return new ItemTurnoverStatisticsBinding((LinearLayout) rootView, ivTeacherHead,
          tvTeacherName, tvTurnoverAmount, tvTurnoverPuserNum);
    }
    // Turns the numeric id into its resource name, such as com.pritatec.art:id/tvTeacherName, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
