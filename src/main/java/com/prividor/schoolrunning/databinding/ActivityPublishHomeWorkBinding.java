/*
 * Connects the layout resource activity_publish_home_work to typed Java references, so callers can
 * read and change its widgets without doing their own id lookups. Control runs from either inflate
 * overload, which builds the view tree, into bind. Bind looks up every required child by id and,
 * only when all are found, hands them to the private constructor, which stores them in final
 * fields. A single missing id stops bind at that point and raises a NullPointerException naming
 * the id, so a returned binding never holds a null view. An instance keeps no state beyond these
 * references and the root LinearLayout that getRoot returns.
 */
package com.prividor.schoolrunning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prividor.schoolrunning.R;
import com.prividor.schoolrunning.widget.NavigationView;

/**
 * Holds one final reference for each child view bind resolves, plus the root. All are set once in
 * the constructor and never reassigned, so a binding stays tied to the single view tree it was
 * made from. Instances can only be created through inflate or bind, because the constructor is
 * private.
 */
public final class ActivityPublishHomeWorkBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is the same object bind received, cast to LinearLayout, and it is
   * kept private and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Text inputs start here. Like every public field below, they are non-null because bind refuses
   * to construct the binding if any lookup fails, so callers may dereference them without checks.
   */
  @NonNull
  public final EditText etDailyLimitCount;

  @NonNull
  public final EditText etHomeWorkName;

  @NonNull
  public final EditText etMaxTargetDistance;

  @NonNull
  public final EditText etMaxTargetTime;

  @NonNull
  public final EditText etMinTargetDistance;

  @NonNull
  public final EditText etMinTargetTime;

  @NonNull
  public final EditText etMustDot;

  @NonNull
  public final EditText etRandomDot;

  @NonNull
  public final EditText etTargetMaxSpeed;

  @NonNull
  public final EditText etTargetMinSpeed;

  /**
   * Container rows start here, typed as LinearLayout. The generic lookup in bind casts the found
   * view to this type on assignment. If the layout declares one of these ids on another kind of
   * view, bind fails with a ClassCastException rather than the missing-id NullPointerException.
   */
  @NonNull
  public final LinearLayout llAveSpeed;

  @NonNull
  public final LinearLayout llCollege;

  @NonNull
  public final LinearLayout llDailyLimitCount;

  @NonNull
  public final LinearLayout llEndTime;

  @NonNull
  public final LinearLayout llFinishTime;

  @NonNull
  public final LinearLayout llGradeClass;

  @NonNull
  public final LinearLayout llHomeWorkName;

  @NonNull
  public final LinearLayout llMajor;

  @NonNull
  public final LinearLayout llMaxTargetDistance;

  @NonNull
  public final LinearLayout llMaxTargetTime;

  @NonNull
  public final LinearLayout llMinTargetDistance;

  @NonNull
  public final LinearLayout llMinTargetTime;

  @NonNull
  public final LinearLayout llMustDotEdit;

  @NonNull
  public final LinearLayout llRandomDotEdit;

  @NonNull
  public final LinearLayout llRunCheckMethod;

  @NonNull
  public final LinearLayout llRunCheckType;

  @NonNull
  public final LinearLayout llRunningArea;

  @NonNull
  public final LinearLayout llSchool;

  @NonNull
  public final LinearLayout llSelectStudent;

  @NonNull
  public final LinearLayout llSelectType;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final LinearLayout llTargetMaxSpeed;

  @NonNull
  public final LinearLayout llTargetMinSpeed;

  @NonNull
  public final LinearLayout llTaskMode;

  @NonNull
  public final LinearLayout llTimeChoose;

  /**
   * Typed as the app's own NavigationView from its widget package, not a platform class. Its
   * behaviour lives in that class; this binding only holds the reference.
   */
  @NonNull
  public final NavigationView nvTitle;

  /**
   * Radio buttons and the radio groups below are separate, unrelated references here. The binding
   * does not link any button to a group, so any grouping comes from how the layout nests them.
   */
  @NonNull
  public final RadioButton rbHomeWorkLimitStateOff;

  @NonNull
  public final RadioButton rbHomeWorkLimitStateOn;

  @NonNull
  public final RadioButton rbRunDisorder;

  @NonNull
  public final RadioButton rbRunOrder;

  @NonNull
  public final RadioButton rbRunningSign;

  @NonNull
  public final RadioButton rbRunningTrain;

  /**
   * Radio group references. Reading the checked button's id and reacting to changes are left
   * entirely to the caller; the binding registers no listeners.
   */
  @NonNull
  public final RadioGroup rgHomeWorkLimitState;

  @NonNull
  public final RadioGroup rgHomeWorkType;

  @NonNull
  public final RadioGroup rgRunCheckInType;

  /**
   * The list view is only located here. The binding sets no adapter or layout manager, so whatever
   * the XML does not declare has to be supplied by the caller before it can show items.
   */
  @NonNull
  public final RecyclerView rvSelectStudent;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Text view references start here. Text, click handling and formatting are all applied by the
   * caller; the binding only stores the references.
   */
  @NonNull
  public final TextView tvAveSpeed;

  @NonNull
  public final TextView tvCheckInMethod;

  @NonNull
  public final TextView tvCollege;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvGradeClass;

  @NonNull
  public final TextView tvMajor;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvRunningArea;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final TextView tvSelectStudent;

  @NonNull
  public final TextView tvSelectType;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTaskMode;

  /**
   * Fields typed as plain View start here. The binding exposes them only as View, so any narrower
   * class the XML declares for these ids is not visible to callers without a cast.
   */
  @NonNull
  public final View viewAveSpeed;

  @NonNull
  public final View viewCollege;

  @NonNull
  public final View viewGradeClass;

  @NonNull
  public final View viewMajor;

  @NonNull
  public final View viewMaxTargetDistance;

  @NonNull
  public final View viewMaxTargetTime;

  @NonNull
  public final View viewMinTargetDistance;

  @NonNull
  public final View viewMinTargetTime;

  @NonNull
  public final View viewMustDotEdit;

  @NonNull
  public final View viewRandomDotEdit;

  @NonNull
  public final View viewRunningArea;

  @NonNull
  public final View viewRunningCheckInType;

  @NonNull
  public final View viewRunningCheckMethod;

  @NonNull
  public final View viewTimeChoose;

  /**
   * Only bind calls this, passing arguments positionally in the same order as these parameters.
   * Many neighbouring parameters share a type, so swapping two of them in either list still
   * compiles but wires a field to the wrong widget.
   */
  private ActivityPublishHomeWorkBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDailyLimitCount, @NonNull EditText etHomeWorkName,
      @NonNull EditText etMaxTargetDistance, @NonNull EditText etMaxTargetTime,
      @NonNull EditText etMinTargetDistance, @NonNull EditText etMinTargetTime,
      @NonNull EditText etMustDot, @NonNull EditText etRandomDot,
      @NonNull EditText etTargetMaxSpeed, @NonNull EditText etTargetMinSpeed,
      @NonNull LinearLayout llAveSpeed, @NonNull LinearLayout llCollege,
      @NonNull LinearLayout llDailyLimitCount, @NonNull LinearLayout llEndTime,
      @NonNull LinearLayout llFinishTime, @NonNull LinearLayout llGradeClass,
      @NonNull LinearLayout llHomeWorkName, @NonNull LinearLayout llMajor,
      @NonNull LinearLayout llMaxTargetDistance, @NonNull LinearLayout llMaxTargetTime,
      @NonNull LinearLayout llMinTargetDistance, @NonNull LinearLayout llMinTargetTime,
      @NonNull LinearLayout llMustDotEdit, @NonNull LinearLayout llRandomDotEdit,
      @NonNull LinearLayout llRunCheckMethod, @NonNull LinearLayout llRunCheckType,
      @NonNull LinearLayout llRunningArea, @NonNull LinearLayout llSchool,
      @NonNull LinearLayout llSelectStudent, @NonNull LinearLayout llSelectType,
      @NonNull LinearLayout llStartTime, @NonNull LinearLayout llTargetMaxSpeed,
      @NonNull LinearLayout llTargetMinSpeed, @NonNull LinearLayout llTaskMode,
      @NonNull LinearLayout llTimeChoose, @NonNull NavigationView nvTitle,
      @NonNull RadioButton rbHomeWorkLimitStateOff, @NonNull RadioButton rbHomeWorkLimitStateOn,
      @NonNull RadioButton rbRunDisorder, @NonNull RadioButton rbRunOrder,
      @NonNull RadioButton rbRunningSign, @NonNull RadioButton rbRunningTrain,
      @NonNull RadioGroup rgHomeWorkLimitState, @NonNull RadioGroup rgHomeWorkType,
      @NonNull RadioGroup rgRunCheckInType, @NonNull RecyclerView rvSelectStudent,
      @NonNull NestedScrollView scroll, @NonNull TextView tvAveSpeed,
      @NonNull TextView tvCheckInMethod, @NonNull TextView tvCollege, @NonNull TextView tvEndTime,
      @NonNull TextView tvFinishTime, @NonNull TextView tvGradeClass, @NonNull TextView tvMajor,
      @NonNull TextView tvPublish, @NonNull TextView tvRunningArea, @NonNull TextView tvSchool,
      @NonNull TextView tvSelectStudent, @NonNull TextView tvSelectType,
      @NonNull TextView tvStartTime, @NonNull TextView tvTaskMode, @NonNull View viewAveSpeed,
      @NonNull View viewCollege, @NonNull View viewGradeClass, @NonNull View viewMajor,
      @NonNull View viewMaxTargetDistance, @NonNull View viewMaxTargetTime,
      @NonNull View viewMinTargetDistance, @NonNull View viewMinTargetTime,
      @NonNull View viewMustDotEdit, @NonNull View viewRandomDotEdit,
      @NonNull View viewRunningArea, @NonNull View viewRunningCheckInType,
      @NonNull View viewRunningCheckMethod, @NonNull View viewTimeChoose) {
    // Stores each reference as given, with no checks of its own. Non-null values are ensured only
    // by the lookups in bind, which is why the constructor must stay private.
    this.rootView = rootView;
    this.etDailyLimitCount = etDailyLimitCount;
    this.etHomeWorkName = etHomeWorkName;
    this.etMaxTargetDistance = etMaxTargetDistance;
    this.etMaxTargetTime = etMaxTargetTime;
    this.etMinTargetDistance = etMinTargetDistance;
    this.etMinTargetTime = etMinTargetTime;
    this.etMustDot = etMustDot;
    this.etRandomDot = etRandomDot;
    this.etTargetMaxSpeed = etTargetMaxSpeed;
    this.etTargetMinSpeed = etTargetMinSpeed;
    this.llAveSpeed = llAveSpeed;
    this.llCollege = llCollege;
    this.llDailyLimitCount = llDailyLimitCount;
    this.llEndTime = llEndTime;
    this.llFinishTime = llFinishTime;
    this.llGradeClass = llGradeClass;
    this.llHomeWorkName = llHomeWorkName;
    this.llMajor = llMajor;
    this.llMaxTargetDistance = llMaxTargetDistance;
    this.llMaxTargetTime = llMaxTargetTime;
    this.llMinTargetDistance = llMinTargetDistance;
    this.llMinTargetTime = llMinTargetTime;
    this.llMustDotEdit = llMustDotEdit;
    this.llRandomDotEdit = llRandomDotEdit;
    this.llRunCheckMethod = llRunCheckMethod;
    this.llRunCheckType = llRunCheckType;
    this.llRunningArea = llRunningArea;
    this.llSchool = llSchool;
    this.llSelectStudent = llSelectStudent;
    this.llSelectType = llSelectType;
    this.llStartTime = llStartTime;
    this.llTargetMaxSpeed = llTargetMaxSpeed;
    this.llTargetMinSpeed = llTargetMinSpeed;
    this.llTaskMode = llTaskMode;
    this.llTimeChoose = llTimeChoose;
    this.nvTitle = nvTitle;
    this.rbHomeWorkLimitStateOff = rbHomeWorkLimitStateOff;
    this.rbHomeWorkLimitStateOn = rbHomeWorkLimitStateOn;
    this.rbRunDisorder = rbRunDisorder;
    this.rbRunOrder = rbRunOrder;
    this.rbRunningSign = rbRunningSign;
    this.rbRunningTrain = rbRunningTrain;
    this.rgHomeWorkLimitState = rgHomeWorkLimitState;
    this.rgHomeWorkType = rgHomeWorkType;
    this.rgRunCheckInType = rgRunCheckInType;
    this.rvSelectStudent = rvSelectStudent;
    this.scroll = scroll;
    this.tvAveSpeed = tvAveSpeed;
    this.tvCheckInMethod = tvCheckInMethod;
    this.tvCollege = tvCollege;
    this.tvEndTime = tvEndTime;
    this.tvFinishTime = tvFinishTime;
    this.tvGradeClass = tvGradeClass;
    this.tvMajor = tvMajor;
    this.tvPublish = tvPublish;
    this.tvRunningArea = tvRunningArea;
    this.tvSchool = tvSchool;
    this.tvSelectStudent = tvSelectStudent;
    this.tvSelectType = tvSelectType;
    this.tvStartTime = tvStartTime;
    this.tvTaskMode = tvTaskMode;
    this.viewAveSpeed = viewAveSpeed;
    this.viewCollege = viewCollege;
    this.viewGradeClass = viewGradeClass;
    this.viewMajor = viewMajor;
    this.viewMaxTargetDistance = viewMaxTargetDistance;
    this.viewMaxTargetTime = viewMaxTargetTime;
    this.viewMinTargetDistance = viewMinTargetDistance;
    this.viewMinTargetTime = viewMinTargetTime;
    this.viewMustDotEdit = viewMustDotEdit;
    this.viewRandomDotEdit = viewRandomDotEdit;
    this.viewRunningArea = viewRunningArea;
    this.viewRunningCheckInType = viewRunningCheckInType;
    this.viewRunningCheckMethod = viewRunningCheckMethod;
    this.viewTimeChoose = viewTimeChoose;
  }

  /**
   * Returns the LinearLayout the binding was built on, which is the object to hand to whatever
   * hosts the layout. Repeated calls return the same instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for when no parent view is at hand.
   */
  @NonNull
  public static ActivityPublishHomeWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is inflated standalone. With no
    // parent, the inflater cannot build layout params for the root from its XML layout_
    // attributes; the host assigns params when it later adds the view.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. Precondition: parent must be
   * non-null whenever attachToParent is true. The attach step calls parent.addView directly, so a
   * null parent would throw a NullPointerException there.
   */
  @NonNull
  public static ActivityPublishHomeWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can generate layout params for the root, but
    // attachToRoot is always false. That makes inflate return the layout's own root, which is what
    // bind and its LinearLayout cast need; passing true would make inflate return the parent
    // instead.
    View root = inflater.inflate(R.layout.activity_publish_home_work, parent, false);
    // Attaching by hand keeps the returned view the layout root in both cases. addView appends it
    // after parent's existing children, using the params generated during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach. The lookups search only beneath root, so none of
    // the parent's other children can match an id here.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView by id and returns a binding only when all are
   * present. rootView must be a LinearLayout, or the final cast throws ClassCastException after
   * all lookups succeed. This also works on a tree inflated elsewhere, as long as every id below
   * exists beneath it.
   */
  @NonNull
  public static ActivityPublishHomeWorkBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the return at its end. Control
    // therefore reaches the exception code after the block only on failure, and id still holds the
    // id that failed.
    missingId: {
      // Lookups run in a fixed order and stop at the first null. When several views are absent,
      // only the earliest in this sequence is reported; adding it back may reveal the next one.
      id = R.id.et_daily_limit_count;
      EditText etDailyLimitCount = ViewBindings.findChildViewById(rootView, id);
      if (etDailyLimitCount == null) {
        break missingId;
      }

      id = R.id.et_home_work_name;
      EditText etHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (etHomeWorkName == null) {
        break missingId;
      }

      id = R.id.et_max_target_distance;
      EditText etMaxTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (etMaxTargetDistance == null) {
        break missingId;
      }

      id = R.id.et_max_target_time;
      EditText etMaxTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (etMaxTargetTime == null) {
        break missingId;
      }

      id = R.id.et_min_target_distance;
      EditText etMinTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (etMinTargetDistance == null) {
        break missingId;
      }

      id = R.id.et_min_target_time;
      EditText etMinTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (etMinTargetTime == null) {
        break missingId;
      }

      id = R.id.et_must_dot;
      EditText etMustDot = ViewBindings.findChildViewById(rootView, id);
      if (etMustDot == null) {
        break missingId;
      }

      id = R.id.et_random_dot;
      EditText etRandomDot = ViewBindings.findChildViewById(rootView, id);
      if (etRandomDot == null) {
        break missingId;
      }

      id = R.id.et_target_max_speed;
      EditText etTargetMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (etTargetMaxSpeed == null) {
        break missingId;
      }

      id = R.id.et_target_min_speed;
      EditText etTargetMinSpeed = ViewBindings.findChildViewById(rootView, id);
      if (etTargetMinSpeed == null) {
        break missingId;
      }

      id = R.id.ll_ave_speed;
      LinearLayout llAveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llAveSpeed == null) {
        break missingId;
      }

      id = R.id.ll_college;
      LinearLayout llCollege = ViewBindings.findChildViewById(rootView, id);
      if (llCollege == null) {
        break missingId;
      }

      id = R.id.ll_daily_limit_count;
      LinearLayout llDailyLimitCount = ViewBindings.findChildViewById(rootView, id);
      if (llDailyLimitCount == null) {
        break missingId;
      }

      id = R.id.ll_end_time;
      LinearLayout llEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llEndTime == null) {
        break missingId;
      }

      id = R.id.ll_finish_time;
      LinearLayout llFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (llFinishTime == null) {
        break missingId;
      }

      id = R.id.ll_grade_class;
      LinearLayout llGradeClass = ViewBindings.findChildViewById(rootView, id);
      if (llGradeClass == null) {
        break missingId;
      }

      id = R.id.ll_home_work_name;
      LinearLayout llHomeWorkName = ViewBindings.findChildViewById(rootView, id);
      if (llHomeWorkName == null) {
        break missingId;
      }

      id = R.id.ll_major;
      LinearLayout llMajor = ViewBindings.findChildViewById(rootView, id);
      if (llMajor == null) {
        break missingId;
      }

      id = R.id.ll_max_target_distance;
      LinearLayout llMaxTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (llMaxTargetDistance == null) {
        break missingId;
      }

      id = R.id.ll_max_target_time;
      LinearLayout llMaxTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (llMaxTargetTime == null) {
        break missingId;
      }

      id = R.id.ll_min_target_distance;
      LinearLayout llMinTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (llMinTargetDistance == null) {
        break missingId;
      }

      id = R.id.ll_min_target_time;
      LinearLayout llMinTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (llMinTargetTime == null) {
        break missingId;
      }

      id = R.id.ll_must_dot_edit;
      LinearLayout llMustDotEdit = ViewBindings.findChildViewById(rootView, id);
      if (llMustDotEdit == null) {
        break missingId;
      }

      id = R.id.ll_random_dot_edit;
      LinearLayout llRandomDotEdit = ViewBindings.findChildViewById(rootView, id);
      if (llRandomDotEdit == null) {
        break missingId;
      }

      id = R.id.ll_run_check_method;
      LinearLayout llRunCheckMethod = ViewBindings.findChildViewById(rootView, id);
      if (llRunCheckMethod == null) {
        break missingId;
      }

      id = R.id.ll_run_check_type;
      LinearLayout llRunCheckType = ViewBindings.findChildViewById(rootView, id);
      if (llRunCheckType == null) {
        break missingId;
      }

      id = R.id.ll_running_area;
      LinearLayout llRunningArea = ViewBindings.findChildViewById(rootView, id);
      if (llRunningArea == null) {
        break missingId;
      }

      id = R.id.ll_school;
      LinearLayout llSchool = ViewBindings.findChildViewById(rootView, id);
      if (llSchool == null) {
        break missingId;
      }

      id = R.id.ll_select_student;
      LinearLayout llSelectStudent = ViewBindings.findChildViewById(rootView, id);
      if (llSelectStudent == null) {
        break missingId;
      }

      id = R.id.ll_select_type;
      LinearLayout llSelectType = ViewBindings.findChildViewById(rootView, id);
      if (llSelectType == null) {
        break missingId;
      }

      id = R.id.ll_start_time;
      LinearLayout llStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llStartTime == null) {
        break missingId;
      }

      id = R.id.ll_target_max_speed;
      LinearLayout llTargetMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llTargetMaxSpeed == null) {
        break missingId;
      }

      id = R.id.ll_target_min_speed;
      LinearLayout llTargetMinSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llTargetMinSpeed == null) {
        break missingId;
      }

      id = R.id.ll_task_mode;
      LinearLayout llTaskMode = ViewBindings.findChildViewById(rootView, id);
      if (llTaskMode == null) {
        break missingId;
      }

      id = R.id.ll_time_choose;
      LinearLayout llTimeChoose = ViewBindings.findChildViewById(rootView, id);
      if (llTimeChoose == null) {
        break missingId;
      }

      // The generic call's cast happens when the result is assigned to the app's NavigationView
      // type. A view of another class under nv_title would throw ClassCastException on this line,
      // not reach the null check.
      id = R.id.nv_title;
      NavigationView nvTitle = ViewBindings.findChildViewById(rootView, id);
      if (nvTitle == null) {
        break missingId;
      }

      id = R.id.rb_home_work_limit_state_off;
      RadioButton rbHomeWorkLimitStateOff = ViewBindings.findChildViewById(rootView, id);
      if (rbHomeWorkLimitStateOff == null) {
        break missingId;
      }

      id = R.id.rb_home_work_limit_state_on;
      RadioButton rbHomeWorkLimitStateOn = ViewBindings.findChildViewById(rootView, id);
      if (rbHomeWorkLimitStateOn == null) {
        break missingId;
      }

      id = R.id.rb_run_disorder;
      RadioButton rbRunDisorder = ViewBindings.findChildViewById(rootView, id);
      if (rbRunDisorder == null) {
        break missingId;
      }

      id = R.id.rb_run_order;
      RadioButton rbRunOrder = ViewBindings.findChildViewById(rootView, id);
      if (rbRunOrder == null) {
        break missingId;
      }

      id = R.id.rb_running_sign;
      RadioButton rbRunningSign = ViewBindings.findChildViewById(rootView, id);
      if (rbRunningSign == null) {
        break missingId;
      }

      id = R.id.rb_running_train;
      RadioButton rbRunningTrain = ViewBindings.findChildViewById(rootView, id);
      if (rbRunningTrain == null) {
        break missingId;
      }

      id = R.id.rg_home_work_limit_state;
      RadioGroup rgHomeWorkLimitState = ViewBindings.findChildViewById(rootView, id);
      if (rgHomeWorkLimitState == null) {
        break missingId;
      }

      id = R.id.rg_home_work_type;
      RadioGroup rgHomeWorkType = ViewBindings.findChildViewById(rootView, id);
      if (rgHomeWorkType == null) {
        break missingId;
      }

      // Field names are camel-cased from the id names, so rg_run_checkIn_type becomes
      // rgRunCheckInType and tv_checkIn_method becomes tvCheckInMethod. Each id is referenced
      // through its R.id constant, so renaming an id in the layout means changing both the lookup
      // and the field here.
      id = R.id.rg_run_checkIn_type;
      RadioGroup rgRunCheckInType = ViewBindings.findChildViewById(rootView, id);
      if (rgRunCheckInType == null) {
        break missingId;
      }

      id = R.id.rv_select_student;
      RecyclerView rvSelectStudent = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectStudent == null) {
        break missingId;
      }

      // Checked like any other child. The search covers only views beneath the root, so this must
      // be a descendant; the root itself is the LinearLayout cast at the end.
      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Text view lookups. A view whose class extends TextView, such as a Button or an EditText,
      // also satisfies the TextView assignment and passes.
      id = R.id.tv_ave_speed;
      TextView tvAveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAveSpeed == null) {
        break missingId;
      }

      id = R.id.tv_checkIn_method;
      TextView tvCheckInMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInMethod == null) {
        break missingId;
      }

      id = R.id.tv_college;
      TextView tvCollege = ViewBindings.findChildViewById(rootView, id);
      if (tvCollege == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_finish_time;
      TextView tvFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_grade_class;
      TextView tvGradeClass = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeClass == null) {
        break missingId;
      }

      id = R.id.tv_major;
      TextView tvMajor = ViewBindings.findChildViewById(rootView, id);
      if (tvMajor == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tv_running_area;
      TextView tvRunningArea = ViewBindings.findChildViewById(rootView, id);
      if (tvRunningArea == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_select_student;
      TextView tvSelectStudent = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectStudent == null) {
        break missingId;
      }

      id = R.id.tv_select_type;
      TextView tvSelectType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectType == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_task_mode;
      TextView tvTaskMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskMode == null) {
        break missingId;
      }

      // Requested only as View, so a view of any class passes the assignment. These lookups can
      // fail only because the id is absent, never with a ClassCastException.
      id = R.id.view_ave_speed;
      View viewAveSpeed = ViewBindings.findChildViewById(rootView, id);
      if (viewAveSpeed == null) {
        break missingId;
      }

      id = R.id.view_college;
      View viewCollege = ViewBindings.findChildViewById(rootView, id);
      if (viewCollege == null) {
        break missingId;
      }

      id = R.id.view_grade_class;
      View viewGradeClass = ViewBindings.findChildViewById(rootView, id);
      if (viewGradeClass == null) {
        break missingId;
      }

      id = R.id.view_major;
      View viewMajor = ViewBindings.findChildViewById(rootView, id);
      if (viewMajor == null) {
        break missingId;
      }

      id = R.id.view_max_target_distance;
      View viewMaxTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (viewMaxTargetDistance == null) {
        break missingId;
      }

      id = R.id.view_max_target_time;
      View viewMaxTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (viewMaxTargetTime == null) {
        break missingId;
      }

      id = R.id.view_min_target_distance;
      View viewMinTargetDistance = ViewBindings.findChildViewById(rootView, id);
      if (viewMinTargetDistance == null) {
        break missingId;
      }

      id = R.id.view_min_target_time;
      View viewMinTargetTime = ViewBindings.findChildViewById(rootView, id);
      if (viewMinTargetTime == null) {
        break missingId;
      }

      id = R.id.view_must_dot_edit;
      View viewMustDotEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewMustDotEdit == null) {
        break missingId;
      }

      id = R.id.view_random_dot_edit;
      View viewRandomDotEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewRandomDotEdit == null) {
        break missingId;
      }

      id = R.id.view_running_area;
      View viewRunningArea = ViewBindings.findChildViewById(rootView, id);
      if (viewRunningArea == null) {
        break missingId;
      }

      id = R.id.view_running_checkInType;
      View viewRunningCheckInType = ViewBindings.findChildViewById(rootView, id);
      if (viewRunningCheckInType == null) {
        break missingId;
      }

      id = R.id.view_running_check_method;
      View viewRunningCheckMethod = ViewBindings.findChildViewById(rootView, id);
      if (viewRunningCheckMethod == null) {
        break missingId;
      }

      // Last lookup. Once it succeeds, every local above is non-null and execution falls through
      // to the return.
      id = R.id.view_time_choose;
      View viewTimeChoose = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeChoose == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the root itself to be a
      // LinearLayout. The arguments follow the constructor's parameter order exactly:
      // etDailyLimitCount comes first after the root, and viewTimeChoose comes last.
      return new ActivityPublishHomeWorkBinding((LinearLayout) rootView, etDailyLimitCount,
          etHomeWorkName, etMaxTargetDistance, etMaxTargetTime, etMinTargetDistance,
          etMinTargetTime, etMustDot, etRandomDot, etTargetMaxSpeed, etTargetMinSpeed, llAveSpeed,
          llCollege, llDailyLimitCount, llEndTime, llFinishTime, llGradeClass, llHomeWorkName,
          llMajor, llMaxTargetDistance, llMaxTargetTime, llMinTargetDistance, llMinTargetTime,
          llMustDotEdit, llRandomDotEdit, llRunCheckMethod, llRunCheckType, llRunningArea, llSchool,
          llSelectStudent, llSelectType, llStartTime, llTargetMaxSpeed, llTargetMinSpeed,
          llTaskMode, llTimeChoose, nvTitle, rbHomeWorkLimitStateOff, rbHomeWorkLimitStateOn,
          rbRunDisorder, rbRunOrder, rbRunningSign, rbRunningTrain, rgHomeWorkLimitState,
          rgHomeWorkType, rgRunCheckInType, rvSelectStudent, scroll, tvAveSpeed, tvCheckInMethod,
          tvCollege, tvEndTime, tvFinishTime, tvGradeClass, tvMajor, tvPublish, tvRunningArea,
          tvSchool, tvSelectStudent, tvSelectType, tvStartTime, tvTaskMode, viewAveSpeed,
          viewCollege, viewGradeClass, viewMajor, viewMaxTargetDistance, viewMaxTargetTime,
          viewMinTargetDistance, viewMinTargetTime, viewMustDotEdit, viewRandomDotEdit,
          viewRunningArea, viewRunningCheckInType, viewRunningCheckMethod, viewTimeChoose);
    }
    // Only reached through a break. getResourceName turns the numeric id into its full resource
    // name in package:type/entry form. For example, a missing tv_publish yields a name ending in
    // :id/tv_publish, which is readable where the raw integer is not.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partially filled binding. The
    // message is the fixed prefix followed by that name; for the tv_publish case it ends with the
    // package-qualified id/tv_publish.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
