/*
 * Connects a ToolTabFragment to its inflated layout. The constructor looks up each required view
 * by id, assigns the fragment's view fields, and routes the clicks of twelve views to the
 * fragment's single onViewClicked handler. Those twelve views are also kept here so unbind can
 * detach their listeners. unbind then clears the fragment's fields and these references, and may
 * run only once per binding.
 */
package com.evmeza.app.crtlensselector.tool;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmeza.app.crtlensselector.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds ToolTabFragment's view fields in the given layout and sends the clicks of the pickers, the
 * alternative rows, the mask and the tool entries to onViewClicked; unbind clears them.
 */
public class ToolTabFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is null once unbind has run, which is how a second unbind is
   * detected.
   */
  private ToolTabFragment target;

  /**
   * Each View field below is a view that was given a click listener, held only so unbind can
   * remove that listener; views that take no clicks are not kept here.
   */
  private View selectFlatKTextViewView;

  private View selectMRSTextViewView;

  /**
   * alternativeolution6mmLinearLayout, alternativeolution5mmLinearLayout, crte5mmAlternative,
   * expressLinearLayout, paramQueryLinearLayout, diameterSuggestLinearLayout and
   * bozdConvertLinearLayout have no field in the fragment, so these references are the only handle
   * kept on them.
   */
  private View alternativeolution6mmLinearLayoutView;

  private View alternativeolution5mmLinearLayoutView;

  private View selectHeightDiffTextViewView;

  private View maskButtonView;

  private View crte6mmAlternativeView;

  private View crte5mmAlternativeView;

  private View expressLinearLayoutView;

  private View paramQueryLinearLayoutView;

  private View diameterSuggestLinearLayoutView;

  private View bozdConvertLinearLayoutView;

  /**
   * source is the root of the fragment's inflated layout. Every lookup below is required, so a
   * missing id or a view of the wrong class fails at once with an exception whose message uses the
   * quoted description, rather than leaving a null field.
   */
  public ToolTabFragment_ViewBinding(final ToolTabFragment target, View source) {
    this.target = target;

    // view is reused for each clickable view: found once, cast into the fragment field when there
    // is one, stored for unbind, then given its listener.
    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.maskButton, "field 'maskButton' and method 'onViewClicked'");
    target.maskButton = Utils.castView(view, R.id.maskButton, "field 'maskButton'", Button.class);
    maskButtonView = view;
    // DebouncingOnClickListener keeps one flag shared by all its instances. After a click is
    // handled, every debounced click is ignored until a task posted to the main thread re-enables
    // them, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same onViewClicked with the clicked view, so the fragment
        // must tell the sources apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.bannerImageView = Utils.findRequiredViewAsType(source, R.id.bannerImageView, "field 'bannerImageView'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.selectFlatKTextView, "field 'selectFlatKTextView' and method 'onViewClicked'");
    target.selectFlatKTextView = Utils.castView(view, R.id.selectFlatKTextView, "field 'selectFlatKTextView'", TextView.class);
    selectFlatKTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectMRSTextView, "field 'selectMRSTextView' and method 'onViewClicked'");
    target.selectMRSTextView = Utils.castView(view, R.id.selectMRSTextView, "field 'selectMRSTextView'", TextView.class);
    selectMRSTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fields from here to crteLinearLayout only display values and take no clicks, so they are
    // assigned directly and need no stored reference.
    target.customHeightDiffEditText = Utils.findRequiredViewAsType(source, R.id.customHeightDiffEditText, "field 'customHeightDiffEditText'", EditText.class);
    target.contentLinearLayout = Utils.findRequiredViewAsType(source, R.id.contentLinearLayout, "field 'contentLinearLayout'", LinearLayout.class);
    target.crteLinearLayoutContainer = Utils.findRequiredViewAsType(source, R.id.crteLinearLayoutContainer, "field 'crteLinearLayoutContainer'", LinearLayout.class);
    target.current5mmCRTELinearLayout = Utils.findRequiredViewAsType(source, R.id.current5mmCRTELinearLayout, "field 'current5mmCRTELinearLayout'", LinearLayout.class);
    target.current5mmCRTETextView = Utils.findRequiredViewAsType(source, R.id.current5mmCRTETextView, "field 'current5mmCRTETextView'", TextView.class);
    target.current5mmLensNOTextView = Utils.findRequiredViewAsType(source, R.id.current5mmLensNOTextView, "field 'current5mmLensNOTextView'", TextView.class);
    target.current5mmMRSTextView = Utils.findRequiredViewAsType(source, R.id.current5mmMRSTextView, "field 'current5mmMRSTextView'", TextView.class);
    target.current6mmCRTELinearLayout = Utils.findRequiredViewAsType(source, R.id.current6mmCRTELinearLayout, "field 'current6mmCRTELinearLayout'", LinearLayout.class);
    target.current6mmCRTETextView = Utils.findRequiredViewAsType(source, R.id.current6mmCRTETextView, "field 'current6mmCRTETextView'", TextView.class);
    target.current6mmLensNOTextView = Utils.findRequiredViewAsType(source, R.id.current6mmLensNOTextView, "field 'current6mmLensNOTextView'", TextView.class);
    target.current6mmMRSTextView = Utils.findRequiredViewAsType(source, R.id.current6mmMRSTextView, "field 'current6mmMRSTextView'", TextView.class);
    // The BC, RZD1, RZD2, LZA and LZA2 views come as a 5mm set and a 6mm set, bound in the same
    // order for each.
    target.BCTextView5mm = Utils.findRequiredViewAsType(source, R.id.BCTextView5mm, "field 'BCTextView5mm'", TextView.class);
    target.RZD1TextView5mm = Utils.findRequiredViewAsType(source, R.id.RZD1TextView5mm, "field 'RZD1TextView5mm'", TextView.class);
    target.RZD2TextView5mm = Utils.findRequiredViewAsType(source, R.id.RZD2TextView5mm, "field 'RZD2TextView5mm'", TextView.class);
    target.LZATextView5mm = Utils.findRequiredViewAsType(source, R.id.LZATextView5mm, "field 'LZATextView5mm'", TextView.class);
    target.LZA2TextView5mm = Utils.findRequiredViewAsType(source, R.id.LZA2TextView5mm, "field 'LZA2TextView5mm'", TextView.class);
    target.BCTextView6mm = Utils.findRequiredViewAsType(source, R.id.BCTextView6mm, "field 'BCTextView6mm'", TextView.class);
    target.RZD1TextView6mm = Utils.findRequiredViewAsType(source, R.id.RZD1TextView6mm, "field 'RZD1TextView6mm'", TextView.class);
    target.RZD2TextView6mm = Utils.findRequiredViewAsType(source, R.id.RZD2TextView6mm, "field 'RZD2TextView6mm'", TextView.class);
    target.LZATextView6mm = Utils.findRequiredViewAsType(source, R.id.LZATextView6mm, "field 'LZATextView6mm'", TextView.class);
    target.LZA2TextView6mm = Utils.findRequiredViewAsType(source, R.id.LZA2TextView6mm, "field 'LZA2TextView6mm'", TextView.class);
    target.crteLinearLayout = Utils.findRequiredViewAsType(source, R.id.crteLinearLayout, "field 'crteLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.selectHeightDiffTextView, "field 'selectHeightDiffTextView' and method 'onViewClicked'");
    target.selectHeightDiffTextView = Utils.castView(view, R.id.selectHeightDiffTextView, "field 'selectHeightDiffTextView'", TextView.class);
    selectHeightDiffTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // crte6mmAlternative is both a fragment field and a click source, while crte5mmAlternative
    // below is only a click source with no field in the fragment.
    view = Utils.findRequiredView(source, R.id.crte6mmAlternative, "field 'crte6mmAlternative' and method 'onViewClicked'");
    target.crte6mmAlternative = Utils.castView(view, R.id.crte6mmAlternative, "field 'crte6mmAlternative'", LinearLayout.class);
    crte6mmAlternativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the description names only the method: these views are looked up for their
    // listener alone and are never cast or assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.alternativeolution6mmLinearLayout, "method 'onViewClicked'");
    alternativeolution6mmLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alternativeolution5mmLinearLayout, "method 'onViewClicked'");
    alternativeolution5mmLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crte5mmAlternative, "method 'onViewClicked'");
    crte5mmAlternativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.expressLinearLayout, "method 'onViewClicked'");
    expressLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paramQueryLinearLayout, "method 'onViewClicked'");
    paramQueryLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diameterSuggestLinearLayout, "method 'onViewClicked'");
    diameterSuggestLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bozdConvertLinearLayout, "method 'onViewClicked'");
    bozdConvertLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Call once, when the fragment's view goes away; a second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  public void unbind() {
    ToolTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding no longer refers to the fragment, and the
    // local copy keeps the rest of the method working.
    this.target = null;

    // Nulling every bound field lets the old view tree be collected while the fragment lives on,
    // and any later use of these fields fails with a NullPointerException.
    target.scrollView = null;
    target.maskButton = null;
    target.bannerImageView = null;
    target.selectFlatKTextView = null;
    target.selectMRSTextView = null;
    target.customHeightDiffEditText = null;
    target.contentLinearLayout = null;
    target.crteLinearLayoutContainer = null;
    target.current5mmCRTELinearLayout = null;
    target.current5mmCRTETextView = null;
    target.current5mmLensNOTextView = null;
    target.current5mmMRSTextView = null;
    target.current6mmCRTELinearLayout = null;
    target.current6mmCRTETextView = null;
    target.current6mmLensNOTextView = null;
    target.current6mmMRSTextView = null;
    target.BCTextView5mm = null;
    target.RZD1TextView5mm = null;
    target.RZD2TextView5mm = null;
    target.LZATextView5mm = null;
    target.LZA2TextView5mm = null;
    target.BCTextView6mm = null;
    target.RZD1TextView6mm = null;
    target.RZD2TextView6mm = null;
    target.LZATextView6mm = null;
    target.LZA2TextView6mm = null;
    target.crteLinearLayout = null;
    target.selectHeightDiffTextView = null;
    target.crte6mmAlternative = null;

    // Listeners are removed from the stored views so the old views no longer call into the
    // fragment, and each reference is then dropped.
    selectFlatKTextViewView.setOnClickListener(null);
    selectFlatKTextViewView = null;
    selectMRSTextViewView.setOnClickListener(null);
    selectMRSTextViewView = null;
    alternativeolution6mmLinearLayoutView.setOnClickListener(null);
    alternativeolution6mmLinearLayoutView = null;
    alternativeolution5mmLinearLayoutView.setOnClickListener(null);
    alternativeolution5mmLinearLayoutView = null;
    selectHeightDiffTextViewView.setOnClickListener(null);
    selectHeightDiffTextViewView = null;
    maskButtonView.setOnClickListener(null);
    maskButtonView = null;
    crte6mmAlternativeView.setOnClickListener(null);
    crte6mmAlternativeView = null;
    crte5mmAlternativeView.setOnClickListener(null);
    crte5mmAlternativeView = null;
    expressLinearLayoutView.setOnClickListener(null);
    expressLinearLayoutView = null;
    paramQueryLinearLayoutView.setOnClickListener(null);
    paramQueryLinearLayoutView = null;
    diameterSuggestLinearLayoutView.setOnClickListener(null);
    diameterSuggestLinearLayoutView = null;
    bozdConvertLinearLayoutView.setOnClickListener(null);
    bozdConvertLinearLayoutView = null;
  }
}
