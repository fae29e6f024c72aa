/*
 * Wires the views of a MediaListTabFragment layout into the fragment's fields, and later clears
 * them. The constructor looks up each view by resource id under the given root view and casts it
 * to the field's type through ButterKnife's Utils.findRequiredViewAsType. A layout that lacks an
 * id, or holds a view of another type there, fails at bind time, and the quoted field name appears
 * in the error. unbind may run only once after construction: it drops the held target, then nulls
 * every field the constructor set, and a second call throws IllegalStateException.
 */
package com.evmeza.app.crtlensselector.mediaList;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmeza.app.crtlensselector.R;

public class MediaListTabFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind treats a null here as "already unbound".
   */
  private MediaListTabFragment target;

  /**
   * Every lookup is required, so all eighteen ids must exist under source before the fragment can
   * use its fields.
   */
  public MediaListTabFragment_ViewBinding(MediaListTabFragment target, View source) {
    this.target = target;

    // The string argument is the field description used in the failure message, so a broken lookup
    // names the field that could not bind.
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.contentRecyclerView, "field 'contentRecyclerView'", RecyclerView.class);
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.categoryRecyclerView, "field 'categoryRecyclerView'", RecyclerView.class);
    target.sortContainerView = Utils.findRequiredViewAsType(source, R.id.sortContainerView, "field 'sortContainerView'", RelativeLayout.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.searchEditText, "field 'searchEditText'", EditText.class);
    // The field name and the id differ here (mSwipeRefreshLayout against swipeRefreshLayout); the
    // message quotes the field name.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.maskView = Utils.findRequiredViewAsType(source, R.id.maskView, "field 'maskView'", RelativeLayout.class);
    target.courseContainer = Utils.findRequiredViewAsType(source, R.id.course_container, "field 'courseContainer'", RelativeLayout.class);
    target.exerciseContainer = Utils.findRequiredViewAsType(source, R.id.exercise_container, "field 'exerciseContainer'", RelativeLayout.class);
    target.courseListContainer = Utils.findRequiredViewAsType(source, R.id.course_list_container, "field 'courseListContainer'", RelativeLayout.class);
    target.exerciseListContainer = Utils.findRequiredViewAsType(source, R.id.exercise_list_container, "field 'exerciseListContainer'", RelativeLayout.class);
    target.exerciseSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.exerciseSwipeRefreshLayout, "field 'exerciseSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.exerciseRecyclerView = Utils.findRequiredViewAsType(source, R.id.exerciseRecyclerView, "field 'exerciseRecyclerView'", RecyclerView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", RelativeLayout.class);
    target.courseIndicatorImageView = Utils.findRequiredViewAsType(source, R.id.iv_course_indicator, "field 'courseIndicatorImageView'", ImageView.class);
    target.exerciseIndicatorImageView = Utils.findRequiredViewAsType(source, R.id.iv_exercise_indicator, "field 'exerciseIndicatorImageView'", ImageView.class);
    target.courseTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'courseTitleTextView'", TextView.class);
    target.exerciseTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_exercise_title, "field 'exerciseTitleTextView'", TextView.class);
    target.sortTextView = Utils.findRequiredViewAsType(source, R.id.sortTextView, "field 'sortTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local first, so the field can be cleared before the fragment's
    // fields are nulled.
    MediaListTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the nulling below makes any later unbind call throw instead of nulling
    // again.
    this.target = null;

    // Nulls exactly the fields the constructor assigned, so the fragment no longer refers to views
    // of the unbound layout.
    target.contentRecyclerView = null;
    target.categoryRecyclerView = null;
    target.sortContainerView = null;
    target.searchEditText = null;
    target.mSwipeRefreshLayout = null;
    target.maskView = null;
    target.courseContainer = null;
    target.exerciseContainer = null;
    target.courseListContainer = null;
    target.exerciseListContainer = null;
    target.exerciseSwipeRefreshLayout = null;
    target.exerciseRecyclerView = null;
    target.headerView = null;
    target.courseIndicatorImageView = null;
    target.exerciseIndicatorImageView = null;
    target.courseTitleTextView = null;
    target.exerciseTitleTextView = null;
    target.sortTextView = null;
  }
}
