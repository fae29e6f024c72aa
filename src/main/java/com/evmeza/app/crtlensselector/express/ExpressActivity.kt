/*
 * Screen that looks up a CRTE in one of two modes: by fitting parameters (BC, RZD1, LZA1, DIA,
 * POWER, plus optional RZD2 and LZA2) or by lens number. Each parameter is picked from a list that
 * the data manager supplies. The picked value lives only in its button's text, which submit parses
 * back into numbers. Submit stores the input as queryCrte and the match as resultCrte.
 * renderLayout then derives the style, whose setter toggles the panels, and renderCrtes writes the
 * stored record back into the buttons and the result labels.
 */
package com.evmeza.app.crtlensselector.express

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import butterknife.ButterKnife
import butterknife.Unbinder
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.cheerthink.app.components.utils.ToastUtil
import com.evmeza.app.crtlensselector.R
import com.evmeza.app.crtlensselector.application.XApplication
import com.evmeza.app.crtlensselector.general.BaseActivity
import com.evmeza.app.crtlensselector.models.CRTE
import com.evmeza.app.crtlensselector.models.ExpressQueryMode
import com.evmeza.app.crtlensselector.models.ExpressStyle
import com.evmeza.app.crtlensselector.models.ParamType
import com.lihang.ShadowLayout

class ExpressActivity : BaseActivity() {
    override fun loadViewLayout(): Int {
        return R.layout.activity_express
    }

    /**
     * Panels that renderStyle shows or hides: the tips, not-found, lens-number result, parameter
     * result, parameter input and lens-number input areas.
     */
    private lateinit var tipsContainer: RelativeLayout
    private lateinit var resultNotFoundContainer : RelativeLayout
    private lateinit var resultLensNoContainer: RelativeLayout
    private lateinit var resultParamsContainer: RelativeLayout
    private lateinit var paramsContainer: RelativeLayout
    private lateinit var lensNoContainer: RelativeLayout
    /**
     * Read-only result labels filled by renderCrtes. They show "--" when nothing is stored, and
     * for RZD2 and LZA2 also when the value is 0.
     */
    private lateinit var tvLensNoResult: TextView
    private lateinit var tvBcResult: TextView
    private lateinit var tvRzd1Result: TextView
    private lateinit var tvLza1Result: TextView
    private lateinit var tvDiaResult: TextView
    private lateinit var tvPowerResult: TextView
    private lateinit var tvRzd2Result: TextView
    private lateinit var tvLza2Result: TextView

    /**
     * Every assignment re-runs renderStyle(), even when the value is unchanged. Each query mode has
     * its ExpressStyle for no query, found and not found. Any other value falls back to the
     * EXPRESS_STYLE_BY_PARAMS layout.
     */
    private var style : Int = ExpressStyle.EXPRESS_STYLE_BY_PARAMS
        set(value) {
            // The backing field is written first because renderStyle reads style through the
            // getter.
            field = value
            renderStyle()
        }

    /// 查询方式：1：参数查询；2：镜片编号查询
    private var queryMode: Int = ExpressQueryMode.EXPRESS_QUERY_MODE_BY_PARAMS
        set(value) {
            // Only a real mode change drops queryCrte and resultCrte, so a result from one mode
            // never shows under the other. Reassigning the current mode keeps both records.
            if (field != value) {
                clear()
            }
            field = value
            // Runs on every assignment, including the same mode. renderQueryMode ends in
            // renderLayout, which rewrites every parameter button from the stored records, so
            // picks made since the last submit are replaced by those records or by placeholders.
            renderQueryMode()
        }

    /// 查询条件、输入值
    private var queryCrte: CRTE? = null
    /**
     * Null after a query means no match was found. renderLayout() tells "not found" from "no query" by
     * whether queryCrte is set.
     */
    private var resultCrte: CRTE? = null

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy. The view fields here are
     * assigned with findViewById, not through this binding.
     */
    private var unbinder: Unbinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unbinder = ButterKnife.bind(this)

        // Every view must be assigned before initData, because the style and queryMode setters it
        // triggers touch these lateinit fields and would throw if any were still unset.
        tipsContainer = findViewById(R.id.tips_container)
        resultNotFoundContainer = findViewById(R.id.result_not_found_container)
        resultLensNoContainer = findViewById(R.id.result_lens_no_container)
        resultParamsContainer = findViewById(R.id.result_params_container)
        paramsContainer = findViewById(R.id.params_container)
        lensNoContainer = findViewById(R.id.lens_no_container)
        tvLensNoResult = findViewById(R.id.tv_lens_no_result)
        tvBcResult = findViewById(R.id.tv_bc_result)
        tvRzd1Result = findViewById(R.id.tv_rzd1_result)
        tvLza1Result = findViewById(R.id.tv_lza1_result)
        tvDiaResult = findViewById(R.id.tv_dia_result)
        tvPowerResult = findViewById(R.id.tv_power_result)
        tvRzd2Result = findViewById(R.id.tv_rzd2_result)
        tvLza2Result = findViewById(R.id.tv_lza2_result)
        btnByParams = findViewById(R.id.btn_by_params)
        btnByLensNo = findViewById(R.id.btn_by_lens_no)
        byParamsContainer = findViewById(R.id.by_params_container)
        byLensNoContainer = findViewById(R.id.by_lens_no_container)
        btnBc = findViewById(R.id.btn_bc)
        btnRzd1 = findViewById(R.id.btn_rzd1)
        btnLza1 = findViewById(R.id.btn_lza1)
        btnDia = findViewById(R.id.btn_dia)
        btnPower = findViewById(R.id.btn_power)
        btnRzd2 = findViewById(R.id.btn_rzd2)
        btnLza2 = findViewById(R.id.btn_lza2)
        btnLensNo = findViewById(R.id.btn_lens_no)
        btnSubmit = findViewById(R.id.btn_submit)

        // initData produces the first layout through the setters, because Kotlin property
        // initializers write the backing fields without calling the setters.
        initData()
        render()
        initEvents()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips unbinding when bind was never reached.
        unbinder?.unbind()
    }

    private fun initData() {
        // style is set first, then queryMode. Because queryMode already holds the same value,
        // clear() is skipped. Its setter still calls renderQueryMode, which colours the mode
        // buttons and, through renderLayout, picks the real style and fills the buttons with
        // placeholders.
        style = ExpressStyle.EXPRESS_STYLE_BY_PARAMS
        queryMode = ExpressQueryMode.EXPRESS_QUERY_MODE_BY_PARAMS
    }

    /**
     * Sets the title and the title bar's right-hand icon; titleBar comes from BaseActivity.
     */
    private fun render() {
        setTitle("闪送计划")
        titleBar.setRightBtnICON(R.drawable.icon_delete)
    }

    private fun initEvents() {
        // Mode buttons only assign queryMode; the setter does the clearing and redrawing.
        btnByParams.setOnClickListener {
            queryMode = ExpressQueryMode.EXPRESS_QUERY_MODE_BY_PARAMS
        }
        btnByLensNo.setOnClickListener {
            queryMode = ExpressQueryMode.EXPRESS_QUERY_MODE_BY_LENS_NO
        }
        // Every parameter button opens the same picker, and onButtonClickedHandler identifies the
        // parameter by the button's tag.
        btnBc.setOnClickListener {
            onButtonClickedHandler(btnBc)
        }
        btnRzd1.setOnClickListener {
            onButtonClickedHandler(btnRzd1)
        }
        btnLza1.setOnClickListener {
            onButtonClickedHandler(btnLza1)
        }
        btnRzd2.setOnClickListener {
            onButtonClickedHandler(btnRzd2)
        }
        btnLza2.setOnClickListener {
            onButtonClickedHandler(btnLza2)
        }
        btnDia.setOnClickListener {
            onButtonClickedHandler(btnDia)
        }
        btnPower.setOnClickListener {
            onButtonClickedHandler(btnPower)
        }
        btnLensNo.setOnClickListener {
            onButtonClickedHandler(btnLensNo)
        }
        // Validates the inputs of the active mode, stores the input and the lookup result, then
        // redraws. A missing required value shows a tip and returns early, leaving both records
        // and the layout untouched.
        btnSubmit.setOnClickListener {
            if (queryMode == ExpressQueryMode.EXPRESS_QUERY_MODE_BY_LENS_NO) {
                //参数检测
                if (isButtonTitleInvalid(btnLensNo)) {
                    showTip("Lens No为必填")
                    return@setOnClickListener
                }
                // The check above makes the parsed value non-null, so the 0 fallback is not
                // reached. Only the lens number is set on the query record.
                val lensNo = getParamValueWithParamType(ParamType.ParamTypeLensNo)?.toInt() ?: 0
                val inputCrte = CRTE()
                inputCrte.setiLensNo(lensNo)
                queryCrte = inputCrte
                // A null return means no match. renderLayout then shows the not-found panel, and
                // renderCrtes echoes the query back into the buttons.
                resultCrte = XApplication.getDataManager().getExpressCrteWithLensNo(lensNo)
            } else {
                //参数检测
                if (isButtonTitleInvalid(btnBc)) {
                    showTip("BC值为必填")
                    return@setOnClickListener
                }
                if (isButtonTitleInvalid(btnRzd1)) {
                    showTip("RZD1值为必填")
                    return@setOnClickListener
                }
                if (isButtonTitleInvalid(btnLza1)) {
                    showTip("LZA1值为必填")
                    return@setOnClickListener
                }
                if (isButtonTitleInvalid(btnDia)) {
                    showTip("DIA值为必填")
                    return@setOnClickListener
                }
                if (isButtonTitleInvalid(btnPower)) {
                    showTip("POWER值为必填")
                    return@setOnClickListener
                }
                // The checks above report only the first missing value, in the order BC, RZD1,
                // LZA1, DIA, POWER. BC, RZD1 and LZA1 parse as Int and DIA and POWER as Double,
                // matching getParamValueWithParamType.
                val bc = getParamValueWithParamType(ParamType.ParamTypeBC)?.toInt() ?: 0
                val rzd1 = getParamValueWithParamType(ParamType.ParamTypeRZD1)?.toInt() ?: 0
                val lza1 = getParamValueWithParamType(ParamType.ParamTypeLZA1)?.toInt() ?: 0
                val dia = getParamValueWithParamType(ParamType.ParamTypeDIA)?.toDouble() ?: 0.0
                val power = getParamValueWithParamType(ParamType.ParamTypePOWER)?.toDouble() ?: 0.0
                // RZD2 and LZA2 are optional, and a placeholder title yields 0. renderCrtes later
                // shows that 0 as "--" in the labels, and renderItemWithButton shows it as the
                // "选填" placeholder.
                val rzd2 = if (!isButtonTitleInvalid(btnRzd2)) getParamValueWithParamType(ParamType.ParamTypeRZD2)?.toInt() ?: 0 else 0
                val lza2 = if (!isButtonTitleInvalid(btnLza2)) getParamValueWithParamType(ParamType.ParamTypeLZA2)?.toInt() ?: 0 else 0
                val inputCrte = CRTE()
                inputCrte.setBC(bc)
                inputCrte.setRZD1(rzd1)
                // LZA1 goes through setLZA, the same field renderCrtes reads back with getLZA.
                inputCrte.setLZA(lza1)
                inputCrte.setDIA(dia)
                inputCrte.setPOWER(power)
                inputCrte.setRZD2(rzd2)
                inputCrte.setLZA2(lza2)
                queryCrte = inputCrte
                resultCrte = XApplication.getDataManager().getExpressCrteWithParams(bc, rzd1, lza1, dia, power, rzd2, lza2)
            }
            // Reached only after validation passed. It picks the style from queryMode and the two
            // records, then refreshes the buttons and labels.
            renderLayout()
        }
    }

    /**
     * Handles the title bar's right-hand button: asks for confirmation before wiping both records.
     */
    override fun onClickRightBtn() {
        val dialog =  AlertDialog.Builder(this)
        dialog.setTitle("确定清空数据？")
        // Calls renderLayout rather than renderQueryMode because the mode is unchanged. With both
        // records null, the style returns to the mode's no-query layout and every button to its
        // placeholder.
        dialog.setPositiveButton("清空", DialogInterface.OnClickListener { dialog, which ->
            clear()
            renderLayout()
            ToastUtil.showSuccessMsg("数据已清空")
        })
        // Cancel does nothing beyond closing the dialog.
        dialog.setNegativeButton("取消", DialogInterface.OnClickListener { _, _ ->
        })
        // Not cancelable, so back or an outside tap cannot dismiss it; one of the two buttons must
        // be chosen.
        dialog.setCancelable(false)
        dialog.show()
    }

    /// 选项按钮点击
    private lateinit var btnBc: Button
    /**
     * These buttons hold the chosen values as their text; no other field stores the user's picks
     * before submit.
     */
    private lateinit var btnRzd1: Button
    private lateinit var btnLza1: Button
    private lateinit var btnDia: Button
    private lateinit var btnPower: Button
    private lateinit var btnRzd2: Button
    private lateinit var btnLza2: Button
    private lateinit var btnLensNo: Button
    /**
     * The button's tag must be a String ParamType code, or the cast throws. An unknown
     * code leaves the list empty.
     */
    private fun onButtonClickedHandler(button: Button) {
        val paramType = button.tag as String

        // The list stays typed as Number so ints and doubles share one path. The picker gets
        // string copies, and the chosen entry is re-read from this list by index.
        var listData: List<Number> = emptyList()
        var selectedIdx = 0
        // The button's current value, or null when it shows a placeholder; for RZD2 and LZA2 a
        // placeholder gives 0 instead of null.
        val selectedOpt = getParamValueWithParamType(paramType)
        when (paramType) {
            ParamType.ParamTypeBC -> {
                //BC字典
                listData = XApplication.getDataManager().getExpressBcData()
                // Preselects the current value. With a list of 40, 41, 42 and the button showing
                // "42", the index is 2. A placeholder, or a value not in the list, gives -1, which
                // is reset to the first entry.
                selectedIdx = if (selectedOpt == null) -1 else listData.indexOf(selectedOpt.toInt())
                if (selectedIdx == -1) selectedIdx = 0
            }
            ParamType.ParamTypeRZD1 -> {
                //RZD字典
                listData = XApplication.getDataManager().getExpressRzd1Data()
                selectedIdx = if (selectedOpt == null) -1 else listData.indexOf(selectedOpt.toInt())
                if (selectedIdx == -1) selectedIdx = 0
            }
            ParamType.ParamTypeLZA1 -> {
                //LZA字典
                listData = XApplication.getDataManager().getExpressLza1Data()
                selectedIdx = if (selectedOpt == null) -1 else listData.indexOf(selectedOpt.toInt())
                if (selectedIdx == -1) selectedIdx = 0
            }
            ParamType.ParamTypeRZD2 -> {
                //RZD2 字典
                listData = XApplication.getDataManager().getExpressRzd2Data()
                // Because an unset RZD2 or LZA2 reads as 0, the picker preselects an entry equal
                // to 0 if the list holds one, and otherwise the first entry.
                selectedIdx = if (selectedOpt == null) -1 else listData.indexOf(selectedOpt.toInt())
                if (selectedIdx == -1) selectedIdx = 0
            }
            ParamType.ParamTypeLZA2 -> {
                //LZA2字典
                listData = XApplication.getDataManager().getExpressLza2Data()
                selectedIdx = if (selectedOpt == null) -1 else listData.indexOf(selectedOpt.toInt())
                if (selectedIdx == -1) selectedIdx = 0
            }
            ParamType.ParamTypeDIA -> {
                //DIA字典
                listData = XApplication.getDataManager().getExpressDiaData()
                // DIA and POWER are compared as Double. indexOf uses equals, so a match needs the
                // list to hold Double values equal to the parsed text.
                selectedIdx = if (selectedOpt == null) -1 else listData.indexOf(selectedOpt.toDouble())
                if (selectedIdx == -1) selectedIdx = 0
            }
            ParamType.ParamTypeLensNo -> {
                //LensNo字典
                listData = XApplication.getDataManager().getExpressLensNoData()
                selectedIdx = if (selectedOpt == null) -1 else listData.indexOf(selectedOpt.toInt())
                if (selectedIdx == -1) selectedIdx = 0
            }
            ParamType.ParamTypePOWER -> {
                //Power字典
                listData = XApplication.getDataManager().getExpressPowerData()
                selectedIdx = if (selectedOpt == null) -1 else listData.indexOf(selectedOpt.toDouble())
                if (selectedIdx == -1) selectedIdx = 0
            }
        }
        val optionsData = listData.map {
            it.toString()
        }
        // Only options1 matters in the listener because setPicker supplies a single column.
        val pvOptions: OptionsPickerView<String> = OptionsPickerBuilder(this,
            OnOptionsSelectListener { options1, option2, options3, v ->
                try {
                    // Writes the chosen entry onto the button. Any exception, such as an index
                    // outside listData, is printed, and the button keeps its old text.
                    renderItemWithButton(button, listData[options1].toString())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            })
            .setSelectOptions(
                selectedIdx,
                0,
                0
            )
            .build()
        // A new picker is built on each tap; with an empty list, as for an unknown tag, it offers
        // nothing to choose.
        pvOptions.setPicker(optionsData)
        pvOptions.show()

    }

    /**
     * Shows a value on a parameter button. For null, blank or "0" it shows a grey placeholder
     * instead of blue text: "选填" for the optional RZD2 and LZA2, "必填" for the rest.
     */
    private fun renderItemWithButton(button: Button, value: String?) {
        var displayValue = "--"
        var colorStr = "#056DFF"
        // Only the exact string "0" counts as empty, so a Double zero rendered as "0.0" is
        // displayed as a value.
        if (value != null && !value.isNullOrBlank() && value != "0") {
            displayValue = value
        } else {
            //显示 必填、选填
            if (listOf(btnRzd2, btnLza2).contains(button))
                displayValue = "选填"
            else
                displayValue = "必填"
            colorStr = "#BFBFBF"
        }

        // The placeholder strings set here must match the ones isButtonTitleInvalid tests, because
        // that test is how an unset parameter is recognised.
        button.text = displayValue
        button.setTextColor(Color.parseColor(colorStr))
    }

    /**
     * True for null, empty, blank or placeholder text. Any other text is taken as a picked value
     * and is later parsed as a number.
     */
    private fun isButtonTitleInvalid(button: Button): Boolean {
        if (button.text == null
            || button.text!!.isNullOrEmpty()
            || button.text!!.isBlank()
            || button.text == "选填"
            || button.text == "必填") {
            return true
        }
        return false
    }

    /**
     * Reads a parameter back from its button: Double for DIA and POWER, Int for the rest. Returns
     * null for an unknown type or an unset required parameter, and 0 for an unset RZD2 or LZA2.
     */
    private fun getParamValueWithParamType(paramType: String): Number? {
        val button = getButtonWithParamType(paramType)
        var value: Number? = null
        if (button != null) {
            if (!isButtonTitleInvalid(button)) {
                if (listOf(ParamType.ParamTypeDIA, ParamType.ParamTypePOWER).contains(paramType)) {
                    //DIA、Power 取double
                    value = button.text.toString().toDouble()
                } else {
                    value = button.text.toString().toInt()
                }
            } else {
                if (paramType == ParamType.ParamTypeRZD2 || paramType == ParamType.ParamTypeLZA2) {
                    value = 0
                }
            }
        }
        return value
    }

    /**
     * Maps a ParamType code to its button. onButtonClickedHandler reads the code from a button's
     * tag and resolves it back here, so the tags and these codes must agree.
     */
    private fun getButtonWithParamType(paramType: String): Button? {
        return when (paramType) {
            ParamType.ParamTypeBC -> {
                btnBc
            }
            ParamType.ParamTypeRZD1 -> {
                btnRzd1
            }
            ParamType.ParamTypeLZA1 -> {
                btnLza1
            }
            ParamType.ParamTypeRZD2 -> {
                btnRzd2
            }
            ParamType.ParamTypeLZA2 -> {
                btnLza2
            }
            ParamType.ParamTypeDIA -> {
                btnDia
            }
            ParamType.ParamTypeLensNo -> {
                btnLensNo
            }
            ParamType.ParamTypePOWER -> {
                btnPower
            }
            else -> null
        }
    }

    /**
     * Drops both records only. Buttons and panels change when renderLayout runs afterwards, as
     * both callers (the queryMode setter and the clear dialog) arrange.
     */
    private fun clear() {
        queryCrte = null
        resultCrte = null
    }

    /**
     * Picks the style from the mode and which records are set: both set means a result, only
     * queryCrte means not found, neither means the no-query layout. For example, a lens-number
     * submit with no match leaves queryCrte set and resultCrte null, giving
     * EXPRESS_STYLE_LENS_NO_NOT_FOUND.
     */
    private fun renderLayout() {
        if (queryMode == ExpressQueryMode.EXPRESS_QUERY_MODE_BY_LENS_NO) {
            // LensNo查询
            style = if (queryCrte != null && resultCrte != null) {
                ExpressStyle.EXPRESS_STYLE_LENS_NO_RESULT
            } else if (queryCrte != null) {
                ExpressStyle.EXPRESS_STYLE_LENS_NO_NOT_FOUND
            } else {
                ExpressStyle.EXPRESS_STYLE_BY_LENS_NO
            }
        } else {
            // 参数查询
            style = if (queryCrte != null && resultCrte != null)
                ExpressStyle.EXPRESS_STYLE_PARAMS_RESULT
            else if (queryCrte != null) {
                ExpressStyle.EXPRESS_STYLE_PARAMS_NOT_FOUND
            } else {
                ExpressStyle.EXPRESS_STYLE_BY_PARAMS
            }
        }
        // Runs after the style assignment, which has already switched the panels.
        renderCrtes()
    }

    private fun renderCrtes() {
        if (resultCrte != null || queryCrte != null) {
            // The result takes precedence; after a failed lookup the query itself is shown, so the
            // searched values stay visible. The !! holds because the if ensures at least one
            // record is non-null.
            val ref: CRTE = resultCrte ?: queryCrte!!
            renderItemWithButton(btnBc, ref.getBC().toString())
            renderItemWithButton(btnRzd1, ref.getRZD1().toString())
            renderItemWithButton(btnLza1, ref.getLZA().toString())
            renderItemWithButton(btnDia, ref.getDIA().toString())
            renderItemWithButton(btnPower, ref.getPOWER().toString())
            renderItemWithButton(btnRzd2, ref.getRZD2().toString())
            renderItemWithButton(btnLza2, ref.getLZA2().toString())
            // lensNO may be null, in which case null is passed and the button shows its
            // placeholder.
            renderItemWithButton(btnLensNo, ref.lensNO?.toString())
            tvBcResult.text = ref.getBC().toString()
            tvRzd1Result.text = ref.getRZD1().toString()
            tvLza1Result.text = ref.getLZA().toString()
            tvDiaResult.text = ref.getDIA().toString()
            tvPowerResult.text = ref.getPOWER().toString()
            // 0 marks an unset optional RZD2 or LZA2, so it shows as "--" rather than a number.
            tvRzd2Result.text = if (ref.getRZD2() != 0) ref.getRZD2().toString() else "--"
            tvLza2Result.text = if (ref.getLZA2() != 0) ref.getLZA2().toString() else "--"
            tvLensNoResult.text = "Lens No. ${ref.lensNO ?: "--"}"
        } else {
            // With no records, every button returns to its placeholder and every label to "--".
            renderItemWithButton(btnBc, null)
            renderItemWithButton(btnRzd1, null)
            renderItemWithButton(btnLza1, null)
            renderItemWithButton(btnDia, null)
            renderItemWithButton(btnPower, null)
            renderItemWithButton(btnRzd2, null)
            renderItemWithButton(btnLza2, null)
            renderItemWithButton(btnLensNo, null)
            tvBcResult.text = "--"
            tvRzd1Result.text = "--"
            tvLza1Result.text = "--"
            tvDiaResult.text = "--"
            tvPowerResult.text = "--"
            tvRzd2Result.text = "--"
            tvLza2Result.text = "--"
            tvLensNoResult.text = "Lens No. --"
        }
    }

    /**
     * Mode toggles and their shadow wrappers, recoloured by renderQueryMode; btnSubmit runs the
     * query.
     */
    private lateinit var btnByParams: Button
    private lateinit var btnByLensNo: Button
    private lateinit var byParamsContainer: ShadowLayout
    private lateinit var byLensNoContainer: ShadowLayout
    private lateinit var btnSubmit: Button
    /**
     * Highlights the active mode button in blue with a blue-tinted shadow and greys the other. It
     * then always calls renderLayout so the panels and values follow the mode.
     */
    private fun renderQueryMode() {
        if (queryMode == ExpressQueryMode.EXPRESS_QUERY_MODE_BY_LENS_NO) {
            //镜片编号查询显示
            btnByParams.setBackgroundColor(getColor(R.color.white))
            btnByParams.setTextColor(Color.parseColor("#666666"))
            byParamsContainer.setmShadowColor(Color.parseColor("#0F000000"))
            btnByLensNo.setBackgroundColor(Color.parseColor("#FF056DFF"))
            btnByLensNo.setTextColor(Color.parseColor("#FFF4F4F4"))
            byLensNoContainer.setmShadowColor(Color.parseColor("#66076DFF"))
        } else {
            //参数查询显示
            btnByParams.setBackgroundColor(Color.parseColor("#FF056DFF"))
            btnByParams.setTextColor(Color.parseColor("#FFF4F4F4"))
            byParamsContainer.setmShadowColor(Color.parseColor("#66076DFF"))
            btnByLensNo.setBackgroundColor(getColor(R.color.white))
            btnByLensNo.setTextColor(Color.parseColor("#666666"))
            byLensNoContainer.setmShadowColor(Color.parseColor("#0F000000"))
        }

        renderLayout()
    }

    /**
     * Maps style to the visibility of the six panels. Each branch sets all six, so no panel keeps
     * its state from the previous style.
     */
    private fun renderStyle() {
        // The else branch covers EXPRESS_STYLE_BY_PARAMS and any unlisted value, showing the tips
        // with the parameter inputs.
        when (style) {
            ExpressStyle.EXPRESS_STYLE_BY_LENS_NO -> {
                //镜片编号查询未查询/初始化页面样式
                tipsContainer.visibility = View.VISIBLE
                resultLensNoContainer.visibility = View.GONE
                resultParamsContainer.visibility = View.GONE
                resultNotFoundContainer.visibility = View.GONE
                paramsContainer.visibility = View.GONE
                lensNoContainer.visibility = View.VISIBLE
            }
             // A parameter match shows the lens-number result panel beside the parameter inputs. A
             // lens-number match (next branch) also shows the parameter result panel.
             ExpressStyle.EXPRESS_STYLE_PARAMS_RESULT-> {
                //参数查询有结果的页面样式
                tipsContainer.visibility = View.GONE
                resultLensNoContainer.visibility = View.VISIBLE
                resultParamsContainer.visibility = View.GONE
                resultNotFoundContainer.visibility = View.GONE
                paramsContainer.visibility = View.VISIBLE
                 lensNoContainer.visibility = View.GONE
            }
            ExpressStyle.EXPRESS_STYLE_LENS_NO_RESULT -> {
                //镜片编号查询有结果的页面样式
                tipsContainer.visibility = View.GONE
                resultLensNoContainer.visibility = View.VISIBLE
                resultParamsContainer.visibility = View.VISIBLE
                resultNotFoundContainer.visibility = View.GONE
                paramsContainer.visibility = View.GONE
                lensNoContainer.visibility = View.VISIBLE
            }
            ExpressStyle.EXPRESS_STYLE_PARAMS_NOT_FOUND -> {
                //参数查询没结果的页面样式
                tipsContainer.visibility = View.GONE
                resultLensNoContainer.visibility = View.GONE
                resultParamsContainer.visibility = View.GONE
                resultNotFoundContainer.visibility = View.VISIBLE
                paramsContainer.visibility = View.VISIBLE
                lensNoContainer.visibility = View.GONE
            }
            ExpressStyle.EXPRESS_STYLE_LENS_NO_NOT_FOUND -> {
                //镜片编号查询没结果的页面样式
                tipsContainer.visibility = View.GONE
                resultLensNoContainer.visibility = View.GONE
                resultParamsContainer.visibility = View.GONE
                resultNotFoundContainer.visibility = View.VISIBLE
                paramsContainer.visibility = View.GONE
                lensNoContainer.visibility = View.VISIBLE
            }
            else -> {
                //未查询/初始化页面样式
                tipsContainer.visibility = View.VISIBLE
                resultLensNoContainer.visibility = View.GONE
                resultParamsContainer.visibility = View.GONE
                resultNotFoundContainer.visibility = View.GONE
                paramsContainer.visibility = View.VISIBLE
                lensNoContainer.visibility = View.GONE
            }
        }
    }


}
