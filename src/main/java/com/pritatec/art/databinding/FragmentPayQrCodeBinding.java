/*
 * Gives typed access to the views of the pay QR code layout: three round buttons, the image view
 * for the code, its container and two bottom rows. inflate builds fragment_pay__qr_code and hands
 * the tree to bind. bind finds each view under the root and returns a new object only when all
 * seven are present; otherwise it throws with the name of the absent view.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class FragmentPayQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnBackMain;

  @NonNull
  public final QMUIRoundButton btnDownImage;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDownImage;

  @NonNull
  public final QMUILinearLayout llQRCode;

  private FragmentPayQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnBackMain, @NonNull QMUIRoundButton btnDownImage,
      @NonNull QMUIRoundButton btnSave, @NonNull ImageView ivQRCode, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llDownImage, @NonNull QMUILinearLayout llQRCode) {
    this.rootView = rootView;
    this.btnBackMain = btnBackMain;
    this.btnDownImage = btnDownImage;
    this.btnSave = btnSave;
    this.ivQRCode = ivQRCode;
    this.llBottom = llBottom;
    this.llDownImage = llDownImage;
    this.llQRCode = llQRCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only so the inflater can make fitting layout parameters; the root is added to
   * it afterward when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static FragmentPayQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pay__qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayQrCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Checks run in field order from btnBackMain to llQRCode. For example, if btnSave and ivQRCode
    // are both absent, the block is left at btnSave and the message names btnSave alone.
    missingId: {
      id = R.id.btnBackMain;
      QMUIRoundButton btnBackMain = (QMUIRoundButton) rootView.findViewById(id);
      if (btnBackMain == null) {
        break missingId;
      }

      id = R.id.btnDownImage;
      QMUIRoundButton btnDownImage = (QMUIRoundButton) rootView.findViewById(id);
      if (btnDownImage == null) {
        break missingId;
      }

      id = R.id.btnSave;
      QMUIRoundButton btnSave = (QMUIRoundButton) rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      ImageView ivQRCode = (ImageView) rootView.findViewById(id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = (LinearLayout) rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llDownImage;
      LinearLayout llDownImage = (LinearLayout) rootView.findViewById(id);
      if (llDownImage == null) {
        break missingId;
      }

      id = R.id.llQRCode;
      QMUILinearLayout llQRCode = (QMUILinearLayout) rootView.findViewById(id);
      if (llQRCode == null) {
        break missingId;
      }

      // Reached only when all seven views are found; the root cast needs the layout's top element
      // to be a LinearLayout.
      return new FragmentPayQrCodeBinding((LinearLayout) rootView, btnBackMain, btnDownImage,
          btnSave, ivQRCode, llBottom, llDownImage, llQRCode);
    }
    // Runs only on the failure path, turning the kept id into a readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
