/*
 * Binds the views of the student-editing layout to typed fields, so callers reach each widget
 * without repeated lookups. A caller starts with one of the two inflate methods, which inflate
 * R.layout.activity_edit_student and hand the root to bind, or calls bind directly on a root that
 * is already inflated. bind looks up every view ID in a fixed order. It either builds the object
 * with all of them or throws NullPointerException naming the first ID it could not find. Once
 * built, the object holds only final references and never looks views up again.
 */
package com.pritatec.art.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritatec.art.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Every field is final and set once in the private constructor, so an instance stays tied to one
 * view tree; a fresh inflate or bind is needed for a new tree.
 */
public final class ActivityEditStudentBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind casts its argument to LinearLayout, so the root passed to
   * bind must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton btnAddContact;

  @NonNull
  public final QMUIRoundButton btnSave;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etGradeName;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etIdNo;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final EditText etSchoolName;

  @NonNull
  public final EditText etTrueName;

  @NonNull
  public final EditText etWeight;

  /**
   * Typed as a QMUI rounded image view rather than the plain ImageView used for ivOpenMore; the
   * typed lookup in bind needs the view with this ID to be a QMUIRadiusImageView or subclass, or
   * the assignment fails with ClassCastException.
   */
  @NonNull
  public final QMUIRadiusImageView ivAvatarUrl;

  @NonNull
  public final ImageView ivOpenMore;

  @NonNull
  public final LinearLayout llAddTags;

  @NonNull
  public final LinearLayout llAdviserEmployeId;

  @NonNull
  public final LinearLayout llAvatarUrl;

  @NonNull
  public final LinearLayout llBirthday;

  @NonNull
  public final LinearLayout llIntentSort;

  @NonNull
  public final LinearLayout llMoreInfo;

  /**
   * Unlike the other ll fields, this one is typed as QMUILinearLayout, so the view with this ID
   * must be of that class for bind to succeed.
   */
  @NonNull
  public final QMUILinearLayout llOpenMore;

  @NonNull
  public final LinearLayout llOriginId;

  @NonNull
  public final LinearLayout llOwnerEmployeId;

  @NonNull
  public final LinearLayout llPurchaseEmployeId;

  @NonNull
  public final LinearLayout llPurchaseTime;

  @NonNull
  public final LinearLayout llRefereePuserId;

  @NonNull
  public final LinearLayout llStartLearn;

  @NonNull
  public final RadioButton rbGenderMan;

  @NonNull
  public final RadioButton rbGenderWoman;

  /**
   * Both lists are stored exactly as found, with no adapter or layout manager set here; callers
   * must configure them before the lists can show items.
   */
  @NonNull
  public final RecyclerView rvContactList;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextView tvAdviserEmployeId;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvIntentSort;

  @NonNull
  public final TextView tvOpenMore;

  @NonNull
  public final TextView tvOriginId;

  @NonNull
  public final TextView tvOwnerEmployeId;

  @NonNull
  public final TextView tvPurchaseDate;

  @NonNull
  public final TextView tvPurchaseEmployeId;

  @NonNull
  public final TextView tvRefereePuserId;

  @NonNull
  public final TextView tvStartLearn;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument; the parameter order must match the argument order in the new-expression at the end
   * of bind.
   */
  private ActivityEditStudentBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton btnAddContact, @NonNull QMUIRoundButton btnSave,
      @NonNull EditText etAddress, @NonNull EditText etGradeName, @NonNull EditText etHeight,
      @NonNull EditText etIdNo, @NonNull EditText etNickname, @NonNull EditText etRemark,
      @NonNull EditText etSchoolName, @NonNull EditText etTrueName, @NonNull EditText etWeight,
      @NonNull QMUIRadiusImageView ivAvatarUrl, @NonNull ImageView ivOpenMore,
      @NonNull LinearLayout llAddTags, @NonNull LinearLayout llAdviserEmployeId,
      @NonNull LinearLayout llAvatarUrl, @NonNull LinearLayout llBirthday,
      @NonNull LinearLayout llIntentSort, @NonNull LinearLayout llMoreInfo,
      @NonNull QMUILinearLayout llOpenMore, @NonNull LinearLayout llOriginId,
      @NonNull LinearLayout llOwnerEmployeId, @NonNull LinearLayout llPurchaseEmployeId,
      @NonNull LinearLayout llPurchaseTime, @NonNull LinearLayout llRefereePuserId,
      @NonNull LinearLayout llStartLearn, @NonNull RadioButton rbGenderMan,
      @NonNull RadioButton rbGenderWoman, @NonNull RecyclerView rvContactList,
      @NonNull RecyclerView rvTags, @NonNull TextView tvAdviserEmployeId, @NonNull TextView tvBirthday,
      @NonNull TextView tvIntentSort, @NonNull TextView tvOpenMore, @NonNull TextView tvOriginId,
      @NonNull TextView tvOwnerEmployeId, @NonNull TextView tvPurchaseDate,
      @NonNull TextView tvPurchaseEmployeId, @NonNull TextView tvRefereePuserId,
      @NonNull TextView tvStartLearn) {
    // Plain assignments with no checks, since bind has done all validation before calling this
    // constructor.
    this.rootView = rootView;
    this.btnAddContact = btnAddContact;
    this.btnSave = btnSave;
    this.etAddress = etAddress;
    this.etGradeName = etGradeName;
    this.etHeight = etHeight;
    this.etIdNo = etIdNo;
    this.etNickname = etNickname;
    this.etRemark = etRemark;
    this.etSchoolName = etSchoolName;
    this.etTrueName = etTrueName;
    this.etWeight = etWeight;
    this.ivAvatarUrl = ivAvatarUrl;
    this.ivOpenMore = ivOpenMore;
    this.llAddTags = llAddTags;
    this.llAdviserEmployeId = llAdviserEmployeId;
    this.llAvatarUrl = llAvatarUrl;
    this.llBirthday = llBirthday;
    this.llIntentSort = llIntentSort;
    this.llMoreInfo = llMoreInfo;
    this.llOpenMore = llOpenMore;
    this.llOriginId = llOriginId;
    this.llOwnerEmployeId = llOwnerEmployeId;
    this.llPurchaseEmployeId = llPurchaseEmployeId;
    this.llPurchaseTime = llPurchaseTime;
    this.llRefereePuserId = llRefereePuserId;
    this.llStartLearn = llStartLearn;
    this.rbGenderMan = rbGenderMan;
    this.rbGenderWoman = rbGenderWoman;
    this.rvContactList = rvContactList;
    this.rvTags = rvTags;
    this.tvAdviserEmployeId = tvAdviserEmployeId;
    this.tvBirthday = tvBirthday;
    this.tvIntentSort = tvIntentSort;
    this.tvOpenMore = tvOpenMore;
    this.tvOriginId = tvOriginId;
    this.tvOwnerEmployeId = tvOwnerEmployeId;
    this.tvPurchaseDate = tvPurchaseDate;
    this.tvPurchaseEmployeId = tvPurchaseEmployeId;
    this.tvRefereePuserId = tvRefereePuserId;
    this.tvStartLearn = tvStartLearn;
  }

  /**
   * Returns the very view that bind received, cast to LinearLayout, as the ViewBinding interface
   * requires of getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no parent to turn them into
   * LayoutParams and are not applied; the root is not attached anywhere.
   */
  @NonNull
  public static ActivityEditStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to LayoutInflater.inflate only so the root's layout_* attributes become
   * LayoutParams of the parent's type; attaching is always requested as false there and done
   * separately. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ActivityEditStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_student, parent, false);
    // Adding the view by hand, instead of letting inflate attach it, keeps the returned view the
    // layout's own root rather than parent, so bind below searches from the right view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Each lookup uses findViewById on rootView, which searches rootView itself and all its
   * descendants.
   */
  @NonNull
  public static ActivityEditStudentBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; when a lookup fails it still holds that ID, which
    // the code after the block turns into a name for the exception message.
    int id;
    // Labeled block used as a forward jump: any break skips the return at its end and lands on the
    // throw below, so the method returns a complete binding or throws, never a partial one.
    missingId: {
      // Lookups run in the same order as the fields, and the first null stops the rest; with both
      // btnSave and etWeight absent, only btnSave is reported.
      id = R.id.btnAddContact;
      QMUIRoundButton btnAddContact = rootView.findViewById(id);
      if (btnAddContact == null) {
        break missingId;
      }

      id = R.id.btnSave;
      QMUIRoundButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etGradeName;
      EditText etGradeName = rootView.findViewById(id);
      if (etGradeName == null) {
        break missingId;
      }

      id = R.id.etHeight;
      EditText etHeight = rootView.findViewById(id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.etIdNo;
      EditText etIdNo = rootView.findViewById(id);
      if (etIdNo == null) {
        break missingId;
      }

      id = R.id.etNickname;
      EditText etNickname = rootView.findViewById(id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = rootView.findViewById(id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.etSchoolName;
      EditText etSchoolName = rootView.findViewById(id);
      if (etSchoolName == null) {
        break missingId;
      }

      id = R.id.etTrueName;
      EditText etTrueName = rootView.findViewById(id);
      if (etTrueName == null) {
        break missingId;
      }

      id = R.id.etWeight;
      EditText etWeight = rootView.findViewById(id);
      if (etWeight == null) {
        break missingId;
      }

      id = R.id.ivAvatarUrl;
      QMUIRadiusImageView ivAvatarUrl = rootView.findViewById(id);
      if (ivAvatarUrl == null) {
        break missingId;
      }

      id = R.id.ivOpenMore;
      ImageView ivOpenMore = rootView.findViewById(id);
      if (ivOpenMore == null) {
        break missingId;
      }

      id = R.id.llAddTags;
      LinearLayout llAddTags = rootView.findViewById(id);
      if (llAddTags == null) {
        break missingId;
      }

      id = R.id.llAdviserEmployeId;
      LinearLayout llAdviserEmployeId = rootView.findViewById(id);
      if (llAdviserEmployeId == null) {
        break missingId;
      }

      id = R.id.llAvatarUrl;
      LinearLayout llAvatarUrl = rootView.findViewById(id);
      if (llAvatarUrl == null) {
        break missingId;
      }

      id = R.id.llBirthday;
      LinearLayout llBirthday = rootView.findViewById(id);
      if (llBirthday == null) {
        break missingId;
      }

      id = R.id.llIntentSort;
      LinearLayout llIntentSort = rootView.findViewById(id);
      if (llIntentSort == null) {
        break missingId;
      }

      id = R.id.llMoreInfo;
      LinearLayout llMoreInfo = rootView.findViewById(id);
      if (llMoreInfo == null) {
        break missingId;
      }

      id = R.id.llOpenMore;
      QMUILinearLayout llOpenMore = rootView.findViewById(id);
      if (llOpenMore == null) {
        break missingId;
      }

      id = R.id.llOriginId;
      LinearLayout llOriginId = rootView.findViewById(id);
      if (llOriginId == null) {
        break missingId;
      }

      id = R.id.llOwnerEmployeId;
      LinearLayout llOwnerEmployeId = rootView.findViewById(id);
      if (llOwnerEmployeId == null) {
        break missingId;
      }

      id = R.id.llPurchaseEmployeId;
      LinearLayout llPurchaseEmployeId = rootView.findViewById(id);
      if (llPurchaseEmployeId == null) {
        break missingId;
      }

      id = R.id.llPurchaseTime;
      LinearLayout llPurchaseTime = rootView.findViewById(id);
      if (llPurchaseTime == null) {
        break missingId;
      }

      id = R.id.llRefereePuserId;
      LinearLayout llRefereePuserId = rootView.findViewById(id);
      if (llRefereePuserId == null) {
        break missingId;
      }

      id = R.id.llStartLearn;
      LinearLayout llStartLearn = rootView.findViewById(id);
      if (llStartLearn == null) {
        break missingId;
      }

      id = R.id.rbGenderMan;
      RadioButton rbGenderMan = rootView.findViewById(id);
      if (rbGenderMan == null) {
        break missingId;
      }

      id = R.id.rbGenderWoman;
      RadioButton rbGenderWoman = rootView.findViewById(id);
      if (rbGenderWoman == null) {
        break missingId;
      }

      id = R.id.rvContactList;
      RecyclerView rvContactList = rootView.findViewById(id);
      if (rvContactList == null) {
        break missingId;
      }

      id = R.id.rvTags;
      RecyclerView rvTags = rootView.findViewById(id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.tvAdviserEmployeId;
      TextView tvAdviserEmployeId = rootView.findViewById(id);
      if (tvAdviserEmployeId == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvIntentSort;
      TextView tvIntentSort = rootView.findViewById(id);
      if (tvIntentSort == null) {
        break missingId;
      }

      id = R.id.tvOpenMore;
      TextView tvOpenMore = rootView.findViewById(id);
      if (tvOpenMore == null) {
        break missingId;
      }

      id = R.id.tvOriginId;
      TextView tvOriginId = rootView.findViewById(id);
      if (tvOriginId == null) {
        break missingId;
      }

      id = R.id.tvOwnerEmployeId;
      TextView tvOwnerEmployeId = rootView.findViewById(id);
      if (tvOwnerEmployeId == null) {
        break missingId;
      }

      id = R.id.tvPurchaseDate;
      TextView tvPurchaseDate = rootView.findViewById(id);
      if (tvPurchaseDate == null) {
        break missingId;
      }

      id = R.id.tvPurchaseEmployeId;
      TextView tvPurchaseEmployeId = rootView.findViewById(id);
      if (tvPurchaseEmployeId == null) {
        break missingId;
      }

      id = R.id.tvRefereePuserId;
      TextView tvRefereePuserId = rootView.findViewById(id);
      if (tvRefereePuserId == null) {
        break missingId;
      }

      id = R.id.tvStartLearn;
      TextView tvStartLearn = rootView.findViewById(id);
      if (tvStartLearn == null) {
        break missingId;
      }

      // The cast succeeds only if rootView is a LinearLayout; otherwise ClassCastException is
      // thrown here, after every lookup has already succeeded, instead of the NullPointerException
      // below.
      return new ActivityEditStudentBinding((LinearLayout) rootView, btnAddContact, btnSave,
          etAddress, etGradeName, etHeight, etIdNo, etNickname, etRemark, etSchoolName, etTrueName,
          etWeight, ivAvatarUrl, ivOpenMore, llAddTags, llAdviserEmployeId, llAvatarUrl,
          llBirthday, llIntentSort, llMoreInfo, llOpenMore, llOriginId, llOwnerEmployeId,
          llPurchaseEmployeId, llPurchaseTime, llRefereePuserId, llStartLearn, rbGenderMan,
          rbGenderWoman, rvContactList, rvTags, tvAdviserEmployeId, tvBirthday, tvIntentSort,
          tvOpenMore, tvOriginId, tvOwnerEmployeId, tvPurchaseDate, tvPurchaseEmployeId,
          tvRefereePuserId, tvStartLearn);
    }
    // Turns the numeric ID into its resource name, such as com.pritatec.art:id/etWeight, so the
    // message says which view the layout lacks. Only the first missing view in field order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
