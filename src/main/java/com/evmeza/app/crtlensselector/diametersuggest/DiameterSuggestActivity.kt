/*
 * Shows a screen where the user picks a range from a wheel picker and sees the diameter suggested
 * for it. The two lists are paired by index, so one selected index drives both text views.
 * onCreate looks up the views, shows index 0, then render makes the container open an options
 * picker on click. A pick goes back through setSelectedIndex, which updates the stored index and
 * both texts together.
 */
package com.evmeza.app.crtlensselector.diametersuggest

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.evmeza.app.crtlensselector.R
import com.evmeza.app.crtlensselector.general.BaseActivity

class DiameterSuggestActivity : BaseActivity() {

    companion object {
        /**
         * Paired with suggests by position: index 2 shows "11.25-11.74mm" beside "10.5mm".
         */
        private val vids: List<String> = listOf(
                "≤10.74mm",
                "10.75-11.24mm",
                "11.25-11.74mm",
                "11.75-12.24mm",
                "12.25-12.74mm",
                "≥12.75mm"
        )

        private val suggests: List<String> = listOf(
                "9.5mm",
                "10.0mm",
                "10.5mm",
                "11.0mm",
                "11.5mm",
                "12.0mm"
        )
    }

    private var unbinder: Unbinder? = null
    private var selectedIndex: Int = 0

    private var selectVidTextView: TextView? = null
    private var diameterSuggestTextView: TextView? = null
    private var vidContainer: LinearLayout? = null

    /**
     * Indexes at or past the size of either list are ignored, so the previous selection and texts
     * stay as they were.
     */
    fun setSelectedIndex(value: Int) {
        if (value < vids.size && value < suggests.size) {
            selectedIndex = value
            selectVidTextView?.text = vids[value]
            diameterSuggestTextView?.text = suggests[value]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unbinder = ButterKnife.bind(this)

        selectVidTextView = findViewById(R.id.selectVidTextView)
        diameterSuggestTextView = findViewById(R.id.diameterSuggestTextView)
        vidContainer = findViewById(R.id.vidContainer)

        // Runs after the findViewById lookups so the text views are set when the first texts are
        // written.
        setSelectedIndex(0)
        render()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ButterKnife binding made in onCreate.
        unbinder?.unbind()
    }


    private fun render() {
        setTitle("直径建议")

        vidContainer?.setOnClickListener {
            // A new picker is built on every click and preselected at selectedIndex, so it opens
            // on the current choice; only the first option index is used.
            var p = OptionsPickerBuilder(this, { options1, _, _, _ ->
                setSelectedIndex(options1)
            }).setSelectOptions(selectedIndex).build<Any>()
            p.setPicker(vids)
            p.show()
        }
    }

    override fun loadViewLayout(): Int {
        return R.layout.activity_diameter_suggest
    }
}
