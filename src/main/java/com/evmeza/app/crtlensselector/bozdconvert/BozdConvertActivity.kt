/*
 * Lets the user pick five integer lens parameters for one BOZD size and converts them to the other
 * size. The user chooses a direction, 6→5 or 5→6, and that choice is persisted in ACache. Each top
 * button opens a picker whose list depends on the current direction, writes the chosen value into
 * topCrte and calls update(). The convert button passes topCrte to BozdConvertUtils, stores the
 * result in bottomCrte and calls update() again. Changing the direction calls clear(), which wipes
 * both parameter sets.
 */
package com.evmeza.app.crtlensselector.bozdconvert

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import butterknife.ButterKnife
import butterknife.Unbinder
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.cheerthink.app.components.utils.ACache
import com.evmeza.app.crtlensselector.R
import com.evmeza.app.crtlensselector.application.XApplication
import com.evmeza.app.crtlensselector.general.BaseActivity
import com.evmeza.app.crtlensselector.models.CRTE
import com.evmeza.app.crtlensselector.utils.BozdConvertUtils
import com.khoiron.actionsheets.ActionSheet
import com.khoiron.actionsheets.callback.ActionSheetCallBack

class BozdConvertActivity : BaseActivity() {

    /**
     * The identifier values are the same strings that the selectedConvertMode setter writes to
     * ACache under "BOZD_CONVERT_MODE", and render() compares the cached string with identifier to
     * restore the mode.
     */
    enum class BozdConvertMode(val identifier: String) {
        BozdConvertMode6mmTo5mm("6to5"),
        BozdConvertMode5mmTo6mm("5to6")
    }

    /**
     * The tag strings are matched in inputDialogSubmitButtonClickedHandler to decide which topCrte
     * field receives a typed value.
     */
    enum class CrteParamType(val tag: String) {
        CrteParamTypeBC("11"),
        CrteParamTypeRZD1("12"),
        CrteParamTypeRZD2("13"),
        CrteParamTypeLZA1("14"),
        CrteParamTypeLZA2("15")
    }

    companion object {
        /**
         * Order matters: index 0 is the 6→5 label and index 1 is the 5→6 label. The setter
         * displays them by these indices, and the action sheet callback maps position 1 to 5→6.
         */
        private val modes: MutableList<String> = mutableListOf(
            "6.0转换5.0",
            "5.0转换6.0"
        )
    }

    /**
     * The initializer does not run the setter, so neither the labels nor the cache are touched
     * until render() assigns the restored mode.
     */
    private var selectedConvertMode: BozdConvertMode = BozdConvertMode.BozdConvertMode6mmTo5mm
        set(value) {
            // Every assignment, even of the same mode, updates the titles, rewrites the cache and
            // calls clear(), which discards all top and bottom values. Values picked from one
            // mode's lists are therefore never carried into the other mode.
            field = value
            when (field) {
                BozdConvertMode.BozdConvertMode5mmTo6mm -> {
                    convertModeTextView?.text = modes.get(1)
                    topTitleTextView?.text = "BOZD 5mm"
                    bottomTitleTextView?.text = "BOZD 6mm"
                    ACache.get(mContext).put("BOZD_CONVERT_MODE", "5to6")
                }
                BozdConvertMode.BozdConvertMode6mmTo5mm -> {
                    convertModeTextView?.text = modes.get(0)
                    topTitleTextView?.text = "BOZD 6mm"
                    bottomTitleTextView?.text = "BOZD 5mm"
                    ACache.get(mContext).put("BOZD_CONVERT_MODE", "6to5")
                }
            }

            clear()
        }

    private var unbinder: Unbinder? = null

    // view hierarchy

    private var convertModeContainer: LinearLayout? = null
    private var convertModeTextView: TextView? = null
    private var topTitleTextView: TextView? = null
    private var bottomTitleTextView: TextView? = null
    private var bcTopButton: Button? = null
    private var rzd1TopButton: Button? = null
    private var rzd2TopButton: Button? = null
    private var lza1TopButton: Button? = null
    private var lza2TopButton: Button? = null
    private var bcBottomButton: Button? = null
    private var rzd1BottomButton: Button? = null
    private var rzd2BottomButton: Button? = null
    private var lza1BottomButton: Button? = null
    private var lza2BottomButton: Button? = null
    private var convertButton: Button? = null


    // data hierarchy

    var topCrte = CRTE()

    /**
     * Null until the convert button succeeds; update() treats null as "show -- in every bottom
     * button".
     */
    private var bottomCrte: CRTE? = null

    // life cycle

    override fun loadViewLayout(): Int {
        return R.layout.activity_bozd_convert
    }

    /**
     * All views must be looked up before render(), because render() attaches listeners and calls
     * update(). Otherwise every ?. call would silently do nothing and the screen would stay blank.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        unbinder = ButterKnife.bind(this)

        bcTopButton = this.findViewById<Button>(R.id.BCTopButton)
        rzd1TopButton = this.findViewById<Button>(R.id.RZD1TopButton)
        rzd2TopButton = this.findViewById<Button>(R.id.RZD2TopButton)
        lza1TopButton = this.findViewById<Button>(R.id.LZA1TopButton)
        lza2TopButton = this.findViewById<Button>(R.id.LZA2TopButton)

        bcBottomButton = this.findViewById<Button>(R.id.BCBottomButton)
        rzd1BottomButton = this.findViewById<Button>(R.id.RZD1BottomButton)
        rzd2BottomButton = this.findViewById<Button>(R.id.RZD2BottomButton)
        lza1BottomButton = this.findViewById<Button>(R.id.LZA1BottomButton)
        lza2BottomButton = this.findViewById<Button>(R.id.LZA2BottomButton)

        convertButton = this.findViewById<Button>(R.id.convertButton)

        convertModeContainer = this.findViewById<LinearLayout>(R.id.convertModeContainer)
        convertModeTextView = this.findViewById<TextView>(R.id.convertModeTextView)
        topTitleTextView = this.findViewById<TextView>(R.id.topTitleTextView)
        bottomTitleTextView = this.findViewById<TextView>(R.id.bottomTitleTextView)

        render()
    }

    /**
     * Releases the ButterKnife binding made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()

        unbinder?.unbind()
    }

    // rendering

    private fun render() {
        setTitle("参数转换")

        // Any action sheet position other than 1 selects 6→5. Assigning the property runs its
        // setter, so choosing a direction also clears all entered and converted values.
        convertModeContainer?.setOnClickListener { view ->
            ActionSheet(this, modes)
                .hideTitle()
                .setCancelTitle("取消")
                .setColorTitleCancel(Color.parseColor("#FF056DFF"))
                .setColorTitle(Color.parseColor("#FF056DFF"))
                .setColorData(Color.parseColor("#FF056DFF"))
                .create(object: ActionSheetCallBack {
                    override fun data(data: String, position: Int) {
                        selectedConvertMode = if (position == 1) {
                            BozdConvertMode.BozdConvertMode5mmTo6mm
                        } else {
                            BozdConvertMode.BozdConvertMode6mmTo5mm
                        }
                    }
                })
        }

        // Only BC, RZD1 and LZA are required; a 0 in any of them aborts with a tip. RZD2 and LZA2
        // may still be 0, which is the "unset" value everywhere in this screen.
        convertButton?.setOnClickListener { view ->
            val bc = topCrte.getBC()
            val rzd1 = topCrte.getRZD1()
            val lza = topCrte.getLZA()

            if (bc == 0 || rzd1 == 0 || lza == 0) {
                showTip("BC、RZD1、LZA1不能为空")
                return@setOnClickListener
            }

            // The 5→6 mode produces 6mm values and any other mode produces 5mm values; the result
            // replaces bottomCrte entirely.
            bottomCrte = if (selectedConvertMode == BozdConvertMode.BozdConvertMode5mmTo6mm) {
                BozdConvertUtils.convertCRTETo6(topCrte)
            } else {
                BozdConvertUtils.convertCRTETo5(topCrte)
            }

            update()
        }
        // clear() runs here and then again inside the mode setter on the next statement. The
        // restore falls back to 6→5 when the cached string is missing or not equal to "5to6".
        clear()
        initTopBozdClickedHander()
        selectedConvertMode = if (ACache.get(mContext).getAsString("BOZD_CONVERT_MODE") == BozdConvertMode.BozdConvertMode5mmTo6mm.identifier ) {
            BozdConvertMode.BozdConvertMode5mmTo6mm
        } else {
            BozdConvertMode.BozdConvertMode6mmTo5mm
        }
    }

    /**
     * Each handler follows the same steps: it takes the list for the current mode and preselects
     * the current value, or index 0 when the value is 0 or absent. On selection it writes the
     * value, or 0 when the reported index is -1 or outside the list, and then refreshes the
     * buttons.
     */
    private fun initTopBozdClickedHander() {

        // BC按钮

        bcTopButton?.setOnClickListener { view ->
            val bcData = if (selectedConvertMode == BozdConvertMode.BozdConvertMode5mmTo6mm) {
                XApplication.getDataManager().getBcData5mm()
            } else {
                XApplication.getDataManager().getBcData6mm()
            }

            // indexOfFirst gives -1 when the current BC is not in the list, for example 0 right
            // after clear(). The picker then opens on the first entry.
            var index = bcData.indexOfFirst({ item ->
                item == topCrte.getBC()
            })
            if (index == -1) {
                index = 0
            }
            val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
                val bc = if (options1 != -1 && options1 < bcData.size) bcData.get(options1) else 0
                topCrte.setBC(bc)
                update()
            }).setSelectOptions(index).build<Int>()

            pvOptions.setPicker(bcData)
            pvOptions.show()
        }

        // RZD1按钮

        rzd1TopButton?.setOnClickListener { view ->
            val rzd1Data = if (selectedConvertMode == BozdConvertMode.BozdConvertMode5mmTo6mm) {
                XApplication.getDataManager().getRzd1Data5mm()
            } else {
                XApplication.getDataManager().getRzd1Data6mm()
            }

            var index = rzd1Data.indexOfFirst({ item ->
                item == topCrte.getRZD1()
            })
            if (index == -1) {
                index = 0
            }
            val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
                val rzd1 = if (options1 != -1 && options1 < rzd1Data.size) rzd1Data.get(options1) else 0
                topCrte.setRZD1(rzd1)
                update()
            }).setSelectOptions(index).build<Int>()

            pvOptions.setPicker(rzd1Data)
            pvOptions.show()
        }

        // RZD2按钮

        rzd2TopButton?.setOnClickListener { view ->
            var rzd2Data: List<Int> = if (selectedConvertMode == BozdConvertMode.BozdConvertMode5mmTo6mm) {
                XApplication.getDataManager().getRzd2Data5mm()
            } else {
                XApplication.getDataManager().getRzd2Data6mm()
            }
            // 已选RZD1时只列出RZD1到RZD1+200之间的值
            if (topCrte.getRZD1() != 0) {
                // The bounds are inclusive: with RZD1 = 800 only values from 800 to 1000 stay. The
                // filtered list, not the full one, is captured by the selection callback, so
                // options1 indexes the same list the picker shows. If nothing is in range, the
                // list is empty and any selection stores 0.
                rzd2Data = rzd2Data.filter { item ->
                    item >= topCrte.getRZD1() && item <= topCrte.getRZD1() + 200
                }
            }

            // The current RZD2 may fall outside the filtered range after RZD1 changes; it is then
            // not found and the picker starts at index 0. The stored RZD2 is left unchanged until
            // the user picks.
            var index = rzd2Data.indexOfFirst({ item ->
                item == topCrte.getRZD2()
            })
            if (index == -1) {
                index = 0
            }
            val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
                val rzd2 = if (options1 != -1 && options1 < rzd2Data.size) rzd2Data.get(options1) else 0
                topCrte.setRZD2(rzd2)
                update()
            }).setSelectOptions(index).build<Int>()

            pvOptions.setPicker(rzd2Data)
            pvOptions.show()
        }

        /// LZA 按钮

        lza1TopButton?.setOnClickListener { view ->
            val lza1Data = if (selectedConvertMode == BozdConvertMode.BozdConvertMode5mmTo6mm) {
                XApplication.getDataManager().getLza1Data5mm()
            } else {
                XApplication.getDataManager().getLza1Data6mm()
            }

            var index = lza1Data.indexOfFirst({ item ->
                item == topCrte.getLZA()
            })
            if (index == -1) {
                index = 0
            }
            val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
                val lza1 = if (options1 != -1 && options1 < lza1Data.size) lza1Data.get(options1) else 0
                topCrte.setLZA(lza1)
                update()
            }).setSelectOptions(index).build<Int>()

            pvOptions.setPicker(lza1Data)
            pvOptions.show()
        }

        // LZA2按钮

        lza2TopButton?.setOnClickListener { view ->
            var lza2Data: List<Int> = if (selectedConvertMode == BozdConvertMode.BozdConvertMode5mmTo6mm) {
                XApplication.getDataManager().getLza2Data5mm()
            } else {
                XApplication.getDataManager().getLza2Data6mm()
            }
            // 已选LZA1时只列出LZA1到LZA1+5之间的值
            if (topCrte.getLZA() != 0) {
                // Same inclusive window as RZD2 but 5 wide: with LZA = 30 the picker offers 30 to
                // 35, and if none of those exist any selection stores 0.
                lza2Data = lza2Data.filter { item ->
                    item >= topCrte.getLZA() && item <= topCrte.getLZA() + 5
                }
            }

            var index = lza2Data.indexOfFirst({ item ->
                item == topCrte.getLZA2()
            })
            if (index == -1) {
                index = 0
            }
            val pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
                val lza2 = if (options1 != -1 && options1 < lza2Data.size) lza2Data.get(options1) else 0
                topCrte.setLZA2(lza2)
                update()
            }).setSelectOptions(index).build<Int>()

            pvOptions.setPicker(lza2Data)
            pvOptions.show()
        }
    }

    /**
     * Builds a numeric text dialog prefilled with value. Confirming passes the raw text and tag to
     * inputDialogSubmitButtonClickedHandler; cancelling changes nothing.
     */
    private fun showInputDialog(title: String, tag: String, value: String) {
        var builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        val input = EditText(this)
        input.hint = title
        input.setText(value)
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        builder.setView(input)

        builder.setPositiveButton("确定") { dialog, which ->
            Log.d(TAG, "input:::" + input.text)
            inputDialogSubmitButtonClickedHandler(tag, input.text.toString())
        }
        builder.setNegativeButton("取消") { dialog, which ->
            dialog.cancel()
        }
        val dialog = builder.create()
        // Replaces the view set on the builder with the same EditText, this time with padding of
        // 60, 30, 60 and 0 pixels around it.
        dialog.setView(input, 60, 30, 60, 0)

        // The keyboard is requested once the dialog is visible, and the cursor moves to the end of
        // the prefilled text.
        dialog.setOnShowListener({ d ->
            showKeyboard()
            input.setSelection(input.text.length)
        })
        dialog.show()
    }

    // actions

    private fun inputDialogSubmitButtonClickedHandler(tag: String, value: String) {
        // The input type allows a decimal point, but toInt accepts only whole numbers. Text such
        // as "8.5", or an empty field, throws and becomes 0, which update() shows as "--".
        val value2 = try {
            value.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }

        // A tag matching no CrteParamType leaves topCrte unchanged, but update() still runs.
        when (tag) {
            CrteParamType.CrteParamTypeBC.tag -> {
                topCrte.setBC(value2)
            }
            CrteParamType.CrteParamTypeRZD1.tag -> {
                topCrte.setRZD1(value2)
            }
            CrteParamType.CrteParamTypeRZD2.tag -> {
                topCrte.setRZD2(value2)
            }
            CrteParamType.CrteParamTypeLZA1.tag -> {
                topCrte.setLZA(value2)
            }
            CrteParamType.CrteParamTypeLZA2.tag -> {
                topCrte.setLZA2(value2)
            }
        }
        update()
    }

    /**
     * Resets both sides. It is called by the mode setter and by render(), so it must not depend on
     * the mode being set yet.
     */
    private fun clear() {
        topCrte = CRTE()
        bottomCrte = null

        update()
    }

    /**
     * Public and idempotent: it only copies the current topCrte and bottomCrte values into button
     * text. A value of 0 is always shown as "--", so a real zero cannot be distinguished from
     * unset.
     */
    fun update() {
        if (bcTopButton != null) {
            val bc = topCrte.getBC()
            bcTopButton?.text = if (bc != 0) { bc.toString() } else { "--" }
        }

        if (rzd1TopButton != null) {
            val rzd1 = topCrte.getRZD1()
            rzd1TopButton?.text = if (rzd1 != 0) { rzd1.toString() } else { "--" }
        }

        if (rzd2TopButton != null) {
            val rzd2 = topCrte.getRZD2()
            rzd2TopButton?.text = if (rzd2 != 0) { rzd2.toString() } else { "--" }
        }

        if (lza1TopButton != null) {
            val lza1 = topCrte.getLZA()
            lza1TopButton?.text = if (lza1 != 0) { lza1.toString() } else { "--" }
        }

        if (lza2TopButton != null) {
            val lza2 = topCrte.getLZA2()
            lza2TopButton?.text = if (lza2 != 0) { lza2.toString() } else { "--" }
        }

        // bottomCrte is only read here on the UI thread, so the !! calls cannot see it become null
        // between the check and the read.
        if (bottomCrte != null) {
            if (bcBottomButton != null) {
                val bc = bottomCrte!!.getBC()
                bcBottomButton?.text = if (bc != 0) { bc.toString() } else { "--" }
            }

            if (rzd1BottomButton != null) {
                val rzd1 = bottomCrte!!.getRZD1()
                rzd1BottomButton?.text = if (rzd1 != 0) { rzd1.toString() } else { "--" }
            }

            if (rzd2BottomButton != null) {
                val rzd2 = bottomCrte!!.getRZD2()
                rzd2BottomButton?.text = if (rzd2 != 0) { rzd2.toString() } else { "--" }
            }

            if (lza1BottomButton != null) {
                val lza1 = bottomCrte!!.getLZA()
                lza1BottomButton?.text = if (lza1 != 0) { lza1.toString() } else { "--" }
            }

            if (lza2BottomButton != null) {
                val lza2 = bottomCrte!!.getLZA2()
                lza2BottomButton?.text = if (lza2 != 0) { lza2.toString() } else { "--" }
            }
        } else {
            bcBottomButton?.text = "--"
            rzd1BottomButton?.text = "--"
            rzd2BottomButton?.text = "--"
            lza1BottomButton?.text = "--"
            lza2BottomButton?.text = "--"
        }
    }

}
