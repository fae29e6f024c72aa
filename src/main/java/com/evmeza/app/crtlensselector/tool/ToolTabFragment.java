/*
 * Drives the tool tab: the user picks a flat K, an MRS and a height difference, and the fragment
 * shows the resulting 6mm and 5mm parameter cards and can open dialogs that list up to two
 * alternative parameter sets beside each recommendation. Every choice is written to the
 * application's data manager and followed by synchronize, and each render method reads that shared
 * state back rather than keeping its own copy. Each alternative dialog first clears a pair of slot
 * fields, then tries candidate values around the recommendation through a valid... helper, which
 * fills the slots and reports whether to keep searching. The dialog then shows whatever the slots
 * hold. The remaining taps open separate tool activities or close the custom number keyboard.
 */
package com.evmeza.app.crtlensselector.tool;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.cheerthink.app.components.utils.DialogHelper;
import com.cheerthink.app.components.utils.ToastUtil;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.bozdconvert.BozdConvertActivity;
import com.evmeza.app.crtlensselector.data.DataManager;
import com.evmeza.app.crtlensselector.diametersuggest.DiameterSuggestActivity;
import com.evmeza.app.crtlensselector.express.ExpressActivity;
import com.evmeza.app.crtlensselector.general.BaseActivity;
import com.evmeza.app.crtlensselector.general.BaseFragment;
import com.evmeza.app.crtlensselector.heightDiff.HeightDiffCalculateActivity;
import com.evmeza.app.crtlensselector.models.CRTE;
import com.evmeza.app.crtlensselector.models.FlatK;
import com.evmeza.app.crtlensselector.models.HeightDiff;
import com.evmeza.app.crtlensselector.models.MRS;
import com.evmeza.app.crtlensselector.paramQuery.ParamQueryActivity;
import com.evmeza.app.crtlensselector.utils.BozdConvertUtils;
import com.evmeza.app.crtlensselector.view.keyboard.KeyboardManager;
import com.evmeza.app.crtlensselector.view.keyboard.NumberKeyboard;
import com.facebook.drawee.view.SimpleDraweeView;

public class ToolTabFragment extends BaseFragment {
    /**
     * Slots for the two alternatives of the 6mm dialog that ignores height difference. They are
     * cleared before each search and filled in order by validCRT6mm, so the first slot is set
     * before the second.
     */
    private CRTE firstCRT6mm = null;
    private CRTE secondCRT6mm = null;
    /**
     * Slots for the 5mm dialog that ignores height difference. Unlike the 6mm pair, the first slot
     * may be preset before the sweep, so validCRT5mm can then fill only the second.
     */
    private CRTE firstCRT5mm = null;
    private CRTE secondCRT5mm = null;
    /**
     * Slots for the 6mm dialog that uses height difference. validCRTE6mm fills them with
     * candidates that belong to LensSystem40.
     */
    private CRTE firstCRTE6mm = null;
    private CRTE secondCRTE6mm = null;
    /**
     * Slots for the 5mm dialog that uses height difference. The first may be preset from an
     * LZA-ignoring lookup, and validCRTE5mm fills the second only with an entry whose lens number
     * differs from the first.
     */
    private CRTE firstCRTE5mm = null;
    private CRTE secondCRTE5mm = null;
    /**
     * Lens numbers above this value are shown grey in the 6mm alternative dialog and dim the 6mm
     * card in judgeQueryCRTE.
     */
    private static final int maxLensNO = 136;
    /**
     * Created in onCreateView and null before that, which is why the mask button handler checks it
     * before hiding it.
     */
    private NumberKeyboard numberKeyboard = null;

    /**
     * 用于绑定视图
     */
    private Unbinder unbinder;

    /**
     * Scrolled to its bottom after a height difference is chosen, so the end of the page is shown.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Made visible only while the height field has focus (see the KeyboardManager listener).
     * Tapping it runs the maskButton case, which closes both keyboards.
     */
    @BindView(R.id.maskButton)
    Button maskButton;

    @BindView(R.id.bannerImageView)
    SimpleDraweeView bannerImageView;

    @BindView(R.id.selectFlatKTextView)
    TextView selectFlatKTextView;
    @BindView(R.id.selectMRSTextView)
    TextView selectMRSTextView;
    /**
     * Holds the stored height difference as text. The number keyboard's done key either stores the
     * typed value through quickSelectHeightDifference or, when the field is empty, clears the
     * stored value.
     */
    @BindView(R.id.customHeightDiffEditText)
    EditText customHeightDiffEditText;
    @BindView(R.id.contentLinearLayout)
    LinearLayout contentLinearLayout;
    /**
     * Visible only when a height difference and a default CRTE both exist. renderHeightDiff
     * switches it.
     */
    @BindView(R.id.crteLinearLayoutContainer)
    LinearLayout crteLinearLayoutContainer;

    /**
     * The 5mm card. judgeQueryCRTE sets its alpha to 0.3 when the converted 5mm entry has no lens
     * number, and to 1 otherwise.
     */
    @BindView(R.id.current5mmCRTELinearLayout)
    LinearLayout current5mmCRTELinearLayout;
    @BindView(R.id.current5mmCRTETextView)
    TextView current5mmCRTETextView;
    @BindView(R.id.current5mmLensNOTextView)
    TextView current5mmLensNOTextView;
    @BindView(R.id.current5mmMRSTextView)
    TextView current5mmMRSTextView;

    /**
     * The 6mm card. It is dimmed to 0.3 both when the lens number is missing and when it is above
     * maxLensNO.
     */
    @BindView(R.id.current6mmCRTELinearLayout)
    LinearLayout current6mmCRTELinearLayout;
    @BindView(R.id.current6mmCRTETextView)
    TextView current6mmCRTETextView;
    @BindView(R.id.current6mmLensNOTextView)
    TextView current6mmLensNOTextView;
    @BindView(R.id.current6mmMRSTextView)
    TextView current6mmMRSTextView;

    /**
     * The 5mm value cells. judgeQueryCRTE fills BC, RZD1 and LZA and copies LZA into LZA2.
     * renderHeightDiff then overwrites RZD1, RZD2, LZA and LZA2 from the height-revised value, and
     * leaves BC as judgeQueryCRTE set it.
     */
    @BindView(R.id.BCTextView5mm)
    TextView BCTextView5mm;
    @BindView(R.id.RZD1TextView5mm)
    TextView RZD1TextView5mm;
    @BindView(R.id.RZD2TextView5mm)
    TextView RZD2TextView5mm;
    @BindView(R.id.LZATextView5mm)
    TextView LZATextView5mm;
    @BindView(R.id.LZA2TextView5mm)
    TextView LZA2TextView5mm;

    /**
     * The 6mm value cells. judgeQueryCRTE fills BC, RZD1, LZA and LZA2. renderHeightDiff replaces
     * RZD2, LZA and LZA2 with the revised values, so BC and RZD1 always come from the unrevised
     * default.
     */
    @BindView(R.id.BCTextView6mm)
    TextView BCTextView6mm;
    @BindView(R.id.RZD1TextView6mm)
    TextView RZD1TextView6mm;
    @BindView(R.id.RZD2TextView6mm)
    TextView RZD2TextView6mm;
    @BindView(R.id.LZATextView6mm)
    TextView LZATextView6mm;
    @BindView(R.id.LZA2TextView6mm)
    TextView LZA2TextView6mm;

    @BindView(R.id.crteLinearLayout)
    LinearLayout crteLinearLayout;

    /**
     * Tapping it opens a menu with three preset height values and an entry that opens the height
     * calculator screen.
     */
    @BindView(R.id.selectHeightDiffTextView)
    TextView selectHeightDiffTextView;

    @BindView(R.id.crte6mmAlternative)
    LinearLayout crte6mmAlternative;

    public ToolTabFragment() {
    }

    /**
     * Factory for the tab. It passes no arguments, so all state the fragment shows comes from the
     * data manager.
     */
    public static ToolTabFragment newInstance() {
        return new ToolTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, so the fragment machinery can add the view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_tool, container, false);
        // Binding must come before the render calls below, because each of them writes to bound
        // views.
        unbinder = ButterKnife.bind(this, view);

        // First draw: banner, then the flat K and MRS texts, then the cards. judgeQueryCRTE also
        // calls renderHeightDiff when both choices exist.
        renderBanner();
        renderFlatK();
        renderMRS();
        judgeQueryCRTE();

        KeyboardManager keyboardManager = new KeyboardManager(getActivity());
        // The mask button is shown only while the bound editor has focus. A tap on it reaches
        // onViewClicked, which hides the keyboard and clears that focus.
        keyboardManager.onKeyboardFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                maskButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        };

        numberKeyboard = new NumberKeyboard(getActivity(), R.xml.keyboard_number);
        // Runs when the number keyboard's done key is pressed. The trimmed text is read; empty
        // text clears the stored height difference and redraws, while other text is parsed as an
        // int and stored, so "75" becomes quickSelectHeightDifference(75).
        numberKeyboard.setActionDoneClickListener(new NumberKeyboard.ActionDoneClickListener() {
            @Override
            public void onActionDone(CharSequence primaryCode) {
                String heightDifference = customHeightDiffEditText.getText().toString().trim();
                Log.d(TAG, "heightDifference:" + heightDifference);
                if (heightDifference == null || heightDifference.isEmpty()) {
                    // Storing null and synchronizing makes renderHeightDiff take its empty branch,
                    // which clears the field and hides the parameter container.
                    XApplication.getDataManager().setDefaultHeightDiff(null);
                    XApplication.getDataManager().synchronize();
                    renderHeightDiff();
                } else {
                    int iHeightDifference = Integer.parseInt(heightDifference);
                    quickSelectHeightDifference(iHeightDifference);
                }

                ((BaseActivity) getActivity()).hideKeyboard();
                // Both the system keyboard and the custom number keyboard are hidden. Clearing
                // focus afterwards makes the focus listener hide the mask button again.
                numberKeyboard.hideKeyboard();
                customHeightDiffEditText.clearFocus();
            }
        });
        // Connects the height field to the number keyboard. The focus listener was set on the
        // manager before this call.
        keyboardManager.bindToEditor(customHeightDiffEditText, numberKeyboard);
        return view;
    }

    private void renderBanner() {
        bannerImageView.setImageURI("res://com.evmeza.app.crtlensselector/" + R.drawable.banner_tool);
    }

    /**
     * Public refresh that re-reads every stored choice and redraws. The final renderHeightDiff
     * also runs when flat K or MRS is missing, a case in which judgeQueryCRTE does not call it, so
     * the height part is redrawn then too.
     */
    public void reloadData() {
        renderFlatK();
        renderMRS();
        judgeQueryCRTE();
        renderHeightDiff();
    }

    /**
     * 快速选择高程差
     *
     * @param iHeightDifference 高程差
     */
    private void quickSelectHeightDifference(int iHeightDifference) {
        // The value is set as the origin value, and fixOriginHeightDifference is called on it
        // before the object is saved. Later renders read getHeightDifference, not the origin
        // value.
        HeightDiff heightDiff = new HeightDiff();
        heightDiff.setOriginHeightDifference(iHeightDifference);
        heightDiff.fixOriginHeightDifference();

        // Saved and synchronized before rendering, because renderHeightDiff reads the value back
        // from the data manager and not from this local object.
        XApplication.getDataManager().setDefaultHeightDiff(heightDiff);
        XApplication.getDataManager().synchronize();

        renderHeightDiff();

        // Runs after renderHeightDiff has made the parameter container visible, so the scroll
        // takes in the filled-in values.
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the height part on every return to the front, not only at creation, so a value
        // stored while another screen was open is shown.
        renderHeightDiff();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases ButterKnife's view references once the view is gone. The bound fields must not
        // be used again until onCreateView binds a new view.
        unbinder.unbind();
    }

    @Override
    public String label() {
        // Tab label text, which is the Chinese word for tools.
        return "工具";
    }

    /**
     * One handler for every listed id. ButterKnife registers it on each view, and the switch on
     * the view id picks the action. The alternativeolution ids are used as the layout names them.
     */
    @OnClick({R.id.selectFlatKTextView, R.id.selectMRSTextView, R.id.alternativeolution6mmLinearLayout, R.id.alternativeolution5mmLinearLayout,
            R.id.selectHeightDiffTextView, R.id.maskButton, R.id.crte6mmAlternative, R.id.crte5mmAlternative, R.id.expressLinearLayout, R.id.paramQueryLinearLayout
            , R.id.diameterSuggestLinearLayout, R.id.bozdConvertLinearLayout})
    public void onViewClicked(View view) {
        // Four of the cases build the same alternative dialog. Each first clears its slot pair,
        // then sweeps candidates through its valid... helper, then fills the three rows from the
        // recommendation and the slots.
        switch (view.getId()) {
            // Alternatives for the 6mm recommendation without height difference. Without a default
            // CRTE there is nothing to sweep around, so a toast asks for flat K and MRS first and
            // the handler returns.
            case R.id.alternativeolution6mmLinearLayout:
                if (XApplication.getDataManager().getDefaultCRTE() == null) {
                    ToastUtil.showErrorMsg("请先选择平K与MRS");
                    return;
                }

                // Clearing the slots stops results from an earlier dialog from filling rows of
                // this one, since validCRT6mm fills only empty slots.
                firstCRT6mm = null;
                secondCRT6mm = null;

                // The same layout serves all four alternative dialogs: a recommendation row and
                // two alternative rows, each with a parameter text, a lens number and a container
                // of two icon views.
                final AppCompatDialog dialog = DialogHelper.createDialog(getActivity(), R.layout.dialog_alternative, false);
                final ImageView closeButton = dialog.findViewById(R.id.closeButton);

                final TextView crteTextView = dialog.findViewById(R.id.recommendCRTETextView);
                final TextView lensNOTextView = dialog.findViewById(R.id.recommendLensTextView);

                final TextView crte1TextView = dialog.findViewById(R.id.firstCRTETextView);
                final TextView lensNO1TextView = dialog.findViewById(R.id.firstLensTextView);

                final TextView crte2TextView = dialog.findViewById(R.id.secondCRTETextView);
                final TextView lensNO2TextView = dialog.findViewById(R.id.secondLensTextView);

                final ImageView originImageView1 = dialog.findViewById(R.id.originImageView1);
                final ImageView originImageView2 = dialog.findViewById(R.id.originImageView2);

                final ImageView firstImageView1 = dialog.findViewById(R.id.firstImageView1);
                final ImageView firstImageView2 = dialog.findViewById(R.id.firstImageView2);

                final ImageView secondImageView1 = dialog.findViewById(R.id.secondImageView1);
                final ImageView secondImageView2 = dialog.findViewById(R.id.secondImageView2);

                final LinearLayout originImageContainer = dialog.findViewById(R.id.originImageContainer);
                final LinearLayout firstImageContainer = dialog.findViewById(R.id.firstImageContainer);
                final LinearLayout secondImageContainer = dialog.findViewById(R.id.secondImageContainer);

                // The close button is the dialog's own way out; it is dismissed here.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                boolean isContinue = true;

                CRTE defaultCRTE = XApplication.getDataManager().getDefaultCRTE();
                CRTE crte;
                // Sweeps outward from the recommendation, alternating BC+i and BC-i; from i = 4
                // on, RZD1 also moves by 25 in the same direction as BC. With BC 42, RZD1 550 and
                // LZA 33 the order is 43-550-33, 41-550-33, 44, 40, 45, 39, then 46-575-33,
                // 38-525-33, up to 49-575-33 and 35-525-33. That is at most 14 candidates, and the
                // sweep breaks as soon as validCRT6mm reports both slots filled.
                for (int i = 1; i <= 7; i++) {
                    crte = new CRTE();
                    crte.setBC(defaultCRTE.getBC() + i);
                    crte.setRZD1(i < 4 ? defaultCRTE.getRZD1() : defaultCRTE.getRZD1() + 25);
                    crte.setLZA(defaultCRTE.getLZA());
                    isContinue = validCRT6mm(crte);
                    if (!isContinue) {
                        break;
                    }

                    crte = new CRTE();
                    crte.setBC(defaultCRTE.getBC() - i);
                    crte.setRZD1(i < 4 ? defaultCRTE.getRZD1() : defaultCRTE.getRZD1() - 25);
                    crte.setLZA(defaultCRTE.getLZA());
                    isContinue = validCRT6mm(crte);
                    if (!isContinue) {
                        break;
                    }
                }

                // The recommendation is shown as BC-RZD1-LZA, for example 42-550-33. A null or
                // empty lens number is shown as --.
                crteTextView.setText(String.valueOf(defaultCRTE.getBC()) + "-" +
                        String.valueOf(defaultCRTE.getRZD1()) + "-" +
                        String.valueOf(defaultCRTE.getLZA()));
                lensNOTextView.setText((defaultCRTE.getLensNO() != null && !defaultCRTE.getLensNO().isEmpty()) ? defaultCRTE.getLensNO() : "--");
                // renderLensSystemIcon returns true when the entry belongs to no lens system, and
                // the icon container is then hidden.
                originImageContainer.setVisibility(renderLensSystemIcon(defaultCRTE, originImageView1, originImageView2) ? View.GONE : View.VISIBLE);

                // Every row is reset to -- first, so rows stay at -- when the search found
                // nothing.
                crte1TextView.setText("--");
                lensNO1TextView.setText("--");
                crte2TextView.setText("--");
                lensNO2TextView.setText("--");

                // Rows are filled from the slots in order. When only the second slot holds a
                // value, it moves up into the first row and the second row's icons are hidden.
                if (firstCRT6mm != null) {
                    crte1TextView.setText(String.valueOf(firstCRT6mm.getBC()) + "-" +
                            String.valueOf(firstCRT6mm.getRZD1()) + "-" +
                            String.valueOf(firstCRT6mm.getLZA()));
                    lensNO1TextView.setText((firstCRT6mm.getLensNO() != null && !firstCRT6mm.getLensNO().isEmpty()) ? firstCRT6mm.getLensNO() : "--");
                    firstImageContainer.setVisibility(renderLensSystemIcon(firstCRT6mm, firstImageView1, firstImageView2) ? View.GONE : View.VISIBLE);
                    if (secondCRT6mm != null) {
                        crte2TextView.setText(String.valueOf(secondCRT6mm.getBC()) + "-" +
                                String.valueOf(secondCRT6mm.getRZD1()) + "-" +
                                String.valueOf(secondCRT6mm.getLZA()));
                        lensNO2TextView.setText((secondCRT6mm.getLensNO() != null && !secondCRT6mm.getLensNO().isEmpty()) ? secondCRT6mm.getLensNO() : "--");
                        secondImageContainer.setVisibility(renderLensSystemIcon(secondCRT6mm, secondImageView1, secondImageView2) ? View.GONE : View.VISIBLE);
                    } else {
                        secondImageContainer.setVisibility(View.GONE);
                    }
                } else if (secondCRT6mm != null) {
                    crte1TextView.setText(String.valueOf(secondCRT6mm.getBC()) + "-" +
                            String.valueOf(secondCRT6mm.getRZD1()) + "-" +
                            String.valueOf(secondCRT6mm.getLZA()));
                    lensNO1TextView.setText((secondCRT6mm.getLensNO() != null && !secondCRT6mm.getLensNO().isEmpty()) ? secondCRT6mm.getLensNO() : "--");
                    firstImageContainer.setVisibility(renderLensSystemIcon(secondCRT6mm, firstImageView1, firstImageView2) ? View.GONE : View.VISIBLE);

                    secondImageContainer.setVisibility(View.GONE);
                } else {
                    firstImageContainer.setVisibility(View.GONE);
                    secondImageContainer.setVisibility(View.GONE);
                }

                // Lens number colour: empty text, --, or a number above maxLensNO is shown in grey
                // #999999, and anything else in the primary colour. The empty and -- checks
                // short-circuit first, so parseInt runs only on a real lens number text.
                if (lensNOTextView.getText().toString().isEmpty()
                        || lensNOTextView.getText().toString().equals("--")
                        || Integer.parseInt(lensNOTextView.getText().toString()) > maxLensNO) {
                    lensNOTextView.setTextColor(Color.parseColor("#999999"));
                } else {
                    lensNOTextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

                // Same colour rule for the first alternative row; a row left at -- is grey.
                if (lensNO1TextView.getText().toString().isEmpty()
                        || lensNO1TextView.getText().toString().equals("--")
                        || Integer.parseInt(lensNO1TextView.getText().toString()) > maxLensNO) {
                    lensNO1TextView.setTextColor(Color.parseColor("#999999"));
                } else {
                    lensNO1TextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

                // Same colour rule for the second alternative row.
                if (lensNO2TextView.getText().toString().isEmpty()
                        || lensNO2TextView.getText().toString().equals("--")
                        || Integer.parseInt(lensNO2TextView.getText().toString()) > maxLensNO) {
                    lensNO2TextView.setTextColor(Color.parseColor("#999999"));
                } else {
                    lensNO2TextView.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

                dialog.show();
                break;
            // The braces give this case its own scope. The later crte5mmAlternative case declares
            // defaultCRTE5mm, originImageView1_5mm and other names again, which would clash in the
            // switch's shared scope otherwise.
            case R.id.alternativeolution5mmLinearLayout: {
                CRTE defaultCRTE5mm = XApplication.getDataManager().getDefaultCRTE();
                // The same precondition as the 6mm case: no default CRTE means no flat K and MRS
                // choice to convert, so the handler stops with a toast.
                if (defaultCRTE5mm == null) {
                    ToastUtil.showErrorMsg("请先选择平K与MRS");
                    return;
                }

                // Both slots are cleared here, but the first may be set again just below, before
                // the sweep starts.
                firstCRT5mm = null;
                secondCRT5mm = null;

                final AppCompatDialog dialog5mm = DialogHelper.createDialog(getActivity(), R.layout.dialog_alternative, false);
                final ImageView closeButton5mm = dialog5mm.findViewById(R.id.closeButton);

                final TextView crteTextView5mm = dialog5mm.findViewById(R.id.recommendCRTETextView);
                final TextView lensNOTextView5mm = dialog5mm.findViewById(R.id.recommendLensTextView);

                final TextView crte1TextView5mm = dialog5mm.findViewById(R.id.firstCRTETextView);
                final TextView lensNO1TextView5mm = dialog5mm.findViewById(R.id.firstLensTextView);

                final TextView crte2TextView5mm = dialog5mm.findViewById(R.id.secondCRTETextView);
                final TextView lensNO2TextView5mm = dialog5mm.findViewById(R.id.secondLensTextView);

                final ImageView originImageView1_5mm = dialog5mm.findViewById(R.id.originImageView1);
                final ImageView originImageView2_5mm = dialog5mm.findViewById(R.id.originImageView2);

                final ImageView firstImageView1_5mm = dialog5mm.findViewById(R.id.firstImageView1);
                final ImageView firstImageView2_5mm = dialog5mm.findViewById(R.id.firstImageView2);

                final ImageView secondImageView1_5mm = dialog5mm.findViewById(R.id.secondImageView1);
                final ImageView secondImageView2_5mm = dialog5mm.findViewById(R.id.secondImageView2);

                final LinearLayout originImageContainer5mm = dialog5mm.findViewById(R.id.originImageContainer);
                final LinearLayout firstImageContainer5mm = dialog5mm.findViewById(R.id.firstImageContainer);
                final LinearLayout secondImageContainer5mm = dialog5mm.findViewById(R.id.secondImageContainer);

                closeButton5mm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog5mm.dismiss();
                    }
                });

                // The 6mm default is converted to 5mm values, and the recommendation row and the
                // whole sweep below work on that converted entry.
                CRTE defaultCRTE6mm = XApplication.getDataManager().getDefaultCRTE();
                CRTE defaultCRTE5mmConvert = BozdConvertUtils.INSTANCE.convertCRTETo5(defaultCRTE6mm);

                // The converted entry is looked up twice, once exactly and once ignoring LZA. When
                // only the LZA-ignoring lookup finds an entry, that entry becomes the first
                // alternative before the sweep, so the sweep can then add at most the second.
                CRTE crt5mm = XApplication.getDataManager().getValid5mmCrt(defaultCRTE5mmConvert);
                CRTE crtTmp5mm = XApplication.getDataManager().getValid5mmCrtIgnoreLza(defaultCRTE5mmConvert);

                if (crt5mm == null && crtTmp5mm != null) {
                    firstCRT5mm = crtTmp5mm;
                }

                boolean isContinue5mm = true;
                // The same outward BC sweep as the 6mm dialog, with RZD1 moving by 25 from i = 4.
                // Each candidate is checked by validCRT5mm against the 5mm table instead of a lens
                // system.
                for (int i = 1; i <= 7; i++) {
                    CRTE bc5mmCrte = new CRTE();
                    bc5mmCrte.setBC(defaultCRTE5mmConvert.getBC() + i);
                    bc5mmCrte.setRZD1(i < 4 ? defaultCRTE5mmConvert.getRZD1() : defaultCRTE5mmConvert.getRZD1() + 25);
                    bc5mmCrte.setLZA(defaultCRTE5mmConvert.getLZA());
                    // The assignment inside the condition stores the helper's answer and breaks
                    // out as soon as both slots are filled.
                    if (!(isContinue5mm = validCRT5mm(bc5mmCrte))) {
                        break;
                    }

                    bc5mmCrte = new CRTE();
                    bc5mmCrte.setBC(defaultCRTE5mmConvert.getBC() - i);
                    bc5mmCrte.setRZD1(i < 4 ? defaultCRTE5mmConvert.getRZD1() : defaultCRTE5mmConvert.getRZD1() - 25);
                    bc5mmCrte.setLZA(defaultCRTE5mmConvert.getLZA());
                    if (!(isContinue5mm = validCRT5mm(bc5mmCrte))) {
                        break;
                    }
                }

                // Shows the converted recommendation with the lens number that convertCRTETo5
                // produced. No table lookup is made for the recommendation row here.
                crteTextView5mm.setText(String.valueOf(defaultCRTE5mmConvert.getBC()) + "-" +
                        String.valueOf(defaultCRTE5mmConvert.getRZD1()) + "-" +
                        String.valueOf(defaultCRTE5mmConvert.getLZA()));
                lensNOTextView5mm.setText((defaultCRTE5mmConvert.getLensNO() != null && !defaultCRTE5mmConvert.getLensNO().isEmpty()) ? defaultCRTE5mmConvert.getLensNO() : "--");
                // 5mm rows show a single 5mm icon instead of a lens-system icon pair, and only
                // when getiLensNo is positive. The second icon view is cleared in every 5mm row.
                boolean if5mm = defaultCRTE5mmConvert.getiLensNo() > 0;
                originImageView1_5mm.setImageDrawable(if5mm ? ContextCompat.getDrawable(getContext(), R.drawable.icon_5mm) : null);
                originImageView2_5mm.setImageDrawable(null);
                originImageContainer5mm.setVisibility(if5mm ? View.VISIBLE : View.GONE);

                crte1TextView5mm.setText("--");
                lensNO1TextView5mm.setText("--");
                crte2TextView5mm.setText("--");
                lensNO2TextView5mm.setText("--");

                // Rows are filled as in the 6mm dialog, with the 5mm icon rule in place of
                // renderLensSystemIcon.
                if (firstCRT5mm != null) {
                    crte1TextView5mm.setText(String.valueOf(firstCRT5mm.getBC()) + "-" +
                            String.valueOf(firstCRT5mm.getRZD1()) + "-" +
                            String.valueOf(firstCRT5mm.getLZA()));
                    lensNO1TextView5mm.setText((firstCRT5mm.getLensNO() != null && !firstCRT5mm.getLensNO().isEmpty()) ? firstCRT5mm.getLensNO() : "--");
                    boolean if5mm1 = firstCRT5mm.getiLensNo() > 0;
                    firstImageView1_5mm.setImageDrawable(if5mm1 ? ContextCompat.getDrawable(getContext(), R.drawable.icon_5mm) : null);
                    firstImageView2_5mm.setImageDrawable(null);
                    firstImageContainer5mm.setVisibility(if5mm1 ? View.VISIBLE : View.GONE);
                    if (secondCRT5mm != null) {
                        crte2TextView5mm.setText(String.valueOf(secondCRT5mm.getBC()) + "-" +
                                String.valueOf(secondCRT5mm.getRZD1()) + "-" +
                                String.valueOf(secondCRT5mm.getLZA()));
                        lensNO2TextView5mm.setText((secondCRT5mm.getLensNO() != null && !secondCRT5mm.getLensNO().isEmpty()) ? secondCRT5mm.getLensNO() : "--");
                        boolean if5mm2 = secondCRT5mm.getiLensNo() > 0;
                        secondImageView1_5mm.setImageDrawable(if5mm2 ? ContextCompat.getDrawable(getContext(), R.drawable.icon_5mm) : null);
                        secondImageView2_5mm.setImageDrawable(null);
                        secondImageContainer5mm.setVisibility(if5mm2 ? View.VISIBLE : View.GONE);
                    } else {
                        secondImageContainer5mm.setVisibility(View.GONE);
                    }
                } else if (secondCRT5mm != null) {
                    // When only the second slot holds an entry, its text moves up into the first
                    // row and the second row's icons are hidden.
                    crte1TextView5mm.setText(String.valueOf(secondCRT5mm.getBC()) + "-" +
                            String.valueOf(secondCRT5mm.getRZD1()) + "-" +
                            String.valueOf(secondCRT5mm.getLZA()));
                    lensNO1TextView5mm.setText((secondCRT5mm.getLensNO() != null && !secondCRT5mm.getLensNO().isEmpty()) ? secondCRT5mm.getLensNO() : "--");
                    boolean if5mm11 = firstCRT5mm.getiLensNo() > 0;
                    firstImageView1_5mm.setImageDrawable(if5mm11 ? ContextCompat.getDrawable(getContext(), R.drawable.icon_5mm) : null);
                    firstImageView2_5mm.setImageDrawable(null);
                    firstImageContainer5mm.setVisibility(if5mm11 ? View.VISIBLE : View.GONE);

                    secondImageContainer5mm.setVisibility(View.GONE);
                } else {
                    firstImageContainer5mm.setVisibility(View.GONE);
                    secondImageContainer5mm.setVisibility(View.GONE);
                }

                // Unlike the 6mm dialog, 5mm lens numbers turn grey only when they are empty or
                // --. There is no maxLensNO limit here, and no parseInt.
                if (lensNOTextView5mm.getText().toString().isEmpty()
                        || lensNOTextView5mm.getText().toString().equals("--")) {
                    lensNOTextView5mm.setTextColor(Color.parseColor("#999999"));
                } else {
                    lensNOTextView5mm.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

                if (lensNO1TextView5mm.getText().toString().isEmpty()
                        || lensNO1TextView5mm.getText().toString().equals("--")) {
                    lensNO1TextView5mm.setTextColor(Color.parseColor("#999999"));
                } else {
                    lensNO1TextView5mm.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

                if (lensNO2TextView5mm.getText().toString().isEmpty()
                        || lensNO2TextView5mm.getText().toString().equals("--")) {
                    lensNO2TextView5mm.setTextColor(Color.parseColor("#999999"));
                } else {
                    lensNO2TextView5mm.setTextColor(getResources().getColor(R.color.colorPrimary));
                }

                dialog5mm.show();
                break;
            }
            // The picker starts in the middle of the list: size * 0.5 truncated by the cast, so 11
            // entries give index 5. When a flat K is already stored, the loop instead counts
            // entries until one has the same getFlatK_D.
            case R.id.selectFlatKTextView:
                int selectedFlatK = (int) (XApplication.getDataManager().getFlatKs().size() * 0.5);
                if (XApplication.getDataManager().getDefaultFlatK() != null) {
                    int index = 0;
                    for (FlatK flatK : XApplication.getDataManager().getFlatKs()) {
                        if (flatK.getFlatK_D() == XApplication.getDataManager().getDefaultFlatK().getFlatK_D()) {
                            break;
                        }
                        index++;
                    }
                    selectedFlatK = index;
                }
                // On confirm, the chosen flat K is stored and the stored height difference is
                // cleared. The height part is then redrawn empty before the flat K text and the
                // cards are redrawn from the new choice.
                OptionsPickerView pvFlatK = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        FlatK flatK = XApplication.getDataManager().getFlatKs().get(options1);
                        XApplication.getDataManager().setDefaultFlatK(flatK);
                        XApplication.getDataManager().setDefaultHeightDiff(null);
                        XApplication.getDataManager().synchronize();
                        renderHeightDiff();
                        renderFlatK();
                        judgeQueryCRTE();
                    }
                })
                        .setSelectOptions(selectedFlatK, 0, 0)
                        .build();
                // setPicker receives the same list the start index was computed from, so options1
                // in the callback indexes getFlatKs().
                pvFlatK.setPicker(XApplication.getDataManager().getFlatKs());
                pvFlatK.show();
                break;
            case R.id.selectMRSTextView:
                // The start index is found as for flat K: the middle of the list, or the position
                // of the entry whose getMrs equals the stored one.
                int selectedMRS = (int) (XApplication.getDataManager().getMrss().size() * 0.5);
                if (XApplication.getDataManager().getDefaultMrs() != null) {
                    int index = 0;
                    for (MRS mrs : XApplication.getDataManager().getMrss()) {
                        if (mrs.getMrs() == XApplication.getDataManager().getDefaultMrs().getMrs()) {
                            break;
                        }
                        index++;
                    }
                    selectedMRS = index;
                }
                // Unlike a flat K change, picking an MRS keeps the stored height difference;
                // judgeQueryCRTE redraws the cards using it.
                OptionsPickerView pvMRS = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        MRS mrs = XApplication.getDataManager().getMrss().get(options1);
                        XApplication.getDataManager().setDefaultMrs(mrs);
                        XApplication.getDataManager().synchronize();
                        renderMRS();
                        judgeQueryCRTE();
                    }
                })
                        .setSelectOptions(selectedMRS, 0, 0)
                        .build();
                pvMRS.setPicker(XApplication.getDataManager().getMrss());
                pvMRS.show();
                break;
            // This case and the next three only start separate tool activities, and they need no
            // stored choice.
            case R.id.bozdConvertLinearLayout:
                Intent bozdConvertIntent = new Intent(getActivity(), BozdConvertActivity.class);
                startActivity(bozdConvertIntent);
                break;
            case R.id.diameterSuggestLinearLayout:
                Intent diameterSuggestIntent = new Intent(getActivity(), DiameterSuggestActivity.class);
                startActivity(diameterSuggestIntent);
                break;
            case R.id.paramQueryLinearLayout:
                Intent paramQueryIntent = new Intent(getActivity(), ParamQueryActivity.class);
                startActivity(paramQueryIntent);
                break;
            case R.id.expressLinearLayout:
                Intent expressIntent = new Intent(getActivity(), ExpressActivity.class);
                startActivity(expressIntent);
                break;
            // Tapping the mask does what the done key does after storing: it hides both keyboards
            // and clears focus, and the focus listener then hides the mask. Nothing is stored
            // here.
            case R.id.maskButton:
                ((BaseActivity) getActivity()).hideKeyboard();
                if (numberKeyboard != null) {
                    numberKeyboard.hideKeyboard();
                }
                customHeightDiffEditText.clearFocus();
                break;
            case R.id.selectHeightDiffTextView:
                // Menu items map by position: 0, 1 and 2 store 50, 75 and 100 through
                // quickSelectHeightDifference, and 3 opens the calculator screen without storing
                // anything here.
                final String[] items = new String[]{"50μm", "75μm", "100μm", "手动输入高程计算"};
                final Context context = this.getContext();
                final AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(true);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                quickSelectHeightDifference(50);
                                break;
                            case 1:
                                quickSelectHeightDifference(75);
                                break;
                            case 2:
                                quickSelectHeightDifference(100);
                                break;
                            case 3:
                                Intent heightDiffCalculateIntent = new Intent(getActivity(), HeightDiffCalculateActivity.class);
                                startActivity(heightDiffCalculateIntent);
                                break;
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
                // AlertDialog.getButton returns null until the dialog has been shown, so the
                // cancel button colour is set only after builder.show().
                final AlertDialog alertDialog = builder.show();
                Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(0xFF056DFF);
                break;
            // Alternatives for the 6mm recommendation that includes height difference. Both a
            // default CRTE and a stored height difference are required, and each missing one gets
            // its own toast.
            case R.id.crte6mmAlternative:
                CRTE crteRecommedation6mm = XApplication.getDataManager().getDefaultCRTE();
                if (crteRecommedation6mm == null) {
                    ToastUtil.showErrorMsg("请先选择平K与MRS");
                    return;
                }

                HeightDiff defaultHeightDiff = XApplication.getDataManager().getDefaultHeightDiff();
                if (defaultHeightDiff == null) {
                    ToastUtil.showErrorMsg("请先计算高度差");
                    return;
                }

                firstCRTE6mm = null;
                secondCRTE6mm = null;

                final AppCompatDialog crteDialog6mm = DialogHelper.createDialog(getActivity(), R.layout.dialog_alternative, false);
                final ImageView closeButtonCRTE6mm = crteDialog6mm.findViewById(R.id.closeButton);

                final TextView recommendCRTE6mm = crteDialog6mm.findViewById(R.id.recommendCRTETextView);
                final TextView firstCRTE6mm1 = crteDialog6mm.findViewById(R.id.firstCRTETextView);
                final TextView secondCRTE6mm2 = crteDialog6mm.findViewById(R.id.secondCRTETextView);

                final TextView recommendCRTE_LensNO6mm = crteDialog6mm.findViewById(R.id.recommendLensTextView);
                final TextView firstCRTE_LensNO6mm = crteDialog6mm.findViewById(R.id.firstLensTextView);
                final TextView secondCRTE_LensNO6mm = crteDialog6mm.findViewById(R.id.secondLensTextView);

                final ImageView originImageView1_6mm = crteDialog6mm.findViewById(R.id.originImageView1);
                final ImageView originImageView2_6mm = crteDialog6mm.findViewById(R.id.originImageView2);

                final ImageView firstImageView1_6mm = crteDialog6mm.findViewById(R.id.firstImageView1);
                final ImageView firstImageView2_6mm = crteDialog6mm.findViewById(R.id.firstImageView2);

                final ImageView secondImageView1_6mm = crteDialog6mm.findViewById(R.id.secondImageView1);
                final ImageView secondImageView2_6mm = crteDialog6mm.findViewById(R.id.secondImageView2);

                final LinearLayout originImageContainer6mm = crteDialog6mm.findViewById(R.id.originImageContainer);
                final LinearLayout firstImageContainer6mm = crteDialog6mm.findViewById(R.id.firstImageContainer);
                final LinearLayout secondImageContainer6mm = crteDialog6mm.findViewById(R.id.secondImageContainer);

                // This dialog shows parameter text and icons only, so the three lens number views
                // are hidden.
                recommendCRTE_LensNO6mm.setVisibility(View.GONE);
                firstCRTE_LensNO6mm.setVisibility(View.GONE);
                secondCRTE_LensNO6mm.setVisibility(View.GONE);

                closeButtonCRTE6mm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        crteDialog6mm.dismiss();
                    }
                });

                boolean isContinueCRTE6mm = true;

                // RZD2 is set on the default entry as RZD1 plus height difference, for example 550
                // + 50 = 600. The entry then goes through reviseCrtWithExtData, whose result,
                // including its LZA2, is the recommendation this dialog shows and sweeps around.
                CRTE defaultCRTE6mmAlter = XApplication.getDataManager().getDefaultCRTE();
                defaultCRTE6mmAlter.setRZD2(defaultCRTE6mmAlter.getRZD1() + defaultHeightDiff.getHeightDifference());

                CRTE revisedCRTE6mmAlter = XApplication.getDataManager().reviseCrtWithExtData(defaultCRTE6mmAlter);

                // First phase: BC plus and minus 1 to 3, keeping RZD1, LZA and LZA2 of the revised
                // entry. Each candidate's RZD2 is recomputed from its own RZD1, and validCRTE6mm
                // checks it against LensSystem40.
                for (int i = 1; i <= 3; i++) {
                    CRTE bcCRTE6mm = new CRTE();
                    bcCRTE6mm.setBC(revisedCRTE6mmAlter.getBC() + i);
                    bcCRTE6mm.setRZD1(revisedCRTE6mmAlter.getRZD1());
                    bcCRTE6mm.setRZD2(bcCRTE6mm.getRZD1() + defaultHeightDiff.getHeightDifference());
                    bcCRTE6mm.setLZA(revisedCRTE6mmAlter.getLZA());
                    bcCRTE6mm.setLZA2(revisedCRTE6mmAlter.getLZA2());
                    isContinueCRTE6mm = validCRTE6mm(bcCRTE6mm);
                    if (!isContinueCRTE6mm) {
                        break;
                    }

                    bcCRTE6mm = new CRTE();
                    bcCRTE6mm.setBC(revisedCRTE6mmAlter.getBC() - i);
                    bcCRTE6mm.setRZD1(revisedCRTE6mmAlter.getRZD1());
                    bcCRTE6mm.setRZD2(bcCRTE6mm.getRZD1() + defaultHeightDiff.getHeightDifference());
                    bcCRTE6mm.setLZA(revisedCRTE6mmAlter.getLZA());
                    bcCRTE6mm.setLZA2(revisedCRTE6mmAlter.getLZA2());
                    isContinueCRTE6mm = validCRTE6mm(bcCRTE6mm);
                    if (!isContinueCRTE6mm) {
                        break;
                    }
                }

                // Second phase, run only while a slot is still empty. b takes the values 1, -2,
                // -3, so the pairs are BC+1/BC-1, BC-2/BC+2 and BC-3/BC+3, each with LZA and LZA2
                // one lower. With BC 42 and LZA 33/32 that gives 43 and 41, 40 and 44, 39 and 45,
                // all at 32/31.
                if (isContinueCRTE6mm) {
                    for (int i = 1; i <= 3; i++) {
                        int b = i == 1 ? i : -i;

                        CRTE lzaCRTE6mm = new CRTE();
                        lzaCRTE6mm.setBC(revisedCRTE6mmAlter.getBC() + b);
                        lzaCRTE6mm.setRZD1(revisedCRTE6mmAlter.getRZD1());
                        lzaCRTE6mm.setRZD2(lzaCRTE6mm.getRZD1() + defaultHeightDiff.getHeightDifference());
                        lzaCRTE6mm.setLZA(revisedCRTE6mmAlter.getLZA() - 1);
                        lzaCRTE6mm.setLZA2(revisedCRTE6mmAlter.getLZA2() - 1);
                        isContinueCRTE6mm = validCRTE6mm(lzaCRTE6mm);
                        if (!isContinueCRTE6mm) {
                            break;
                        }

                        lzaCRTE6mm = new CRTE();
                        lzaCRTE6mm.setBC(revisedCRTE6mmAlter.getBC() - b);
                        lzaCRTE6mm.setRZD1(revisedCRTE6mmAlter.getRZD1());
                        lzaCRTE6mm.setRZD2(lzaCRTE6mm.getRZD1() + defaultHeightDiff.getHeightDifference());
                        lzaCRTE6mm.setLZA(revisedCRTE6mmAlter.getLZA() - 1);
                        lzaCRTE6mm.setLZA2(revisedCRTE6mmAlter.getLZA2() - 1);
                        isContinueCRTE6mm = validCRTE6mm(lzaCRTE6mm);
                        if (!isContinueCRTE6mm) {
                            break;
                        }
                    }
                }

                // Third phase: BC plus and minus 4 to 7, with RZD1 moved by 25 in the same
                // direction and RZD2 following it. With RZD1 550 and a difference of 50, the first
                // pair is 46-575/625 and 38-525/575.
                if (isContinueCRTE6mm) {
                    for (int i = 4; i <= 7; i++) {
                        CRTE rzdCRTE6mm = new CRTE();
                        rzdCRTE6mm.setBC(revisedCRTE6mmAlter.getBC() + i);
                        rzdCRTE6mm.setRZD1(revisedCRTE6mmAlter.getRZD1() + 25);
                        rzdCRTE6mm.setRZD2(rzdCRTE6mm.getRZD1() + defaultHeightDiff.getHeightDifference());
                        rzdCRTE6mm.setLZA(revisedCRTE6mmAlter.getLZA());
                        rzdCRTE6mm.setLZA2(revisedCRTE6mmAlter.getLZA2());
                        isContinueCRTE6mm = validCRTE6mm(rzdCRTE6mm);
                        if (!isContinueCRTE6mm) {
                            break;
                        }

                        rzdCRTE6mm = new CRTE();
                        rzdCRTE6mm.setBC(revisedCRTE6mmAlter.getBC() - i);
                        rzdCRTE6mm.setRZD1(revisedCRTE6mmAlter.getRZD1() - 25);
                        rzdCRTE6mm.setRZD2(rzdCRTE6mm.getRZD1() + defaultHeightDiff.getHeightDifference());
                        rzdCRTE6mm.setLZA(revisedCRTE6mmAlter.getLZA());
                        rzdCRTE6mm.setLZA2(revisedCRTE6mmAlter.getLZA2());
                        isContinueCRTE6mm = validCRTE6mm(rzdCRTE6mm);
                        if (!isContinueCRTE6mm) {
                            break;
                        }
                    }
                }

                // LZA is shown once when it equals LZA2, and as LZA/LZA2 otherwise. The full text
                // is BC-RZD1/RZD2-LZA, for example 42-550/600-33/32.
                String lza2 = String.valueOf(revisedCRTE6mmAlter.getLZA() == revisedCRTE6mmAlter.getLZA2() ? revisedCRTE6mmAlter.getLZA() : revisedCRTE6mmAlter.getLZA() + "/" + revisedCRTE6mmAlter.getLZA2());
                recommendCRTE6mm.setText(revisedCRTE6mmAlter.getBC() + "-" + revisedCRTE6mmAlter.getRZD1() + "/" + revisedCRTE6mmAlter.getRZD2() + "-" + lza2);
                originImageContainer6mm.setVisibility(renderLensSystemIcon(revisedCRTE6mmAlter, originImageView1_6mm, originImageView2_6mm) ? View.GONE : View.VISIBLE);

                // Both alternative rows are reset to -- before the slots are read, so an empty
                // search leaves them at --.
                firstCRTE6mm1.setText("--");
                secondCRTE6mm2.setText("--");
                // Rows are filled from the slots as in the other dialogs, with the icons taken
                // from renderLensSystemIcon.
                if (firstCRTE6mm != null) {
                    String lza2_6mm = String.valueOf(firstCRTE6mm.getLZA() == firstCRTE6mm.getLZA2() ? firstCRTE6mm.getLZA() : firstCRTE6mm.getLZA() + "/" + firstCRTE6mm.getLZA2());
                    firstCRTE6mm1.setText(firstCRTE6mm.getBC() + "-" + firstCRTE6mm.getRZD1() + "/" + firstCRTE6mm.getRZD2() + "-" + lza2_6mm);
                    firstImageContainer6mm.setVisibility(renderLensSystemIcon(firstCRTE6mm, firstImageView1_6mm, firstImageView2_6mm) ? View.GONE : View.VISIBLE);

                    if (secondCRTE6mm != null) {
                        String lza2_6mm2 = String.valueOf(secondCRTE6mm.getLZA() == secondCRTE6mm.getLZA2() ? secondCRTE6mm.getLZA() : secondCRTE6mm.getLZA() + "/" + secondCRTE6mm.getLZA2());
                        secondCRTE6mm2.setText(secondCRTE6mm.getBC() + "-" + secondCRTE6mm.getRZD1() + "/" + secondCRTE6mm.getRZD2() + "-" + lza2_6mm2);
                        secondImageContainer6mm.setVisibility(renderLensSystemIcon(secondCRTE6mm, secondImageView1_6mm, secondImageView2_6mm) ? View.GONE : View.VISIBLE);
                    } else {
                        secondImageContainer6mm.setVisibility(View.GONE);
                    }
                } else if (secondCRTE6mm != null) {
                    String lza2_6mm2 = String.valueOf(secondCRTE6mm.getLZA() == secondCRTE6mm.getLZA2() ? secondCRTE6mm.getLZA() : secondCRTE6mm.getLZA() + "/" + secondCRTE6mm.getLZA2());
                    firstCRTE6mm1.setText(secondCRTE6mm.getBC() + "-" + secondCRTE6mm.getRZD1() + "/" + secondCRTE6mm.getRZD2() + "-" + lza2_6mm2);
                    firstImageContainer6mm.setVisibility(renderLensSystemIcon(secondCRTE6mm, firstImageView1_6mm, firstImageView2_6mm) ? View.GONE : View.VISIBLE);

                    secondCRTE6mm2.setText("--");
                    secondImageContainer6mm.setVisibility(View.GONE);
                } else {
                    firstImageContainer6mm.setVisibility(View.GONE);
                    secondImageContainer6mm.setVisibility(View.GONE);
                }

                crteDialog6mm.show();
                break;
            // Alternatives for the 5mm recommendation that includes height difference. It has the
            // same two preconditions as the 6mm case.
            case R.id.crte5mmAlternative:
                CRTE crteRecommedation5mm = XApplication.getDataManager().getDefaultCRTE();
                if (crteRecommedation5mm == null) {
                    ToastUtil.showErrorMsg("请先选择平K与MRS");
                    return;
                }

                HeightDiff defaultHeightDiffTmp = XApplication.getDataManager().getDefaultHeightDiff();
                if (defaultHeightDiffTmp == null) {
                    ToastUtil.showErrorMsg("请先计算高度差");
                    return;
                }

                firstCRTE5mm = null;
                secondCRTE5mm = null;

                final AppCompatDialog crteDialog5mm = DialogHelper.createDialog(getActivity(), R.layout.dialog_alternative, false);
                final ImageView closeButtonCRTE5mm = crteDialog5mm.findViewById(R.id.closeButton);

                final TextView recommendCRTE5mm = crteDialog5mm.findViewById(R.id.recommendCRTETextView);
                final TextView firstCRTE5mm1 = crteDialog5mm.findViewById(R.id.firstCRTETextView);
                final TextView secondCRTE5mm2 = crteDialog5mm.findViewById(R.id.secondCRTETextView);

                final TextView recommendCRTE_LensNO5mm = crteDialog5mm.findViewById(R.id.recommendLensTextView);
                final TextView firstCRTE_LensNO5mm = crteDialog5mm.findViewById(R.id.firstLensTextView);
                final TextView secondCRTE_LensNO5mm = crteDialog5mm.findViewById(R.id.secondLensTextView);

                final ImageView originImageView1_5mm = crteDialog5mm.findViewById(R.id.originImageView1);
                final ImageView originImageView2_5mm = crteDialog5mm.findViewById(R.id.originImageView2);

                final ImageView firstImageView1_5mm = crteDialog5mm.findViewById(R.id.firstImageView1);
                final ImageView firstImageView2_5mm = crteDialog5mm.findViewById(R.id.firstImageView2);

                final ImageView secondImageView1_5mm = crteDialog5mm.findViewById(R.id.secondImageView1);
                final ImageView secondImageView2_5mm = crteDialog5mm.findViewById(R.id.secondImageView2);

                final LinearLayout originImageContainer5mm = crteDialog5mm.findViewById(R.id.originImageContainer);
                final LinearLayout firstImageContainer5mm = crteDialog5mm.findViewById(R.id.firstImageContainer);
                final LinearLayout secondImageContainer5mm = crteDialog5mm.findViewById(R.id.secondImageContainer);

                // As in the 6mm dialog with height difference, only parameter text and icons are
                // shown.
                recommendCRTE_LensNO5mm.setVisibility(View.GONE);
                firstCRTE_LensNO5mm.setVisibility(View.GONE);
                secondCRTE_LensNO5mm.setVisibility(View.GONE);

                closeButtonCRTE5mm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        crteDialog5mm.dismiss();
                    }
                });

                boolean isContinueCRTE5mm = true;

                // The 6mm default gets its RZD2 and is revised first, and only then converted to
                // 5mm, so the 5mm recommendation starts from the height-adjusted values.
                CRTE defaultCRTE5mm = XApplication.getDataManager().getDefaultCRTE();
                defaultCRTE5mm.setRZD2(defaultCRTE5mm.getRZD1() + defaultHeightDiffTmp.getHeightDifference());

                CRTE revisedCRTE5mm = XApplication.getDataManager().reviseCrtWithExtData(defaultCRTE5mm);
                CRTE crteRecommed5mm = BozdConvertUtils.INSTANCE.convertCRTETo5(revisedCRTE5mm);

                // As in the 5mm dialog without height difference: if the exact lookup fails but
                // the lookup ignoring LZA succeeds, that entry is preset as the first alternative.
                CRTE crt5mmTmp = XApplication.getDataManager().getValid5mmCrte(crteRecommed5mm);
                CRTE crtTmp5mmTmp = XApplication.getDataManager().getValid5mmCrteIgnoreLza(crteRecommed5mm);

                if (crt5mmTmp == null && crtTmp5mmTmp != null) {
                    firstCRTE5mm = crtTmp5mmTmp;
                }

                // First phase: BC plus and minus 1 to 3 around the converted recommendation. RZD2
                // comes from each candidate's RZD1, and no LZA2 is set on 5mm candidates.
                for (int i = 1; i <= 3; i++) {
                    CRTE bcCRTE5mm = new CRTE();
                    bcCRTE5mm.setBC(crteRecommed5mm.getBC() + i);
                    bcCRTE5mm.setRZD1(crteRecommed5mm.getRZD1());
                    bcCRTE5mm.setRZD2(bcCRTE5mm.getRZD1() + defaultHeightDiffTmp.getHeightDifference());
                    bcCRTE5mm.setLZA(crteRecommed5mm.getLZA());
                    isContinueCRTE5mm = validCRTE5mm(bcCRTE5mm);
                    if (!isContinueCRTE5mm) {
                        break;
                    }

                    bcCRTE5mm = new CRTE();
                    bcCRTE5mm.setBC(crteRecommed5mm.getBC() - i);
                    bcCRTE5mm.setRZD1(crteRecommed5mm.getRZD1());
                    bcCRTE5mm.setRZD2(bcCRTE5mm.getRZD1() + defaultHeightDiffTmp.getHeightDifference());
                    bcCRTE5mm.setLZA(crteRecommed5mm.getLZA());
                    isContinueCRTE5mm = validCRTE5mm(bcCRTE5mm);
                    if (!isContinueCRTE5mm) {
                        break;
                    }
                }

                // LZA phase with the same BC pattern as the 6mm dialog (b = 1, -2, -3). Only LZA
                // is lowered by one.
                if (isContinueCRTE5mm) {
                    for (int i = 1; i <= 3; i++) {
                        int b = i == 1 ? i : -i;

                        CRTE lzaCRTE5mm = new CRTE();
                        lzaCRTE5mm.setBC(crteRecommed5mm.getBC() + b);
                        lzaCRTE5mm.setRZD1(crteRecommed5mm.getRZD1());
                        lzaCRTE5mm.setRZD2(lzaCRTE5mm.getRZD1() + defaultHeightDiffTmp.getHeightDifference());
                        lzaCRTE5mm.setLZA(crteRecommed5mm.getLZA() - 1);
                        isContinueCRTE5mm = validCRTE5mm(lzaCRTE5mm);
                        if (!isContinueCRTE5mm) {
                            break;
                        }

                        lzaCRTE5mm = new CRTE();
                        lzaCRTE5mm.setBC(crteRecommed5mm.getBC() - b);
                        lzaCRTE5mm.setRZD1(crteRecommed5mm.getRZD1());
                        lzaCRTE5mm.setRZD2(lzaCRTE5mm.getRZD1() + defaultHeightDiffTmp.getHeightDifference());
                        lzaCRTE5mm.setLZA(crteRecommed5mm.getLZA() - 1);
                        isContinueCRTE5mm = validCRTE5mm(lzaCRTE5mm);
                        if (!isContinueCRTE5mm) {
                            break;
                        }
                    }
                }

                if (isContinueCRTE5mm) {
                    for (int i = 1; i <= 3; i++) {
                        CRTE bcCRTE5mm = new CRTE();
                        bcCRTE5mm.setBC(crteRecommed5mm.getBC() + i);
                        bcCRTE5mm.setRZD1(crteRecommed5mm.getRZD1());
                        bcCRTE5mm.setRZD2(bcCRTE5mm.getRZD1() + defaultHeightDiffTmp.getHeightDifference());
                        bcCRTE5mm.setLZA(crteRecommed5mm.getLZA());
                        isContinueCRTE5mm = validCRTE5mm(bcCRTE5mm);
                        if (!isContinueCRTE5mm) {
                            break;
                        }

                        bcCRTE5mm = new CRTE();
                        bcCRTE5mm.setBC(crteRecommed5mm.getBC() - i);
                        bcCRTE5mm.setRZD1(crteRecommed5mm.getRZD1());
                        bcCRTE5mm.setRZD2(bcCRTE5mm.getRZD1() + defaultHeightDiffTmp.getHeightDifference());
                        bcCRTE5mm.setLZA(crteRecommed5mm.getLZA());
                        isContinueCRTE5mm = validCRTE5mm(bcCRTE5mm);
                        if (!isContinueCRTE5mm) {
                            break;
                        }
                    }
                }

                // Last phase: BC plus and minus 4 to 7 with RZD1 moved by 25, as in the 6mm
                // dialog.
                if (isContinueCRTE5mm) {
                    for (int i = 4; i <= 7; i++) {
                        CRTE rzdCRTE5mm = new CRTE();
                        rzdCRTE5mm.setBC(crteRecommed5mm.getBC() + i);
                        rzdCRTE5mm.setRZD1(crteRecommed5mm.getRZD1() + 25);
                        rzdCRTE5mm.setRZD2(rzdCRTE5mm.getRZD1() + defaultHeightDiffTmp.getHeightDifference());
                        rzdCRTE5mm.setLZA(crteRecommed5mm.getLZA());
                        isContinueCRTE5mm = validCRTE5mm(rzdCRTE5mm);
                        if (!isContinueCRTE5mm) {
                            break;
                        }

                        rzdCRTE5mm = new CRTE();
                        rzdCRTE5mm.setBC(crteRecommed5mm.getBC() - i);
                        rzdCRTE5mm.setRZD1(crteRecommed5mm.getRZD1() - 25);
                        rzdCRTE5mm.setRZD2(rzdCRTE5mm.getRZD1() + defaultHeightDiffTmp.getHeightDifference());
                        rzdCRTE5mm.setLZA(crteRecommed5mm.getLZA());
                        isContinueCRTE5mm = validCRTE5mm(rzdCRTE5mm);
                        if (!isContinueCRTE5mm) {
                            break;
                        }
                    }
                }

                // The recommendation text uses the same BC-RZD1/RZD2-LZA format, with LZA2 shown
                // only when it differs from LZA.
                String lza2_5mm = String.valueOf(crteRecommed5mm.getLZA() == crteRecommed5mm.getLZA2() ? crteRecommed5mm.getLZA() : crteRecommed5mm.getLZA() + "/" + crteRecommed5mm.getLZA2());
                recommendCRTE5mm.setText(crteRecommed5mm.getBC() + "-" + crteRecommed5mm.getRZD1() + "/" + crteRecommed5mm.getRZD2() + "-" + lza2_5mm);
                // Icons follow the 5mm rule (a single 5mm icon when getiLensNo is positive)
                // instead of renderLensSystemIcon.
                boolean if5mm = crteRecommed5mm.getiLensNo() > 0;
                originImageView1_5mm.setImageDrawable(if5mm ? ContextCompat.getDrawable(getContext(), R.drawable.icon_5mm) : null);
                originImageView2_5mm.setImageDrawable(null);
                originImageContainer5mm.setVisibility(if5mm ? View.VISIBLE : View.GONE);

                firstCRTE5mm1.setText("--");
                secondCRTE5mm2.setText("--");
                // Rows are filled from the slots. When only the second slot is set, it is shown in
                // the first row and the second row stays at --.
                if (firstCRTE5mm != null) {
                    String lza2_first5mm = String.valueOf(firstCRTE5mm.getLZA() == firstCRTE5mm.getLZA2() ? firstCRTE5mm.getLZA() : firstCRTE5mm.getLZA() + "/" + firstCRTE5mm.getLZA2());
                    firstCRTE5mm1.setText(firstCRTE5mm.getBC() + "-" + firstCRTE5mm.getRZD1() + "/" + firstCRTE5mm.getRZD2() + "-" + lza2_first5mm);
                    boolean if5mm1 = firstCRTE5mm.getiLensNo() > 0;
                    firstImageView1_5mm.setImageDrawable(if5mm1 ? ContextCompat.getDrawable(getContext(), R.drawable.icon_5mm) : null);
                    firstImageView2_5mm.setImageDrawable(null);
                    firstImageContainer5mm.setVisibility(if5mm1 ? View.VISIBLE : View.GONE);

                    if (secondCRTE5mm != null) {
                        String lza2_second5mm = String.valueOf(secondCRTE5mm.getLZA() == secondCRTE5mm.getLZA2() ? secondCRTE5mm.getLZA() : secondCRTE5mm.getLZA() + "/" + secondCRTE5mm.getLZA2());
                        secondCRTE5mm2.setText(secondCRTE5mm.getBC() + "-" + secondCRTE5mm.getRZD1() + "/" + secondCRTE5mm.getRZD2() + "-" + lza2_second5mm);
                        boolean if5mm2 = secondCRTE5mm.getiLensNo() > 0;
                        secondImageView1_5mm.setImageDrawable(if5mm2 ? ContextCompat.getDrawable(getContext(), R.drawable.icon_5mm) : null);
                        secondImageView2_5mm.setImageDrawable(null);
                        secondImageContainer5mm.setVisibility(if5mm2 ? View.VISIBLE : View.GONE);
                    } else {
                        secondImageContainer5mm.setVisibility(View.GONE);
                    }
                } else if (secondCRTE5mm != null) {
                    String lza2_second5mm = String.valueOf(secondCRTE5mm.getLZA() == secondCRTE5mm.getLZA2() ? secondCRTE5mm.getLZA() : secondCRTE5mm.getLZA() + "/" + secondCRTE5mm.getLZA2());
                    firstCRTE5mm1.setText(secondCRTE5mm.getBC() + "-" + secondCRTE5mm.getRZD1() + "/" + secondCRTE5mm.getRZD2() + "-" + lza2_second5mm);
                    boolean if5mm2 = secondCRTE5mm.getiLensNo() > 0;
                    firstImageView1_5mm.setImageDrawable(if5mm2 ? ContextCompat.getDrawable(getContext(), R.drawable.icon_5mm) : null);
                    firstImageView2_5mm.setImageDrawable(null);
                    firstImageContainer5mm.setVisibility(if5mm2 ? View.VISIBLE : View.GONE);

                    secondCRTE5mm2.setText("--");
                    secondImageContainer5mm.setVisibility(View.GONE);
                } else {
                    firstImageContainer5mm.setVisibility(View.GONE);
                    secondImageContainer5mm.setVisibility(View.GONE);
                }

                crteDialog5mm.show();
                break;
        }
    }

    /**
     * 验证6mm的CRT是否在LensSystem136系统，返回是否需要继续查找
     */
    private boolean validCRT6mm(CRTE crt) {
        // Before the system check, the lens number is copied from the table entry that matches BC,
        // RZD1 and LZA, if there is one, so the dialog can show it. Membership in LensSystem136
        // alone fills a slot, whether or not a lens number was found. The method returns false
        // once both slots are set, and the caller uses that to break its sweep.
        Log.d(TAG, crt.toString());

        CRTE tmp = XApplication.getDataManager().getCRTE(crt.getBC(), crt.getRZD1(), crt.getLZA());
        if (tmp != null) {
            crt.setLensNO(tmp.getLensNO());
        }

        boolean isInLensSystem136 = XApplication.getDataManager().isCRTEInLensSystem(DataManager.LensSystem.LensSystem136, crt);

        if (isInLensSystem136) {
            if (firstCRT6mm == null) {
                firstCRT6mm = crt;
            } else if (secondCRT6mm == null) {
                secondCRT6mm = crt;
            }
        }

        boolean isContinue = firstCRT6mm == null || secondCRT6mm == null;
        Log.d(TAG, crt.toString() + " >> isInLensSystem136:" + (isInLensSystem136 ? "Y" : "N") + " >> isContinue:" + (isContinue ? "Y" : "N"));
        return isContinue;
    }

    /**
     * 验证5mm的CRT是否存在，返回是否需要继续查找
     */
    private boolean validCRT5mm(CRTE crt) {
        // The table entry found with LZA ignored replaces the candidate, so the slot keeps that
        // entry's own values and lens number rather than the candidate's. A candidate fills a slot
        // only if it ends with a non-empty lens number.
        CRTE tmp = XApplication.getDataManager().getValid5mmCrtIgnoreLza(crt);
        if (tmp != null) {
            crt = tmp;
        }

        Log.d(TAG, "crt:" + crt.toString());

        if (null != crt.getLensNO() && !crt.getLensNO().isEmpty()) {
            if (firstCRT5mm == null) {
                firstCRT5mm = crt;
            } else if (secondCRT5mm == null) {
                secondCRT5mm = crt;
            }
        }

        // Continue while either slot is empty. With a preset first slot, the first candidate that
        // has a lens number ends the search.
        boolean isContinue = firstCRT5mm == null || secondCRT5mm == null;
        Log.d(TAG, crt.toString() + " >> isContinue:" + (isContinue ? "Y" : "N"));
        return isContinue;
    }

    private boolean validCRTE6mm(CRTE crte) {
        // Unlike validCRT6mm, no lens number is looked up; LensSystem40 membership alone decides
        // whether the candidate fills a slot.
        boolean isInLensSystem40 = XApplication.getDataManager().isCRTEInLensSystem(DataManager.LensSystem.LensSystem40, crte);

        if (isInLensSystem40) {
            if (firstCRTE6mm == null) {
                firstCRTE6mm = crte;
            } else if (secondCRTE6mm == null) {
                secondCRTE6mm = crte;
            }
        }

        boolean isContinue = firstCRTE6mm == null || secondCRTE6mm == null;
        Log.d(TAG, crte.toString() + " >> isInLensSystem40:" + (isInLensSystem40 ? "Y" : "N") + " >> isContinue:" + (isContinue ? "Y" : "N"));
        return isContinue;
    }

    private boolean validCRTE5mm(CRTE crte) {
        // As in validCRT5mm, the table entry found with LZA ignored replaces the candidate. Only
        // entries with a lens number fill a slot, and the second slot only with another entry.
        CRTE tmp = XApplication.getDataManager().getValid5mmCrteIgnoreLza(crte);
        if (tmp != null) {
            crte = tmp;
        }

        Log.d(TAG, "crte:" + crte.toString());

        if (null != crte.getLensNO() && !crte.getLensNO().isEmpty()) {
            if (firstCRTE5mm == null) {
                firstCRTE5mm = crte;
            } else if (secondCRTE5mm == null && !crte.getLensNO().equals(firstCRTE5mm.getLensNO())) {
                secondCRTE5mm = crte;
            }
        }

        // Continue while either slot is empty. For example, if the first slot is filled and the
        // next candidate has the same lens number, it is rejected and this still returns true, so
        // the sweep goes on.
        boolean isContinue = firstCRTE5mm == null || secondCRTE5mm == null;
        Log.d(TAG, crte.toString() + " >> isContinue:" + (isContinue ? "Y" : "N"));
        return isContinue;
    }

    /**
     * 渲染镜片体系图标，无对应体系时返回true
     */
    private boolean renderLensSystemIcon(CRTE crte, ImageView imageView1, ImageView imageView2) {
        DataManager.LensSystem lensSystem = XApplication.getDataManager().lensSystemWithCRTE(crte);
        Log.d(TAG, "LensSystem: " + lensSystem);
        // A single system puts one icon in imageView1 and clears imageView2. The three combined
        // values show both icons, so LensSystem80_136 shows the 80 icon and then the 136 icon. The
        // default branch clears both views and returns true, which callers turn into a hidden icon
        // container.
        switch (lensSystem) {
            case LensSystem16: {
                imageView1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_16));
                imageView2.setImageDrawable(null);
            }
            break;
            case LensSystem24: {
                imageView1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_24));
                imageView2.setImageDrawable(null);
            }
            break;
            case LensSystem36: {
                imageView1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_36));
                imageView2.setImageDrawable(null);
            }
            break;
            case LensSystem40: {
                imageView1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_40));
                imageView2.setImageDrawable(null);
            }
            break;
            case LensSystem80: {
                imageView1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_80));
                imageView2.setImageDrawable(null);
            }
            break;
            case LensSystem136: {
                imageView1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_136));
                imageView2.setImageDrawable(null);
            }
            break;
            case LensSystem16_40: {
                imageView1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_16));
                imageView2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_40));
            }
            break;
            case LensSystem24_40: {
                imageView1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_24));
                imageView2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_40));
            }
            break;
            case LensSystem80_136: {
                imageView1.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_80));
                imageView2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_136));
            }
            break;
            default: {
                imageView1.setImageDrawable(null);
                imageView2.setImageDrawable(null);

                return true;
            }
        }

        return false;
    }

    /**
     * 渲染选择平K
     */
    private void renderFlatK() {
        // A stored flat K is shown with its HTML-formatted selector text; otherwise a prompt to
        // pick one is shown.
        FlatK flatK = XApplication.getDataManager().getDefaultFlatK();
        if (null != flatK) {
            selectFlatKTextView.setText(flatK.getDisplayFlatKWithHtmlStringForSelector());
        } else {
            selectFlatKTextView.setText("点击选择平K");
        }
    }

    /**
     * 渲染MRS
     */
    private void renderMRS() {
        // A stored MRS is shown by its display text; otherwise a prompt to pick one is shown.
        MRS mrs = XApplication.getDataManager().getDefaultMrs();

        if (mrs != null) {
            selectMRSTextView.setText(mrs.getDisplayMrs());
        } else {
            selectMRSTextView.setText("点击选择MRS");
        }
    }

    /**
     * 验证用户是否能查看是否能查看CRTE信息
     * 必须有选择平K和MRS，否则显示“--”即不能查看
     */
    private void judgeQueryCRTE() {
        FlatK flatK = XApplication.getDataManager().getDefaultFlatK();
        MRS mrs = XApplication.getDataManager().getDefaultMrs();

        if (flatK != null && mrs != null) {
            MRS dMRS = XApplication.getDataManager().getDefaultMrs();
            // The 5mm values are a conversion of the 6mm default. The 5mm lens number comes from
            // the exact 5mm table lookup, and is left as the conversion set it when that lookup
            // finds nothing.
            CRTE crt6 = XApplication.getDataManager().getDefaultCRTE();
            CRTE crt5 = BozdConvertUtils.INSTANCE.convertCRTETo5(crt6);

            CRTE crtTmp5 = XApplication.getDataManager().getValid5mmCrt(crt5);
            if (crtTmp5 != null) {
                crt5.setLensNO(crtTmp5.getLensNO());
            }

            // Both cards show the same MRS, because the 5mm values are derived from the 6mm
            // default and not chosen separately.
            current6mmMRSTextView.setText(dMRS == null ? "--" : dMRS.getDisplayMrs());
            current6mmCRTETextView.setText(crt6 == null ? "--" : crt6.getDisplayCRTE());
            current6mmLensNOTextView.setText(crt6 == null ? "--" : crt6.getLensNO());

            current5mmMRSTextView.setText(dMRS == null ? "--" : dMRS.getDisplayMrs());
            current5mmCRTETextView.setText(crt5 == null ? "--" : crt5.getDisplayCRTE());
            current5mmLensNOTextView.setText(crt5 == null ? "" : crt5.getLensNO());

            BCTextView5mm.setText(crt5 == null ? "--" : String.valueOf(crt5.getBC()));
            RZD1TextView5mm.setText(crt5 == null ? "--" : String.valueOf(crt5.getRZD1()));
            LZATextView5mm.setText(crt5 == null ? "--" : String.valueOf(crt5.getLZA()));
            // The LZA2 cells start as copies of LZA; renderHeightDiff replaces them when a height
            // difference exists.
            LZA2TextView5mm.setText(LZATextView5mm.getText());

            BCTextView6mm.setText(crt6 == null ? "--" : String.valueOf(crt6.getBC()));
            RZD1TextView6mm.setText(crt6 == null ? "--" : String.valueOf(crt6.getRZD1()));
            LZATextView6mm.setText(crt6 == null ? "--" : String.valueOf(crt6.getLZA()));
            LZA2TextView6mm.setText(LZATextView6mm.getText());

            // Called after the base values are written, because it overwrites RZD2, LZA and LZA2
            // (and the 5mm RZD1) with height-revised values. Calling it earlier would let the
            // lines above write over them.
            renderHeightDiff();

            // The 6mm card is dimmed when there is no lens number or the number is above maxLensNO.
            // The empty checks run first so parseInt never sees an empty value.
            if (crt6 == null || crt6.getLensNO() == null || crt6.getLensNO().isEmpty() || Integer.parseInt(crt6.getLensNO()) > maxLensNO) {
                current6mmCRTELinearLayout.setAlpha(0.3f);
            } else {
                current6mmCRTELinearLayout.setAlpha(1f);
            }

            // The 5mm card has no maxLensNO limit and is dimmed only when its lens number is
            // missing.
            if (crt5 == null || crt5.getLensNO() == null || crt5.getLensNO().isEmpty()) {
                current5mmCRTELinearLayout.setAlpha(0.3f);
            } else {
                current5mmCRTELinearLayout.setAlpha(1f);
            }
        } else {
            // Without both choices every card text and value cell shows --. The cards' alpha is
            // left as it was.
            current6mmMRSTextView.setText("--");
            current6mmCRTETextView.setText("--");
            current6mmLensNOTextView.setText("--");
            current5mmMRSTextView.setText("--");
            current5mmCRTETextView.setText("--");
            current5mmLensNOTextView.setText("--");

            BCTextView5mm.setText("--");
            RZD1TextView5mm.setText("--");
            RZD2TextView5mm.setText("--");
            LZATextView5mm.setText("--");
            LZA2TextView5mm.setText("--");

            BCTextView6mm.setText("--");
            RZD1TextView6mm.setText("--");
            RZD2TextView6mm.setText("--");
            LZATextView6mm.setText("--");
            LZA2TextView6mm.setText("--");
        }
    }

    /**
     * 渲染高程差
     */
    private void renderHeightDiff() {
        // Both a height difference and a default CRTE are needed. Otherwise there is no RZD1 to
        // add the difference to, and the empty branch runs.
        if (XApplication.getDataManager().getDefaultHeightDiff() != null && XApplication.getDataManager().getDefaultCRTE() != null) {
            customHeightDiffEditText.setText(String.valueOf(XApplication.getDataManager().getDefaultHeightDiff().getHeightDifference()));

            CRTE crt6mm = XApplication.getDataManager().getDefaultCRTE();
            // RZD2 is RZD1 plus the stored difference, for example 550 + 75 = 625, and it is set
            // before the revision so reviseCrtWithExtData works from it.
            crt6mm.setRZD2(crt6mm.getRZD1() + XApplication.getDataManager().getDefaultHeightDiff().getHeightDifference());


            // Only RZD2, LZA and LZA2 of the revised 6mm entry are shown; its BC and RZD1 cells
            // keep what judgeQueryCRTE wrote.
            CRTE heightdiff6mm = XApplication.getDataManager().reviseCrtWithExtData(crt6mm);
            RZD2TextView6mm.setText(String.valueOf(heightdiff6mm.getRZD2()));
            LZATextView6mm.setText(String.valueOf(heightdiff6mm.getLZA()));
            LZA2TextView6mm.setText(String.valueOf(heightdiff6mm.getLZA2()));

            // The revised 6mm entry is converted to 5mm, so the 5mm RZD1, RZD2, LZA and LZA2
            // reflect the height difference. The 5mm BC cell is not touched here.
            CRTE crt5mm = BozdConvertUtils.INSTANCE.convertCRTETo5(heightdiff6mm);
            RZD1TextView5mm.setText(String.valueOf(crt5mm.getRZD1()));
            RZD2TextView5mm.setText(String.valueOf(crt5mm.getRZD2()));
            LZATextView5mm.setText(String.valueOf(crt5mm.getLZA()));
            LZA2TextView5mm.setText(String.valueOf(crt5mm.getLZA2()));

            crteLinearLayoutContainer.setVisibility(View.VISIBLE);
        } else {
            // With no height difference the field is emptied, its hint is given a fixed colour,
            // the RZD cells show --, and the whole parameter container is hidden.
            customHeightDiffEditText.setText("");
            customHeightDiffEditText.setHintTextColor(0xFF056DFF);
            RZD1TextView5mm.setText("--");
            RZD2TextView5mm.setText("--");
            RZD2TextView6mm.setText("--");

            crteLinearLayoutContainer.setVisibility(View.GONE);
        }
    }

}
