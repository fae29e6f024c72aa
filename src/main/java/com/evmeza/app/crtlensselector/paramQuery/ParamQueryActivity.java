/*
 * Collects lens fitting parameters through numeric input dialogs, keeps them in one mutable CRTE
 * model, and looks up which lens system they belong to. Each parameter button opens
 * showInputDialog, whose confirm button sends the button's tag and the typed text to
 * inputDialogSubmitButtonClickedHandler; that method writes the field and calls renderButtons to
 * redraw every button from the model. The query button validates the required fields, asks the
 * application's DataManager for the lens system, shows one or two system icons, and may overwrite
 * the model with a matching record before redrawing. The title bar's right button asks for
 * confirmation and then resets the model and hides the result views.
 */
package com.evmeza.app.crtlensselector.paramQuery;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cheerthink.app.components.utils.ToastUtil;
import com.evmeza.app.crtlensselector.R;
import com.evmeza.app.crtlensselector.application.XApplication;
import com.evmeza.app.crtlensselector.data.DataManager;
import com.evmeza.app.crtlensselector.general.BaseActivity;
import com.evmeza.app.crtlensselector.models.CRTE;
import com.evmeza.app.crtlensselector.models.ParamType;

public class ParamQueryActivity extends BaseActivity {

    /**
     * ButterKnife fills these views in onCreate; each button's tag, set in the layout, is the
     * ParamType key that the input dialog passes back to identify which field to write.
     */
    @BindView(R.id.BCButton)
    Button BCButton;
    @BindView(R.id.RZD1Button)
    Button RZD1Button;
    @BindView(R.id.LZA1Button)
    Button LZA1Button;
    @BindView(R.id.RZD2Button)
    Button RZD2Button;
    @BindView(R.id.LZA2Button)
    Button LZA2Button;
    @BindView(R.id.DIAButton)
    Button DIAButton;
    @BindView(R.id.LensNoButton)
    Button LensNoButton;
    /**
     * The first image shows the single matched system; the second is filled only for the combined
     * systems (16_40, 24_40, 80_136) and is otherwise cleared and hidden.
     */
    @BindView(R.id.lensSystemImageView1)
    ImageView lensSystemImageView1;
    @BindView(R.id.lensSystemImageView2)
    ImageView lensSystemImageView2;
    /**
     * Made visible when the lookup returns LensSystemUnknown, and hidden again as soon as any
     * system or 5mm fallback is shown.
     */
    @BindView(R.id.noTipTextView)
    TextView noTipTextView;
    @BindView(R.id.lensSystemIconContainerView)
    LinearLayout lensSystemIconContainerView;
    @BindView(R.id.tipTextView)
    TextView tipTextView;

    /**
     * Holds the ButterKnife binding so onDestroy can release the bound views.
     */
    private Unbinder unbinder;
    /**
     * The single model shared by the dialogs, renderButtons and the query; a zero numeric field is
     * treated everywhere as "not entered".
     */
    private CRTE crte = new CRTE();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before render or any click handler touches the annotated fields,
        // otherwise they are still null.
        unbinder = ButterKnife.bind(this);

        render();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references bound in onCreate once the activity is being destroyed.
        unbinder.unbind();
    }

    /**
     * Only sets the title and the right title-bar icon; the buttons keep their layout text until
     * renderButtons first runs after an input or a clear.
     */
    private void render() {
        setTitle("参数回查");
        getTitleBar().setRightBtnICON(R.drawable.icon_delete);
    }

    @Override
    public void onClickRightBtn() {
        // Asks for confirmation before wiping the entered parameters; only the positive button
        // changes anything.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("确定清空参数回查数据？");
        alertDialogBuilder.setPositiveButton("清空", (dialog, which) -> {
            // Replaces the model rather than zeroing fields, then redraws so every button whose
            // field now reads zero shows its placeholder text again.
            crte = new CRTE();
            renderButtons();
            // Hides all three result areas so no system icon from the previous query stays on
            // screen after the data is cleared.
            noTipTextView.setVisibility(View.GONE);
            lensSystemIconContainerView.setVisibility(View.GONE);
            tipTextView.setVisibility(View.GONE);
            ToastUtil.showSuccessMsg("数据已清空");
        });
        alertDialogBuilder.setNegativeButton("取消", (dialog, which) -> {

        });
        // With cancelable off, the back key or a tap outside does not close the dialog; the user
        // must pick one of the two buttons.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /**
     * Every parameter button routes to the same dialog, differing only in title, the tag passed as
     * qualification, and the prefilled text.
     */
    @OnClick({R.id.BCButton, R.id.RZD2Button, R.id.RZD1Button, R.id.LZA2Button, R.id.LZA1Button, R.id.LensNoButton, R.id.DIAButton, R.id.queryButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.BCButton: {
                // A zero field is prefilled as an empty string so the hint shows instead of "0";
                // for example BC 0 opens an empty box, BC 8 opens "8".
                showInputDialog("请输入BC值", view.getTag().toString(), crte.getBC() == 0 ? "" : String.valueOf(crte.getBC()));
            }
            break;
            case R.id.RZD2Button: {
                showInputDialog("请输入RZD2值", view.getTag().toString(), crte.getRZD2() == 0 ? "" : String.valueOf(crte.getRZD2()));
            }
            break;
            case R.id.RZD1Button: {
                showInputDialog("请输入RZD1值", view.getTag().toString(), crte.getRZD1() == 0 ? "" : String.valueOf(crte.getRZD1()));
            }
            break;
            case R.id.LZA2Button: {
                showInputDialog("请输入LZA2值", view.getTag().toString(), crte.getLZA2() == 0 ? "" : String.valueOf(crte.getLZA2()));
            }
            break;
            case R.id.LZA1Button: {
                showInputDialog("请输入LZA1值", view.getTag().toString(), crte.getLZA() == 0 ? "" : String.valueOf(crte.getLZA()));
            }
            break;
            case R.id.LensNoButton: {
                // Lens No. is prefilled from the string getter with no zero check, unlike the
                // numeric fields above.
                showInputDialog("请输入Lens No.", view.getTag().toString(), crte.getLensNO());
            }
            break;
            case R.id.DIAButton: {
                showInputDialog("请输入DIA值", view.getTag().toString(), crte.getDIA() == 0 ? "" : String.valueOf(crte.getDIA()));
            }
            break;
            case R.id.queryButton: {
                // The query button opens no dialog; it runs the lookup on whatever the model
                // currently holds.
                queryButtonClickedHandler();
            }
            break;
            default:
                break;
        }

    }

    /**
     * The qualification must be one of the ParamType tags other than POWER. Any other tag leaves
     * the data unchanged, but the buttons are still redrawn.
     */
    private void showInputDialog(String msg, String qualification, String initialValue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(msg);

        final EditText input = new EditText(this);
        input.setHint(msg);
        input.setText(initialValue);
        // The keyboard allows digits and a decimal point, but only DIA is later parsed as a
        // decimal; the other fields go through Integer.parseInt.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        builder.setView(input);

        // Set up the buttons
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d(TAG, "input:::" + input.getText().toString());
                // Passes the raw text on; parsing and choosing the field happen in the handler,
                // which also redraws the buttons.
                inputDialogSubmitButtonClickedHandler(qualification, input.getText().toString());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        // Setting the view again on the created dialog applies left, top and right spacing around
        // the EditText that the builder's setView does not give.
        dialog.setView(input, 60, 30, 60, 0);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Runs once the dialog is on screen so the keyboard has a focused field to open
                // for, and the cursor lands after any prefilled value.
                showKeyboard();
                input.setSelection(input.getText().length());  // set cursor position
            }
        });
        dialog.show();
    }

    /**
     * Parses the text as an int first for all fields; a failed parse is logged and leaves value at
     * 0, which the rest of the screen treats as unset.
     */
    private void inputDialogSubmitButtonClickedHandler(String qualification, String input) {
        int itemType = -1;
        int value = 0;
        try {
            // For example "12" gives 12, but "" or "8.5" throws, is caught, and stores 0, so that
            // field shows its placeholder again after redraw.
            value = Integer.parseInt(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // qualification 为按钮的 tag
        switch (qualification) {
            case ParamType.ParamTypeBC:
                itemType = 0;
                break;
            case ParamType.ParamTypeRZD1:
                itemType = 1;
                break;
            case ParamType.ParamTypeLZA1:
                itemType = 2;
                break;
            case ParamType.ParamTypeRZD2:
                itemType = 3;
                break;
            case ParamType.ParamTypeLZA2:
                itemType = 4;
                break;
            case ParamType.ParamTypeDIA:
                itemType = 5;
                break;
            case ParamType.ParamTypeLensNo:
                itemType = 6;
                break;
            default:
                itemType = -1;
                break;
        }
        // The tag was first mapped to an index 0 to 6 and each index writes one setter; index -1
        // from an unknown tag writes nothing.
        switch (itemType) {
            case 0: {
                crte.setBC(value);
            }
            break;
            case 1: {
                crte.setRZD1(value);
            }
            break;
            case 2: {
                crte.setLZA(value);
            }
            break;
            case 3: {
                crte.setRZD2(value);
            }
            break;
            case 4: {
                crte.setLZA2(value);
            }
            break;
            case 5: {
                // DIA gets its own double parse so decimals survive, for example "10.6" stores
                // 10.6; a failed parse stores 0.0.
                double dia = 0;
                try {
                    dia = Double.parseDouble(input);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                crte.setDIA(dia);
            }
            break;
            case 6: {
                // Lens No. is stored through the int setter, so a non-integer entry stores 0 here.
                crte.setiLensNo(value);
            }
            break;
            default:
                break;
        }
        // Redraws every button, not only the edited one, so the screen always mirrors the whole
        // model.
        renderButtons();
    }

    /**
     * 根据当前参数刷新各按钮的文字和颜色
     */
    private void renderButtons() {
        // Each button shows its value in the highlighted colour when the field is non-zero and a
        // placeholder in the normal colour when it is zero; BC, RZD1 and LZA1 use one placeholder
        // text, the other four share a second.
        if (crte.getBC() == 0) {
            BCButton.setText("必填");
            BCButton.setTextColor(getResources().getColor(R.color.param_query_normal));
        } else {
            BCButton.setText(String.valueOf(crte.getBC()));
            BCButton.setTextColor(getResources().getColor(R.color.param_query_highlighted));
        }
        if (crte.getRZD1() == 0) {
            RZD1Button.setText("必填");
            RZD1Button.setTextColor(getResources().getColor(R.color.param_query_normal));
        } else {
            RZD1Button.setText(String.valueOf(crte.getRZD1()));
            RZD1Button.setTextColor(getResources().getColor(R.color.param_query_highlighted));
        }
        if (crte.getLZA() == 0) {
            LZA1Button.setText("必填");
            LZA1Button.setTextColor(getResources().getColor(R.color.param_query_normal));
        } else {
            LZA1Button.setText(String.valueOf(crte.getLZA()));
            LZA1Button.setTextColor(getResources().getColor(R.color.param_query_highlighted));
        }
        if (crte.getRZD2() == 0) {
            RZD2Button.setText("选填");
            RZD2Button.setTextColor(getResources().getColor(R.color.param_query_normal));
        } else {
            RZD2Button.setText(String.valueOf(crte.getRZD2()));
            RZD2Button.setTextColor(getResources().getColor(R.color.param_query_highlighted));
        }
        if (crte.getLZA2() == 0) {
            LZA2Button.setText("选填");
            LZA2Button.setTextColor(getResources().getColor(R.color.param_query_normal));
        } else {
            LZA2Button.setText(String.valueOf(crte.getLZA2()));
            LZA2Button.setTextColor(getResources().getColor(R.color.param_query_highlighted));
        }
        // DIA is a double, so String.valueOf prints it with a decimal part, for example 10.0
        // rather than 10.
        if (crte.getDIA() == 0) {
            DIAButton.setText("选填");
            DIAButton.setTextColor(getResources().getColor(R.color.param_query_normal));
        } else {
            DIAButton.setText(String.valueOf(crte.getDIA()));
            DIAButton.setTextColor(getResources().getColor(R.color.param_query_highlighted));
        }
        if (crte.getiLensNo() == 0) {
            LensNoButton.setText("选填");
            LensNoButton.setTextColor(getResources().getColor(R.color.param_query_normal));
        } else {
            LensNoButton.setText(String.valueOf(crte.getiLensNo()));
            LensNoButton.setTextColor(getResources().getColor(R.color.param_query_highlighted));
        }
    }

    /**
     * 点击查询按钮
     */
    private void queryButtonClickedHandler() {
        // BC, RZD1 and LZA1 are demanded only when no Lens No. is entered; with a Lens No. the
        // query proceeds even if they are zero. The first missing one in that order stops the
        // query with a tip.
        if (crte.getiLensNo() == 0) {
            if (crte.getBC() == 0) {
                showTip("BC值为必填");
                return;
            } else if (crte.getRZD1() == 0) {
                showTip("RZD1值为必填");
                return;
            } else if (crte.getLZA() == 0) {
                showTip("LZA1值为必填");
                return;
            }
        }

        // The system is derived from the whole model by the DataManager; the rest of the method
        // branches on whether it is known.
        DataManager.LensSystem lensSystem = XApplication.getDataManager().lensSystemWithCRTE(crte);
        Log.d(TAG, "lensSystem: " + lensSystem);
        // An unknown system first shows the no-match tip; each fallback below that finds a record
        // replaces it with the 5mm icon and the result views.
        if (lensSystem == DataManager.LensSystem.LensSystemUnknown) {
            noTipTextView.setVisibility(View.VISIBLE);
            lensSystemIconContainerView.setVisibility(View.GONE);
            tipTextView.setVisibility(View.GONE);

            // Three fallbacks are tried in priority order, and only one runs: a non-zero Lens No.
            // first, then a non-zero RZD2, then the remaining single-axis case.
            if (crte.getiLensNo() != 0) {
                // 输入了Lens No.时，尝试根据Lens No.查询5mm系统的参数
                CRTE crte5mm = XApplication.getDataManager().get5mmWithLensNo(this.crte.getLensNO());
                if (crte5mm != null) {
                    lensSystemImageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_5mm));
                    lensSystemImageView2.setImageDrawable(null);
                    lensSystemImageView1.setVisibility(View.VISIBLE);
                    lensSystemImageView2.setVisibility(View.GONE);

                    // All seven fields, including the lens number, are copied from the found
                    // record so the buttons show the full matched parameter set.
                    this.crte.setBC(crte5mm.getBC());
                    this.crte.setRZD1(crte5mm.getRZD1());
                    this.crte.setLZA(crte5mm.getLZA());
                    this.crte.setRZD2(crte5mm.getRZD2());
                    this.crte.setLZA2(crte5mm.getLZA2());
                    this.crte.setDIA(crte5mm.getDIA());
                    this.crte.setiLensNo(crte5mm.getiLensNo());

                    renderButtons();

                    noTipTextView.setVisibility(View.GONE);
                    lensSystemIconContainerView.setVisibility(View.VISIBLE);
                    tipTextView.setVisibility(View.VISIBLE);
                }
            } else if (crte.getRZD2() != 0) {
                // 输入了RZD2时，尝试按双轴查询5mm系统的参数
                CRTE correspondingDoubleAxle = XApplication.getDataManager().getValid5mmCrte(this.crte);
                // The double-axis fallback copies the found record's seven fields into the model
                // just as the Lens No. branch does; if nothing is found the no-match tip stays.
                Log.d(TAG, "5.0 双轴: " + correspondingDoubleAxle);
                if (correspondingDoubleAxle != null) {
                    lensSystemImageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_5mm));
                    lensSystemImageView2.setImageDrawable(null);
                    lensSystemImageView1.setVisibility(View.VISIBLE);
                    lensSystemImageView2.setVisibility(View.GONE);

                    this.crte.setBC(correspondingDoubleAxle.getBC());
                    this.crte.setRZD1(correspondingDoubleAxle.getRZD1());
                    this.crte.setLZA(correspondingDoubleAxle.getLZA());
                    this.crte.setRZD2(correspondingDoubleAxle.getRZD2());
                    this.crte.setLZA2(correspondingDoubleAxle.getLZA2());
                    this.crte.setDIA(correspondingDoubleAxle.getDIA());
                    this.crte.setiLensNo(correspondingDoubleAxle.getiLensNo());

                    renderButtons();

                    noTipTextView.setVisibility(View.GONE);
                    lensSystemIconContainerView.setVisibility(View.VISIBLE);
                    tipTextView.setVisibility(View.VISIBLE);
                }
            } else {
                // 没有RZD2时，尝试按单轴查询5mm系统的参数
                CRTE correspondingSingleAxle = XApplication.getDataManager().getValid5mmCrt(this.crte);
                // With RZD2 zero the single-axis lookup is used; a null result leaves the no-match
                // tip visible and the model untouched.
                if (correspondingSingleAxle != null) {
                    lensSystemImageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_5mm));
                    lensSystemImageView2.setImageDrawable(null);
                    lensSystemImageView1.setVisibility(View.VISIBLE);
                    lensSystemImageView2.setVisibility(View.GONE);

                    this.crte.setBC(correspondingSingleAxle.getBC());
                    this.crte.setRZD1(correspondingSingleAxle.getRZD1());
                    this.crte.setLZA(correspondingSingleAxle.getLZA());
                    this.crte.setRZD2(correspondingSingleAxle.getRZD2());
                    this.crte.setLZA2(correspondingSingleAxle.getLZA2());
                    this.crte.setDIA(correspondingSingleAxle.getDIA());
                    this.crte.setiLensNo(correspondingSingleAxle.getiLensNo());

                    renderButtons();

                    noTipTextView.setVisibility(View.GONE);
                    lensSystemIconContainerView.setVisibility(View.VISIBLE);
                    tipTextView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Maps the known system to its icon or icons; single systems clear and hide the second
            // image so an icon from an earlier combined result does not linger.
            switch (lensSystem) {
                case LensSystem16:
                    lensSystemImageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_16));
                    lensSystemImageView2.setImageDrawable(null);
                    lensSystemImageView1.setVisibility(View.VISIBLE);
                    lensSystemImageView2.setVisibility(View.GONE);
                    break;
                case LensSystem24:
                    lensSystemImageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_24));
                    lensSystemImageView2.setImageDrawable(null);
                    lensSystemImageView1.setVisibility(View.VISIBLE);
                    lensSystemImageView2.setVisibility(View.GONE);
                    break;
                case LensSystem36:
                    lensSystemImageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_36));
                    lensSystemImageView2.setImageDrawable(null);
                    lensSystemImageView1.setVisibility(View.VISIBLE);
                    lensSystemImageView2.setVisibility(View.GONE);
                    break;
                case LensSystem40:
                    lensSystemImageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_40));
                    lensSystemImageView2.setImageDrawable(null);
                    lensSystemImageView1.setVisibility(View.VISIBLE);
                    lensSystemImageView2.setVisibility(View.GONE);
                    break;
                case LensSystem80:
                    lensSystemImageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_80));
                    lensSystemImageView2.setImageDrawable(null);
                    lensSystemImageView1.setVisibility(View.VISIBLE);
                    lensSystemImageView2.setVisibility(View.GONE);
                    break;
                case LensSystem136:
                    lensSystemImageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_136));
                    lensSystemImageView2.setImageDrawable(null);
                    lensSystemImageView1.setVisibility(View.VISIBLE);
                    lensSystemImageView2.setVisibility(View.GONE);
                    break;
                // Combined systems show two icons side by side, for example LensSystem16_40 shows
                // the 16 icon then the 40 icon.
                case LensSystem16_40:
                    lensSystemImageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_16));
                    lensSystemImageView2.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_40));
                    lensSystemImageView1.setVisibility(View.VISIBLE);
                    lensSystemImageView2.setVisibility(View.VISIBLE);
                    break;
                case LensSystem24_40:
                    lensSystemImageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_24));
                    lensSystemImageView2.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_40));
                    lensSystemImageView1.setVisibility(View.VISIBLE);
                    lensSystemImageView2.setVisibility(View.VISIBLE);
                    break;
                case LensSystem80_136:
                    lensSystemImageView1.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_80));
                    lensSystemImageView2.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_136));
                    lensSystemImageView1.setVisibility(View.VISIBLE);
                    lensSystemImageView2.setVisibility(View.VISIBLE);
                    break;
            }
            // Only results touching the 80 or 136 systems trigger a second lookup; for the others
            // the model is left as entered.
            if (crte.getiLensNo() == 0) {
                // 属于80或136系统且未输入Lens No.时，根据BC、RZD1、LZA查询Lens No.
                if (lensSystem == DataManager.LensSystem.LensSystem80 || lensSystem == DataManager.LensSystem.LensSystem136 || lensSystem == DataManager.LensSystem.LensSystem80_136) {
                    // Without a Lens No., the record is looked up by the three required fields BC,
                    // RZD1 and LZA.
                    CRTE lensSystem136Crte = XApplication.getDataManager().getCRTE(crte.getBC(), crte.getRZD1(), crte.getLZA());
                    if (lensSystem136Crte != null) {
                        // The button text is set directly here instead of through renderButtons,
                        // and only when the found number is non-empty.
                        if (!lensSystem136Crte.getLensNO().isEmpty()) {
                            LensNoButton.setText(lensSystem136Crte.getLensNO());
                            LensNoButton.setTextColor(getResources().getColor(R.color.param_query_highlighted));
                        }
                        // The found number is stored through the string setter even when it is
                        // empty.
                        this.crte.setLensNO(lensSystem136Crte.getLensNO());
                    }
                }
            } else {
                // 属于80或136系统且输入了Lens No.时，根据Lens No.查询136系统的CRTE
                if (lensSystem == DataManager.LensSystem.LensSystem80 || lensSystem == DataManager.LensSystem.LensSystem136 || lensSystem == DataManager.LensSystem.LensSystem80_136) {
                    // With a Lens No. entered, the 136-system record for that number supplies the
                    // other six fields; the number itself is kept as entered.
                    CRTE lensSystem136CRTE = XApplication.getDataManager().getCRTEInSystem136WithLensNo(this.crte.getiLensNo());
                    if (lensSystem136CRTE != null) {
                        this.crte.setBC(lensSystem136CRTE.getBC());
                        this.crte.setRZD1(lensSystem136CRTE.getRZD1());
                        this.crte.setLZA(lensSystem136CRTE.getLZA());
                        this.crte.setRZD2(lensSystem136CRTE.getRZD2());
                        this.crte.setLZA2(lensSystem136CRTE.getLZA2());
                        this.crte.setDIA(lensSystem136CRTE.getDIA());
                        renderButtons();
                    }
                }
            }

            // Every known system, whatever the second lookup found, ends with the icons and tip
            // shown and the no-match tip hidden.
            noTipTextView.setVisibility(View.GONE);
            lensSystemIconContainerView.setVisibility(View.VISIBLE);
            tipTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int loadViewLayout() {
        // Supplies the layout the base activity inflates; the bound ids above must exist in it for
        // ButterKnife to succeed.
        return R.layout.activity_param_query;
    }
}
